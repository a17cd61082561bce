package com.amazon.mShop.appCX.rendering;

import com.amazon.platform.navigation.api.state.Navigable;

/**
 * The app frame: its programs (the default retail program and the others it launches), the one on
 * screen, and navigation inside it.
 */
public interface AppCXApp {
    AppCXTabbedProgram getRetailProgram();

    AppCXTabbedProgram getDefaultProgram();

    AppCXOrchestrator getOrchestrator();

    AppCXTabbedProgram getProgramById(String programID);

    AppCXTabbedProgram launchDefaultProgram(boolean reset);

    void launchProgram(AppCXTabbedProgramConfig config);

    void closeProgram(String programID, boolean pauseOnClose);

    void closeProgram(String programID, boolean pauseOnClose, boolean skipDefaultResume);

    void push(Navigable navigable);

    void pop();

    void popToRoot();

    boolean shouldLaunchDefaultProgram();

    void onRelaunchApp();

    void onMarketplaceSwitched();

    void onUserSignedOut();

    AppCXTabbedProgram getCurrentProgram();

    boolean isCurrentProgram(String programID);

    default boolean isValidStateToRenderUI() {
        return isValidStateToRenderUI(null, null);
    }

    default boolean isValidStateToRenderUI(AppCXTabbedProgram program) {
        return isValidStateToRenderUI(program, null);
    }

    /**
     * Whether the UI can be rendered now: there is a current program and an activity, and the given
     * program (and subView, an extension of it) is the one on screen.
     */
    boolean isValidStateToRenderUI(AppCXTabbedProgram program, Object subView);

    boolean shouldPopEmptyView(AppCXTabbedProgram tabbedProgram);
}
