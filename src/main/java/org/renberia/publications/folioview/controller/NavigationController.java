/*
 * Tracks the current article index of the open folio, a stack of positions to return to, and three
 * signals. goToArticle and goToLastSavedPosition both go through moveTo, which updates the index,
 * stores it as the folio's scroll position and dispatches the article-changed signal.
 * setCurrentFolio must be called first, because the navigation methods read the folio.
 */
package org.renberia.publications.folioview.controller;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.LibraryActivity;
import org.renberia.publications.MainApplication;
import org.renberia.publications.model.Folio;
import org.renberia.publications.model.ScrollPosition;
import org.renberia.publications.signal.Signal;

/**
 * Moves the reader between the articles of the current folio, and keeps the positions a reader
 * may go back to.
 */
@Singleton
public class NavigationController {

    private final Signal<Void> _newPositionSavedSignal = new Signal<Void>();
    private final Signal<Void> _navigatedBackSignal = new Signal<Void>();
    private final Signal<Integer> _articleChangedSignal = new Signal<Integer>();
    /**
     * Used as a stack: push and pop work at the head, so the last saved index comes back first.
     */
    private final Deque<Integer> _savedPositions = new ArrayDeque<Integer>();
    private Folio _folio;
    private int _currentIndex;

    @Inject
    public NavigationController() {
    }

    /**
     * Opens the folio at its scroll position; a folio not read yet opens at its first article, or
     * its last when it is right-bound.
     */
    public void setCurrentFolio(Folio folio) {
        _folio = folio;
        // Saved positions belong to the previous folio and are dropped.
        _savedPositions.clear();
        ScrollPosition position = folio.getScrollPosition();
        if (position == ScrollPosition.BEGINNING) {
            // A right-bound folio of 5 articles starts at index 4; with 0 articles, this gives -1.
            _currentIndex = folio.isRightBinding() ? folio.getArticles().size() - 1 : 0;
        } else {
            // No change signal is sent here; listeners read the index when they start.
            _currentIndex = position.getFocusIndex();
        }
    }

    public int getCurrentArticleIndex() {
        return _currentIndex;
    }

    /**
     * Dispatches the index of each article moved to.
     */
    public Signal<Integer> getArticleChangedSignal() {
        return _articleChangedSignal;
    }

    /**
     * Moves to the article; savePosition keeps the position left to go back to.
     */
    public void goToArticle(int index, boolean savePosition) {
        // Moving to the current article, or to an index outside 0 to size-1, does nothing: nothing
        // is saved and no signal is sent.
        if (index == _currentIndex || index < 0 || index >= _folio.getArticles().size()) {
            return;
        }
        if (savePosition) {
            // The index being left is pushed before the move, so goToLastSavedPosition returns to
            // it; going from 2 to 5 pushes 2.
            _savedPositions.push(_currentIndex);
        }
        moveTo(index);
        if (savePosition) {
            // Dispatched after the article-changed signal, because moveTo runs first.
            _newPositionSavedSignal.dispatch(null);
        }
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    public boolean canGoToPreviousReadingPosition() {
        return !_savedPositions.isEmpty();
    }

    public void goToLastSavedPosition() {
        if (!_savedPositions.isEmpty()) {
            // Going back pops without pushing, so repeated calls walk back through earlier
            // positions until the stack is empty.
            moveTo(_savedPositions.pop());
            _navigatedBackSignal.dispatch(null);
        }
    }

    /**
     * Leaves the reader for the library.
     */
    public void gotoLibrary() {
        // Does nothing when no current activity is known; otherwise the library is started before
        // the current activity is finished.
        Activity activity = MainApplication.getCurrentActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, LibraryActivity.class));
            activity.finish();
        }
    }

    private void moveTo(int index) {
        _currentIndex = index;
        // Every move is stored on the folio, and setCurrentFolio reads it back to reopen the folio
        // at this index.
        _folio.setScrollPosition(new ScrollPosition(index));
        _articleChangedSignal.dispatch(index);
    }
}
