/*
 * Edits one Restriction: an ID, an optional height limit and an optional group of three weights
 * plus a separation, each group switched on by its checkbox. setPanel loads a restriction and must
 * run before getRestriction, which validates the enabled fields and writes them back into that
 * same object, storing -2 for switched-off values.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class PromptPanel extends JPanel implements ActionListener {
	private Restriction restriction;
	
	private JCheckBox cHeight;
	private JCheckBox cWeight;
	
	private MyTextField id;
	private MyTextField separation;
	private MyTextField height;
	private MyTextField w1;
	private MyTextField w2;
	private MyTextField w3;
	
	public PromptPanel(String title) {
		setLayout(null);
		
		add(new MyLabel("<html><h1>"+title+"</h1></html>",140,5,150,30));
		
		cHeight = new JCheckBox("Height: ");
		cHeight.setBounds(10,80,100,20);
		cHeight.addActionListener(this);
		
		// This checkbox enables the weight group; w1 sits on its row, while w2 and w3 sit on the
		// rows labelled exclusive and extraordinary.
		cWeight = new JCheckBox("Normal: ");
		cWeight.setBounds(10,115,100,20);
		cWeight.addActionListener(this);
		
		id = new MyTextField(135,45,180,20);
		
		height = new MyTextField(135,80,180,20);
		add(new MyLabel("m",320,80,25,20));
		
		w1 = new MyTextField(135,115,180,20);
		add(new MyLabel("t",320,115,25,20));
		w2 = new MyTextField(135,140,180,20);
		add(new MyLabel("t",320,140,25,20));
		w3 = new MyTextField(135,170,180,20);
		add(new MyLabel("t",320,170,25,20));
		separation = new MyTextField(135,200,180,20);
		add(new MyLabel("m",320,200,25,20));
		
		
		add(new MyLabel("ID:",30,45,100,20));
		add(cHeight);
		add(cWeight);
		
		add(new MyLabel("Separation: ",32,200,100,20));
		add(new MyLabel("Exclusive:",32,140,100,20));
		add(new MyLabel("Extraordinary:",32,170,100,20));
		
		add(id);
		add(separation);
		add(height);
		add(w1);
		add(w2);
		add(w3);
		
		refreshEnabled();
	}
	
	public void setPanel(Restriction r) {
		restriction=r;
		
		id.setText(r.getId());
		separation.setText(Tools.toDisplayText(r.getSeparation()));
		height.setText(Tools.toDisplayText(r.getHeight()));
		w1.setText(Tools.toDisplayText(r.getWeight(0)));
		w2.setText(Tools.toDisplayText(r.getWeight(1)));
		w3.setText(Tools.toDisplayText(r.getWeight(2)));
		
		cHeight.setSelected(r.isUseHeights());
		cWeight.setSelected(r.isUseWeights());
		
		refreshEnabled();
	}
	
	/**
	 * Both checkboxes use this listener, so ticking either one immediately enables or disables its
	 * fields.
	 */
	public void actionPerformed(ActionEvent e) {
		refreshEnabled();
	}
	
	public void refreshEnabled() {
		height.setEnabled(cHeight.isSelected());
		
		w1.setEnabled(cWeight.isSelected());
		w2.setEnabled(cWeight.isSelected());
		w3.setEnabled(cWeight.isSelected());
		separation.setEnabled(cWeight.isSelected());
	}
	
	
	/**
	 * Only fields of a ticked group are validated, so text left in a disabled field never blocks
	 * saving.
	 */
	public boolean check() {
		
		if(cWeight.isSelected()) {
			if(!Tools.isValidValue(w1.getText().trim())) {return false;}
			if(!Tools.isValidValue(w2.getText().trim())) {return false;}
			if(!Tools.isValidValue(w3.getText().trim())) {return false;}
			if(!Tools.isValidValue(separation.getText().trim())) {return false;}
		}
		if(cHeight.isSelected()) {
			if(!Tools.isValidValue(height.getText().trim())) {return false;}
		}
		return true;
	}
	 
	
	public Restriction getRestriction(){
		// A failed check returns null before the restriction is touched.
		if(!check()) {
			return null;
		}
		try {
			if(cHeight.isSelected()) {
				restriction.setUseHeights(true);
				restriction.setHeight(Tools.getDouble(height.getText()));
			} else {
				restriction.setUseHeights(false);
				// -2 is the value written for a height limit that is switched off.
				restriction.setHeight(-2);
			}
			
			if(cWeight.isSelected()) {
				restriction.setUseWeights(true);
				restriction.setSeparation(Tools.getDouble(separation.getText()));
				
				
				// Each pair of weights must not decrease, w1 <= w2 <= w3, but any pair where
				// either side reads ??? is skipped; for example 10, 8 and 20 fail on the first
				// pair and the method returns null, while 10, ??? and 8 still fail on the w1 and
				// w3 pair. By then height and separation are already written to the restriction.
				boolean weightCheck = true;
				if(!w1.getText().equals("???")&&!w2.getText().equals("???")) {
					if(!(Tools.getDouble(w1.getText())<=Tools.getDouble(w2.getText()))) {
						weightCheck=false;
					}
				}
				if(!w2.getText().equals("???")&&!w3.getText().equals("???")) {
					if(!(Tools.getDouble(w2.getText())<=Tools.getDouble(w3.getText()))) {
						weightCheck=false;
					}
				}
				if(!w1.getText().equals("???")&&!w3.getText().equals("???")) {
					if(!(Tools.getDouble(w1.getText())<=Tools.getDouble(w3.getText()))) {
						weightCheck=false;
					}
				}
				if (!weightCheck) {
					return null;
				}
				
				restriction.setWeight(0,Tools.getDouble(w1.getText()));
				restriction.setWeight(1,Tools.getDouble(w2.getText()));
				restriction.setWeight(2,Tools.getDouble(w3.getText()));
			} else {
				restriction.setUseWeights(false);
				restriction.setWeight(0,-2);
				restriction.setWeight(1,-2);
				restriction.setWeight(2,-2);
				
				restriction.setSeparation(-2);
			}
			
			restriction.setId(Tools.removeInvalidCharacters(id.getText()));
		} catch (Exception ex) {
			// Any exception from parsing or setting values ends here with an error dialog and a
			// null result.
			Tools.error("An internal error occured in the program.The Restriction might now be damaged.\n\n"+ex.toString(),this);
			return null;
		}
		return restriction;
	}


	/**
	 * Joins the trimmed ID, a fixed 00, the height or -2, and the separation and three weights or
	 * four -2 values; an ID of A1 with both boxes unticked gives A100-2-2-2-2-2.
	 */
	public String getTotalText() {
		String totalText = id.getText().trim();
		totalText+="00";
		
		
		if(cHeight.isSelected()) {
			totalText+=height.getText().trim();
		} else {
			totalText+="-2";
		}
		
		
		
		if(cWeight.isSelected()) {
			totalText+=separation.getText().trim();
			totalText+=w1.getText().trim();
			totalText+=w2.getText().trim();
			totalText+=w3.getText().trim();
			
		} else {
			totalText+="-2-2-2-2";
		}
		return totalText;
	}

}
