/*
 * Shows a full-size picture with one button on top; pressing the button tells Guru to switch back
 * to the main menu screen.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

public class AboutProgram extends BasePanel implements ActionListener
{
	private Guru guru;
	private MyButton back;
	
	public AboutProgram(Guru guru)
	{
		this.guru = guru;
		back = new MyButton("Back to Main Menu", 247, 472, 300, 30, this);
		add(back);
		
		// The label is added after the button, so Swing paints the button above the picture.
		MyLabel label = new MyLabel(null, 0, 0, 794, 572);
		label.setIcon(new ImageIcon("res/aboutProgram.jpg"));
		add(label);
	}
	public void actionPerformed(ActionEvent e)
	{
		guru.setScreen(Screens.MAIN_MENU);
	}
}
