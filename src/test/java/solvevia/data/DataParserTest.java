/*
 * Tests DataParser through Fixtures.table: the names, types and values parsed from the fixture,
 * negative numbers, and the messages of rejected inputs.
 */
package solvevia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import solvevia.Fixtures;

public class DataParserTest {

    @Test
    public void parsesNamesTypesAndValues() {
        // A blank line and a whitespace-only line are appended; the element count stays 3, so such
        // lines are skipped.
        DataTable table = Fixtures.table(Fixtures.CSV + "\n  \n");

        assertEquals(4, table.getAttributeCount());
        assertEquals("name", table.getAttributeName(0));
        assertEquals(String.class, table.getAttributeType(0));
        // Whole numbers give an Integer column, numbers with a point a Double column.
        assertEquals(Integer.class, table.getAttributeType(1));
        assertEquals(Double.class, table.getAttributeType(2));
        assertEquals(3, table.getElementCount());
        assertEquals("q", table.getElement(1).getString(0));
        assertEquals(1.5, table.getElement(1).getDouble(2), 0);

        DataTable negative = Fixtures.table("\"i\",\"d\"\n-3,-0.5\n");
        assertEquals(-3, negative.getElement(0).getInt(0));
        assertEquals(-0.5, negative.getElement(0).getDouble(1), 0);
    }

    @Test
    public void rejectsMalformedInput() {
        assertRejected("\"a\",1\n\"x\",2\n", "First row must contain only strings");
        assertRejected("\"a\",\"b\"\n\"x\",1\n\"y\"\n", "Inconsistent attribute count for element 1");
        // A column holding 1 and then 1.5 is rejected rather than widened to Double.
        assertRejected("\"a\",\"b\"\n\"x\",1\n\"y\",1.5\n", "Inconsistent attribute type for element 1");
        assertRejected("\"a\",\"b\"\n", "Input contains no elements");
        // Only part of this message is checked, as contains is used.
        assertRejected("\"a\"\n1.2.3\n", "multiple points");
    }

    /**
     * Passes only on an IllegalArgumentException whose message contains the given text; any other
     * exception fails the test.
     */
    private static void assertRejected(String csv, String message) {
        try {
            Fixtures.table(csv);
            fail("accepted: " + csv);
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }
}
