/*
 * Supplies SignOut instances to Dagger's object graph. attach looks up a binding for each of the
 * six services SignOut injects, plus the member binding of its Operation superclass.
 * getDependencies reports these bindings, and get builds a SignOut and fills its fields through
 * injectMembers. attach must run before get or injectMembers, because both read the binding fields
 * that attach sets.
 */
package org.renberia.publications.library.operation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import org.renberia.publications.auth.AuthenticationProvider;
import org.renberia.publications.configuration.SettingsService;
import org.renberia.publications.entitlement.EntitlementService;
import org.renberia.publications.library.model.LibraryModel;
import org.renberia.publications.persistence.PersistenceManager;
import org.renberia.publications.utils.NetworkUtils;

/**
 * A {@code Binding} of {@code org.renberia.publications.library.operation.SignOut}.
 */
public final class SignOut$$InjectAdapter extends Binding<SignOut> implements MembersInjector<SignOut>, Provider<SignOut> {
  /**
   * Each field stays null until attach runs, so calling get earlier throws a NullPointerException.
   */
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<EntitlementService> _entitlementService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<SettingsService> _settingsService;
  private Binding<Operation> supertype;

  public SignOut$$InjectAdapter() {
    // The first key is the one SignOut is provided under, and the "members/" key is the one its
    // field injection is requested under.
    super("org.renberia.publications.library.operation.SignOut", "members/org.renberia.publications.library.operation.SignOut", false, SignOut.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(Linker linker) {
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("org.renberia.publications.auth.AuthenticationProvider", SignOut.class);
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("org.renberia.publications.entitlement.EntitlementService", SignOut.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("org.renberia.publications.library.model.LibraryModel", SignOut.class);
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("org.renberia.publications.utils.NetworkUtils", SignOut.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("org.renberia.publications.persistence.PersistenceManager", SignOut.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("org.renberia.publications.configuration.SettingsService", SignOut.class);
    // The "members/" prefix asks only for Operation's field injection, not for a way to construct
    // an Operation.
    supertype = (Binding<Operation>) linker.requestBinding("members/org.renberia.publications.library.operation.Operation", SignOut.class, false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings go into injectMembersBindings and none into getBindings. SignOut is built
    // with its no-argument constructor, so these bindings are needed only for field injection.
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SignOut get() {
    // SignOut's constructor is protected, and this adapter can call it because both classes share
    // a package.
    SignOut result = new SignOut();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignOut object) {
    object._authenticationProvider = _authenticationProvider.get();
    object._entitlementService = _entitlementService.get();
    object._libraryModel = _libraryModel.get();
    object._networkUtils = _networkUtils.get();
    object._persistenceManager = _persistenceManager.get();
    object._settingsService = _settingsService.get();
    // SignOut's own fields are set first. The superclass binding then fills the fields that
    // Operation declares.
    supertype.injectMembers(object);
  }
}
