/*
 * Base of the model objects: it holds the modification key that guards their setters and a signal
 * that tells listeners which properties changed. Subclasses call checkKey at the top of each
 * setter, update the field, then call dispatchPropertiesChanged with the names that changed.
 */
package org.renberia.publications.model;

import java.util.Arrays;
import java.util.List;

import org.renberia.publications.library.operation.Operation;
import org.renberia.publications.signal.Signal;
import org.renberia.publications.utils.ModificationKey;

/**
 * Content of the library. Its setters take the content's modification key and refuse any other;
 * a change of a property dispatches the names of the properties that changed.
 */
public abstract class ContentImpl implements Operation.Owner {

    private ModificationKey modificationKey;
    private final Signal<List<String>> _propertiesChangedSignal = new Signal<List<String>>();

    protected ContentImpl(ModificationKey key) {
        modificationKey = key;
    }

    @Override
    public ModificationKey getModificationKey() {
        return modificationKey;
    }

    public Signal<List<String>> getPropertiesChangedSignal() {
        return _propertiesChangedSignal;
    }

    protected void checkKey(ModificationKey key) {
        // Compares by identity, not equals: only the very key object given at construction passes,
        // and a null key always fails, so an object built with a null key accepts no keyed change.
        if (key == null || key != modificationKey) {
            throw new IllegalArgumentException("The key does not match the key of " + this);
        }
    }

    protected void dispatchPropertiesChanged(String... names) {
        // An empty call dispatches nothing, which lets Folio.updateWith pass its list of changes
        // even when it is empty.
        if (names.length > 0) {
            _propertiesChangedSignal.dispatch(Arrays.asList(names));
        }
    }
}
