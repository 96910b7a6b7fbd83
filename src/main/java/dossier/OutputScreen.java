/*
 * Shows a finished trip report as read-only text and offers three actions: return to route
 * planning, export a PDF into a chosen directory, or finish the trip after confirmation.
 * loadScreen must be called before export so the report and trip it passes on are set.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OutputScreen extends BasePanel implements ActionListener {
	private Guru guru;
	private Report report; private Trip trip;
	
	private MyButton backButton;
	private MyButton export;
	private MyButton done;
	
	private JTextArea textArea;
	private JScrollPane scrollPane;
	
	private JFileChooser chooser;
	
	public OutputScreen(Guru guru) {
		this.guru=guru;
		
		chooser = new JFileChooser();
		// Only directories can be chosen; the selected directory's absolute path is what the PDF
		// export receives.
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		
		textArea = new JTextArea();
		textArea.setEditable(false);
		scrollPane = new JScrollPane(textArea);
		scrollPane.setBounds(20,20,740,400);
		add(scrollPane);
		
		backButton = new MyButton("Back to route selection",540,440,220,40,this);
		add(backButton);
		
		export = new MyButton("Export PDF",280,440,220,40,this);
		add(export);
		
		done = new MyButton("Done (Back to Main Menu)",20,440,220,40,this);
		add(done);
		
		
	}
	
	public void loadScreen(Report report,Trip trip) {
		this.report=report;this.trip=trip;
		textArea.setText(this.report.toString());
	}
	
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==backButton) {
			guru.setScreen(Screens.ROUTE_PLANNER);
		}
		if(e.getSource()==export) {
			if(chooser.showSaveDialog(this)==JFileChooser.APPROVE_OPTION) {
				try {
					// output is given the report and trip first, then exportPDF receives only the
					// chosen path; if either throws, the error dialog shows and the success
					// message is skipped.
					guru.fileManager.output(report,trip);
					PDFWriter.exportPDF(chooser.getSelectedFile().getAbsolutePath());
					Tools.message("Export complete\n\nFile saved to: "+chooser.getSelectedFile().getAbsolutePath(),this);
				} catch(Exception ex) {
					Tools.error("Export failed!\n\n"+ex.toString(),this);
				}
			}
		}
		
		if(e.getSource()==done) {
			if(Tools.confirm("Once you are done, the information about the vehicle,company and routes will vanish.\n" +
					"Are you really done?", this)){
				guru.exitTripSetupMode();
			}
			
		}
			
			
		
		
	}
	
	

	
}
