package solvevia.misc;

/**
 * Windows GUI operates with coordinates in <code>int</code>, which is not
 * enough for a range of values to position amongst, that is why we require
 * another class that could map one coordinate to another and vice versa
 * without inconvenience.
 *
 */
public class CoordinateMapper {

  /** Minimum value on the pixel axis. */
  private double pixelMin;

  /** Maximum value on the pixel axis. */
  private double pixelMax;

  /** Minimum value on the value axis. */
  private double valueMin;

  /** Maximum value on the value axis. */
  private double valueMax;

  /** Difference between maximum and minimum values of the pixel axis. */
  private double pixelDelta;

  /** Difference between maximum and minimum values of the value axis. */
  private double valueDelta;


  /**
   * Creates new mapper with undefined ranges.
   */
  public CoordinateMapper() {

  }

  /**
   * Creates new mapper with ranges specified.
   * @param pixelMin Minimum value of a pixel range.
   * @param pixelMax Maximum value of a pixel range.
   * @param valueMin Minimum value of a value range.
   * @param valueMax Maximum value of a value range.
   * @throws IllegalArgumentException If <code>pixelMax</code> is less or equal
   *         to <code>pixelMin</code>.
   */
  public CoordinateMapper(double pixelMin, double pixelMax, double valueMin,
      double valueMax) {

    init(pixelMin, pixelMax, valueMin, valueMax);
  }

  /**
   * Initializes ranges of this mapper.
   * @param pixelMin Minimum value of a pixel range.
   * @param pixelMax Maximum value of a pixel range.
   * @param valueMin Minimum value of a value range.
   * @param valueMax Maximum value of a value range.
   * @throws IllegalArgumentException If <code>pixelMax</code> is less or equal
   *                                  to <code>pixelMin</code>.
   */
  public void init(double pixelMin, double pixelMax, double valueMin,
      double valueMax) {

    // Only the pixel range must increase. The value range may be reversed, with valueMin greater
    // than valueMax.
    if (pixelMax <= pixelMin) {
      throw new IllegalArgumentException("Pixel area must be larger than 0.");
    }

    this.pixelMin = pixelMin;
    this.pixelMax = pixelMax;
    this.valueMin = valueMin;
    this.valueMax = valueMax;

    this.pixelDelta = pixelMax - pixelMin;
    // abs keeps the delta positive for a reversed value axis, e.g. valueMin 10 and valueMax 0 give
    // 10.
    this.valueDelta = Math.abs(valueMax - valueMin);
  }

  /**
   * Converts value of the value range to the value of the pixel range.
   * @param value Value to transform.
   * @return Transformed value.
   */
  public double toPixel(double value) {
    // Values outside the value range are clamped to the pixel end of the nearer value end rather
    // than extrapolated, so on a reversed value axis a value below both ends maps to pixelMax.
    if (value < Math.min(this.valueMin, this.valueMax)) {
      return this.valueMax < this.valueMin ? this.pixelMax : this.pixelMin;
    }
    if (Math.max(this.valueMin, this.valueMax) < value) {
      return this.valueMax < this.valueMin ? this.pixelMin : this.pixelMax;
    }

    // Distance is measured from valueMin, so valueMin always maps to pixelMin. Example: values
    // 0..10 and pixels 100..300 map 2.5 to 150. Values 10..0 and pixels 0..100 map 2.5 to 75.
    return Math.abs(value - this.valueMin) / this.valueDelta * this.pixelDelta
        + this.pixelMin;
  }

  /**
   * Converts value of the pixel range to the value of the value range.
   * @param pixel Pixel to transform.
   * @return Value that corresponds to <code>pixel</code>.
   */
  public double toValue(double pixel) {
    if (pixel < Math.min(this.pixelMin, this.pixelMax)) {
      return this.valueMin;
    }
    if (Math.max(this.pixelMin, this.pixelMax) < pixel) {
      return this.valueMax;
    }

    // x is the fraction 0..1 of the way along the pixel range.
    double x = Math.abs(pixel - this.pixelMin) / this.pixelDelta;

    // The second branch handles a reversed value axis. For example, valueMin 10, valueMax 0 and x
    // 0.25 give 7.5.
    if (this.valueMin < this.valueMax) {
      return x * this.valueDelta + this.valueMin;
    }
    return this.valueMin - x * this.valueDelta;
  }

  /**
   * Gets the difference between maximum and minimum values of the pixel axis.
   * @return Difference in the pixel axis.
   */
  public double getPixelDelta() {
    return this.pixelDelta;
  }

  /**
   * Gets the difference between maximum and minimum values of the value axis.
   * @return Difference in the value axis.
   */
  public double getValueDelta() {
    return this.valueDelta;
  }


  /**
   * Minimum value of a pixels range.
   * @return The minimum value.
   */
  public double getPixelMin() {
    return pixelMin;
  }

  /**
   * Sets minimum value of a pixels range. <strong>Note:</strong> This method
   * will modify difference of pixel values that is returned by
   * {@link #getPixelDelta()}.
   * @param pixelMin Value to set as minimum.
   */
  public void setPixelMin(double pixelMin) {
    this.pixelMin = pixelMin;
    // Unlike init(), this setter does not check that min stays below max. The delta is kept
    // non-negative with abs.
    this.pixelDelta = Math.abs(this.pixelMax - this.pixelMin);
  }

  /**
   * Maximum value of a pixels range.
   * @return The maximum value.
   */
  public double getPixelMax() {
    return pixelMax;
  }

  /**
   * Sets maximum value of a pixels range. <strong>Note:</strong> This method
   * will modify difference of pixel values that is returned by
   * {@link #getPixelDelta()}.
   * @param pixelMax Value to set as maximum.
   */
  public void setPixelMax(double pixelMax) {
    this.pixelMax = pixelMax;
    this.pixelDelta = Math.abs(this.pixelMax - this.pixelMin);
  }

  /**
   * Minimum value of the values range. By default is equal to 0.
   * @return Minimum value.
   */
  public double getValueMin() {
    return valueMin;
  }

  /**
   * Sets minimum value of a values range. <strong>Note:</strong> This method
   * will modify difference of values that is returned by {@link #getValueDelta()}.
   * @param valueMin Value to set as minimum.
   */
  public void setValueMin(double valueMin) {
    this.valueMin = valueMin;
    // valueDelta always stays the absolute difference, whichever end is set.
    this.valueDelta = Math.abs(this.valueMax - this.valueMin);
  }

  /**
   * Maximum value of the values range. By default is equal to 0.
   * @return Maximum value.
   */
  public double getValueMax() {
    return valueMax;
  }

  /**
   * Sets maximum value of a values range. <strong>Note:</strong> This method
   * will modify difference of values that is returned by {@link #getValueDelta()}.
   * @param valueMax Value to set as maximum.
   */
  public void setValueMax(double valueMax) {
    this.valueMax = valueMax;
    this.valueDelta = Math.abs(this.valueMax - this.valueMin);
  }
}
