/*
 * Learns the subtitle languages once, from the first tracks change that has any. The page can then
 * switch languages: this enables the text renderer with a preferred language, or disables it for
 * off. prepare registers the controller both for track changes and as text output, so onCues
 * forwards each set of shown lines. changeSubtitle refuses any language not found in the scan, so
 * before a successful scan only off works.
 */
package com.amazon.device.minitvplayer.players.exo.subtitlecontrol;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the subtitle languages of the stream, switches between them ("off" hides subtitles) and
 * passes the lines shown on to the listener.
 */
public class MiniTVExoSubtitleController implements Player.EventListener, TextOutput {
    /**
     * Compared with equals, so only an exact match counts; it is checked before the known
     * languages.
     */
    public static final String SUBTITLE_OFF = "off";

    private final DefaultTrackSelector trackSelector;
    private final SimpleExoPlayer simpleExoPlayer;
    private final SubtitleControlEventListener listener;
    /**
     * Null until a scan finds a language; once set, it is never rebuilt.
     */
    private List<String> languages;

    public MiniTVExoSubtitleController(DefaultTrackSelector trackSelector, SimpleExoPlayer simpleExoPlayer,
            SubtitleControlEventListener listener) {
        this.trackSelector = trackSelector;
        this.simpleExoPlayer = simpleExoPlayer;
        this.listener = listener;
    }

    public void prepare() {
        simpleExoPlayer.addListener(this);
        simpleExoPlayer.addTextOutput(this);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        if (languages != null) {
            return;
        }
        // A LinkedHashSet keeps the first-seen order and drops repeats: tracks in en, hi and en
        // give [en, hi].
        Set<String> found = new LinkedHashSet<>();
        for (int g = 0; g < trackGroups.length; g++) {
            TrackGroup group = trackGroups.get(g);
            for (int t = 0; t < group.length; t++) {
                // Tracks without a language are skipped, even when they are text.
                if (group.getFormat(t).language != null && isText(group.getFormat(t).sampleMimeType,
                        group.getFormat(t).containerMimeType)) {
                    found.add(group.getFormat(t).language);
                }
            }
        }
        // On failure, languages stays null, so the next tracks change scans again.
        if (found.isEmpty()) {
            listener.onSubtitleTrackLoadFailed(1, "No subtitle tracks");
            return;
        }
        languages = new ArrayList<>(found);
        listener.onSubtitleTrackLoadSuccess(languages);
    }

    /**
     * Shows the subtitles of the given language, or none for "off". An unknown language is refused.
     */
    public void changeSubtitle(String language) {
        // A null language matches neither branch, because the scan never adds a null, so it is
        // refused with error 2.
        if (SUBTITLE_OFF.equals(language)) {
            trackSelector.setParameters(trackSelector.buildUponParameters()
                    .setRendererDisabled(textRendererIndex(), true));
        } else if (languages != null && languages.contains(language)) {
            // Re-enables the renderer in case off was chosen earlier, then sets the preferred
            // language; the selector still picks the actual track.
            trackSelector.setParameters(trackSelector.buildUponParameters()
                    .setRendererDisabled(textRendererIndex(), false)
                    .setPreferredTextLanguage(language));
        } else {
            listener.onSubtitleTrackLoadFailed(2, "Unknown subtitle language " + language);
            return;
        }
        // Reached only for off or for a known language.
        listener.onSubtitleTrackChanged(language);
    }

    @Override
    public void onCues(List<Cue> cues) {
        // An empty cue list is passed on as an empty list.
        List<String> lines = new ArrayList<>();
        for (Cue cue : cues) {
            // Cues without text, such as image cues, are left out.
            if (cue.text != null) {
                lines.add(cue.text.toString());
            }
        }
        listener.onSubtitleTextChanged(lines);
    }

    /**
     * Returns the first text renderer of the player, or -1 if it has none.
     */
    private int textRendererIndex() {
        for (int i = 0; i < simpleExoPlayer.getRendererCount(); i++) {
            if (simpleExoPlayer.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A track counts as text when either mime type starts with text/, when the sample type is
     * SubRip, or when MimeTypes maps either type to the text track type.
     */
    private static boolean isText(String sampleMimeType, String containerMimeType) {
        return (sampleMimeType != null && sampleMimeType.startsWith("text/"))
                || (sampleMimeType != null && sampleMimeType.startsWith("application/x-subrip"))
                || (containerMimeType != null && containerMimeType.startsWith("text/"))
                || MimeTypes.getTrackType(sampleMimeType) == C.TRACK_TYPE_TEXT
                || MimeTypes.getTrackType(containerMimeType) == C.TRACK_TYPE_TEXT;
    }
}
