/*
 * Holds the detail page's ActionBarPageConfig and rewrites its widget list (visibility, horizontal
 * order, metric suffix, config id, launch point) for the experiment treatments read from
 * ContextualActionsWeblabUtil. shouldShowActionBarNotification fills the page-state flags from the
 * JSON returned by the status scripts in ContextualActionsActionBarConstants, and
 * shouldActionBarBeVisible turns those flags into a show or hide decision per treatment letter.
 * The update methods change the ActionBarFeatureConfig objects in place and then set the list back
 * on the page config. getCurrentPageConfig chooses which update applies, and reset restores the
 * flags and clears extra data.
 */
package com.amazon.mShop.contextualActions.actionBarFeatures;

import com.amazon.mShop.actionbarapi.ActionBarFeatureConfig;
import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mShop.contextualActions.utilities.weblab.ContextualActionsWeblabUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class DetailPageActionBarModel {

    ActionBarPageConfig mActionBarPageConfig;
    List<ActionBarFeatureConfig> mFeatureConfigs;
    /**
     * Both buy-box flags are filled from the same isBuyboxOnScreen key. Treatment "C" reads
     * mIsBuyboxOnScreen and "T1" reads mIsBuyBoxNotScrolledPast.
     */
    boolean mIsBuyBoxNotScrolledPast;
    boolean mIsCartButtonActive;
    boolean mIsBuyNowButtonActive;
    boolean mIsBuyboxOnScreen;

    /**
     * Starts true, so the v3 update shows back-to-top until setIsBackToTopButtonActive(false) is
     * called.
     */
    boolean mIsBackToTopButtonActive = true;

    /**
     * getCurrentPageConfig returns the config unchanged when sticky add-to-cart is triggered and
     * this value is not "C".
     */
    String mStickyAddToCartTreatment = "C"; // Defaulting to Control to avoid any issues
    boolean mIsModAndEligible = false; //This value checks if CX mod and order of accordion are allowed for RufusAB Experiment
    static String TAG = DetailPageActionBarModel.class.getSimpleName();



    /**
     * The incoming feature list goes through prepareFeatureConfig right away, so widgets get their
     * default slots and visibility at construction. getFeatureConfigs() must not return null,
     * because iterating a null list throws a NullPointerException.
     */
    public DetailPageActionBarModel(ActionBarPageConfig actionBarPageConfig) {
        this.mActionBarPageConfig = actionBarPageConfig;
        mFeatureConfigs = prepareFeatureConfig(actionBarPageConfig.getFeatureConfigs());
    }

    /**
     * After reset the cart is inactive and the buy box counts as not scrolled past. Treatment "C"
     * then gives false (cart inactive), "T1" gives false (not scrolled past), and "T2" to "T4"
     * give false (cart inactive).
     */
    public void reset(){
        mIsBuyNowButtonActive = true;
        mIsBuyboxOnScreen = false;
        mIsBuyBoxNotScrolledPast = true;
        mIsCartButtonActive = false;
        mIsBackToTopButtonActive = true;
        mActionBarPageConfig.setExtraData(null);
    }

    /**
     * Gives each known widget id a fixed slot: price-savings 0, back-to-top 1, spacer 2,
     * price-and-prime 3, buy-now 4, add-to-cart 5, go-to-cart icon 6, go-to-cart 7. Unknown ids
     * keep their own visibility and position. The returned list is new, but its elements are the
     * same objects as the input, so the page config's widgets are changed too.
     */
    public List<ActionBarFeatureConfig> prepareFeatureConfig(List<ActionBarFeatureConfig> featureConfigs) {
        List<ActionBarFeatureConfig> config = new ArrayList<>();
        for (ActionBarFeatureConfig featureConfig : featureConfigs) {
            if (ContextualActionsActionBarConstants.ContextualWidgetAddToCartId.equals(featureConfig.getWidgetId())) {
                featureConfig.setIsVisible(true);
                featureConfig.setHorizontalPosition(5);
            } else if (ContextualActionsActionBarConstants.ContextualWidgetBuyNowId.equals(featureConfig.getWidgetId())) {
                featureConfig.setIsVisible(ContextualActionsWeblabUtil.isBuyNowEnabledForActionBarFramework());
                featureConfig.setHorizontalPosition(4);
            } else if (ContextualActionsActionBarConstants.ContextualWidgetPriceAndPrime.equals(featureConfig.getWidgetId())) {
                featureConfig.setIsVisible(ContextualActionsWeblabUtil.isPriceAndPrimeBadgeEnabledForActionBarFramework());
                featureConfig.setHorizontalPosition(3);
            } else if (ContextualActionsActionBarConstants.ContextualWidgetBackToTopId.equals(featureConfig.getWidgetId())) {
                featureConfig.setIsVisible(true);
                featureConfig.setHorizontalPosition(1);
            } else if ("ab-spacer".equals(featureConfig.getWidgetId())) {
                featureConfig.setIsVisible(true);
                featureConfig.setHorizontalPosition(2);
            } else if (ContextualActionsActionBarConstants.ContextualWidgetGoToCartIcon.equals(featureConfig.getWidgetId())) {
                featureConfig.setIsVisible(false);
                featureConfig.setHorizontalPosition(6);
            } else if (ContextualActionsActionBarConstants.ActionBarWidgetPriceSavings.equals(featureConfig.getWidgetId())){
                featureConfig.setIsVisible(false);
                featureConfig.setHorizontalPosition(0);
            } else if (ContextualActionsActionBarConstants.ContextualWidgetGoToCartId.equals(featureConfig.getWidgetId())) {
                featureConfig.setIsVisible(false);
                featureConfig.setHorizontalPosition(7);
            }
            // Every widget, unknown ids included, gets the current treatment as its metric suffix.
            featureConfig.setMetricsSuffix(ContextualActionsWeblabUtil.getTreatmentWithoutTriggerActionBarFramework());
            config.add(featureConfig);
        }
        return config;
    }
    /**
     * First, back-to-top is hidden when sticky add-to-cart is triggered or the add-to-cart
     * treatment is not "C". Then, for add-to-cart treatment "C", the v3 update runs unless the
     * sticky treatment is non-"C". Example: sticky triggered, sticky "C", add-to-cart "C":
     * back-to-top is hidden, then the v3 update sets it back to mIsBackToTopButtonActive.
     */
    public ActionBarPageConfig getCurrentPageConfig(){

        boolean isStickyAddToCartExperimentEnabledAndTriggerOnActionBar = ContextualActionsWeblabUtil.isStickyAddToCartExperimentEnabledAndTriggeredOnActionBar();
        boolean isExperimentTreatment = !"C".equals(ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithoutTrigger());
        if(isStickyAddToCartExperimentEnabledAndTriggerOnActionBar || isExperimentTreatment){
            // Don't show Back to Top if the ATC experiment is triggered instead of experiment C
            List<ActionBarFeatureConfig> updateFeatureConfig = mActionBarPageConfig.getFeatureConfigs();
            for(ActionBarFeatureConfig c: updateFeatureConfig){
                if(ContextualActionsActionBarConstants.ContextualWidgetBackToTopId.equals(c.getWidgetId())){
                    c.setIsVisible(false);
                }
            }
            // The list set here is the same list object just changed in place.
            mActionBarPageConfig.setFeatureConfigs(updateFeatureConfig);
        }
        if ("C".equals(ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithoutTrigger())) {
            if (isStickyAddToCartExperimentEnabledAndTriggerOnActionBar && !"C".equals(mStickyAddToCartTreatment)) {
                return mActionBarPageConfig;
            }
            updateUIConfigForExperimentV3ForTreatment();
        }
        return mActionBarPageConfig;
    }

    /**
     * Update the UI config for Experiment V3 treatment.
     */
    public void updateUIConfigForExperimentV3ForTreatment() {
        // Re-preparing first puts every known widget back in its default slot and visibility, and
        // only then applies the back-to-top flag.
        mFeatureConfigs = prepareFeatureConfig(mActionBarPageConfig.getFeatureConfigs());
        List<ActionBarFeatureConfig> updatedFeatureConfigs = new ArrayList<>();
        for (ActionBarFeatureConfig featureConfig : mFeatureConfigs) {
            mActionBarPageConfig.setMetricsSuffix("v3.T1");
            if(ContextualActionsActionBarConstants.ContextualWidgetBackToTopId.equals(featureConfig.getWidgetId())) {
                featureConfig.setIsVisible(mIsBackToTopButtonActive);
            }
            updatedFeatureConfigs.add(featureConfig);
        }
        mActionBarPageConfig.setFeatureConfigs(updatedFeatureConfigs);
        // The v3 layout uses launch point "axf-actionbar-detail-page-v2" and the config id
        // "v3.T1".
        mActionBarPageConfig.setLaunchPoint("axf-actionbar-detail-page-v2");
        mActionBarPageConfig.setMetricsSuffix("v3.T1");
        mActionBarPageConfig.setConfigId("v3.T1");
    }

    /**
     * Update the UI config for Rufus.
     * The suffix is appended to the Rufus metrics suffix.
     * @param suffix - Suffix to append to the metrics suffix
     */
    public void updateUIConfigForRufus(String suffix) {
        // Works on mFeatureConfigs as left by the last prepare, without preparing again, so
        // earlier positions and visibility stay. Back-to-top is always hidden here. The same
        // string, the fixed prefix plus suffix, becomes both the metrics suffix and the config id.
        String rufusAb = "RufusActionBar." + suffix;
        List<ActionBarFeatureConfig> updatedFeatureConfigs = new ArrayList<>();
        for(ActionBarFeatureConfig c: mFeatureConfigs) {
            if(ContextualActionsActionBarConstants.ContextualWidgetBackToTopId.equals(c.getWidgetId())) {
                c.setIsVisible(false);
            }
            updatedFeatureConfigs.add(c);
        }
        mActionBarPageConfig.setFeatureConfigs(updatedFeatureConfigs);
        mActionBarPageConfig.setLaunchPoint("axf-actionbar-detail-page-v2");
        mActionBarPageConfig.setMetricsSuffix(rufusAb);
        mActionBarPageConfig.setConfigId(rufusAb);
    }

    /**
     * Update the UI config for stickyAddToCart experiment based on the treatment.
     * @param treatment - The experiment treatment for stickyAddToCart.
     */
    public void updateUIConfigForStickyAddToCartExperiment(String treatment) {
        // The MOD suffix format applies only if setmIsModAndEligible(true) was called before this
        // method.
        mFeatureConfigs = prepareFeatureConfig(mActionBarPageConfig.getFeatureConfigs());
        String metricSuffix;
        if(mIsModAndEligible) {
            metricSuffix = String.format(ContextualActionsActionBarConstants.stickyAddToCartModMetricSuffix, treatment);
        }
        else {
            metricSuffix = String.format(ContextualActionsActionBarConstants.stickyAddToCartMetricSuffix, treatment);
        }
        mActionBarPageConfig.setMetricsSuffix(metricSuffix);
        List<ActionBarFeatureConfig> updatedFeatureConfigs = new ArrayList<>();
        for (ActionBarFeatureConfig featureConfig : mFeatureConfigs) {
            featureConfig.setMetricsSuffix(metricSuffix);
            if(ContextualActionsActionBarConstants.ActionBarWidgetPriceSavings.equals(featureConfig.getWidgetId())){
                // Price-savings shows only for T3 and T4, the go-to-cart icon only for T4, and
                // back-to-top never. A tap on price-savings leaves the bar open.
                featureConfig.setIsVisible("T3".equals(treatment) || "T4".equals(treatment));
                featureConfig.setHorizontalPosition(0);
                featureConfig.setDismissActionBarOnTap(false);
            } else if (ContextualActionsActionBarConstants.ContextualWidgetBackToTopId.equals(featureConfig.getWidgetId())) {
                featureConfig.setIsVisible(false);
            } else if(ContextualActionsActionBarConstants.ContextualWidgetGoToCartIcon.equals(featureConfig.getWidgetId())){
                featureConfig.setIsVisible("T4".equals(treatment));
                featureConfig.setHorizontalPosition(6);
            }
            updatedFeatureConfigs.add(featureConfig);
        }
        // Sort the widgets based on their horizontal position
        Collections.sort(updatedFeatureConfigs, new Comparator<ActionBarFeatureConfig>() {
            @Override
            public int compare(ActionBarFeatureConfig o1, ActionBarFeatureConfig o2) {
                return Integer.compare(o1.getHorizontalPosition(), o2.getHorizontalPosition());
            }
        });
        mActionBarPageConfig.setFeatureConfigs(updatedFeatureConfigs);
        mActionBarPageConfig.setConfigId(metricSuffix);
        mActionBarPageConfig.setMetricsSuffix(metricSuffix);
        // Uses launch point "axf-actionbar-detail-page", not the "-v2" launch point of the other
        // updates.
        mActionBarPageConfig.setLaunchPoint("axf-actionbar-detail-page");
    }

    /**
     * Check the current buybox, add to cart status and decide if we need to show the floating action bar.
     * @param currentFabStatusJsOutput - The current status of the buybox, add to cart, buy now button.
     * @param treatment - The current experiment treatment for stickyAddToCart.
     * @return true if the action bar should be visible, false otherwise.
     */
    public boolean shouldShowActionBarNotification(String currentFabStatusJsOutput, String treatment) {
        // A missing key leaves the buy box on screen and both buttons inactive. A parse failure
        // sets the same values, so bad input keeps the bar hidden for "C" and "T1" to "T4".
        try {
            JSONObject jsonObject = new JSONObject(currentFabStatusJsOutput);
            mIsBuyboxOnScreen = jsonObject.optBoolean(ContextualActionsActionBarConstants.buyboxKeyIsBuyboxOnScreen, true);
            mIsBuyBoxNotScrolledPast = jsonObject.optBoolean(ContextualActionsActionBarConstants.buyboxKeyIsBuyboxOnScreen, true);
            mIsBuyNowButtonActive = jsonObject.optBoolean(ContextualActionsActionBarConstants.buyboxKeyIsBuyNowButtonActive, false);
            // With MOD gating on and a non-"C" treatment, the "cart active" flag comes from the
            // MOD script's eligible property rather than from button visibility.
            if(ContextualActionsWeblabUtil.isModOnStickyAddToCartGatingWeblabEnabled() && !"C".equals(treatment)){
                mIsCartButtonActive = jsonObject.optBoolean(ContextualActionsActionBarConstants.isEligible, false);
            }
            else{
                mIsCartButtonActive = jsonObject.optBoolean(ContextualActionsActionBarConstants.buyboxKeyIsCartButtonActive, false);
            }
        } catch (Exception e) {
            mIsBuyboxOnScreen = true;
            mIsBuyBoxNotScrolledPast = true;
            mIsBuyNowButtonActive = false;
            mIsCartButtonActive = false;
        }

        return shouldActionBarBeVisible(treatment);
    }

    public void setIsBackToTopButtonActive(boolean isBackToTopButtonActive) {
        mIsBackToTopButtonActive = isBackToTopButtonActive;
    }

    /**
     * treatment must not be null, because a switch on a null String throws a NullPointerException.
     * Unknown letters give false. "C" shows only with the cart active and the buy box off screen.
     * "T1" shows once the buy box is scrolled past, whatever the buttons. "T2" to "T4" show
     * whenever the cart is active, even when the buy box is on screen.
     */
    public boolean shouldActionBarBeVisible(String treatment) {
        boolean toShow = false;
        switch (treatment) {
            case "C":
                toShow = mIsCartButtonActive && !mIsBuyboxOnScreen;
                break;
            case "T1":
                toShow = !mIsBuyBoxNotScrolledPast;
                break;
            case "T2":
            case "T3":
            case "T4":
                toShow = mIsCartButtonActive;
                break;
        }

        return toShow;
    }

    public void setStickyAddToCartTreatment(String treatment) {
        mStickyAddToCartTreatment = treatment;
    }

    /**
     * Attaches the data to the page config as is; reset() clears it by setting null.
     */
    public void updateUiConfigWithExtraData(JSONObject extraData){
        mActionBarPageConfig.setExtraData(extraData);
    }

    /**
     * Read only by updateUIConfigForStickyAddToCartExperiment to choose the MOD metric suffix
     * format.
     */
    public void setmIsModAndEligible(boolean modAndEligible) {
        this.mIsModAndEligible = modAndEligible;
    }
}
