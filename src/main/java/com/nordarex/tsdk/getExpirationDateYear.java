/*
 * Serves fixed lists of setVerticalScrollbarTrackDrawable values, built once during class
 * initialisation from static setFadingEdgeLength calls, through eight static accessors that each
 * return one shared list. Every accessor also updates two private static counters. Six of them
 * read primaryCounter and write secondaryCounter, while valueOf and Terminal read secondaryCounter
 * and write primaryCounter. Each write adds a constant chosen so that primaryCounter stays odd and
 * secondaryCounter stays even. Every exception branch in the class fires only when that parity is
 * broken, so the accessors return normally whatever order they are called in.
 */
package com.nordarex.tsdk;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Holds fixed lists of {@link setVerticalScrollbarTrackDrawable} entries. The arithmetic on the two
 * counters only pads the control flow; each accessor returns its list unchanged.
 */
public final class getExpirationDateYear {
    /**
     * Starts odd and must stay odd. Only valueOf and Terminal write it, each as (secondaryCounter
     * + odd constant) % 128, and secondaryCounter is kept even. Both counters stay within 0..127
     * because every write is (counter + k) % 128, with the counter already in that range and k
     * between 1 and 115. The sum therefore never goes negative or overflows an int, and the
     * remainder is never negative.
     */
    private static int primaryCounter = 1;
    /**
     * Holds the only instance of this class. It is created before the list fields below, which
     * does no harm because the private constructor is empty and touches no state.
     */
    public static final getExpirationDateYear INSTANCE = new getExpirationDateYear();
    /**
     * Returned by values(). Java evaluates the array initializer left to right, so the list order
     * matches the source order. If any setFadingEdgeLength call throws, initialisation of this
     * whole class fails, and the first use of the class reports ExceptionInInitializerError.
     */
    private static final List<setVerticalScrollbarTrackDrawable> valuesList = CollectionsKt.listOf(new setVerticalScrollbarTrackDrawable[]{setFadingEdgeLength.initialise$default(), setFadingEdgeLength.getTotalElapsedTimeout(), setFadingEdgeLength.setRedactedLogger(), setFadingEdgeLength.TerminalSdk$Configuration(), setFadingEdgeLength.getProcessingTimeout(), setFadingEdgeLength.TerminalSdk$Configuration$Companion(), setFadingEdgeLength.TerminalSession(), setFadingEdgeLength.getBeepVolume(), setFadingEdgeLength.AuthorisationCallbackKt(), setFadingEdgeLength.deactivate(), setFadingEdgeLength.getCardData(), setFadingEdgeLength.getPublicKey(), setFadingEdgeLength.getPrivateKeyMemento(), setFadingEdgeLength.getResponseHandler(), setFadingEdgeLength.getPayload(), setFadingEdgeLength.getIssuerData(), setFadingEdgeLength.getExpirationDateMonth(), setFadingEdgeLength.setExpirationDateYear(), setFadingEdgeLength.setExpirationDateMonth(), setFadingEdgeLength.getExpirationDateYear(), setFadingEdgeLength.junkify(), setFadingEdgeLength.GetCardDataErrorCause(), setFadingEdgeLength.getException(), setFadingEdgeLength.GetCardDataFailed(), setFadingEdgeLength.complete(), setFadingEdgeLength.ServiceRequestCallbackKt(), setFadingEdgeLength.SessionActivationFailureCause(), setFadingEdgeLength.TerminalCreationFailureCause(), setFadingEdgeLength.TerminalCreationFailure(), setFadingEdgeLength.TerminalCallbackKt(), setFadingEdgeLength.TerminalLogger(), setFadingEdgeLength.TransactionCompleted(), setFadingEdgeLength.TerminalServicesRequest(), setFadingEdgeLength.TerminalSessionCallbackKt(), setFadingEdgeLength.TransactionApproved(), setFadingEdgeLength.TransactionFailed(), setFadingEdgeLength.getProcessingResult(), setFadingEdgeLength.TransactionResult(), setFadingEdgeLength.TransactionProcessingResult(), setFadingEdgeLength.UiMessage(), setFadingEdgeLength.ValueQualifier(), setFadingEdgeLength.UiMessageCallbackKt(), setFadingEdgeLength.CardScheme(), setFadingEdgeLength.TerminalException(), setFadingEdgeLength.CurrencyKt(), setFadingEdgeLength.getNumericCode(), setFadingEdgeLength.getAmount(), setFadingEdgeLength.TransactionParameters(), setFadingEdgeLength.getType(), setFadingEdgeLength.getRedactedMessage(), setFadingEdgeLength.setContentView(), setFadingEdgeLength.getRrn(), setFadingEdgeLength.registerForContextMenu(), setFadingEdgeLength.onOptionsItemSelected(), setFadingEdgeLength.onContextItemSelected(), setFadingEdgeLength.setFadingEdgeLength(), setFadingEdgeLength.setHorizontalScrollbarThumbDrawable(), setFadingEdgeLength.setHorizontalScrollbarTrackDrawable(), setFadingEdgeLength.setVerticalScrollbarThumbDrawable(), setFadingEdgeLength.setOnScrollChangeListener(), setFadingEdgeLength.setOnFocusChangeListener(), setFadingEdgeLength.setOnClickListener(), setFadingEdgeLength.setOnKeyListener(), setFadingEdgeLength.setRevealOnFocusHint(), setFadingEdgeLength.setOnGenericMotionListener(), setFadingEdgeLength.setAccessibilityPaneTitle(), setFadingEdgeLength.GetCardDataCancelled(), setFadingEdgeLength.GetCardDataCompleted(), setFadingEdgeLength.setContentCaptureSession(), setFadingEdgeLength.setImportantForAutofill(), setFadingEdgeLength.setAccessibilityTraversalBefore(), setFadingEdgeLength.setStateDescription(), setFadingEdgeLength.setAccessibilityTraversalAfter(), setFadingEdgeLength.setContentDescription(), setFadingEdgeLength.setLabelFor(), setFadingEdgeLength.setDrawingCacheQuality(), setFadingEdgeLength.setNextFocusLeftId(), setFadingEdgeLength.setScrollContainer(), setFadingEdgeLength.setNextFocusRightId(), setFadingEdgeLength.setKeepScreenOn(), setFadingEdgeLength.setNextClusterForwardId(), setFadingEdgeLength.setOnApplyWindowInsetsListener(), setFadingEdgeLength.setNextFocusDownId(), setFadingEdgeLength.setNextFocusForwardId(), setFadingEdgeLength.setNextFocusUpId(), setFadingEdgeLength.setSystemGestureExclusionRects(), setFadingEdgeLength.setEnabled(), setFadingEdgeLength.setVisibility(), setFadingEdgeLength.setFitsSystemWindows(), setFadingEdgeLength.setWindowInsetsAnimationCallback(), setFadingEdgeLength.setSoundEffectsEnabled(), setFadingEdgeLength.setFocusable(), setFadingEdgeLength.setAutofillHints(), setFadingEdgeLength.setFocusableInTouchMode(), setFadingEdgeLength.setHapticFeedbackEnabled(), setFadingEdgeLength.setLayoutDirection(), setFadingEdgeLength.setHasTransientState(), setFadingEdgeLength.setClickable(), setFadingEdgeLength.setWillNotDraw(), setFadingEdgeLength.setWillNotCacheDrawing(), setFadingEdgeLength.setFilterTouchesWhenObscured(), setFadingEdgeLength.setLongClickable(), setFadingEdgeLength.setSaveEnabled(), setFadingEdgeLength.setPressed(), setFadingEdgeLength.setContextClickable(), setFadingEdgeLength.setFocusedByDefault(), setFadingEdgeLength.setAccessibilityHeading(), setFadingEdgeLength.setKeyboardNavigationCluster(), setFadingEdgeLength.setScreenReaderFocusable(), setFadingEdgeLength.setSaveFromParentEnabled(), setFadingEdgeLength.setDefaultFocusHighlightEnabled(), setFadingEdgeLength.setHovered(), setFadingEdgeLength.setImportantForAccessibility(), setFadingEdgeLength.setTransitionVisibility(), setFadingEdgeLength.setAccessibilityLiveRegion(), setFadingEdgeLength.setTouchDelegate(), setFadingEdgeLength.setScrollY(), setFadingEdgeLength.setRotation(), setFadingEdgeLength.setCameraDistance(), setFadingEdgeLength.setScrollX(), setFadingEdgeLength.setScaleY(), setFadingEdgeLength.setRotationX(), setFadingEdgeLength.setRotationY(), setFadingEdgeLength.setScaleX(), setFadingEdgeLength.setPivotX(), setFadingEdgeLength.setAlpha(), setFadingEdgeLength.setForceDarkAllowed(), setFadingEdgeLength.setTop(), setFadingEdgeLength.setTransitionAlpha(), setFadingEdgeLength.setPivotY(), setFadingEdgeLength.setRight(), setFadingEdgeLength.setY(), setFadingEdgeLength.setBottom(), setFadingEdgeLength.setX(), setFadingEdgeLength.setLeft(), setFadingEdgeLength.setElevation(), setFadingEdgeLength.setTranslationX(), setFadingEdgeLength.setTranslationY(), setFadingEdgeLength.setZ(), setFadingEdgeLength.setTranslationZ(), setFadingEdgeLength.setOutlineSpotShadowColor(), setFadingEdgeLength.setStateListAnimator(), setFadingEdgeLength.setAnimationMatrix(), setFadingEdgeLength.setOutlineProvider(), setFadingEdgeLength.setClipToOutline()});
    /**
     * Returned by valueOf(). It is built during class initialisation in the same left-to-right
     * order as the other lists, before the static block runs.
     */
    private static final List<setVerticalScrollbarTrackDrawable> valueOfList = CollectionsKt.listOf(new setVerticalScrollbarTrackDrawable[]{setFadingEdgeLength.TerminalSdk$Configuration(), setFadingEdgeLength.getProcessingTimeout(), setFadingEdgeLength.TerminalSdk$Configuration$Companion(), setFadingEdgeLength.deactivate(), setFadingEdgeLength.startTransaction(), setFadingEdgeLength.getCardData(), setFadingEdgeLength.getPublicKey(), setFadingEdgeLength.getPrivateKeyMemento(), setFadingEdgeLength.AuthorisationResponse(), setFadingEdgeLength.getEncryptedTransactionData(), setFadingEdgeLength.getResponseHandler(), setFadingEdgeLength.getPayload(), setFadingEdgeLength.getIssuerData(), setFadingEdgeLength.getExpirationDateMonth(), setFadingEdgeLength.setExpirationDateYear(), setFadingEdgeLength.junkify$sdk_android_release(), setFadingEdgeLength.getInterBankAccountNumber(), setFadingEdgeLength.GetCardDataCancelled(), setFadingEdgeLength.GetCardDataCompleted(), setFadingEdgeLength.GetCardDataErrorCause(), setFadingEdgeLength.getError(), setFadingEdgeLength.getException(), setFadingEdgeLength.GetCardDataFailed(), setFadingEdgeLength.complete(), setFadingEdgeLength.GetCardDataResultCallbackKt(), setFadingEdgeLength.getCause(), setFadingEdgeLength.TerminalCreationFailureCause(), setFadingEdgeLength.TerminalCallbackKt(), setFadingEdgeLength.TransactionCancelled(), setFadingEdgeLength.TransactionApproved(), setFadingEdgeLength.TransactionErrorCause(), setFadingEdgeLength.TransactionFailed(), setFadingEdgeLength.getProcessingResult(), setFadingEdgeLength.getHoldTime(), setFadingEdgeLength.getId(), setFadingEdgeLength.getValue(), setFadingEdgeLength.ValueQualifier(), setFadingEdgeLength.UiMessageId(), setFadingEdgeLength.UiMessageCallbackKt(), setFadingEdgeLength.getPreferredLanguage(), setFadingEdgeLength.CurrencyKt(), setFadingEdgeLength.TerminalErrorCodes$Invocation(), setFadingEdgeLength.TransactionType(), setFadingEdgeLength.getRedactedMessage(), setFadingEdgeLength.getApplicationFilteringSelectors(), setFadingEdgeLength.registerForContextMenu(), setFadingEdgeLength.openContextMenu(), setFadingEdgeLength.setFadingEdgeLength(), setFadingEdgeLength.setVerticalScrollbarThumbDrawable(), setFadingEdgeLength.setOnScrollChangeListener(), setFadingEdgeLength.setOnClickListener(), setFadingEdgeLength.setRevealOnFocusHint(), setFadingEdgeLength.setOnGenericMotionListener(), setFadingEdgeLength.setOnDragListener(), setFadingEdgeLength.setAccessibilityPaneTitle(), setFadingEdgeLength.setHorizontalScrollBarEnabled(), setFadingEdgeLength.setHorizontalFadingEdgeEnabled(), setFadingEdgeLength.setLayoutParams(), setFadingEdgeLength.setVerticalFadingEdgeEnabled(), setFadingEdgeLength.setOutlineAmbientShadowColor(), setFadingEdgeLength.setScrollBarDefaultDelayBeforeFade(), setFadingEdgeLength.setVerticalScrollBarEnabled(), setFadingEdgeLength.setScrollbarFadingEnabled(), setFadingEdgeLength.setScrollBarFadeDuration(), setFadingEdgeLength.setScrollBarSize(), setFadingEdgeLength.setDuplicateParentStateEnabled(), setFadingEdgeLength.setLayerPaint(), setFadingEdgeLength.setScrollBarStyle(), setFadingEdgeLength.setDrawingCacheEnabled(), setFadingEdgeLength.setLayerType(), setFadingEdgeLength.setBackgroundResource(), setFadingEdgeLength.setDrawingCacheBackgroundColor(), setFadingEdgeLength.setLeftTopRightBottom(), setFadingEdgeLength.setClipBounds(), setFadingEdgeLength.setBackgroundColor(), setFadingEdgeLength.setBackgroundTintMode(), setFadingEdgeLength.setBackground(), setFadingEdgeLength.setBackgroundTintList(), setFadingEdgeLength.setBackgroundTintBlendMode(), setFadingEdgeLength.setBackgroundDrawable(), setFadingEdgeLength.setForeground(), setFadingEdgeLength.setForegroundTintMode(), setFadingEdgeLength.setForegroundTintBlendMode(), setFadingEdgeLength.setForegroundTintList(), setFadingEdgeLength.setForegroundGravity(), setFadingEdgeLength.setPadding(), setFadingEdgeLength.setSelected(), setFadingEdgeLength.setPaddingRelative(), setFadingEdgeLength.setId(), setFadingEdgeLength.setActivated()});
    /**
     * Returned by Terminal$DefaultImpls(). It shares many entries with the other lists, but each
     * list is a separate object with its own order.
     */
    private static final List<setVerticalScrollbarTrackDrawable> defaultImplsList = CollectionsKt.listOf(new setVerticalScrollbarTrackDrawable[]{setFadingEdgeLength.initialise$default(), setFadingEdgeLength.getTotalElapsedTimeout(), setFadingEdgeLength.setRedactedLogger(), setFadingEdgeLength.getHapticFeedbackEnabled(), setFadingEdgeLength.TerminalSdk$Configuration(), setFadingEdgeLength.setLogger(), setFadingEdgeLength.getProcessingTimeout(), setFadingEdgeLength.getDiscoveryTimeout(), setFadingEdgeLength.TerminalSdk$Configuration$Companion(), setFadingEdgeLength.TerminalSession(), setFadingEdgeLength.getBeepVolume(), setFadingEdgeLength.AuthorisationRequest(), setFadingEdgeLength.AuthorisationCallbackKt(), setFadingEdgeLength.deactivate(), setFadingEdgeLength.getCardData(), setFadingEdgeLength.getPublicKey(), setFadingEdgeLength.getPrivateKeyMemento(), setFadingEdgeLength.AuthorisationResponse(), setFadingEdgeLength.getEncryptedTransactionData(), setFadingEdgeLength.getResponseHandler(), setFadingEdgeLength.getPayload(), setFadingEdgeLength.getIssuerData(), setFadingEdgeLength.CardData(), setFadingEdgeLength.getCardholderName(), setFadingEdgeLength.getPrimaryAccountNumber(), setFadingEdgeLength.getExpirationDateMonth(), setFadingEdgeLength.setExpirationDateYear(), setFadingEdgeLength.setExpirationDateMonth(), setFadingEdgeLength.getExpirationDateYear(), setFadingEdgeLength.getIssuerId(), setFadingEdgeLength.getInterBankAccountNumber(), setFadingEdgeLength.getBankIdentifierCode(), setFadingEdgeLength.getCardScheme(), setFadingEdgeLength.GetCardDataCancelled(), setFadingEdgeLength.GetCardDataCompleted(), setFadingEdgeLength.getDigitalWalletTap(), setFadingEdgeLength.junkify(), setFadingEdgeLength.GetCardDataErrorCause(), setFadingEdgeLength.getError(), setFadingEdgeLength.getException(), setFadingEdgeLength.GetCardDataFailed(), setFadingEdgeLength.GetCardDataResult(), setFadingEdgeLength.complete(), setFadingEdgeLength.ResponseHandler(), setFadingEdgeLength.LanguagePreference(), setFadingEdgeLength.getCode(), setFadingEdgeLength.GetCardDataResultCallbackKt(), setFadingEdgeLength.ServiceRequestCallbackKt(), setFadingEdgeLength.getCause(), setFadingEdgeLength.SessionActivationFailure(), setFadingEdgeLength.fail(), setFadingEdgeLength.log(), setFadingEdgeLength.TerminalCreationFailureCause(), setFadingEdgeLength.TerminalCreationFailure(), setFadingEdgeLength.TerminalCallbackKt(), setFadingEdgeLength.TerminalLogger(), setFadingEdgeLength.TransactionCancelled(), setFadingEdgeLength.TransactionCompleted(), setFadingEdgeLength.TerminalServicesRequest(), setFadingEdgeLength.TerminalSessionCallbackKt(), setFadingEdgeLength.TransactionApproved(), setFadingEdgeLength.TransactionErrorCause(), setFadingEdgeLength.TransactionFailed(), setFadingEdgeLength.getProcessingResult(), setFadingEdgeLength.TransactionNotAuthorised(), setFadingEdgeLength.TxnResultCallbackKt(), setFadingEdgeLength.TransactionProcessingResult(), setFadingEdgeLength.UiMessage(), setFadingEdgeLength.getValueQualifier(), setFadingEdgeLength.getHoldTime(), setFadingEdgeLength.getId(), setFadingEdgeLength.getValue(), setFadingEdgeLength.ValueQualifier(), setFadingEdgeLength.UiMessageId(), setFadingEdgeLength.UiMessageCallbackKt(), setFadingEdgeLength.getPreferredLanguage(), setFadingEdgeLength.TerminalErrorCodes(), setFadingEdgeLength.CardScheme(), setFadingEdgeLength.TerminalException(), setFadingEdgeLength.CurrencyKt(), setFadingEdgeLength.TerminalErrorCodes$Invocation(), setFadingEdgeLength.getErrorCode(), setFadingEdgeLength.getNumericCode(), setFadingEdgeLength.Iso4217Currency(), setFadingEdgeLength.getAmount(), setFadingEdgeLength.TransactionParameters(), setFadingEdgeLength.getType(), setFadingEdgeLength.TransactionType(), setFadingEdgeLength.getRedactedMessage(), setFadingEdgeLength.getApplicationFilteringSelectors(), setFadingEdgeLength.setContentView(), setFadingEdgeLength.getRrn(), setFadingEdgeLength.registerForContextMenu(), setFadingEdgeLength.openContextMenu(), setFadingEdgeLength.onOptionsItemSelected(), setFadingEdgeLength.unregisterForContextMenu(), setFadingEdgeLength.onContextItemSelected(), setFadingEdgeLength.setFadingEdgeLength(), setFadingEdgeLength.setHorizontalScrollbarThumbDrawable(), setFadingEdgeLength.setHorizontalScrollbarTrackDrawable(), setFadingEdgeLength.setVerticalScrollbarThumbDrawable(), setFadingEdgeLength.setVerticalScrollbarTrackDrawable(), setFadingEdgeLength.setScrollIndicators(), setFadingEdgeLength.setOnScrollChangeListener(), setFadingEdgeLength.setOnFocusChangeListener(), setFadingEdgeLength.setOnClickListener(), setFadingEdgeLength.setVerticalScrollbarPosition(), setFadingEdgeLength.setOnTouchListener(), setFadingEdgeLength.setOnLongClickListener(), setFadingEdgeLength.setOnContextClickListener(), setFadingEdgeLength.setOnCreateContextMenuListener(), setFadingEdgeLength.setOnKeyListener(), setFadingEdgeLength.setRevealOnFocusHint(), setFadingEdgeLength.setOnGenericMotionListener(), setFadingEdgeLength.setOnHoverListener(), setFadingEdgeLength.setAccessibilityPaneTitle(), setFadingEdgeLength.setMinimumHeight(), setFadingEdgeLength.setAnimation(), setFadingEdgeLength.setSystemUiVisibility(), setFadingEdgeLength.setTag(), setFadingEdgeLength.setMinimumWidth(), setFadingEdgeLength.setTextDirection(), setFadingEdgeLength.setOverScrollMode(), setFadingEdgeLength.setOnSystemUiVisibilityChangeListener(), setFadingEdgeLength.setNestedScrollingEnabled(), setFadingEdgeLength.setTextAlignment(), setFadingEdgeLength.setDescendantFocusability(), setFadingEdgeLength.setTooltipText(), setFadingEdgeLength.setOnCapturedPointerListener(), setFadingEdgeLength.setTransitionName(), setFadingEdgeLength.setPointerIcon(), setFadingEdgeLength.setMotionEventSplittingEnabled(), setFadingEdgeLength.setClipToPadding(), setFadingEdgeLength.setTransitionGroup()});
    /**
     * Returned by Terminal().
     */
    private static final List<setVerticalScrollbarTrackDrawable> terminalList = CollectionsKt.listOf(new setVerticalScrollbarTrackDrawable[]{setFadingEdgeLength.TerminalSdk$Configuration(), setFadingEdgeLength.getProcessingTimeout(), setFadingEdgeLength.TerminalSdk$Configuration$Companion(), setFadingEdgeLength.AuthorisationCallbackKt(), setFadingEdgeLength.deactivate(), setFadingEdgeLength.startTransaction(), setFadingEdgeLength.getCardData(), setFadingEdgeLength.getPublicKey(), setFadingEdgeLength.getPrivateKeyMemento(), setFadingEdgeLength.AuthorisationResponse(), setFadingEdgeLength.getEncryptedTransactionData(), setFadingEdgeLength.getResponseHandler(), setFadingEdgeLength.getPayload(), setFadingEdgeLength.getIssuerData(), setFadingEdgeLength.getPrimaryAccountNumber(), setFadingEdgeLength.getExpirationDateMonth(), setFadingEdgeLength.setExpirationDateYear(), setFadingEdgeLength.setExpirationDateMonth(), setFadingEdgeLength.getExpirationDateYear(), setFadingEdgeLength.getDigitalWalletTap(), setFadingEdgeLength.GetCardDataErrorCause(), setFadingEdgeLength.getException(), setFadingEdgeLength.GetCardDataFailed(), setFadingEdgeLength.complete(), setFadingEdgeLength.GetCardDataResultCallbackKt(), setFadingEdgeLength.ServiceRequestCallbackKt(), setFadingEdgeLength.getCause(), setFadingEdgeLength.TerminalLogger(), setFadingEdgeLength.TransactionApproved(), setFadingEdgeLength.TransactionFailed(), setFadingEdgeLength.getProcessingResult(), setFadingEdgeLength.ValueQualifier(), setFadingEdgeLength.CardScheme(), setFadingEdgeLength.CurrencyKt(), setFadingEdgeLength.getNumericCode(), setFadingEdgeLength.Iso4217Currency(), setFadingEdgeLength.TransactionParameters(), setFadingEdgeLength.getRrn(), setFadingEdgeLength.registerForContextMenu(), setFadingEdgeLength.openContextMenu(), setFadingEdgeLength.onContextItemSelected(), setFadingEdgeLength.setFadingEdgeLength(), setFadingEdgeLength.setVerticalScrollbarThumbDrawable(), setFadingEdgeLength.setOnScrollChangeListener(), setFadingEdgeLength.setOnClickListener(), setFadingEdgeLength.setOnCreateContextMenuListener(), setFadingEdgeLength.setRevealOnFocusHint(), setFadingEdgeLength.setOnGenericMotionListener(), setFadingEdgeLength.setOnDragListener(), setFadingEdgeLength.setAccessibilityPaneTitle(), setFadingEdgeLength.setClipChildren(), setFadingEdgeLength.setTouchscreenBlocksFocus(), setFadingEdgeLength.setOnHierarchyChangeListener(), setFadingEdgeLength.setLayoutAnimation(), setFadingEdgeLength.setAnimationCacheEnabled(), setFadingEdgeLength.setLayoutTransition(), setFadingEdgeLength.setAlwaysDrawnWithCacheEnabled(), setFadingEdgeLength.setHorizontalScrollbarOverlay(), setFadingEdgeLength.setLayoutAnimationListener(), setFadingEdgeLength.setAddStatesFromChildren(), setFadingEdgeLength.setLayoutMode(), setFadingEdgeLength.setPersistentDrawingCache(), setFadingEdgeLength.setHttpAuthUsernamePassword(), setFadingEdgeLength.setInitialScale(), setFadingEdgeLength.setVerticalScrollbarOverlay(), setFadingEdgeLength.setCertificate(), setFadingEdgeLength.setNetworkAvailable(), setFadingEdgeLength.setSafeBrowsingWhitelist(), setFadingEdgeLength.setDownloadListener()});
    /**
     * Returned by activateSession().
     */
    private static final List<setVerticalScrollbarTrackDrawable> sessionList = CollectionsKt.listOf(new setVerticalScrollbarTrackDrawable[]{setFadingEdgeLength.setRedactedLogger(), setFadingEdgeLength.TerminalSdk$Configuration(), setFadingEdgeLength.getProcessingTimeout(), setFadingEdgeLength.TerminalSdk$Configuration$Companion(), setFadingEdgeLength.TerminalSession(), setFadingEdgeLength.AuthorisationCallbackKt(), setFadingEdgeLength.deactivate(), setFadingEdgeLength.startTransaction(), setFadingEdgeLength.getCardData(), setFadingEdgeLength.getPrivateKeyMemento(), setFadingEdgeLength.AuthorisationResponse(), setFadingEdgeLength.getEncryptedTransactionData(), setFadingEdgeLength.getResponseHandler(), setFadingEdgeLength.getPayload(), setFadingEdgeLength.getIssuerData(), setFadingEdgeLength.getPrimaryAccountNumber(), setFadingEdgeLength.getExpirationDateMonth(), setFadingEdgeLength.setExpirationDateYear(), setFadingEdgeLength.setExpirationDateMonth(), setFadingEdgeLength.getExpirationDateYear(), setFadingEdgeLength.junkify$sdk_android_release(), setFadingEdgeLength.getBankIdentifierCode(), setFadingEdgeLength.getCardScheme(), setFadingEdgeLength.getDigitalWalletTap(), setFadingEdgeLength.junkify(), setFadingEdgeLength.GetCardDataErrorCause(), setFadingEdgeLength.getException(), setFadingEdgeLength.GetCardDataFailed(), setFadingEdgeLength.complete(), setFadingEdgeLength.GetCardDataResultCallbackKt(), setFadingEdgeLength.ServiceRequestCallbackKt(), setFadingEdgeLength.getCause(), setFadingEdgeLength.SessionActivationFailureCause(), setFadingEdgeLength.TerminalCreationFailureCause(), setFadingEdgeLength.TerminalCreationFailure(), setFadingEdgeLength.TerminalCallbackKt(), setFadingEdgeLength.TransactionCompleted(), setFadingEdgeLength.TerminalServicesRequest(), setFadingEdgeLength.TerminalSessionCallbackKt(), setFadingEdgeLength.TransactionApproved(), setFadingEdgeLength.TransactionErrorCause(), setFadingEdgeLength.TransactionFailed(), setFadingEdgeLength.getProcessingResult(), setFadingEdgeLength.TransactionResult(), setFadingEdgeLength.TransactionProcessingResult(), setFadingEdgeLength.UiMessage(), setFadingEdgeLength.getValueQualifier(), setFadingEdgeLength.getHoldTime(), setFadingEdgeLength.getId(), setFadingEdgeLength.getValue(), setFadingEdgeLength.ValueQualifier(), setFadingEdgeLength.UiMessageId(), setFadingEdgeLength.UiMessageCallbackKt(), setFadingEdgeLength.getPreferredLanguage(), setFadingEdgeLength.CardScheme(), setFadingEdgeLength.CurrencyKt(), setFadingEdgeLength.getNumericCode(), setFadingEdgeLength.Iso4217Currency(), setFadingEdgeLength.getAmount(), setFadingEdgeLength.TransactionParameters(), setFadingEdgeLength.TransactionType(), setFadingEdgeLength.setContentView(), setFadingEdgeLength.getRrn(), setFadingEdgeLength.registerForContextMenu(), setFadingEdgeLength.openContextMenu(), setFadingEdgeLength.onOptionsItemSelected(), setFadingEdgeLength.onContextItemSelected(), setFadingEdgeLength.setFadingEdgeLength(), setFadingEdgeLength.setVerticalScrollbarThumbDrawable(), setFadingEdgeLength.setOnScrollChangeListener(), setFadingEdgeLength.setOnClickListener(), setFadingEdgeLength.setOnKeyListener(), setFadingEdgeLength.setRevealOnFocusHint(), setFadingEdgeLength.setOnGenericMotionListener(), setFadingEdgeLength.setWebViewClient(), setFadingEdgeLength.setFindListener(), setFadingEdgeLength.setWebViewRenderProcessClient(), setFadingEdgeLength.setWebContentsDebuggingEnabled(), setFadingEdgeLength.setMapTrackballToArrowKeys(), setFadingEdgeLength.setPictureListener(), setFadingEdgeLength.setDataDirectorySuffix(), setFadingEdgeLength.setWebChromeClient(), setFadingEdgeLength.setRendererPriorityPolicy(), setFadingEdgeLength.setChoiceMode(), setFadingEdgeLength.setAdapter(), setFadingEdgeLength.setTextClassifier(), setFadingEdgeLength.setItemChecked(), setFadingEdgeLength.setSmoothScrollbarEnabled(), setFadingEdgeLength.setFastScrollAlwaysVisible(), setFadingEdgeLength.setFastScrollEnabled(), setFadingEdgeLength.setMultiChoiceModeListener(), setFadingEdgeLength.setFastScrollStyle(), setFadingEdgeLength.setScrollingCacheEnabled(), setFadingEdgeLength.setOnScrollListener(), setFadingEdgeLength.setFilterText(), setFadingEdgeLength.setStackFromBottom(), setFadingEdgeLength.setTextFilterEnabled(), setFadingEdgeLength.setVelocityScale(), setFadingEdgeLength.setTranscriptMode(), setFadingEdgeLength.setSelector(), setFadingEdgeLength.setDrawSelectorOnTop(), setFadingEdgeLength.setFriction(), setFadingEdgeLength.setBottomEdgeEffectColor(), setFadingEdgeLength.setRemoteViewsAdapter(), setFadingEdgeLength.setCacheColorHint(), setFadingEdgeLength.setTopEdgeEffectColor(), setFadingEdgeLength.setEdgeEffectColor(), setFadingEdgeLength.setRecyclerListener(), setFadingEdgeLength.setSelectionFromTop(), setFadingEdgeLength.setOnItemSelectedListener(), setFadingEdgeLength.setOnItemClickListener(), setFadingEdgeLength.setOnItemLongClickListener(), setFadingEdgeLength.setOnGroupExpandListener(), setFadingEdgeLength.setEmptyView(), setFadingEdgeLength.setSelection(), setFadingEdgeLength.setChildDivider(), setFadingEdgeLength.setOnGroupCollapseListener(), setFadingEdgeLength.setChildIndicator(), setFadingEdgeLength.setSelectedGroup(), setFadingEdgeLength.setChildIndicatorBounds(), setFadingEdgeLength.setOnGroupClickListener(), setFadingEdgeLength.setOnChildClickListener(), setFadingEdgeLength.setIndicatorBounds(), setFadingEdgeLength.setChildIndicatorBoundsRelative(), setFadingEdgeLength.setGroupIndicator(), setFadingEdgeLength.setSelectionAfterHeaderView()});
    /**
     * Returned by createTerminal().
     */
    private static final List<setVerticalScrollbarTrackDrawable> createTerminalList = CollectionsKt.listOf(new setVerticalScrollbarTrackDrawable[]{setFadingEdgeLength.initialise$default(), setFadingEdgeLength.getTotalElapsedTimeout(), setFadingEdgeLength.setRedactedLogger(), setFadingEdgeLength.getHapticFeedbackEnabled(), setFadingEdgeLength.TerminalSdk$Configuration(), setFadingEdgeLength.setLogger(), setFadingEdgeLength.getProcessingTimeout(), setFadingEdgeLength.getDiscoveryTimeout(), setFadingEdgeLength.TerminalSdk$Configuration$Companion(), setFadingEdgeLength.TerminalSession(), setFadingEdgeLength.getBeepVolume(), setFadingEdgeLength.AuthorisationRequest(), setFadingEdgeLength.AuthorisationCallbackKt(), setFadingEdgeLength.startTransaction(), setFadingEdgeLength.getCardData(), setFadingEdgeLength.getPublicKey(), setFadingEdgeLength.getPrivateKeyMemento(), setFadingEdgeLength.AuthorisationResponse(), setFadingEdgeLength.getEncryptedTransactionData(), setFadingEdgeLength.getIssuerData(), setFadingEdgeLength.CardData(), setFadingEdgeLength.getCardholderName(), setFadingEdgeLength.getPrimaryAccountNumber(), setFadingEdgeLength.getExpirationDateMonth(), setFadingEdgeLength.getExpirationDateYear(), setFadingEdgeLength.getIssuerId(), setFadingEdgeLength.junkify$sdk_android_release(), setFadingEdgeLength.getInterBankAccountNumber(), setFadingEdgeLength.GetCardDataCancelled(), setFadingEdgeLength.GetCardDataCompleted(), setFadingEdgeLength.junkify(), setFadingEdgeLength.getError(), setFadingEdgeLength.getException(), setFadingEdgeLength.GetCardDataFailed(), setFadingEdgeLength.GetCardDataResult(), setFadingEdgeLength.complete(), setFadingEdgeLength.ResponseHandler(), setFadingEdgeLength.LanguagePreference(), setFadingEdgeLength.GetCardDataResultCallbackKt(), setFadingEdgeLength.ServiceRequestCallbackKt(), setFadingEdgeLength.getCause(), setFadingEdgeLength.SessionActivationFailureCause(), setFadingEdgeLength.TerminalLogger(), setFadingEdgeLength.TransactionCancelled(), setFadingEdgeLength.TransactionApproved(), setFadingEdgeLength.TransactionErrorCause(), setFadingEdgeLength.TransactionFailed(), setFadingEdgeLength.getProcessingResult(), setFadingEdgeLength.getUiMessage(), setFadingEdgeLength.getDiscretionaryTagData(), setFadingEdgeLength.TransactionNotAuthorised(), setFadingEdgeLength.TxnResultCallbackKt(), setFadingEdgeLength.getValueQualifier(), setFadingEdgeLength.getHoldTime(), setFadingEdgeLength.getId(), setFadingEdgeLength.getValue(), setFadingEdgeLength.getCurrency(), setFadingEdgeLength.ValueQualifier(), setFadingEdgeLength.UiMessageId(), setFadingEdgeLength.UiMessageCallbackKt(), setFadingEdgeLength.getPreferredLanguage(), setFadingEdgeLength.TerminalErrorCodes(), setFadingEdgeLength.CardScheme(), setFadingEdgeLength.TerminalException(), setFadingEdgeLength.CurrencyKt(), setFadingEdgeLength.TerminalErrorCodes$Invocation(), setFadingEdgeLength.getErrorCode(), setFadingEdgeLength.getNumericCode(), setFadingEdgeLength.Iso4217Currency(), setFadingEdgeLength.getAmount(), setFadingEdgeLength.TransactionParameters(), setFadingEdgeLength.TransactionType(), setFadingEdgeLength.getRedactedMessage(), setFadingEdgeLength.setContentView(), setFadingEdgeLength.getRrn(), setFadingEdgeLength.registerForContextMenu(), setFadingEdgeLength.openContextMenu(), setFadingEdgeLength.onOptionsItemSelected(), setFadingEdgeLength.unregisterForContextMenu(), setFadingEdgeLength.onContextItemSelected(), setFadingEdgeLength.setFadingEdgeLength(), setFadingEdgeLength.setHorizontalScrollbarThumbDrawable(), setFadingEdgeLength.setHorizontalScrollbarTrackDrawable(), setFadingEdgeLength.setVerticalScrollbarTrackDrawable(), setFadingEdgeLength.setScrollIndicators(), setFadingEdgeLength.setOnScrollChangeListener(), setFadingEdgeLength.setOnFocusChangeListener(), setFadingEdgeLength.setOnClickListener(), setFadingEdgeLength.setVerticalScrollbarPosition(), setFadingEdgeLength.setOnTouchListener(), setFadingEdgeLength.setOnLongClickListener(), setFadingEdgeLength.setOnContextClickListener(), setFadingEdgeLength.setOnCreateContextMenuListener(), setFadingEdgeLength.setOnKeyListener(), setFadingEdgeLength.setRevealOnFocusHint(), setFadingEdgeLength.setOnGenericMotionListener(), setFadingEdgeLength.setOnHoverListener(), setFadingEdgeLength.setIndicatorBoundsRelative(), setFadingEdgeLength.setHeaderDividersEnabled(), setFadingEdgeLength.setDividerHeight(), setFadingEdgeLength.setFooterDividersEnabled(), setFadingEdgeLength.setDivider(), setFadingEdgeLength.setItemsCanFocus(), setFadingEdgeLength.setOverscrollFooter(), setFadingEdgeLength.setTitleMargin(), setFadingEdgeLength.setTitleMarginStart(), setFadingEdgeLength.setOverscrollHeader(), setFadingEdgeLength.setPopupTheme(), setFadingEdgeLength.setLogo(), setFadingEdgeLength.setTitleMarginBottom(), setFadingEdgeLength.setTitleMarginEnd(), setFadingEdgeLength.setTitleMarginTop(), setFadingEdgeLength.setLogoDescription(), setFadingEdgeLength.setTitleTextColor(), setFadingEdgeLength.setSubtitle(), setFadingEdgeLength.setTitleTextAppearance(), setFadingEdgeLength.setSubtitleTextAppearance(), setFadingEdgeLength.setTitle(), setFadingEdgeLength.setNavigationIcon(), setFadingEdgeLength.setNavigationContentDescription(), setFadingEdgeLength.setSubtitleTextColor(), setFadingEdgeLength.setCollapseContentDescription(), setFadingEdgeLength.setNavigationOnClickListener(), setFadingEdgeLength.setCollapseIcon(), setFadingEdgeLength.setContentInsetsRelative(), setFadingEdgeLength.setOnMenuItemClickListener(), setFadingEdgeLength.setOverflowIcon()});
    /**
     * Returned by TerminalSdk(). Its order differs from the other lists even where entries
     * overlap; for example, getResponseHandler and getPayload come first here.
     */
    private static final List<setVerticalScrollbarTrackDrawable> sdkList = CollectionsKt.listOf(new setVerticalScrollbarTrackDrawable[]{setFadingEdgeLength.getResponseHandler(), setFadingEdgeLength.getPayload(), setFadingEdgeLength.deactivate(), setFadingEdgeLength.initialise$default(), setFadingEdgeLength.getTotalElapsedTimeout(), setFadingEdgeLength.setRedactedLogger(), setFadingEdgeLength.getHapticFeedbackEnabled(), setFadingEdgeLength.TerminalSdk$Configuration(), setFadingEdgeLength.setLogger(), setFadingEdgeLength.getProcessingTimeout(), setFadingEdgeLength.getDiscoveryTimeout(), setFadingEdgeLength.TerminalSdk$Configuration$Companion(), setFadingEdgeLength.TerminalSession(), setFadingEdgeLength.getBeepVolume(), setFadingEdgeLength.AuthorisationRequest(), setFadingEdgeLength.AuthorisationCallbackKt(), setFadingEdgeLength.startTransaction(), setFadingEdgeLength.getCardData(), setFadingEdgeLength.getPublicKey(), setFadingEdgeLength.getPrivateKeyMemento(), setFadingEdgeLength.AuthorisationResponse(), setFadingEdgeLength.getEncryptedTransactionData(), setFadingEdgeLength.CardData(), setFadingEdgeLength.getCardholderName(), setFadingEdgeLength.getPrimaryAccountNumber(), setFadingEdgeLength.getExpirationDateMonth(), setFadingEdgeLength.getExpirationDateYear(), setFadingEdgeLength.setExpirationDateYear(), setFadingEdgeLength.setExpirationDateMonth(), setFadingEdgeLength.getIssuerId(), setFadingEdgeLength.junkify$sdk_android_release(), setFadingEdgeLength.getInterBankAccountNumber(), setFadingEdgeLength.GetCardDataCancelled(), setFadingEdgeLength.junkify(), setFadingEdgeLength.getBankIdentifierCode(), setFadingEdgeLength.GetCardDataErrorCause(), setFadingEdgeLength.getException(), setFadingEdgeLength.GetCardDataFailed(), setFadingEdgeLength.GetCardDataResult(), setFadingEdgeLength.complete(), setFadingEdgeLength.ResponseHandler(), setFadingEdgeLength.LanguagePreference(), setFadingEdgeLength.GetCardDataResultCallbackKt(), setFadingEdgeLength.getCause(), setFadingEdgeLength.SessionActivationFailureCause(), setFadingEdgeLength.TerminalLogger(), setFadingEdgeLength.TransactionCancelled(), setFadingEdgeLength.TransactionCompleted(), setFadingEdgeLength.TerminalServicesRequest(), setFadingEdgeLength.TerminalSessionCallbackKt(), setFadingEdgeLength.TransactionResult(), setFadingEdgeLength.TransactionProcessingResult(), setFadingEdgeLength.UiMessage(), setFadingEdgeLength.getProcessingResult(), setFadingEdgeLength.TerminalCreationFailureCause(), setFadingEdgeLength.TerminalCreationFailure(), setFadingEdgeLength.TerminalCallbackKt(), setFadingEdgeLength.CardScheme(), setFadingEdgeLength.TerminalException(), setFadingEdgeLength.CurrencyKt(), setFadingEdgeLength.getNumericCode(), setFadingEdgeLength.Iso4217Currency(), setFadingEdgeLength.getAmount(), setFadingEdgeLength.TransactionParameters(), setFadingEdgeLength.TransactionType(), setFadingEdgeLength.getRedactedMessage(), setFadingEdgeLength.getRrn(), setFadingEdgeLength.registerForContextMenu(), setFadingEdgeLength.openContextMenu(), setFadingEdgeLength.onOptionsItemSelected(), setFadingEdgeLength.unregisterForContextMenu(), setFadingEdgeLength.onContextItemSelected(), setFadingEdgeLength.setContentView(), setFadingEdgeLength.setFadingEdgeLength(), setFadingEdgeLength.setVerticalScrollbarThumbDrawable(), setFadingEdgeLength.setOnScrollChangeListener(), setFadingEdgeLength.setOnClickListener(), setFadingEdgeLength.setRevealOnFocusHint(), setFadingEdgeLength.setOnGenericMotionListener(), setFadingEdgeLength.setOnHoverListener(), setFadingEdgeLength.setOnDragListener(), setFadingEdgeLength.setAccessibilityPaneTitle(), setFadingEdgeLength.setContentInsetsAbsolute(), setFadingEdgeLength.setContentInsetStartWithNavigation(), setFadingEdgeLength.name(), setFadingEdgeLength.equals(), setFadingEdgeLength.ordinal(), setFadingEdgeLength.setContentInsetEndWithActions(), setFadingEdgeLength.getDeclaringClass()});
    /**
     * Holds three entries (getCardData, AuthorisationResponse, getIssuerData) and is returned by
     * initialise$default().
     */
    private static final List<setVerticalScrollbarTrackDrawable> defaultList = CollectionsKt.listOf(new setVerticalScrollbarTrackDrawable[]{setFadingEdgeLength.getCardData(), setFadingEdgeLength.AuthorisationResponse(), setFadingEdgeLength.getIssuerData()});
    /**
     * Starts at the int default 0, which is even, until the static block below sets it to 32.
     * After that, only the six accessors that read primaryCounter write it, each with an odd
     * counter plus an odd constant, so it stays even.
     */
    private static int secondaryCounter;

