package solvevia.gui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import solvevia.data.DataElement;
import solvevia.data.DataManager;
import solvevia.data.DataTable;
import solvevia.event.DestroyListener;
import solvevia.event.UpdateListener;
import solvevia.misc.ColorDefiner;

/**
 * Table of the visible data elements, with highlighted and touched rows in their colors.
 */
public class VDataTable extends JTable implements UpdateListener, DestroyListener
{
	/*---------------------------------------------------------------*
	 * private data
	 *---------------------------------------------------------------*/

	private static final long serialVersionUID = 6402287195546410377L;

	private final ElementTableModel model
		= new ElementTableModel();

	/** The visible elements, one per row. */
	private List<DataElement> rows;

	private DataManager dataManager;
	private DataTable   dataTable;

	/*---------------------------------------------------------------*
	 * public methods
	 *---------------------------------------------------------------*/

	/** Shows the manager's table and follows its updates. */
	public void setDataManager(final DataManager dataManager)
	{
		// Both fields are set before the model is attached, as the model reads them.
		this.dataManager = dataManager;
		this.dataTable   = dataManager.getDataTable();
		dataManager.addUpdateListener(this);

		// Filled before setModel, which asks the model for its row count.
		rows = getVisibleElements();
		setModel(model);
	}

	/** {@inheritDoc} */
	@Override
	public void updatePerformed()
	{
		// Rows change only with the filters; touching and highlighting only need a repaint.
		final List<DataElement> visible = getVisibleElements();
		// List equality compares in order, so the table is rebuilt only when a filter change adds
		// or removes a row.
		if(!visible.equals(rows))
		{
			rows = visible;
			model.fireTableDataChanged();
		}

		repaint();
	}

	/** {@inheritDoc} */
	@Override
	public void destroyPerformed()
	{
		// Only the update registration is undone; the manager reference stays.
		dataManager.removeUpdateListener(this);
	}

	/** {@inheritDoc} */
	@Override
	public Component prepareRenderer(
		final TableCellRenderer renderer, final int row, final int column
	){
		final Component c = super.prepareRenderer(renderer, row, column);
		// No row sorter is set, so the view row indexes rows directly.
		final DataElement e = rows.get(row);

		// The background is set on every cell, as the renderer keeps the last one it was given.
		if(dataManager.isHighlighted(e))
			c.setBackground(ColorDefiner.HIGHLIGHTED);
		else if(dataManager.isTouched(e))
			c.setBackground(ColorDefiner.TOUCHED);
		else if(isRowSelected(row))
			c.setBackground(getSelectionBackground());
		else
			c.setBackground(getBackground());

		return c;
	}

	/*---------------------------------------------------------------*
	 * private methods
	 *---------------------------------------------------------------*/

	private List<DataElement> getVisibleElements()
	{
		final List<DataElement> visible = new ArrayList<DataElement>();
		// Keeps the table's element order, so row i of the model is the i-th visible element.
		for(int i = 0; i < dataTable.getElementCount(); ++i)
			if(dataManager.isVisible(dataTable.getElement(i)))
				visible.add(dataTable.getElement(i));

		return visible;
	}

	/*---------------------------------------------------------------*
	 * private classes
	 *---------------------------------------------------------------*/

	private class ElementTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;

		/** {@inheritDoc} */
		@Override
		public int getRowCount()
		{
			return rows.size();
		}

		/** {@inheritDoc} */
		@Override
		public int getColumnCount()
		{
			// Every attribute gets a column, numeric or not.
			return dataTable.getAttributeCount();
		}

		/** {@inheritDoc} */
		@Override
		public String getColumnName(final int column)
		{
			return dataTable.getAttributeName(column);
		}

		/** {@inheritDoc} */
		@Override
		public Object getValueAt(final int row, final int column)
		{
			// Numbers are shown as their strings too.
			return rows.get(row).getString(column);
		}
	}
}
