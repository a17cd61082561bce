/*
 * These tests drive AgeVerificationController against the service that RioServiceRule provides.
 * The subscriber is recorded by that rule, so each test can wait for a named callback and read its
 * arguments. Birth dates are computed from today's date in UTC, so the adult and minor cases keep
 * their ages on any day the tests run. A verified age yields onDidVerifyAge and then
 * onTaskCompleted; a connection failure yields onError and then onTaskFailed, each carrying an
 * IOException.
 */
package com.amazon.mShop.control.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazon.mShop.control.RioServiceRule;
import com.amazon.mShop.control.ServiceController;
import com.amazon.mShop.control.TaskCallback;
import com.amazon.rio.j2me.client.services.mShop.Date;
import com.amazon.rio.j2me.client.services.mShop.Notification;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;

@RunWith(RobolectricTestRunner.class)
public class AgeVerificationControllerTest {

    @Rule
    public final RioServiceRule rio = new RioServiceRule();

    /**
     * One recorded object serves as the controller's subscriber and, cast, as the task callback,
     * so the rule sees both kinds of callback.
     */
    private final AgeVerificationSubscriber subscriber = rio.record(AgeVerificationSubscriber.class);
    private final AgeVerificationController controller = new AgeVerificationController(subscriber);

    /**
     * Builds a date with a 1-to-12 month and the day of the month; yearsAgo(30) keeps today's
     * month and day thirty years back, and a leap day falls back to February's last valid day, as
     * minusYears does.
     */
    private static Date yearsAgo(int years) {
        final LocalDate d = LocalDate.now(ZoneOffset.UTC).minusYears(years);
        final Date dob = new Date();
        dob.setYear(d.getYear());
        dob.setMonth(d.getMonthValue());
        dob.setDay(d.getDayOfMonth());
        return dob;
    }

    @Test
    public void anAdultIsApproved() throws Exception {
        controller.verifyAge(yearsAgo(30), (TaskCallback) subscriber);

        // awaitArgs returns the callback's arguments: index 0 is the verdict, and index 1 is the
        // notification, which stays null when the age is accepted.
        final Object[] verdict = rio.awaitArgs("onDidVerifyAge");
        assertEquals(Boolean.TRUE, verdict[0]);
        assertNull(verdict[1]);
        rio.await("onTaskCompleted");
    }

    @Test
    public void aMinorIsRefusedWithTheReason() throws Exception {
        controller.verifyAge(yearsAgo(16), (TaskCallback) subscriber);

        final Object[] verdict = rio.awaitArgs("onDidVerifyAge");
        assertEquals(Boolean.FALSE, verdict[0]);
        // The cast fails with ClassCastException if the refusal carries anything other than a
        // Notification.
        assertTrue(((Notification) verdict[1]).getMessage().contains("18"));
    }

    @Test
    public void anUnreachableServiceReachesTheErrorPath() throws Exception {
        // Port 1 on the loopback address gives the controller an endpoint whose connection fails,
        // which the tests expect to surface as an IOException.
        System.setProperty(ServiceController.SERVICE_URL_PROPERTY, "http://127.0.0.1:1/mshop");

        controller.verifyAge(yearsAgo(30), (TaskCallback) subscriber);

        assertTrue(rio.await("onError") instanceof IOException);
        assertTrue(rio.await("onTaskFailed") instanceof IOException);
    }
}
