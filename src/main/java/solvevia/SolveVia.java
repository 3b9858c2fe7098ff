/*
 * Starts the program by creating a MainFrame and making it visible.
 */
package solvevia;

import solvevia.gui.MainFrame;

public class SolveVia {
	
	public static final boolean NATIVE_LOOK_AND_FEEL = false;
	
	public static void main(String[] args) {
		new MainFrame().setVisible(true);
	}

}
