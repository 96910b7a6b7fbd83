/*
 * Editing window for one obstacle or one branch: toPrompt fills the kilometer, description and
 * restriction panels, and Save or Cancel hands control back to the Editor through exitPrompt. An
 * obstacle shows a left and a right restriction panel, a branch a single centered one, and the
 * caller reads the results from the public fields and getters afterwards.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class Prompt extends MyFrame implements ActionListener {
	private Editor parent;
	
	public PromptPanel single;
	public PromptPanel left;
	public PromptPanel right;
	
	public Obstacle obstacle;
	public Branch branch;
	
	private MyButton exit;
	private MyButton save;
	
	public MyTextField description;
	public MyTextField km;
	
	public double kmDouble;
	
	public Prompt(Editor parent) {
		super("Prompt");
		
		setSize(730,500);
		centerPosition();
		
		setLayout(null);
		
		this.parent=parent;
		
		// The single panel sits centered between where left and right appear; setScreen shows
		// either the pair or the single one, never both at once.
		single = new PromptPanel("Branch");
		single.setBounds(175,80,340,220);
		getContentPane().add(single);
		
		left = new PromptPanel("Left");
		left.setBounds(0,80,340,220);
		getContentPane().add(left);
		
		right = new PromptPanel("Right");
		right.setBounds(360,80,340,220);
		getContentPane().add(right);

		description = new MyTextField(150,10,500,20);
		
		km = new MyTextField(150,40,500,20);
		
		
		add(new MyLabel("Description:",30,10,100,20));
		add(new MyLabel("Kilometer:",30,40,100,20));
		add(description);
		add(km);
		
		add(new MyLabel("WARNING! Invalid characters (\";\", \"<\" and \">\") will be removed from the IDs and the description!",
				80, 330,560,20));
		
		exit = new MyButton("Cancel",200,370,140,30,this);
		save = new MyButton("Save",360,370,140,30,this);
		getContentPane().add(save);
		getContentPane().add(exit);
		
		// The window close button does nothing, so the prompt only ends through Cancel or Save,
		// each of which calls exitPrompt on the Editor.
		super.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		setVisible(false);
	}
	
	private void setScreen(boolean forObstacle) {
		right.setVisible(forObstacle);
		left.setVisible(forObstacle);
		
		single.setVisible(!forObstacle);
	}
	
	/**
	 * Throws when given null; otherwise remembers the obstacle and switches to the two-panel view
	 * before filling it.
	 */
	public void toPrompt(Obstacle o) throws Exception {
		if(o!=null) {
			obstacle=o;
			
			setScreen(true);
			
			left.setPanel(o.getLeft());
			right.setPanel(o.getRight());
			
			description.setText(o.getDescription());
			km.setText(Tools.toDisplayText(o.getKm()));
		} else {
			throw new Exception("Obstacle submitted to Prompt.toPrompt() is null.");
		}
		
	}
	
	public void toPrompt(Branch b) throws Exception {
		if(b!=null) {
			branch=b;
			
			setScreen(false);
			
			single.setPanel(b.getRestriction());
			description.setText(b.getDescription());
			km.setText(Tools.toDisplayText(b.getKm()));
			
		} else {
			throw new Exception("Branch submitted to Prompt.toPrompt() is null.");
		}
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==exit) {
			parent.exitPrompt(false);
		}
		if(e.getSource()==save) {
			// the kilometer is parsed before closing, 
			// so if an error occurs, the window is not closed.
			try {
				// kmDouble keeps the parsed value that getKmDouble returns once the Editor is
				// called back.
				kmDouble=Tools.getDouble(km.getText().trim());
				description.setText(Tools.removeInvalidCharacters(description.getText()));
			} catch(Exception ex) {
				Tools.error("Please enter a numeric value as the kilometer or enter " +
						"three questionmarks ( ??? ) if it is unknown.",this);
				return;
			}
			 
			
			// close
			parent.exitPrompt(true);
		}
	}

	public String getDescription() {
		return description.getText();
	}

	public double getKmDouble() {
		return kmDouble;
	}
	
	/**
	 * Concatenates trimmed kilometer and description with no separator, for example 12.5 and
	 * Bridge give 12.5Bridge.
	 */
	public String getTotalText() {
		return km.getText().trim()+description.getText().trim();
		
	}
	

}
