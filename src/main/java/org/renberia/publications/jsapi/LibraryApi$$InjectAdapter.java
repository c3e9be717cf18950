/*
 * Builds and injects LibraryApi for the dependency graph. attach resolves the LibraryModel binding
 * for the constructor and the members binding of the FolioApiService superclass. get constructs
 * the object with the model and then calls injectMembers, which hands all field injection to that
 * superclass binding, since LibraryApi declares no @Inject fields itself.
 */
package org.renberia.publications.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import org.renberia.publications.library.model.LibraryModel;

/**
 * A {@code Binding} of {@link org.renberia.publications.jsapi.LibraryApi}.
 */
public final class LibraryApi$$InjectAdapter
    extends Binding<LibraryApi>
    implements MembersInjector<LibraryApi>, Provider<LibraryApi>
{
    private Binding<LibraryModel> libraryModel;
    private Binding<FolioApiService> folioApiService;

    public LibraryApi$$InjectAdapter()
    {
        // Has both a provide key and a members key, and its singleton flag is set to match
        // @Singleton, so the graph keeps one shared instance.
        super("org.renberia.publications.jsapi.LibraryApi", "members/org.renberia.publications.jsapi.LibraryApi", true, LibraryApi.class);
    }

    @Override
    public void attach(Linker linker)
    {
        libraryModel = (Binding<LibraryModel>) linker.requestBinding("org.renberia.publications.library.model.LibraryModel", LibraryApi.class);
        folioApiService = (Binding<FolioApiService>) linker.requestBinding("members/org.renberia.publications.jsapi.FolioApiService", LibraryApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        getBindings.add(libraryModel);
        injectMembersBindings.add(folioApiService);
    }

    @Override
    public LibraryApi get()
    {
        LibraryApi result = new LibraryApi(libraryModel.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LibraryApi object)
    {
        folioApiService.injectMembers(object);
    }
}
