/*
 * Dagger binding that resolves and injects every dependency FolioActivity receives through its
 * injected fields. attach must run first: it asks the Linker for one Binding per dependency, keyed
 * by fully qualified class name, plus a members binding for the DpsActivity superclass.
 * getDependencies reports all of them as members-injection dependencies. injectMembers copies each
 * binding's value into the matching activity field, then hands the object to the DpsActivity
 * binding. get builds a new activity with the no-argument constructor and injects it the same way.
 */
package org.renberia.publications.folioview;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import org.renberia.publications.content.ContentFactory;
import org.renberia.publications.content.MediaPlaybackManager;
import org.renberia.publications.content.RendererFactory;
import org.renberia.publications.foliomodel.parser.FolioXmlReader;
import org.renberia.publications.folioview.controller.NavigationController;
import org.renberia.publications.folioview.controller.ViewControllerFactory;
import org.renberia.publications.folioview.gesture.FolioViewGestureDetector;
import org.renberia.publications.folioview.gesture.FolioViewGestureListener;
import org.renberia.publications.folioview.model.FolioViewModel;
import org.renberia.publications.image.BitmapFactory;
import org.renberia.publications.image.BitmapPool;
import org.renberia.publications.library.model.LibraryModel;
import org.renberia.publications.library.operation.OperationFactory;
import org.renberia.publications.pdf.PdfManager;
import org.renberia.publications.persistence.PersistenceManager;
import org.renberia.publications.utils.DeviceUtils;
import org.renberia.publications.utils.DpsActivity;
import org.renberia.publications.utils.concurrent.BackgroundExecutor;
import org.renberia.publications.utils.concurrent.ThreadUtils;

