/*
 * Exposes a ListActivity's own superclass list behaviour as separate "super" methods, so a
 * delegate can call the platform implementation while the activity overrides the normal methods.
 */
package com.amazon.mShop.android.platform.activities.api;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public interface IListActivityProxy extends IActivityProxy {
    void superOnContentChanged();

    void superSetListAdapter(ListAdapter listAdapter);

    void superSetSelection(int i);

    int superGetSelectedItemPosition();

    long superGetSelectedItemId();

    ListView superGetListView();

    ListAdapter superGetListAdapter();

    void superOnListItemClick(ListView listView, View view, int i, long j);
}
