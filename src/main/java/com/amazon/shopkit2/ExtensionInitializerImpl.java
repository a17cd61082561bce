/*
 * Builds the app's extension graph in memory and hands every piece to the one registry returned by
 * RegistryFactory when the instance is constructed. initialize() first creates 300 plugin objects.
 * It then creates the extension points they own, each optionally given a list of plugin ids
 * through allowAccess. Next come the extensions, each naming a point by its id string and a
 * contributing plugin object and carrying configuration elements whose string attributes mostly
 * name classes. It calls completed() on the registry and only then adds three extension point
 * initializers keyed by class name. Each point is registered before any extension that names it,
 * and the whole run is timed as one latency event with a nested event per initializer.
 */
package com.amazon.shopkit2;

import android.util.Log;

import com.amazon.mShop.latency.EventLogger;
import com.amazon.mShop.latency.LatencyEventLogger;
import com.amazon.platform.extension.ExtensionInitializer;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.extension.internal.ConfigurationElementImpl;
import com.amazon.platform.extension.internal.ExtensionImpl;
import com.amazon.platform.extension.internal.ExtensionPointImpl;
import com.amazon.platform.extension.internal.ExtensionRegistryImpl;
import com.amazon.platform.extension.internal.PluginImpl;

/**
 * Registers all plugins, extension points, extensions and extension point initializers of the app
 * with the extension registry.
 */
public final class ExtensionInitializerImpl implements ExtensionInitializer {

    /**
     * Log tag for the three error lines in instantiateExtensionPointInitializers. Being public, it
     * is also readable from outside the class.
     */
    public static final String TAG = "ExtensionInitializerImpl";

    /**
     * Registry that every step of this class writes into, fetched once as the field initializer
     * runs during construction. The field has the concrete ExtensionRegistryImpl type, so all
     * registry calls below go through that type. If RegistryFactory returned some other
     * implementation, the cast would throw a ClassCastException while the object is being built,
     * before initialize could run.
     */
    private final ExtensionRegistryImpl sExtensionRegistry = (ExtensionRegistryImpl) RegistryFactory.getRegistry();
    /**
     * Latency logger supplied by the caller, used for the outer initialize event and for one event
     * per initializer. Its start method is the first call initialize makes, so it must be non-null
     * by then or initialize fails with a NullPointerException before anything is registered.
     */
    private LatencyEventLogger sLatencyEventLogger;

    /**
     * Only stores the logger. After super() returns, the registry field's initializer has already
     * run, so both fields are set once construction ends. Nothing is registered at this point; the
     * registry stays untouched until initialize is called.
     */
    public ExtensionInitializerImpl(final LatencyEventLogger logger) {
        super();
        sLatencyEventLogger = logger;
    }

    /**
     * Fills the shared registry in two phases under one latency measurement. Phase one registers
     * all plugins, points, extensions and their elements, ending with completed(). Phase two adds
     * the three extension point initializers. end() on the outer event is reached only when both
     * phases return normally; an exception from either skips it and propagates to the caller. Each
     * call creates fresh objects for everything, so calling it again registers a second full set.
     */
    @Override
    public void initialize() {
        // The event name is a fixed string, independent of the actual class name. start returns a
        // handle, and calling end() on that handle closes this one measurement.
        final EventLogger.Event initializeEvent = sLatencyEventLogger.start("ExtensionInitializerImpl.initialize");
        // Must come first: it creates every PluginImpl that the points and extensions refer to,
        // and it ends by calling completed() on the registry.
        instantiateExtensions();
        // Runs after completed() has already been called, so the three initializers are added to a
        // registry that has been told the graph is finished.
        instantiateExtensionPointInitializers();
        // Closes the outer measurement. Its span includes the three nested initializer events
        // started and ended inside instantiateExtensionPointInitializers.
        initializeEvent.end();
    }

