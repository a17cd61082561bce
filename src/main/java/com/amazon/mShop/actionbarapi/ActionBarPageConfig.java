package com.amazon.mShop.actionbarapi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The action bar of one page: the page and its owner, the features shown, the launch point and
 * configuration of its content, extra layout data (such as "actionBarRightMargin") and the suffix
 * of its metrics.
 */
public class ActionBarPageConfig {
    private final String mPageId;
    private final String mPageOwnerID;
    private List<ActionBarFeatureConfig> mFeatureConfigs = new ArrayList<>();
    private String mLaunchPoint;
    private String mConfigId;
    private JSONObject mExtraData;
    private String mMetricSuffix;

    public ActionBarPageConfig(String pageId, String pageOwnerID) {
        mPageId = pageId;
        mPageOwnerID = pageOwnerID;
    }

    public String getPageId() {
        return mPageId;
    }

    public String getPageOwnerID() {
        return mPageOwnerID;
    }

    public List<ActionBarFeatureConfig> getFeatureConfigs() {
        return mFeatureConfigs;
    }

    public void setFeatureConfigs(List<ActionBarFeatureConfig> featureConfigs) {
        mFeatureConfigs = featureConfigs;
    }

    public String getLaunchPoint() {
        return mLaunchPoint;
    }

    public void setLaunchPoint(String launchPoint) {
        mLaunchPoint = launchPoint;
    }

    public String getConfigId() {
        return mConfigId;
    }

    public void setConfigId(String configId) {
        mConfigId = configId;
    }

    public JSONObject getExtraData() {
        return mExtraData;
    }

    public void setExtraData(JSONObject extraData) {
        mExtraData = extraData;
    }

    public String getMetricSuffix() {
        return mMetricSuffix;
    }

    public void setMetricsSuffix(String metricSuffix) {
        mMetricSuffix = metricSuffix;
    }
}
