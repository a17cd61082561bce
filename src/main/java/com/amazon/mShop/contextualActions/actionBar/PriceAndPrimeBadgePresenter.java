package com.amazon.mShop.contextualActions.actionBar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.mShop.contextualActions.ProductData;
import com.amazon.mShop.contextualActions.R;
import com.amazon.mShop.contextualActions.fabView.container.FabContainerViewGroup;
import com.amazon.mShop.contextualActions.utilities.ContextualActionsUtil;
import com.amazon.mShop.contextualActions.utilities.metrics.ContextualActionsMetricNames;
import com.amazon.mShop.contextualActions.utilities.metrics.ContextualActionsMetricsLogger;
import com.amazon.mShop.contextualActions.utilities.weblab.ContextualActionsWeblabUtil;
import com.amazon.mShop.util.LocalizationUtil;

import java.util.Currency;
import java.util.Locale;

//Prime Price Badge Presenter
public class PriceAndPrimeBadgePresenter {

    /**
     * Sizes and margins below are in dp and go through dpToPx. The text sizes go to
     * setTextSize(int), which reads them as sp.
     */
    private static int MARGIN_BETWEEN_TEXTVIEW = 1;
    private static int PRICE_VIEW_HEIGHT = 24;
    private static int PRIME_BADGE_VIEW_HEIGHT = 11;
    private static int PRIME_BADGE_VIEW_WIDTH = 37;
    private static int NONPRIME_PRICE_TOP_MARGIN = 6;
    /**
     * Matched case-insensitively as a substring of the prime type.
     */
    private static String PRIME_TYPE = "PRIME";
    private static int SMALL_SIZE_TEXT = 10;
    private static int MEDIUM_SIZE_TEXT = 18;
    LinearLayout mPriceAndPrimeBadgeContainer;
    LinearLayout mPriceView;
    ImageView mPrimeBadgeView;
    TextView mPriceCurrencyView;
    TextView mPriceDecimalView;
    TextView mPriceFractionView;

