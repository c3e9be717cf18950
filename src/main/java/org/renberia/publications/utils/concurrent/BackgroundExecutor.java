/*
 * Adapts the injected ScheduledExecutorService to the plain Executor interface. Callers that take
 * an Executor can then hand work to the one shared scheduled pool without seeing its scheduling
 * methods.
 */
package org.renberia.publications.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the main thread, on the graph's scheduled executor.
 */
@Singleton
public class BackgroundExecutor implements Executor {

    private final ScheduledExecutorService _executorService;

    @Inject
    public BackgroundExecutor(ScheduledExecutorService executorService) {
        _executorService = executorService;
    }

    @Override
    public void execute(Runnable runnable) {
        _executorService.execute(runnable);
    }
}
