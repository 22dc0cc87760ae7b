// Stand-in for the KEGG API client: one entry as KEGG flat-file text.
package de.gobics.keggapi;

public class KeggEntry {

    private final String text;

    public KeggEntry(String text) {
        this.text = text;
    }

    /**
     * Returns the field's value on one line, its continuation lines joined by a space, or null
     * if the entry has no such field. A field's name starts its first line, and each
     * continuation line starts with a space.
     */
    public String getAsLine(String field) {
        StringBuilder value = null;
        for (String line : text.split("\n")) {
            if (value == null) {
                if (line.startsWith(field + " ")) {
                    value = new StringBuilder(line.substring(field.length()).trim());
                }
            } else if (line.startsWith(" ")) {
                value.append(' ').append(line.trim());
            } else {
                break;
            }
        }
        return value == null ? null : value.toString();
    }
}
