/*
 * Restyles the bottom search bar's views as a live animation state moves through START, ANIMATING
 * and STOP. updateLiveAnimationState dispatches on the state. START clears the text and swaps the
 * edit frame's border, height and top margin, the text padding and the icons for the animation
 * drawables. ANIMATING only swaps the listening icon's image, and STOP writes saved values back.
 * View lookups run on the calling thread, but every view change is posted to the main looper, so
 * it runs later and in posting order. The pre-animation border, height, top margin, left padding
 * and hint live in fields of this singleton between START and STOP, so a correct restore depends
 * on a START having recorded them first.
 */
package com.amazon.mShop.chrome.bottomSearchBar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.amazon.mShop.alexa.api.AlexaService
import com.amazon.mShop.chrome.R
import com.amazon.mShop.searchentry.api.LiveAnimationState
import com.amazon.platform.service.ShopKitProvider

import javax.inject.Inject
import javax.inject.Singleton

/**
 * A singleton class with methods to update the views UI to show different states
 * of the bottom search bar LA button.
 */
@Singleton
class BottomSearchBarAnimationController @Inject constructor() {
    /**
     * Values seen before the animation restyling, written back by the restore methods on STOP.
     * Until a START records them, the numbers stay 0, the border null and the hint empty, and a
     * STOP writes exactly those.
     */
    private var defaultSearchEditFrameBorder: Drawable? = null
    private var defaultSearchEditFrameHeight: Int = 0
    private var defaultSearchEditFrameTopMargin: Int = 0
    private var defaultLeftPadding: Int = 0
    private var defaultHint: CharSequence? = EMPTY_TEXT

    fun updateLiveAnimationState(liveAnimationState: LiveAnimationState, bottomSearchBar: ViewGroup) {
        // Any other state falls to the else branch and changes nothing.
        when (liveAnimationState.state) {
            LiveAnimationState.State.START -> setSearchBarToWaiting(liveAnimationState, bottomSearchBar)
            LiveAnimationState.State.ANIMATING ->
                setSearchBarToAnimating(liveAnimationState, bottomSearchBar)
            LiveAnimationState.State.STOP -> resetSearchBarStyle(bottomSearchBar)
            else -> {}
        }
    }

    private fun setSearchBarToWaiting(liveAnimationState: LiveAnimationState, viewGroup: ViewGroup) {
        val context = liveAnimationState.context
        // The casts are nullable, so a null entry leaves that view with no image or background
        // instead of throwing.
        val borderDrawable = liveAnimationState.drawables.get("DRW_BORDER") as Drawable?
        val animationDrawable = liveAnimationState.drawables.get("DRW_ANIMATION") as Drawable?
        val stopVoiceDrawable = liveAnimationState.drawables.get("DRW_CANCEL") as Drawable?

        clearText(viewGroup)
        // clearText and this method each post their own runnable before the styling runnable
        // below. Because posts to one looper run in order, the hint is saved and replaced and the
        // ellipsis moved before the frame and icons are restyled.
        updateSearchBarToTruncateBeginningOfLongText(viewGroup)

        // One runnable applies all the remaining restyling in a single main-thread pass.
        createMainThreadHandler().post {
            setSearchEditFrameStyle(context, borderDrawable, viewGroup)
            setTextViewStyle(context, viewGroup)
            setListeningIconStyle(animationDrawable, viewGroup)
            hideDefaultButtons(viewGroup)
            setStopVoiceIconStyle(stopVoiceDrawable, viewGroup)
        }
    }

    /**
     * Only the listening icon's image changes here. The frame, padding and hidden buttons set by
     * START stay as they are.
     */
    private fun setSearchBarToAnimating(liveAnimationState: LiveAnimationState, viewGroup: ViewGroup) {
        val animationDrawable = liveAnimationState.drawables.get("DRW_ANIMATION") as Drawable?
        val listeningIcon =
            viewGroup.findViewById<ImageView>(R.id.bottom_chrome_bar_listening_icon)

        createMainThreadHandler().post {
            listeningIcon.setImageDrawable(animationDrawable)
        }
    }

