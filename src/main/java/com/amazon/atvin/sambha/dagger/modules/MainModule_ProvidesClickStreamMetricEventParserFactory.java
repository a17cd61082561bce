/*
 * Adapts MainModule's click-stream event parser provider to Dagger's Factory interface, so a
 * component can obtain the parser through a uniform get() call.
 */
package com.amazon.atvin.sambha.dagger.modules;

import com.amazon.mobile.ssnap.metrics.ClickStreamMetricEventParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesClickStreamMetricEventParserFactory implements Factory<ClickStreamMetricEventParser> {
  private final MainModule module;

  public MainModule_ProvidesClickStreamMetricEventParserFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public ClickStreamMetricEventParser get() {
    return Preconditions.checkNotNull(
        module.providesClickStreamMetricEventParser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClickStreamMetricEventParser> create(MainModule module) {
    return new MainModule_ProvidesClickStreamMetricEventParserFactory(module);
  }
}
