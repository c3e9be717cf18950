/*
 * Injects the eight service fields of a LibraryApiMediator. attach resolves a binding for each
 * service type plus the members binding of the JsApiMediator superclass. getDependencies lists all
 * of them as members-injection dependencies, because none is a constructor argument. injectMembers
 * sets each field from its binding and then lets the superclass binding fill _threadUtils, so
 * attach must have run first.
 */
package org.renberia.publications.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of {@link org.renberia.publications.jsapi.LibraryApiMediator}.
 */
public final class LibraryApiMediator$$InjectAdapter
    extends Binding<LibraryApiMediator>
    implements MembersInjector<LibraryApiMediator>
{
    private Binding<AnalyticsApi> _analyticsApi;
    private Binding<AuthenticationApi> _authenticationApi;
    private Binding<ConfigurationApi> _configurationApi;
    private Binding<DeviceApi> _deviceApi;
    private Binding<DialogApi> _dialogApi;
    private Binding<LibraryApi> _libraryApi;
    private Binding<SettingsApi> _settingsApi;
    private Binding<TransactionApi> _transactionApi;
    private Binding<JsApiMediator> jsApiMediator;

    public LibraryApiMediator$$InjectAdapter()
    {
        // There is no provide key, so the graph never constructs this mediator. It only fills the
        // fields of an instance created with a WebView, during the JsApiMediator constructor's
        // inject call.
        super(null, "members/org.renberia.publications.jsapi.LibraryApiMediator", false, LibraryApiMediator.class);
    }

    @Override
    public void attach(Linker linker)
    {
        _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding("org.renberia.publications.jsapi.AuthenticationApi", LibraryApiMediator.class);
        _libraryApi = (Binding<LibraryApi>) linker.requestBinding("org.renberia.publications.jsapi.LibraryApi", LibraryApiMediator.class);
        _transactionApi = (Binding<TransactionApi>) linker.requestBinding("org.renberia.publications.jsapi.TransactionApi", LibraryApiMediator.class);
        _dialogApi = (Binding<DialogApi>) linker.requestBinding("org.renberia.publications.jsapi.DialogApi", LibraryApiMediator.class);
        _deviceApi = (Binding<DeviceApi>) linker.requestBinding("org.renberia.publications.jsapi.DeviceApi", LibraryApiMediator.class);
        _settingsApi = (Binding<SettingsApi>) linker.requestBinding("org.renberia.publications.jsapi.SettingsApi", LibraryApiMediator.class);
        _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("org.renberia.publications.jsapi.ConfigurationApi", LibraryApiMediator.class);
        _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("org.renberia.publications.jsapi.AnalyticsApi", LibraryApiMediator.class);
        // Requested by its members key, so this binding injects only the superclass's fields into
        // the same object and never creates a JsApiMediator.
        jsApiMediator = (Binding<JsApiMediator>) linker.requestBinding("members/org.renberia.publications.jsapi.JsApiMediator", LibraryApiMediator.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(_authenticationApi);
        injectMembersBindings.add(_libraryApi);
        injectMembersBindings.add(_transactionApi);
        injectMembersBindings.add(_dialogApi);
        injectMembersBindings.add(_deviceApi);
        injectMembersBindings.add(_settingsApi);
        injectMembersBindings.add(_configurationApi);
        injectMembersBindings.add(_analyticsApi);
        injectMembersBindings.add(jsApiMediator);
    }

    @Override
    public void injectMembers(LibraryApiMediator object)
    {
        // LibraryApi is a @Singleton, so every mediator gets the same instance. This is how one
        // service's _mediators set can hold several mediators.
        object._authenticationApi = _authenticationApi.get();
        object._libraryApi = _libraryApi.get();
        object._transactionApi = _transactionApi.get();
        object._dialogApi = _dialogApi.get();
        object._deviceApi = _deviceApi.get();
        object._settingsApi = _settingsApi.get();
        object._configurationApi = _configurationApi.get();
        object._analyticsApi = _analyticsApi.get();
        // Subclass and superclass fields are all set before the JsApiMediator constructor returns,
        // and the LibraryApiMediator constructor relies on that when it reads the service fields.
        jsApiMediator.injectMembers(object);
    }
}