    static {
        // Runs after every list field above has been built, because Java runs static initializers
        // in textual order.
        int counter = primaryCounter;
        // For the initial value 1, xored is 1 ^ 31 = 30.
        int xored = counter ^ 0x1f;
        // Evaluates to counter + 0x1f. (counter & 0x1f | xored) equals counter | 0x1f, and ~-xored
        // is xored - 1, so the expression is 2*(c|31) - (c^31) = c + 31. From 1 that is 62 - 29 -
        // 1 = 32.
        int step = ((counter & 0x1f | xored) << 1) - ~-xored - 1;
        // Stores 32 % 128 = 32, an even value that valueOf and Terminal depend on.
        secondaryCounter = step % 128;
        // step is primaryCounter + 31, which is even whenever primaryCounter is odd. The test
        // therefore picks 82 and skips the throw. A throw here would be a NullPointerException
        // that fails class initialisation.
        if ((step % 2 != 0 ? 96 : 82) == 96) {
            throw null;
        }
    }

    /**
     * Private and empty, so the only instance is INSTANCE and no instance state exists.
     */
    private getExpirationDateYear() {
    }

    /**
     * Returns valuesList and cannot throw from its arithmetic, since it has no branch. It reads
     * primaryCounter once and writes secondaryCounter twice, and only the second value, (c + 25) %
     * 128, survives. For c = 1 the writes are 100, then 26.
     */
    public static List<setVerticalScrollbarTrackDrawable> values() {
        int counter = primaryCounter;
        // Adds the xor of c and 0x63 to their shared bits shifted left by one, which is ordinary
        // addition: c + 99.
        int step = (counter ^ 0x63) + ((counter & 0x63) << 1);
        secondaryCounter = step % 128;
        int parity = step % 2;
        // Returns the static field itself, not a copy, so every caller receives the same list
        // object on every call.
        List<setVerticalScrollbarTrackDrawable> list = valuesList;
        // (c & 0x19) + (c | 0x19) equals c + 25, because shared bits are counted once in each
        // operand. An odd c gives an even result, which keeps secondaryCounter even for valueOf
        // and Terminal.
        int nextStep = (counter & 0x19) + (counter | 0x19);
        secondaryCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return list;
    }

