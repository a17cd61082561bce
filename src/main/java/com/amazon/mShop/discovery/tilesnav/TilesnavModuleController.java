package com.amazon.mShop.discovery.tilesnav;

import android.content.Context;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.core.services.context.ContextService;
import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.chrome.appbar.AppBar;
import com.amazon.mShop.navigation.NavigationService;
import com.amazon.mShop.router.Router;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.platform.service.ShopKitProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Builds the tiles nav: a scrollable row of store tiles (title and link, from the remote data
 * configuration) shown under the action bar; a tile tap opens its link through the router.
 */
public class TilesnavModuleController {
    /** Keys of a tile in the configuration data. */
    static final String TILE_TITLE = "title";
    static final String TILE_URL = "url";
    /** Weblab of the tiles nav's display event for business customers. */
    static final String NOTIFY_DISPLAY_EVENT_WEBLAB = "IES_NAV_TILESNAV_NOTIFY_DISPLAY_EVENT_ANDROID";

    public interface Dependencies {
        @Nonnull
        NavigationService chromeNavigationService();

        Router router();

        @Nonnull
        com.amazon.platform.navigation.api.NavigationService navigationService();

        @Nonnull
        WeblabService weblabService();

        @Nonnull
        SkinConfigService skinConfigService();

        @Nonnull
        ContextService contextService();
    }

    private final Dependencies mDependencies;
    private final boolean mEnableTilesnav;
    private final List<Map> mTiles = new ArrayList<>();
    private final Set<String> mHoveredItems = new HashSet<>();

    public TilesnavModuleController(Dependencies dependencies, boolean enableTilesnav) {
        mDependencies = dependencies;
        mEnableTilesnav = enableTilesnav;
    }

    /** Only treatment T1 turns the display event on. */
    public static boolean isNotifyDisplayEventEnabled() {
        return "T1".equals(ShopKitProvider.getService(WeblabService.class)
                .getTreatmentAndCacheForAppStartWithoutTrigger(NOTIFY_DISPLAY_EVENT_WEBLAB, "C"));
    }

    /**
     * The tiles nav bar, or null when the tiles nav is off or has no tiles. Above the search box
     * (the highway) it sits at the top of the chrome.
     */
    public AppBar createTilesnav(Context context, int tilesnavType, boolean waitForTask, boolean highwayAboveSearch) {
        if (!mEnableTilesnav || mTiles.isEmpty()) {
            return null;
        }
        return new TilesnavBar(context);
    }

    public void updateTilesConfigData(List<Map> rdcConfigMap) {
        mTiles.clear();
        if (rdcConfigMap != null) {
            for (Map tile : rdcConfigMap) {
                if (tile.get(TILE_TITLE) != null && tile.get(TILE_URL) != null) {
                    mTiles.add(tile);
                }
            }
        }
    }

    /** Keeps which tiles the customer hovers, so the tiles nav knows which were seen. */
    public void updateParticipation(String ssnpItem, boolean isHovering) {
        if (isHovering) {
            mHoveredItems.add(ssnpItem);
        } else {
            mHoveredItems.remove(ssnpItem);
        }
    }

    /** The bar: one text tile per configured tile. */
    class TilesnavBar extends HorizontalScrollView implements AppBar {
        TilesnavBar(Context context) {
            super(context);
            LinearLayout holder = new LinearLayout(context);
            holder.setOrientation(LinearLayout.HORIZONTAL);
            for (Map tile : mTiles) {
                TextView item = new TextView(context);
                item.setGravity(Gravity.CENTER);
                item.setPadding(24, 12, 24, 12);
                item.setText(String.valueOf(tile.get(TILE_TITLE)));
                String url = String.valueOf(tile.get(TILE_URL));
                item.setOnClickListener(v -> mDependencies.router().route(v.getContext(), url));
                holder.addView(item);
            }
            addView(holder);
        }

        @Override
        public AppBarPosition getPosition() {
            return AppBarPosition.TOP;
        }
    }
}
