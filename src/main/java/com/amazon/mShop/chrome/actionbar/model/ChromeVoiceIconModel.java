package com.amazon.mShop.chrome.actionbar.model;

import android.view.View;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.skin.TopNavDefaultOnClickListenerFactory;
import com.amazon.mShop.voiceX.service.VoiceXService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The voice icon of the search box: shown when the app has voice search and the icon is not
 * disabled; a tap starts voice search.
 */
public class ChromeVoiceIconModel extends ChromeWidgetModel {

    public ChromeVoiceIconModel(final AmazonActivity amazonActivity, final View parent,
                                final WidgetAttributes widgetAttrs) {
        super(amazonActivity, parent, widgetAttrs);
        onClickListener = TopNavDefaultOnClickListenerFactory.generateDefaultOnClickListener(
                SkinConfig.TopNavItemType.VOICE_BUTTON, amazonActivity);
    }

    @Override
    protected void updateResources() {
        super.updateResources();
        updateActionBarVoiceIcon();
    }

    public void updateActionBarVoiceIcon() {
        final boolean hasVoice = ShopKitProvider.getServiceOrNull(VoiceXService.class) != null;
        setVisibility(hasVoice && !isDisabled() ? View.VISIBLE : View.GONE);
    }
}
