package solvevia.misc;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.Objects;

/**
 * Allows to draw named axis lines on a scatter chart.
 *
 */
public class ScatterRulerUtil {

  /** Graphics context to perform rendering. */
  private Graphics g;

  /** Font metrics for the graphics. */
  private FontMetrics fontMetrics;

  /** Mapper for X coordinate. */
  private CoordinateMapper xMapper;

  /** Mapper for Y coordinate. */
  private CoordinateMapper yMapper;

  /** Decimal format to format numbers of and caption of the ruler. */
  private DecimalFormat decimalFormat = new DecimalFormat("0.0");

  /**
   * Creates new idle util.
   */
  public ScatterRulerUtil() {

  }

  /**
   * Creates new util that is ready to render.
   * @param g Graphics context to perform rendering.
   * @param xMapper Mapper for X coordinate.
   * @param yMapper Mapper for Y coordinate.
   * @throws NullPointerException If any parameter is <code>null</code>.
   */
  public ScatterRulerUtil(Graphics g, CoordinateMapper xMapper, CoordinateMapper yMapper) {
    init(g, xMapper, yMapper);
  }

  /**
   * Sets parameters for rendering.
   * @param g Graphics context to perform rendering.
   * @param xMapper Mapper for X coordinate.
   * @param yMapper Mapper for Y coordinate.
   * @throws NullPointerException If any parameter is <code>null</code>.
   */
  public void init(Graphics g, CoordinateMapper xMapper, CoordinateMapper yMapper) {

    Objects.requireNonNull(g);
    Objects.requireNonNull(xMapper);
    Objects.requireNonNull(yMapper);

    this.g = g;
    this.xMapper = xMapper;
    this.yMapper = yMapper;
    this.fontMetrics = g.getFontMetrics();

    int width, newStartX;

    // The left margin is the wider of the labels for the Y minimum and maximum, plus 10 pixels.
    // The "-" prefix reserves room for a minus sign. Only these two ends are measured.
    newStartX = (int) fontMetrics.getStringBounds("-" + decimalFormat.format(yMapper.getValueMin()), g).getWidth() + 10;

    width = (int) fontMetrics.getStringBounds("-" + decimalFormat.format(yMapper.getValueMax()), g).getWidth() + 10;
    if (newStartX <= width) {
      newStartX = width;
    }

    // The caller's X mapper is modified so that plotting starts right of the labels. This value is
    // absolute, so repeating it gives the same result.
    xMapper.setPixelMin(newStartX + 1);

    // Leave space for the captions of the X axis below the chart
    double height = fontMetrics.getHeight();
    double lineSpacing = 10;
    // Reserves one text line, 10 pixels and 1 more below the chart for the X captions. The value
    // is relative, so every init call with the same mapper shrinks Y again.
    yMapper.setPixelMax(yMapper.getPixelMax() - height - lineSpacing - 1);
  }

  /**
   * Performs rendering of the rulers.
   * @param guideCountY Number of guide marks to draw on the ruler of the axis Y.
   * @param guideCountX Number of guide marks to draw on the ruler of the axis X.
   */
  public void drawRulers(int guideCountY, int guideCountX) {
    this.g.setColor(ColorDefiner.NEUTRAL);
    // The counts include both ends. The loops draw count - 1 marks up from the low end, then draw
    // the high end from the exact maximum instead of the accumulated sum. For example, 5 marks on
    // 0..10 land at 0, 2.5, 5, 7.5 and 10.
    guideCountY--;
    guideCountX--;

    // Draw horizontal lines of the axis Y
    double deltaY = this.yMapper.getValueDelta() / guideCountY;
    double startY = Math.min(this.yMapper.getValueMin(), this.yMapper.getValueMax());

    for (int i = 0; i < guideCountY; i++) {
      drawRulerTextY(startY);
      startY += deltaY;
    }
    drawRulerTextY(Math.max(this.yMapper.getValueMin(), this.yMapper.getValueMax()));

    // Draw vertical lines of the axis X
    double deltaX = this.xMapper.getValueDelta() / guideCountX;
    double startX = Math.min(this.xMapper.getValueMin(), this.xMapper.getValueMax());

    for (int i = 0; i < guideCountX; i++) {
      drawRulerTextX(startX);
      startX += deltaX;
    }
    drawRulerTextX(Math.max(this.xMapper.getValueMin(), this.xMapper.getValueMax()));
  }

  /**
   * Draws text and line on the specified axis.
   * @param y Value on the axis Y to draw on.
   */
  public void drawRulerTextY(double y) {
    // Metrics are read from the graphics on each call, not from the copy taken in init.
    FontMetrics fm = g.getFontMetrics();
    String label = decimalFormat.format(y);
    Rectangle2D bounds = fm.getStringBounds(label, g);

    int newY = (int) Math.round(yMapper.toPixel(y));
    int startX = (int) Math.round(xMapper.getPixelMin() - 1);
    int endX = (int) Math.round(xMapper.getPixelMax() - 1);
    // The label is right-aligned 6 pixels left of the axis start and vertically centred on the
    // line.
    int vOffset = newY - 1 + (int) (bounds.getHeight() / 2);
    int hOffset = startX - 6 - (int) bounds.getWidth();

    // A label near the top edge is pushed down by half its height to keep it in view.
    if (newY <= bounds.getHeight()) {
      vOffset += bounds.getHeight() / 2 + 1;
    }

    // The line starts 3 pixels left of the axis, forming a tick.
    g.drawLine(startX - 3, newY, endX, newY);
    g.drawString(label, hOffset, vOffset);
  }

  /**
   * Draws text and line on the specified axis.
   * @param x Value on the axis X to draw on.
   */
  public void drawRulerTextX(double x) {
    FontMetrics fm = g.getFontMetrics();
    String label = decimalFormat.format(x);
    Rectangle2D bounds = fm.getStringBounds(label, g);

    int newX = (int) Math.round(xMapper.toPixel(x));
    // startY is one pixel below the chart bottom. The line runs from the top and extends 3 pixels
    // below as a tick.
    int startY = (int) yMapper.getPixelMax() + 1;
    int endY = (int) Math.round(yMapper.getPixelMin());
    int hOffset = newX - (int) (bounds.getWidth() / 2);
    int vOffset = startY + 6 + (int) bounds.getHeight();

    // A label that would cross the right edge shifts left by half its width plus 1, and its line
    // moves left by 1 pixel.
    if (xMapper.getPixelMax() <= bounds.getWidth() + newX) {
      --newX;
      hOffset -= bounds.getWidth() / 2 + 1;
    }

    g.drawLine(newX, endY, newX, startY + 3);
    g.drawString(label, hOffset, vOffset);
  }

}
