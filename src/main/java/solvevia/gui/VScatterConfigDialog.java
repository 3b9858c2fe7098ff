/*
 * Builds a modal dialog that stacks three VNumberConfigPanel editors, one each for the X, Y and
 * Color attribute configs of a given ScatterConfig, above a Close button. The editors get the
 * caller's config objects, so their edits land there directly, and the dialog itself only lays
 * them out and disposes itself.
 */
package solvevia.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import solvevia.data.DataManager;
import solvevia.misc.PanelUtil;
import solvevia.misc.ScatterConfig;

/**
 * Configuration dialog for the scatter panel.
 */
public class VScatterConfigDialog extends JDialog
{
	/*---------------------------------------------------------------*
	 * private data
	 *---------------------------------------------------------------*/

	private static final long serialVersionUID = 3972577441701603583L;

	/**
	 * One constraints object is reused for all three editor panels; GridBagLayout copies the
	 * constraints on each add, so reusing it does not tie the panels together.
	 */
	private GridBagConstraints constraints
		= PanelUtil.getVerticalConstraints();
	private JPanel wrapperPanel
		= new JPanel();

	/*---------------------------------------------------------------*
	 * public methods
	 *---------------------------------------------------------------*/

	/** Constructor. */
	public VScatterConfigDialog(
		final Frame frame, final DataManager dataManager,
		final ScatterConfig scatterConfig
	){
		super(frame);

		setLayout(new BorderLayout());
		// As a modal dialog, setVisible(true) blocks the caller until the dialog is closed.
		setModal(true);
		// Disposing on close makes the window fire windowClosed, so listeners see the same event
		// whether the frame's close control or the Close button ends the dialog.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// config panels

		wrapperPanel.setLayout(new GridBagLayout());

		wrapperPanel.add(
			new VNumberConfigPanel(
				dataManager, scatterConfig.getX(), "X"), constraints);
		wrapperPanel.add(
			new VNumberConfigPanel(
				dataManager, scatterConfig.getY(), "Y"), constraints);
		wrapperPanel.add(
			new VNumberConfigPanel(
				dataManager, scatterConfig.getColor(), "Color"), constraints);

		// close button

		final JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new CloseButtonListener());

		// assemble

		add(wrapperPanel, BorderLayout.CENTER);
		add(closeButton,  BorderLayout.SOUTH);

		setTitle("SolveVia - Scatter - Config");
		setSize(480, 320);
		// Called after setSize so the centering uses the final 480 by 320 size.
		setLocationRelativeTo(frame);
	}

	/*---------------------------------------------------------------*
	 * public classes
	 *---------------------------------------------------------------*/

	public class CloseButtonListener implements ActionListener
	{
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// Disposing here has the same effect as closing the window, so a listener's
			// windowClosed callback runs.
			dispose();
		}
	}
}
