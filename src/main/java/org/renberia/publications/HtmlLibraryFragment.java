/*
 * Declares an empty HtmlLibraryFragment class in the publications package, with no members.
 */
package org.renberia.publications;

public class HtmlLibraryFragment {
}
