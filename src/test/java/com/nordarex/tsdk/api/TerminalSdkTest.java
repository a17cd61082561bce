/*
 * Checks the terminal SDK's failed-creation path and its attestation check runner under
 * Robolectric. The first test installs list-backed plain and redacted loggers, initialises the SDK
 * and asks for a terminal with a licence text that fails validation. It then polls until the
 * completion callback supplies a failure, idling the main looper between sleeps so the callback
 * can run there. The second test builds a check runner over three attestation types, starts and
 * collects only one of them, and after a short pause reads the plain log to see which checks ran.
 */
package com.nordarex.tsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nordarex.tsdk.LocalAttestation;
import com.nordarex.tsdk.AttestationType;
import com.nordarex.tsdk.api.callbacks.TerminalCreationFailure;
import com.nordarex.tsdk.api.callbacks.TerminalCreationFailureCause;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/**
 * Terminal creation with a licence not signed for the SDK's key stops at the licence check; the
 * plain and redacted loggers receive the SDK's lines on the way. Starting attestation checks in the
 * background runs only the checks asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalSdkTest {

    @Test
    public void madeUpLicenceEndsInLicenceFailureOnMainThreadAndIsLogged() throws Exception {
        // Synchronized lists, because lines may be added from threads other than the test thread.
        List<String> plain = Collections.synchronizedList(new ArrayList<>());
        List<String> redacted = Collections.synchronizedList(new ArrayList<>());
        // The loggers are set before initialise so that the lines written during it are captured.
        TerminalSdk.setLogger(plain::add);
        TerminalSdk.setRedactedLogger(redacted::add);
        Context context = RuntimeEnvironment.getApplication();

        TerminalSdk.initialise(context, true);
        byte[] licence = "expiry:2030-01-01\nsignature:00ff00ff".getBytes(StandardCharsets.UTF_8);
        AtomicReference<TerminalCreationFailure> failure = new AtomicReference<>();
        AtomicReference<Object> terminal = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        // The configuration values are passed as given. The request callback does nothing, while
        // the completion callback records the terminal, the failure and the thread it ran on.
        TerminalSdk.createTerminal(context, new TerminalSdk.Configuration(true, 180000, 30000, 30000, 1f),
                licence, request -> Unit.INSTANCE, (t, f) -> {
                    terminal.set(t);
                    failure.set(f);
                    thread.set(Thread.currentThread());
                    return Unit.INSTANCE;
                });
        // Polls for up to 10 seconds. If no failure arrives in that time, failure.get() is null
        // and the next line throws rather than asserting.
        long end = System.currentTimeMillis() + 10000;
        while (failure.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(TerminalCreationFailureCause.LICENSE_VALIDATION_FAILURE, failure.get().getCause());
        assertNull(terminal.get());
        // The completion callback must run on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
        // The expiry line is logged even though validation then fails.
        assertTrue(plain.toString(), plain.contains("TERMINAL_SDK: License valid until: 2030-01-01"));
        assertTrue(plain.toString(), plain.contains("TERMINAL_SDK: failed to validate license"));
        // Events in order: initialise, create, licence date, creation failed with cause 0.
        assertTrue(redacted.toString(), redacted.contains("200001"));
        assertTrue(redacted.toString(), redacted.contains("100002|2030-01-01"));
        assertTrue(redacted.toString(), redacted.contains("100003|0"));
    }

    @Test
    public void startRunsOnlyTheRequestedChecks() throws Exception {
        List<String> plain = Collections.synchronizedList(new ArrayList<>());
        TerminalSdk.setLogger(plain::add);
        Context context = RuntimeEnvironment.getApplication();
        // The runner knows three types, but start and collect receive only one, so the other two
        // must not log a running line.
        LocalAttestation.CheckRunner checks = new LocalAttestation.CheckRunner(new AttestationType[]{AttestationType.MAGISK_LAUNCHER, AttestationType.DEXGUARD_EMULATOR_DETECTION, AttestationType.DEXGUARD_ROOT_DETECTION});

        checks.start(context, new AttestationType[]{AttestationType.DEXGUARD_ROOT_DETECTION});
        checks.collect(context, new AttestationType[]{AttestationType.DEXGUARD_ROOT_DETECTION});
        // A fixed 300 ms pause rather than polling, giving the background run time to write its
        // log line.
        Thread.sleep(300);

        assertTrue(plain.toString(), plain.contains("LOCAL_ATTESTATION: Running DEXGUARD_ROOT_DETECTION"));
        assertFalse(plain.toString(), plain.contains("LOCAL_ATTESTATION: Running MAGISK_LAUNCHER"));
        assertFalse(plain.toString(), plain.contains("LOCAL_ATTESTATION: Running DEXGUARD_EMULATOR_DETECTION"));
    }
}
