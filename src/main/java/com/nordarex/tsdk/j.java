package com.nordarex.tsdk;

import android.view.View;
import android.widget.ExpandableListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Scanner;

public final class j {
    private static int stateA = 1;
    private static int stateB = 1;
    private static int counter = 0;
    private static char[] table = new char[]{'\u0002', '\u35c6', '\u35db', '\u0001'};
    private static char divisor = 2;
    private static int stateD = 0;

    static {
        stateD = (stateB + 106 - 1) % 128;
    }

    public static int check(String path, String needle) {
        stateD = (stateB + 105) % 128;
        File file = new File(path);
        int branch;
        if (file.exists()) {
            int existsNext = stateB + 29;
            stateD = existsNext % 128;

            branch = existsNext % 2 == 0 ? 47 : 79;

        } else {
            stateB = (stateD + 121) % 128;

            stateB = (stateD + 89) % 128;

            stateB = (stateD + 39) % 128;

            branch = 56;
        }
        if (branch == 47) {
            if (file.isFile()) {
                String content;

                try {
                    int shift = -View.combineMeasuredStates(0, 0);
                    int childPosition = ExpandableListView.getPackedPositionChild(0L);
                    Object[] delimiter = new Object[1];
                    decode((byte) (shift + 126), "\u0000\u0003", childPosition + 3, delimiter);
                    Scanner scanner = new Scanner(new FileInputStream(file)).useDelimiter((String) delimiter[0]);
                    if (scanner.hasNext()) {
                        int shifted = (stateB + 49) % 128;
                        stateD = shifted;

                        int counterNext = stateA + 91;
                        counter = counterNext % 128;

                        if (counterNext % 2 != 0) {
                            stateD = (stateB + 37) % 128;

                            stateD = (stateB + 31) % 128;

                            branch = 0;
                        } else {
                            stateB = (shifted + 95) % 128;
                            stateB = (shifted + 27) % 128;
                            stateD = (stateB + 99) % 128;
                            branch = 1;
                        }
                        if (branch != 1) {
                            scanner.next();

                            throw new ArithmeticException();
                        }
                        content = scanner.next();

                        int current = stateD;
                        int probe = current + 9;
                        stateB = probe % 128;

                        boolean skip;
                        if (probe % 2 == 0) {
                            int scaled = counter * 120;
                            stateA = scaled / 13044;
                            skip = scaled << 4 != 0;
                        } else {
                            int scaled = counter + 71;
                            stateA = scaled % 128;
                            skip = scaled % 2 != 0;
                        }
                        if (!skip) {
                            stateB = (current + 45) % 128;

                            stateD = (stateB + 113) % 128;
                        }

                    } else {
                        stateB = (stateD + 1) % 128;

                        int emptyNext = stateB + 113;
                        stateD = emptyNext % 128;
                        if (emptyNext % 2 != 0) {
                            int trap = 50 / 0;
                        }

                        stateB = (stateD + 63) % 128;

                        content = "";
                    }
                    scanner.close();
                    if (content.contains(needle)) {
                        int base = stateD;
                        stateB = (base + 47) % 128;

                        stateB = (base + 23) % 128;

                        int counterNext = counter + 47;
                        stateA = counterNext % 128;
                        if (counterNext % 2 == 0) {
                            stateB = (base + 51) % 128;
                        } else {
                            stateB = (base + 31) % 128;
                        }
                        stateD = (stateB + 1) % 128;

                        return 1;
                    }
                    stateD = (stateB + 31) % 128;

                    stateD = (stateB + 3) % 128;

                    stateB = (stateD + 23) % 128;

                    stateD = (stateB + 71) % 128;

                } catch (IOException ignored) {
                    // an unreadable file counts as no match
                }
            } else {
                stateD = (stateB + 7) % 128;
            }
        }
        int finalNext = stateB + 95;
        stateD = finalNext % 128;

        if (finalNext % 2 != 0) {
            int trap = 27 / 0;
        }

        return 0;
    }

    // Decodes character pairs against the table grid, then applies an XOR mask.
    private static void decode(byte key, String encoded, int length, Object[] result) {
        char[] input = encoded.toCharArray();
        String decoded;
        synchronized (valueOf.initialise$default) {
            char[] grid = table;
            char size = divisor;
            char[] output = new char[length];
            int pairEnd;
            if (length % 2 != 0) {
                pairEnd = length - 1;
                output[pairEnd] = (char) (input[pairEnd] - key);
            } else {
                pairEnd = length;
            }
            if (pairEnd > 1) {
                valueOf.valueOf = 0;
                while (true) {
                    int start = valueOf.valueOf;
                    if (start >= pairEnd) {
                        break;
                    }

                    valueOf.values = input[start];
                    valueOf.Terminal$DefaultImpls = input[valueOf.valueOf + 1];

                    if (valueOf.values == valueOf.Terminal$DefaultImpls) {
                        int position = valueOf.valueOf;
                        output[position] = (char) (valueOf.values - key);
                        output[position + 1] = (char) (valueOf.Terminal$DefaultImpls - key);
                    } else {
                        valueOf.Terminal = valueOf.values / size;

                        valueOf.createTerminal = valueOf.values % size;

                        valueOf.activateSession = valueOf.Terminal$DefaultImpls / size;

                        valueOf.activateSession$default = valueOf.Terminal$DefaultImpls % size;

                        if (valueOf.createTerminal == valueOf.activateSession$default) {
                            valueOf.Terminal = (valueOf.Terminal + size - 1) % size;

                            valueOf.activateSession = (valueOf.activateSession + size - 1) % size;

                            int position = valueOf.valueOf;
                            output[position] = grid[valueOf.Terminal * size + valueOf.createTerminal];
                            output[position + 1] =
                                    grid[valueOf.activateSession * size + valueOf.activateSession$default];
                        } else if (valueOf.Terminal == valueOf.activateSession) {

                            valueOf.createTerminal = (valueOf.createTerminal + size - 1) % size;

                            valueOf.activateSession$default = (valueOf.activateSession$default + size - 1) % size;

                            int position = valueOf.valueOf;
                            output[position] = grid[valueOf.Terminal * size + valueOf.createTerminal];
                            output[position + 1] =
                                    grid[valueOf.activateSession * size + valueOf.activateSession$default];
                        } else {
                            int firstIndex = valueOf.Terminal * size + valueOf.activateSession$default;

                            int secondIndex = valueOf.activateSession * size + valueOf.createTerminal;

                            int position = valueOf.valueOf;
                            output[position] = grid[firstIndex];
                            output[position + 1] = grid[secondIndex];
                        }
                    }
                    valueOf.valueOf = valueOf.valueOf + 2;
                }
            }
            for (int index = 0; index < length; index++) {
                output[index] = (char) (output[index] ^ 13722);
            }
            decoded = new String(output);
        }
        result[0] = decoded;
    }

    public static native int c(String path, String needle);
}
