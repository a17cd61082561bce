package com.amazon.mShop.searchentry.api.display;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * How the search bar is drawn: container background, search icon, text background, margins,
 * paddings, text size and colors (resource ids, 0 when unset) and optional drawables and typeface.
 */
public class SearchBarStyleProperties {
    private int mContainerBackgroundColorId;
    private int mContainerBackgroundResourceId;
    private Drawable mContainerBackgroundDrawable;
    private int mSearchIconDrawableId;
    private int mSearchIconPaddingDimenId;
    private int mSearchBarTextBackroundDrawableId;
    private Drawable mSearchBarTextBackgroundDrawable;
    private int mMarginLeftDimenId;
    private int mMarginTopDimenId;
    private int mMarginRightDimenId;
    private int mMarginBottomDimenId;
    private int mTextPaddingLeftDimenId;
    private int mTextPaddingTopDimenId;
    private int mTextPaddingRightDimenId;
    private int mTextPaddingBottomDimenId;
    private int mTextSizeDimenId;
    private int mHintTextColorId;
    private Typeface mTypeface;

    public int getContainerBackgroundColorId() {
        return mContainerBackgroundColorId;
    }

    public void setContainerBackgroundColorId(int id) {
        mContainerBackgroundColorId = id;
    }

    public int getContainerBackgroundResourceId() {
        return mContainerBackgroundResourceId;
    }

    public void setContainerBackgroundResourceId(int id) {
        mContainerBackgroundResourceId = id;
    }

    public Drawable getContainerBackgroundDrawable() {
        return mContainerBackgroundDrawable;
    }

    public void setContainerBackgroundDrawable(Drawable drawable) {
        mContainerBackgroundDrawable = drawable;
    }

    public int getSearchIconDrawableId() {
        return mSearchIconDrawableId;
    }

    public void setSearchIconDrawableId(int id) {
        mSearchIconDrawableId = id;
    }

    public int getSearchIconPaddingDimenId() {
        return mSearchIconPaddingDimenId;
    }

    public void setSearchIconPaddingDimenId(int id) {
        mSearchIconPaddingDimenId = id;
    }

    public int getSearchBarTextBackroundDrawableId() {
        return mSearchBarTextBackroundDrawableId;
    }

    public void setSearchBarTextBackroundDrawableId(int id) {
        mSearchBarTextBackroundDrawableId = id;
    }

    public Drawable getSearchBarTextBackgroundDrawable() {
        return mSearchBarTextBackgroundDrawable;
    }

    public void setSearchBarTextBackgroundDrawable(Drawable drawable) {
        mSearchBarTextBackgroundDrawable = drawable;
    }

    public int getMarginLeftDimenId() {
        return mMarginLeftDimenId;
    }

    public void setMarginLeftDimenId(int id) {
        mMarginLeftDimenId = id;
    }

    public int getMarginTopDimenId() {
        return mMarginTopDimenId;
    }

    public void setMarginTopDimenId(int id) {
        mMarginTopDimenId = id;
    }

    public int getMarginRightDimenId() {
        return mMarginRightDimenId;
    }

    public void setMarginRightDimenId(int id) {
        mMarginRightDimenId = id;
    }

    public int getMarginBottomDimenId() {
        return mMarginBottomDimenId;
    }

    public void setMarginBottomDimenId(int id) {
        mMarginBottomDimenId = id;
    }

    public int getTextPaddingLeftDimenId() {
        return mTextPaddingLeftDimenId;
    }

    public void setTextPaddingLeftDimenId(int id) {
        mTextPaddingLeftDimenId = id;
    }

    public int getTextPaddingTopDimenId() {
        return mTextPaddingTopDimenId;
    }

    public void setTextPaddingTopDimenId(int id) {
        mTextPaddingTopDimenId = id;
    }

    public int getTextPaddingRightDimenId() {
        return mTextPaddingRightDimenId;
    }

    public void setTextPaddingRightDimenId(int id) {
        mTextPaddingRightDimenId = id;
    }

    public int getTextPaddingBottomDimenId() {
        return mTextPaddingBottomDimenId;
    }

    public void setTextPaddingBottomDimenId(int id) {
        mTextPaddingBottomDimenId = id;
    }

    public int getTextSizeDimenId() {
        return mTextSizeDimenId;
    }

    public void setTextSizeDimenId(int id) {
        mTextSizeDimenId = id;
    }

    public int getHintTextColorId() {
        return mHintTextColorId;
    }

    public void setHintTextColorId(int id) {
        mHintTextColorId = id;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }
}
