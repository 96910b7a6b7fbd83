/*
 * A panel with its layout manager turned off, so every child needs explicit bounds.
 */
package dossier;

import javax.swing.JPanel;

public class BasePanel extends JPanel
{
	public BasePanel()
	{
		setLayout(null);
	}
}
