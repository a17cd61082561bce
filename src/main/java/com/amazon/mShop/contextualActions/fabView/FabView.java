package com.amazon.mShop.contextualActions.fabView;

import android.content.Context;
import android.widget.ImageButton;

import com.amazon.mShop.contextualActions.R;

/**
 * A round floating button of the contextual actions; its presenter handles the tap.
 */
public class FabView extends ImageButton {
    public FabView(Context context, OnClickListener presenter) {
        super(context);
        setBackgroundResource(R.drawable.contextual_actions_fab);
        setOnClickListener(presenter);
    }
}
