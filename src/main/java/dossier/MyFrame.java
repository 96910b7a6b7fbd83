package dossier;

import javax.swing.JFrame;

public class MyFrame extends JFrame {
	
	public MyFrame(String title) {
		super(title);
	}
	
	/**
	 * puts the window in the middle of the screen. The size must be set before.
	 */
	public void centerPosition() {
		setLocationRelativeTo(null);
	}

}
