package com.amazon.mobile.mash.urlrules;

import java.util.regex.Pattern;

/**
 * Matches a URL path against a glob: '*' stands for any run of characters within one path
 * segment, '**' for any run across segments.
 */
public class GlobPathMatcher {
    private final Pattern mPattern;

    public GlobPathMatcher(String glob) {
        final StringBuilder regex = new StringBuilder("^");
        for (int i = 0; i < glob.length(); i++) {
            final char c = glob.charAt(i);
            if (c == '*') {
                if (i + 1 < glob.length() && glob.charAt(i + 1) == '*') {
                    regex.append(".*");
                    i++;
                } else {
                    regex.append("[^/]*");
                }
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        mPattern = Pattern.compile(regex.append('$').toString());
    }

    public boolean matches(String path) {
        return path != null && mPattern.matcher(path).matches();
    }
}
