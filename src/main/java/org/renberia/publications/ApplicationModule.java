/*
 * Supplies application-wide objects to a Dagger 1 graph: the application itself under three types,
 * its resources and its graph, plus singletons for connectivity, the database helper, downloads,
 * authentication, animator sets, image loading and a scheduled thread pool. Most providers read
 * _app, so the graph needs the instance built with the MainApplication. The database-helper and
 * authentication providers call back into getApplicationGraph(), so that graph must already be set
 * on the application when either is first requested. The annotation lists the classes that may be
 * member-injected and the classes whose static fields are injected. library = true lets bindings
 * go unused without being reported.
 */
package org.renberia.publications;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

import org.renberia.publications.analytics.AnalyticsAppStartCloseMonitor;
import org.renberia.publications.analytics.AnalyticsFolioController;
import org.renberia.publications.analytics.AnalyticsOverlayTrackingMonitor;
import org.renberia.publications.analytics.OmnitureTracker;
import org.renberia.publications.analytics.TrackerService;
import org.renberia.publications.analytics.TrackerServiceUtils;
import org.renberia.publications.analytics.overlays.OverlayStartTracker;
import org.renberia.publications.analytics.overlays.OverlayTracker;
import org.renberia.publications.analytics.overlays.VideoOverlayTracker;
import org.renberia.publications.auth.AuthProgressDialogFactory;
import org.renberia.publications.auth.AuthenticationFragment;
import org.renberia.publications.auth.AuthenticationHandler;
import org.renberia.publications.auth.AuthenticationHandlerFactory;
import org.renberia.publications.auth.AuthenticationProvider;
import org.renberia.publications.configuration.SettingsService;
import org.renberia.publications.content.AssetView;
import org.renberia.publications.content.ContentFactory;
import org.renberia.publications.content.CrossfadeView;
import org.renberia.publications.content.HtmlAssetView;
import org.renberia.publications.content.MediaPlaybackManager;
import org.renberia.publications.content.MemoryManager;
import org.renberia.publications.content.RendererFactory;
import org.renberia.publications.content.delegates.ContentLifecycleDelegateFactory;
import org.renberia.publications.content.overlays.AnimatorSetFactory;
import org.renberia.publications.content.overlays.ButtonOverlayView;
import org.renberia.publications.content.overlays.CrossfadeOverlayView;
import org.renberia.publications.content.overlays.CustomVideoControls;
import org.renberia.publications.content.overlays.CustomVideoView;
import org.renberia.publications.content.overlays.FullscreenVideoActivity;
import org.renberia.publications.content.overlays.ImageOverlayView;
import org.renberia.publications.content.overlays.ImagePanOverlayView;
import org.renberia.publications.content.overlays.ImageSequenceOverlayView;
import org.renberia.publications.content.overlays.MultiStateOverlayView;
import org.renberia.publications.content.overlays.ScrollableFrameOverlayView;
import org.renberia.publications.content.overlays.SlideshowAnimator;
import org.renberia.publications.content.overlays.VideoOverlayView;
import org.renberia.publications.content.overlays.binding.OverlayActionTasks;
import org.renberia.publications.content.overlays.binding.OverlayBindingActionService;
import org.renberia.publications.content.overlays.web.WebOverlayView;
import org.renberia.publications.distribution.DistributionService;
import org.renberia.publications.entitlement.DirectEntitlementParser;
import org.renberia.publications.entitlement.DirectEntitlementService;
import org.renberia.publications.entitlement.EntitlementService;
import org.renberia.publications.entitlement.EntitlementXmlParser;
import org.renberia.publications.foliomodel.parser.FolioXmlReader;
import org.renberia.publications.folioview.FolioActivity;
import org.renberia.publications.folioview.cache.ArticleCacheUtilities;
import org.renberia.publications.folioview.controller.ArticleContentViewController;
import org.renberia.publications.folioview.controller.ArticleViewController;
import org.renberia.publications.folioview.controller.FolioViewController;
import org.renberia.publications.folioview.controller.FolioViewUtils;
import org.renberia.publications.folioview.controller.NavigationController;
import org.renberia.publications.folioview.controller.ViewControllerFactory;
import org.renberia.publications.folioview.model.ContentViewModel;
import org.renberia.publications.folioview.model.FolioViewModel;
import org.renberia.publications.folioview.model.VideoOverlayViewModel;
import org.renberia.publications.folioview.toc.TocListAdapter;
import org.renberia.publications.folioview.toc.TocListItemView;
import org.renberia.publications.folioview.toc.TocListView;
import org.renberia.publications.folioview.view.ArticleInfoView;
import org.renberia.publications.folioview.view.ScrollView2D;
import org.renberia.publications.image.BitmapFactory;
import org.renberia.publications.image.BitmapPool;
import org.renberia.publications.instantviewing.InstantDownloadUtils;
import org.renberia.publications.instantviewing.InstantViewingUtils;
import org.renberia.publications.jsapi.AnalyticsApi;
import org.renberia.publications.jsapi.ConfigurationApi;
import org.renberia.publications.jsapi.DeviceApi;
import org.renberia.publications.jsapi.DialogApi;
import org.renberia.publications.jsapi.FolioDataApi;
import org.renberia.publications.jsapi.JsApiMediator;
import org.renberia.publications.jsapi.LibraryApi;
import org.renberia.publications.jsapi.LibraryApiMediator;
import org.renberia.publications.jsapi.ReadingApi;
import org.renberia.publications.jsapi.ReadingApiMediator;
import org.renberia.publications.jsapi.SettingsApi;
import org.renberia.publications.jsapi.TransactionApi;
import org.renberia.publications.library.CoverGridView;
import org.renberia.publications.library.CoverView;
import org.renberia.publications.library.EntitlementBannerView;
import org.renberia.publications.library.FolioOpenController;
import org.renberia.publications.library.HtmlLibraryView;
import org.renberia.publications.library.PreviewCachingStrategyFactory;
import org.renberia.publications.library.model.LibraryModel;
import org.renberia.publications.library.model.LibraryViewModel;
import org.renberia.publications.library.operation.ArticleParse;
import org.renberia.publications.library.operation.BaseFolioDownload;
import org.renberia.publications.library.operation.BaseSectionDownload;
import org.renberia.publications.library.operation.DownloadManager;
import org.renberia.publications.library.operation.FolioArchive;
import org.renberia.publications.library.operation.FolioDownload;
import org.renberia.publications.library.operation.FolioParse;
import org.renberia.publications.library.operation.FolioPurchase;
import org.renberia.publications.library.operation.FolioUpdate;
import org.renberia.publications.library.operation.GetFolioInfo;
import org.renberia.publications.library.operation.LibraryUpdate;
import org.renberia.publications.library.operation.LoadPreview;
import org.renberia.publications.library.operation.OperationFactory;
import org.renberia.publications.library.operation.OperationManager;
import org.renberia.publications.library.operation.PartDownload;
import org.renberia.publications.library.operation.PersistenceUtils;
import org.renberia.publications.library.operation.RegisterReceipt;
import org.renberia.publications.library.operation.SectionDownload;
import org.renberia.publications.library.operation.SectionUpdate;
import org.renberia.publications.library.operation.SignIn;
import org.renberia.publications.library.operation.SignOut;
import org.renberia.publications.library.operation.StackDownloadManager;
import org.renberia.publications.library.operation.Subscribe;
import org.renberia.publications.library.operation.ViewFolio;
import org.renberia.publications.library.preview.FolioPreviewProvider;
import org.renberia.publications.library.preview.FolioPreviewProviderDependencyFactory;
import org.renberia.publications.library.settings.SettingsActivity;
import org.renberia.publications.library.settings.SettingsFragment;
import org.renberia.publications.model.Article;
import org.renberia.publications.model.Folio;
import org.renberia.publications.model.FolioFactory;
import org.renberia.publications.model.OtherFolioPart;
import org.renberia.publications.model.Section;
import org.renberia.publications.model.Subscription;
import org.renberia.publications.net.HttpUrlConnectionFactory;
import org.renberia.publications.pdf.PdfManager;
import org.renberia.publications.persistence.ApplicationOpenHelper;
import org.renberia.publications.persistence.ModelObjectCache;
import org.renberia.publications.persistence.PersistenceManager;
import org.renberia.publications.persistence.UpgradeHelper;
import org.renberia.publications.placeholder.SdcardBrowserActivity;
import org.renberia.publications.purchasing.PurchasingServiceFactory;
import org.renberia.publications.signal.SignalFactory;
import org.renberia.publications.signal.collection.SignalingArrayList;
import org.renberia.publications.signal.collection.SignalingHashMap;
import org.renberia.publications.utils.ActivityLifecycleService;
import org.renberia.publications.utils.AlertUtils;
import org.renberia.publications.utils.BitmapUtils;
import org.renberia.publications.utils.ConnectivityBroadcastReceiver;
import org.renberia.publications.utils.DeviceUtils;
import org.renberia.publications.utils.ExternalIntentHandler;
import org.renberia.publications.utils.FileUtils;
import org.renberia.publications.utils.FolioDescriptorUtils;
import org.renberia.publications.utils.HttpUtils;
import org.renberia.publications.utils.JsonUtils;
import org.renberia.publications.utils.MediaUtils;
import org.renberia.publications.utils.NetworkUtils;
import org.renberia.publications.utils.NotificationHelper;
import org.renberia.publications.utils.PreferencesService;
import org.renberia.publications.utils.RenditionUtils;
import org.renberia.publications.utils.SharedPreferencesFactory;
import org.renberia.publications.utils.concurrent.BackgroundExecutor;
import org.renberia.publications.utils.concurrent.ThreadUtils;
import org.renberia.publications.utils.factories.ScrollerFactory;
import org.renberia.publications.utils.factories.StreamFactory;
import org.renberia.publications.utils.factories.ViewFactory;
import org.renberia.publications.web.WebViewUtils;
import org.renberia.publications.webview.DpsAbstractWebView;
import org.renberia.publications.webview.DpsWebViewClient;
import org.renberia.publications.webview.DpsWebViewGestureListener;
import org.renberia.publications.webview.DpsWebViewJavascriptInterface;
import org.renberia.publications.webview.JavascriptEventToViewerGesture;