/**
 * A Dagger Adapter for {@link FolioActivity}.
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity>
        implements MembersInjector<FolioActivity>, Provider<FolioActivity> {

    /**
     * One binding per injected FolioActivity field. All of them stay null until attach assigns
     * them, so calling injectMembers or get earlier fails with a NullPointerException on the first
     * field read.
     */
    private Binding<DeviceUtils> _deviceUtils;
    private Binding<NavigationController> _navigationController;
    private Binding<ContentFactory> _contentFactory;
    private Binding<FolioXmlReader> _folioXmlReader;
    private Binding<ViewControllerFactory> _controllerFactory;
    private Binding<LibraryModel> _libraryModel;
    private Binding<OperationFactory> _operationFactory;
    private Binding<BackgroundExecutor> _executor;
    private Binding<FolioViewModel> _viewModel;
    private Binding<RendererFactory> _rendererFactory;
    private Binding<BitmapFactory> _bitmapFactory;
    private Binding<BitmapPool> _bitmapPool;
    private Binding<PdfManager> _pdfManager;
    private Binding<MediaPlaybackManager> _mediaPlaybackManager;
    private Binding<PersistenceManager> _persistenceManager;
    private Binding<ThreadUtils> _threadUtils;
    private Binding<FolioViewGestureDetector> _gestureDetector;
    private Binding<FolioViewGestureListener> _gestureListener;
    /**
     * Members injector for the DpsActivity superclass. It is used last in injectMembers so that
     * inherited injected fields are filled as well.
     */
    private Binding<DpsActivity> supertype;

    public FolioActivity$$InjectAdapter() {
        // The first key is the provide key, used when the activity itself is requested. The
        // second, prefixed members/, is the key for injecting an existing instance. false marks
        // the binding as not a singleton, so each get call yields a new activity.
        super("org.renberia.publications.folioview.FolioActivity",
                "members/org.renberia.publications.folioview.FolioActivity",
                false, FolioActivity.class);
    }

    /**
     * Attach to the Dagger service graph.
     *
     * @param linker Object to link bindings to.
     */
    @Override
    @SuppressWarnings("unchecked") // This is dynamic binding to arbitrary classes, stop complaining about that.
    public void attach(Linker linker) {
        // Each request uses the dependency's fully qualified class name as its key and names
        // FolioActivity as the requester. The cast is unchecked because the Linker returns a
        // binding of unknown type. Every field that injectMembers reads must be assigned in this
        // method.
        _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("org.renberia.publications.utils.DeviceUtils",
                FolioActivity.class);
        _navigationController = (Binding<NavigationController>) linker.requestBinding(
                "org.renberia.publications.folioview.controller.NavigationController", FolioActivity.class);
        _contentFactory = (Binding<ContentFactory>) linker.requestBinding(
                "org.renberia.publications.content.ContentFactory", FolioActivity.class);
        _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding(
                "org.renberia.publications.foliomodel.parser.FolioXmlReader", FolioActivity.class);
        _controllerFactory = (Binding<ViewControllerFactory>) linker.requestBinding(
                "org.renberia.publications.folioview.controller.ViewControllerFactory", FolioActivity.class);
        _libraryModel = (Binding<LibraryModel>) linker.requestBinding(
                "org.renberia.publications.library.model.LibraryModel", FolioActivity.class);
        _operationFactory = (Binding<OperationFactory>) linker.requestBinding(
                "org.renberia.publications.library.operation.OperationFactory", FolioActivity.class);
        _executor = (Binding<BackgroundExecutor>) linker.requestBinding(
                "org.renberia.publications.utils.concurrent.BackgroundExecutor", FolioActivity.class);
        _viewModel = (Binding<FolioViewModel>) linker.requestBinding(
                "org.renberia.publications.folioview.model.FolioViewModel", FolioActivity.class);
        _rendererFactory = (Binding<RendererFactory>) linker.requestBinding(
                "org.renberia.publications.content.RendererFactory", FolioActivity.class);
        _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding(
                "org.renberia.publications.image.BitmapFactory", FolioActivity.class);
        _bitmapPool = (Binding<BitmapPool>) linker.requestBinding(
                "org.renberia.publications.image.BitmapPool", FolioActivity.class);
        _pdfManager = (Binding<PdfManager>) linker.requestBinding(
                "org.renberia.publications.pdf.PdfManager", FolioActivity.class);
        _mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding(
                "org.renberia.publications.content.MediaPlaybackManager", FolioActivity.class);
        _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding(
                "org.renberia.publications.persistence.PersistenceManager", FolioActivity.class);
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding(
                "org.renberia.publications.utils.concurrent.ThreadUtils", FolioActivity.class);
        _gestureDetector = (Binding<FolioViewGestureDetector>) linker.requestBinding(
                "org.renberia.publications.folioview.gesture.FolioViewGestureDetector", FolioActivity.class);
        _gestureListener = (Binding<FolioViewGestureListener>) linker.requestBinding(
                "org.renberia.publications.folioview.gesture.FolioViewGestureListener", FolioActivity.class);
        // The members/ prefix asks for the binding that injects the fields of an existing
        // DpsActivity rather than one that constructs a DpsActivity. It matches the members key
        // form used in the constructor.
        supertype = (Binding<DpsActivity>) linker.requestBinding("members/org.renberia.publications.utils.DpsActivity",
                FolioActivity.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members-injection set and none into getBindings. get uses
        // the no-argument constructor, so nothing is needed at construction time. The supertype
        // binding is included so the DpsActivity dependencies are reported too.
        injectMembersBindings.add(_deviceUtils);
        injectMembersBindings.add(_navigationController);
        injectMembersBindings.add(_contentFactory);
        injectMembersBindings.add(_folioXmlReader);
        injectMembersBindings.add(_controllerFactory);
        injectMembersBindings.add(_libraryModel);
        injectMembersBindings.add(_operationFactory);
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_viewModel);
        injectMembersBindings.add(_rendererFactory);
        injectMembersBindings.add(_bitmapFactory);
        injectMembersBindings.add(_bitmapPool);
        injectMembersBindings.add(_pdfManager);
        injectMembersBindings.add(_mediaPlaybackManager);
        injectMembersBindings.add(_persistenceManager);
        injectMembersBindings.add(_threadUtils);
        injectMembersBindings.add(_gestureDetector);
        injectMembersBindings.add(_gestureListener);
        injectMembersBindings.add(supertype);
    }

    /**
     * Provide a new instance of a {@link FolioActivity}.
     *
     * @return instance of {@link FolioActivity}
     */
    @Override
    public FolioActivity get() {
        // A new activity is created on every call, since the binding is not a singleton. It is
        // filled through injectMembers, so it gets the same values an existing instance would
        // receive.
        FolioActivity result = new FolioActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Prepare {@link FolioActivity} for dependency injection.
     *
     * @param object {@link FolioActivity} to prepare
     */
    @Override
    public void injectMembers(FolioActivity object) {
        // Each field is assigned from its binding's get. Whether a call returns a shared or a
        // fresh object depends on how that dependency is bound in the graph.
        object._deviceUtils = _deviceUtils.get();
        object._navigationController = _navigationController.get();
        object._contentFactory = _contentFactory.get();
        object._folioXmlReader = _folioXmlReader.get();
        object._controllerFactory = _controllerFactory.get();
        object._libraryModel = _libraryModel.get();
        object._operationFactory = _operationFactory.get();
        object._executor = _executor.get();
        object._viewModel = _viewModel.get();
        object._rendererFactory = _rendererFactory.get();
        object._bitmapFactory = _bitmapFactory.get();
        object._bitmapPool = _bitmapPool.get();
        object._pdfManager = _pdfManager.get();
        object._mediaPlaybackManager = _mediaPlaybackManager.get();
        object._persistenceManager = _persistenceManager.get();
        object._threadUtils = _threadUtils.get();
        object._gestureDetector = _gestureDetector.get();
        object._gestureListener = _gestureListener.get();
        // Superclass injection runs after the subclass fields and delegates to the DpsActivity
        // members binding requested in attach.
        supertype.injectMembers(object);
    }

}
