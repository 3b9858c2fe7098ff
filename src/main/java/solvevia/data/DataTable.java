/*
 * Stores a table as parallel arrays: each column's type and name at index i, and rows whose cell i
 * belongs to column i.
 */
package solvevia.data;

import java.util.Objects;

/*
 * Repräsentation für Daten in Spalten
 */

public class DataTable {
    private Class<?>[] attributeTypes;
    private String[] attributeNames;
    private DataElement[] elements;

    public DataTable(Class<?>[] attributeTypes, String[] attributeNames,
            DataElement[] elements) {
    	//Null Prüfung
    	Objects.requireNonNull(attributeTypes);
        Objects.requireNonNull(attributeNames);
        Objects.requireNonNull(elements);
        
        //Spaltenanzahl Check
        int attributeCount = attributeTypes.length;
        
        // With 3 types and 2 names this throws before any element is checked.
        if (attributeCount != attributeNames.length)
            throw new IllegalArgumentException("Attribute type and name arrays "
                + "must be of the same length.");

        // Every row must have exactly one cell per column: a row with 2 cells under 3 types fails.
        // An empty elements array passes.
        for (DataElement element : elements)
            if (attributeCount != element.getAttributeCount())
                throw new IllegalArgumentException(
                    "Attribute type and element arrays must be of the same length.");

        // The arrays are kept, not copied. The accessors below index them directly and throw
        // ArrayIndexOutOfBoundsException for bad indices.
        this.attributeTypes = attributeTypes;
        this.attributeNames = attributeNames;
        this.elements = elements;
    }

    public int getAttributeCount() {
        return attributeTypes.length;
    }

    public Class<?> getAttributeType(int i) {
        return attributeTypes[i];
    }

    public String getAttributeName(int i) {
        return attributeNames[i];
    }

    public int getElementCount() {
        return elements.length;
    }

    public DataElement getElement(int i) {
        return elements[i];
    }
}
