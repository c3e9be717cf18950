/*
 * Registers the twelve provider methods of ApplicationModule with a Dagger 1 object graph, each
 * one under the fully qualified name of the type it supplies. getBindings creates one small
 * Binding for each key. Each binding holds the shared module instance and forwards get() to the
 * matching provider method. Two adapters have providers that take arguments, and they fetch those
 * argument bindings in attach, which the linker calls while linking and before any get. Each later
 * get reads from those bindings. The constructor hands the base class the member-injection keys,
 * the static-injection classes and the flags the graph uses to check and finish its wiring.
 */
package org.renberia.publications;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

import org.renberia.publications.auth.AuthenticationProvider;
import org.renberia.publications.configuration.SettingsService;
import org.renberia.publications.content.overlays.AnimatorSetFactory;
import org.renberia.publications.folioview.controller.FolioViewUtils;
import org.renberia.publications.image.BitmapFactory;
import org.renberia.publications.library.operation.BaseFolioDownload;
import org.renberia.publications.library.operation.BaseSectionDownload;
import org.renberia.publications.library.operation.DownloadManager;
import org.renberia.publications.library.operation.FolioArchive;
import org.renberia.publications.model.Article;
import org.renberia.publications.model.Folio;
import org.renberia.publications.model.OtherFolioPart;
import org.renberia.publications.model.Section;
import org.renberia.publications.model.Subscription;
import org.renberia.publications.persistence.ApplicationOpenHelper;
import org.renberia.publications.signal.collection.SignalingArrayList;
import org.renberia.publications.signal.collection.SignalingHashMap;

