/*
 * Label placed at absolute bounds for containers without a layout manager.
 */
package dossier;

import javax.swing.JLabel;

public class MyLabel extends JLabel {
	public MyLabel(String text,int xPos,int yPos,int width,int height) {
		super(text);
		setBounds(xPos,yPos,width,height);
		setVisible(true);
	}
}