// this module is used to provide dependencies to the rest of the graph in a consistent
// and application-wide manner.
@dagger.Module(
        injects = {
                ActivityLifecycleService.class,
                AlertUtils.class,
                AnalyticsAppStartCloseMonitor.class,
                AnalyticsApi.class,
                AnalyticsFolioController.class,
                AnalyticsOverlayTrackingMonitor.class,
                ApplicationOpenHelper.class,
                Article.class,
                ArticleCacheUtilities.class,
                ArticleContentViewController.class,
                ArticleInfoView.class,
                ArticleParse.class,
                ArticleViewController.class,
                AssetView.class,
                AuthenticationFragment.class,
                AuthenticationHandler.class,
                AuthenticationHandlerFactory.class,
                AuthProgressDialogFactory.class,
                BackgroundExecutor.class,
                BitmapFactory.class,
                BitmapPool.class,
                BitmapUtils.class,
                ButtonOverlayView.class,
                SettingsService.class,
                ConnectivityBroadcastReceiver.class,
                ContentFactory.class,
                ContentLifecycleDelegateFactory.class,
                ContentViewModel.class,
                CoverGridView.class,
                CoverView.class,
                CrossfadeOverlayView.class,
                CrossfadeView.class,
                CustomVideoControls.class,
                CustomVideoView.class,
                DeviceApi.class,
                ConfigurationApi.class,
                DeviceUtils.class,
                DialogApi.class,
                DirectEntitlementParser.class,
                DirectEntitlementService.class,
                DistributionService.class,
                DpsAbstractWebView.class,
                DpsWebViewClient.class,
                DpsWebViewGestureListener.class,
                DpsWebViewJavascriptInterface.class,
                EntitlementBannerView.class,
                EntitlementService.class,
                EntitlementXmlParser.class,
                ExternalIntentHandler.class,
                FileUtils.class,
                Folio.class,
                FolioActivity.class,
                FolioArchive.class,
                FolioDescriptorUtils.class,
                FolioFactory.class,
                FolioDataApi.class,
                FolioDownload.class,
                FolioOpenController.class,
                FolioParse.class,
                FolioPreviewProvider.class,
                FolioPreviewProviderDependencyFactory.class,
                FolioPurchase.class,
                FolioUpdate.class,
                FolioViewController.class,
                FolioViewModel.class,
                FolioViewUtils.class,
                FolioXmlReader.class,
                GetFolioInfo.class,
                FullscreenVideoActivity.class,
                HtmlLibraryFragment.class,
                HtmlLibraryView.class,
                HtmlAssetView.class,
                HttpUrlConnectionFactory.class,
                HttpUtils.class,
                ImageOverlayView.class,
                ImagePanOverlayView.class,
                ImageSequenceOverlayView.class,
                JavascriptEventToViewerGesture.class,
                JsApiMediator.class,
                JsonUtils.class,
                LibraryActivity.class,
                LibraryApi.class,
                LibraryApiMediator.class,
                LibraryModel.class,
                LibraryUpdate.class,
                LibraryViewModel.class,
                LoadPreview.class,
                MediaPlaybackManager.class,
                MediaUtils.class,
                MemoryManager.class,
                ModelObjectCache.class,
                MultiStateOverlayView.class,
                NativeLibraryFragment.class,
                NavigationController.class,
                NetworkUtils.class,
                NotificationHelper.class,
                OmnitureTracker.class,
                OperationFactory.class,
                OperationManager.class,
                OtherFolioPart.class,
                OverlayActionTasks.OpenLinkActionTask.class,
                OverlayActionTasks.ParallelActionTask.class,
                OverlayBindingActionService.class,
                OverlayStartTracker.class,
                OverlayTracker.class,
                PartDownload.class,
                PdfManager.class,
                PersistenceManager.class,
                PersistenceUtils.class,
                PreviewCachingStrategyFactory.class,
                PreferencesService.class,
                PurchasingServiceFactory.class,
                ReadingApi.class,
                ReadingApiMediator.class,
                RegisterReceipt.class,
                RendererFactory.class,
                RenditionUtils.class,
                ScrollableFrameOverlayView.class,
                ScrollerFactory.class,
                ScrollView2D.class,
                SdcardBrowserActivity.class,
                ViewerSdkService.SdkBinder.class,
                Section.class,
                SectionDownload.class,
                SectionUpdate.class,
                SettingsActivity.class,
                SettingsApi.class,
                SettingsFragment.class,
                SharedPreferencesFactory.class,
                SignalFactory.class,
                SignIn.class,
                SignOut.class,
                InstantDownloadUtils.class,
                InstantViewingUtils.class,
                SlideshowAnimator.class,
                StackDownloadManager.class,
                StreamFactory.class,
                Subscription.class,
                Subscribe.class,
                TransactionApi.class,
                ThreadUtils.class,
                TocListAdapter.class,
                TocListView.class,
                TocListItemView.class,
                TrackerService.class,
                TrackerServiceUtils.class,
                UpgradeHelper.class,
                VideoOverlayTracker.class,
                VideoOverlayView.class,
                VideoOverlayViewModel.class,
                ViewControllerFactory.class,
                ViewerSdkService.class,
                ViewFactory.class,
                ViewFolio.class,
                WebOverlayView.class,
                WebViewActivity.class,
                WebViewUtils.class
        },
        library = true,
        staticInjections = {
                BitmapFactory.class,
                FolioViewUtils.class,
                BaseFolioDownload.class,
                BaseSectionDownload.class,
                FolioArchive.class,
                Article.class,
                Folio.class,
                OtherFolioPart.class,
                Section.class,
                SignalingHashMap.class,
                SignalingArrayList.class,
                Subscription.class,
                ARApp.class
        }
)
public class ApplicationModule {

