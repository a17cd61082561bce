package com.amazon.mShop.chrome.layout

/**
 * The main content's behaviour while the bottom tabs hide on scroll: the content reaches down
 * behind the bottom bars, which slide over it.
 */
class FragmentSwitchViewAutoHideBehavior(
    shouldInsetBehindSystemBars: Boolean,
    isHomepage: Boolean,
    shouldInsetBehindAppBar: Boolean
) : FragmentSwitchViewBehavior(shouldInsetBehindSystemBars, isHomepage, shouldInsetBehindAppBar)
