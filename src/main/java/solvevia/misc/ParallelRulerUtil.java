package solvevia.misc;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Objects;

import solvevia.data.DataTable;

/**
 * Allows to draw named axis line on a parallel chart.
 *
 */
public class ParallelRulerUtil {

  /** Graphics context to perform rendering. */
  private Graphics g;

  /** Size of the view port that renders space of the chart. */
  private Rectangle size;

  /** Data table. */
  private DataTable dataTable;

  /** Configuration of the chart. */
  private ParallelConfig config;

  /** Mapper for X coordinate. */
  private CoordinateMapper xMapper;

  /** Font metrics for the graphics. */
  private FontMetrics fontMetrics;

  /**
   * Creates new idle util.
   */
  public ParallelRulerUtil() {

  }

  /**
   * Creates an util ready to render.
   * @param g Graphics context to perform rendering.
   * @param size Size of the view port that renders space of the chart.
   * @param dataTable Data table.
   * @param config Configuration of the chart.
   * @param xMapper Mapper for X coordinate.
   * @throws NullPointerException If any parameter is <code>null</code>.
   */
  public ParallelRulerUtil(Graphics g, Rectangle size, DataTable dataTable,
      ParallelConfig config, CoordinateMapper xMapper) {

    init(g, size, dataTable, config, xMapper);
  }

  /**
   * Sets parameters for rendering.
   * @param g Graphics context to perform rendering.
   * @param size Size of the view port that renders space of the chart.
   * @param dataTable Data table.
   * @param config Configuration of the chart.
   * @param xMapper Mapper for X coordinate.
   * @throws NullPointerException If any parameter is <code>null</code>.
   */
  public void init(Graphics g, Rectangle size, DataTable dataTable,
      ParallelConfig config, CoordinateMapper xMapper) {

    Objects.requireNonNull(g);
    Objects.requireNonNull(size);
    Objects.requireNonNull(dataTable);
    Objects.requireNonNull(config);
    Objects.requireNonNull(xMapper);

    this.g = g;
    this.size = size;
    this.dataTable = dataTable;
    this.config = config;
    this.xMapper = xMapper;

    // Font metrics are captured once; captions assume the font does not change after init.
    this.fontMetrics = g.getFontMetrics();
    int height = fontMetrics.getHeight();

    int verticalSpace = 2 * height;
    // This shrinks the caller's Rectangle in place by two text lines plus 1 pixel, to leave room
    // for two rows of captions. A height of 15 shrinks it by 31. Each call shrinks it again.
    size.setSize(size.width, size.height - verticalSpace - 1);
  }

  /**
   * Performs rendering of the rulers.
   */
  public void drawRulers() {
    this.g.setColor(ColorDefiner.NEUTRAL);

    int axisCount = config.getAxisCount();
    for (int i = 0; i < axisCount; ++i) {
      drawRulerTextX(i);
    }
  }

  /**
   * Draws text and line on the specified axis.
   * @param i Index of the axis.
   */
  public void drawRulerTextX(int i) {
    int attribute = config.getAxis(i).getAttribute();
    String caption = dataTable.getAttributeName(attribute);

    Rectangle2D bounds = fontMetrics.getStringBounds(caption, g);

    // Axis i sits at xMapper.toPixel(i), so the mapper's value range is in axis indices.
    int x = (int) Math.round(xMapper.toPixel(i));
    // Captions are measured from one pixel below the shrunk drawing area.
    int y_axis = size.height + 1;
    int hOffset = x - (int) (bounds.getWidth() / 2);
    int vOffset;
    // Alternating rows keep the captions of neighbouring axes from overlapping.
    if (i % 2 == 0) {
      // First row of captions, right below the axes
      vOffset = y_axis + 2 + (int) bounds.getHeight();
    } else {
      // Second row of captions, below the first one
      vOffset = y_axis + 2 + 2 + (int) bounds.getHeight() * 2;
    }

    // Captions are kept inside the area: 2 pixels from the right edge, or 1 pixel past size.x on
    // the left.
    if (size.width <= bounds.getWidth() + x) {
      hOffset = size.width - (int) bounds.getWidth() - 2;
    } else if (hOffset <= size.x) {
      hOffset = size.x + 1;
    }

    // The axis line spans only the shrunk height, above the caption rows.
    g.drawLine(x, size.y, x, size.height);
    g.drawString(caption, hOffset, vOffset);
  }
}
