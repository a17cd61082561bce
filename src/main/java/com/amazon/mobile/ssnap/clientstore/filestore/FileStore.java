/*
 * Stores downloaded files under root/<policy name in lower case>/<name made from the address>, so
 * for a given policy each address maps to one fixed path. Writes go to a partial file that is then
 * renamed into place, and lookups return only files present under the final name.
 */
package com.amazon.mobile.ssnap.clientstore.filestore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;

/**
 * Files downloaded for features, kept on the device under a name made from their address.
 */
public class FileStore {
    public enum CachePolicy {
        /** A feature's bundle: its address names its version. */
        VERSIONED,
        /** A static asset of a feature. */
        STATIC
    }

    private final File mRoot;

    public FileStore(File root) {
        mRoot = root;
    }

    /** The file kept for the address, or null. */
    public File get(CachePolicy policy, String address) {
        File file = fileFor(policy, address);
        // A missing file, or a directory at that path, yields null.
        return file.isFile() ? file : null;
    }

    public File put(CachePolicy policy, String address, byte[] content) throws IOException {
        File file = fileFor(policy, address);
        file.getParentFile().mkdirs();
        // Writing to the .part file first means get never returns a half-written file under the
        // final name.
        File partial = new File(file.getPath() + ".part");
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(content);
        }
        if (!partial.renameTo(file)) {
            throw new IOException("Cannot store " + file);
        }
        return file;
    }

    public void removeAllExcept(CachePolicy policy, Set<File> kept) {
        // Entries are matched against kept by File equality, so kept must hold the same paths
        // fileFor builds; listFiles gives null when the directory is absent, and then nothing is
        // removed.
        File[] files = new File(mRoot, policy.name().toLowerCase()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!kept.contains(file)) {
                    file.delete();
                }
            }
        }
    }

    private File fileFor(CachePolicy policy, String address) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(address.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            // Uses the first 16 of the 32 digest bytes, two hex digits each, giving a 32-character
            // name.
            for (int i = 0; i < 16; i++) {
                name.append(String.format("%02x", digest[i]));
            }
            return new File(new File(mRoot, policy.name().toLowerCase()), name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
