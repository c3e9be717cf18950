/*
 * Single-use background task. start marks the operation started and hands the executor a runnable;
 * unless cancel came first, the runnable runs doWork, records any throwable, marks the operation
 * done and dispatches the work-done signal. cancel sets a flag for doWork to poll and, for
 * interruptible operations, interrupts a running worker. The owner supplies the modification key
 * that subclasses pass when changing the owner's state.
 */
package org.renberia.publications.library.operation;

import org.renberia.publications.signal.Signal;
import org.renberia.publications.utils.ModificationKey;
import org.renberia.publications.utils.concurrent.BackgroundExecutor;

/**
 * A piece of work run once on a {@link BackgroundExecutor}. Its work-done signal is dispatched when
 * doWork ends, with or without an error; the error is then kept as the operation's throwable.
 *
 * @param <P> the type of the operation's progress
 */
public abstract class Operation<P> {

    /**
     * Whatever owns an operation: the operation may change what the owner's key guards.
     */
    public interface Owner {
        ModificationKey getModificationKey();
    }

    public static class DoubleStartException extends Exception {
        public DoubleStartException(String message) {
            super(message);
        }
    }

    protected ModificationKey _key;

    private final boolean _interruptible;
    private final Signal<Operation<P>> _workDoneSignal = new Signal<Operation<P>>();
    private boolean _started = false;
    /**
     * Volatile, like the fields below, so values written on the worker thread are seen by callers
     * such as cancel and getThrowable without taking the lock.
     */
    private volatile boolean _cancelled = false;
    private volatile Thread _worker;
    private volatile Throwable _throwable;
    private volatile boolean _done = false;

    /**
     * @param interruptible whether cancel() interrupts the thread doing the work
     */
    protected Operation(boolean interruptible) {
        _interruptible = interruptible;
    }

    /**
     * Called once the graph has injected the operation's members.
     */
    public void postConstruct() {
    }

    public void setOwner(Owner owner) {
        _key = owner.getModificationKey();
    }

    protected abstract void doWork() throws Throwable;

    public synchronized void start(BackgroundExecutor executor) throws DoubleStartException {
        if (_started) {
            throw new DoubleStartException(getClass().getSimpleName() + " was started already");
        }
        _started = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                _worker = Thread.currentThread();
                try {
                    // A cancel before the runnable starts skips doWork entirely, yet the operation
                    // is still marked done and the signal still fires.
                    if (!_cancelled) {
                        doWork();
                    }
                } catch (Throwable throwable) {
                    _throwable = throwable;
                } finally {
                    _worker = null;
                    // Clears any interrupt left by cancel so the executor's thread does not carry
                    // it into later work.
                    Thread.interrupted();
                }
                // Set before dispatch, so handlers already see isRunning as false.
                _done = true;
                _workDoneSignal.dispatch(Operation.this);
            }
        });
    }

    public void cancel() {
        _cancelled = true;
        Thread worker = _worker;
        if (_interruptible && worker != null) {
            worker.interrupt();
        }
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    /**
     * @return true from start until the work is done
     */
    public boolean isRunning() {
        return _started && !_done;
    }

    public Throwable getThrowable() {
        return _throwable;
    }

    public Signal<Operation<P>> getWorkDoneSignal() {
        return _workDoneSignal;
    }
}
