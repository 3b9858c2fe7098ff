/*
 * Checks that getElementTable HTML-escapes attribute names and values in its tooltip markup, and
 * that it returns null for a null table with no elements.
 */
package solvevia.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;

import solvevia.Fixtures;
import solvevia.data.DataElement;
import solvevia.data.DataTable;

public class DataElementUtilTest {

  @Test
  public void escapesNamesAndValues() {
    DataTable table = Fixtures.table("\"a&b\"\n\"<i>x</i>\"\n");

    // The name a&b is bold, the value follows a colon, and each pair ends with a line break.
    assertEquals("<html><table><tr><td><b>a&amp;b</b>: &lt;i&gt;x&lt;/i&gt;<br /></td>"
        + "</tr></table></html>",
        DataElementUtil.getElementTable(table, Collections.singleton(table.getElement(0))));
    assertNull(DataElementUtil.getElementTable(null, Collections.<DataElement>emptySet()));
  }
}
