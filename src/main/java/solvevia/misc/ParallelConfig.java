package solvevia.misc;

import java.util.Objects;

import solvevia.data.DataTable;

/**
 * Configuration of an parallel chart. Holds data that is used to present
 * raw elements of a {@link DataTable} on axises.
 *
 */
public class ParallelConfig {

  /** Configuration for axises. */
  private AttributeConfig[] axises = new AttributeConfig[0];

  /** Configuration for color of the data elements. */
  private AttributeConfig color = new AttributeConfig();

  /**
   * Creates new empty configuration.
   */
  public ParallelConfig() {

  }

  /**
   * Creates new configuration for table and attributes.
   * @param table Table that is associated with this configuration.
   * @param attributes Attributes that will be displayed on the parallel chart.
   * @throws NullPointerException If <code>attributes</code> is
   *         <code>null</code>.
   */
  public ParallelConfig(DataTable table, int... attributes) {
    init(table, attributes);
  }

  /**
   * Initializes configuration for table and attributes.
   * @param table Table that is associated with this configuration.
   * @param attributes Attributes that will be displayed on the parallel chart.
   * @throws NullPointerException If <code>attributes</code> is
   *         <code>null</code>.
   */
  public void init(DataTable table, int... attributes) {
    // Only attributes are checked here. A null table throws only if at least one attribute is
    // given.
    Objects.requireNonNull(attributes);

    // All previous axes are replaced. A negative index yields an undefined axis, and a non-numeric
    // one throws IllegalArgumentException. The color configuration is not touched by init.
    this.axises = new AttributeConfig[attributes.length];
    for (int i = 0; i < attributes.length; i++) {
      this.axises[i] = new AttributeConfig(table, attributes[i]);
    }
  }

  /**
   * Gets config of the axis.
   * @param i Index of the axis.
   * @return The axis config.
   * @throws ArrayIndexOutOfBoundsException If <code>i</code> does not point to
   *         an existing axis.
   */
  public AttributeConfig getAxis(int i) {
    return this.axises[i];
  }

  /**
   * Gets number of presented axises.
   * @return Axises count.
   */
  public int getAxisCount() {
    return this.axises.length;
  }

  /**
   * Gets color configuration.
   * @return The color configuration.
   */
  public AttributeConfig getColor() {
    // This returns the held instance, so calling init on it configures the chart's color.
    return color;
  }
}
