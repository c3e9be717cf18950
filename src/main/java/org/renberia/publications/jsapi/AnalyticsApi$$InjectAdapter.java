/*
 * Dagger 1 binding that builds AnalyticsApi for the object graph. attach resolves the
 * TrackerService binding and the members binding of JsApiService through the linker, and
 * getDependencies reports both so the graph can be validated. get calls the constructor with the
 * tracker and then runs superclass member injection. attach must run before get or injectMembers,
 * because both binding fields stay null until then.
 */
package org.renberia.publications.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import org.renberia.publications.analytics.TrackerService;

public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {
  private Binding<JsApiService> supertype;
  private Binding<TrackerService> trackerService;

  public AnalyticsApi$$InjectAdapter() {
    // The true flag makes this a singleton binding, in line with the @Singleton on AnalyticsApi.
    super("org.renberia.publications.jsapi.AnalyticsApi", "members/org.renberia.publications.jsapi.AnalyticsApi", true, AnalyticsApi.class);
  }

  @Override
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("org.renberia.publications.analytics.TrackerService", AnalyticsApi.class);
    // The "members/" key asks for JsApiService's field injection rather than a provider of a new
    // JsApiService.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/org.renberia.publications.jsapi.JsApiService", AnalyticsApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AnalyticsApi get() {
    AnalyticsApi result = new AnalyticsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AnalyticsApi object) {
    supertype.injectMembers(object);
  }

}
