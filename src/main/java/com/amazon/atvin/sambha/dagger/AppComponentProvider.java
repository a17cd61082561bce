/*
 * Keeps one process-wide AppComponent in a static field, built on the first createAppComponent
 * call; getAppComponent returns null until then.
 */
package com.amazon.atvin.sambha.dagger;

import com.amazon.atvin.sambha.dagger.modules.MainModule;
import com.facebook.react.bridge.ReactApplicationContext;

public final class AppComponentProvider {
  private static AppComponent mAppComponent;

  private AppComponentProvider() {
  }

  public static void createAppComponent(ReactApplicationContext reactApplicationContext) {
    // Later calls keep the first component, so a different context passed afterwards is ignored.
    if (mAppComponent == null) {
      mAppComponent =
          DaggerAppComponent.builder().mainModule(new MainModule(reactApplicationContext)).build();
    }
  }

  public static AppComponent getAppComponent() {
    return mAppComponent;
  }
}
