/*
 * Takes operations from the injected object graph and calls postConstruct on each before returning
 * it, so set-up in subclasses runs after the graph has injected their members.
 */
package org.renberia.publications.library.operation;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.model.Folio;

/**
 * Creates operations through the application's graph, then lets them finish their set-up.
 */
@Singleton
public class OperationFactory {

    private final ObjectGraph _graph;

    @Inject
    public OperationFactory(ObjectGraph graph) {
        _graph = graph;
    }

    public <T extends Operation<?>> T create(Class<T> type) {
        T operation = _graph.get(type);
        operation.postConstruct();
        return operation;
    }

    public FolioParse createFolioParse(Folio folio, int startIndex) {
        FolioParse parse = _graph.get(FolioParse.class);
        // The folio is set before postConstruct, so set-up code can already see the folio and its
        // key.
        parse.setFolio(folio, startIndex);
        parse.postConstruct();
        return parse;
    }
}