    private fun resetSearchBarStyle(viewGroup: ViewGroup) {
        val listeningIcon = viewGroup.findViewById<ImageView>(R.id.bottom_chrome_bar_listening_icon)
        val searchIcon = viewGroup.findViewById<ImageView>(R.id.bottom_chrome_bar_search_icon)
        val searchEditFrame =
            viewGroup.findViewById<LinearLayout>(R.id.bottom_chrome_bar_search_edit_frame)
        val searchTextView =
            viewGroup.findViewById<TextView>(R.id.bottom_chrome_bar_search_text_view)
        val stopVoiceIcon = viewGroup.findViewById<ImageView>(R.id.bottom_chrome_stop_voice_icon)

        // Undoes START in this order: hide the listening icon, show the default buttons, hide and
        // clear the stop icon, then restore the frame and the text view.
        createMainThreadHandler().post {
            removeLiveAnimationButtons(listeningIcon)
            restoreDefaultButtons(searchIcon, viewGroup)
            restoreStopVoiceButtonStyle(stopVoiceIcon)
            restoreSearchEditFrameStyle(searchEditFrame)
            restoreTextViewStyle(searchTextView)
        }
    }

    private fun setSearchEditFrameStyle(
        context: Context,
        borderDrawable: Drawable?,
        viewGroup: ViewGroup,
    ) {
        val searchEditFrame =
            viewGroup.findViewById<LinearLayout>(R.id.bottom_chrome_bar_search_edit_frame)
        // Saved only while still unset, so a second START before STOP does not record the
        // animation border as the default. Height, top margin and left padding are saved only
        // while they differ from the animation values.
        if (defaultSearchEditFrameBorder == null) {
            defaultSearchEditFrameBorder = searchEditFrame.background
        }
        val animationHeight =
            context.resources.getDimensionPixelSize(R.dimen.search_bar_animation_search_edit_frame_height)
        // Example: the frame is 48 px high and the animation height is 40 px. The first START
        // saves 48 and sets 40, and a second START sees 40 and keeps 48.
        if (searchEditFrame.layoutParams.height != animationHeight) {
            defaultSearchEditFrameHeight = searchEditFrame.layoutParams.height
        }
        searchEditFrame.layoutParams.height = animationHeight

        searchEditFrame.background = null
        searchEditFrame.background = borderDrawable
        // Assumes the frame sits in a LinearLayout. Any other params type makes this cast throw
        // ClassCastException inside the posted runnable.
        val searchEditFrameLayoutParams =
            searchEditFrame.layoutParams as LinearLayout.LayoutParams
        val animationTopMargin =
            context.resources.getDimensionPixelSize(R.dimen.search_bar_animation_search_edit_frame_margin_top)
        if (searchEditFrameLayoutParams.topMargin != animationTopMargin) {
            defaultSearchEditFrameTopMargin = searchEditFrameLayoutParams.topMargin
        }
        // Only the top margin changes; the left, right and bottom margins are passed back
        // unchanged.
        searchEditFrameLayoutParams.setMargins(
            searchEditFrameLayoutParams.leftMargin,
            animationTopMargin,
            searchEditFrameLayoutParams.rightMargin,
            searchEditFrameLayoutParams.bottomMargin,
        )
        // The height and margins were changed in place rather than through setLayoutParams, so the
        // frame must be told to measure again.
        searchEditFrame.requestLayout()
    }

    private fun setTextViewStyle(context: Context, viewGroup: ViewGroup) {
        val searchTextView =
            viewGroup.findViewById<TextView>(R.id.bottom_chrome_bar_search_text_view)
        val animationLeftPadding =
            context.resources.getDimensionPixelSize(R.dimen.search_bar_animation_textview_left_padding)
        // Same rule as the frame: the current left padding is saved only while it differs from the
        // animation padding, so a repeated START keeps the first value.
        if (searchTextView.paddingLeft != animationLeftPadding) {
            defaultLeftPadding = searchTextView.paddingLeft
        }
        searchTextView.setPadding(
            animationLeftPadding,
            searchTextView.paddingTop,
            searchTextView.paddingRight,
            searchTextView.paddingBottom,
        )
    }

    private fun setStopVoiceIconStyle(stopVoiceDrawable: Drawable?, viewGroup: ViewGroup) {
        val stopVoiceIcon = viewGroup.findViewById<ImageView>(R.id.bottom_chrome_stop_voice_icon)
        stopVoiceIcon.setImageDrawable(stopVoiceDrawable)
        stopVoiceIcon.visibility = View.VISIBLE
        // Raised above its siblings so it is drawn over the restyled frame and can receive taps.
        stopVoiceIcon.bringToFront()
        stopVoiceIcon.isClickable = true
        stopVoiceIcon.setOnClickListener {
            // The Alexa service is looked up when the icon is tapped, not when the listener is
            // set.
            ShopKitProvider.getService(AlexaService::class.java).cancelAlexa()
        }
    }

