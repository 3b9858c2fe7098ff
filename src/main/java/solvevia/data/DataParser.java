package solvevia.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import solvevia.misc.UncheckedException;

public class DataParser {

    /**
     * A cell is either a run of digits and dots, with an optional leading minus, or double-quoted
     * text with at least one character and no inner quote. Commas and other text between matches
     * are skipped.
     */
    public static final Pattern ATTRIBUTE_PATTERN  = 
            Pattern.compile("(-?[0-9\\.]+|\"[^\"]+\")");


    //csv parsen

    public static DataTable parse(InputStream inputStream) {
        List<String> rawRows;//String mit ungesplitteter Eingabe z.B. myradio,1
        
        try {
        	//Eingabe zeilenweise lesen
            rawRows = getRawRows(inputStream);
        } catch (IOException e) {
            // I/O failures are rethrown unchecked, so callers need no throws clause.
            throw new UncheckedException(e);
        }

        // Blank lines are already dropped, so this counts only the header and data rows.
        if (rawRows.size() < 2)
            throw new IllegalArgumentException(
                    "Input contains no elements.");

        //Attributnamen der 1. Zeile auslesen und in String Array speichern
        String[] attributeNames = getAttributeNames(rawRows.remove(0));
        //Datentypen aus der zweiten Zeile bestimmen
        Class<?>[] attributeTypes = getAttributeTypes(rawRows.get(0));
        //In Data Element & Datatable überführen
        DataElement[] elements = getElements(rawRows, attributeTypes);

        //Es werden 3 Array mit gleichen Index passen			
        return new DataTable(attributeTypes, attributeNames, elements);
    }

    //Zeilenweise lesen
    private static List<String> getRawRows(
            InputStream inputStream) throws IOException {
        //Eingabe zeilenweise einlesen
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream));

        List<String> rawRows = new ArrayList<>();
        String rawRow;
        try {
            //Zeile nach Zeile einlesen und Leerzeichen trimen
            while ((rawRow = bufferedReader.readLine()) != null)
                if ((rawRow = rawRow.trim()).length() > 0)
                    rawRows.add(rawRow);
        } finally {
            //BufferdReader schließen
            bufferedReader.close();
        }

        return rawRows;
    }

    //Erste Zeile einlesen in String Array
    private static String[] getAttributeNames(String rawRow) {
        List<CellTuple> tuples = parseRow(rawRow);
        int attributeCount = tuples.size();
        String[] attributeNames = new String[attributeCount];

        for (int i = 0; i < attributeCount; i++) {
            CellTuple tuple = tuples.get(i);
            if (tuple.type != String.class)
                throw new IllegalArgumentException(
                        "First row must contain only strings "
                                + "(attribute names)!");

            attributeNames[i] = tuple.data;
        }

        return attributeNames;
    }

    //Zweiten Zeile auf ihren Datentyp überprüft
    private static Class<?>[] getAttributeTypes(String rawRow) {
        List<CellTuple> tuples = parseRow(rawRow);
        int attributeCount = tuples.size();
        Class<?>[] attributeTypes = new Class<?>[attributeCount];

        for (int i = 0; i < attributeCount; i++) {
            CellTuple tuple = tuples.get(i);
            attributeTypes[i] = tuple.type;
        }

        return attributeTypes;
    }

    //Zeilen in DatenElemente überführen
    private static DataElement[] getElements(List<String> rawRows,
            Class<?>[] attributeTypes) {
        int attributeCount = attributeTypes.length;
        int elementCount = rawRows.size();
        DataElement[] elements = new DataElement[elementCount];

        for (int i = 0; i < elementCount; i++) {
            List<CellTuple> tupleList = parseRow(rawRows.get(i));
            if (tupleList.size() != attributeCount)
                throw new IllegalArgumentException(
                    "Inconsistent attribute count for element "
                        + i + ".");

            String[] strings = new String[attributeCount];
            for (int j = 0; j < attributeCount; j++) {
                CellTuple tuple = tupleList.get(j);

                if (tuple.type != attributeTypes[j])
                    throw new IllegalArgumentException(
                            "Inconsistent attribute type for element "
                                    + i + ", attribute " + j + ".");

                strings[j] = tuple.data;
            }

            elements[i] = new DataElement(strings);
        }

        return elements;
    }

    /**
     * Example: "a",1.5,7 yields String a, Double 1.5, Integer 7. Quotes are stripped from strings.
     */
    private static List<CellTuple> parseRow(String rawRow) {
        Matcher matcher = ATTRIBUTE_PATTERN.matcher(rawRow);
        List<CellTuple> tuples = new ArrayList<>();

        while (matcher.find()) {
            CellTuple tuple = new CellTuple();
            int start = matcher.start();
            int end = matcher.end();

            if (rawRow.charAt(start) == '"') {
                tuple.data = rawRow.substring(start + 1, end - 1);
                tuple.type = String.class;
            } else {
                tuple.data = rawRow.substring(start, end);

                // A dot makes the cell a Double, otherwise an Integer. The test parse throws
                // NumberFormatException for text such as 1.2.3 or integers beyond int range.
                if (tuple.data.contains(".")) {
                    tuple.type = Double.class;
                    Double.parseDouble(tuple.data); // test parse
                } else {
                    tuple.type = Integer.class;
                    Integer.parseInt(tuple.data); // test parse
                }
            }

            tuples.add(tuple);
        }

        return tuples;
    }

    private static class CellTuple {
        Class<?> type;
        String data;
    }
}
