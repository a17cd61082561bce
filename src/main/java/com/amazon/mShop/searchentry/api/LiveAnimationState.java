package com.amazon.mShop.searchentry.api;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Map;

/**
 * A step of the voice assistant's "listening" animation as the search bars draw it: the step, the
 * context to draw in, and the drawables of the step by name (DRW_BORDER, DRW_ANIMATION,
 * DRW_CANCEL).
 */
public class LiveAnimationState {
    public enum State {
        START,
        ANIMATING,
        STOP
    }

    private final State mState;
    private final Context mContext;
    private final Map<String, Drawable> mDrawables;

    public LiveAnimationState(State state, Context context, Map<String, Drawable> drawables) {
        mState = state;
        mContext = context;
        mDrawables = drawables;
    }

    public State getState() {
        return mState;
    }

    public Context getContext() {
        return mContext;
    }

    public Map<String, Drawable> getDrawables() {
        return mDrawables;
    }
}
