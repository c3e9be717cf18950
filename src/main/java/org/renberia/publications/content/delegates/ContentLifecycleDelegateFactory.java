/*
 * Declares an empty public class in the delegates package, with no members.
 */
package org.renberia.publications.content.delegates;

public class ContentLifecycleDelegateFactory {
}