    // The application every _app-based provider returns or reads. It is null when the no-argument
    // constructor is used. In that case only provideConnectivityManager,
    // provideAnimatorSetFactory, provideImageLoader and provideScheduledExecutor can work, because
    // those never touch this field.
    private MainApplication _app;

    // The constructor for normal use. The caller passes the running application, and all of its
    // application, context and graph bindings come from it.
    public ApplicationModule(MainApplication app) {
        _app = app;
    }

    // used by the generated module adapter
    public ApplicationModule() {
    }

    /**
     * @return the registered {@link Resources}
     */
    @Provides
    Resources provideResources() {
        // Not scoped, so the application's getResources() is called again on each injection.
        return _app.getResources();
    }

    /**
     * @return the registered {@link Application}
     */
    @Provides
    Application provideApplication() {
        // Returns the stored application unchanged. This binding, MainApplication and Context all
        // yield this same instance.
        return _app;
    }

    /**
     * @return the registered {@link MainApplication}
     */
    @Provides
    MainApplication provideMainApplication() {
        // The same object as provideApplication, typed as the concrete class so injectees can call
        // its own methods, such as getApplicationGraph.
        return _app;
    }

    /**
     * @return the {@link Application}'s {@link Context}
     */
    @Provides
    Context provideContext() {
        // The application object serves as the Context. It lives as long as the process, unlike an
        // activity context, so singletons can hold it.
        return _app;
    }

