/*
 * Compares dotted version strings number by number from the left and treats missing parts as zero.
 * So "1.10" is greater than "1.9", and "1.2" equals "1.2.0".
 */
package se.dravavia.tesapp.data.models;

import java.util.Comparator;

/**
 * Orders firmware versions ("1.10.2") by their dot-separated numbers: -1, 0 or 1.
 */
public class VersionComparator implements Comparator<String> {
    @Override
    public int compare(String version, String otherVersion) {
        String[] parts = version.split("\\.");
        String[] otherParts = otherVersion.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            // Each part must parse as an int after trimming; a part such as "2b" throws
            // NumberFormatException.
            int part = i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
            int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i].trim()) : 0;
            if (part != otherPart) {
                return part < otherPart ? -1 : 1;
            }
        }
        return 0;
    }
}
