package solvevia.misc;

import java.awt.Color;
import java.util.Collection;

import solvevia.data.DataElement;
import solvevia.data.DataManager;

/**
 * Contains predefined color values and static methods for getting colors.
 *
 */
public class ColorDefiner {

  /** Color of the background of a chart. */
  public static final Color BACKGROUND = Color.WHITE;

  /** Color of all the UI components. */
  public static final Color NEUTRAL = Color.BLACK;

  /** Color for touched elements. */
  public static final Color TOUCHED = new Color(1.0f, 0.33f, 0.33f);

  /** Color for highlighted elements. */
  public static final Color HIGHLIGHTED = new Color(0, 0.9f, 0);

  /**
   * Gets color from a color range.
   * @param ratio Value between 0 and 1, telling the position in the range.
   *        0 is for the numbers that are considered low, 1 is for the numbers
   *        that are considered high.
   * @return Color that is in the range.
   * @throws IllegalArgumentException If <code>ratio</code> is not a number
   *         from the interval [0, 1].
   */
  public static Color range(float ratio) {
    if (ratio < 0 || 1 < ratio) {
      throw new IllegalArgumentException("Ratio must be between 0 and 1.");
    }

    // Blue and green are fixed to each other, so ratio 0 gives (0, 0, 1), ratio 1 gives (1, 1, 0)
    // and ratio 0.5 gives (0.5, 0.5, 0.5).
    return new Color(ratio, ratio, 1.0f - ratio);
  }

  /**
   * Gets color for collection of elements according to a specified
   * <code>config</code>. The method returns:
   * <ul>
   * <li><code>HIGHLIGHTED</code> if at least one of the elements is considered
   * highlighted</li>
   * <li><code>TOUCHED</code> if at least one of the elements is considered
   * touched</li>
   * <li>Color proportional to the average value of the numbers from the
   * collection, where an attribute is specified in <code>config</code></li>
   * <li><code>NEUTRAL</code> in other cases</li>
   * </ul>
   * @param manager Table manager that keeps information about highlighted and
   *        touched elements.
   * @param mapper Coordinate mapper allowing to relate value to size of a color
   *        range.
   * @param config Attribute configuration.
   * @param collection Collection of elements to consider.
   * @return Color for the specified collection.
   * @throws NullPointerException If any of the parameters is <code>null</code>.
   */
  public static Color get(DataManager manager, CoordinateMapper mapper,
      AttributeConfig config, Collection<DataElement> collection) {

    Color color = NEUTRAL;

    int attribute = config.getAttribute();

    // Returning early here also prevents the average below from dividing by a zero size.
    if (collection.isEmpty()) {
      // Nothing to consider.
      return color;
    }

    if (0 <= attribute) {
      // We should get color according to attribute and axis config.

      // Getting average values.
      double sum = 0;
      for (DataElement element : collection) {
        sum += element.getDouble(attribute);
      }

      // The mapper's pixel range must lie within [0, 1], because range() throws outside it.
      // toPixel clamps values that fall outside the value range. For example, elements 2 and 4
      // average 3, which maps to 0.3 with value range 0..10 and pixel range 0..1.
      color = range((float) mapper.toPixel(sum / collection.size()));
    }

    // Highlighting wins over touching. The loop stops at the first highlighted element, but after
    // a touched one it keeps scanning in case a later element is highlighted.
    for (DataElement element : collection) {
      if (manager.isHighlighted(element)) {
        // Some of the elements are highlighted, fix this.
        color = HIGHLIGHTED;
        break;
      } else if (manager.isTouched(element)) {
        // Touched and not highlighted, fix this.
        color = TOUCHED;
      }
    }

    return color;
  }
}