    /**
     * Declares the whole graph in one pass, in written order. First, plugin0 through plugin299 are
     * created and registered. Then it goes block by block: an extension point is created with its
     * owning plugin and registered, sometimes followed by allowAccess calls, and then come the
     * extensions that name it. Each extension is registered and then receives configuration
     * elements such as task, listener, handler or routing-rule, each filled with string
     * attributes. The method ends with completed(). All plugin references are locals, so the whole
     * declaration has to stay inside this one method body.
     */
    private void instantiateExtensions() {
        // Each plugin is built from its id string and a null second argument; all 300
        // constructions pass null there. Later code in this method refers to a plugin by its local
        // variable, never by its id, so when an entry is added or moved the variable index must
        // stay paired with the intended id.
        PluginImpl plugin0 = new PluginImpl("com.amazon.mShop.chrome.startup", null);
        // Registration follows construction at once, so plugins reach the registry in index order
        // 0 to 299, all before the first extension point is created.
        sExtensionRegistry.onPlugin(plugin0);
        PluginImpl plugin1 = new PluginImpl("com.amazon.mShop.storemodes.api", null);
        sExtensionRegistry.onPlugin(plugin1);
        PluginImpl plugin2 = new PluginImpl("com.amazon.vsearch.a9vs_arview_weblab", null);
        sExtensionRegistry.onPlugin(plugin2);
        // plugin3 is used widely below. It has elements on activity-lifecycle-events,
        // navigation-state-changed, user-listener, app.lifecycle, marketplace.switch.events,
        // pageLoad.events and startup.events, plus a canary executor and two routing rules.
        PluginImpl plugin3 = new PluginImpl("com.amazon.mShop.smrt.mash", null);
        sExtensionRegistry.onPlugin(plugin3);
        PluginImpl plugin4 = new PluginImpl("com.amazon.mShop.packard", null);
        sExtensionRegistry.onPlugin(plugin4);
        PluginImpl plugin5 = new PluginImpl("com.amazon.mShop.p13n.profiles", null);
        sExtensionRegistry.onPlugin(plugin5);
        PluginImpl plugin6 = new PluginImpl("com.amazon.mShop.amazonpay.appStart.tasks", null);
        sExtensionRegistry.onPlugin(plugin6);
        PluginImpl plugin7 = new PluginImpl("com.amazon.mShop.spearAndroidApi.plugins.weblab", null);
        sExtensionRegistry.onPlugin(plugin7);
        PluginImpl plugin8 = new PluginImpl("com.amazon.identity.mobi.mshop.routing.plugin", null);
        sExtensionRegistry.onPlugin(plugin8);
        PluginImpl plugin9 = new PluginImpl("com.amazon.mShop.contextualActions", null);
        sExtensionRegistry.onPlugin(plugin9);
        PluginImpl plugin10 = new PluginImpl("com.amazon.mobile.upx.upx_plugin_weblabs", null);
        sExtensionRegistry.onPlugin(plugin10);
        PluginImpl plugin11 = new PluginImpl("com.amazon.mShop.iss.impl.weblab", null);
        sExtensionRegistry.onPlugin(plugin11);
        PluginImpl plugin12 = new PluginImpl("com.amazon.mShop.packard.weblab", null);
        sExtensionRegistry.onPlugin(plugin12);
        PluginImpl plugin13 = new PluginImpl("com.amazon.mShop.location.service", null);
        sExtensionRegistry.onPlugin(plugin13);
        PluginImpl plugin14 = new PluginImpl("com.amazon.mShop.storemodes.weblabs", null);
        sExtensionRegistry.onPlugin(plugin14);
        PluginImpl plugin15 = new PluginImpl("com.amazon.mShop.CustomerInfo", null);
        sExtensionRegistry.onPlugin(plugin15);
        PluginImpl plugin16 = new PluginImpl("com.amazon.mShop.arm.plugin", null);
        sExtensionRegistry.onPlugin(plugin16);
        PluginImpl plugin17 = new PluginImpl("com.amazon.homecall.service.plugin", null);
        sExtensionRegistry.onPlugin(plugin17);
        PluginImpl plugin18 = new PluginImpl("com.amazon.shopkit.service.deviceinformation", null);
        sExtensionRegistry.onPlugin(plugin18);
        PluginImpl plugin19 = new PluginImpl("com.amazon.mShop.contentdecorator", null);
        sExtensionRegistry.onPlugin(plugin19);
        PluginImpl plugin20 = new PluginImpl("com.amazon.mShop.android.installreferrer.startup", null);
        sExtensionRegistry.onPlugin(plugin20);
        PluginImpl plugin21 = new PluginImpl("com.amazon.mShop.core.features.debug.ext", null);
        sExtensionRegistry.onPlugin(plugin21);
        PluginImpl plugin22 = new PluginImpl("com.a9.lens", null);
        sExtensionRegistry.onPlugin(plugin22);
        PluginImpl plugin23 = new PluginImpl("com.amazon.mShop.android.service_worker.weblabs", null);
        sExtensionRegistry.onPlugin(plugin23);
        PluginImpl plugin24 = new PluginImpl("com.amazon.mShop.uap.listeners", null);
        sExtensionRegistry.onPlugin(plugin24);
        PluginImpl plugin25 = new PluginImpl("com.amazon.mShop.metrics.events", null);
        sExtensionRegistry.onPlugin(plugin25);
        PluginImpl plugin26 = new PluginImpl("com.amazon.mobile.mash.csm", null);
        sExtensionRegistry.onPlugin(plugin26);
        PluginImpl plugin27 = new PluginImpl("com.amazon.mShop.ap4.contactsync.weblab", null);
        sExtensionRegistry.onPlugin(plugin27);
        PluginImpl plugin28 = new PluginImpl("com.amazon.mobile.exportExperienceMarketplaceConfiguration", null);
        sExtensionRegistry.onPlugin(plugin28);
        PluginImpl plugin29 = new PluginImpl("com.amazon.qtips", null);
        sExtensionRegistry.onPlugin(plugin29);
        PluginImpl plugin30 = new PluginImpl("com.amazon.mShop.payment.googlebilling", null);
        sExtensionRegistry.onPlugin(plugin30);
        PluginImpl plugin31 = new PluginImpl("com.amazon.mobile.smash.ext.weblab", null);
        sExtensionRegistry.onPlugin(plugin31);
        PluginImpl plugin32 = new PluginImpl("com.amazon.android.address.location.services", null);
        sExtensionRegistry.onPlugin(plugin32);
        PluginImpl plugin33 = new PluginImpl("com.amazon.mshop.musicdeeplink", null);
        sExtensionRegistry.onPlugin(plugin33);
        PluginImpl plugin34 = new PluginImpl("com.amazon.mShop.appflow.assembly", null);
        sExtensionRegistry.onPlugin(plugin34);
        PluginImpl plugin35 = new PluginImpl("com.amazon.mShop.business.localization.LocalizationSSNAPBridge", null);
        sExtensionRegistry.onPlugin(plugin35);
        PluginImpl plugin36 = new PluginImpl("com.amazon.mShop.android.install-referrer", null);
        sExtensionRegistry.onPlugin(plugin36);
        PluginImpl plugin37 = new PluginImpl("com.amazon.mShop.apay.topactions.widget.weblab", null);
        sExtensionRegistry.onPlugin(plugin37);
        PluginImpl plugin38 = new PluginImpl("com.amazon.mShop.apay.smartwallet.weblab", null);
        sExtensionRegistry.onPlugin(plugin38);
        PluginImpl plugin39 = new PluginImpl("com.amazon.mShop.startupService", null);
        sExtensionRegistry.onPlugin(plugin39);
        PluginImpl plugin40 = new PluginImpl("com.amazon.mShop.location.packardWeblabs", null);
        sExtensionRegistry.onPlugin(plugin40);
        PluginImpl plugin41 = new PluginImpl("com.amazon.mShop.i18nsignalstoast.plugin", null);
        sExtensionRegistry.onPlugin(plugin41);
        PluginImpl plugin42 = new PluginImpl("com.amazon.csa.metrics", null);
        sExtensionRegistry.onPlugin(plugin42);
        PluginImpl plugin43 = new PluginImpl("com.amazon.aapi.client.plugins.weblab", null);
        sExtensionRegistry.onPlugin(plugin43);
        PluginImpl plugin44 = new PluginImpl("com.amazon.mShop.eventcenter", null);
        sExtensionRegistry.onPlugin(plugin44);
        // plugin45 owns twelve of the points declared below: weblab, activity-lifecycle-events,
        // service.registration, interaction.events, app-start, property, weblab-factory,
        // app.lifecycle, navigation.events, logging.consumer, pageLoad.events and pubsub.channel.
        // It also adds its own listeners to several of them.
        PluginImpl plugin45 = new PluginImpl("com.amazon.platform.core", null);
        sExtensionRegistry.onPlugin(plugin45);
        PluginImpl plugin46 = new PluginImpl("com.amazon.mShop.share.lifecycle", null);
        sExtensionRegistry.onPlugin(plugin46);
        PluginImpl plugin47 = new PluginImpl("com.amazon.mShop.business.weblabs", null);
        sExtensionRegistry.onPlugin(plugin47);
        PluginImpl plugin48 = new PluginImpl("com.amazon.mShop.shortcut.startup", null);
        sExtensionRegistry.onPlugin(plugin48);
        PluginImpl plugin49 = new PluginImpl("com.amazon.mShop.sampling.plugin", null);
        sExtensionRegistry.onPlugin(plugin49);
        PluginImpl plugin50 = new PluginImpl("com.amazon.mShop.mgf.metrics.plugins.weblab", null);
        sExtensionRegistry.onPlugin(plugin50);
        PluginImpl plugin51 = new PluginImpl("com.amazon.mShop.aeeResolver.startup", null);
        sExtensionRegistry.onPlugin(plugin51);
        PluginImpl plugin52 = new PluginImpl("com.amazon.mShop.inFeatures.weblabs", null);
        sExtensionRegistry.onPlugin(plugin52);
        PluginImpl plugin53 = new PluginImpl("com.amazon.mShop.business.autoauthentication", null);
        sExtensionRegistry.onPlugin(plugin53);
        PluginImpl plugin54 = new PluginImpl("com.amazon.mShop.cachemanager.plugin", null);
        sExtensionRegistry.onPlugin(plugin54);
        PluginImpl plugin55 = new PluginImpl("com.amazon.mShop.chrome.routing-rule", null);
        sExtensionRegistry.onPlugin(plugin55);
        PluginImpl plugin56 = new PluginImpl("com.amazon.mShop.business.rdc.service", null);
        sExtensionRegistry.onPlugin(plugin56);
        PluginImpl plugin57 = new PluginImpl("com.amazon.mShop.freshLib.weblab", null);
        sExtensionRegistry.onPlugin(plugin57);
        PluginImpl plugin58 = new PluginImpl("com.amazon.plugin.mshopap4androidclientlibrary.routing_rule", null);
        sExtensionRegistry.onPlugin(plugin58);
        PluginImpl plugin59 = new PluginImpl("com.amazon.mShop.amazonpay.httpUrlDeepLink.plugins.weblab", null);
        sExtensionRegistry.onPlugin(plugin59);
        PluginImpl plugin60 = new PluginImpl("com.amazon.mShop.voice", null);
        sExtensionRegistry.onPlugin(plugin60);
        PluginImpl plugin61 = new PluginImpl("com.amazon.mShop.appresponse", null);
        sExtensionRegistry.onPlugin(plugin61);
        // plugin62 contributes to bottom-nav-events, bottom-tab-selection-events,
        // activity-lifecycle-events, bottom-tab-bar-events and navigation.events, and adds one
        // extension holding two routing rules.
        PluginImpl plugin62 = new PluginImpl("com.amazon.mShop.bottom.sheet.framework.plugin", null);
        sExtensionRegistry.onPlugin(plugin62);
        PluginImpl plugin63 = new PluginImpl("com.amazon.mshop.videosearch", null);
        sExtensionRegistry.onPlugin(plugin63);
        // plugin64 owns the datastream.signature and datastream.providers points and is also their
        // contributor. It further adds a task to onReadyForUserInteraction and a listener to
        // marketplace.switch.events.
        PluginImpl plugin64 = new PluginImpl("com.amazon.appflow.datastream.plugin", null);
        sExtensionRegistry.onPlugin(plugin64);
        PluginImpl plugin65 = new PluginImpl("com.amazon.mShop.iss.api.ISSBenchmarkLoggingService", null);
        sExtensionRegistry.onPlugin(plugin65);
        PluginImpl plugin66 = new PluginImpl("com.amazon.mShop.aeeResolver.weblabs", null);
        sExtensionRegistry.onPlugin(plugin66);
        PluginImpl plugin67 = new PluginImpl("com.amazon.mShop.business.configprovider.service", null);
        sExtensionRegistry.onPlugin(plugin67);
        PluginImpl plugin68 = new PluginImpl("com.amazon.mShop.riolib", null);
        sExtensionRegistry.onPlugin(plugin68);
        PluginImpl plugin69 = new PluginImpl("com.amazon.mShop.business.configprovider.weblabs", null);
        sExtensionRegistry.onPlugin(plugin69);
        PluginImpl plugin70 = new PluginImpl("com.amazon.mShop.ssnap.shared.components", null);
        sExtensionRegistry.onPlugin(plugin70);
        PluginImpl plugin71 = new PluginImpl("com.amazon.mShop.assetscache", null);
        sExtensionRegistry.onPlugin(plugin71);
        PluginImpl plugin72 = new PluginImpl("com.amazon.mShop.android.net", null);
        sExtensionRegistry.onPlugin(plugin72);
        PluginImpl plugin73 = new PluginImpl("com.amazon.mShop.android.localizationService.weblab", null);
        sExtensionRegistry.onPlugin(plugin73);
        PluginImpl plugin74 = new PluginImpl("com.amazon.mShop.modal", null);
        sExtensionRegistry.onPlugin(plugin74);
        PluginImpl plugin75 = new PluginImpl("com.amazon.mShop.contextualActions.startup", null);
        sExtensionRegistry.onPlugin(plugin75);
        PluginImpl plugin76 = new PluginImpl("com.amazon.shopkit.service.applicationinformation", null);
        sExtensionRegistry.onPlugin(plugin76);
        PluginImpl plugin77 = new PluginImpl("com.amazon.appunique.tiles.lifecycle", null);
        sExtensionRegistry.onPlugin(plugin77);
        PluginImpl plugin78 = new PluginImpl("com.amazon.mShop.securestorage.plugin", null);
        sExtensionRegistry.onPlugin(plugin78);
        PluginImpl plugin79 = new PluginImpl("com.amazon.vsearch.routingRules.registration.plugin", null);
        sExtensionRegistry.onPlugin(plugin79);
        PluginImpl plugin80 = new PluginImpl("com.amazon.mShop.kuber.weblabs", null);
        sExtensionRegistry.onPlugin(plugin80);
        PluginImpl plugin81 = new PluginImpl("com.amazon.mShop.actionbarframework.plugin", null);
        sExtensionRegistry.onPlugin(plugin81);
        PluginImpl plugin82 = new PluginImpl("com.amazon.mShop.routingService.weblab.plugin", null);
        sExtensionRegistry.onPlugin(plugin82);
        PluginImpl plugin83 = new PluginImpl("com.amazon.mShop.errorreporting", null);
        sExtensionRegistry.onPlugin(plugin83);
        PluginImpl plugin84 = new PluginImpl("com.amazon.mShop.inTeamFeatures.plugin", null);
        sExtensionRegistry.onPlugin(plugin84);
        PluginImpl plugin85 = new PluginImpl("com.amazon.mShop.android.weblab.localeswitchprompt", null);
        sExtensionRegistry.onPlugin(plugin85);
        PluginImpl plugin86 = new PluginImpl("com.amazon.mShop.routing.componentRouting.handler", null);
        sExtensionRegistry.onPlugin(plugin86);
        // plugin87 owns three startup-related points: onReadyForUserInteraction,
        // StartupActivity.onCreate.stagedTask and startup.events. It contributes to all three as
        // well as to app-start.
        PluginImpl plugin87 = new PluginImpl("com.amazon.mShop.android.startup", null);
        sExtensionRegistry.onPlugin(plugin87);
        PluginImpl plugin88 = new PluginImpl("com.amazon.mShop.metrics.plugin", null);
        sExtensionRegistry.onPlugin(plugin88);
        PluginImpl plugin89 = new PluginImpl("com.amazon.mShop.routingService.routing", null);
        sExtensionRegistry.onPlugin(plugin89);
        PluginImpl plugin90 = new PluginImpl("com.amazon.android.oma.badging", null);
        sExtensionRegistry.onPlugin(plugin90);
        PluginImpl plugin91 = new PluginImpl("com.amazon.mShop.storemodes.routingservice", null);
        sExtensionRegistry.onPlugin(plugin91);
        PluginImpl plugin92 = new PluginImpl("com.amazon.mShop.radx.weblab", null);
        sExtensionRegistry.onPlugin(plugin92);
        PluginImpl plugin93 = new PluginImpl("com.amazon.atvin.sambha.minitv_weblab_plugin", null);
        sExtensionRegistry.onPlugin(plugin93);
        PluginImpl plugin94 = new PluginImpl("com.amazon.mShop.mozartDebugSettings", null);
        sExtensionRegistry.onPlugin(plugin94);
        PluginImpl plugin95 = new PluginImpl("com.amazon.mShop.bottom.sheet.framework.weblabs", null);
        sExtensionRegistry.onPlugin(plugin95);
        PluginImpl plugin96 = new PluginImpl("com.amazon.mShop.android.amazonpay", null);
        sExtensionRegistry.onPlugin(plugin96);
        PluginImpl plugin97 = new PluginImpl("com.amazon.mshop.tez.routing.tez_routing_rule_plugin", null);
        sExtensionRegistry.onPlugin(plugin97);
        PluginImpl plugin98 = new PluginImpl("com.amazon.mShop.weblabupdatestracker", null);
        sExtensionRegistry.onPlugin(plugin98);
        PluginImpl plugin99 = new PluginImpl("com.amazon.mShop.business.localization.service", null);
        sExtensionRegistry.onPlugin(plugin99);
        // plugin100 owns bottom-tab-selection-events, bottom-tab-bar-events,
        // bottom-bars-update-events and search-bar-visibility. It also contributes twice each to
        // activity-lifecycle-events and user-listener, through separate extension objects.
        PluginImpl plugin100 = new PluginImpl("com.amazon.mShop.chrome", null);
        sExtensionRegistry.onPlugin(plugin100);
        PluginImpl plugin101 = new PluginImpl("com.amazon.appunique.nativeingress.pageload", null);
        sExtensionRegistry.onPlugin(plugin101);
        PluginImpl plugin102 = new PluginImpl("com.amazon.mShop.iss.api.web.ISSWebViewService", null);
        sExtensionRegistry.onPlugin(plugin102);
        PluginImpl plugin103 = new PluginImpl("com.amazon.mShop.imsf.interaction", null);
        sExtensionRegistry.onPlugin(plugin103);
        PluginImpl plugin104 = new PluginImpl("com.amazon.platform.plugin.mshopmetrics", null);
        sExtensionRegistry.onPlugin(plugin104);
        PluginImpl plugin105 = new PluginImpl("com.amazon.mShop.ap4.contactsync.plugin", null);
        sExtensionRegistry.onPlugin(plugin105);
        PluginImpl plugin106 = new PluginImpl("com.amazon.appunique.nativeingress.monitoring", null);
        sExtensionRegistry.onPlugin(plugin106);
        PluginImpl plugin107 = new PluginImpl("com.amazon.mobile.lopReferrer", null);
        sExtensionRegistry.onPlugin(plugin107);
        PluginImpl plugin108 = new PluginImpl("com.amazon.shopkit.service.weblabs", null);
        sExtensionRegistry.onPlugin(plugin108);
        PluginImpl plugin109 = new PluginImpl("com.amazon.mShop.share.weblab", null);
        sExtensionRegistry.onPlugin(plugin109);
        PluginImpl plugin110 = new PluginImpl("com.amazon.webview.proxy.plugin", null);
        sExtensionRegistry.onPlugin(plugin110);
        PluginImpl plugin111 = new PluginImpl("com.amazon.mobile.error.weblabs", null);
        sExtensionRegistry.onPlugin(plugin111);
        PluginImpl plugin112 = new PluginImpl("com.amazon.mShop.securestorage.weblab", null);
        sExtensionRegistry.onPlugin(plugin112);
        PluginImpl plugin113 = new PluginImpl("com.amazon.mShop.process.crashreporter.weblab", null);
        sExtensionRegistry.onPlugin(plugin113);
        PluginImpl plugin114 = new PluginImpl("com.amazon.mShop.hve.weblab", null);
        sExtensionRegistry.onPlugin(plugin114);
        PluginImpl plugin115 = new PluginImpl("com.amazon.mobile.upx", null);
        sExtensionRegistry.onPlugin(plugin115);
        PluginImpl plugin116 = new PluginImpl("com.amazon.mshop.videosearch.routingRules.registration.plugin", null);
        sExtensionRegistry.onPlugin(plugin116);
        PluginImpl plugin117 = new PluginImpl("com.amazon.mshop.vsearch.lens", null);
        sExtensionRegistry.onPlugin(plugin117);
        PluginImpl plugin118 = new PluginImpl("com.amazon.oma.action.extensions", null);
        sExtensionRegistry.onPlugin(plugin118);
        PluginImpl plugin119 = new PluginImpl("com.amazon.mShop.telemetry", null);
        sExtensionRegistry.onPlugin(plugin119);
        PluginImpl plugin120 = new PluginImpl("com.amazon.mShop.searchscope.weblab", null);
        sExtensionRegistry.onPlugin(plugin120);
        PluginImpl plugin121 = new PluginImpl("com.amazon.mShop.httpUrlDeepLink.plugins.weblab", null);
        sExtensionRegistry.onPlugin(plugin121);
        PluginImpl plugin122 = new PluginImpl("com.amazon.mShop.location.locationUtilWeblabs", null);
        sExtensionRegistry.onPlugin(plugin122);
        PluginImpl plugin123 = new PluginImpl("com.amazon.mShop.business.deeplink.configurations", null);
        sExtensionRegistry.onPlugin(plugin123);
        PluginImpl plugin124 = new PluginImpl("com.amazon.mShop.mdcs.plugin", null);
        sExtensionRegistry.onPlugin(plugin124);
        PluginImpl plugin125 = new PluginImpl("com.amazon.mShop.canary.api", null);
        sExtensionRegistry.onPlugin(plugin125);
        PluginImpl plugin126 = new PluginImpl("com.amazon.mShop.signinplugin", null);
        sExtensionRegistry.onPlugin(plugin126);
        PluginImpl plugin127 = new PluginImpl("com.amazon.mobile.notifications.registration.userlistener.extension", null);
        sExtensionRegistry.onPlugin(plugin127);
        PluginImpl plugin128 = new PluginImpl("com.amazon.mshop.pharmacy_plugin", null);
        sExtensionRegistry.onPlugin(plugin128);
        PluginImpl plugin129 = new PluginImpl("com.amazon.mshop.metrics.weblab", null);
        sExtensionRegistry.onPlugin(plugin129);
        PluginImpl plugin130 = new PluginImpl("com.amazon.mobile.floatingnativeviews.weblab", null);
        sExtensionRegistry.onPlugin(plugin130);
        PluginImpl plugin131 = new PluginImpl("com.amazon.mshop.atvinplayer", null);
        sExtensionRegistry.onPlugin(plugin131);
        PluginImpl plugin132 = new PluginImpl("com.amazon.mShop.deeplinking", null);
        sExtensionRegistry.onPlugin(plugin132);
        PluginImpl plugin133 = new PluginImpl("com.amazon.mobile.notifications.reporting.shopkit", null);
        sExtensionRegistry.onPlugin(plugin133);
        PluginImpl plugin134 = new PluginImpl("com.amazon.mShop.routingService.component.handler.plugin", null);
        sExtensionRegistry.onPlugin(plugin134);
        PluginImpl plugin135 = new PluginImpl("com.amazon.mobile.notifications.registration.marketplaceswitch.extension", null);
        sExtensionRegistry.onPlugin(plugin135);
        PluginImpl plugin136 = new PluginImpl("com.amazon.mShop.chrome.locationServices.ssnap", null);
        sExtensionRegistry.onPlugin(plugin136);
        PluginImpl plugin137 = new PluginImpl("com.amazon.mShop.minerva.api.plugin", null);
        sExtensionRegistry.onPlugin(plugin137);
        PluginImpl plugin138 = new PluginImpl("com.amazon.mShop.pay.weblab", null);
        sExtensionRegistry.onPlugin(plugin138);
        PluginImpl plugin139 = new PluginImpl("com.amazon.mShop.publicurl.weblab", null);
        sExtensionRegistry.onPlugin(plugin139);
        PluginImpl plugin140 = new PluginImpl("com.amazon.mShop.crm", null);
        sExtensionRegistry.onPlugin(plugin140);
        PluginImpl plugin141 = new PluginImpl("com.amazon.mShop.alexaShoppingLib.service", null);
        sExtensionRegistry.onPlugin(plugin141);
        // plugin142 owns marketplace.switch.events and contributes to startupTask.registration,
        // StartupActivity.onCreate.stagedTask and app-start.
        PluginImpl plugin142 = new PluginImpl("com.amazon.mobile.localizationServiceAPI", null);
        sExtensionRegistry.onPlugin(plugin142);
        PluginImpl plugin143 = new PluginImpl("com.amazon.mShop.dawncx.weblabs", null);
        sExtensionRegistry.onPlugin(plugin143);
        PluginImpl plugin144 = new PluginImpl("com.amazon.mShop.extension.loadingProgressIndicator", null);
        sExtensionRegistry.onPlugin(plugin144);
        PluginImpl plugin145 = new PluginImpl("com.amazon.mShop.business.startup", null);
        sExtensionRegistry.onPlugin(plugin145);
        PluginImpl plugin146 = new PluginImpl("com.amazon.mShop.sso.weblab", null);
        sExtensionRegistry.onPlugin(plugin146);
        PluginImpl plugin147 = new PluginImpl("com.amazon.mShop.bottom.sheet.framework.tooltip", null);
        sExtensionRegistry.onPlugin(plugin147);
        PluginImpl plugin148 = new PluginImpl("com.amazon.mShop.indiscovery.weblabs", null);
        sExtensionRegistry.onPlugin(plugin148);
        PluginImpl plugin149 = new PluginImpl("com.amazon.platform.weblab", null);
        sExtensionRegistry.onPlugin(plugin149);
        PluginImpl plugin150 = new PluginImpl("com.amazon.mShop.amb", null);
        sExtensionRegistry.onPlugin(plugin150);
        PluginImpl plugin151 = new PluginImpl("com.amazon.shopkit.service.ParentalControlsService", null);
        sExtensionRegistry.onPlugin(plugin151);
        PluginImpl plugin152 = new PluginImpl("com.amazon.mshop.sentry", null);
        sExtensionRegistry.onPlugin(plugin152);
        PluginImpl plugin153 = new PluginImpl("com.amazon.platform.core.debug.commands.all", null);
        sExtensionRegistry.onPlugin(plugin153);
        PluginImpl plugin154 = new PluginImpl("com.amazon.mshopsearch.search", null);
        sExtensionRegistry.onPlugin(plugin154);
        PluginImpl plugin155 = new PluginImpl("com.amazon.mShop.location.weblabs", null);
        sExtensionRegistry.onPlugin(plugin155);
        PluginImpl plugin156 = new PluginImpl("com.amazon.mShop.actionbarframework.weblabs", null);
        sExtensionRegistry.onPlugin(plugin156);
        PluginImpl plugin157 = new PluginImpl("com.amazon.mShop.opentelemetry", null);
        sExtensionRegistry.onPlugin(plugin157);
        PluginImpl plugin158 = new PluginImpl("com.amazon.mShop.inPrimeFeatures.plugin", null);
        sExtensionRegistry.onPlugin(plugin158);
        PluginImpl plugin159 = new PluginImpl("com.amazon.mobile.ssnap.modules.localization.plugin", null);
        sExtensionRegistry.onPlugin(plugin159);
        PluginImpl plugin160 = new PluginImpl("com.amazon.mShop.process.crashreporter.plugin", null);
        sExtensionRegistry.onPlugin(plugin160);
        PluginImpl plugin161 = new PluginImpl("com.amazon.shopkit.service.FireDeviceContextService", null);
        sExtensionRegistry.onPlugin(plugin161);
        PluginImpl plugin162 = new PluginImpl("com.amazon.mShop.core.features.debug.service", null);
        sExtensionRegistry.onPlugin(plugin162);
        PluginImpl plugin163 = new PluginImpl("com.amazon.mobile.notifications.registration.startup.extension", null);
        sExtensionRegistry.onPlugin(plugin163);
        PluginImpl plugin164 = new PluginImpl("com.amazon.mobile.notifications.registration.lifecycle.extension", null);
        sExtensionRegistry.onPlugin(plugin164);
        PluginImpl plugin165 = new PluginImpl("com.amazon.mShop.CachedAssetParzival.routing_rule", null);
        sExtensionRegistry.onPlugin(plugin165);
        PluginImpl plugin166 = new PluginImpl("com.amazon.webview.proxy.service.plugin", null);
        sExtensionRegistry.onPlugin(plugin166);
        PluginImpl plugin167 = new PluginImpl("com.amazon.mShop.nativeingress.weblab", null);
        sExtensionRegistry.onPlugin(plugin167);
        PluginImpl plugin168 = new PluginImpl("com.amazon.mShop.startup.sequence.service.impl.weblab", null);
        sExtensionRegistry.onPlugin(plugin168);
        PluginImpl plugin169 = new PluginImpl("com.amazon.mShop.routing.componentRouting.weblab", null);
        sExtensionRegistry.onPlugin(plugin169);
        PluginImpl plugin170 = new PluginImpl("com.amazon.mobile.notifications.core.shopkit", null);
        sExtensionRegistry.onPlugin(plugin170);
        PluginImpl plugin171 = new PluginImpl("com.amazon.mShop.ssnap.sharedcomponenets", null);
        sExtensionRegistry.onPlugin(plugin171);
        PluginImpl plugin172 = new PluginImpl("com.amazon.mShop.searchentry.plugin", null);
        sExtensionRegistry.onPlugin(plugin172);
        PluginImpl plugin173 = new PluginImpl("com.amazon.plugin.mshop.cachemanagerplugin.weblab", null);
        sExtensionRegistry.onPlugin(plugin173);
        PluginImpl plugin174 = new PluginImpl("com.amazon.mShop.blankdetection", null);
        sExtensionRegistry.onPlugin(plugin174);
        PluginImpl plugin175 = new PluginImpl("com.amazon.shopkit.service.appinformation", null);
        sExtensionRegistry.onPlugin(plugin175);
        PluginImpl plugin176 = new PluginImpl("com.amazon.vsearch.metrics.weblab", null);
        sExtensionRegistry.onPlugin(plugin176);
        PluginImpl plugin177 = new PluginImpl("com.amazon.mobile.floatingnativeviews.nav", null);
        sExtensionRegistry.onPlugin(plugin177);
        PluginImpl plugin178 = new PluginImpl("com.amazon.mShop.contextual.actions.weblabs", null);
        sExtensionRegistry.onPlugin(plugin178);
        PluginImpl plugin179 = new PluginImpl("com.amazon.mShop.routingRules.registration.plugin", null);
        sExtensionRegistry.onPlugin(plugin179);
        PluginImpl plugin180 = new PluginImpl("com.amazon.mShop.appCX.weblab", null);
        sExtensionRegistry.onPlugin(plugin180);
        PluginImpl plugin181 = new PluginImpl("com.amazon.mShop.scope.app", null);
        sExtensionRegistry.onPlugin(plugin181);
        PluginImpl plugin182 = new PluginImpl("com.amazon.mShop.modal.n", null);
        sExtensionRegistry.onPlugin(plugin182);
        PluginImpl plugin183 = new PluginImpl("com.amazon.mShop.appgrade.startup", null);
        sExtensionRegistry.onPlugin(plugin183);
        PluginImpl plugin184 = new PluginImpl("com.amazon.vsearch", null);
        sExtensionRegistry.onPlugin(plugin184);
        PluginImpl plugin185 = new PluginImpl("com.amazon.mShop.extension.weblabs", null);
        sExtensionRegistry.onPlugin(plugin185);
        PluginImpl plugin186 = new PluginImpl("com.amazon.mshop.kubersmartintent.autheventlistener", null);
        sExtensionRegistry.onPlugin(plugin186);
        PluginImpl plugin187 = new PluginImpl("com.amazon.atvin.sambha.minitv_lite_routing_rule", null);
        sExtensionRegistry.onPlugin(plugin187);
        PluginImpl plugin188 = new PluginImpl("com.amazon.mShop.routingService.service.plugin", null);
        sExtensionRegistry.onPlugin(plugin188);
        PluginImpl plugin189 = new PluginImpl("com.amazon.mShop.chrome.weblabs", null);
        sExtensionRegistry.onPlugin(plugin189);
        PluginImpl plugin190 = new PluginImpl("com.amazon.mShop.CachedAssetParzival.weblab", null);
        sExtensionRegistry.onPlugin(plugin190);
        PluginImpl plugin191 = new PluginImpl("com.amazon.mShop.sso.plugin", null);
        sExtensionRegistry.onPlugin(plugin191);
        PluginImpl plugin192 = new PluginImpl("com.amazon.mShop.storemodes", null);
        sExtensionRegistry.onPlugin(plugin192);
        PluginImpl plugin193 = new PluginImpl("com.amazon.shopkit.service.marketplaceresources", null);
        sExtensionRegistry.onPlugin(plugin193);
        PluginImpl plugin194 = new PluginImpl("com.amazon.mobile.notifications.registration.pageload.extension", null);
        sExtensionRegistry.onPlugin(plugin194);
        PluginImpl plugin195 = new PluginImpl("com.amazon.mShop.freshLib.startup", null);
        sExtensionRegistry.onPlugin(plugin195);
        PluginImpl plugin196 = new PluginImpl("com.amazon.mShop.rendering", null);
        sExtensionRegistry.onPlugin(plugin196);
        PluginImpl plugin197 = new PluginImpl("com.amazon.mshop.tonetag", null);
        sExtensionRegistry.onPlugin(plugin197);
        PluginImpl plugin198 = new PluginImpl("com.amazon.mShop.CachedAssetParzival.plugin", null);
        sExtensionRegistry.onPlugin(plugin198);
        PluginImpl plugin199 = new PluginImpl("com.amazon.mShop.serviceWorker.actions.listeners", null);
        sExtensionRegistry.onPlugin(plugin199);
        PluginImpl plugin200 = new PluginImpl("com.amazon.appunique.nativeingress.config", null);
        sExtensionRegistry.onPlugin(plugin200);
        PluginImpl plugin201 = new PluginImpl("com.amazon.mShop.aeeResolver.api.plugins", null);
        sExtensionRegistry.onPlugin(plugin201);
        PluginImpl plugin202 = new PluginImpl("com.amazon.mobile.ssnap.clientstore", null);
        sExtensionRegistry.onPlugin(plugin202);
        PluginImpl plugin203 = new PluginImpl("com.amazon.mShop.amrut.shopkitservice.weblab", null);
        sExtensionRegistry.onPlugin(plugin203);
        PluginImpl plugin204 = new PluginImpl("com.amazon.mShop.skeletonLoader.plugin", null);
        sExtensionRegistry.onPlugin(plugin204);
        PluginImpl plugin205 = new PluginImpl("com.amazon.mShop.runtimeconfig.plugin", null);
        sExtensionRegistry.onPlugin(plugin205);
        PluginImpl plugin206 = new PluginImpl("com.amazon.mShop.appx.weblab", null);
        sExtensionRegistry.onPlugin(plugin206);
        PluginImpl plugin207 = new PluginImpl("com.amazon.mShop.savX.eligibility.publishers", null);
        sExtensionRegistry.onPlugin(plugin207);
        PluginImpl plugin208 = new PluginImpl("com.amazon.mShop.location.LocationService", null);
        sExtensionRegistry.onPlugin(plugin208);
        PluginImpl plugin209 = new PluginImpl("com.amazon.mShop.cart.plugin", null);
        sExtensionRegistry.onPlugin(plugin209);
        PluginImpl plugin210 = new PluginImpl("com.amazon.qtips.mshop", null);
        sExtensionRegistry.onPlugin(plugin210);
        PluginImpl plugin211 = new PluginImpl("com.amazon.mShop.ftue.prime_url.plugin", null);
        sExtensionRegistry.onPlugin(plugin211);
        PluginImpl plugin212 = new PluginImpl("com.amazon.mShop.dawncx.plugin", null);
        sExtensionRegistry.onPlugin(plugin212);
        PluginImpl plugin213 = new PluginImpl("com.amazon.vsearch.amazonpay.routing_rule", null);
        sExtensionRegistry.onPlugin(plugin213);
        PluginImpl plugin214 = new PluginImpl("com.amazon.mshop.videosearch.weblab", null);
        sExtensionRegistry.onPlugin(plugin214);
        PluginImpl plugin215 = new PluginImpl("com.amazon.mShop.android.weblab", null);
        sExtensionRegistry.onPlugin(plugin215);
        PluginImpl plugin216 = new PluginImpl("com.amazon.mShop.core.features.metrics", null);
        sExtensionRegistry.onPlugin(plugin216);
        PluginImpl plugin217 = new PluginImpl("com.amazon.potter.arwidget.weblab", null);
        sExtensionRegistry.onPlugin(plugin217);
        PluginImpl plugin218 = new PluginImpl("com.amazon.mShop.ttid.lifecycle", null);
        sExtensionRegistry.onPlugin(plugin218);
        PluginImpl plugin219 = new PluginImpl("com.amazon.mobile.notifications.weblab", null);
        sExtensionRegistry.onPlugin(plugin219);
        PluginImpl plugin220 = new PluginImpl("com.amazon.mShop.android.activity_migration", null);
        sExtensionRegistry.onPlugin(plugin220);
        PluginImpl plugin221 = new PluginImpl("com.amazon.shopkit.service.NotificationHubService", null);
        sExtensionRegistry.onPlugin(plugin221);
        PluginImpl plugin222 = new PluginImpl("com.amazon.identity.mobi.mshop.lifecycle.lifecycle", null);
        sExtensionRegistry.onPlugin(plugin222);
        PluginImpl plugin223 = new PluginImpl("com.amazon.mShop.metrics.mls", null);
        sExtensionRegistry.onPlugin(plugin223);
        PluginImpl plugin224 = new PluginImpl("com.amazon.mshop.secureroutingrule", null);
        sExtensionRegistry.onPlugin(plugin224);
        PluginImpl plugin225 = new PluginImpl("com.amazon.plugin.amazon.pay.routing_rule", null);
        sExtensionRegistry.onPlugin(plugin225);
        PluginImpl plugin226 = new PluginImpl("com.amazon.mShop.alexaShoppingLib.weblab", null);
        sExtensionRegistry.onPlugin(plugin226);
        PluginImpl plugin227 = new PluginImpl("com.amazon.mShop.checkout", null);
        sExtensionRegistry.onPlugin(plugin227);
        PluginImpl plugin228 = new PluginImpl("com.amazon.mShop.udl", null);
        sExtensionRegistry.onPlugin(plugin228);
        PluginImpl plugin229 = new PluginImpl("com.amazon.mShop.searchentry.impl.weblab", null);
        sExtensionRegistry.onPlugin(plugin229);
        PluginImpl plugin230 = new PluginImpl("com.amazon.appunique.tiles.weblab", null);
        sExtensionRegistry.onPlugin(plugin230);
        PluginImpl plugin231 = new PluginImpl("com.amazon.mShop.prefetch.dp.prototype", null);
        sExtensionRegistry.onPlugin(plugin231);
        PluginImpl plugin232 = new PluginImpl("com.amazon.platform.useraction", null);
        sExtensionRegistry.onPlugin(plugin232);
        PluginImpl plugin233 = new PluginImpl("com.amazon.mShop.core.features.cacheinvalidation", null);
        sExtensionRegistry.onPlugin(plugin233);
        PluginImpl plugin234 = new PluginImpl("com.amazon.mShopCbi.weblab", null);
        sExtensionRegistry.onPlugin(plugin234);
        PluginImpl plugin235 = new PluginImpl("com.amazon.mShop.location", null);
        sExtensionRegistry.onPlugin(plugin235);
        PluginImpl plugin236 = new PluginImpl("com.amazon.mShop.business.service", null);
        sExtensionRegistry.onPlugin(plugin236);
        PluginImpl plugin237 = new PluginImpl("com.amazon.mShop.iss.api.SearchSuggestionsService", null);
        sExtensionRegistry.onPlugin(plugin237);
        PluginImpl plugin238 = new PluginImpl("com.amazon.mshop.push.action", null);
        sExtensionRegistry.onPlugin(plugin238);
        PluginImpl plugin239 = new PluginImpl("com.amazon.mshop.android.ap4upi", null);
        sExtensionRegistry.onPlugin(plugin239);
        PluginImpl plugin240 = new PluginImpl("com.amazon.mobile.notifications.registration.shopkit", null);
        sExtensionRegistry.onPlugin(plugin240);
        PluginImpl plugin241 = new PluginImpl("com.amazon.mshop.health_plugin", null);
        sExtensionRegistry.onPlugin(plugin241);
        PluginImpl plugin242 = new PluginImpl("com.amazon.shopkit.service.SearchScopeService", null);
        sExtensionRegistry.onPlugin(plugin242);
        PluginImpl plugin243 = new PluginImpl("com.amazon.mShop.apay.dashboard.weblab", null);
        sExtensionRegistry.onPlugin(plugin243);
        PluginImpl plugin244 = new PluginImpl("com.amazon.platform.navigation", null);
        sExtensionRegistry.onPlugin(plugin244);
        PluginImpl plugin245 = new PluginImpl("com.amazon.mShop.uap.service", null);
        sExtensionRegistry.onPlugin(plugin245);
        PluginImpl plugin246 = new PluginImpl("com.amazon.vsearch.lens.weblab", null);
        sExtensionRegistry.onPlugin(plugin246);
        PluginImpl plugin247 = new PluginImpl("com.amazon.mShop.share.ingress.weblab", null);
        sExtensionRegistry.onPlugin(plugin247);
        PluginImpl plugin248 = new PluginImpl("com.amazon.mShop.outboundMarketing", null);
        sExtensionRegistry.onPlugin(plugin248);
        PluginImpl plugin249 = new PluginImpl("com.amazon.appflow.nameddatastream.plugin", null);
        sExtensionRegistry.onPlugin(plugin249);
        PluginImpl plugin250 = new PluginImpl("com.amazon.mShop.chef", null);
        sExtensionRegistry.onPlugin(plugin250);
        PluginImpl plugin251 = new PluginImpl("com.amazon.mShop.routingservice.plugin", null);
        sExtensionRegistry.onPlugin(plugin251);
        PluginImpl plugin252 = new PluginImpl("com.amazon.mShop.android.ssnap", null);
        sExtensionRegistry.onPlugin(plugin252);
        PluginImpl plugin253 = new PluginImpl("com.amazon.mShop.cachemanager.weblab", null);
        sExtensionRegistry.onPlugin(plugin253);
        PluginImpl plugin254 = new PluginImpl("com.amazon.mShop.localization", null);
        sExtensionRegistry.onPlugin(plugin254);
        PluginImpl plugin255 = new PluginImpl("com.amazon.mobile.lmv", null);
        sExtensionRegistry.onPlugin(plugin255);
        PluginImpl plugin256 = new PluginImpl("com.amazon.mShop.android.mash", null);
        sExtensionRegistry.onPlugin(plugin256);
        PluginImpl plugin257 = new PluginImpl("com.amazon.mShop.startup.sequence.stagedTask.plugin", null);
        sExtensionRegistry.onPlugin(plugin257);
        PluginImpl plugin258 = new PluginImpl("com.amazon.mShop.thirdparty.navigation", null);
        sExtensionRegistry.onPlugin(plugin258);
        PluginImpl plugin259 = new PluginImpl("com.amazon.mShop.customerinformation", null);
        sExtensionRegistry.onPlugin(plugin259);
        PluginImpl plugin260 = new PluginImpl("com.amazon.vsearch.weblab", null);
        sExtensionRegistry.onPlugin(plugin260);
        PluginImpl plugin261 = new PluginImpl("com.amazon.mobile.ffsreact", null);
        sExtensionRegistry.onPlugin(plugin261);
        PluginImpl plugin262 = new PluginImpl("com.amazon.mShop.appstart.user.behavior.metrics", null);
        sExtensionRegistry.onPlugin(plugin262);
        // plugin263 owns the bottom-sheet-update-events point and contributes listeners to
        // activity-lifecycle-events, navigation-state-changed, user-listener,
        // marketplace.switch.events, pageLoad.events and startup.events.
        PluginImpl plugin263 = new PluginImpl("com.amazon.mShop.appCX", null);
        sExtensionRegistry.onPlugin(plugin263);
        PluginImpl plugin264 = new PluginImpl("com.amazon.mShop.business.configurations", null);
        sExtensionRegistry.onPlugin(plugin264);
        PluginImpl plugin265 = new PluginImpl("com.amazon.mShop.webview", null);
        sExtensionRegistry.onPlugin(plugin265);
        PluginImpl plugin266 = new PluginImpl("com.amazon.mobile.ssnap", null);
        sExtensionRegistry.onPlugin(plugin266);
        PluginImpl plugin267 = new PluginImpl("com.amazon.mShop.sam", null);
        sExtensionRegistry.onPlugin(plugin267);
        PluginImpl plugin268 = new PluginImpl("com.amazon.appunique.nativeingress.lifecycle", null);
        sExtensionRegistry.onPlugin(plugin268);
        PluginImpl plugin269 = new PluginImpl("com.amazon.mShop.deferredDeeplink", null);
        sExtensionRegistry.onPlugin(plugin269);
        PluginImpl plugin270 = new PluginImpl("com.amazon.mShop.business.configprovider.startup", null);
        sExtensionRegistry.onPlugin(plugin270);
        PluginImpl plugin271 = new PluginImpl("com.amazon.mShop.android.mash.primefood", null);
        sExtensionRegistry.onPlugin(plugin271);
        PluginImpl plugin272 = new PluginImpl("com.amazon.mShop.smart.intent.weblabs", null);
        sExtensionRegistry.onPlugin(plugin272);
        PluginImpl plugin273 = new PluginImpl("com.amazon.mShop.deferredDeeplink.plugins.weblab", null);
        sExtensionRegistry.onPlugin(plugin273);
        PluginImpl plugin274 = new PluginImpl("com.amazon.mshop.browse", null);
        sExtensionRegistry.onPlugin(plugin274);
        PluginImpl plugin275 = new PluginImpl("com.amazon.mShop.opentelemetry.weblab", null);
        sExtensionRegistry.onPlugin(plugin275);
        PluginImpl plugin276 = new PluginImpl("com.amazon.mShop.indiscovery", null);
        sExtensionRegistry.onPlugin(plugin276);
        PluginImpl plugin277 = new PluginImpl("com.amazon.mShop.skeletonLoader.actions.listeners", null);
        sExtensionRegistry.onPlugin(plugin277);
        PluginImpl plugin278 = new PluginImpl("com.amazon.mShop.signin", null);
        sExtensionRegistry.onPlugin(plugin278);
        PluginImpl plugin279 = new PluginImpl("com.amazon.weblab.localization.smash", null);
        sExtensionRegistry.onPlugin(plugin279);
        PluginImpl plugin280 = new PluginImpl("com.amazon.mShop.freshLib.service", null);
        sExtensionRegistry.onPlugin(plugin280);
        PluginImpl plugin281 = new PluginImpl("com.amazon.mShop.uap.routing_rule", null);
        sExtensionRegistry.onPlugin(plugin281);
        PluginImpl plugin282 = new PluginImpl("com.amazon.mobile.notifications.core.weblab", null);
        sExtensionRegistry.onPlugin(plugin282);
        PluginImpl plugin283 = new PluginImpl("com.amazon.mShop.wishlist.service", null);
        sExtensionRegistry.onPlugin(plugin283);
        PluginImpl plugin284 = new PluginImpl("com.amazon.mShop.android.phonelib", null);
        sExtensionRegistry.onPlugin(plugin284);
        PluginImpl plugin285 = new PluginImpl("com.amazon.mShop.canary.service", null);
        sExtensionRegistry.onPlugin(plugin285);
        PluginImpl plugin286 = new PluginImpl("com.amazon.mShop.amazonpay.appStart.main.app.onCreate.tasks", null);
        sExtensionRegistry.onPlugin(plugin286);
        PluginImpl plugin287 = new PluginImpl("com.amazon.mShop.tracing", null);
        sExtensionRegistry.onPlugin(plugin287);
        PluginImpl plugin288 = new PluginImpl("com.amazon.mobile.notifications.subscription.shopkit", null);
        sExtensionRegistry.onPlugin(plugin288);
        PluginImpl plugin289 = new PluginImpl("com.amazon.appunique.splashscreen.events.plugin", null);
        sExtensionRegistry.onPlugin(plugin289);
        PluginImpl plugin290 = new PluginImpl("com.amazon.mShop.permission.v2.plugin", null);
        sExtensionRegistry.onPlugin(plugin290);
        PluginImpl plugin291 = new PluginImpl("com.amazon.mShop.hve.service", null);
        sExtensionRegistry.onPlugin(plugin291);
        PluginImpl plugin292 = new PluginImpl("com.amazon.mShop.location.SMASHLocationService", null);
        sExtensionRegistry.onPlugin(plugin292);
        PluginImpl plugin293 = new PluginImpl("com.amazon.mShop.amazonpay.appStart.legacy.tasks", null);
        sExtensionRegistry.onPlugin(plugin293);
        PluginImpl plugin294 = new PluginImpl("com.amazon.plugin.mshopap4androidclientlibrary.weblab", null);
        sExtensionRegistry.onPlugin(plugin294);
        PluginImpl plugin295 = new PluginImpl("com.amazon.mshop.storageservice.plugin", null);
        sExtensionRegistry.onPlugin(plugin295);
        PluginImpl plugin296 = new PluginImpl("com.amazon.mobile.localizationConfiguration", null);
        sExtensionRegistry.onPlugin(plugin296);
        PluginImpl plugin297 = new PluginImpl("com.amazon.mShop.googleMessagingLib", null);
        sExtensionRegistry.onPlugin(plugin297);
        PluginImpl plugin298 = new PluginImpl("com.amazon.mobile.goals.ssnap", null);
        sExtensionRegistry.onPlugin(plugin298);
        // Last plugin; 300 exist in all, indices 0 to 299. Its one use below is an observer on
        // app.lifecycle. All these locals must stay in scope for the extension code that follows,
        // which is why that code lives in the same method.
        PluginImpl plugin299 = new PluginImpl("com.amazon.mshop.f3.storefinder", null);
        sExtensionRegistry.onPlugin(plugin299);
		// Four locals are reused by every block that follows. extensionPoint holds the latest
		// point, extension the latest extension, configurationElement the current top-level
		// element and element the current child element. Each allowAccess, onExtension,
		// putAttribute or addConfigurationElement call acts on whatever was assigned last, so
		// moving a line across a block boundary silently attaches it to a different owner.
		ExtensionPointImpl extensionPoint;
		ExtensionImpl extension;
		ConfigurationElementImpl configurationElement;
		ConfigurationElementImpl element;
		// First point, onReadyForUserInteraction, owned by plugin87. Every ExtensionPointImpl in
		// this method passes null as its middle argument. Contributors here attach task and
		// listener elements that each carry one class attribute.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.appStart.onReadyForUserInteraction",
				null,
				plugin87);
        // The point is registered before any extension that names it is created. The extensions
        // refer to it only through the same id string, so a one-character difference there would
        // name a different point.
        sExtensionRegistry.onExtensionPoint(extensionPoint);
        
