package solvevia.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import solvevia.data.DataElement;
import solvevia.data.DataManager;
import solvevia.data.DataTable;
import solvevia.event.UpdateListener;
import solvevia.misc.AttributeConfig;
import solvevia.misc.ColorDefiner;
import solvevia.misc.CoordinateMapper;
import solvevia.misc.ParallelConfig;
import solvevia.misc.ParallelRulerUtil;

/**
 * Parallel chart of the visible data elements: a named axis per numeric attribute and a line
 * through its values per element.
 */
public class VParallelPanel extends VPanel implements UpdateListener
{
	/*---------------------------------------------------------------*
	 * private data
	 *---------------------------------------------------------------*/

	private static final long serialVersionUID = 3250779532413829145L;

	/** Maps axis indices to pixels. */
	private CoordinateMapper xMapper
		= new CoordinateMapper();
	/**
	 * Maps the color attribute's current range onto 0 to 1.
	 */
	private CoordinateMapper colorMapper
		= new CoordinateMapper();

	private ParallelRulerUtil rulerUtil
		= new ParallelRulerUtil();

	private ParallelConfig config
		= new ParallelConfig();

	private DataManager  dataManager;
	private DataTable    dataTable;

	/*---------------------------------------------------------------*
	 * public methods
	 *---------------------------------------------------------------*/

	/** Constructor. */
	public VParallelPanel(final Frame frame, final DataManager dataManager)
	{
		super(frame);
		// Fails at construction rather than on the first paint.
		Objects.requireNonNull(dataManager);

		this.dataManager  = dataManager;
		this.dataTable    = dataManager.getDataTable();
		// Removed again in destroyPerformed.
		dataManager.addUpdateListener(this);

		// one axis per numeric attribute, in the table's order

		final int[] attributes = new int[dataTable.getAttributeCount()];
		int axisCount = 0;
		for(int i = 0; i < attributes.length; ++i)
			if(Number.class.isAssignableFrom(dataTable.getAttributeType(i)))
				attributes[axisCount++] = i;

		config.init(dataTable, Arrays.copyOf(attributes, axisCount));
	}

	/** {@inheritDoc} */
	@Override
	public void updatePerformed()
	{
		repaint();
	}

	/** {@inheritDoc} */
	@Override
	public void destroyPerformed()
	{
		dataManager.removeUpdateListener(this);
	}

	/** {@inheritDoc} */
	@Override
	protected void paintComponent(final Graphics g)
	{
		super.paintComponent(g);
		final Dimension size = getSize();
		final int axisCount = config.getAxisCount();

		// background

		g.setColor(ColorDefiner.BACKGROUND);
		// Paints over the whole panel, so no earlier drawing shows through.
		g.fillRect(0, 0, size.width, size.height);

		// axes

		// Axis i sits at value i; half an axis spacing on each side keeps the outer axes inside.
		xMapper.init(0, size.width, -0.5, axisCount - 0.5);
		// The ruler util shrinks the area's height to leave room for the captions below; the second
		// row of captions ends 8 pixels below the area, so the area ends 8 pixels above the bottom.
		final Rectangle area = new Rectangle(0, 5, size.width, size.height - 8);
		rulerUtil.init(g, area, dataTable, config, xMapper);
		rulerUtil.drawRulers();

		// The axis positions are the same for every line, so they are computed once.
		final int[] xs = new int[axisCount];
		final CoordinateMapper[] yMappers = new CoordinateMapper[axisCount];
		for(int i = 0; i < axisCount; ++i)
		{
			final AttributeConfig axis = config.getAxis(i);
			xs[i] = (int)Math.round(xMapper.toPixel(i));
			// Min and max are passed in reverse, so larger values are drawn higher up.
			yMappers[i] = new CoordinateMapper(area.y, area.height,
				axis.getCurrentMax(), axis.getCurrentMin());
		}

		// data element lines

		final AttributeConfig colorConfig = config.getColor();
		colorMapper.init(0, 1,
			colorConfig.getCurrentMin(), colorConfig.getCurrentMax());

		// Reused for each element; every entry is overwritten before drawing.
		final int[] ys = new int[axisCount];
		for(int i = 0; i < dataTable.getElementCount(); ++i)
		{
			final DataElement e = dataTable.getElement(i);
			// Filtered elements draw no line.
			if(!dataManager.isVisible(e))
				continue;

			for(int j = 0; j < axisCount; ++j)
				ys[j] = (int)Math.round(yMappers[j].toPixel(
					e.getDouble(config.getAxis(j).getAttribute())));

			g.setColor(ColorDefiner.get(dataManager, colorMapper,
				colorConfig, Collections.singletonList(e)));
			// With no numeric attribute the axis count is 0 and nothing is drawn.
			g.drawPolyline(xs, ys, axisCount);
		}
	}
}
