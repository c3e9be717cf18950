/*
 * Loads an HTML asset's file URI into a WebView with JavaScript on and file access allowed, adding
 * the named anchor as a fragment. A WebViewClient sets the ready state to LOADING when a page
 * starts and LOADED when it finishes, and this view never reports DISPLAYED. Only trusted content
 * gets a ReadingApiMediator bridge, whose services are deactivated when the view is detached.
 */
package org.renberia.publications.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.base.Strings;

import org.renberia.publications.content.delegates.ContentLifecycleDelegate;
import org.renberia.publications.content.delegates.IContentLifecycle.ReadyState;
import org.renberia.publications.foliomodel.HtmlAsset;
import org.renberia.publications.jsapi.ReadingApiMediator;
import org.renberia.publications.signal.SignalFactory;

/**
 * An HTML page of an article, opened at its named anchor. Trusted content reaches the reading
 * service through a {@link ReadingApiMediator}.
 */
public class HtmlAssetView extends WebView implements IContent {

    /**
     * Scripts in trusted pages reach the mediator as a global object under this name.
     */
    public static final String JAVASCRIPT_INTERFACE = "readingBridge";

    private final ContentLifecycleDelegate _lifecycle;
    /**
     * Stays null for untrusted content, which is why the detach step checks it.
     */
    private ReadingApiMediator _mediator;

    public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String namedAnchor,
            boolean trusted, SignalFactory signalFactory) {
        super(context);
        _lifecycle = new ContentLifecycleDelegate(this, signalFactory);
        getSettings().setJavaScriptEnabled(true);
        // a folio's pages are file:// URIs
        getSettings().setAllowFileAccess(true);
        if (trusted) {
            _mediator = new ReadingApiMediator(this);
            addJavascriptInterface(_mediator, JAVASCRIPT_INTERFACE);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                _lifecycle.setReadyState(ReadyState.LOADING);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                _lifecycle.setReadyState(ReadyState.LOADED);
            }
        });
        String url = asset.uri.toString();
        // A null or empty anchor loads the URI as it is; with the anchor intro, a URI ending in
        // page.html becomes page.html#intro.
        loadUrl(Strings.isNullOrEmpty(namedAnchor) ? url : url + "#" + namedAnchor);
    }

    /**
     * A page is removed for good: pages are built anew for each article and for each activity.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (_mediator != null) {
            _mediator.deactivateServices();
        }
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycle;
    }
}
