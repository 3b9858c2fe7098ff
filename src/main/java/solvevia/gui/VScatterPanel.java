/*
 * Draws a scatter plot of the data manager's visible elements and lets the user highlight, pan and
 * zoom with the mouse. Each paint maps the current X, Y and Color ranges to pixels, draws rulers,
 * then rebuilds the markers map, grouping elements that fall on the same 7 by 7 pixel square, and
 * draws one square per group. The mouse handlers use that map for hit tests and tooltips and shift
 * or scale the shared attribute configs before repainting. A right click opens the config dialog
 * on the same ScatterConfig object.
 */
package solvevia.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.ToolTipManager;

import solvevia.data.DataElement;
import solvevia.data.DataManager;
import solvevia.data.DataTable;
import solvevia.event.UpdateListener;
import solvevia.misc.AttributeConfig;
import solvevia.misc.ColorDefiner;
import solvevia.misc.CoordinateMapper;
import solvevia.misc.DataElementUtil;
import solvevia.misc.ScatterConfig;
import solvevia.misc.ScatterRulerUtil;

public class VScatterPanel extends VPanel implements UpdateListener
{
	/*---------------------------------------------------------------*
	 * private data
	 *---------------------------------------------------------------*/

	private static final long serialVersionUID = 7753018528178808238L;

	/**
	 * Rebuilt on every paint and read by the mouse handlers, so hit tests always match the layout
	 * of the last paint; elements whose markers round to the same square share one list.
	 */
	private Map<Rectangle,List<DataElement>> markers
		= new HashMap<Rectangle,List<DataElement>>();

	private CoordinateMapper xMapper
		= new CoordinateMapper();
	private CoordinateMapper yMapper
		= new CoordinateMapper();
	private CoordinateMapper colorMapper
		= new CoordinateMapper();

	private ScatterRulerUtil rulerUtil
		= new ScatterRulerUtil();

	private ScatterConfig config
		= new ScatterConfig();

	/**
	 * Cached once from config; painting, panning, zooming and the config dialog all work on these
	 * objects.
	 */
	private AttributeConfig xConfig;
	private AttributeConfig yConfig;
	private AttributeConfig colorConfig;

	private DataManager  dataManager;
	private DataTable    dataTable;

	/*---------------------------------------------------------------*
	 * public methods
	 *---------------------------------------------------------------*/

	/** Constructor. */
	public VScatterPanel(final Frame frame, final DataManager dataManager)
	{
		super(frame);
		Objects.requireNonNull(dataManager);

		this.dataManager  = dataManager;
		this.dataTable    = dataManager.getDataTable();
		// Registration makes data changes trigger a repaint; destroyPerformed removes it again.
		dataManager.addUpdateListener(this);

		xConfig = config.getX();
		yConfig = config.getY();
		colorConfig = config.getColor();

		// setup tool tips

		final ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
		// These settings go to the shared ToolTipManager, so they affect every component's
		// tooltips, not just this panel's.
		toolTipManager.setInitialDelay(0);
		// A maximal dismiss delay keeps the element table visible until the pointer leaves the
		// marker.
		toolTipManager.setDismissDelay(Integer.MAX_VALUE);
		toolTipManager.setLightWeightPopupEnabled(false);
		toolTipManager.registerComponent(this);

		addMouseWheelListener(new MyMouseWheelListener());
		addMouseMotionListener(new MyMouseMotionListener());
		addMouseListener(new MyMouseListener());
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

		// background

		g.setColor(ColorDefiner.BACKGROUND);
		g.fillRect(0, 0, size.width, size.height);

		// neutral

		g.setColor(ColorDefiner.NEUTRAL);

		// graph bound

		xMapper.init(0, size.width - 6,
			xConfig.getCurrentMin(), xConfig.getCurrentMax());
		// The y mapper gets max and min in the opposite order from the x mapper, and its pixel
		// span starts at 5 rather than 0.
		yMapper.init(5, size.height,
			yConfig.getCurrentMax(), yConfig.getCurrentMin());
		colorMapper.init(0, 1,
			colorConfig.getCurrentMin(), colorConfig.getCurrentMax());

		// Rulers are drawn before the markers so the markers are painted on top of them.
		rulerUtil.init(g, xMapper, yMapper);
		rulerUtil.drawRulers(9, 9);

		// data element marker

		rebuildMarkerList();
		drawMarkers(g);
	}

