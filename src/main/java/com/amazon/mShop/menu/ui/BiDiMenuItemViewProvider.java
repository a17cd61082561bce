/*
 * Builds or recycles the row view for one menu Item in an adapter-style getView call, binding its
 * title, optional subtitle, navigation arrow, icon and accessibility label. A new row is inflated
 * once and its child views are cached in an ItemViewHolder stored as the view tag, so later calls
 * with a recycled convertView skip the lookups. The icon placement picks between the right-placed
 * icon and a start icon, and a start icon takes over the row's start padding so titles line up
 * across rows. All padding here is set relative to layout direction, so start and end swap in
 * right-to-left locales.
 */
package com.amazon.mShop.menu.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.menu.rdc.model.IconPlacement;
import com.amazon.mShop.menu.rdc.model.Item;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.marketplaceresources.MarketplaceResources;
import com.google.common.base.Strings;

/**
 * Provide static method to render menu item in BiDi(bi-directional) format.
 */
public class BiDiMenuItemViewProvider {
    /**
     * data must be an Item, and a non-null convertView must come from an earlier call to this
     * method, because its tag is cast to this class's own ItemViewHolder; a row built by
     * MenuItemViewProvider would fail that cast even though it uses the same layout.
     */
    public static View getView(View convertView, ViewGroup parent, Object data) {
        View view;
        ItemViewHolder viewHolder;
        Item item = (Item) data;

        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anp_menu_item, parent, false);
            viewHolder = new ItemViewHolder();
            viewHolder.text = (TextView)view.findViewById(R.id.drawer_item_title);
            viewHolder.subText = (TextView)view.findViewById(R.id.drawer_item_sub_text);
            viewHolder.arrow = (ImageView)view.findViewById(R.id.drawer_arrow);
            viewHolder.icon = (ImageView)view.findViewById(R.id.drawer_icon);
            viewHolder.startIcon = (ImageView)view.findViewById(R.id.drawer_icon_start);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ItemViewHolder)view.getTag();
        }

        viewHolder.text.setText(item.getText());
        // Each property is set on both branches because the view may be recycled from a different
        // item.
        if (Strings.isNullOrEmpty(item.getSubText())) {
            viewHolder.subText.setVisibility(View.GONE);
        } else {
            viewHolder.subText.setText(item.getSubText());
            viewHolder.subText.setVisibility(View.VISIBLE);
        }

        // The arrow shows only when the item has no URI, and a null URI counts as empty.
        if (Strings.isNullOrEmpty(item.getUri())) {
            viewHolder.arrow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.arrow.setVisibility(View.GONE);
        }

        String icon = item.getIconImageName();
        Integer iconId = item.getIconImageId();
        IconPlacement iconPlacement = item.getIconPlacement();

        // This is the start padding for a row without a start icon; the LEFT branch splits this
        // same width around the icon.
        int paddingLeft = view.getResources().getDimensionPixelSize(R.dimen.gno_new_menu_item_padding_start);
        LinearLayout drawerItem = (LinearLayout)view.findViewById(R.id.anp_drawer_item);

        // A named marketplace drawable takes priority over a resource id, and with neither the
        // icon is hidden. If the placement is neither RIGHT nor LEFT, no icon or padding is
        // touched, so a recycled row keeps its previous state.
        if (iconPlacement == IconPlacement.RIGHT) {
            if (!Strings.isNullOrEmpty(icon)) {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageDrawable(ShopKitProvider.getService(MarketplaceResources.class).getDrawable(
                        icon, null));
            } else if (iconId != null) {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageDrawable(parent.getContext().getResources().getDrawable(iconId));
            } else {
                viewHolder.icon.setVisibility(View.GONE);
            }
            // Clears the start icon and restores the row's start padding, which an earlier LEFT
            // item on this recycled view may have set to zero.
            viewHolder.startIcon.setVisibility(View.GONE);
            viewHolder.startIcon.setPaddingRelative(0, 0, 0, 0);
            drawerItem.setPaddingRelative(paddingLeft, drawerItem.getPaddingTop(),
                    drawerItem.getPaddingEnd(), drawerItem.getPaddingBottom());

        } else if (iconPlacement == IconPlacement.LEFT) {
            int iconWidth = view.getResources().getDimensionPixelSize(R.dimen.gno_new_menu_item_start_icon_width);
            // The start icon plus its start and end padding fills exactly paddingLeft, with any
            // odd pixel going to the end side. For example, paddingLeft 16, iconWidth 9 and
            // start-icon padding 2 give paddingSize 7, start 3+2=5 and end 3+1-2=2, and 5+9+2=16.
            int paddingSize = paddingLeft - iconWidth;
            int leftMargin = paddingSize / 2 + view.getResources().getDimensionPixelSize(R.dimen.gno_new_menu_item_start_icon_padding_start);
            int rightMargin = paddingSize / 2 + paddingSize % 2 - view.getResources().getDimensionPixelSize(R.dimen.gno_new_menu_item_start_icon_padding_start);
            // Top is the negative of bottom, so the vertical padding nets to zero and only the
            // image's offset inside the view changes.
            int topMargin = view.getResources().getDimensionPixelSize(R.dimen.gno_new_menu_item_start_icon_padding_bottom) * -1;
            int bottomMargin = view.getResources().getDimensionPixelSize(R.dimen.gno_new_menu_item_start_icon_padding_bottom);

            if (!Strings.isNullOrEmpty(icon)) {
                viewHolder.startIcon.setPaddingRelative(leftMargin, topMargin, rightMargin, bottomMargin);
                // The row's start padding drops to zero because the icon's own padding now
                // supplies that space.
                drawerItem.setPaddingRelative(0, drawerItem.getPaddingTop(), drawerItem.getPaddingEnd(), drawerItem.getPaddingBottom());
                viewHolder.startIcon.setVisibility(View.VISIBLE);
                viewHolder.startIcon.setImageDrawable(ShopKitProvider.getService(MarketplaceResources.class).getDrawable(
                        icon, null));
            } else if (iconId != null) {
                viewHolder.startIcon.setPaddingRelative(leftMargin, topMargin, rightMargin, bottomMargin);
                drawerItem.setPaddingRelative(0, drawerItem.getPaddingTop(), drawerItem.getPaddingEnd(), drawerItem.getPaddingBottom());
                viewHolder.startIcon.setVisibility(View.VISIBLE);
                viewHolder.startIcon.setImageDrawable(parent.getContext().getResources().getDrawable(iconId));
            } else {
                // With no icon available, the row falls back to the same layout as a RIGHT item
                // without an icon.
                viewHolder.startIcon.setVisibility(View.GONE);
                viewHolder.startIcon.setPaddingRelative(0, 0, 0, 0);
                drawerItem.setPaddingRelative(paddingLeft, drawerItem.getPaddingTop(), drawerItem.getPaddingEnd(), drawerItem.getPaddingBottom());
            }
            viewHolder.icon.setVisibility(View.GONE);
        }

        String a11yLabel = item.getA11yLabel();
        // When present, the label replaces the title text for accessibility services.
        if (!Strings.isNullOrEmpty(a11yLabel)) {
            viewHolder.text.setContentDescription(a11yLabel);
        }
        return view;
    }

    private static class ItemViewHolder {
        TextView text;
        TextView subText;
        ImageView arrow;
        ImageView icon;
        ImageView startIcon;
    }
}