    /**
     * Every view change is posted to the main looper, so network callbacks can call the setters
     * from any thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private static  String TAG = PriceAndPrimeBadgePresenter.class.getName();

    public PriceAndPrimeBadgePresenter(
            Context context,
            FabContainerViewGroup container,
            boolean isRightSidedCurrency) {
        // The views are built on the calling thread but attached on the main thread. The setters
        // post to the same handler, so they run after this attach.
        mPriceAndPrimeBadgeContainer = createPriceAndPrimeBadgeContainer(context);
        mPriceView = createPriceView(context, isRightSidedCurrency);
        mPrimeBadgeView = createBadgeImageView(context);

        // View link operations are posted to the main looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The container is vertical, so the price row sits above the badge.
                container.addView(mPriceAndPrimeBadgeContainer);
                mPriceAndPrimeBadgeContainer.addView(mPriceView);
                mPriceAndPrimeBadgeContainer.addView(mPrimeBadgeView);
            }
        });
    }

    /**
     * Function to create price text views
     * @param context context
     * @param isRightSidedCurrency boolean variable whether currency symbol suffix/prefix price
     * @return LinearLayout
     */
    public LinearLayout createPriceView(Context context, boolean isRightSidedCurrency) {

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) ContextualActionsUtil.dpToPx(context, PRICE_VIEW_HEIGHT));
        boolean isRightToLeftLayoutDirection = LocalizationUtil.isRtl(context);

        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // This one params object goes to all three text views. The margins set below therefore
        // also apply to the currency and fraction views.
        linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mPriceCurrencyView = new TextView(context);
        mPriceCurrencyView.setTextColor(0xFF000000);
        mPriceCurrencyView.setLayoutParams(linearLayoutParams);
        mPriceCurrencyView.setTextSize(SMALL_SIZE_TEXT);
        mPriceCurrencyView.setGravity(Gravity.TOP);

        mPriceFractionView = new TextView(context);
        mPriceFractionView.setLayoutParams(linearLayoutParams);
        mPriceFractionView.setTextColor(0xFF000000);
        mPriceFractionView.setTextSize(SMALL_SIZE_TEXT);
        mPriceFractionView.setGravity(Gravity.TOP);

        linearLayoutParams.leftMargin = (int) ContextualActionsUtil.dpToPx(context, MARGIN_BETWEEN_TEXTVIEW);
        linearLayoutParams.rightMargin = (int) ContextualActionsUtil.dpToPx(context, MARGIN_BETWEEN_TEXTVIEW);

        mPriceDecimalView = new TextView(context);
        mPriceDecimalView.setLayoutParams(linearLayoutParams);
        mPriceDecimalView.setTextColor(0xFF000000);
        mPriceDecimalView.setIncludeFontPadding(false); //This is required to align text inside textview to center vertically.
        mPriceDecimalView.setGravity(Gravity.TOP);
        mPriceDecimalView.setTextSize(MEDIUM_SIZE_TEXT);

        // Set text view postion based on currency label and text language direction.
        // There are four combinations possible for which we need to design our layout.
        //
        // 1 - currency label suffixed to price, text language LTR
        //        -------------------------
        //        |  Price | Decimal | $  |
        //        -------------------------
        //
        // 2 - currency label suffixed to price, text language RTR
        //        -------------------------
        //        |  $ | Decimal | Price  |
        //        -------------------------
        //
        // 3 - currency label prefixed to price, text language LTR
        //        -------------------------
        //        |  $ | Price | Decimal  |
        //        -------------------------
        //
        // 4 - currency label prefixed to price, text language RTR
        //        -------------------------
        //        | Decimal | Price | $  |
        //        -------------------------

        if (isRightSidedCurrency) {
            linearLayout.addView(mPriceDecimalView);
            linearLayout.addView(mPriceFractionView);
            linearLayout.addView(mPriceCurrencyView);
        } else if (isRightToLeftLayoutDirection) {
            linearLayout.addView(mPriceFractionView);
            linearLayout.addView(mPriceDecimalView);
            linearLayout.addView(mPriceCurrencyView);
        } else {
            linearLayout.addView(mPriceCurrencyView);
            linearLayout.addView(mPriceDecimalView);
            linearLayout.addView(mPriceFractionView);
        }

        return linearLayout;
    }

    /**
     * Function to create badge image view
     * @param context context
     * @return ImageView
     */
    public ImageView createBadgeImageView(Context context) {
        final ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout
                .LayoutParams((int) ContextualActionsUtil.dpToPx(context, PRIME_BADGE_VIEW_WIDTH),
                (int) ContextualActionsUtil.dpToPx(context, PRIME_BADGE_VIEW_HEIGHT));

        imageView.setLayoutParams(imageViewParams);
        imageView.setImageResource(R.drawable.prime_logo);
        // INVISIBLE keeps the badge's space until the first response sets it VISIBLE or GONE.
        imageView.setVisibility(View.INVISIBLE);

        return imageView;
    }

    /**
     * Function to create price and prime badge container within horizontal orientation
     *
     * @param context context variable
     * @return LinearLayout layout view
     */
    public LinearLayout createPriceAndPrimeBadgeContainer(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The initial anchor comes from the weblab.
        // adjustPriceAndPrimeBadgePositionOnBuyNowVisibility can move it later.
        int alignWithViewId = ContextualActionsWeblabUtil.isBuyNowEnabledForActionBar() ?
                R.id.contextual_actions_buy_now_button : R.id.contextual_actions_add_to_cart_button;
        // In RTL the container sits right of the anchor button, and in LTR to its left.
        int currentLayoutDirection = LocalizationUtil.isRtl(context) ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF;

        // During initialization, contextualActions_add_cart_button and contextual_actions_buy_now
        // are positioned next to each other and are perfectly centered. Due to different
        // cart & buy_now button text width, text line count during line breaks, the button sizes not same.
        // Replacing the bottom with contextual_actions_add_cart_button create even spacing in all cases.
        // Width of price and prime badge container is based on the price text and it is center
        // within container view parent with 12 dp margin on both left and right side.
        relativeLayoutParam.rightMargin = (int) ContextualActionsUtil.dpToPx(context, 12f);
        relativeLayoutParam.leftMargin = (int) ContextualActionsUtil.dpToPx(context, 12f);
        relativeLayoutParam.topMargin = (int) ContextualActionsUtil.dpToPx(context, 6f);
        relativeLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relativeLayoutParam.addRule(currentLayoutDirection, alignWithViewId);

        linearLayout.setLayoutParams(relativeLayoutParam);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setId(R.id.action_bar_price_prime_badge_container);

        return linearLayout;
    }

    /**
     * Function to set price and prime badge
     * @param productData current data model
     */
    public void setPriceAndPrimeBadge(final ProductData productData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setPriceAndPrimeBadgeWithFetchedData(productData);
            }
        });
    }

    /**
     * Function to set price and prime badge visibility
     * @param visibility view visibility value
     */
    public void setPriceAndPrimeBadgeVisibility(final int visibility) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // GONE clears the texts but only hides the badge. The container and price row keep
                // their visibility and just show nothing.
                if (visibility == View.GONE) {
                    mPriceCurrencyView.setText("");
                    mPriceDecimalView.setText("");
                    mPriceFractionView.setText("");
                }

                // The manager posts VISIBLE before posting the data, so the prime check in
                // setPriceAndPrimeBadgeWithFetchedData decides the badge's final state.
                mPrimeBadgeView.setVisibility(visibility);
            }
        });
    }

    /**
     * Function to set the price and/or prime badge based on backend API response.
     * There are 6 combinations possible for which we need to render proper price
     *
     * 1.  price = 0.00, currency label = "", primetype = ""
     * 2.  price = 5, currency label = "$", primetype = ""
     * 3.  price = 5, currency label = "", primetype = "PRIME"
     * 4.  price = 5, currency label = "$", primetype = "PRIME"
     * 5.  price = 0.00, currency label = "$", primetype = "PRIME"
     * 6.  price = 0.00, currency label = "$", primetype = ""
     */
    public void setPriceAndPrimeBadgeWithFetchedData(ProductData productData) {
        Currency currency = null;

        try {
            // Throws on a null or unknown code. The symbol view is then cleared.
            currency = Currency.getInstance(productData.getPriceCurrency());
        } catch (Exception ex) {
            Log.d(TAG, "currency not supported " + ex);
        }

        if (currency != null ) {
            mPriceCurrencyView.setText(currency.getSymbol());
        } else {
            mPriceCurrencyView.setText("");
        }

        // "5.0" gives "5" and "0" (shown as "00"), "2.1" gives "2" and "10", and "5" gives "5"
        // with an empty fraction.
        String priceString = String.valueOf(productData.getPrice());
        String[] priceSubString = priceString.split("\\.");

        // If price string is without decimal =  "0", set price string itself to price decimal
        // otherwise if price string is with decimal = "0.00", set price substring to price decimal
        String decimal = (priceSubString.length >= 1) ? priceSubString[0] : priceString;

        mPriceDecimalView.setText(decimal);

        // If price string is without decimal =  "0", set empty string to price fraction
        // otherwise if price string is with decimal = "0.00", set price substring to price fraction
        if (priceSubString.length >= 2) {
            // If decimal value such as 2.10, where local decimal formatting is not required
            String fraction = (priceSubString[1].length() > 1) ? priceSubString[1] : priceSubString[1] + "0";
            mPriceFractionView.setText(fraction);
        } else {
            mPriceFractionView.setText("");
        }

        // Logged on every applied response. The name is empty unless the treatment is T1 to T4,
        // and then nothing is logged.
        String actionBarPriceContextualActionMetricName = getActionBarPriceImpression();

        if (!TextUtils.isEmpty(actionBarPriceContextualActionMetricName)) {
            ContextualActionsMetricsLogger.getInstance()
                    .logRefMarker(actionBarPriceContextualActionMetricName, true);
        }

        //Prime and non prime logic
        String primeType = productData.getPrimeType();

        // Any prime type that contains PRIME in any case counts, for example "prime".
        if (primeType.toUpperCase(Locale.ROOT).contains(PRIME_TYPE)) {
            setPriceTopMargin(mPriceView, 0);
            mPrimeBadgeView.setVisibility(View.VISIBLE);
            String actionBarPrimeBadgeContextualActionMetricsName = getActionBarPrimeBadgeImpression();

            if (!TextUtils.isEmpty(actionBarPrimeBadgeContextualActionMetricsName)) {
                ContextualActionsMetricsLogger.getInstance()
                        .logRefMarker(actionBarPrimeBadgeContextualActionMetricsName, true);
            }
        } else {
            mPrimeBadgeView.setVisibility(View.GONE);
            // Without the badge, the price row is pushed down by 6 dp.
            setPriceTopMargin(mPriceView, NONPRIME_PRICE_TOP_MARGIN);
        }
    }

    /**
     * Function to set price top margin based on product prime eligibility
     * @param view View variable
     * @param topMargin top margin value
     */
    public void setPriceTopMargin(View view, int topMargin) {
        // Needs the view to have LinearLayout params. This holds for the price row, which sits
        // inside the container LinearLayout.
        final LinearLayout.LayoutParams slp = (LinearLayout.LayoutParams) view.getLayoutParams();
        slp.topMargin = (int) ContextualActionsUtil.dpToPx(view.getContext(), topMargin);
        view.setLayoutParams(slp);
    }

    /**
     * Function to get action bar price contextual action metric impression
     * based on its assigned weblab treatment
     * @return String metric type
     */
    public String getActionBarPriceImpression() {
        String actionBarPriceMetricType = "";
        String actionBarWeblabTreatmentString = ContextualActionsWeblabUtil
                .getCurrentTreatment(R.id.AXIOM_ACTION_BAR_DP_ANDROID);

        //Actionbar price with weblab treatment
        switch (actionBarWeblabTreatmentString) {
            // Only T1 to T4 map to a metric name. Any other treatment returns an empty string.
            case "T1":
                actionBarPriceMetricType = ContextualActionsMetricNames.ACTION_BAR_PRICE_IMPRESSION_T1;
                break;
            case "T2":
                actionBarPriceMetricType = ContextualActionsMetricNames.ACTION_BAR_PRICE_IMPRESSION_T2;
                break;
            case "T3":
                actionBarPriceMetricType = ContextualActionsMetricNames.ACTION_BAR_PRICE_IMPRESSION_T3;
                break;
            case "T4":
                actionBarPriceMetricType = ContextualActionsMetricNames.ACTION_BAR_PRICE_IMPRESSION_T4;
                break;
        }

        return actionBarPriceMetricType;
    }

    /**
     * Function to get action bar prime badge contextual action metric impression
     * based on its assigned weblab treatment
     * @return String metric type
     */
    public String getActionBarPrimeBadgeImpression() {
        String actionBarPriceMetricType = "";
        String actionBarWeblabTreatmentString = ContextualActionsWeblabUtil
                .getCurrentTreatment(R.id.AXIOM_ACTION_BAR_DP_ANDROID);

        //Actionbar prime badge with weblab treatment
        switch (actionBarWeblabTreatmentString) {
            // Only T1 to T4 map to a metric name. Any other treatment returns an empty string.
            case "T1":
                actionBarPriceMetricType = ContextualActionsMetricNames.ACTION_BAR_PRIME_BADGE_IMPRESSION_T1;
                break;
            case "T2":
                actionBarPriceMetricType = ContextualActionsMetricNames.ACTION_BAR_PRIME_BADGE_IMPRESSION_T2;
                break;
            case "T3":
                actionBarPriceMetricType = ContextualActionsMetricNames.ACTION_BAR_PRIME_BADGE_IMPRESSION_T3;
                break;
            case "T4":
                actionBarPriceMetricType = ContextualActionsMetricNames.ACTION_BAR_PRIME_BADGE_IMPRESSION_T4;
                break;
        }

        return actionBarPriceMetricType;
    }

    /**
     * Function to adjust price and prime badge position based on buy now visibility
     * @param isBuyNowVisible boolean value
     */
    public void adjustPriceAndPrimeBadgePositionOnBuyNowVisibility(boolean isBuyNowVisible) {

        if (mPriceAndPrimeBadgeContainer != null) {
            Context context = mPriceAndPrimeBadgeContainer.getContext();
            // Unlike the other setters, this changes the layout params directly without posting to
            // the handler.
            RelativeLayout.LayoutParams relativeLayoutParam = (RelativeLayout.LayoutParams) mPriceAndPrimeBadgeContainer.getLayoutParams();

            int alignWithViewId = isBuyNowVisible ? R.id.contextual_actions_buy_now_button :
                    R.id.contextual_actions_add_to_cart_button;
            int currentLayoutDirection = LocalizationUtil.isRtl(context) ? RelativeLayout.RIGHT_OF
                    : RelativeLayout.LEFT_OF;
            // addRule with the same verb replaces the earlier anchor id, so only one anchor button
            // is active.
            relativeLayoutParam.addRule(currentLayoutDirection, alignWithViewId);
            mPriceAndPrimeBadgeContainer.setLayoutParams(relativeLayoutParam);
        }
    }
}