    private fun setListeningIconStyle(animationDrawable: Drawable?, viewGroup: ViewGroup) {
        val listeningIcon = viewGroup.findViewById<ImageView>(R.id.bottom_chrome_bar_listening_icon)
        listeningIcon.setImageDrawable(animationDrawable)
        listeningIcon.visibility = View.VISIBLE
    }

    private fun hideDefaultButtons(viewGroup: ViewGroup) {
        val searchIcon = viewGroup.findViewById<ImageView>(R.id.bottom_chrome_bar_search_icon)
        val voiceIcon = viewGroup.findViewById<View>(R.id.bottom_chrome_search_voice_icon)
        val cameraIcon = viewGroup.findViewById<View>(R.id.bottom_chrome_search_camera_icon)
        // GONE rather than INVISIBLE, so the hidden buttons give up their space in the layout.
        searchIcon.visibility = View.GONE
        cameraIcon.visibility = View.GONE
        voiceIcon.visibility = View.GONE
    }

    private fun removeLiveAnimationButtons(listeningIcon: ImageView) {
        listeningIcon.visibility = View.GONE
    }

    /**
     * All three buttons are made VISIBLE whatever their visibility was before START.
     */
    private fun restoreDefaultButtons(searchIcon: ImageView, viewGroup: ViewGroup) {
        val voiceIcon = viewGroup.findViewById<View>(R.id.bottom_chrome_search_voice_icon)
        val cameraIcon = viewGroup.findViewById<View>(R.id.bottom_chrome_search_camera_icon)
        searchIcon.visibility = View.VISIBLE
        cameraIcon.visibility = View.VISIBLE
        voiceIcon.visibility = View.VISIBLE
    }

    private fun restoreStopVoiceButtonStyle(stopVoiceIcon: ImageView) {
        stopVoiceIcon.visibility = View.GONE
        stopVoiceIcon.setImageDrawable(null)
    }

    private fun restoreSearchEditFrameStyle(searchEditFrame: LinearLayout) {
        // Written into the existing params; the requestLayout at the end makes it take effect.
        searchEditFrame.layoutParams.height = defaultSearchEditFrameHeight
        searchEditFrame.background = null
        searchEditFrame.background = defaultSearchEditFrameBorder
        val searchEditFrameLayoutParams = searchEditFrame.layoutParams as LinearLayout.LayoutParams
        searchEditFrameLayoutParams.setMargins(
            searchEditFrameLayoutParams.leftMargin,
            defaultSearchEditFrameTopMargin,
            searchEditFrameLayoutParams.rightMargin,
            searchEditFrameLayoutParams.bottomMargin,
        )
        searchEditFrame.requestLayout()
    }

    private fun restoreTextViewStyle(searchTextView: TextView) {
        searchTextView.setPadding(
            defaultLeftPadding,
            searchTextView.paddingTop,
            searchTextView.paddingRight,
            searchTextView.paddingBottom,
        )
        // Undoes the START ellipsis set in updateSearchBarToTruncateBeginningOfLongText by putting
        // back truncation at the end.
        searchTextView.ellipsize = TextUtils.TruncateAt.END
        searchTextView.hint = defaultHint
    }

    /**
     * Each call builds a new Handler on the main looper, so posts made from any thread run on the
     * UI thread.
     */
    fun createMainThreadHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

    private fun clearText(viewGroup: ViewGroup) {
        val searchTextView = viewGroup.findViewById<TextView>(R.id.bottom_chrome_bar_search_text_view)

        // The safe calls make this runnable do nothing when the bar has no search text view.
        createMainThreadHandler().post {
            searchTextView?.text = EMPTY_TEXT
            val listeningHint = BottomSearchBarUtil.getSearchBarListeningHint()
            // The current hint is saved only while it differs from the listening hint, so a second
            // START does not record the listening hint as the default.
            if (!TextUtils.equals(searchTextView?.hint, listeningHint)) {
                defaultHint = searchTextView?.hint
            }
            searchTextView?.hint = listeningHint
        }
    }

    /**
     * During START, long text is cut at its beginning, so its end stays visible.
     */
    private fun updateSearchBarToTruncateBeginningOfLongText(viewGroup: ViewGroup) {
        val searchTextView = viewGroup.findViewById<TextView>(R.id.bottom_chrome_bar_search_text_view)

        createMainThreadHandler().post {
            searchTextView?.ellipsize = TextUtils.TruncateAt.START
        }
    }

    companion object {
        private const val EMPTY_TEXT = ""
    }
}
