/*
 * Declares a public class with no fields, constructors or methods.
 */
package org.renberia.publications.library.preview;

public class FolioPreviewProviderDependencyFactory {
}
