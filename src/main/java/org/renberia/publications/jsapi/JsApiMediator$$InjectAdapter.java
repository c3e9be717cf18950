/*
 * Fills the @Inject field of a JsApiMediator: attach looks up the ThreadUtils binding,
 * getDependencies reports it as a members-injection dependency, and injectMembers copies that
 * binding's instance into _threadUtils, so attach must run first.
 */
package org.renberia.publications.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import org.renberia.publications.utils.concurrent.ThreadUtils;

/**
 * A {@code Binding} of {@link org.renberia.publications.jsapi.JsApiMediator}.
 */
public final class JsApiMediator$$InjectAdapter
    extends Binding<JsApiMediator>
    implements MembersInjector<JsApiMediator>
{
    private Binding<ThreadUtils> _threadUtils;

    public JsApiMediator$$InjectAdapter()
    {
        // A null provide key means the graph never constructs a JsApiMediator and only fills
        // fields of an instance built elsewhere with its WebView.
        super(null, "members/org.renberia.publications.jsapi.JsApiMediator", false, JsApiMediator.class);
    }

    @Override
    public void attach(Linker linker)
    {
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("org.renberia.publications.utils.concurrent.ThreadUtils", JsApiMediator.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(_threadUtils);
    }

    @Override
    public void injectMembers(JsApiMediator object)
    {
        object._threadUtils = _threadUtils.get();
    }
}
