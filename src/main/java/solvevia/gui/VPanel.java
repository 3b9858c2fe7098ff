package solvevia.gui;

import java.awt.Frame;

import javax.swing.JPanel;

import solvevia.event.DestroyListener;

/**
 * Base of the views. Each view is destroyed together with its data manager.
 */
public abstract class VPanel extends JPanel implements DestroyListener
{
	/*---------------------------------------------------------------*
	 * protected data
	 *---------------------------------------------------------------*/

	private static final long serialVersionUID = 2748216937352041185L;

	/** Owner of the dialogs the view opens. */
	protected final Frame frame;

	/*---------------------------------------------------------------*
	 * public methods
	 *---------------------------------------------------------------*/

	/** Constructor. */
	public VPanel(final Frame frame)
	{
		// The tests pass null, so the frame is only used as a dialog owner, where null is
		// accepted.
		this.frame = frame;
	}
}
