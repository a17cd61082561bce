/*
 * Shows a product's star rating, numeric rating and review count as one row, and hides all three
 * when the product has no review count. The init block inflates the layout into this LinearLayout
 * and caches the three child views. setRating fills those views and then installs accessibility
 * delegates that read their current values. setColorOnDrawerTheme only retints the two text views
 * and does not depend on setRating.
 */
package com.a9.fez.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.a9.fez.R
import com.a9.fez.datamodels.ARProduct
import com.a9.fez.ui.components.ingressawarebrowser.DrawerTheme

import java.text.NumberFormat
import java.util.Locale

class RatingStarsWithReviewCount @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  /**
   * All three views are found once in init and reused by every later call.
   */
  private val reviewCountView: TextView
  private val ratingBarView: RatingBar
  private val ratingValueView: TextView
  /**
   * Applied with the default locale, so 4.46 becomes "4.5" in English locales and "4,5" where a
   * comma is the decimal separator.
   */
  private val ratingValueStringFormat = "%.1f"

  init {

    // Passing this as the root attaches the inflated children directly to this LinearLayout, so
    // layout is the row itself and the lookups below search it.
    val layout: View =
      LayoutInflater.from(context).inflate(R.layout.rating_stars_with_review_count, this)
    reviewCountView = layout.findViewById(R.id.product_info_rating_count)
    ratingBarView = layout.findViewById(R.id.product_info_rating)
    ratingValueView = layout.findViewById(R.id.product_info_rating_value)
  }

  fun setRating(arProduct: ARProduct) {
    val reviewCount = arProduct.totalReviewCount

    // A null or empty count hides the whole row, including the stars and the rating value, even
    // when the product has a rating; while hidden, the views keep any text from an earlier
    // product.
    if (reviewCount.isNullOrEmpty()) {
      setRatingViewVisibility(GONE)
    } else {
      // Uses the default locale's grouping, so "12345" shows as "12,345" under an English locale.
      reviewCountView.text = NumberFormat.getNumberInstance(Locale.getDefault())
        .format(reviewCount.toInt())
      ratingBarView.rating = arProduct.rating.toFloat()
      // Reads the rating back from the bar after setting it, so the description uses the value the
      // bar holds.
      ratingBarView.contentDescription =
        String.format(
          context.getString(R.string.ARKitContentDescriptionRatingBarStars),
          ratingBarView.rating
        )
      ratingValueView.text = String.format(ratingValueStringFormat, arProduct.rating)
      setRatingViewVisibility(VISIBLE)
      // Runs after the texts are set; each call installs new delegates that replace the previous
      // ones.
      setPropertiesForAccessibility()
    }
  }

  /**
   * The dark drawer gets the light text colors and the light drawer the dark ones, so the text
   * contrasts with the background; any other theme keeps the current colors, and the stars are
   * never recolored.
   */
  fun setColorOnDrawerTheme(theme: DrawerTheme) {
    when (theme) {
      DrawerTheme.DARK -> {
        reviewCountView.setTextColor(context.getColor(R.color.review_count_color_light))
        ratingValueView.setTextColor(context.getColor(R.color.rating_value_text_color_light))
      }
      DrawerTheme.LIGHT -> {
        reviewCountView.setTextColor(context.getColor(R.color.review_count_color_dark))
        ratingValueView.setTextColor(context.getColor(R.color.rating_value_text_color_dark))
      }
      else -> {
      }
    }
  }

  /**
   * Keeps the three views visible or hidden together.
   */
  private fun setRatingViewVisibility(visibility: Int) {
    reviewCountView.visibility = visibility
    ratingBarView.visibility = visibility
    ratingValueView.visibility = visibility
  }

  /**
   * Each delegate builds its node info only when accessibility asks for it, using the view's
   * current text or rating, and removes the click action so screen readers don't offer a tap. The
   * views are marked long-clickable, but no long-click listener is set here.
   */
  private fun setPropertiesForAccessibility() {
    ratingBarView.isLongClickable = true
    reviewCountView.isLongClickable = true
    ratingValueView.isLongClickable = true
    ViewCompat.setAccessibilityDelegate(reviewCountView, object : AccessibilityDelegateCompat() {
      override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
      ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.contentDescription = reviewCountView.text
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
      }
    })
    ViewCompat.setAccessibilityDelegate(ratingBarView, object : AccessibilityDelegateCompat() {
      override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
      ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.contentDescription =
          String.format(
            context.getString(R.string.ARKitContentDescriptionRatingBarStars),
            ratingBarView.rating
          )
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
      }
    })
    ViewCompat.setAccessibilityDelegate(ratingValueView, object : AccessibilityDelegateCompat() {
      override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
      ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.contentDescription = ratingValueView.text
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
      }
    })
  }
}
