/*
 * Dagger 1 binding that creates DeviceApi. attach fetches the DeviceUtils, NetworkUtils and
 * PurchasingServiceFactory bindings plus the members binding of JsApiService from the linker.
 * getDependencies lists the three constructor bindings as get dependencies and the superclass
 * binding as a members dependency. get builds the object from the three values and then runs
 * superclass member injection. Calling get or injectMembers before attach would dereference null
 * binding fields.
 */
package org.renberia.publications.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import org.renberia.publications.purchasing.PurchasingServiceFactory;
import org.renberia.publications.utils.DeviceUtils;
import org.renberia.publications.utils.NetworkUtils;

public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements MembersInjector<DeviceApi>, Provider<DeviceApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    // True here marks a singleton binding, matching the @Singleton annotation on DeviceApi.
    super("org.renberia.publications.jsapi.DeviceApi", "members/org.renberia.publications.jsapi.DeviceApi", true, DeviceApi.class);
  }

  @Override
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("org.renberia.publications.utils.DeviceUtils", DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>) linker.requestBinding("org.renberia.publications.utils.NetworkUtils", DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("org.renberia.publications.purchasing.PurchasingServiceFactory", DeviceApi.class);
    // The false and true arguments come after the requester class. They request a
    // members-injection binding for the superclass rather than one that constructs JsApiService.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/org.renberia.publications.jsapi.JsApiService", DeviceApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(networkUtils);
    getBindings.add(purchasingServiceFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeviceApi get() {
    // The argument order must match DeviceApi's constructor: DeviceUtils, NetworkUtils,
    // PurchasingServiceFactory.
    DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceApi object) {
    supertype.injectMembers(object);
  }

}
