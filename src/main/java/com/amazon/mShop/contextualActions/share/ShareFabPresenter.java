package com.amazon.mShop.contextualActions.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.mShop.contextualActions.ContextualActionsActivityLifecycleListener;
import com.amazon.mShop.contextualActions.R;
import com.amazon.mShop.contextualActions.fabView.FabView;
import com.amazon.mShop.contextualActions.fabView.container.FabContainerViewGroup;
import com.amazon.mShop.contextualActions.share.model.ShareFabModel;
import com.amazon.mShop.contextualActions.utilities.ContextualActionsUtil;
import com.amazon.mShop.contextualActions.utilities.weblab.ContextualActionsWeblabUtil;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;

/**
 * The share button of a detail page: shows on detail pages and, on a tap, offers the page's title
 * and address to the apps that share text.
 */
public class ShareFabPresenter implements View.OnClickListener, ContextualActionsActivityLifecycleListener {
    private static final int FAB_SIZE_DP = 44;
    private static final int FAB_MARGIN_DP = 15;

    private final Context mContext;
    private final FabContainerViewGroup mContainer;
    private MShopWebView mWebView;
    private FabView mView;
    private ShareFabModel mModel;

    public ShareFabPresenter(Context context, MShopWebView webView, FabContainerViewGroup container) {
        mContext = context;
        mWebView = webView;
        mContainer = container;
    }

    public void attachView(FabView view) {
        mView = view;
        view.setId(R.id.contextual_actions_share_button);
        view.setContentDescription(mContext.getString(R.string.contextual_actions_share_description));
        int size = ContextualActionsUtil.dpToPx(mContext, FAB_SIZE_DP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMarginEnd(ContextualActionsUtil.dpToPx(mContext, FAB_MARGIN_DP));
        params.bottomMargin = ContextualActionsUtil.dpToPx(mContext, FAB_MARGIN_DP);
        view.setLayoutParams(params);
        mContainer.addView(view);
    }

    public void attachModel(ShareFabModel model) {
        mModel = model;
        updateModel();
    }

    public void setWebView(MShopWebView webView) {
        mWebView = webView;
        updateModel();
    }

    /**
     * A detail page shown by navigation (pushed, or back to it) is the page shared from now on; the
     * floating buttons' container, hidden by the pages before it, slides in again (on the
     * detail-page action bar the container is the bar, which shows on its own events).
     */
    public void onNavigationChange(MShopWebView webView, NavigationStateChangeEvent.EventType eventType) {
        mWebView = webView;
        updateModel();
        boolean hasPage = mModel != null && mModel.hasPage();
        if (mView != null) {
            mView.setVisibility(hasPage ? View.VISIBLE : View.GONE);
        }
        if (hasPage && !ContextualActionsWeblabUtil.isActionBarEnabled()) {
            mContainer.animate(true);
        }
    }

    @Override
    public void onActivityLifecycleUpdate(ActivityLifecycleState state) {
        // Back on screen, the page may have moved on within the same view.
        if (state == ActivityLifecycleState.RESUMED) {
            updateModel();
        }
    }

    @Override
    public void onClick(View view) {
        if (mModel == null || !mModel.hasPage()) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, mModel.getShareText());
        Intent chooser = Intent.createChooser(send, null);
        if (!(mContext instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(chooser);
    }

    private void updateModel() {
        if (mModel != null && mWebView != null) {
            mModel.setPage(mWebView.getUrl(), mWebView.getTitle());
        }
    }
}
