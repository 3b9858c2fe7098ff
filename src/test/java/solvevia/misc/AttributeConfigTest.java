/*
 * Checks that AttributeConfig scans an attribute's value range into both its current and initial
 * bounds. It keeps its previous state when init is refused for a text attribute and falls back to
 * attribute -1 with range 0..1 for a negative index.
 */
package solvevia.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import solvevia.Fixtures;
import solvevia.data.DataTable;

public class AttributeConfigTest {

  private final DataTable table = Fixtures.table(Fixtures.CSV);

  @Test
  public void initScansTheRangeResetsOnNegativeAndRefusesText() {
    // Attribute 2 of the fixture spans 0.5 to 2.5.
    AttributeConfig config = new AttributeConfig(table, 2);
    assertRange(config, 2, 0.5, 2.5);

    try {
      config.init(table, 0);
      fail("a string attribute was accepted");
    } catch (IllegalArgumentException e) {
      assertRange(config, 2, 0.5, 2.5);
    }

    // Any negative index, here -5, is stored as -1.
    config.init(table, -5);
    assertRange(config, -1, 0, 1);
  }

  /**
   * Current and initial bounds must both match, since init sets them together.
   */
  private static void assertRange(AttributeConfig config, int attribute, double min, double max) {
    assertEquals(attribute, config.getAttribute());
    assertEquals(min, config.getCurrentMin(), 0);
    assertEquals(max, config.getCurrentMax(), 0);
    assertEquals(min, config.getInitialMin(), 0);
    assertEquals(max, config.getInitialMax(), 0);
  }
}
