/*
 * Lists the navigation-stack operations a web page can request: going back by steps, to the root
 * or to a bookmark; pushing or replacing pages made by a FragmentStateHandlerProvider; combined
 * back-and-replace moves; clearing history; and opening or closing modals. Page loads are
 * described by NavigationParameters, and animations by TransitionType. The checks (the can methods
 * and isEmpty) declare no exception, while most moves declare NavigationFailedException, whose
 * MASHError can carry a NavigationStackError code.
 */
package com.amazon.mobile.mash.navigate;

import android.content.Context;

import com.amazon.mobile.mash.api.MASHCordovaInterface;
import com.amazon.mobile.mash.api.NavStackSequence;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.transition.TransitionType;

import java.util.Map;

/**
 * Navigation-stack operations a web page can ask for.
 */
public interface MASHNavigationDelegate {
    boolean canGoBack();

    boolean canGoBackToRoot();

    boolean canGoBack(int backSteps);

    boolean canGoToBookmark(String bookmark);

    void setBookmark(String bookmarkName);

    boolean isEmpty();

    void goBack(TransitionType backTransitionType, Map<String, Object> backInfo) throws NavigationFailedException;

    boolean goBack() throws NavigationFailedException;

    boolean goBack(int backSteps) throws NavigationFailedException;

    void goBackToRoot() throws NavigationFailedException;

    void goToBookmark(String bookmark) throws NavigationFailedException;

    void replace(FragmentStateHandlerProvider fragmentStateHandlerProvider);

    void replace(FragmentStateHandlerProvider extension, Context context, NavigationParameters navigationParameters)
            throws NavigationFailedException;

    void replaceWithDelayedRemovalOfCurrentFragment(FragmentStateHandlerProvider extension, Context context,
                                                    NavigationParameters navigationParameters) throws NavigationFailedException;

    /**
     * Takes a BlockingForwardCallback, the callback type that BlockingUserController notifies once
     * the held forward succeeds or fails. It declares no exception, so failures can only be
     * reported through that callback.
     */
    void jumpStartBlockingForward(MASHCordovaInterface mashCordovaInterface, String extensionClassName,
                                  int requestCode, NavigationParameters params, BlockingForwardCallback callback);

    void forward(FragmentStateHandlerProvider fragmentStateHandlerProvider);

    /**
     * This overload and the one taking TransitionType before Context have the same parameter types
     * in a different order. Check the argument order when calling either one.
     */
    void forward(FragmentStateHandlerProvider extension, Context context, NavigationParameters navigationParameters,
                 TransitionType navigationTransitionType);

    void forward(FragmentStateHandlerProvider fragmentStateHandlerProvider, TransitionType navigationTransitionType);

    void forward(FragmentStateHandlerProvider extension, TransitionType navigationTransitionType, Context context,
                 NavigationParameters navigationParameters);

    boolean clearEmptyLocations();

    void backAndReplace(int backSteps, FragmentStateHandlerProvider fragmentStateHandlerProvider, Context context,
                        NavigationParameters navigationParameters) throws NavigationFailedException;

    void backToBookmarkAndReplace(String bookmark, FragmentStateHandlerProvider fragmentStateHandlerProvider, Context context,
                                  NavigationParameters navigationParameters) throws NavigationFailedException;

    void backToRootAndReplace(FragmentStateHandlerProvider fragmentStateHandlerProvider, Context context,
                              NavigationParameters navigationParameters) throws NavigationFailedException;

    void clearHistory(String bookmark) throws NavigationFailedException;

    void openModal(NavigationParameters options, MASHCordovaInterface mashCordovaInterface);

    /**
     * Takes the NavStackSequence holding the JSON the page sent for the steps to take after the
     * modal closes.
     */
    void closeModal(MASHCordovaInterface mashCordovaInterface, NavStackSequence modalCloseNavStackSequence)
            throws NavigationFailedException;
}