	/** Draws the markers of the data elements. */
	private void drawMarkers(final Graphics g)
	{
		for(final Map.Entry<Rectangle,List<DataElement>> e
			: markers.entrySet()
		){
			final Rectangle marker = e.getKey();

			g.setColor(ColorDefiner.get(
				dataManager, colorMapper, colorConfig, e.getValue()));

			// For a 7 by 7 marker the fill covers the inner 5 by 5 pixels, and drawRect with size
			// 6 outlines the full 7 by 7, because drawRect paints width plus one pixels.
			g.fillRect(
				marker.x + 1, marker.y + 1,
				marker.width - 2, marker.height - 2);
			g.setColor(ColorDefiner.NEUTRAL);
			g.drawRect(
				marker.x, marker.y,
				marker.width - 1, marker.height - 1);
		}
	}

	private void rebuildMarkerList()
	{
		final int elemCnt = dataTable.getElementCount();
		final boolean hasX = 0 <= xConfig.getAttribute();
		final boolean hasY = 0 <= yConfig.getAttribute();
		markers.clear();
		// With no attribute on either axis, the method returns with no markers.
		if(!hasX && !hasY)
			return;

		// The mapper's value bounds may come in either order (the y mapper is set up max first),
		// so they are sorted here before the range test.
		final double xMin
			= Math.min(xMapper.getValueMin(), xMapper.getValueMax());
		final double xMax
			= Math.max(xMapper.getValueMin(), xMapper.getValueMax());
		final double yMin
			= Math.min(yMapper.getValueMin(), yMapper.getValueMax());
		final double yMax
			= Math.max(yMapper.getValueMin(), yMapper.getValueMax());

		for(int i = 0; i < elemCnt; ++i)
		{
			final DataElement e = dataTable.getElement(i);
			if(!dataManager.isVisible(e))
				continue;

			// On an axis with no attribute the coordinate stays 0, so all elements line up at the
			// pixel of value 0 on that axis.
			double x = 0;
			double y = 0;

			if(hasX)
			{
				x = e.getDouble(xConfig.getAttribute());
				if(x < xMin || xMax < x)
					continue;
			}

			if(hasY)
			{
				y = e.getDouble(yConfig.getAttribute());
				if(y < yMin || yMax < y)
					continue;
			}

			final int yPx = (int)(Math.round(yMapper.toPixel(y)));
			final int xPx = (int)(Math.round(xMapper.toPixel(x)));

			// A square centred on the rounded pixel, e.g. xPx 100 gives columns 97 to 103.
			// Rectangle equality compares position and size, so elements at the same rounded pixel
			// reuse one key.
			final Rectangle marker = new Rectangle(xPx - 3, yPx - 3, 7, 7);

			List<DataElement> lst = markers.get(marker);
			if(null == lst)
			{
				lst = new LinkedList<DataElement>();
				markers.put(marker, lst);
			}

			lst.add(e);
		}
	}

	/*---------------------------------------------------------------*
	 * private classes
	 *---------------------------------------------------------------*/

	private class DialogClosedListener extends WindowAdapter
	{
		/** {@inheritDoc}  */
		@Override
		public void windowClosed(WindowEvent e)
		{
			repaint();
		}
	}

	private class MyMouseListener extends MouseAdapter
	{
		/** {@inheritDoc} */
		@Override
		public void mouseClicked(final MouseEvent e)
		{
			if(e.getButton() == MouseEvent.BUTTON1)
			{
				final Point hitPoint = e.getPoint();
				final Set<DataElement> hits = new HashSet<DataElement>();
				// Markers can overlap, so every square containing the point contributes; the set
				// drops elements counted twice.
				for(final Rectangle marker : markers.keySet())
					if(marker.contains(hitPoint))
						hits.addAll(markers.get(marker));

				// Ctrl-click passes the hits to swapHighlight; a plain click replaces the
				// highlights with them, and an empty hit set is passed on as well.
				if(e.isControlDown())
					dataManager.swapHighlight(hits);
				else
					dataManager.setHighlights(hits);
			}
			else if(e.getButton() == MouseEvent.BUTTON3)
			{
				// The dialog edits this panel's own config. Because it is modal, setVisible blocks
				// until it closes, so the close listener must be added first.
				final JDialog dialog = new VScatterConfigDialog(
					frame, dataManager, config);
				dialog.addWindowListener(new DialogClosedListener());
				dialog.setVisible(true);
			}
		}
	}

	private class MyMouseMotionListener extends MouseMotionAdapter
	{
		private Point previousMousePosition;

		@Override
		public void mouseMoved(final MouseEvent e)
		{
			final Point hitPoint = e.getPoint();
			final Set<DataElement> hits = new HashSet<DataElement>();
			// Stored on every move so the first drag event has a start point to measure from.
			previousMousePosition = hitPoint;

			for(final Rectangle marker : markers.keySet())
				if(marker.contains(hitPoint))
					hits.addAll(markers.get(marker));

			dataManager.setTouched(hits);

			if(hits.isEmpty())
				setToolTipText(null);
			else
				setToolTipText(
					DataElementUtil.getElementTable(dataTable, hits));
		}

