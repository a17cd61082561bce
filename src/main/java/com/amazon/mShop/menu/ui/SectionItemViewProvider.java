/*
 * Builds or recycles a section header row for the menu, made of a divider line above an optional
 * title. The first section drops both the divider and the title's top margin, and a section
 * without text collapses its title container and is hidden from accessibility. Child views are
 * cached in a DividerViewHolder tag so recycled rows skip the lookups.
 */
package com.amazon.mShop.menu.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.menu.rdc.model.Section;
import com.amazon.mShop.platform.Platform;
import com.google.common.base.Strings;

public class SectionItemViewProvider {
    /**
     * data must be a Section, and a non-null convertView must carry a DividerViewHolder tag from
     * an earlier call.
     */
    public static View getView(View convertView, ViewGroup parent, Object data, boolean isFirstSection) {
        View view;
        DividerViewHolder viewHolder;
        Section item = (Section) data;

        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anp_menu_item_section, parent, false);
            viewHolder = new DividerViewHolder();
            viewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.anp_drawer_item);
            viewHolder.sectionTitle = (TextView) view.findViewById(R.id.drawer_item_title);
            viewHolder.dividerLine = (View) view.findViewById(R.id.anp_drawer_item_divider);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (DividerViewHolder) convertView.getTag();
        }

        if(isFirstSection) {
            viewHolder.dividerLine.setVisibility(View.GONE);
        } else {
            viewHolder.dividerLine.setVisibility(View.VISIBLE);
        }

        if (Strings.isNullOrEmpty(item.getText())) {
            viewHolder.relativeLayout.setVisibility(View.GONE);
            viewHolder.sectionTitle.setVisibility(View.GONE);
            // setImportantForAccessibility exists only from API 16, so older devices skip it.
            if (Build.VERSION.SDK_INT >= 16) {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } else {
            Context context = (Context) Platform.Factory.getInstance().getApplicationContext();
            // The first titled section sits flush at the top, while later ones get a top margin
            // that is read from the application context's resources.
            int topMarginSize = isFirstSection ? 0 : context.getResources()
                    .getDimensionPixelOffset(R.dimen.rdc_section_with_title_margin_top);
            // The cast assumes the container's parent in the layout is a FrameLayout, and setting
            // the params back makes the view lay out again with the new margin.
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.relativeLayout
                    .getLayoutParams();
            layoutParams.topMargin = topMarginSize;
            viewHolder.relativeLayout.setLayoutParams(layoutParams);
            viewHolder.relativeLayout.setVisibility(View.VISIBLE);
            viewHolder.sectionTitle.setVisibility(View.VISIBLE);
            viewHolder.sectionTitle.setText(item.getText());
        }

        return view;
    }

    private static class DividerViewHolder {
        RelativeLayout relativeLayout;
        TextView sectionTitle;
        View dividerLine;
    }
}
