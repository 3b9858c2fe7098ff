package solvevia.misc;

import java.util.Objects;

import solvevia.data.DataTable;

/**
 * Configuration of an attribute of a {@link DataTable}. Holds index of the
 * attribute and current minimum and maximum values for the attribute, that
 * are used e.g. to present number of positions in between (like color tint).
 *
 */
public class AttributeConfig {

  /** Index of the attribute, -1 for undefined. */
  private int attribute;

  /** Current minimum value of the range of the number attribute. */
  private double currentMin;

  /** Current maximum value of the range of the number attribute. */
  private double currentMax;

  /** Initial minimum value of the range, before modifications. */
  private double initialMin;

  /** Initial maximum value of the range, before modifications. */
  private double initialMax;

  /**
   * Creates new undefined axis configuration.
   */
  public AttributeConfig() {
    // The undefined state uses the range 0 to 1, the same values init() sets for a negative
    // attribute index.
    this.attribute = -1;
    this.currentMin = 0;
    this.currentMax = 1;
    this.initialMin = 0;
    this.initialMax = 1;
  }

  /**
   * Creates new configuration for the attribute.
   * @param table Table that is associated with this configuration.
   * @param attribute Index of the table's attribute. The type of the attribute
   * should be one of numbers.
   * @throws NullPointerException If <code>table</code> is <code>null</code>.
   * @throws IllegalArgumentException If type of the attribute is not numeric.
   */
  public AttributeConfig(DataTable table, int attribute) {
    init(table, attribute);
  }

  /**
   * Initializes configuration for the attribute.
   * @param table Table that is associated with this configuration.
   * @param attribute Index of the table's attribute. The type of the attribute
   * should be one of numbers.
   * @throws NullPointerException If <code>table</code> is <code>null</code>.
   * @throws IllegalArgumentException If type of the attribute is not numeric.
   */
  public void init(DataTable table, int attribute) {
    // A null table is rejected even when the index is negative and the table would not otherwise
    // be read.
    Objects.requireNonNull(table);

    // Any negative index resets to the undefined state instead of failing.
    if (attribute < 0) {
      this.attribute = -1;
      this.initialMin = 0;
      this.initialMax = 1;
      this.currentMin = 0;
      this.currentMax = 1;

      return;
    }

    // isAssignableFrom accepts Number and all its subclasses, such as Integer or Double. Other
    // types throw before any field of this configuration is changed.
    if (!Number.class.isAssignableFrom(table.getAttributeType(attribute))) {
      throw new IllegalArgumentException(
          "Attribute type must be of numbers.");
    }

    this.attribute = attribute;
    // The extremes start inverted so that the first element sets both. -Double.MAX_VALUE is used
    // because Double.MIN_VALUE is the smallest positive double, not the most negative one. With no
    // elements the range stays inverted, with min greater than max.
    this.initialMin = Double.MAX_VALUE;
    this.initialMax = -Double.MAX_VALUE;

    int elementCount = table.getElementCount();
    for (int i = 0; i < elementCount; ++i) {
      double value = table.getElement(i).getDouble(attribute);

      // Comparisons with NaN are always false, so NaN values never move the range.
      if (value < initialMin) {
        initialMin = value;
      }
      if (initialMax < value) {
        initialMax = value;
      }
    }

    // The current range starts equal to the scanned range. After that, the setters change each of
    // the four values independently.
    this.currentMin = initialMin;
    this.currentMax = initialMax;
  }

  /**
   * Current attribute. If this is <code>-1</code>, then the attribute is
   * undefined.
   * @return Attribute index.
   */
  public int getAttribute() {
    return attribute;
  }

  /**
   * Sets index of the attribute.
   * <strong>Note:</strong> This does not update any other properties of this
   * configuration.
   * @param attribute Index of the table's attribute.
   * @see #init(DataTable, int)
   */
  public void setAttribute(int attribute) {
    this.attribute = attribute;
  }

  /**
   * Current minimum value of the range.
   * @return Minimum value.
   */
  public double getCurrentMin() {
    return currentMin;
  }

  /**
   * Sets current minimum value of the range.
   * @param currentMin New minimum value.
   */
  public void setCurrentMin(double currentMin) {
    this.currentMin = currentMin;
  }

  /**
   * Current maximum value of the range.
   * @return Maximum value.
   */
  public double getCurrentMax() {
    return currentMax;
  }

  /**
   * Sets current maximum value of the range.
   * @param currentMax New maximum value.
   */
  public void setCurrentMax(double currentMax) {
    this.currentMax = currentMax;
  }

  /**
   * Initial minimum value of the range.
   * @return Minimum value.
   */
  public double getInitialMin() {
    return initialMin;
  }

  /**
   * Sets initial minimum value of the range.
   * @param initialMin New minimum value.
   */
  public void setInitialMin(double initialMin) {
    this.initialMin = initialMin;
  }

  /**
   * Initial maximum value of the range.
   * @return Maximum value.
   */
  public double getInitialMax() {
    return initialMax;
  }

  /**
   * Sets initial maximum value of the range.
   * @param initialMax New maximum value.
   */
  public void setInitialMax(double initialMax) {
    this.initialMax = initialMax;
  }
}