/**
 * Module adapter supplying the bindings of {@link ApplicationModule}.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  private static final String[] INJECTS = { "members/org.renberia.publications.utils.ActivityLifecycleService", "members/org.renberia.publications.utils.AlertUtils", "members/org.renberia.publications.analytics.AnalyticsAppStartCloseMonitor", "members/org.renberia.publications.jsapi.AnalyticsApi", "members/org.renberia.publications.analytics.AnalyticsFolioController", "members/org.renberia.publications.analytics.AnalyticsOverlayTrackingMonitor", "members/org.renberia.publications.persistence.ApplicationOpenHelper", "members/org.renberia.publications.model.Article", "members/org.renberia.publications.folioview.cache.ArticleCacheUtilities", "members/org.renberia.publications.folioview.controller.ArticleContentViewController", "members/org.renberia.publications.folioview.view.ArticleInfoView", "members/org.renberia.publications.library.operation.ArticleParse", "members/org.renberia.publications.folioview.controller.ArticleViewController", "members/org.renberia.publications.content.AssetView", "members/org.renberia.publications.auth.AuthenticationFragment", "members/org.renberia.publications.auth.AuthenticationHandler", "members/org.renberia.publications.auth.AuthenticationHandlerFactory", "members/org.renberia.publications.auth.AuthProgressDialogFactory", "members/org.renberia.publications.utils.concurrent.BackgroundExecutor", "members/org.renberia.publications.image.BitmapFactory", "members/org.renberia.publications.image.BitmapPool", "members/org.renberia.publications.utils.BitmapUtils", "members/org.renberia.publications.content.overlays.ButtonOverlayView", "members/org.renberia.publications.configuration.SettingsService", "members/org.renberia.publications.utils.ConnectivityBroadcastReceiver", "members/org.renberia.publications.content.ContentFactory", "members/org.renberia.publications.content.delegates.ContentLifecycleDelegateFactory", "members/org.renberia.publications.folioview.model.ContentViewModel", "members/org.renberia.publications.library.CoverGridView", "members/org.renberia.publications.library.CoverView", "members/org.renberia.publications.content.overlays.CrossfadeOverlayView", "members/org.renberia.publications.content.CrossfadeView", "members/org.renberia.publications.content.overlays.CustomVideoControls", "members/org.renberia.publications.content.overlays.CustomVideoView", "members/org.renberia.publications.jsapi.DeviceApi", "members/org.renberia.publications.jsapi.ConfigurationApi", "members/org.renberia.publications.utils.DeviceUtils", "members/org.renberia.publications.jsapi.DialogApi", "members/org.renberia.publications.entitlement.DirectEntitlementParser", "members/org.renberia.publications.entitlement.DirectEntitlementService", "members/org.renberia.publications.distribution.DistributionService", "members/org.renberia.publications.webview.DpsAbstractWebView", "members/org.renberia.publications.webview.DpsWebViewClient", "members/org.renberia.publications.webview.DpsWebViewGestureListener", "members/org.renberia.publications.webview.DpsWebViewJavascriptInterface", "members/org.renberia.publications.library.EntitlementBannerView", "members/org.renberia.publications.entitlement.EntitlementService", "members/org.renberia.publications.entitlement.EntitlementXmlParser", "members/org.renberia.publications.utils.ExternalIntentHandler", "members/org.renberia.publications.utils.FileUtils", "members/org.renberia.publications.model.Folio", "members/org.renberia.publications.folioview.FolioActivity", "members/org.renberia.publications.library.operation.FolioArchive", "members/org.renberia.publications.utils.FolioDescriptorUtils", "members/org.renberia.publications.model.FolioFactory", "members/org.renberia.publications.jsapi.FolioDataApi", "members/org.renberia.publications.library.operation.FolioDownload", "members/org.renberia.publications.library.FolioOpenController", "members/org.renberia.publications.library.operation.FolioParse", "members/org.renberia.publications.library.preview.FolioPreviewProvider", "members/org.renberia.publications.library.preview.FolioPreviewProviderDependencyFactory", "members/org.renberia.publications.library.operation.FolioPurchase", "members/org.renberia.publications.library.operation.FolioUpdate", "members/org.renberia.publications.folioview.controller.FolioViewController", "members/org.renberia.publications.folioview.model.FolioViewModel", "members/org.renberia.publications.folioview.controller.FolioViewUtils", "members/org.renberia.publications.foliomodel.parser.FolioXmlReader", "members/org.renberia.publications.library.operation.GetFolioInfo", "members/org.renberia.publications.content.overlays.FullscreenVideoActivity", "members/org.renberia.publications.HtmlLibraryFragment", "members/org.renberia.publications.library.HtmlLibraryView", "members/org.renberia.publications.content.HtmlAssetView", "members/org.renberia.publications.net.HttpUrlConnectionFactory", "members/org.renberia.publications.utils.HttpUtils", "members/org.renberia.publications.content.overlays.ImageOverlayView", "members/org.renberia.publications.content.overlays.ImagePanOverlayView", "members/org.renberia.publications.content.overlays.ImageSequenceOverlayView", "members/org.renberia.publications.webview.JavascriptEventToViewerGesture", "members/org.renberia.publications.jsapi.JsApiMediator", "members/org.renberia.publications.utils.JsonUtils", "members/org.renberia.publications.LibraryActivity", "members/org.renberia.publications.jsapi.LibraryApi", "members/org.renberia.publications.jsapi.LibraryApiMediator", "members/org.renberia.publications.library.model.LibraryModel", "members/org.renberia.publications.library.operation.LibraryUpdate", "members/org.renberia.publications.library.model.LibraryViewModel", "members/org.renberia.publications.library.operation.LoadPreview", "members/org.renberia.publications.content.MediaPlaybackManager", "members/org.renberia.publications.utils.MediaUtils", "members/org.renberia.publications.content.MemoryManager", "members/org.renberia.publications.persistence.ModelObjectCache", "members/org.renberia.publications.content.overlays.MultiStateOverlayView", "members/org.renberia.publications.NativeLibraryFragment", "members/org.renberia.publications.folioview.controller.NavigationController", "members/org.renberia.publications.utils.NetworkUtils", "members/org.renberia.publications.utils.NotificationHelper", "members/org.renberia.publications.analytics.OmnitureTracker", "members/org.renberia.publications.library.operation.OperationFactory", "members/org.renberia.publications.library.operation.OperationManager", "members/org.renberia.publications.model.OtherFolioPart", "members/org.renberia.publications.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", "members/org.renberia.publications.content.overlays.binding.OverlayActionTasks$ParallelActionTask", "members/org.renberia.publications.content.overlays.binding.OverlayBindingActionService", "members/org.renberia.publications.analytics.overlays.OverlayStartTracker", "members/org.renberia.publications.analytics.overlays.OverlayTracker", "members/org.renberia.publications.library.operation.PartDownload", "members/org.renberia.publications.pdf.PdfManager", "members/org.renberia.publications.persistence.PersistenceManager", "members/org.renberia.publications.library.operation.PersistenceUtils", "members/org.renberia.publications.library.PreviewCachingStrategyFactory", "members/org.renberia.publications.utils.PreferencesService", "members/org.renberia.publications.purchasing.PurchasingServiceFactory", "members/org.renberia.publications.jsapi.ReadingApi", "members/org.renberia.publications.jsapi.ReadingApiMediator", "members/org.renberia.publications.library.operation.RegisterReceipt", "members/org.renberia.publications.content.RendererFactory", "members/org.renberia.publications.utils.RenditionUtils", "members/org.renberia.publications.content.overlays.ScrollableFrameOverlayView", "members/org.renberia.publications.utils.factories.ScrollerFactory", "members/org.renberia.publications.folioview.view.ScrollView2D", "members/org.renberia.publications.placeholder.SdcardBrowserActivity", "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder", "members/org.renberia.publications.model.Section", "members/org.renberia.publications.library.operation.SectionDownload", "members/org.renberia.publications.library.operation.SectionUpdate", "members/org.renberia.publications.library.settings.SettingsActivity", "members/org.renberia.publications.jsapi.SettingsApi", "members/org.renberia.publications.library.settings.SettingsFragment", "members/org.renberia.publications.utils.SharedPreferencesFactory", "members/org.renberia.publications.signal.SignalFactory", "members/org.renberia.publications.library.operation.SignIn", "members/org.renberia.publications.library.operation.SignOut", "members/org.renberia.publications.instantviewing.InstantDownloadUtils", "members/org.renberia.publications.instantviewing.InstantViewingUtils", "members/org.renberia.publications.content.overlays.SlideshowAnimator", "members/org.renberia.publications.library.operation.StackDownloadManager", "members/org.renberia.publications.utils.factories.StreamFactory", "members/org.renberia.publications.model.Subscription", "members/org.renberia.publications.library.operation.Subscribe", "members/org.renberia.publications.jsapi.TransactionApi", "members/org.renberia.publications.utils.concurrent.ThreadUtils", "members/org.renberia.publications.folioview.toc.TocListAdapter", "members/org.renberia.publications.folioview.toc.TocListView", "members/org.renberia.publications.folioview.toc.TocListItemView", "members/org.renberia.publications.analytics.TrackerService", "members/org.renberia.publications.analytics.TrackerServiceUtils", "members/android.support.v4.util.TimeUtils", "members/org.renberia.publications.persistence.UpgradeHelper", "members/org.renberia.publications.analytics.overlays.VideoOverlayTracker", "members/org.renberia.publications.content.overlays.VideoOverlayView", "members/org.renberia.publications.folioview.model.VideoOverlayViewModel", "members/org.renberia.publications.folioview.controller.ViewControllerFactory", "members/com.adobe.dps.sdk.ViewerSdkService", "members/org.renberia.publications.utils.factories.ViewFactory", "members/org.renberia.publications.library.operation.ViewFolio", "members/org.renberia.publications.content.overlays.web.WebOverlayView", "members/org.renberia.publications.WebViewActivity", "members/org.renberia.publications.web.WebViewUtils" };
  private static final Class<?>[] STATIC_INJECTIONS = { BitmapFactory.class, FolioViewUtils.class, BaseFolioDownload.class, BaseSectionDownload.class, FolioArchive.class, Article.class, Folio.class, OtherFolioPart.class, Section.class, SignalingHashMap.class, SignalingArrayList.class, Subscription.class, ARApp.class, };
  /**
   * This module includes no other modules, so every dependency not bound here must come from a
   * class with an {@literal @}Inject constructor or fields.
   */
  private static final Class<?>[] INCLUDES = { };

  /**
   * The arguments, in order, are: the injectable keys, the static-injection classes, overrides =
   * false (these bindings may not replace others with the same key), the empty includes, complete
   * = true (every dependency must resolve inside the graph) and library = true (bindings that no
   * injection point uses are not reported).
   */
  public ApplicationModule$$ModuleAdapter() {
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Called when the graph must create the module itself. It uses the no-argument constructor, so
   * _app stays null. Providers that read _app then fail unless the graph was built with a module
   * constructed from the application.
   */
  @Override protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Fills the graph's binding map. Each key is the exact string an injection point or a
   * requestBinding call asks for, normally the fully qualified type name. A spelling change on
   * either side leaves the key unresolved. Every adapter receives the inherited module instance,
   * so all of them call into the same ApplicationModule object.
   */
  @Override public void getBindings(Map<String, Binding<?>> map) {
    // The next three keys, Application, MainApplication and Context, resolve to the same
    // application object held by the module. They are registered separately because Dagger 1
    // matches keys exactly and does not follow supertypes.
    map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.put("org.renberia.publications.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Lets injected classes receive the graph itself, for example to call inject or get on objects
    // they create later.
    map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // Its adapter depends on the Context binding above, so Context must stay bound for the
    // database helper to link.
    map.put("org.renberia.publications.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.put("org.renberia.publications.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    map.put("org.renberia.publications.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    // SettingsService has no entry in this map, so the linker must resolve it from the class
    // itself when this binding attaches.
    map.put("org.renberia.publications.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * Adapter for the AnimatorSetFactory provider. Like every adapter below, it is both a Binding
   * (for the linker) and a Provider (for Provider<T> injection), and get() delegates to one module
   * method.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory>
      implements Provider<AnimatorSetFactory> {
    /**
     * The module whose provider method get() calls. It is fixed at construction.
     */
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      // The arguments are the provide key, a null members key (this binding supports only get, not
      // member injection), singleton = true (matching @Singleton on the provider) and a requiredBy
      // label that names the provider method in error messages.
      super("org.renberia.publications.content.overlays.AnimatorSetFactory", null, true, "org.renberia.publications.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      // Marks the binding as library, so the graph does not report it when no injection point
      // consumes it. This mirrors library = true on the module.
      setLibrary(true);
    }

    /**
     * Because the binding is a singleton, the linker reuses the first object this returns, so
     * provideAnimatorSetFactory runs at most once per graph.
     */
    @Override
    public AnimatorSetFactory get() {
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * Adapter for the Application provider. It has no dependencies, so it overrides neither attach
   * nor getDependencies.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application>
      implements Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // singleton = false, so the graph calls provideApplication on each request. That call only
      // returns the stored application, so every caller still gets the same object.
      super("android.app.Application", null, false, "org.renberia.publications.ApplicationModule.provideApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Application get() {
      return module.provideApplication();
    }
  }

  /**
   * Adapter for the authentication provider. It is one of two adapters here whose provider takes
   * an argument, so it links a dependency before it can produce a value.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider>
      implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    /**
     * Filled by attach and null until then. get dereferences it, so get must not run before the
     * linker has attached this binding.
     */
    private Binding<SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("org.renberia.publications.auth.AuthenticationProvider", null, true, "org.renberia.publications.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Asks the linker for the SettingsService binding and names ApplicationModule as the
     * requester, which is reported if that key cannot be resolved. The returned binding may not be
     * linked yet. The linker completes it before any get runs.
     */
    @Override
    public void attach(Linker linker) {
      settingsService = (Binding<SettingsService>) linker.requestBinding("org.renberia.publications.configuration.SettingsService", ApplicationModule.class);
    }

    /**
     * Reports SettingsService as a provision dependency, so graph checks such as cycle detection
     * see the edge from AuthenticationProvider to SettingsService. It adds nothing to the
     * member-injection set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsService);
    }

    /**
     * Obtains a SettingsService from its binding and passes it to the module. As a singleton, this
     * happens on the first request only, so the choice the provider makes from those settings is
     * kept for the life of the graph.
     */
    @Override
    public AuthenticationProvider get() {
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * Adapter for the ConnectivityManager provider. It is a singleton, so the system service is
   * looked up once per graph.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager>
      implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      super("android.net.ConnectivityManager", null, true, "org.renberia.publications.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * Adapter for Context. It is not a singleton, but it always yields the module's stored
   * application. It also feeds the database helper adapter below.
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context>
      implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      super("android.content.Context", null, false, "org.renberia.publications.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  /**
   * Adapter for the DownloadManager provider. It is a singleton, so all injection points share one
   * download manager.
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager>
      implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      super("org.renberia.publications.library.operation.DownloadManager", null, true, "org.renberia.publications.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DownloadManager get() {
      return module.provideDownloadManager();
    }
  }

  /**
   * Adapter for the ObjectGraph. It is not a singleton, so each request reads the graph the
   * application currently holds.
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph>
      implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      super("dagger.ObjectGraph", null, false, "org.renberia.publications.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ObjectGraph get() {
      return module.provideGraph();
    }
  }

  /**
   * Adapter for ImageLoader. It is a singleton, so provideImageLoader, which also initialises the
   * library-wide instance, runs once per graph.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader>
      implements Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "org.renberia.publications.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ImageLoader get() {
      return module.provideImageLoader();
    }
  }

  /**
   * Adapter for MainApplication. It yields the same object as the Application and Context
   * bindings, typed as the concrete application class.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication>
      implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      super("org.renberia.publications.MainApplication", null, false, "org.renberia.publications.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MainApplication get() {
      return module.provideMainApplication();
    }
  }

  /**
   * Adapter for Resources. It is not a singleton, so each request asks the application for its
   * resources again.
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources>
      implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      super("android.content.res.Resources", null, false, "org.renberia.publications.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Resources get() {
      return module.provideResources();
    }
  }

  /**
   * Adapter for ScheduledExecutorService. It is a singleton, so every injectee shares one pool
   * instead of creating its own threads.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService>
      implements Provider<ScheduledExecutorService> {
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      super("java.util.concurrent.ScheduledExecutorService", null, true, "org.renberia.publications.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ScheduledExecutorService get() {
      return module.provideScheduledExecutor();
    }
  }

  /**
   * Adapter for the database helper. It is a singleton and the second adapter with a dependency.
   * It needs the Context binding, which is linked in attach.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper>
      implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;
    /**
     * Set by attach and null before linking. It points to the Context binding registered in
     * getBindings, that is, the application object.
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      super("org.renberia.publications.persistence.ApplicationOpenHelper", null, true, "org.renberia.publications.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Requests the Context key with the module as requester. This must run before get, which reads
     * this field.
     */
    @Override
    public void attach(Linker linker) {
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    /**
     * Declares the Context dependency so graph validation accounts for it. No member-injection
     * dependencies are added.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appContext);
    }

    /**
     * Passes the linked Context to the module's provider. Because of singleton scope, the helper
     * is opened and injected only on the first request.
     */
    @Override
    public ApplicationOpenHelper get() {
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }
}