    /**
     * Returns valueOfList. This is one of two accessors that read secondaryCounter and write
     * primaryCounter, so its outcome depends on which accessors ran earlier. After class
     * initialisation, secondaryCounter is 32, the step is 63, primaryCounter becomes 63, and the
     * list is returned.
     */
    public static List<setVerticalScrollbarTrackDrawable> valueOf() {
        int counter = secondaryCounter;
        // 2*(c|31) - (c^31) = c + 31. With secondaryCounter even, the step is odd, which keeps
        // primaryCounter odd for the six accessors that read it.
        int step = ((counter | 0x1f) << 1) - (counter ^ 0x1f);
        primaryCounter = step % 128;
        List<setVerticalScrollbarTrackDrawable> list;
        // An odd step yields 69, which is not 72, so the first branch stores the list. An even
        // step, possible only if secondaryCounter were odd, would take the else branch, where
        // dividing by zero raises ArithmeticException before anything is returned.
        if ((step % 2 == 0 ? 72 : 69) != 72) {
            list = valueOfList;
        } else {
            list = valueOfList;
            int trap = 14 / 0;
        }
        // Reached only through the first branch, because the else branch always throws before this
        // point.
        return list;
    }

    /**
     * Returns defaultImplsList and has no branch. It reads primaryCounter and writes
     * secondaryCounter twice, and the final value is (c + 105) % 128. For c = 1 the writes are 22,
     * then 106.
     */
    public static List<setVerticalScrollbarTrackDrawable> Terminal$DefaultImpls() {
        int counter = primaryCounter;
        // Keeps the bits of c that are also set in 0x15. For c = 1 this is 1.
        int masked = counter & 0x15;
        // The double negation cancels, and (c ^ 0x15) | (c & 0x15) equals c | 0x15. For c = 1 this
        // is 21.
        int merged = -(-(counter ^ 0x15 | masked));
        // Adds masked and merged in xor-plus-carry form. (c & 0x15) + (c | 0x15) equals c + 21, so
        // c = 1 gives 1 + 21 = 22.
        int step = (masked ^ merged) + ((masked & merged) << 1);
        secondaryCounter = step % 128;
        int parity = step % 2;
        List<setVerticalScrollbarTrackDrawable> list = defaultImplsList;
        // Writes out an exclusive or, so flipped is c ^ 0x69. For c = 1 this is 104.
        int flipped = counter & ~0x69 | ~counter & 0x69;
        // Computes the shared bits of c and 0x69 doubled; the double negation leaves the value
        // unchanged. For c = 1 this is 2.
        int carry = -(-((counter & 0x69) << 1));
        // Uses 2*(a|b) - (a^b) = a + b, so nextStep = (c ^ 0x69) + 2*(c & 0x69) = c + 105. For c =
        // 1 that is 104 + 2 = 106, which replaces the 22 stored above and is even as
        // secondaryCounter requires.
        int nextStep = ((flipped | carry) << 1) - (carry ^ flipped);
        secondaryCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return list;
    }

