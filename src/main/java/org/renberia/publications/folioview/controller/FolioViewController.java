/*
 * Builds the reader's screen for one folio and keeps it in step with navigation. init creates a
 * page frame and a table-of-contents list inside a drawer layout, subscribes to the
 * NavigationController's article-changed signal and to each article's properties signal, and then
 * shows the current article. showArticle rebuilds the frame from the article's tiles and keeps it
 * invisible until a ContentReadyHandler reports that the contents are ready; both signal handlers
 * rerun it on the UI thread. getView returns null until init has run, and onDestroy undoes the
 * subscriptions.
 */
package org.renberia.publications.folioview.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.renberia.publications.content.ContentFactory;
import org.renberia.publications.content.ContentReadyHandler;
import org.renberia.publications.content.IContent;
import org.renberia.publications.content.delegates.IContentLifecycle;
import org.renberia.publications.foliomodel.Tile;
import org.renberia.publications.folioview.gesture.FolioViewGestureDetector;
import org.renberia.publications.folioview.toc.TocListView;
import org.renberia.publications.folioview.view.FolioDrawerLayout;
import org.renberia.publications.model.Article;
import org.renberia.publications.model.Folio;
import org.renberia.publications.model.FolioPart;
import org.renberia.publications.signal.Signal;
import org.renberia.publications.utils.concurrent.ThreadUtils;

/**
 * The reader's view: the current article's pages, with the table of contents as left drawer.
 * The pages are shown once all their contents are loaded, and hidden while any falls back.
 */
public class FolioViewController {

    /**
     * These fields are set by injection rather than by the constructor, and init relies on them
     * already being filled.
     */
    @Inject NavigationController _navigationController;
    @Inject ContentFactory _contentFactory;
    @Inject ThreadUtils _threadUtils;
    @Inject FolioViewGestureDetector _gestureDetector;

    private Activity _activity;
    private List<FolioPart> _articles;
    private FrameLayout _pageFrame;
    private FolioDrawerLayout _view;
    /**
     * Ready handler of the article shown now, kept so that clearPage can disable it before another
     * article replaces it.
     */
    private ContentReadyHandler _readyHandler;

    private final Signal.Handler<Integer> _articleChangedHandler = new Signal.Handler<Integer>() {
        @Override
        public void onDispatch(final Integer index) {
            // The view work is handed to the UI thread, whatever thread dispatched the signal.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showArticle(index);
                }
            });
        }
    };

    // an article's pages were parsed: show them if the reader is waiting for them
    private final Signal.Handler<List<String>> _articlePropertiesHandler = new Signal.Handler<List<String>>() {
        @Override
        public void onDispatch(List<String> properties) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // _view is null after onDestroy, so late dispatches are ignored. An empty
                    // frame means nothing is shown yet, for example because the current article
                    // had no tiles, and only then is the current article retried, so an article
                    // already on screen is not rebuilt.
                    if (_view != null && _pageFrame.getChildCount() == 0) {
                        showArticle(_navigationController.getCurrentArticleIndex());
                    }
                }
            });
        }
    };

    /**
     * Reads the folio's article list once, and that list is used for the table of contents, the
     * subscriptions and every later showArticle call.
     */
    void init(Folio folio, Activity activity) {
        _activity = activity;
        _articles = folio.getArticles();
        _pageFrame = new FrameLayout(activity) {
            // The pages' touches reach the reader's gestures as well as the pages, and no longer
            // the activity, so that a tap counts once.
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                _gestureDetector.onTouchEvent(event);
                super.dispatchTouchEvent(event);
                return true;
            }
        };
        TocListView toc = new TocListView(activity, _articles);
        toc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer closes before navigating; the list position serves as the article
                // index because the list is built from the same article list, and true saves the
                // position being left.
                _view.closeDrawer(Gravity.LEFT);
                _navigationController.goToArticle(position, true);
            }
        });
        _view = new FolioDrawerLayout(activity, _pageFrame, toc);
        // Each handler is kept in a field so that onDestroy can remove the same instance it added
        // here.
        _navigationController.getArticleChangedSignal().add(_articleChangedHandler);
        for (FolioPart article : _articles) {
            article.getPropertiesChangedSignal().add(_articlePropertiesHandler);
        }
        // Shows the article the NavigationController already points at; for a right-bound folio
        // not yet read, that is the last one.
        showArticle(_navigationController.getCurrentArticleIndex());
    }

    public FolioDrawerLayout getView() {
        return _view;
    }

    /**
     * Undoes init by removing both subscriptions, disabling the ready handler and emptying the
     * frame; afterwards getView returns null.
     */
    public void onDestroy() {
        _navigationController.getArticleChangedSignal().remove(_articleChangedHandler);
        for (FolioPart article : _articles) {
            article.getPropertiesChangedSignal().remove(_articlePropertiesHandler);
        }
        clearPage();
        _view = null;
    }

    private void clearPage() {
        if (_readyHandler != null) {
            // The old handler is disabled before it is dropped, because its listener still refers
            // to the scroll view that is about to be removed.
            _readyHandler.setEnabled(false);
            _readyHandler = null;
        }
        _pageFrame.removeAllViews();
    }

    private void showArticle(int index) {
        clearPage();
        // Out-of-range indexes leave the frame empty; for example, a right-bound folio with no
        // articles starts at -1.
        if (index < 0 || index >= _articles.size()) {
            return;
        }
        // The cast requires every part of the folio to be an Article.
        Article article = (Article) _articles.get(index);
        List<Tile> tiles = article.getTiles();
        if (tiles == null) {
            // not parsed yet: shown when its pages arrive
            return;
        }
        // Each page is one screen tall, the display's pixel height (1920 on a 1080x1920 screen),
        // and the pages stack vertically inside the scroll view.
        int pageHeight = _activity.getResources().getDisplayMetrics().heightPixels;
        LinearLayout pages = new LinearLayout(_activity);
        pages.setOrientation(LinearLayout.VERTICAL);
        List<IContent> contents = new ArrayList<IContent>();
        for (Tile tile : tiles) {
            IContent content = _contentFactory.contentForTile(article, tile, _activity);
            // Tiles the factory cannot turn into content are skipped, both for display and for
            // readiness; each content is added as a View, so the cast needs contents to be Views.
            if (content != null) {
                contents.add(content);
                pages.addView((View) content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageHeight));
            }
        }
        final ScrollView scrollView = new ScrollView(_activity);
        scrollView.addView(pages);
        // The view stays invisible until the ready handler reports the contents loaded, so partly
        // loaded pages are never seen.
        scrollView.setVisibility(View.INVISIBLE);
        _pageFrame.addView(scrollView);
        // The listener captures this call's scrollView, so each article's handler only ever
        // toggles its own view; LOADED is the state the contents must reach.
        _readyHandler = new ContentReadyHandler(article, contents, new ContentReadyHandler.ContentReadyListener() {
            @Override
            public void onShowContent(Object key) {
                scrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideContent(Object key) {
                scrollView.setVisibility(View.INVISIBLE);
            }
        }, IContentLifecycle.ReadyState.LOADED, _threadUtils);
    }
}
