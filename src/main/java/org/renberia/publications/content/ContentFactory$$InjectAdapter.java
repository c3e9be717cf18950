/*
 * Wires the six services that ContentFactory needs, using Dagger 1's runtime binding model. The
 * linker first calls attach, which looks up one binding per injected field by its fully qualified
 * type name. getDependencies then reports those bindings. get builds a ContentFactory with its
 * no-argument constructor and fills its fields through injectMembers. Both get and injectMembers
 * read the binding fields that attach sets, so attach must run before either one.
 */
package org.renberia.publications.content;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import org.renberia.publications.folioview.controller.FolioViewUtils;
import org.renberia.publications.folioview.model.FolioViewModel;
import org.renberia.publications.image.BitmapFactory;
import org.renberia.publications.pdf.PdfManager;
import org.renberia.publications.signal.SignalFactory;

/**
 * A binding for {@link ContentFactory}.
 */
public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory> implements MembersInjector<ContentFactory>, Provider<ContentFactory> {

  /**
   * Each field holds the linker's binding for the service of the same name. Each stays null until
   * attach runs.
   */
  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<SignalFactory> _signalFactory;

  public ContentFactory$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key (the same name with a
    // "members/" prefix), true to mark the binding as a singleton, and the class that requires it.
    super("org.renberia.publications.content.ContentFactory", "members/org.renberia.publications.content.ContentFactory", true, ContentFactory.class);
  }

  /**
   * Requests the bindings of all injected members from the {@link Linker}.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each lookup passes ContentFactory.class as the requiring class, so a missing binding is
    // reported against ContentFactory.
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("org.renberia.publications.content.RendererFactory", ContentFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("org.renberia.publications.folioview.controller.FolioViewUtils", ContentFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("org.renberia.publications.image.BitmapFactory", ContentFactory.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("org.renberia.publications.pdf.PdfManager", ContentFactory.class);
    _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("org.renberia.publications.folioview.model.FolioViewModel", ContentFactory.class);
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("org.renberia.publications.signal.SignalFactory", ContentFactory.class);
  }

  /**
   * Adds the bindings of all injected members to the second set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> fieldBindings) {
    // injectableBindings is left untouched because the constructor takes no arguments. All six
    // dependencies are field dependencies.
    fieldBindings.add(_rendererFactory);
    fieldBindings.add(_folioViewUtils);
    fieldBindings.add(_bitmapFactory);
    fieldBindings.add(_pdfManager);
    fieldBindings.add(_folioViewModel);
    fieldBindings.add(_signalFactory);
  }

  /**
   * Creates a new instance and injects its members.
   */
  @Override
  public ContentFactory get() {
    // The instance is complete only after injectMembers; the constructor itself sets nothing.
    ContentFactory result = new ContentFactory();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the given instance.
   */
  @Override
  public void injectMembers(ContentFactory object) {
    // This writes straight into ContentFactory's package-private fields, which only works because
    // both classes share a package.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._signalFactory = _signalFactory.get();
  }
}
