/*
 * Dagger 1 binding that builds ConfigurationApi. attach asks the linker for the DeviceUtils and
 * ExternalIntentHandler bindings and for JsApiService's members binding. getDependencies reports
 * the two constructor bindings as get dependencies and the superclass binding as a members
 * dependency. get constructs the object with both values and then injects the inherited members.
 * attach must have run first, since the binding fields start out null.
 */
package org.renberia.publications.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import org.renberia.publications.utils.DeviceUtils;
import org.renberia.publications.utils.ExternalIntentHandler;

public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    // The false flag makes this binding non-singleton. ConfigurationApi has no @Singleton, so each
    // get builds a new instance.
    super("org.renberia.publications.jsapi.ConfigurationApi", "members/org.renberia.publications.jsapi.ConfigurationApi", false, ConfigurationApi.class);
  }

  @Override
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("org.renberia.publications.utils.DeviceUtils", ConfigurationApi.class);
    externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("org.renberia.publications.utils.ExternalIntentHandler", ConfigurationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/org.renberia.publications.jsapi.JsApiService", ConfigurationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(externalIntentHandler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConfigurationApi get() {
    // The constructor arguments follow the constructor's parameter order, DeviceUtils then
    // ExternalIntentHandler.
    ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConfigurationApi object) {
    // Only inherited members are injected, because ConfigurationApi takes all its own dependencies
    // through the constructor.
    supertype.injectMembers(object);
  }

}
