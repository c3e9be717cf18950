/*
 * Holds a two-part version and orders it numerically, major first and then minor, so "1.10" sorts
 * after "1.9". toString always prints both parts, so "2" parsed and printed becomes "2.0".
 */
package org.renberia.publications.utils;

/**
 * A major.minor version, ordered numerically.
 */
public class Version implements Comparable<Version> {
    private final int _major;
    private final int _minor;

    public Version(int major, int minor) {
        _major = major;
        _minor = minor;
    }

    /**
     * Parses "major" or "major.minor"; further parts are ignored.
     *
     * @throws NumberFormatException when a part is not a number
     */
    public static Version fromString(String version) {
        String[] parts = version.trim().split("\\.");
        // Surrounding whitespace is trimmed first. A bare "2" becomes 2.0, and "1.2.3" keeps only
        // 1.2.
        return new Version(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    @Override
    public int compareTo(Version other) {
        // Integer.compare avoids the overflow that subtracting extreme values could cause.
        return _major != other._major ? Integer.compare(_major, other._major) : Integer.compare(_minor, other._minor);
    }

    @Override
    public String toString() {
        return _major + "." + _minor;
    }
}
