/*
 * Holds the buybox and button state for the contextual action bar page and builds the page config
 * handed to the action bar service. The constructor sets visibility and position once on the
 * incoming feature configs. shouldShowActionBarNotification parses a buybox payload into three
 * flags, and reset and setIsBackToTopButtonActive change those flags. getCurrentPageConfig then
 * recomputes the buy now and back to top visibility from the flags on the same config objects.
 * shouldActionBarBeVisible reads the flags stored by the last payload.
 */
package com.amazon.mShop.contextualActions.actionBarFeatures;

import com.amazon.mShop.actionbarapi.ActionBarFeatureConfig;
import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mShop.contextualActions.utilities.weblab.ContextualActionsWeblabUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Model class used to perform all calculation on action bar
 */

public class ContextualActionsActionBarModel {


    ActionBarPageConfig mActionBarPageConfig;
    List<ActionBarFeatureConfig> mFeatureConfigs;

    /**
     * These start false, so before reset or a parsed payload the bar counts as not visible and buy
     * now as inactive.
     */
    boolean mIsBuyboxOnScreen;
    boolean mIsCartButtonActive;
    boolean mIsBuyNowButtonActive;
    boolean mIsBackToTopButtonActive = true;


    public ContextualActionsActionBarModel(ActionBarPageConfig actionBarPageConfig){
        mActionBarPageConfig = actionBarPageConfig;
        mFeatureConfigs = prepareFeatureConfig(actionBarPageConfig.getFeatureConfigs());

    }

    /**
     * This method resets all the logic buffers to default.
     */
    public void reset(){
        // After reset the cart flag is false, so shouldActionBarBeVisible returns false until a
        // payload sets it.
        mIsBuyboxOnScreen = false;
        mIsBuyNowButtonActive = true;
        mIsCartButtonActive = false;
        mIsBackToTopButtonActive = true;
    }

    /**
     * This method prepares the initial list of feature config defaults
     * @return ActionBarFeatureConfig List
     */
    public List<ActionBarFeatureConfig> prepareFeatureConfig(List<ActionBarFeatureConfig> initialFeatureConfigList){
        List<ActionBarFeatureConfig> configList = new ArrayList<>();
        for(ActionBarFeatureConfig actionBarFeatureConfig : initialFeatureConfigList){
            // Positions place back to top at 1, the spacer at 2, price at 3, buy now at 4 and cart
            // at 5.
            if(ContextualActionsActionBarConstants.ContextualWidgetAddToCartId.equals(actionBarFeatureConfig.getWidgetId())){
                actionBarFeatureConfig.setIsVisible(true);
                actionBarFeatureConfig.setHorizontalPosition(5);
            }else if(ContextualActionsActionBarConstants.ContextualWidgetBuyNowId.equals(actionBarFeatureConfig.getWidgetId())){
                actionBarFeatureConfig.setIsVisible(ContextualActionsWeblabUtil.isBuyNowEnabledForActionBarFramework());
                actionBarFeatureConfig.setHorizontalPosition(4);
            }else if("ab-price-and-prime".equals(actionBarFeatureConfig.getWidgetId())){
                actionBarFeatureConfig.setIsVisible(ContextualActionsWeblabUtil.isPriceAndPrimeBadgeEnabledForActionBarFramework());
                actionBarFeatureConfig.setHorizontalPosition(3);
            }else if(ContextualActionsActionBarConstants.ContextualWidgetBackToTopId.equals(actionBarFeatureConfig.getWidgetId())){
                actionBarFeatureConfig.setIsVisible(ContextualActionsWeblabUtil.isBTTEnabledForActionBarFramework());
                actionBarFeatureConfig.setHorizontalPosition(1);
            }else if("ab-spacer".equals(actionBarFeatureConfig.getWidgetId())) {
                actionBarFeatureConfig.setIsVisible(true);
                actionBarFeatureConfig.setHorizontalPosition(2);
            }
            // Runs for every config, including widget ids that match none of the branches above;
            // those keep their own visibility and position and stay in the list.
            actionBarFeatureConfig.setMetricsSuffix(ContextualActionsWeblabUtil.getTreatmentWithoutTriggerActionBarFramework());
            configList.add(actionBarFeatureConfig);
        }
        return configList;
    }


    /**
     * This method returns the current Page Configuration calculated after processing array of feature configs.
     * @return ActionBarPageConfig
     */
    public ActionBarPageConfig getCurrentPageConfig(){
        List<ActionBarFeatureConfig> actionBarFeatureConfigList = new ArrayList<>();
        for(ActionBarFeatureConfig actionBarFeatureConfig : mFeatureConfigs){
            // Only buy now and back to top are recomputed here. Buy now shows only if its weblab
            // check passes and the last payload or reset left it active.
            if(ContextualActionsActionBarConstants.ContextualWidgetBuyNowId.equals(actionBarFeatureConfig.getWidgetId())){
                actionBarFeatureConfig.setIsVisible(ContextualActionsWeblabUtil.isBuyNowEnabledForActionBarFramework() && mIsBuyNowButtonActive);
            }else if(ContextualActionsActionBarConstants.ContextualWidgetBackToTopId.equals(actionBarFeatureConfig.getWidgetId())){
                actionBarFeatureConfig.setIsVisible(ContextualActionsWeblabUtil.isBTTEnabledForActionBarFramework() && mIsBackToTopButtonActive);
            }
            actionBarFeatureConfigList.add(actionBarFeatureConfig);
        }
        // Replaces the list on the one page config object held since construction, and returns
        // that same object on every call.
        mActionBarPageConfig.setFeatureConfigs(actionBarFeatureConfigList);
        mActionBarPageConfig.setMetricsSuffix(ContextualActionsWeblabUtil.getTreatmentWithoutTriggerActionBarFramework());
        return mActionBarPageConfig;
    }

    /**
     * parse the jsobject string and get boolean info of different properties for logic calculation
     * @param payload
     * @return boolean
     */
    public boolean shouldShowActionBarNotification(String payload) {
            try{
                // getBoolean needs all three keys present as booleans. Any parse or lookup failure
                // goes to the catch block.
                JSONObject jsonObject = new JSONObject(payload);
                mIsBuyboxOnScreen = jsonObject.getBoolean(ContextualActionsActionBarConstants.buyboxKeyIsBuyboxOnScreen);
                mIsCartButtonActive = jsonObject.getBoolean(ContextualActionsActionBarConstants.buyboxKeyIsCartButtonActive);
                mIsBuyNowButtonActive = jsonObject.getBoolean(ContextualActionsActionBarConstants.buyboxKeyIsBuyNowButtonActive);
            }catch (Exception e){
                // The fallback marks the buybox as on screen and both buttons as inactive, so the
                // method returns false and callers hide the bar.
                mIsBuyboxOnScreen = true;
                mIsCartButtonActive = false;
                mIsBuyNowButtonActive = false;
            }
        // For example, a payload with the buybox off screen and the cart active returns true; if
        // the buybox is on screen it returns false whatever the buttons are.
        return !mIsBuyboxOnScreen && mIsCartButtonActive;
    }

    /**
     * set by external class
     */
    public void setIsBackToTopButtonActive(boolean isBackToTopButtonActive) {
        // Once this is set false, only reset sets it back to true.
        mIsBackToTopButtonActive = isBackToTopButtonActive;
    }

    /**
     * determine if action bar should be visible solely based on
     * buybox & addtocartbutton visibility.
     * @return boolean
     */
    public boolean shouldActionBarBeVisible(){
        // Uses the flags from the last parsed payload or reset without parsing anything.
        return !mIsBuyboxOnScreen && mIsCartButtonActive;
    }
}
