/*
 * Parses a message body into setLayoutAnimationListener items, expands them into flat p entries,
 * and writes the listeners back out when encoding. activateSession lets setMinimumHeight parse
 * first. It then walks the byte array from Terminal$DefaultImpls(), and each listener returns the
 * position where the next one begins. If every listener validates, listeners and entries are
 * replaced and valid becomes true; a single failure marks the object invalid and empties both.
 * Terminal() rebuilds the payload from the current listeners before delegating to the superclass.
 */
package com.nordarex.tsdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class setAnimationCacheEnabled extends setMinimumHeight {
    // Counters that drive the opaque predicates below.
    private static int counterA = 1;
    private static int counterB;
    /**
     * initialise() returns this list itself, not a copy. A later parse assigns a new list, so
     * anyone holding the old one keeps the old contents.
     */
    private List<p> entries = new ArrayList<>();
    /**
     * Stays true until a parse meets an invalid listener; activateSession$default reports it.
     */
    private boolean valid = true;
    /**
     * Empty until a parse succeeds; Terminal() encodes from this list.
     */
    private List<setLayoutAnimationListener> listeners = CollectionsKt.emptyList();

    public setAnimationCacheEnabled() {
        super(setFadingEdgeLength.startTransaction().valueOf());
    }

    public final List<p> initialise() {
        int seed = counterB;
        int doubled = (seed ^ 0x51 | seed & 0x51) << 1;
        int negated = -(~seed & 0x51 | seed & ~0x51);
        int step = ((doubled | negated) << 1) - (negated ^ doubled);
        counterA = step % 128;
        List<p> list;
        if ((step % 2 == 0 ? 44 : 32) != 32) {
            list = entries;
            int trap = 35 / 0;
        } else {
            list = entries;
        }
        return list;
    }

    public final boolean activateSession$default() {
        int seed = counterA;
        int step = seed + 117;
        counterB = step % 128;
        int parity = step % 2;
        boolean result = valid;
        int next = ((seed ^ 9 | seed & 9) << 1) - (~seed & 9 | seed & ~9);
        counterB = next % 128;
        if ((next % 2 != 0 ? 25 : 7) == 25) {
            throw null;
        }
        return result;
    }

    @Override
    public final int activateSession(byte[] data, int offset) {
        int result = super.activateSession(data, offset);
        List<setLayoutAnimationListener> parsed = new ArrayList<>();
        int position = 0;
        // The loop ends only when a returned position reaches the array length, so each listener
        // parse must move position forward.
        while (position < Terminal$DefaultImpls().length) {
            setLayoutAnimationListener listener = new setLayoutAnimationListener();
            position = listener.activateSession(Terminal$DefaultImpls(), position);
            if (!listener.activateSession$default()) {
                // entries is cleared on this path, so nothing from an earlier parse is kept.
                valid = false;
                listeners = CollectionsKt.emptyList();
                entries = new ArrayList<>();
                return result;
            }
            parsed.add(listener);
        }
        // Both fields are set only after every listener has parsed, so listeners never holds a
        // partly parsed list.
        valid = true;
        listeners = parsed;
        Iterable<setLayoutAnimationListener> iterable = parsed;
        ArrayList<p> collected = new ArrayList<>();
        for (setLayoutAnimationListener listener : iterable) {
            // IntRange includes both ends: initialise() 3 and setRedactedLogger() 5 yield 3, 4 and
            // 5, while an end below the start yields nothing.
            Iterable<Integer> range = new IntRange(listener.initialise(), listener.setRedactedLogger());
            Collection<p> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator<Integer> iterator = range.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                int value = ((IntIterator) iterator).nextInt();
                // Obfuscated form of index + 1.
                int doubled = (index ^ 0xffffffbc | index & ~0x43) << 1;
                int negated = -(index & 0x43 | ~index & ~0x43);
                int sum = (doubled ^ negated) + ((doubled & negated) << 1);
                int shifted = ((sum | 0x46) << 1) - (sum ^ 0x46);
                int nextIndex = (shifted & ~0) + (shifted | 0xffffffff);
                // index turns negative only by wrapping past Integer.MAX_VALUE, and the Kotlin
                // helper then throws.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // The flag marks the first setLogger() values of the range; with range 3..5 and
                // setLogger() 2, the flags are true, true, false.
                collection.add(new p((byte) value, listener.TerminalSdk(), index < listener.setLogger()));
                index = nextIndex;
            }
            CollectionsKt.addAll(collected, collection);
        }
        // Holds every listener's entries in parse order, as a mutable list.
        entries = CollectionsKt.toMutableList(collected);
        return result;
    }

    @Override
    public final byte[] Terminal() {
        Iterable<setLayoutAnimationListener> source = listeners;
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
        Iterator<setLayoutAnimationListener> iterator = source.iterator();
        int seed = counterB;
        int step = ((seed | 0xb) << 1) - (seed ^ 0xb);
        counterA = step % 128;
        int parity = step % 2;
        while ((iterator.hasNext() ? 26 : 51) != 51) {
            int seed1 = counterB;
            int common = seed1 & 0x35;
            int step1 = ((seed1 | 0x35) & ~common) + (common << 1);
            counterA = step1 % 128;
            int parity1 = step1 % 2;
            list.add(iterator.next().Terminal());
            int seed2 = counterB;
            int common2 = seed2 & 0x1b;
            int exclusive = (seed2 | 0x1b) & ~common2;
            int doubled = -(-(common2 << 1));
            int next = (exclusive & doubled) + (exclusive | doubled);
            counterA = next % 128;
            int parity2 = next % 2;
        }
        // The listeners' bytes are handed to the one-argument Terminal before super.Terminal() is
        // called. After a failed parse, listeners is empty, so an empty list is passed.
        Terminal(setImportantForContentCapture.values(list));
        byte[] encoded = super.Terminal();
        int tail = counterA + 73 - 1 - 1;
        counterB = tail % 128;
        int parity3 = tail % 2;
        return encoded;
    }
}
