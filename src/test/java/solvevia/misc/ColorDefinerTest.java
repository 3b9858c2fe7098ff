/*
 * Checks ColorDefiner's color for a group of elements: highlighted beats touched, and touched
 * beats the range color. An empty group, or an axis without an attribute, gives the neutral color.
 */
package solvevia.misc;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import solvevia.Fixtures;
import solvevia.data.DataElement;
import solvevia.data.DataManager;

public class ColorDefinerTest {

  private final DataManager manager = new DataManager(Fixtures.table(Fixtures.CSV));
  private final DataElement p = manager.getDataTable().getElement(0);
  private final DataElement q = manager.getDataTable().getElement(1);
  private final List<DataElement> both = Arrays.asList(p, q);
  /**
   * Color axis on attribute c, index 3.
   */
  private final AttributeConfig config = new AttributeConfig(manager.getDataTable(), 3);
  /**
   * Maps c's values 10..30 onto the 0..1 scale that range takes.
   */
  private final CoordinateMapper mapper = new CoordinateMapper(0, 1, 10, 30);

  @Test
  public void highlightWinsOverTouchWhichWinsOverTheRange() {
    // c of p and q average 15, a quarter of the way from 10 to 30.
    assertEquals(ColorDefiner.range(0.25f), get(both));

    // Touching just one element of the group is enough to color the whole group.
    manager.setTouched(p);
    assertEquals(ColorDefiner.TOUCHED, get(both));

    // q is highlighted while p is still touched, so the highlight must win.
    manager.addHighlight(q);
    assertEquals(ColorDefiner.HIGHLIGHTED, get(both));
  }

  @Test
  public void neutralWithoutAttributeOrElements() {
    // An empty group is neutral even while an attribute is set.
    assertEquals(ColorDefiner.NEUTRAL, get(Collections.<DataElement>emptyList()));
    config.init(manager.getDataTable(), -1);
    assertEquals(ColorDefiner.NEUTRAL, get(both));
  }

  private Color get(List<DataElement> elements) {
    return ColorDefiner.get(manager, mapper, config, elements);
  }
}
