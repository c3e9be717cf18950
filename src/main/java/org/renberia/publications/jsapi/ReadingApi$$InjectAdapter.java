/*
 * Builds and injects ReadingApi for the dependency graph. The FolioViewModel binding, listed under
 * getBindings, supplies the constructor argument. The FolioApiService members binding, listed
 * under injectMembersBindings, fills inherited fields after construction in get. The singleton
 * flag in the constructor matches ReadingApi's @Singleton.
 */
package org.renberia.publications.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import org.renberia.publications.folioview.model.FolioViewModel;

/**
 * A {@code Binding} of {@link org.renberia.publications.jsapi.ReadingApi}.
 */
public final class ReadingApi$$InjectAdapter
    extends Binding<ReadingApi>
    implements MembersInjector<ReadingApi>, Provider<ReadingApi>
{
    private Binding<FolioViewModel> folioViewModel;
    private Binding<FolioApiService> folioApiService;

    public ReadingApi$$InjectAdapter()
    {
        super("org.renberia.publications.jsapi.ReadingApi", "members/org.renberia.publications.jsapi.ReadingApi", true, ReadingApi.class);
    }

    @Override
    public void attach(Linker linker)
    {
        folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("org.renberia.publications.folioview.model.FolioViewModel", ReadingApi.class);
        // A members key, so only the superclass's fields are injected and no FolioApiService is
        // constructed.
        folioApiService = (Binding<FolioApiService>) linker.requestBinding("members/org.renberia.publications.jsapi.FolioApiService", ReadingApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        getBindings.add(folioViewModel);
        injectMembersBindings.add(folioApiService);
    }

    @Override
    public ReadingApi get()
    {
        // Construction comes before member injection, so inherited fields are not yet set while
        // the ReadingApi constructor runs.
        ReadingApi result = new ReadingApi(folioViewModel.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ReadingApi object)
    {
        folioApiService.injectMembers(object);
    }
}
