/*
 * Declares MemoryManager in the content package, with no members at all.
 */
package org.renberia.publications.content;

public class MemoryManager {
}
