/*
 * Holds one table row as string cells, read by column index as text, double or int; numbers are
 * parsed again on every call.
 */
package solvevia.data;

import java.util.Objects;

public class DataElement {
	private String[] attributes;
	
	public DataElement(String[] stringArray) {
		// Assert non-null objects
		Objects.requireNonNull(stringArray);
		for (String s : stringArray)
			Objects.requireNonNull(s);
		
		// The caller's array is kept as is, not copied, after null checks on it and on each cell.
		attributes = stringArray;
	}
	
	
	//Getter Methoden für Werte
	public String getString(int i) {
		return attributes[i];
	}
	
	public double getDouble(int i) {
		// Throws NumberFormatException for non-numeric text and ArrayIndexOutOfBoundsException for
		// a bad index.
		return Double.parseDouble(attributes[i]);
	}

	public int getInt(int i) {
		return Integer.parseInt(attributes[i]);
	}

	
	
	protected int getAttributeCount() {
		return attributes.length;
	}
}
