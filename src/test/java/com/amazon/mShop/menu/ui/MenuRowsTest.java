/*
 * Builds menu rows with the item, BiDi item and section view providers, inflated against a
 * FrameLayout parent, and checks the visibility, padding and margins of their child views. Items
 * come from item() as anonymous Item objects and sections from section() with no entries. Reuse is
 * tested by passing a returned row back as the convert view: the same view must come back, with
 * every field set from the new item.
 */
package com.amazon.mShop.menu.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.menu.rdc.model.IconPlacement;
import com.amazon.mShop.menu.rdc.model.Item;
import com.amazon.mShop.menu.rdc.model.Section;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Hamburger menu rows (J16): an item row shows its text, sub-text, icon on the side the item asks
 * for and an arrow when it has no link; section rows show a title with a divider above all but the
 * first, and collapse when untitled. A reused row shows only the new item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MenuRowsTest {
    /**
     * Fields are rebuilt for each test instance from the Robolectric application context.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final FrameLayout mParent = new FrameLayout(mContext);

    @Test
    public void itemRowsPlaceTheIconAndArrow() {
        // A null convert view makes the provider inflate a new row.
        View row = MenuItemViewProvider.getView(null, mParent,
                item("Your Orders", "Track packages", "/orders", IconPlacement.LEFT));
        assertEquals("Your Orders", ((TextView) row.findViewById(R.id.drawer_item_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.drawer_item_sub_text).getVisibility());
        // The item has a URI, so the arrow is hidden.
        assertEquals("a linked item has no arrow", View.GONE, row.findViewById(R.id.drawer_arrow).getVisibility());
        View startIcon = row.findViewById(R.id.drawer_icon_start);
        assertEquals(View.VISIBLE, startIcon.getVisibility());
        // The 48 dp inset is split around the 25 dp icon: (48 - 25) / 2 + 4 before it, the rest after.
        assertEquals(15, startIcon.getPaddingLeft());
        assertEquals(8, startIcon.getPaddingRight());
        // With a start icon, the container has no left padding of its own, because the icon's
        // padding already covers the inset.
        assertEquals(0, row.findViewById(R.id.anp_drawer_item).getPaddingLeft());

        // The first row goes back in as the convert view, with a RIGHT icon, no sub-text and no
        // URI, so every field must change.
        View reused = MenuItemViewProvider.getView(row, mParent, item("Settings", null, null, IconPlacement.RIGHT));
        assertEquals(row, reused);
        assertEquals(View.GONE, row.findViewById(R.id.drawer_item_sub_text).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.drawer_arrow).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.drawer_icon).getVisibility());
        assertEquals(View.GONE, startIcon.getVisibility());
        // With the start icon gone, the full 48 inset moves onto the container.
        assertEquals(48, row.findViewById(R.id.anp_drawer_item).getPaddingLeft());

        View bidi = BiDiMenuItemViewProvider.getView(null, mParent,
                item("Your Orders", null, "/orders", IconPlacement.LEFT));
        // The BiDi provider sets the same numbers as start-relative padding, read through
        // getPaddingStart.
        assertEquals(15, bidi.findViewById(R.id.drawer_icon_start).getPaddingStart());
        assertEquals(0, bidi.findViewById(R.id.anp_drawer_item).getPaddingStart());
    }

    @Test
    public void sectionRowsShowDividersAndCollapseWhenUntitled() {
        // The true flag marks the first section: no divider and a zero top margin.
        View first = SectionItemViewProvider.getView(null, mParent, section("Shop by Department"), true);
        assertEquals(View.GONE, first.findViewById(R.id.anp_drawer_item_divider).getVisibility());
        assertEquals(0, ((FrameLayout.LayoutParams) first.findViewById(R.id.anp_drawer_item).getLayoutParams()).topMargin);

        View next = SectionItemViewProvider.getView(null, mParent, section("Programs & Features"), false);
        assertEquals(View.VISIBLE, next.findViewById(R.id.anp_drawer_item_divider).getVisibility());
        // A later section gets the divider and a top margin of 8.
        assertEquals(8, ((FrameLayout.LayoutParams) next.findViewById(R.id.anp_drawer_item).getLayoutParams()).topMargin);
        assertEquals("Programs & Features", ((TextView) next.findViewById(R.id.drawer_item_title)).getText().toString());

        // The return value is ignored and next is checked, so the row is reused in place: an empty
        // title hides the title area but keeps the divider.
        SectionItemViewProvider.getView(next, mParent, section(""), false);
        assertEquals(View.GONE, next.findViewById(R.id.anp_drawer_item).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.anp_drawer_item_divider).getVisibility());
        // The collapsed row is also removed from accessibility.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, next.getImportantForAccessibility());
    }

    /**
     * Builds a fixed Item from the given values; the icon is always the platform star drawable, so
     * the icon views always have an image.
     */
    private static Item item(String text, String subText, String uri, IconPlacement placement) {
        return new Item() {
            @Override
            public String getText() {
                return text;
            }

            @Override
            public String getSubText() {
                return subText;
            }

            @Override
            public String getUri() {
                return uri;
            }

            @Override
            public Integer getIconImageId() {
                return android.R.drawable.star_on;
            }

            @Override
            public IconPlacement getIconPlacement() {
                return placement;
            }
        };
    }

    private static Section section(String title) {
        // A section with no entries, only the given title.
        return new Section(Collections.emptyList(), title);
    }
}
