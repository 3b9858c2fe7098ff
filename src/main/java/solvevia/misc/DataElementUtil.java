package solvevia.misc;

import java.util.Collection;
import java.util.Objects;

import solvevia.data.DataElement;
import solvevia.data.DataTable;

/**
 * Contains utilities for working with elements of the {@link DataTable}.
 *
 */
public class DataElementUtil {

  /**
   * Builds an HTML table with the values from the elements of a table.
   * @param table Table associated with the elements.
   * @param elements Elements to include.
   * @return Created table.
   * @throws NullPointerException If <code>table</code> is <code>null</code>.
   */
  public static String getElementTable(DataTable table,
      Collection<DataElement> elements) {

    // Null or empty input returns null before the table is checked, so a null table is accepted
    // when there is nothing to show.
    if (elements == null || elements.isEmpty()) {
      return null;
    }

    Objects.requireNonNull(table);

    int attributeCount = table.getAttributeCount();
    StringBuilder sb = new StringBuilder();
    sb.append("<html><table><tr>");

    // Each element becomes one cell of a single row, so the elements appear side by side.
    for (DataElement e : elements) {
      sb.append("<td>");

      for (int i = 0; i < attributeCount; i++) {
        String name = table.getAttributeName(i);
        String value = e.getString(i);

        sb.append("<b>");
        sb.append(escapeHtml(name));
        sb.append("</b>: ");
        sb.append(escapeHtml(value));
        sb.append("<br />");
      }

      sb.append("</td>");
    }

    sb.append("</tr></table></html>");

    return sb.toString();
  }

  /**
   * Escapes characters that have a special meaning in HTML.
   * @param text Text to escape, <code>null</code> gives "null".
   * @return Escaped text.
   */
  private static String escapeHtml(String text) {
    // The ampersand is replaced first, so the ampersands added by the later replacements are not
    // escaped again.
    return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;")
        .replace(">", "&gt;");
  }
}
