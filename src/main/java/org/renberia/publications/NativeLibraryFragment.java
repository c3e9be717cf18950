/*
 * Declares NativeLibraryFragment in the publications package; the class has no members.
 */
package org.renberia.publications;

public class NativeLibraryFragment {
}