		@Override
		public void mouseDragged(final MouseEvent e)
		{
			final Point currentMousePosition = e.getPoint();

			if(0 != (e.getModifiersEx() & MouseEvent.BUTTON2_DOWN_MASK)
				&& previousMousePosition != null
			){
				// Both pointer positions are converted to data values so the shift is in data
				// units: if they map to 20 and 30, the delta is 10, and a range of 0 to 100
				// becomes -10 to 90, moving the data with the cursor.
				final double xMin0 = xMapper.toValue(
					previousMousePosition.getX());
				final double yMin0 = yMapper.toValue(
					previousMousePosition.getY());
				final double xMin1 = xMapper.toValue(
					currentMousePosition.getX());
				final double yMin1 = yMapper.toValue(
					currentMousePosition.getY());

				final double xDelta = xMin1 - xMin0;
				final double yDelta = yMin1 - yMin0;

				// When the axis is reversed (min above max), the mapper's delta already has the
				// reversed sign, so the range is shifted by the negative delta as well.
				if(xConfig.getCurrentMin() < xConfig.getCurrentMax())
				{
					xConfig.setCurrentMin(xConfig.getCurrentMin() - xDelta);
					xConfig.setCurrentMax(xConfig.getCurrentMax() - xDelta);
				}
				else
				{
					xConfig.setCurrentMin(xConfig.getCurrentMin() - xDelta);
					xConfig.setCurrentMax(xConfig.getCurrentMax() - xDelta);
				}

				if(yConfig.getCurrentMin() < yConfig.getCurrentMax())
				{
					yConfig.setCurrentMin(yConfig.getCurrentMin() - yDelta);
					yConfig.setCurrentMax(yConfig.getCurrentMax() - yDelta);
				}
				else
				{
					yConfig.setCurrentMin(yConfig.getCurrentMin() - yDelta);
					yConfig.setCurrentMax(yConfig.getCurrentMax() - yDelta);
				}

				repaint();
			}

			// Updated even without the middle button down, so a later drag measures from the
			// latest event instead of an old point.
			previousMousePosition = currentMousePosition;
		}
	}

	private class MyMouseWheelListener implements MouseWheelListener
	{
		/** {@inheritDoc}  */
		@Override
		public void mouseWheelMoved(final MouseWheelEvent e)
		{
			if(e.getWheelRotation() == 0)
				return;

			final boolean zoomIn = e.getWheelRotation() < 0;
			// An axis zooms only if it has an attribute and the pointer lies within that mapper's
			// pixel span; inside the plot both axes usually qualify and zoom together.
			final boolean x = xMapper.getPixelMin() <= e.getX()
				&& e.getX() <= xMapper.getPixelMax()
				&& 0 <= xConfig.getAttribute();
			final boolean y = yMapper.getPixelMin() <= e.getY()
				&& e.getY() <= yMapper.getPixelMax()
				&& 0 <= yConfig.getAttribute();

			if(x) performZoom(zoomIn, xConfig);
			if(y) performZoom(zoomIn, yConfig);

			repaint();
		}

		/**
		 * Narrows or widens the range by 10 percent of its width at each end: 0 to 100 zooms in to
		 * 10 to 90 and out to -10 to 110. A reversed range of 100 to 0 zooms in to 90 to 10. If
		 * min equals max, the width is 0 and nothing changes.
		 */
		private void performZoom(
			final boolean   zoomIn,
			      AttributeConfig config
		){
			if(config.getCurrentMin() < config.getCurrentMax())
			{
				final double range  = config.getCurrentMax()
					- config.getCurrentMin();
				final double offset = 0.1 * range;

				if(zoomIn)
				{
					config.setCurrentMin(config.getCurrentMin() + offset);
					config.setCurrentMax(config.getCurrentMax() - offset);
				}
				else
				{
					config.setCurrentMin(config.getCurrentMin() - offset);
					config.setCurrentMax(config.getCurrentMax() + offset);
				}
			}
			else
			{
				final double range  = config.getCurrentMin()
					- config.getCurrentMax();
				final double offset = 0.1 * range;

				if(zoomIn)
				{
					config.setCurrentMin(config.getCurrentMin() - offset);
					config.setCurrentMax(config.getCurrentMax() + offset);
				}
				else
				{
					config.setCurrentMin(config.getCurrentMin() + offset);
					config.setCurrentMax(config.getCurrentMax() - offset);
				}
			}
		}
	}
}
