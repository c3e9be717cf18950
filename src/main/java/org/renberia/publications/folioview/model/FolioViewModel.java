/*
 * Shared holder of the folio being read and the orientation its view was built for. Changing the
 * folio dispatches a message carrying the old and new folio to the change signal's handlers;
 * setting the same folio again dispatches nothing. The orientation is stored without any notice,
 * and the orientation to request comes from the current folio.
 */
package org.renberia.publications.folioview.model;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.foliomodel.SupportedOrientations;
import org.renberia.publications.model.Folio;
import org.renberia.publications.model.Orientation;
import org.renberia.publications.signal.ChangeSignalMessage;
import org.renberia.publications.signal.Signal;

/**
 * The folio being read, and the orientation its view was built for.
 */
@Singleton
public class FolioViewModel {

    private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal = new Signal<ChangeSignalMessage<Folio>>();
    private Folio _currentFolio;
    private Orientation _currentOrientation;

    @Inject
    public FolioViewModel() {
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        Folio oldFolio = _currentFolio;
        _currentFolio = folio;
        // Compares by identity, so a distinct but equal folio object still sends a message. The
        // field is updated before dispatch, so handlers calling getCurrentFolio see the new folio.
        if (oldFolio != folio) {
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }

    public void setCurrentOrientation(Orientation orientation) {
        _currentOrientation = orientation;
    }

    /**
     * @return the orientations of the current folio; NONE when there is none
     */
    public SupportedOrientations getOrientationToRequest() {
        return _currentFolio == null ? SupportedOrientations.NONE : _currentFolio.getSupportedOrientations();
    }
}
