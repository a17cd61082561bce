package com.amazon.mShop.splashscreen;

import android.app.Activity;
import android.app.Application;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.android.staged.appStart.exception.LoggingTaskExceptionHandler;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs the launcher's registered staged tasks that the launcher does not run itself, once the
 * marketplace and language are known (at once when no picker is shown), in registration order.
 * A failing task is logged and the next one runs.
 */
public enum AfterLocalizationSelectionOrchestrator {
    INSTANCE;

    /** The registered tasks StartupActivity runs on its own. */
    static final Set<String> RUN_BY_LAUNCHER = new HashSet<>(Arrays.asList(
            "com.amazon.mShop.startup.stagedTask.GetCookiesStagedTask",
            "com.amazon.webview.proxy.appstart.WebViewProxyingTask",
            "com.amazon.mShop.serviceWorker.listeners.RegisterServiceWorkerClientStagedTask",
            "com.amazon.appunique.splashscreen.plugins.SplashScreenConfigLoaderStagedTask",
            "com.amazon.shopkit.service.localization.impl.startup.stagedTask.DetectAndLaunchLocalePickerStagedTask"));

    public void executeStageTasks(String stage, Application application, Activity activity) {
        final StartupLatencyLogger logger = ShopKitProvider.getService(StartupLatencyLogger.class);
        final StagedTaskContext context = new StagedTaskContext(application, activity, null);
        for (StagedTask task : new ExecutableFactory<StagedTask>(StartupActivity.STARTUP_ACTIVITY_ONCREATE_EXTENSION_POINT,
                StartupActivity.TASK_TYPE, StagedTask.class).getExecutables(RegistryFactory.getRegistry())) {
            if (!RUN_BY_LAUNCHER.contains(task.getClass().getName())) {
                task.withTaskExceptionHandler(new LoggingTaskExceptionHandler()).run(stage, context, logger);
            }
        }
    }
}
