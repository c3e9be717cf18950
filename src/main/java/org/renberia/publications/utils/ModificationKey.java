package org.renberia.publications.utils;

/**
 * A token that model setters require: only the holder of an object's key may change it.
 */
public final class ModificationKey {
}
