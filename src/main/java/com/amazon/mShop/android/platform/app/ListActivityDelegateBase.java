package com.amazon.mShop.android.platform.app;

import android.app.ListActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amazon.mShop.android.platform.activities.api.IListActivityProxy;

/**
 * The intersection bound requires the proxy to be both a ListActivity and an IListActivityProxy,
 * so each forwarding call below can reach its super method.
 */
public class ListActivityDelegateBase<T extends ListActivity & IListActivityProxy> extends ActivityDelegateBase<T> {
    public ListActivityDelegateBase(T mActivityProxy) {
        super(mActivityProxy);
    }

    /**
     * Protected so subclasses can replace click handling; by default the click goes straight to
     * the activity's superclass handler.
     */
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ((T) this.mActivityProxy).superOnListItemClick(l, v, position, id);
    }

    /**
     * Each _impl method passes its arguments to the matching super method and returns the result
     * unchanged, so behaviour stays that of the platform ListActivity.
     */
    public void onContentChanged_impl() {
        ((T) this.mActivityProxy).superOnContentChanged();
    }

    public void setListAdapter_impl(ListAdapter adapter) {
        ((T) this.mActivityProxy).superSetListAdapter(adapter);
    }

    public void setSelection_impl(int position) {
        ((T) this.mActivityProxy).superSetSelection(position);
    }

    public int getSelectedItemPosition_impl() {
        return ((T) this.mActivityProxy).superGetSelectedItemPosition();
    }

    public long getSelectedItemId_impl() {
        return ((T) this.mActivityProxy).superGetSelectedItemId();
    }

    public ListView getListView_impl() {
        return ((T) this.mActivityProxy).superGetListView();
    }

    public ListAdapter getListAdapter_impl() {
        return ((T) this.mActivityProxy).superGetListAdapter();
    }
}
