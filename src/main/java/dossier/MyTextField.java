/*
 * Empty text field placed at absolute bounds, for null-layout containers.
 */
package dossier;

import javax.swing.JTextField;

public class MyTextField extends JTextField {
	
	public MyTextField(int xPos,int yPos,int width,int height) {
		setBounds(xPos,yPos,width,height);
		setVisible(true);
	}
	
}
