/*
 * Button placed at absolute bounds that registers the given listener, which must implement
 * ActionListener or the cast throws.
 */
package dossier;

import java.awt.event.ActionListener;

import javax.swing.JButton;

public class MyButton extends JButton {
	
	public MyButton(String text,int xPos,int yPos,int width,int height,Object listener) {
		super(text);
		setBounds(xPos,yPos,width,height);
		addActionListener((ActionListener)listener);
		setVisible(true);
	}

}