        // First extension, from plugin76 to onReadyForUserInteraction. Every ExtensionImpl in this
        // method passes null for its first two arguments, then the target point id string and the
        // contributing plugin object.
        extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.appStart.onReadyForUserInteraction",
				plugin76);
        // onExtension is called before the element below exists; the element is afterwards added
        // to this same extension object.
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		// The class attribute is a fully qualified class name kept as a plain string. Nothing in
		// this file loads or checks it, so a misspelled name passes through registration
		// unnoticed.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.applicationinformation.RegisterProcessLifecycleListenerStagedTask");
		// Adds the finished task to the extension once its attribute is set. Every top-level
		// element in this method follows the same sequence: construct, put attributes, add.
		extension.addConfigurationElement(configurationElement);
		// plugin257's extension to the same point holds six task elements. They are added in the
		// order written, so the element list runs FFSService, MBPCrashDealer, the next three
		// staged tasks, then ReportWeblabs.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.appStart.onReadyForUserInteraction",
				plugin257);
        // Registered before any of its six tasks are added; all six are appended to this object
        // afterwards.
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		// configurationElement is reassigned for each task. Reassigning the local does not affect
		// elements already added to the extension.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.FFSServiceStagedTask");
		// Task one of six in plugin257's extension.
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.MBPCrashDealerStagedTask");
		// Task two of six.
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.InitFacebookStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.InitHttpUrlDeeplinkingStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.CustomerGPSStatusStagedTask");
		// Task five of six.
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.ReportWeblabsStagedTask");
		// Task six, the last for plugin257 here; the next line starts a new extension, so later
		// elements no longer land in this one.
		extension.addConfigurationElement(configurationElement);
		// plugin158 adds one task to the same point through its own extension, separate from
		// plugin257's even though both target onReadyForUserInteraction.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.appStart.onReadyForUserInteraction",
				plugin158);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.prime.pseudoprime.FirstBrowseStagedTask");
		extension.addConfigurationElement(configurationElement);
		// plugin157 uses the element name listener rather than task at this point. A reader that
		// selects elements by name would treat this entry differently from the tasks around it.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.appStart.onReadyForUserInteraction",
				plugin157);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.opentelemetry.listeners.OnReadyForUserInteractionListener");
		extension.addConfigurationElement(configurationElement);
		// plugin34 contributes one task here. The same plugin also appears below with a canary
		// executor, a debug command, a routing rule and a shared component.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.appStart.onReadyForUserInteraction",
				plugin34);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appflow.assembly.AppShellWarmingTask");
		extension.addConfigurationElement(configurationElement);
		// plugin64's task names a class that plugin64 also registers, as a listener, on
		// marketplace.switch.events; the two are separate elements in separate extensions.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.appStart.onReadyForUserInteraction",
				plugin64);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.appflow.datastream.providers.UNLClientProvider");
		extension.addConfigurationElement(configurationElement);
		// The element name is listener while the class's simple name ends in StagedTask; the
		// element name and the class string are set independently of each other.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.appStart.onReadyForUserInteraction",
				plugin106);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.appunique.splashscreen.plugins.MeasurePerformanceStagedTask");
		extension.addConfigurationElement(configurationElement);
		// The owning plugin87 also contributes to its own point, through an ordinary extension
		// like every other contributor.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.appStart.onReadyForUserInteraction",
				plugin87);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.splashscreen.stagedTask.InvokeNavigationListenersOnMainThreadAfterCoolStartStagedTask");
		extension.addConfigurationElement(configurationElement);
		// plugin266 adds one task here; the same plugin adds listeners to
		// activity-lifecycle-events and app-start and a canary executor later.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.appStart.onReadyForUserInteraction",
				plugin266);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mobile.ssnap.startup.stagedTask.SSNAPOnReadyForUserInteractionStagedTask");
		extension.addConfigurationElement(configurationElement);
		// plugin98 adds one task here and, later, an observer on app.lifecycle.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.appStart.onReadyForUserInteraction",
				plugin98);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.weblabupdatestracker.stagedTask.InitWeblabUpdatesTrackerStagedTask");
		// Last element for onReadyForUserInteraction: ten extensions with fifteen elements in all.
		// The next line reassigns extensionPoint to a new point.
		extension.addConfigurationElement(configurationElement);
		// business.config.registration point, owned by plugin264; its one extension in this method
		// comes from plugin123.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.business.config.registration",
				null,
				plugin264);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.business.config.registration",
				plugin123);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"configuration",
				extension,
				extension);
		// This element carries three string attributes instead of a class: a config name, an
		// initialization strategy and a data type class name.
		configurationElement.putAttribute(
						"configName",
						"com.amazon.mshop.business.deeplink.config");
		// The strategy is the literal string NON_CRITICAL, so any reader has to compare it as
		// text.
		configurationElement.putAttribute(
						"initializationStrategy",
						"NON_CRITICAL");
		// configDataType is another fully qualified class name stored as a string, like the class
		// attributes elsewhere.
		configurationElement.putAttribute(
						"configDataType",
						"com.amazon.mShop.AB.model.DeepLinkData");
		extension.addConfigurationElement(configurationElement);
		// component.handler.registration point, owned by plugin134. plugin86 supplies its one
		// handler.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.routingService.component.handler.registration",
				null,
				plugin134);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.routingService.component.handler.registration",
				plugin86);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		// The key here is className, not class, so readers of this point look up a different
		// attribute key than the task and listener points do.
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routing.componentRouting.StartAppInfoActivityHandler");
		// uriKey pairs the handler class with a URI string in the nativeto scheme; the string is
		// stored exactly as written.
		configurationElement.putAttribute(
						"uriKey",
						"nativeto://startAppInfoActivityHandler");
		extension.addConfigurationElement(configurationElement);
		// storemodes landing-view-provider point, owned by plugin1. plugin128 is its one
		// contributor in this method.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.storemodes.landing-view-provider",
				null,
				plugin1);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.storemodes.landing-view-provider",
				plugin128);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"provider",
				extension,
				extension);
		// The provider element uses the key class, the same key as the listener and task entries.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.wolfgang.scope.PharmacyLandingViewProvider");
		extension.addConfigurationElement(configurationElement);
		// weblab point, owned by plugin45. No extension in this method names it, so from this file
		// it is registered with no contributors.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.platform.core.weblab",
				null,
				plugin45);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		// bottom-nav-events point, owned by plugin192, with one listener from plugin62.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.storemodes.bottom-nav-events",
				null,
				plugin192);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.storemodes.bottom-nav-events",
				plugin62);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.bottomsheetframework.BottomSheetFrameworkStoreModesTabsEventListener");
		extension.addConfigurationElement(configurationElement);
		// mdcs.client point, owned by plugin124, which is also its one contributor here. Its
		// single extension carries seventeen handler elements.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.mdcs.client",
				null,
				plugin124);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.mdcs.client",
				plugin124);
        // Registered before any of its seventeen handlers is added.
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		// Each handler pairs a topic with a class. The topic is a string, so a reader comparing
		// topics numerically must parse it; as text, "1" and "01" would be different keys.
		configurationElement.putAttribute(
						"topic",
						"1");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mdcs.testClient.TestClient");
		// Topics 1, 2 and 3 all name the same class, so that class appears three times, once per
		// topic.
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"2");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mdcs.testClient.TestClient");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"3");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mdcs.testClient.TestClient");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"4");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mdcs.testClient.TestClient2");
		// Topics 4, 5 and 6 share a second class, again one element per topic.
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"5");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mdcs.testClient.TestClient2");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"6");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mdcs.testClient.TestClient2");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"1001");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mdcs.testClient.MAPClient");
		// Topics 1001, 1002 and 1003 share one more class.
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"1002");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mdcs.testClient.MAPClient");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"1003");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mdcs.testClient.MAPClient");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"1004");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mdcs.testClient.TIVApprovalMDCSClientWrapper");
		// Topics 1004 and 1005 each get their own class.
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"1005");
		configurationElement.putAttribute(
						"class",
						"com.amazon.android.oma.hub.MGClient");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"1007");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mobile.ssnap.cachebusting.SsnapCacheBustingClient");
		// Topics 1007 and 1008 name the same class.
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"1008");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mobile.ssnap.cachebusting.SsnapCacheBustingClient");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"1012");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.cacheinvalidation.mdcs.ACISClient");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		// Topic 1006 comes after 1012 here. Elements are added in written order, not sorted by
		// topic, so anything that needs numeric order must sort them itself.
		configurationElement.putAttribute(
						"topic",
						"1006");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.AccessPointAndroidMshopFacade.clientLayer.APMDCSClient");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"1018");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.cachemanager.listener.KillSwitchMDCSClient");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"handler",
				extension,
				extension);
		configurationElement.putAttribute(
						"topic",
						"1020");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.cacheinvalidation.mdcs.BetsyWebViewCacheInvalidationClient");
		// Last handler. The seventeen topics are 1 to 6, 1001 to 1008, 1012, 1018 and 1020.
		extension.addConfigurationElement(configurationElement);
		// startupTask.registration point, owned by plugin39. plugin142 contributes two listener
		// elements.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.startupTask.registration",
				null,
				plugin39);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.startupTask.registration",
				plugin142);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// The $ marks a nested class in its binary name, the form Class.forName accepts. Writing a
		// dot there would not resolve the nested class through Class.forName.
		configurationElement.putAttribute(
						"class",
						"com.amazon.shopkit.service.localization.impl.startup.SaveCustomerPreferencesStartupTask$TaskDescriptor");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.shopkit.service.localization.impl.startup.SetCountryTask$TaskDescriptor");
		extension.addConfigurationElement(configurationElement);
		// pushActionExtensionPoint, owned by plugin238, with one contribution from plugin118.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mshop.pushActionExtensionPoint",
				null,
				plugin238);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mshop.pushActionExtensionPoint",
				plugin118);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"actionExtension",
				extension,
				extension);
		// The type attribute keys the action; here the string is feedbackButton, paired with the
		// class in the next attribute.
		configurationElement.putAttribute(
						"type",
						"feedbackButton");
		configurationElement.putAttribute(
						"class",
						"com.amazon.oma.action.extensions.FeedbackPushActionExtension");
		extension.addConfigurationElement(configurationElement);
		// onCreate.stagedTasks point, owned by plugin286, which is also its one contributor. The
		// single extension carries eleven tasks.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.amazon.pay.appStart.main.app.onCreate.stagedTasks",
				null,
				plugin286);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.amazon.pay.appStart.main.app.onCreate.stagedTasks",
				plugin286);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		// First of eleven tasks. No element here has an order or priority attribute, so the
		// position in this list is the only sequence information kept.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appStart.ServiceRegistryInitTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appStart.LocalizationServiceWarmUpTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appStart.AmazonApplicationSetupTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appStart.ApplicationScopeInitTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appStart.ErrorReportingInitTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appStart.SsnapServiceWarmUpTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appStart.AppStartListenersGroup1RunTask");
		// Seventh of eleven tasks.
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appStart.CrashManagerSetupTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appStart.DebugSettingsInjectTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appStart.SecurityProviderConfigTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appStart.StartupSequenceFactoryInitTask");
		// Eleventh and last task of plugin286's extension.
		extension.addConfigurationElement(configurationElement);
		// signin.events point, owned by plugin278. Three contributors follow: plugin236, plugin199
		// and plugin88.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.signin.events",
				null,
				plugin278);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.signin.events",
				plugin236);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// plugin236 registers the same class on user-listener further down, as a separate element.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.business.sso.BusinessSignInEventListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.signin.events",
				plugin199);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// plugin199 also registers this listener class on user-listener.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.serviceWorker.listeners.ServiceWorkerUserListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.signin.events",
				plugin88);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// plugin88 registers this class here and again on user-listener.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.sso.SignInEventLogger");
		extension.addConfigurationElement(configurationElement);
		// bottom-tab-selection-events point, owned by plugin100, with one listener from plugin62.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.chrome.bottom-tab-selection-events",
				null,
				plugin100);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.chrome.bottom-tab-selection-events",
				plugin62);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// The class is also registered, by plugin147, on navigation-state-changed.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.bottomsheetframework.BottomSheetManager");
		extension.addConfigurationElement(configurationElement);
		// activity-lifecycle-events point, owned by plugin45. It receives 28 extensions carrying
		// 30 listeners, because plugin45 and plugin3 each add two.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.platform.core.activity-lifecycle-events",
				null,
				plugin45);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin218);
        // Contributed by plugin218; it is that plugin's one use in this method.
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.ttid.TimeToInitialDisplayListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin266);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mobile.ssnap.mshop.featureintegration.FIFLaunchMetricLogger");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin183);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appgrade.listeners.ActivityLifecycleCallbacksListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin30);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.payment.googlebilling.GoogleBillingActivityLifecycleHandler");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin262);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// plugin262 registers this class on four points: here, navigation-state-changed,
		// app.lifecycle and pageLoad.events, one element per point.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appstart.AppStartUserActionMonitor");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin81);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.actionbarframework.ActionBarActivityLifecycleListener");
		extension.addConfigurationElement(configurationElement);
		// First of two separate plugin100 extensions on this point, each with one listener.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin100);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.util.ActivityChaser$ActivityLifeCycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin236);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// A nested class of the listener that plugin236 registers on signin.events and
		// user-listener. The nested and outer classes are distinct entries.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.business.sso.BusinessSignInEventListener$ActivityLifeCycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin104);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.metrics.listeners.AppStartListener$ActivityLifeCycleListener");
		extension.addConfigurationElement(configurationElement);
		// plugin45, the point's owner, adds two listeners within one extension.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin45);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.platform.experience.InteractionActivityLifecycleCallbackListener");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.platform.context.ContextServiceImpl$ActivityLifecycleHandler");
		// Second plugin45 listener. A nested class of the same outer class is registered on
		// app-start.
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin137);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.minerva.MinervaWrapperServiceImpl$MShopMinervaWrapperLifeCycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin72);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.net.NetworkAccessManager$ActivityPolicyInstaller");
		// Nested class of a type whose other nested classes go on navigation-state-changed and
		// startup.events, all from plugin72.
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin46);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.share.ingress.ActivityListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin263);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules.ObstructionDetector$ActivityListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin284);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.activityLifecycleListener.ActivityLifecycleMetricsLogger");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin268);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.appunique.splashscreen.plugins.SplashScreenActivityListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin140);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.crm.CRMLifecycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin62);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.bottomsheetframework.BottomSheetActivityLifeCycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin174);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.blankdetection.EventListeners$ActivityLifeCycleListener");
		extension.addConfigurationElement(configurationElement);
		// plugin3 adds two listeners here. The same two classes are also registered on
		// user-listener and marketplace.switch.events, and the second of them is registered on
		// pageLoad.events too.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin3);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.webview.MShopWebViewManager");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.jumpstart.WebViewPoolManager");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin164);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.push.registration.extensions.MShopLifecycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin258);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.thirdparty.navigation.ChromeCustomTabLauncher$ActivityLifeCycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin222);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.identity.mobi.mshop.lifecycle.MAPActivityLifeCycleHandler");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin16);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mshop.arm.fps.AppLifecycleListener");
		extension.addConfigurationElement(configurationElement);
		// Second plugin100 extension on this point; it is a new object, not the one created
		// earlier.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin100);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mfanotification.MFAActivityLifecycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin232);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.platform.navigation.util.useraction.UserActionTimeProvider$ActivityLifeCycleListener");
		// Nested class of a type that plugin232 also registers through other nested classes on
		// app.lifecycle and pageLoad.events.
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin61);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.android.mash.activitycontroller.ActivityOperationExecutorPlugin$ActivityLifeCycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.activity-lifecycle-events",
				plugin132);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.config.DeepLinkConfigLifecycleListener");
		// Last of the 30 listeners on activity-lifecycle-events.
		extension.addConfigurationElement(configurationElement);
		// StartupActivity.onCreate.stagedTask point, owned by plugin87. Five contributors follow:
		// plugin200, plugin199, plugin257, plugin142 and plugin110.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.splashscreen.StartupActivity.onCreate.stagedTask",
				null,
				plugin87);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.splashscreen.StartupActivity.onCreate.stagedTask",
				plugin200);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// plugin200 uses a listener element on a point where the other contributors add task
		// elements.
		configurationElement.putAttribute(
						"class",
						"com.amazon.appunique.splashscreen.plugins.SplashScreenConfigLoaderStagedTask");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.splashscreen.StartupActivity.onCreate.stagedTask",
				plugin199);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.serviceWorker.listeners.RegisterServiceWorkerClientStagedTask");
		extension.addConfigurationElement(configurationElement);
		// plugin257 adds nine tasks in one extension. This is a different extension object from
		// its six-task extension on onReadyForUserInteraction.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.splashscreen.StartupActivity.onCreate.stagedTask",
				plugin257);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.RegisterDeviceStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.GetCookiesStagedTask");
		// The class of this second task is also the first task of plugin293's legacy stagedTasks
		// extension.
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.PartnerRetailSearchStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.PartnerModuleInitializationStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.PostProcessorMetricsStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.PrimeUpsellStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.RedstoneWeblabInitStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.SSOWelcomeStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.LaunchHomepageStagedTask");
		// Ninth and last task of plugin257's extension on this point.
		extension.addConfigurationElement(configurationElement);
		// plugin142 adds three tasks whose classes share one package.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.splashscreen.StartupActivity.onCreate.stagedTask",
				plugin142);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.shopkit.service.localization.impl.startup.stagedTask.SetCountryStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.shopkit.service.localization.impl.startup.stagedTask.DetectAndLaunchLocalePickerStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.shopkit.service.localization.impl.startup.stagedTask.SaveCustomerPreferencesStagedTask");
		extension.addConfigurationElement(configurationElement);
		// plugin110 adds one task, its only element in this method.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.splashscreen.StartupActivity.onCreate.stagedTask",
				plugin110);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.webview.proxy.appstart.WebViewProxyingTask");
		extension.addConfigurationElement(configurationElement);
		// service.registration point, owned by plugin45. No extension in this method names it.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.service.registration",
				null,
				plugin45);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		// deeplinking.event point, owned by plugin132. It gets two access ids and no extensions
		// from this method.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.deeplinking.event",
				null,
				plugin132);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		// allowAccess takes plugin id strings, not PluginImpl objects. It is called on the same
		// object passed to onExtensionPoint just above, after that registration.
		extensionPoint.allowAccess("com.amazon.mShop.appgrade.startup");
		extensionPoint.allowAccess("com.amazon.webview.proxy.plugin");
		// interaction.events point, owned by plugin45, with one listener from plugin284.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.platform.core.interaction.events",
				null,
				plugin45);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.interaction.events",
				plugin284);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.metrics.MShopInteractionListener");
		extension.addConfigurationElement(configurationElement);
		// app-start point, owned by plugin45. Its access list and its nine contributors follow.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.platform.core.app-start",
				null,
				plugin45);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		// Ten ids are granted access. Each of the nine plugins that contribute to this point below
		// has its id among them. The ids are plain strings and need not match a plugin created
		// above; the sixth id matches none of the 300.
		extensionPoint.allowAccess("com.amazon.platform.core");
		extensionPoint.allowAccess("com.amazon.mShop.android.startup");
		extensionPoint.allowAccess("com.amazon.csa.metrics");
		extensionPoint.allowAccess("com.amazon.mShop.riolib");
		extensionPoint.allowAccess("com.amazon.shopkit.service.applicationinformation");
		extensionPoint.allowAccess("com.amazon.shopkit.service.mbpservice");
		extensionPoint.allowAccess("com.amazon.mobile.ssnap");
		extensionPoint.allowAccess("com.amazon.mShop.opentelemetry");
		extensionPoint.allowAccess("com.amazon.mobile.localizationServiceAPI");
		extensionPoint.allowAccess("com.amazon.mShop.chrome.startup");
		// First of nine app-start extensions, from plugins 76, 0, 157, 142, 45, 68, 266, 87 and
		// 42. They carry eleven listeners, because plugin45 and plugin87 add two each.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.app-start",
				plugin76);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.applicationinformation.PLORegistrar");
		extension.addConfigurationElement(configurationElement);
		// plugin0, the first plugin created, contributes one listener here and five on
		// startup.events.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.app-start",
				plugin0);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.chrome.listener.ChromeAppStartListner");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.app-start",
				plugin157);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.opentelemetry.providers.ApplicationInstanceProvider$ApplicationInjectionHandler");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.app-start",
				plugin142);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.shopkit.service.localization.impl.LocalizationServiceApplicationProvider$ApplicationInjectionHandler");
		extension.addConfigurationElement(configurationElement);
		// plugin45 adds two listeners to the point it owns.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.app-start",
				plugin45);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.platform.extension.core.LifecycleListeners$AppStartHandler");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.platform.context.ContextServiceImpl$AppStartHandler");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.app-start",
				plugin68);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.UserListeners");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.app-start",
				plugin266);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mobile.ssnap.internal.core.SsnapApplicationProvider$ApplicationInjectionHandler");
		extension.addConfigurationElement(configurationElement);
		// plugin87 adds two listeners here; each class string names a nested class with $.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.app-start",
				plugin87);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.AppStartTimeline$AppStartHandler");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.EventCenterRegisterTask$AppStartHandler");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.app-start",
				plugin42);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.csa.metrics.applicationstateevent.CSAAppStartListener");
		extension.addConfigurationElement(configurationElement);
		// bottom-tab-bar-events point, owned by plugin100, with one listener from plugin62.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.chrome.bottom-tab-bar-events",
				null,
				plugin100);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.chrome.bottom-tab-bar-events",
				plugin62);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.bottomsheetframework.BottomSheetFrameworkTabsBarEventListener");
		extension.addConfigurationElement(configurationElement);
		// core.debug point, owned by plugin21. Contributors add variable elements that declare
		// debug values.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.platform.core.debug",
				null,
				plugin21);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.debug",
				plugin76);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"variable",
				extension,
				extension);
		// A variable declares name, description and type. This one has no defaultValue, unlike the
		// variable from plugin205 below.
		configurationElement.putAttribute(
						"name",
						"appInfo.safeMode");
		// The description is one more plain string attribute, stored exactly as written.
		configurationElement.putAttribute(
						"description",
						"Value returned by ApplicationInformation.isSafeMode(). See https://docs.example/shopkit-android/services/ApplicationInformation");
		// type is the string boolean; values at this point are text, so a reader must convert
		// them.
		configurationElement.putAttribute(
						"type",
						"boolean");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.debug",
				plugin205);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"variable",
				extension,
				extension);
		// The default is the string false, not a Boolean; whatever reads it has to parse the text.
		configurationElement.putAttribute(
						"defaultValue",
						"false");
		configurationElement.putAttribute(
						"name",
						"runtimeConfig.forceBuiltin");
		configurationElement.putAttribute(
						"description",
						"Force runtime config to use built in config");
		configurationElement.putAttribute(
						"type",
						"boolean");
		extension.addConfigurationElement(configurationElement);
		// property point, owned by plugin45. No extension in this method names it.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.platform.core.property",
				null,
				plugin45);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		// datastream.signature point, owned by plugin64, which is also its contributor.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.appflow.datastream.signature",
				null,
				plugin64);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.appflow.datastream.signature",
				plugin64);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"provider",
				extension,
				extension);
		// clientId is a string paired with the provider class in the same element.
		configurationElement.putAttribute(
						"clientId",
						"msf-fast");
		configurationElement.putAttribute(
						"class",
						"com.amazon.appflow.datastream.providers.AppFlowSignatureProvider");
		extension.addConfigurationElement(configurationElement);
		// secureroutingrule point, owned by plugin224, whose plugin id is the same string as the
		// point id. Its two contributors, plugin128 and plugin241, add listener elements with a
		// class attribute rather than routing-rule elements.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mshop.secureroutingrule",
				null,
				plugin224);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mshop.secureroutingrule",
				plugin128);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.wolfgang.urlinterception.PharmacySecureRoutingRule");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mshop.secureroutingrule",
				plugin241);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.health.urlinterception.HealthSecureRoutingRule");
		extension.addConfigurationElement(configurationElement);
		// navigation-state-changed point, owned by plugin244. It receives 20 extensions with 21
		// listeners; plugin100 adds two in one extension, while plugin4 and plugin147 each use two
		// separate extensions.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.platform.navigation.navigation-state-changed",
				null,
				plugin244);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin263);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appCX.rendering.AppCXNavigationListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin75);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// plugin75 also registers this class on navigation.events.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.contextualActions.FabNavigationEventListener");
		extension.addConfigurationElement(configurationElement);
		// plugin100 adds two listeners to one extension here.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin100);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.gno.LogMetricsUtil$MetricsNavigationListener");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.bottomTabs.BottomTabServiceImpl$BottomTabsNavListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin74);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.modal.ModalServiceImpl$StateChangeHandler");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin72);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.net.NetworkAccessManager$PolicyInstaller");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin231);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.prefetch.dp.EventListeners");
		// plugin231 registers the same class on this point, app.lifecycle and pageLoad.events.
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin41);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// plugin41 also registers this class on pageLoad.events.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.i18nsignalstoast.SignalsEventsListener");
		extension.addConfigurationElement(configurationElement);
		// First of two plugin4 extensions on this point, each holding one listener.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin4);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.packard.GlowViewController$GlowNavListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin276);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.discovery.HMenuBullseyeUpdateListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin212);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mshopandroidpdsmashextension.ssnap.SSNAPPrewarmListener");
		extension.addConfigurationElement(configurationElement);
		// Second plugin4 extension on this point, separate from the earlier one.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin4);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.packard.GlowSubNavBarServiceImpl");
		extension.addConfigurationElement(configurationElement);
		// First of two plugin147 extensions on this point.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin147);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.bottomsheetframework.BottomSheetFrameworkManagerImpl");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin177);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// plugin177 registers this class here and on navigation.events.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mobile.floatingnativeviews.smash.ext.FloatingNativeViewsNavigationEventListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin3);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.navigation.MASHNavigationStateChangeEventListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin16);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// A nested class of this listener is registered by plugin16 on pageLoad.events.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mshop.arm.fps.NavigationStateEventListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin174);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.blankdetection.EventListeners$NavigationStateChangeEventListenerImpl");
		extension.addConfigurationElement(configurationElement);
		// plugin153's listener is the same class that plugin153 registers below as the info debug
		// command.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin153);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.info.InfoDebugCommand");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin24);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.uap.listeners.UAPNavigationListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin262);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appstart.AppStartUserActionMonitor");
		extension.addConfigurationElement(configurationElement);
		// Second plugin147 extension. Its class is the one plugin62 registers on
		// bottom-tab-selection-events.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.navigation.navigation-state-changed",
				plugin147);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.bottomsheetframework.BottomSheetManager");
		extension.addConfigurationElement(configurationElement);
		// user-listener point, owned by plugin68. It receives 16 extensions with 17 listeners;
		// plugin3 adds two and plugin100 uses two separate extensions.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.user-listener",
				null,
				plugin68);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		// plugin3's two listeners here are the same classes it registers on
		// activity-lifecycle-events and marketplace.switch.events.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin3);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.webview.MShopWebViewManager");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.jumpstart.WebViewPoolManager");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin100);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.bottomTabs.ChromeUserEventCoordinator");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin137);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.minerva.MinervaWrapperUserListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin263);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appCX.rendering.AppCXUserListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin78);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.securestorage.listener.SecureStorageUserListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin233);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.cacheinvalidation.UserEventsToClearCache");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin24);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.uap.listeners.UAPUserListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin236);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.business.sso.BusinessSignInEventListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin254);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.localization.LocalizationUserListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin124);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mdcs.MDCSUserListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin54);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.cachemanager.listener.CacheManagerUserListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin199);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.serviceWorker.listeners.ServiceWorkerUserListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin127);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.push.registration.extensions.MShopUserListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin88);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.sso.SignInEventLogger");
		extension.addConfigurationElement(configurationElement);
		// Second plugin100 extension on user-listener, separate from the earlier one.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin100);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.buyAgainTab.BuyAgainTabListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.user-listener",
				plugin186);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mshop.kubersmartintent.receivers.AuthEventReceiver");
		extension.addConfigurationElement(configurationElement);
		// datastream.providers point, owned by plugin64. plugin64 adds three separate extensions,
		// each with one provider of the same class and a different prefix.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.appflow.datastream.providers",
				null,
				plugin64);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.appflow.datastream.providers",
				plugin64);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"provider",
				extension,
				extension);
		// The prefix is stored exactly as written, including the leading and trailing slashes.
		configurationElement.putAttribute(
						"prefix",
						"/experiences/");
		configurationElement.putAttribute(
						"class",
						"com.amazon.appflow.datastream.providers.AAPIResourceProvider");
		extension.addConfigurationElement(configurationElement);
		// Second extension, same provider class, different prefix. The three prefixes live in
		// three extensions rather than three elements of one.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.appflow.datastream.providers",
				plugin64);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"provider",
				extension,
				extension);
		configurationElement.putAttribute(
						"prefix",
						"/custom/oopaapicontract/");
		configurationElement.putAttribute(
						"class",
						"com.amazon.appflow.datastream.providers.AAPIResourceProvider");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.appflow.datastream.providers",
				plugin64);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"provider",
				extension,
				extension);
		configurationElement.putAttribute(
						"prefix",
						"/api/");
		configurationElement.putAttribute(
						"class",
						"com.amazon.appflow.datastream.providers.AAPIResourceProvider");
		extension.addConfigurationElement(configurationElement);
		// modal.layout point, owned by plugin182, which is also its contributor. Its layout
		// elements use the key interface, not class.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.modal.layout",
				null,
				plugin182);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.modal.layout",
				plugin182);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"layout",
				extension,
				extension);
		// The interface attribute is a type name string; this extension holds two layouts.
		configurationElement.putAttribute(
						"interface",
						"com.amazon.mShop.modal.api.layout.FullScreenModalLayout");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"layout",
				extension,
				extension);
		configurationElement.putAttribute(
						"interface",
						"com.amazon.mShop.modal.api.layout.OverlayModalLayout");
		extension.addConfigurationElement(configurationElement);
		// weblab-factory point, owned by plugin45, with one factory element from plugin149.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.platform.core.weblab-factory",
				null,
				plugin45);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.weblab-factory",
				plugin149);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"factory",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.weblab.RedstoneWeblabFactory");
		extension.addConfigurationElement(configurationElement);
		// custom-js point, owned by plugin265. Three script entries follow, from plugin128,
		// plugin265 and plugin241.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.custom-js",
				null,
				plugin265);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.custom-js",
				plugin128);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"script",
				extension,
				extension);
		// A script pairs an identifier with a location, and the location is a relative path
		// string.
		configurationElement.putAttribute(
						"identifier",
						"WolfgangWebviewTitle");
		configurationElement.putAttribute(
						"location",
						"scripts/webviewtitle.js");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.custom-js",
				plugin265);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"script",
				extension,
				extension);
		configurationElement.putAttribute(
						"identifier",
						"ConfigurableWebviewBridge");
		configurationElement.putAttribute(
						"location",
						"webview/ConfigWebviewBridge-min.js");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.custom-js",
				plugin241);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"script",
				extension,
				extension);
		// Same location as plugin128's script but a different identifier, so two elements from two
		// plugins point at one path.
		configurationElement.putAttribute(
						"identifier",
						"HealthWebviewTitle");
		configurationElement.putAttribute(
						"location",
						"scripts/webviewtitle.js");
		extension.addConfigurationElement(configurationElement);
		// canary executor point, owned by plugin125. Three executors follow, from plugin3,
		// plugin266 and plugin34, each tagged with a platform string.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.canary.api.executor",
				null,
				plugin125);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.canary.api.executor",
				plugin3);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"executor",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.canary.WebCanaryExecutor");
		// platform is a plain string that labels this executor; the three executors use mash,
		// ssnap and appflow.
		configurationElement.putAttribute(
						"platform",
						"mash");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.canary.api.executor",
				plugin266);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"executor",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mobile.ssnap.canary.SsnapCanaryExecutor");
		configurationElement.putAttribute(
						"platform",
						"ssnap");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.canary.api.executor",
				plugin34);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"executor",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appflow.assembly.canary.AppFlowCanaryExecutor");
		configurationElement.putAttribute(
						"platform",
						"appflow");
		extension.addConfigurationElement(configurationElement);
		// deeplinking.extender point, owned by plugin132. No extension in this method names it.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.deeplinking.extender",
				null,
				plugin132);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		// cart.update-event point, owned by plugin209, with one listener from plugin100.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.cart.update-event",
				null,
				plugin209);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.cart.update-event",
				plugin100);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.chrome.bottomtabs.CartTabCartUpdateEventPublisher");
		extension.addConfigurationElement(configurationElement);
		// signinprompt.config point, owned by plugin126. It gets one access id and no extensions
		// from this method.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.signinprompt.config",
				null,
				plugin126);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		// The granted id matches none of the 300 plugin ids created above.
		extensionPoint.allowAccess("com.amazon.mobile.lopMenu");
		// nameddatastream point, owned by plugin249, which is also its contributor through a
		// processor element.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.appflow.nameddatastream",
				null,
				plugin249);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.appflow.nameddatastream",
				plugin249);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"processor",
				extension,
				extension);
		// The processor's name is a string key paired with the class below.
		configurationElement.putAttribute(
						"name",
						"__NamedDataStream.Cart");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.cart.CartDataStream");
		extension.addConfigurationElement(configurationElement);
		// app.lifecycle point, owned by plugin45. It receives 16 extensions; eleven use the
		// element name observer and five use listener.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.app.lifecycle",
				null,
				plugin45);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin98);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"observer",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.weblabupdatestracker.WeblabUpdatesLifecycleObserver");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin299);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"observer",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mshop.f3.storefinder.F3SLifecycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin67);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"observer",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.business.configprovider.listeners.BusinessCriticalConfigInitializationListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin77);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// plugin77 uses listener where most entries on this point use observer. Element names are
		// written per entry and need not match within a point.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.shortcut.tiles.listeners.SettingsTileLifecycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin53);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"observer",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.business.autoauthentication.AutoAuthenticationFailureHelper$LifecycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin124);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"observer",
				extension,
				extension);
		// Same simple class name as plugin76's observer below, but in a different package, so the
		// two are distinct classes.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mdcs.ProcessLifecycleObserver");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin231);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"observer",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.prefetch.dp.EventListeners");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin262);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"observer",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appstart.AppStartUserActionMonitor");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin236);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"observer",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.business.registration.BusinessRegistrationConfigProvider$LifecycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin268);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.appunique.splashscreen.plugins.SplashScreenLifecycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin76);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"observer",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.applicationinformation.ProcessLifecycleObserver");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin232);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.platform.navigation.util.useraction.UserActionTimeProvider$ProcessLifecycleObserver");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin48);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.shortcut.ShortcutLifecycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin46);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.share.ingress.LifecycleListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin3);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"observer",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.BrowserInstrumentation");
		// plugin3 registers this class here as an observer and on startup.events as a listener.
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.app.lifecycle",
				plugin267);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"observer",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.sam.SAMLifecycleObserver");
		extension.addConfigurationElement(configurationElement);
		// bottom-bars-update-events point, owned by plugin100. No extension in this method names
		// it.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.chrome.bottom-bars-update-events",
				null,
				plugin100);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		// register-js point, owned by plugin265. Three listener entries follow, each with a name
		// and a class.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.register-js",
				null,
				plugin265);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.register-js",
				plugin128);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// The name string is paired with the class in this same element.
		configurationElement.putAttribute(
						"name",
						"pharmacyBridge");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.wolfgang.PharmacyJSBridge");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.register-js",
				plugin258);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"ThirdPartyNavigation");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.thirdparty.navigation.plugin.cwv.ThirdPartyNavigationCWVPlugin");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.register-js",
				plugin265);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"secureBottomNavBarBridge");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.webview.ConfigurableWebviewBottomNavBarController");
		extension.addConfigurationElement(configurationElement);
		// actionbar-events point, owned by plugin81, with one listener from plugin75.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.actionbar-events",
				null,
				plugin81);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.actionbar-events",
				plugin75);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.contextualActions.actionBarFeatures.ContextualActionBarEventsListener");
		extension.addConfigurationElement(configurationElement);
		// navigation.events point, owned by plugin45. Eight contributors follow: plugin236,
		// plugin177, plugin62, plugin75, plugin257, plugin45, plugin175 and plugin103.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.navigation.events",
				null,
				plugin45);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.navigation.events",
				plugin236);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.business.registration.BusinessRegistrationNavigationEventListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.navigation.events",
				plugin177);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mobile.floatingnativeviews.smash.ext.FloatingNativeViewsNavigationEventListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.navigation.events",
				plugin62);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.bottomsheetframework.BottomSheetFrameworkNavigationListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.navigation.events",
				plugin75);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.contextualActions.FabNavigationEventListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.navigation.events",
				plugin257);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.listener.CoolAppStartNavigationListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.navigation.events",
				plugin45);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.platform.experience.InteractionNavigationListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.navigation.events",
				plugin175);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// plugin175 also registers a sibling nested class of the same outer type on
		// pageLoad.events.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mshop.core.features.applicationinformation.AppStartInformationImpl$AppStartNavigationListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.navigation.events",
				plugin103);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.interaction.MShopInteractionNavigationListener");
		extension.addConfigurationElement(configurationElement);
		// savX eligibility events point, owned by plugin207, with one listener from plugin100.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.savX.eligibility.events",
				null,
				plugin207);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.savX.eligibility.events",
				plugin100);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.chrome.actionbar.ChromeActionBarSavXEligibilityEventsListener");
		extension.addConfigurationElement(configurationElement);
		// install-referrer.events point, owned by plugin36. Its four extensions come from
		// plugin36, plugin269, plugin36 again and plugin104.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.install-referrer.events",
				null,
				plugin36);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.install-referrer.events",
				plugin36);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.installReferrer.listeners.InstallReferrerLOPListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.install-referrer.events",
				plugin269);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.deferredDeeplink.DeferredDeepLinkInstallReferrerReceiver");
		extension.addConfigurationElement(configurationElement);
		// Second plugin36 extension on this point, separate from its first.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.install-referrer.events",
				plugin36);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.installReferrer.listeners.InstallReferrerAssociateListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.install-referrer.events",
				plugin104);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.metrics.listeners.InstallReferrerAppStartListener");
		extension.addConfigurationElement(configurationElement);
		// debug.command point, owned by plugin21. Its method elements pair a command name with a
		// class and come from plugin287, plugin153 and plugin34.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.platform.core.debug.command",
				null,
				plugin21);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.debug.command",
				plugin287);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"method",
				extension,
				extension);
		// The method name is the command word string, tracer here.
		configurationElement.putAttribute(
						"name",
						"tracer");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.tracing.TracerCommand");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.debug.command",
				plugin153);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"method",
				extension,
				extension);
		// plugin153's extension holds five commands: weblab, get, set, info and navigate.
		configurationElement.putAttribute(
						"name",
						"weblab");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.weblab.WeblabDebugCommand");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"method",
				extension,
				extension);
		// get and set both name the same class, so that class appears in two elements under
		// different names.
		configurationElement.putAttribute(
						"name",
						"get");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.debug.DebugVariableCommand");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"method",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"set");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.debug.DebugVariableCommand");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"method",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"info");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.info.InfoDebugCommand");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"method",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"navigate");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.webview.NavigationDebugCommand");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.debug.command",
				plugin34);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"method",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"appflow");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appflow.assembly.debug.AppFlowCommand");
		extension.addConfigurationElement(configurationElement);
		// appgrade.command point, owned by plugin183, with one listener from plugin78.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.appgrade.command",
				null,
				plugin183);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.appgrade.command",
				plugin78);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// The key feature-name is hyphenated, unlike the camel-case keys elsewhere, so it must be
		// read with that exact spelling.
		configurationElement.putAttribute(
						"feature-name",
						"secure-storage-kill-switch");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.securestorage.listener.SecureStorageKillSwitchListener");
		extension.addConfigurationElement(configurationElement);
		// startupActivity.onCreate.stagedTasks point, owned by plugin6, which is also its
		// contributor with five tasks.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.amazonpay.appStart.startupActivity.onCreate.stagedTasks",
				null,
				plugin6);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.amazonpay.appStart.startupActivity.onCreate.stagedTasks",
				plugin6);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.splashscreen.stagedTask.RecordNavigationTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.splashscreen.stagedTask.RecordFirstActivityTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.splashscreen.stagedTask.SetReadyForUserInteractionTimeoutLoggingStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.splashscreen.stagedTask.SessionSnapshotsLifecycleObserveStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.splashscreen.stagedTask.DCMUpdatePreferredMarketplaceStagedTask");
		extension.addConfigurationElement(configurationElement);
		// logging.consumer point, owned by plugin45, with one listener from plugin284.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.platform.core.logging.consumer",
				null,
				plugin45);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.logging.consumer",
				plugin284);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// The schema value is kept as an opaque string paired with the consumer class.
		configurationElement.putAttribute(
						"schema",
						"urn:mshop-nexus:generic");
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.metrics.nexus.NexusLogConsumer");
		extension.addConfigurationElement(configurationElement);
		// legacy stagedTasks point, owned by plugin293, which is also its contributor with five
		// tasks.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.amazonpay.appStart.startupActivity.onCreate.legacy.stagedTasks",
				null,
				plugin293);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.amazonpay.appStart.startupActivity.onCreate.legacy.stagedTasks",
				plugin293);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		// The same class is the second of plugin257's nine tasks on
		// StartupActivity.onCreate.stagedTask.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.stagedTask.GetCookiesStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.splashscreen.stagedTask.LaunchDefaultProgramStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.splashscreen.stagedTask.LegacyStartupSequenceCoordinationStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.splashscreen.stagedTask.DetectBootModeStagedTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"task",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.splashscreen.stagedTask.MASHMarkStartupActivityCreateStagedTask");
		extension.addConfigurationElement(configurationElement);
		// routing.rule.registration point, owned by plugin89. It receives 22 extensions carrying
		// 69 routing-rule elements; each rule has one or two rule-type children.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.platform.routing.rule.registration",
				null,
				plugin89);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin258);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		// name and className are set independently; several later entries use a name that differs
		// from the class's simple name.
		configurationElement.putAttribute(
						"name",
						"ThirdPartyNavigationRoutingRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.thirdparty.navigation.ThirdPartyNavigationRoutingRule");
		// The routing-rule is added to the extension before its rule-type child is created; the
		// child then goes under this element, not under the extension.
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		// The child is built with the extension as its second argument and the routing-rule
		// element as its third, then added to that element. The result is a two-level tree:
		// extension, then routing-rule, then rule-type.
		configurationElement.addConfigurationElement(element);
		// The rule type is stored with putValue and a null first argument, unlike putAttribute,
		// which pairs a key with each value. The only two values used in this method are
		// URL_INTERCEPTION and DEEPLINK.
		element.putValue(null, "URL_INTERCEPTION");
		// plugin97's single rule gets two rule-type children, so one rule declares both types.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin97);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"TezRoutingRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mshop.tez.routing.TezRoutingRule");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make child rule-type element
        element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
        configurationElement.addConfigurationElement(element);
        // Wherever a rule has both types in this method, URL_INTERCEPTION is added first and
        // DEEPLINK second.
        element.putValue(null, "DEEPLINK");
        // plugin116 adds one rule with only the URL_INTERCEPTION type.
        extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin116);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"VideoSearchUrlHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mshop.videosearch.routing.VideoSearchUrlHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin33);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"DMMDeeplinkRoutingRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mshop.musicdeeplink.DMMDeeplinkRoutingRule");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin34);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"FlowRoutingRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.appflow.assembly.routing.FlowRoutingRule");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make child rule-type element
        element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
        configurationElement.addConfigurationElement(element);
        element.putValue(null, "DEEPLINK");
        extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin213);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"ScanAndPayHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.vsearch.amazonpay.routing.ScanAndPayURLInterceptor");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make child rule-type element
        element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
        configurationElement.addConfigurationElement(element);
        element.putValue(null, "DEEPLINK");
        extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin187);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"MiniTVLiteRoutingRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.atvin.sambha.mwebinmshop.routing.MiniTVLiteRoutingRule");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make child rule-type element
        element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
        configurationElement.addConfigurationElement(element);
        element.putValue(null, "DEEPLINK");
        // plugin8's rule has only a DEEPLINK child, with no URL_INTERCEPTION.
        extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin8);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"IdentityAppToBrowserSSOHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.identity.mobi.mshop.routing.IdentityAppToBrowserSSOHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin281);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"UAPBottomBarLWYSRouteHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.uap.routing.UAPBottomBarLWYSRouteHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // plugin227 adds one rule with both types.
        extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin227);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"CheckoutRoutingRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.checkout.mash.urlrules.CheckoutRoutingRule");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make child rule-type element
        element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
        configurationElement.addConfigurationElement(element);
        element.putValue(null, "DEEPLINK");
        // plugin225's rule name and class simple name differ; the className attribute is the one
        // that names the class.
        extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin225);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"AmazonPayAppNavigationHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.amazon.pay.handler.AmazonPayAppNavigationHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin177);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"ImmersiveVisualExperienceHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mobile.floatingnativeviews.smash.ext.pictureinpicture.ImmersiveVisualExperienceHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make child rule-type element
        element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
        configurationElement.addConfigurationElement(element);
        element.putValue(null, "DEEPLINK");
        // The name given here is not the class's simple name; nothing in this method ties the two
        // together.
        extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin165);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"ParzivalCachedAssetHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.CachedAssetParzival.interceptor.CachedAssetLoaderUrlInterceptor");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin115);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"UPXRedirectionRoutingRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mshop.upx.routing.UPXRedirectionRoutingRule");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make child rule-type element
        element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
        configurationElement.addConfigurationElement(element);
        element.putValue(null, "DEEPLINK");
        // plugin55's one extension holds two routing rules: the first has both types, the second
        // only URL_INTERCEPTION.
        extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin55);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"AlCompanionRoutingRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.alCompanionExperience.AlCompanionRoutingRule");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make child rule-type element
        element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
        configurationElement.addConfigurationElement(element);
        element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"BuyAgainRoutingRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.buyAgainTab.BuyAgainRoutingRule");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
		// plugin79 holds two rules: the first is DEEPLINK only, the second URL_INTERCEPTION only.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin79);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"VisualSearchURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.vsearch.routingRules.publicurl.VisualSearchURLProcessor");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"VisualSearchHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.vsearch.routingRules.publicurl.VisualSearchHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
		// plugin3 adds two rules, both URL_INTERCEPTION only.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin3);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"IntentRoutingRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.IntentRoutingRule");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"ThirdPartyPageRoutingRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.ThirdPartyPageRoutingRule");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
		// plugin251's one extension holds 23 routing rules. Among them, SecureURLRoutingRule is
		// the only one with a priority attribute and the only one with two rule types.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin251);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"AppnavMASHRequestHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.AppnavMASHRequestHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"InvalidURLBlockHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.InvalidURLBlockHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"LocaleSwitchHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.LocaleSwitchHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"SsnapNavigationRequestHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.SsnapNavigationRequestHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"MailToHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.MailToHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"TelHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.TelHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"SecureURLRoutingRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.SecureURLHandler");
		// Integer.toString(0) yields the string "0", because attributes are strings. This is the
		// only priority attribute in the method.
		configurationElement.putAttribute(
						"priority",
						Integer.toString(0));
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make child rule-type element
        element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
        configurationElement.addConfigurationElement(element);
        // Second type for SecureURLRoutingRule; every other rule in plugin251's extension has
        // URL_INTERCEPTION only.
        element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"AmznAppHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.AmznAppHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"PrimeNowHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.PrimeNowHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"AlexaMobileURLHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.AlexaMobileURLHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"PrimeFoodHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.PrimeFoodHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"AppNavTypeHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.AppNavTypeHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"MShopWebGatewaySecondaryPageHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.home.web.MShopWebGatewaySecondaryPageHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"AmazonNavManager");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.nav.AmazonNavManager");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"DigitalStoreHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.DigitalStoreHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"AuthenticationHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.AuthenticationHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"MessageUsHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.MessageUsHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"AppXMeTabHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.AppXMeTabHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"HamburgerTabHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.HamburgerTabHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"ModalHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.ModalHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"ThankYouPageHandler");
		// The name ThankYouPageHandler does not match the class simple name TYPHandler.
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.TYPHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"MShopPhonePathRuleEngine");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.MShopPhonePathRuleEngine");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"HttpBlockHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.mash.urlrules.HttpBlockHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
		// plugin91 adds three rules, all URL_INTERCEPTION only.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin91);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"LuxuryCartHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.storemodes.urlidentification.LuxuryCartHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"StoreModesHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.storemodes.urlidentification.StoreModesHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"LuxuryStoreHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.storemodes.urlidentification.LuxuryStoreHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
		// plugin58 adds one rule, URL_INTERCEPTION only.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin58);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"PayUIEAPHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mshopap4androidclientlibrary.routing.PayUIEAPURLInterceptor");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
		// plugin62 adds two rules: the first is URL_INTERCEPTION only, the second has both types.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin62);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"BottomSheetNavHandler");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.bottomsheetframework.BottomSheetNavHandler");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"HMPURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.bottomsheetframework.hmp.HMPURLDeepLinkRule");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
        // make child rule-type element
        element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
        configurationElement.addConfigurationElement(element);
        element.putValue(null, "DEEPLINK");
        // plugin179 adds 20 rules. The first 19 are DEEPLINK only and the last is URL_INTERCEPTION
        // only.
        extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.routing.rule.registration",
				plugin179);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"AuthenticityURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.AuthenticityUrlProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"BrowseURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.BrowseURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"CartURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.CartURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"CustomerPreferencesURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.CustomerPreferencesURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"DealsURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.DealsURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"DefaultHomeURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.DefaultURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"GenericURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.GenericURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"HomeURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.HomeURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"InvalidURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.InvalidURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"MOACreateAccountURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.MOACreateAccountURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"OrderURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.OrderURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"ProductURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.ProductURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"PushNotificationHubDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.PushNotificationHubProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"PushNotificationsURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.PushNotificationsURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"SsnapDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.SsnapDeepLinkProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"SsnapWebDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.SsnapWebDeepLinkProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"StartCreateAccountURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.StartCreateAccountUrlProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"WishlistURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.WishlistURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"YourAccountURLDeepLinkRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.YourAccountURLProcessorMigration");
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "DEEPLINK");
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"routing-rule",
				extension,
				extension);
		configurationElement.putAttribute(
						"name",
						"DuplicateHomeURLRoutingRule");
		configurationElement.putAttribute(
						"className",
						"com.amazon.mShop.routingRules.publicurl.DuplicateHomeURLRoutingRule");
		// Twentieth and last of plugin179's rules, and the only one of them with the
		// URL_INTERCEPTION type.
		extension.addConfigurationElement(configurationElement);
		// make child rule-type element
		element = new ConfigurationElementImpl("rule-type", extension, configurationElement);
		configurationElement.addConfigurationElement(element);
		element.putValue(null, "URL_INTERCEPTION");
		// shared-component point, owned by plugin171. Its access list has fourteen ids.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mobile.ssnap.components.api.shared-component",
				null,
				plugin171);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		// Each of the seven plugins contributing below has its id in this fourteen-id list.
		// Several of the ids match none of the plugins created above.
		extensionPoint.allowAccess("com.amazon.mshop.tonetag");
		extensionPoint.allowAccess("com.amazon.mshop.upiSDK");
		extensionPoint.allowAccess("com.amazon.shopkit.service.mbpservice");
		extensionPoint.allowAccess("com.amazon.mshop.atvinplayer");
		extensionPoint.allowAccess("com.amazon.mShop.appflow.datastream");
		extensionPoint.allowAccess("com.amazon.mShop.udx.appAssembler");
		extensionPoint.allowAccess("com.amazon.mShop.appflow.transition");
		extensionPoint.allowAccess("com.amazon.mShop.appflow.assembly");
		extensionPoint.allowAccess("com.amazon.mShop.business.autoauthentication");
		extensionPoint.allowAccess("com.amazon.mShop.business.localization.LocalizationSSNAPBridge");
		extensionPoint.allowAccess("com.amazon.mshop.rnAudioPlayer");
		extensionPoint.allowAccess("com.amazon.mshop.bat");
		extensionPoint.allowAccess("com.amazon.mShop.thirdparty.navigation");
		extensionPoint.allowAccess("com.amazon.mShop.ssnap.shared.components");
		// First of seven shared-component extensions, from plugin70, plugin197, plugin34,
		// plugin258, plugin35, plugin53 and plugin131, each with one listener.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mobile.ssnap.components.api.shared-component",
				plugin70);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mobile.ssnap.components.MShopSsnapSharedComponentsReactPackageSupplier");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mobile.ssnap.components.api.shared-component",
				plugin197);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.rnttsdkdemo.ttsdk.ToneTagReactNativeElementSupplier");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mobile.ssnap.components.api.shared-component",
				plugin34);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appflow.assembly.reactNative.RNModuleSupplier");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mobile.ssnap.components.api.shared-component",
				plugin258);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.thirdparty.navigation.plugin.ssnap.ThirdPartyNavigationReactSupplier");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mobile.ssnap.components.api.shared-component",
				plugin35);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.business.localization.LocalizationSSNAPBridge.ABLocalizationPackage");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mobile.ssnap.components.api.shared-component",
				plugin53);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.business.autoauthentication.AutoAuthenticationNativePackage");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mobile.ssnap.components.api.shared-component",
				plugin131);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.atvin.sambha.ReactNativeElementsSupplier");
		extension.addConfigurationElement(configurationElement);
		// marketplace.switch.events point, owned by plugin142. It receives 12 extensions with 14
		// listeners, because plugin3 and plugin100 each add two.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.shopkit.service.localization.marketplace.switch.events",
				null,
				plugin142);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.shopkit.service.localization.marketplace.switch.events",
				plugin64);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// The same class plugin64 registers as a task on onReadyForUserInteraction.
		configurationElement.putAttribute(
						"class",
						"com.amazon.appflow.datastream.providers.UNLClientProvider");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.shopkit.service.localization.marketplace.switch.events",
				plugin135);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.push.registration.extensions.MShopMarketplaceSwitchListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.shopkit.service.localization.marketplace.switch.events",
				plugin132);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.deeplink.DeepLinkMarketplaceSwitchListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.shopkit.service.localization.marketplace.switch.events",
				plugin263);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appCX.rendering.AppCXMarketplaceChangeListener");
		extension.addConfigurationElement(configurationElement);
		// plugin3's two classes here match its entries on activity-lifecycle-events and
		// user-listener.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.shopkit.service.localization.marketplace.switch.events",
				plugin3);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.webview.MShopWebViewManager");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.jumpstart.WebViewPoolManager");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.shopkit.service.localization.marketplace.switch.events",
				plugin48);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.shortcut.ShortcutMarketplaceListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.shopkit.service.localization.marketplace.switch.events",
				plugin182);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.modal.n.ModalServiceMarketplaceChangeListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.shopkit.service.localization.marketplace.switch.events",
				plugin46);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.share.ingress.MarketplaceListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.shopkit.service.localization.marketplace.switch.events",
				plugin199);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.serviceWorker.listeners.ServiceWorkerMarketplaceSwitchListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.shopkit.service.localization.marketplace.switch.events",
				plugin24);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.uap.listeners.UAPMarketplaceChangeListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.shopkit.service.localization.marketplace.switch.events",
				plugin77);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.shortcut.tiles.listeners.SettingsTileMarketplaceListener");
		extension.addConfigurationElement(configurationElement);
		// plugin100 adds two listeners in one extension here.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.shopkit.service.localization.marketplace.switch.events",
				plugin100);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.bottomTabs.ChromeMarketplaceEventCoordinator");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.chrome.layout.LayoutBehaviorProvider");
		extension.addConfigurationElement(configurationElement);
		// bottom-sheet-update-events point, owned by plugin263, with one listener from plugin100.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.appCX.bottom-sheet-update-events",
				null,
				plugin263);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.appCX.bottom-sheet-update-events",
				plugin100);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.chrome.listener.ChromeBottomSheetUpdateListener");
		extension.addConfigurationElement(configurationElement);
		// search-bar-visibility point, owned by plugin100. No extension in this method names it.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.chrome.search-bar-visibility",
				null,
				plugin100);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		// pageLoad.events point, owned by plugin45. It receives 21 extensions with 24 listeners,
		// because plugin263, plugin3 and plugin284 each add two.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.pageLoad.events",
				null,
				plugin45);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin101);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.appunique.splashscreen.plugins.SplashScreenPageLoadListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin236);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.business.registration.BusinessRegistrationListener$WebViewEventListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin221);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.android.oma.hub.AppUIPageLoadListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin147);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.bottomsheetframework.BottomSheetFrameworkEventListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin45);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.platform.experience.WebListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin75);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.contextualActions.ContextualActionsPageLoadListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin41);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// plugin41 also registers this class on navigation-state-changed.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.i18nsignalstoast.SignalsEventsListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin16);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// Nested class of the listener plugin16 registers on navigation-state-changed.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mshop.arm.fps.NavigationStateEventListener$WebViewLoadListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin277);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.skeletonLoader.listeners.SkeletonLoaderPageLoadListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin263);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appCX.bottomsheet.NonBlockingBottomSheetController$AppCXPageLoadListener");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appCX.bottomsheet.AppCXBottomSheetController$AppCXPageLoadListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin285);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.canary.MShopPageLoadListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin199);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.serviceWorker.listeners.LightsaberClientAPIPageLoadListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin3);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.WebPageLoadListener");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		// Fourth point where plugin3 registers this class, after activity-lifecycle-events,
		// user-listener and marketplace.switch.events.
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.jumpstart.WebViewPoolManager");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin175);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mshop.core.features.applicationinformation.AppStartInformationImpl$WebPageLoadListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin194);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.push.registration.extensions.MShopPageLoadListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin232);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.platform.navigation.util.useraction.UserActionTimeProvider$WebPageLoadListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin231);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.prefetch.dp.EventListeners");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin290);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.permission.v2.smash.ext.PermissionAuditPageListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin235);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.location.LocationServicePageLoadListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin262);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appstart.AppStartUserActionMonitor");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.pageLoad.events",
				plugin284);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.web.PageElementIsReadyListener");
		// plugin284 adds two listeners here.
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.ntl.NativeTransitionLatencyLogger$WebPageLoadListener");
		extension.addConfigurationElement(configurationElement);
		// startup.events point, owned by plugin87. It receives 31 extensions carrying 44
		// listeners.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.mShop.android.startup.events",
				null,
				plugin87);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		// Forty-four ids are granted access. Each of the 31 plugins contributing below has its id
		// in this list; several other ids match none of the plugins created above.
		extensionPoint.allowAccess("com.amazon.mShop.android.net");
		extensionPoint.allowAccess("com.amazon.mShop.android.startup");
		extensionPoint.allowAccess("com.amazon.mShop.android.installreferrer.startup");
		extensionPoint.allowAccess("com.amazon.mShop.CustomerInfo");
		extensionPoint.allowAccess("com.amazon.mShop.freshLib.startup");
		extensionPoint.allowAccess("com.amazon.mShop.chrome.startup");
		extensionPoint.allowAccess("com.amazon.mShop.appCX");
		extensionPoint.allowAccess("com.amazon.mShop.appgrade.startup");
		extensionPoint.allowAccess("com.amazon.mShop.shortcut.startup");
		extensionPoint.allowAccess("com.amazon.mShop.amazonpay.app.shortcuts");
		extensionPoint.allowAccess("com.amazon.mShop.aeeResolver.startup");
		extensionPoint.allowAccess("com.amazon.mShop.permission.v2.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.securestorage.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.metrics.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.prefetch.startup");
		extensionPoint.allowAccess("com.amazon.mobile.vision");
		extensionPoint.allowAccess("com.amazon.mShop.alexa.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.process.crashreporter.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.deferredDeeplink");
		extensionPoint.allowAccess("com.amazon.mobile.localizationServiceAPI");
		extensionPoint.allowAccess("com.amazon.mobile.notifications.registration.startup.extension");
		extensionPoint.allowAccess("com.amazon.mShop.core.features.cacheinvalidation");
		extensionPoint.allowAccess("com.amazon.mShop.kycc.service");
		extensionPoint.allowAccess("com.amazon.platform.plugin.mshopmetrics");
		extensionPoint.allowAccess("com.amazon.mobile.regionmonitoring");
		extensionPoint.allowAccess("com.amazon.mShop.inTeamFeatures.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.ap4.contactsync.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.ap4.ap4longhorn.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.EDCO.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.CachedAssetParzival.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.cachemanager.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.spyder.smssync.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.mdcs.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.deeplinking");
		extensionPoint.allowAccess("com.amazon.shopkit.service.weblabs");
		extensionPoint.allowAccess("com.amazon.mShop.business.startup");
		extensionPoint.allowAccess("com.amazon.mShop.business.configprovider.startup");
		extensionPoint.allowAccess("com.amazon.mshop.vsearch.lens");
		extensionPoint.allowAccess("com.amazon.mShop.inPrimeFeatures.plugin");
		extensionPoint.allowAccess("com.amazon.mShop.smrt.mash");
		extensionPoint.allowAccess("com.amazon.mShop.assetscache");
		extensionPoint.allowAccess("com.amazon.mShop.udl");
		extensionPoint.allowAccess("com.amazon.mShop.arm.plugin");
		extensionPoint.allowAccess("com.amazon.android.prime.acquisition.plugin");
		// First contributor, plugin15. Most extensions on this point hold one listener; the
		// exceptions are plugin87 with three, plugin3 with six, plugin233 with three and plugin0
		// with five.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin15);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.sso.CustomerInfo$StartupListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin84);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.INTeamFeaturesAppStartupListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin132);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.config.DeepLinkConfigAppStartListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin20);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.installReferrer.InstallReferrerReceiver");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin87);
        // plugin87, the owner, adds three listeners in one extension.
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.latency.StartupLatencyLogger$AppStartupEventHandler");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.AppStartRunBackgroundTask");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.StartupTaskInterceptor$AppStartupEventHandler");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin160);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.process.crashreporter.ProcessReporterAppStartListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin105);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.ap4.contactsync.listener.ContactSyncStartUpListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin183);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appgrade.listeners.AppgradeStartupListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin104);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.metrics.listeners.AppStartListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin78);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.securestorage.listener.SecureStorageStartupListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin195);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.fresh.FreshStartUp");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin269);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.deferredDeeplink.DeferredDeepLinkStartupListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin145);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.business.sso.BusinessSignInEventListener$AppStartupHandler");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin16);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mshop.arm.fps.AppStartupEventListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin117);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.vsearch.lens.mshop.appstartuptasks.VisualSearchAppStartUpTasks");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin71);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.assetscache.AppStartupEventHandler");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin88);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.startup.AppCrashLogger");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin108);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.weblab.AppStartWeblabUtil$AppStartupEventHandler");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin270);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.business.configprovider.listeners.BusinessNonCriticalConfigInitializationListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin124);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mdcs.MDCSAppStartupListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin290);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.permission.v2.startup.PermissionStartupListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin51);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.aee.resolver.impl.EEResolverStartup");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin163);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.push.registration.extensions.MShopStartupListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin198);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.CachedAssetParzival.listeners.MShopAppStartupListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin54);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.cachemanager.listener.CacheManagerStartupListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin72);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.net.NetworkAccessManager$AppStartupEventHandler");
		extension.addConfigurationElement(configurationElement);
		// plugin3 adds six listeners, the most of any single extension on this point.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin3);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.webview.MShopWebViewManager$AppStartCookieListener");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.jumpstart.WebViewPoolManager$WebViewPoolPrewarmer");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.plugin.MShopMASHFileAccessConfigParser");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.fileoperations.FileOperationsConfigProvider");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.guardrail.MShop1PGuardrailConfigParser");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mash.BrowserInstrumentation");
		extension.addConfigurationElement(configurationElement);
		// plugin233 adds three listeners, all nested or outer classes from one package.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin233);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.cacheinvalidation.CacheInvalidationImpl$AppStartHandler");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.cacheinvalidation.CacheInvalidationConfig$AppStartHandler");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.core.features.applicationinformation.ApplicationInformationImpl$AppStartupHandler");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin228);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.udl.perftest.UDLAppStartupListener");
		extension.addConfigurationElement(configurationElement);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin263);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.appCX.rendering.AppCXAppStartupListener");
		extension.addConfigurationElement(configurationElement);
		// Last extension on startup.events; plugin0 adds five listeners.
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.mShop.android.startup.events",
				plugin0);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.eventplanner.EventPlannerRemoteDataRetriever");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.configchrome.ConfigChromeRemoteDataRetriever");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.programswitcher.data.ProgramSwitcherRemoteDataRetriever");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.mfanotification.MFAAppStartupListener");
		extension.addConfigurationElement(configurationElement);
        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"listener",
				extension,
				extension);
		configurationElement.putAttribute(
						"class",
						"com.amazon.mShop.menu.platform.StoreModesRDCServiceImpl");
		extension.addConfigurationElement(configurationElement);
		// pubsub.channel point, owned by plugin45, which is also its contributor.
		extensionPoint = new ExtensionPointImpl(
				"com.amazon.platform.core.pubsub.channel",
				null,
				plugin45);
        sExtensionRegistry.onExtensionPoint(extensionPoint);
		extension = new ExtensionImpl(
				null,
				null,
				"com.amazon.platform.core.pubsub.channel",
				plugin45);
        sExtensionRegistry.onExtension(extension);

        // make configurationElement
		configurationElement = new ConfigurationElementImpl(
				"channel",
				extension,
				extension);
		// The channel topic is a string paired with the class below.
		configurationElement.putAttribute(
						"topic",
						"interaction.addToCurrent");
		configurationElement.putAttribute(
						"class",
						"com.amazon.platform.experience.AddToTimelineChannel");
		// Final element of the whole graph.
		extension.addConfigurationElement(configurationElement);

        // Tells the registry that registration is done. This happens after every plugin, point,
        // extension and element above has been created and attached, but before
        // instantiateExtensionPointInitializers adds its initializers.
        sExtensionRegistry.completed();
    }

    /**
     * Creates and registers three initializers in a fixed order, each inside its own try block and
     * its own latency event. Each is added under the fully qualified name of its class, written as
     * a string literal. A failure is logged with the initializer's name and rethrown, so the
     * initializers after it are not created and initialize never ends its outer event.
     */
    private void instantiateExtensionPointInitializers() {
			 // First initializer. Its event is started inside the try, so a failure during start
			 // itself also reaches the catch below.
			 try {
			     // Each initializer gets its own event name, so their timings can be told apart
			     // from each other and from the outer initialize event.
			     EventLogger.Event instantiateEvent = sLatencyEventLogger.start(
                "ExtensionInitializerImpl.initializer_weblabInitializerImpl");
			 	 // Built with its no-argument constructor.
			 	 WeblabInitializerImpl initializer = new WeblabInitializerImpl();
				 // The key is a literal string equal to the class's qualified name. Renaming or
				 // moving the class leaves the key unchanged unless the string is edited too.
				 sExtensionRegistry.addExtensionPointInitializer("com.amazon.shopkit2.WeblabInitializerImpl", initializer);
			 	 // Reached only on success; when an exception is thrown, this event is never
			 	 // ended.
			 	 instantiateEvent.end();
			 } catch (Exception e) {
			 	// Logs which initializer failed. The exception itself is not passed to Log.e; it
			 	// goes to the caller through the rethrow.
			 	Log.e(TAG, "instantiate ExtensionPointInitializer com.amazon.shopkit2.WeblabInitializerImpl error");
			 	// Precise rethrow. The method declares no throws clause, which compiles because
			 	// the compiler sees only unchecked exceptions thrown in the try body. Rethrowing
			 	// ends the method, so the two later initializers are skipped.
			 	throw e;
			 }
			 // Second initializer, registered only if the first succeeded.
			 try {
			     EventLogger.Event instantiateEvent = sLatencyEventLogger.start(
                "ExtensionInitializerImpl.initializer_appStartListenerInitializerImpl");
			 	 AppStartListenerInitializerImpl initializer = new AppStartListenerInitializerImpl();
				 // Keyed by its own qualified class name, following the same pattern as the first
				 // initializer.
				 sExtensionRegistry.addExtensionPointInitializer("com.amazon.shopkit2.AppStartListenerInitializerImpl", initializer);
			 	 instantiateEvent.end();
			 } catch (Exception e) {
			 	Log.e(TAG, "instantiate ExtensionPointInitializer com.amazon.shopkit2.AppStartListenerInitializerImpl error");
			 	// A failure here skips only the third initializer; the first stays registered.
			 	throw e;
			 }
			 // Third and last initializer, reached only if both earlier ones succeeded.
			 try {
			     EventLogger.Event instantiateEvent = sLatencyEventLogger.start(
                "ExtensionInitializerImpl.initializer_appStartupListenerInitializerImpl");
			 	 AppStartupListenerInitializerImpl initializer = new AppStartupListenerInitializerImpl();
				 // Last registry call made by initialize; after it, the method returns and the
				 // outer event is ended.
				 sExtensionRegistry.addExtensionPointInitializer("com.amazon.shopkit2.AppStartupListenerInitializerImpl", initializer);
			 	 instantiateEvent.end();
			 } catch (Exception e) {
			 	Log.e(TAG, "instantiate ExtensionPointInitializer com.amazon.shopkit2.AppStartupListenerInitializerImpl error");
			 	// On failure here the first two initializers stay registered and the exception
			 	// reaches initialize's caller.
			 	throw e;
			 }
	}
}
