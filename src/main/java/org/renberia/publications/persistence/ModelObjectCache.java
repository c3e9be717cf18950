/*
 * Declares an empty public class with no fields or methods.
 */
package org.renberia.publications.persistence;

public class ModelObjectCache {
}
