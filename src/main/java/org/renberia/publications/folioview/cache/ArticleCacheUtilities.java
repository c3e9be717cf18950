/*
 * Declares an empty public class in the cache package, with no members.
 */
package org.renberia.publications.folioview.cache;

public class ArticleCacheUtilities {
}
