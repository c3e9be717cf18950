package org.renberia.publications.instantviewing;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import org.renberia.publications.foliomodel.parser.FolioXmlReader;
import org.renberia.publications.signal.SignalFactory;
import org.renberia.publications.utils.FileUtils;
import org.renberia.publications.utils.factories.StreamFactory;

/**
 * A {@code Binding<InstantDownloadUtils>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Creating new instances via {@code InstantDownloadUtils()}
 * <li>Injecting fields annotated with {@literal @}{@code Inject}
 * </ul>
 */
public final class InstantDownloadUtils$$InjectAdapter
  extends Binding<InstantDownloadUtils>
  implements MembersInjector<InstantDownloadUtils>, Provider<InstantDownloadUtils> {
    private Binding<InstantViewingUtils> _instantViewingUtils;
    private Binding<StreamFactory> _streamFactory;
    private Binding<FileUtils> _fileUtils;
    private Binding<FolioXmlReader> _folioXmlReader;
    private Binding<SignalFactory> _signalFactory;

  public InstantDownloadUtils$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so get() builds a fresh instance
    // each time it is called.
    super("org.renberia.publications.instantviewing.InstantDownloadUtils", "members/org.renberia.publications.instantviewing.InstantDownloadUtils", false, InstantDownloadUtils.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The keys must match the fully qualified names of the bound types. The second argument names
    // the requester, so unresolved keys can be reported against it.
    _instantViewingUtils = (Binding<InstantViewingUtils>) linker.requestBinding("org.renberia.publications.instantviewing.InstantViewingUtils", InstantDownloadUtils.class);
    _streamFactory = (Binding<StreamFactory>) linker.requestBinding("org.renberia.publications.utils.factories.StreamFactory", InstantDownloadUtils.class);
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("org.renberia.publications.utils.FileUtils", InstantDownloadUtils.class);
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("org.renberia.publications.foliomodel.parser.FolioXmlReader", InstantDownloadUtils.class);
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("org.renberia.publications.signal.SignalFactory", InstantDownloadUtils.class);
  }

  /**
   * Returns the binding's transitive dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into the members set because they are injected fields, not constructor
    // parameters.
    injectMembersBindings.add(_instantViewingUtils);
    injectMembersBindings.add(_streamFactory);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_signalFactory);
  }

  /**
   * Returns a fully-injected instance of {@code InstantDownloadUtils}.
   */
  @Override public InstantDownloadUtils get() {
    InstantDownloadUtils result = new InstantDownloadUtils();
    // The fields are filled only after the no-arg constructor returns, so the constructor cannot
    // use them.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@code Inject} annotated fields in the given
   * instance, satisfying its  dependencies.
   */
  @Override public void injectMembers(InstantDownloadUtils object) {
    // attach must run first, or these bindings are still null.
    object._instantViewingUtils = _instantViewingUtils.get();
    object._streamFactory = _streamFactory.get();
    object._fileUtils = _fileUtils.get();
    object._folioXmlReader = _folioXmlReader.get();
    object._signalFactory = _signalFactory.get();
  }
}
