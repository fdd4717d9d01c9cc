/*
 * Holds one shared instance of each of thirty service interfaces in public static fields, filled
 * by asking ProviderLoader.bridge for each type inside the static initializer. Callers read
 * Services fields directly instead of passing services around. The first access to any field
 * triggers class initialization, so the bridge has to be installed before that. The JVM runs the
 * initializer once and makes other threads wait until it finishes, so every reader sees the loaded
 * values.
 */
package app.sdk.core.loader.registry;

import app.sdk.core.loader.registry.services.ConfigMap;
import app.sdk.core.loader.registry.services.NameMapLoader;
import app.sdk.core.loader.registry.services.PreferenceStore;
import app.sdk.core.loader.registry.services.Logger2;
import app.sdk.core.loader.registry.services.HashUtil;
import app.sdk.core.loader.registry.services.AdHandler;
import app.sdk.core.loader.registry.services.AdService;
import app.sdk.core.loader.registry.services.PayEvent;
import app.sdk.core.loader.registry.services.AdSlot;
import app.sdk.core.loader.registry.services.ListenerRegistry;
import app.sdk.core.loader.registry.services.ActivityListeners;
import app.sdk.core.loader.registry.services.ExtraParams;
import app.sdk.core.loader.registry.services.TrialChecker;
import app.sdk.core.loader.registry.services.LifecycleService;
import app.sdk.core.loader.registry.services.Parser;
import app.sdk.core.loader.registry.services.FileUtils;
import app.sdk.core.loader.registry.services.KeyList;
import app.sdk.core.loader.registry.services.AdRequest2;
import app.sdk.core.loader.registry.services.AdReadyCallback;
import app.sdk.core.loader.registry.services.Decoder;
import app.sdk.core.loader.registry.services.EnabledFlag;
import app.sdk.core.loader.registry.services.ClientBuilder;
import app.sdk.core.loader.registry.services.AnalyticsService;
import app.sdk.core.loader.registry.services.AdManager;
import app.sdk.core.loader.registry.services.GameSdkApi;
import app.sdk.core.loader.registry.services.ViewRegistry;
import app.sdk.core.loader.registry.services.Bootstrap;
import app.sdk.core.loader.registry.services.NetIpCityUtils;
import app.sdk.core.loader.registry.services.AssetConfigLoader;
import app.sdk.core.loader.registry.services.StringDecoderService;

/**
 * All members are static, so nothing here needs an instance.
 */
public class Services {

   /**
    * The fields are public and not final, so any code can replace a service after loading. Class
    * initialization guarantees visibility only for the values written in the static block, so a
    * later replacement is seen by other threads only if it is published safely.
    */
   public static AssetConfigLoader assetConfigLoader;
   public static AdReadyCallback adReady;
   public static ActivityListeners activityListeners;
   public static Bootstrap bootstrap;
   public static AdRequest2 autoLaunch;
   public static PreferenceStore preferenceStore;
   public static FileUtils fileUtils;
   public static LifecycleService lifecycle;
   public static AdManager adManager;
   public static ListenerRegistry registry;
   public static Decoder decoder;
   public static ViewRegistry activityViews;
   public static ConfigMap configMap;
   public static TrialChecker checkTrial;
   public static AnalyticsService analytics;
   public static Logger2 logger;
   /**
    * Field names do not always follow their types: flag holds a GameSdkApi, adConfig a
    * NetIpCityUtils and instance a StringDecoderService. Look a service up by its type.
    */
   public static GameSdkApi flag;
   public static AdSlot adKeys;
   public static NetIpCityUtils adConfig;
   public static ExtraParams extraParams;
   public static PayEvent loadPhase;
   public static AdHandler handlers;
   public static KeyList keyList;
   public static EnabledFlag enabled;
   public static HashUtil adCache;
   public static NameMapLoader loader;
   public static Parser parsers;
   public static ClientBuilder initStage;
   public static StringDecoderService instance;
   public static AdService ads;

   // All services are resolved once, in this order, from the shared registry when the class loads.
   static {
      // ProviderLoader.bridge must already be set before this class is first touched. If it is null,
      // the first load call throws, and class initialization fails with
      // ExceptionInInitializerError. Every later access to this class then fails with
      // NoClassDefFoundError instead of retrying.
      ProviderLoader syncManager = ProviderLoader.bridge;
      // Each call passes the interface's Class token and stores the result without any check, so
      // whatever load returns for a type is what every caller later gets.
      assetConfigLoader = syncManager.load(AssetConfigLoader.class);
      adReady = syncManager.load(AdReadyCallback.class);
      activityListeners = syncManager.load(ActivityListeners.class);
      bootstrap = syncManager.load(Bootstrap.class);
      autoLaunch = syncManager.load(AdRequest2.class);
      preferenceStore = syncManager.load(PreferenceStore.class);
      fileUtils = syncManager.load(FileUtils.class);
      lifecycle = syncManager.load(LifecycleService.class);
      adManager = syncManager.load(AdManager.class);
      registry = syncManager.load(ListenerRegistry.class);
      decoder = syncManager.load(Decoder.class);
      activityViews = syncManager.load(ViewRegistry.class);
      configMap = syncManager.load(ConfigMap.class);
      checkTrial = syncManager.load(TrialChecker.class);
      analytics = syncManager.load(AnalyticsService.class);
      logger = syncManager.load(Logger2.class);
      flag = syncManager.load(GameSdkApi.class);
      adKeys = syncManager.load(AdSlot.class);
      adConfig = syncManager.load(NetIpCityUtils.class);
      extraParams = syncManager.load(ExtraParams.class);
      loadPhase = syncManager.load(PayEvent.class);
      handlers = syncManager.load(AdHandler.class);
      keyList = syncManager.load(KeyList.class);
      enabled = syncManager.load(EnabledFlag.class);
      adCache = syncManager.load(HashUtil.class);
      loader = syncManager.load(NameMapLoader.class);
      parsers = syncManager.load(Parser.class);
      initStage = syncManager.load(ClientBuilder.class);
      instance = syncManager.load(StringDecoderService.class);
      // Adding a service needs both a field above and a matching load line here. A field without a
      // load line keeps the default null value.
      ads = syncManager.load(AdService.class);
   }

}
