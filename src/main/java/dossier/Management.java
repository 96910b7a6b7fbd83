/*
 * Backup management panel: Load Backup first saves the current highway system to an emergency
 * file, then reads the chosen file and rebuilds the editor and route planner panels from it, while
 * Save Backup writes the current system to a chosen path. A failed load falls back on the
 * emergency file and, if that read fails too, on a factory reset.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

public class Management extends BasePanel implements ActionListener {
	private Guru guru;
	
	private JFileChooser chooser;
	
	private MyButton load;
	
	private MyButton save;
	
	private MyLabel label;
	
	private MyButton backButton;
	
	public Management(Guru guru) {
		this.guru=guru;
		
		chooser = new JFileChooser();
		chooser.setMultiSelectionEnabled(false);
				
		load = new MyButton("Load Backup",150,50,220,40,this);
		add(load);
		
		save = new MyButton("Save Backup",410,50,220,40,this);
		add(save);
		
		backButton=new MyButton("Back",280,120,220,30,this);
		add(backButton);
		
		label = new MyLabel("",20,120,300,30);
		add(label);
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==load) {
			if(chooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) {
				
				try {
					// The current system is saved before anything is replaced; if this save fails
					// the load is abandoned and the current system stays in place.
					guru.fileManager.saveBackupFile(Tools.backupFileName, guru.highwaySystem);
				} catch(Exception ex) {
					Tools.error("An internal error occured while trying to save an emergency backup file.\n" +
								"Please contact me at support@mail.example for further assistance.\n\n"+ex.toString(),this);
					return;
				}
				
				try {
					// createPanels runs only after the assignment, so both panels are rebuilt for
					// the newly loaded system rather than the old one.
					guru.highwaySystem=guru.fileManager.loadBackup(chooser.getSelectedFile().getAbsolutePath());
					guru.editor.createPanels();
					guru.routePlanner.createPanels();
				
				
					Tools.message("Backup Loaded.",this);
				} catch(Exception ex) {
					Tools.error("An error occured while reading the backupFile.\nThe backup file is wrong.",this);
					try {
						// The emergency file is read back onto the screens if the chosen file fails.
						// If that read also fails, factoryReset runs.
						guru.highwaySystem=guru.fileManager.loadBackup(Tools.backupFileName);
						guru.editor.createPanels();
						guru.routePlanner.createPanels();
					} catch(Exception exx) {
						Tools.error("An internal error occured while trying to read an emergency backup file.\n"+
								"Please contact me at support@mail.example for further assistance.\n\n" +
								"The program will now undergo a factory reset.", this);
						guru.factoryReset();
						return;
					}
					
				}
				
				
				
			}
		}
		if(e.getSource()==save) {
			if(chooser.showSaveDialog(this)==JFileChooser.APPROVE_OPTION) {
				try {
					// The suffix is appended to whatever was chosen, so choosing routes saves
					// routes.BACKUP, and choosing routes.BACKUP saves routes.BACKUP.BACKUP.
					guru.fileManager.saveBackupFile(chooser.getSelectedFile().getAbsolutePath()+".BACKUP", guru.highwaySystem);
					Tools.message("Backup saved.",this);
				} catch(Exception ex) {
					Tools.error("An error occured while saving the backup file. The backup file was not saved.\n\n"+ex.getMessage(),this);
				}
				
			}
			
			
			
		}
		if(e.getSource()==backButton) {
			guru.setScreen(Screens.MAIN_MENU);
		}
	}

}
