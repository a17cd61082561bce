/*
 * Circular add-to-cart button that swaps between a tappable button and a progress spinner. The
 * state setter applies visibility, background and clickability, and the click handler, focus
 * listener and event-hub subscriptions change the button only by assigning state. A tap moves to
 * LOADING and emits an event, and any success or failure event returns it to NORMAL.
 */
package com.a9.fez.ui.components.atc

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.OnFocusChangeListener

import com.a9.fez.R
import com.a9.fez.helpers.ARFezMetricsHelper
import com.a9.fez.ui.components.LoadingButton
import com.a9.fez.ui.eventhub.FezATCEventBundle
import com.a9.fez.ui.eventhub.FezATCEventHub
import com.a9.fez.ui.eventhub.FezATCOrigin

class AddToCartCircularButtonView(
  context: Context,
  attrs: AttributeSet
) : LoadingButton(
  context,
  attrs
) {
  /**
   * Assigning state, even the same value, reapplies its visuals; FOCUSED only swaps the background
   * and leaves visibility and clickability as the previous state set them.
   */
  var state = AddToCartButtonState.NORMAL
    set(state) {
      field = state
      when (field) {
        AddToCartButtonState.LOADING -> {
          progressBarContainer.visibility = View.VISIBLE
          button.visibility = View.GONE
        }
        AddToCartButtonState.NORMAL -> {
          progressBarContainer.visibility = View.GONE
          button.visibility = View.VISIBLE
          button.background = context.resources.getDrawable(
            R.drawable.atc_button_round,
            null
          )
          button.isClickable = true
          buttonContainer.isFocusable = true
        }
        AddToCartButtonState.DISABLED -> {
          progressBarContainer.visibility = View.GONE
          button.visibility = View.VISIBLE
          button.background =
            context.resources.getDrawable(
              R.drawable.atc_button_round_disabled,
              null
            )
          button.isClickable = false
          buttonContainer.isFocusable = false
        }
        AddToCartButtonState.FOCUSED -> button.background =
          context.resources.getDrawable(
            R.drawable.atc_button_round_focused,
            null
          )
        else -> {
        }
      }
    }

  init {
    init()
    // Sets the normal round background directly, without going through the state setter, to match
    // the NORMAL default.
    button.background = context.resources.getDrawable(R.drawable.atc_button_round, null)
    button.contentDescription = context.getString(R.string.ARKitContentDescriptionATCButton)
    progressBarContainer.background =
      context.resources.getDrawable(
        R.drawable.atc_button_round_loading,
        null
      )
    progressBar.background = context.resources.getDrawable(R.drawable.circular, null)

    button.setOnClickListener {
      // Only a NORMAL or FOCUSED button emits. Switching to LOADING first makes repeat taps do nothing until
      // a success or failure event restores NORMAL.
      if (state == AddToCartButtonState.NORMAL || state == AddToCartButtonState.FOCUSED) {
        state = AddToCartButtonState.LOADING
        ARFezMetricsHelper.getInstance().setAddToCartUIComponent("ProductSheet")

        FezATCEventHub.emitAddToCart(FezATCEventBundle(FezATCOrigin.PRODUCT_SHEET))
      }
    }
    button.onFocusChangeListener =
      OnFocusChangeListener { _: View?, hasFocus: Boolean ->
        onFocusChanged(
          hasFocus
        )
      }
    // Subscribed once per instance; the handlers ignore the event's origin, so any add-to-cart
    // result resets this button.
    setUpATCResponseSubscribers()
  }

  private fun onFocusChanged(hasFocus: Boolean) {
    // Ignores focus changes while disabled or loading, so focus cannot make a disabled button look
    // active or hide the spinner.
    if (state == AddToCartButtonState.DISABLED || state == AddToCartButtonState.LOADING) return
    state = if (hasFocus) {
      AddToCartButtonState.FOCUSED
    } else {
      AddToCartButtonState.NORMAL
    }
  }

  private fun setUpATCResponseSubscribers() {
    FezATCEventHub.atcFailedSubject.subscribe { state = AddToCartButtonState.NORMAL }
    FezATCEventHub.atcSuccessSubject.subscribe { state = AddToCartButtonState.NORMAL }
  }
}