    /**
     * Returns terminalList. Like valueOf, it reads secondaryCounter and writes primaryCounter, so
     * whether it reaches the return depends on the parity that earlier accessors left behind.
     */
    public static List<setVerticalScrollbarTrackDrawable> Terminal() {
        int counter = secondaryCounter;
        // Xor plus shifted carry is c + 95. With secondaryCounter at 32 this is 127, and
        // primaryCounter becomes 127.
        int step = (counter ^ 0x5f) + ((counter & 0x5f) << 1);
        primaryCounter = step % 128;
        // An even step would select 0 and throw a NullPointerException. Because secondaryCounter
        // is always even and 95 is odd, the step is odd, the test sees 1, and the throw is
        // skipped.
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            throw null;
        }
        // Returns the shared static list directly, with no copy.
        return terminalList;
    }

    /**
     * Returns sessionList. It reads primaryCounter once and writes secondaryCounter twice, with a
     * throw check between the writes. The final value is (c + 47) % 128; for c = 1 the writes are
     * 2, then 48.
     */
    public static List<setVerticalScrollbarTrackDrawable> activateSession() {
        int counter = primaryCounter;
        // (c & ~1 | ~c & 1) is c ^ 1. With y = (c & 1) << 1, the inner -(-y) is y and ~y is -y -
        // 1. The step is therefore (c ^ 1) + y + 1 - 1 = c + 1, so c = 1 gives 0 + 2 = 2.
        int step = (counter & ~1 | ~counter & 1) - ~-(-((counter & 1) << 1)) - 1;
        secondaryCounter = step % 128;
        // The throw fires only for an odd step, which would need an even primaryCounter. With c
        // odd, c + 1 is even, 1 is chosen, and execution continues.
        if ((step % 2 != 0 ? 21 : 1) == 21) {
            throw null;
        }
        // The list is read only after the throw check, so it is never touched on the throwing
        // path.
        List<setVerticalScrollbarTrackDrawable> list = sessionList;
        // Keeps the bits of c that are also set in 0x2f. For c = 1 this is 1.
        int masked = counter & 0x2f;
        // (c ^ 0x2f) | (c & 0x2f) equals c | 0x2f, so doubled is 2*(c | 47). For c = 1 this is 94.
        int doubled = (counter ^ 0x2f | masked) << 1;
        // (c | 0x2f) & ~(c & 0x2f) is c ^ 0x2f, so negated is -(c ^ 47). For c = 1 this is -46.
        int negated = -((counter | 0x2f) & ~masked);
        // 2*(a|b) - (a^b) adds the two, giving 2*(c|47) - (c^47) = c + 47. For c = 1 that is 94 -
        // 46 = 48, which overwrites the 2 stored by the first write.
        int nextStep = ((doubled | negated) << 1) - (negated ^ doubled);
        secondaryCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return list;
    }

    /**
     * Returns createTerminalList. It reads primaryCounter and writes secondaryCounter twice, and
     * the second write decides whether it throws. For c = 1 the writes are 90, then 56, and the
     * list is returned.
     */
    public static List<setVerticalScrollbarTrackDrawable> createTerminal() {
        int counter = primaryCounter;
        // (c & 0x5a) + (c | 0x5a) equals c + 90, since shared bits appear in both operands.
        int sum = (counter & 0x5a) + (counter | 0x5a);
        // sum | 0xffffffff is -1, shifting gives -2, and ~sum is -sum - 1, so step = sum - 1 = c +
        // 89. For c = 1 this is 90.
        int step = ((sum | 0xffffffff) << 1) - ~sum;
        secondaryCounter = step % 128;
        int parity = step % 2;
        List<setVerticalScrollbarTrackDrawable> list = createTerminalList;
        int masked = counter & 0x37;
        int merged = counter | 0x37;
        // Every bit of masked is also in merged, so masked & merged is masked and merged | masked
        // is merged. nextStep is therefore (c & 0x37) + (c | 0x37) = c + 55, so c = 1 gives 56.
        int nextStep = (masked & merged) + (merged | masked);
        secondaryCounter = nextStep % 128;
        // An odd nextStep, which would need an even primaryCounter, throws a NullPointerException.
        // With c odd, c + 55 is even, so the test yields 0 and the list is returned.
        if ((nextStep % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
        return list;
    }

    /**
     * Returns sdkList and has no branch. It reads primaryCounter and writes secondaryCounter
     * twice, ending at (c + 15) % 128. For c = 1 the writes are 80, then 16.
     */
    public static List<setVerticalScrollbarTrackDrawable> TerminalSdk() {
        int counter = primaryCounter;
        // Keeps the bits of c that are also set in 0x4f. For c = 1 this is 1.
        int masked = counter & 0x4f;
        // (c ^ 0x4f) | (c & 0x4f) equals c | 0x4f, so doubled is 2*(c | 79). For c = 1 this is
        // 158.
        int doubled = (counter ^ 0x4f | masked) << 1;
        // ~masked & (c | 0x4f) is c ^ 0x4f, so negated is -(c ^ 79). For c = 1 this is -78.
        int negated = -(~masked & (counter | 0x4f));
        // Xor plus shifted and is plain addition of doubled and negated: 2*(c|79) - (c^79) = c +
        // 79. For c = 1 that is 158 - 78 = 80.
        int step = (doubled ^ negated) + ((doubled & negated) << 1);
        secondaryCounter = step % 128;
        int parity = step % 2;
        List<setVerticalScrollbarTrackDrawable> list = sdkList;
        // Keeps the low four bits of c. For c = 1 this is 1.
        int low = counter & 0xf;
        // (c ^ 0xf) | (c & 0xf) equals c | 0xf. For c = 1 this is 15.
        int merged = counter ^ 0xf | low;
        // low | merged is merged and merged ^ low is c ^ 0xf, so nextStep = 2*(c|15) - (c^15) = c
        // + 15. For c = 1 that is 30 - 14 = 16, which replaces the 80 stored above.
        int nextStep = ((low | merged) << 1) - (merged ^ low);
        secondaryCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return list;
    }

    /**
     * Returns defaultList. It reads primaryCounter and writes secondaryCounter twice, and the
     * throw check uses the second value. For c = 1 the writes are 112, then 116, and the list is
     * returned.
     */
    public static List<setVerticalScrollbarTrackDrawable> initialise$default() {
        int counter = primaryCounter;
        // Keeps the bits of c that are also set in 0x6f. For c = 1 this is 1.
        int masked = counter & 0x6f;
        // ~masked & (c | 0x6f) is c ^ 0x6f. For c = 1 this is 110.
        int flipped = ~masked & (counter | 0x6f);
        // The double negation cancels, leaving twice the shared bits. For c = 1 this is 2.
        int carry = -(-(masked << 1));
        // Xor plus shifted and adds flipped and carry: (c ^ 0x6f) + 2*(c & 0x6f) = c + 111. For c
        // = 1 that is 110 + 2 = 112.
        int step = (flipped ^ carry) + ((carry & flipped) << 1);
        secondaryCounter = step % 128;
        int parity = step % 2;
        // Selects the three-entry list; the value is taken before the throw check, but nothing is
        // returned on the throwing path.
        List<setVerticalScrollbarTrackDrawable> list = defaultList;
        // Adds 115 directly. For c = 1 this is 116, so secondaryCounter ends at 116.
        int nextStep = counter + 115;
        secondaryCounter = nextStep % 128;
        // An odd nextStep selects 35 and throws a NullPointerException. That needs an even
        // primaryCounter; with c odd, c + 115 is even, 86 is chosen, and the throw is skipped.
        if ((nextStep % 2 != 0 ? 35 : 86) != 86) {
            throw null;
        }
        // Returns the shared static list itself, so every call hands back the same object.
        return list;
    }
}
