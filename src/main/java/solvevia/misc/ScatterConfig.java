package solvevia.misc;

import solvevia.data.DataTable;

/**
 * Configuration of an scatter chart. Holds data that is used to present
 * raw elements of a {@link DataTable} as points in 2D space.
 *
 */
public class ScatterConfig {

  /** Configuration for X axis. */
  private AttributeConfig x = new AttributeConfig();

  /** Configuration for Y axis. */
  private AttributeConfig y = new AttributeConfig();

  /** Configuration for color of the data elements. */
  private AttributeConfig color = new AttributeConfig();

  /**
   * Creates new undefined configuration.
   */
  public ScatterConfig() {

  }

  /**
   * Creates new configuration of a scatter chart.
   * @param table Table that is associated with this configuration.
   * @param attributeX Attribute that will be displayed on X axis.
   * @param attributeY Attribute that will be displayed on Y axis.
   * @param attributeColor Attribute that will be used to set color of the
   *                       points.
   */
  public ScatterConfig(DataTable table, int attributeX, int attributeY,
      int attributeColor) {

    // All three axes start undefined until this runs.
    init(table, attributeX, attributeY, attributeColor);
  }

  /**
   * Initializes configuration of a scatter chart.
   * @param table Table that is associated with this configuration.
   * @param attributeX Attribute that will be displayed on X axis.
   * @param attributeY Attribute that will be displayed on Y axis.
   * @param attributeColor Attribute that will be used to set color of the
   *                  points.
   */
  public void init(DataTable table, int attributeX, int attributeY, int attributeColor) {
    // The order is x, y, then color. If a later init throws, the earlier ones are already
    // replaced. A null table throws on the first call, even for negative indices.
    this.x.init(table, attributeX);
    this.y.init(table, attributeY);
    this.color.init(table, attributeColor);
  }

  /**
   * Gets configuration of X axis.
   * @return The axis config.
   */
  public AttributeConfig getX() {
    // This returns the held instance, not a copy, so changes through it affect this configuration.
    return x;
  }

  /**
   * Gets configuration of Y axis.
   * @return The axis config.
   */
  public AttributeConfig getY() {
    return y;
  }

  /**
   * Gets color configuration.
   * @return The color configuration.
   */
  public AttributeConfig getColor() {
    return color;
  }
}
