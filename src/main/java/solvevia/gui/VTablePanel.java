/*
 * Shows a VDataTable for the given data manager in a scroll pane that fills the panel, and passes
 * the panel's destroy notification on to the table.
 */
package solvevia.gui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JScrollPane;

import solvevia.data.DataManager;

public class VTablePanel extends VPanel
{
	/*---------------------------------------------------------------*
	 * private data
	 *---------------------------------------------------------------*/

	private static final long serialVersionUID = 193021349191845306L;

	private VDataTable vDataTable
		= new VDataTable();

	/*---------------------------------------------------------------*
	 * public methods
	 *---------------------------------------------------------------*/

	/** Constructor. */
	public VTablePanel(final Frame frame, final DataManager dataManager)
	{
		super(frame);
		setLayout(new BorderLayout());

		// The table gets the data manager before it is wrapped in the scroll pane and added.
		vDataTable.setDataManager(dataManager);
		add(new JScrollPane(vDataTable), BorderLayout.CENTER);
	}

	/** {@inheritDoc } */
	@Override
	public void destroyPerformed()
	{
		// Passes the panel's teardown on to the table, which has its own destroyPerformed.
		vDataTable.destroyPerformed();
	}
}
