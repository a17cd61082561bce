/*
 * Tests of ABSigninPromptMigrationView, built directly on a running MainActivity. They check its
 * texts, cards and hidden controls, then click each link and read the URL of the modal web page
 * the navigation service last opened. The second test stores sign-in outcomes in the platform data
 * store before building the page. This shows that the error box matches the stored outcome and
 * that the outcome is consumed, so a later page shows no box.
 */
package com.amazon.mShop.business.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.web.MShopModalWebFragmentGenerator;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.rio.j2me.client.persistence.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The business sign-in start page built on the home screen: its texts and cards, the error box
 * the stored sign-in outcome asks for, and its links (create account, terms, country) opening
 * their web pages as modals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SigninStartPageTest {

    @Test
    public void thePageShowsItsTextsAndOpensItsLinks() {
        // A fully set-up activity is needed first, because the page is built with it as context
        // and navigates through it.
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        final ABSigninPromptMigrationView page = new ABSigninPromptMigrationView(home);
        idle();

        assertEquals("Welcome to business shopping", text(page, R.id.welcome));
        assertEquals("Sign in", ((TextView) page.findViewById(R.id.sign_in_button)).getText().toString());
        assertTrue(text(page, R.id.copyright).contains("2025"));
        // With no stored outcome, the skip button and the error box are both hidden.
        assertEquals(View.GONE, page.findViewById(R.id.skip_sign_in_button).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.non_ab_error).getVisibility());
        final View invoices = page.findViewById(R.id.card_invoices);
        assertEquals(View.VISIBLE, invoices.getVisibility());
        assertEquals("Invoices", ((TextView) invoices.findViewById(R.id.card_title)).getText().toString());

        // Create account is a plain clickable view. The terms and country entries are link spans
        // inside text, which is why they go through clickLink.
        page.findViewById(R.id.create_account).performClick();
        assertEquals("https://127.0.0.1/business/register", openedPage());

        clickLink(page, R.id.terms_and_conditions);
        assertEquals("https://127.0.0.1/business/conditions-of-use", openedPage());

        clickLink(page, R.id.localization_text_view);
        assertEquals("https://127.0.0.1/customer-preferences/edit", openedPage());
    }

    @Test
    public void theErrorBoxShowsOnceForTheStoredSignInOutcome() {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final DataStore store = AndroidPlatform.getInstance().getDataStore();
        // A stored non-business user type makes the next page show the signed-out box.
        store.putString("user_type", "non_business_retail_user");

        ABSigninPromptMigrationView page = new ABSigninPromptMigrationView(home);
        assertEquals(View.VISIBLE, page.findViewById(R.id.non_ab_error).getVisibility());
        assertEquals("You have been signed out", text(page, R.id.login_failed));
        assertTrue(text(page, R.id.email_already_in_use_personal).startsWith("Personal accounts"));
        assertEquals(View.GONE, page.findViewById(R.id.show_more_info).getVisibility());
        // Building the page cleared the user type, so it shows this box only once.
        assertNull(store.getString("user_type"));

        // The sign-in error flag gives a different message, along with a more-info toggle that the
        // signed-out case hides.
        store.putBoolean("business_signin_error", true);
        page = new ABSigninPromptMigrationView(home);
        assertEquals(View.VISIBLE, page.findViewById(R.id.non_ab_error).getVisibility());
        assertEquals("Sign-in failed", text(page, R.id.login_failed));
        page.findViewById(R.id.show_more_info).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.more_info).getVisibility());

        // A third page shows no box, so the second page also consumed the error flag.
        page = new ABSigninPromptMigrationView(home);
        assertEquals(View.GONE, page.findViewById(R.id.non_ab_error).getVisibility());
    }

    /**
     * Idles so that the click's navigation completes. It then reads the last navigation event's
     * final location and casts it to a modal web generator, which fails if anything else was
     * opened last.
     */
    static String openedPage() {
        idle();
        final Object navigable = ShopKitProvider.getService(NavigationService.class).getLastEvent()
                .getFinalNavigationState().getLocation().getNavigable();
        return ((MShopModalWebFragmentGenerator) navigable).getNavigationParameters().getTargetUri().toString();
    }

    /**
     * Clicks the first ClickableSpan in the view's text. It fails if the text is not Spanned or
     * holds no such span.
     */
    private static void clickLink(View page, int id) {
        final TextView view = page.findViewById(id);
        final Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs only the main looper tasks that are already due; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
