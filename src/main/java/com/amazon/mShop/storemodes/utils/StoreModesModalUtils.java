/*
 * Decides whether a navigation state change ends on a modal stack. It looks up the final state's
 * stack in the event's snapshot, and falls back to the caller's bundle when that stack is absent.
 */
package com.amazon.mShop.storemodes.utils;

import android.os.Bundle;

import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.rendering.api.UiContentStyle;
import com.amazon.mShop.rendering.api.UiGenerator;
import com.amazon.mShop.rendering.api.UiParams;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;

import java.util.Deque;
import java.util.Map;

/**
 * Utility class for working with Store Modes Modals
 */
public class StoreModesModalUtils {

  private StoreModesModalUtils() {
  }

  @SuppressWarnings("unchecked")
  public static boolean isModalStack(NavigationStateChangeEvent event, Bundle params) {
    String stack = event.getFinalNavigationState().getStackName();

    Map<?, ?> stackMap = event.getStateSnapshot();
    // The snapshot map is untyped, so its entries are cast unchecked to deques of locations keyed
    // by stack name.
    Deque<NavigationLocation> deque = (Deque<NavigationLocation>) stackMap.get(stack);
    // No stack in the snapshot, so decide from the given params
    if (deque == null) {
      // A missing style defaults to PAGE, so only an explicit MODAL style yields true.
      UiContentStyle style = UiParams.getStyle(params, UiContentStyle.PAGE);
      return style.equals(UiContentStyle.MODAL);
    }

    // Starts true, so an empty deque counts as modal; the first entry that is not a
    // FragmentGenerator or not MODAL sets false and ends the loop.
    boolean isModal = true;

    // The stack is modal if all navigables on the stack are modal
    for (NavigationLocation navigationLocation : deque) {
      Navigable navigable = navigationLocation.getNavigable();

      if (!(navigable instanceof FragmentGenerator)) {
        isModal = false;
        break;
      }
      UiGenerator uiGenerator = (UiGenerator) navigable;
      Bundle p = uiGenerator.getParameters();
      UiContentStyle style = UiParams.getStyle(p, UiContentStyle.PAGE);
      if (!style.equals(UiContentStyle.MODAL)) {
        isModal = false;
        break;
      }
    }

    return isModal;
  }
}