    /**
     * @return the application's {@link ObjectGraph}
     */
    @Provides
    ObjectGraph provideGraph() {
        // Not scoped, so each request reads whatever graph the application holds at that moment. A
        // graph replaced later is therefore visible to new injections.
        return _app.getApplicationGraph();
    }

    /**
     * Provides a singleton connectivity manager for resolving network connection type.
     *
     * @return the application's {@link ConnectivityManager}
     */
    @Provides
    @Singleton
    ConnectivityManager provideConnectivityManager() {
        // Uses the static application context instead of _app, so this provider also works in a
        // module built without an application. @Singleton keeps the system-service lookup and cast
        // to a single call.
        return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    /**
     * Provides an {@link ApplicationOpenHelper} that can be injected into the application graph
     *
     * @return the {@link ApplicationOpenHelper}
     */
    @Provides
    @Singleton
    ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
        // set helper class
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);

        // get helper using normal means
        ApplicationOpenHelper helper = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);

        // initialize newly-retrieved helper
        _app.getApplicationGraph().inject(helper);

        // OrmLite's OpenHelperManager is first told the helper class and then returns a helper for
        // the context. It counts each getHelper call, and this singleton provider makes exactly
        // one such call per graph. The helper is then member-injected from the application graph,
        // which is allowed because ApplicationOpenHelper is in the injects list. Its @Inject
        // fields are set only after it is created, so they are not available inside its
        // constructor.
        return helper;
    }

    // Binds the DownloadManager type to a StackDownloadManager built directly with the
    // application. Because it is created with new rather than by the graph, the graph fills none
    // of its @Inject fields here. @Singleton gives every injection point the same manager.
    @Provides
    @Singleton
    DownloadManager provideDownloadManager() {
        return new StackDownloadManager(_app);
    }

    // Chooses the implementation once, on first request. If settingsService.isAdobeContentViewer()
    // is true, the graph supplies a DistributionService, otherwise an EntitlementService. Either
    // one is obtained through the graph, so its own injections are performed. Because of singleton
    // scope, later changes to that setting do not swap the provider for the life of the graph.
    @Provides
    @Singleton
    AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
        // load the authentication provider
        return (settingsService.isAdobeContentViewer()) ?
                _app.getApplicationGraph().get(DistributionService.class) : _app.getApplicationGraph().get(EntitlementService.class);
    }

    // A single stateless-looking factory shared by all overlays that need animator sets. It is
    // built directly and not injected.
    @Provides
    @Singleton
    AnimatorSetFactory provideAnimatorSetFactory() {
        return new AnimatorSetFactory();
    }

    // Configures the universal image loader and returns its process-wide instance. @Singleton
    // makes the init call run once per graph, and every injectee receives the same loader.
    @Provides
    @Singleton
    ImageLoader provideImageLoader() {
        // build the default options
        final Context appContext = MainApplication.getAppContext();
        // Disc caching is on and memory caching is off by default, so a repeated image is read
        // back from the disc cache instead of being held in memory. Callers can still pass their
        // own options for a single display.
        final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(false)
                .build();
        // Thread priority is two above the minimum, below the normal priority, which keeps image
        // decoding from competing with the UI thread. LIFO order means the most recently
        // requested image loads first, ahead of older queued requests.
        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
                .threadPriority(Thread.MIN_PRIORITY + 2)
                .defaultDisplayImageOptions(defaultOptions)
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(appContext), new Md5FileNameGenerator() {
                    // Replaces the cache-file naming so that query strings do not create separate
                    // cache entries.
                    @Override
                    public String generate(String imageUri) {
                        // strip off any query parameters from the url key when caching image
                        final int queryStart = imageUri.indexOf("?");
                        // indexOf gives -1 when there is no '?', and the whole URI is then hashed.
                        // For example, covers/a.png?v=3 and covers/a.png?v=4 both hash
                        // covers/a.png and share one cache file, so a changed query does not force
                        // a fresh download.
                        return super.generate(queryStart >= 0 ? imageUri.substring(0, queryStart) : imageUri);
                    }
                }))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // initialize and return the imageloader
        ImageLoader.getInstance().init(config);
        // The shared instance is initialised with this configuration before it is returned. Code
        // that calls ImageLoader.getInstance() directly relies on this provider having run first.
        return ImageLoader.getInstance();
    }

    @Provides
    @Singleton
    ScheduledExecutorService provideScheduledExecutor() {
        // A pool of six core threads, all shared by every injectee because of @Singleton. The
        // named thread factory labels them ScheduledExecutor, which helps identify them in thread
        // dumps.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }

}
