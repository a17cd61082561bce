package com.nordarex.tsdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class TerminalSdkHelper {

    private static long seedA;
    private static long seedB;
    private static char[] temp;

    // Accepted hashes; everything else is dropped from the collected set
    static BigInteger hashPrimary;
    private static BigInteger hashTerminal;
    private static BigInteger hashSession2;
    private static BigInteger hashValues;
    private static BigInteger hashDefault;
    private static BigInteger hashCreate;
    private static BigInteger hashSdk2;
    private static BigInteger hashActivate;
    private static BigInteger hashInit;
    private static BigInteger hashInit2;
    private static BigInteger hashLogger;
    private static BigInteger hashTotal;

    private static final String[] configEntries;
    private static String cachedResult = null;
    private static final TerminalSdk$Configuration$Companion.values noValues;
    private static String cachedConfig = null;
    private static final TerminalSdk$Configuration$Companion.values processingValues;
    private static Set<BigInteger> hashSet = null;
    private static final TerminalSdk$Configuration$Companion.values sessionValues;

    static {
        initSeeds();

        Object[] out = new Object[1];
        decodeString("", 0, out);
        hashPrimary = new BigInteger((String) out[0], 16);
        decodeString("", 0, out);
        hashTerminal = new BigInteger((String) out[0], 16);
        decodeString("", 0, out);
        hashSession2 = new BigInteger((String) out[0], 16);
        decodeChars((char) 0x8544, 32, 11, out);
        hashValues = new BigInteger((String) out[0], 16);
        decodeChars((char) 0xa645, 32, 43, out);
        hashDefault = new BigInteger((String) out[0], 16);
        decodeChars((char) 0, 32, 75, out);
        hashCreate = new BigInteger((String) out[0], 16);
        decodeChars((char) 0, 32, 107, out);
        hashSdk2 = new BigInteger((String) out[0], 16);
        decodeChars((char) 0x172, 32, 139, out);
        hashActivate = new BigInteger((String) out[0], 16);
        decodeChars((char) 0, 32, 171, out);
        hashInit = new BigInteger((String) out[0], 16);
        decodeChars((char) 0, 32, 203, out);
        hashInit2 = new BigInteger((String) out[0], 16);
        decodeString("", 0, out);
        hashLogger = new BigInteger((String) out[0], 16);
        decodeChars((char) 0x5d87, 32, 235, out);
        hashTotal = new BigInteger((String) out[0], 16);

        String[] entries = new String[5];
        decodeString("", 0, out);
        entries[0] = (String) out[0];
        decodeChars((char) 0, 16, 267, out);
        entries[1] = (String) out[0];
        decodeString("", 0, out);
        entries[2] = (String) out[0];
        decodeString("", 0, out);
        entries[3] = (String) out[0];
        decodeChars((char) 0xba12, 30, 283, out);
        entries[4] = (String) out[0];
        configEntries = entries;

        cachedResult = null;
        noValues = new TerminalSdk$Configuration$Companion.values();
        cachedConfig = null;
        processingValues = new TerminalSdk$Configuration$Companion.values();
        hashSet = null;
        sessionValues = new TerminalSdk$Configuration$Companion.values();
    }

    // Decodes an obfuscated string constant with the first key
    private static void decodeString(String s, int k, Object [] ret){
        char [] x = s.toCharArray();
        synchronized (activateSession.valueOf) {
            x = activateSession.values(seedA, x, k);
            for (activateSession.Terminal$DefaultImpls = 4; activateSession.Terminal$DefaultImpls < x.length;
                    activateSession.Terminal$DefaultImpls++) {
                int i = activateSession.Terminal$DefaultImpls;
                activateSession.activateSession = i - 4;
                x[i] = (char) (int) (x[i] ^ x[i % 4] ^ activateSession.activateSession * seedA);
            }
            s = new String(x, 4, x.length - 4);
        }
        ret[0] = s;
    }

    // Decodes k characters of the shared encoded table, starting at offset l
    private static void decodeChars(char seed, int k, int l, Object [] ret){
        char [] xx;
        synchronized (getPublicKey.valueOf) {
            xx = new char[k];
            for (getPublicKey.Terminal = 0; getPublicKey.Terminal < k; getPublicKey.Terminal++) {
                int i = getPublicKey.Terminal;
                xx[i] = (char) (int) (temp[l + i] ^ i * seedB ^ seed);
            }
        }
        ret[0] = new String(xx);
    }

    public static Set<BigInteger> activateSession(
            Context data, TerminalSdk$Configuration$Companion.values s) {
        synchronized (TerminalSdkHelper.class) {
            if (hashSet == null) {
                hashSet = new HashSet<>();
                try {
                    Object[] out = new Object[1];
                    decodeString("", 0, out);
                    File file = TerminalSdk$Configuration$Companion.Terminal((String) out[0], sessionValues);
                    BufferedReader reader = new BufferedReader(
                            new FileReader(file));
                    try {
                        String d;
                        byte[] keyHash = null;
                        while ((d = reader.readLine()) != null) {
                            keyHash = decodeHash(d);
                            if (keyHash == null) break;
                            else {
                                BigInteger hash = new BigInteger(1, keyHash);
                                hashSet.add(hash);
                            }
                        }
                    } finally {
                        reader.close();
                    }
                } catch (Exception ignored) {
                }

                if (hashSet.isEmpty())
                    for (int k = 0; k < configEntries.length; ++k) {
                        {
                            String d = TerminalSdk$Configuration$Companion.Terminal$DefaultImpls(
                                    data, configEntries[k], sessionValues);
                            if (!TextUtils.isEmpty(d)) {
                                Object[] out = new Object[1];
                                decodeString("", 0, out);
                                d = configEntries[k] + (String) out[0] + d;
                                byte[] keyHash = decodeHash(d);
                                hashSet.add(new BigInteger(1, keyHash));
                            }
                        }
                    }
                hashSet.retainAll(Arrays.asList(new BigInteger[]{
                        hashPrimary, hashTerminal, hashCreate, hashLogger, hashTotal,
                        hashSession2, hashValues, hashDefault, hashSdk2, hashInit,
                        hashActivate, hashInit2}));
            }
        }
        if (s != null) {
            s.valueOf(sessionValues);
        }
        return hashSet;

    }

    public static String values(
            TerminalSdk$Configuration$Companion.values s) throws Exception {
        String result;
        synchronized (TerminalSdkHelper.class) {
            result = cachedResult;
        }
        if (s != null) {
            s.valueOf(noValues);
        }
        return result;
    }


    public static String Terminal(
            TerminalSdk$Configuration$Companion.values s) {
        synchronized (TerminalSdkHelper.class) {
            if (cachedConfig == null) {
                Object[] out = new Object[1];
                decodeChars((char) 0, 5, 2, out);
                String[] list = new File((String) out[0]).list();
                for (int i = 0, j = list.length; i < j; ++i) {
                    final String fName = list[i];
                    decodeString("", 0, out);
                    if (fName.matches((String) out[0])) {
                        decodeString("", 0, out);
                        String prefix = (String) out[0];
                        decodeString("", 0, out);
                        String path = prefix + fName + (String) out[0];
                        decodeChars((char) 0, 1, 7, out);
                        String value = TerminalSdk$Configuration$Companion.Terminal(
                                path, (String) out[0], processingValues);
                        String part;
                        if (TextUtils.isEmpty(value)) {
                            part = "";
                        } else {
                            decodeString("", 0, out);
                            part = value + (String) out[0];
                        }
                        cachedConfig = (cachedConfig == null ? "" : cachedConfig) + part;
                    }
                }
            }
        }
        if (s != null) {
            s.valueOf(processingValues);
        }
        return cachedConfig;

    }

    private static byte[] decodeHash(String d) {
        try {
            Object[] algorithm = new Object[1];
            decodeChars((char) 0xd06d, 3, 8, algorithm);
            Object[] out = new Object[1];
            MessageDigest digest;
            try {
                decodeString("", 0, out);
                Class<?> at16 = Class.forName((String) out[0]);
                decodeString("", 0, out);
                digest = (MessageDigest) at16.getMethod((String) out[0], String.class)
                        .invoke(null, algorithm);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw cause != null ? cause : e;
            }
            digest.update(d.getBytes());
            byte[] keyHash;
            try {
                decodeString("", 0, out);
                Class<?> c = Class.forName((String) out[0]);
                decodeString("", 0, out);
                keyHash = (byte[]) c.getMethod((String) out[0]).invoke(digest);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw cause != null ? cause : e;
            }

            return keyHash;
        } catch (NoSuchAlgorithmException e) {
            return new StringBuilder().toString().getBytes();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void initSeeds() {
        seedA = 9066192152906078876L;
        seedB = -4794939136197647030L;
        temp = new char[]{

        };
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
