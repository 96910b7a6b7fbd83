/*
 * Main menu panel with four fixed-position buttons; each click is matched to its button by
 * reference and asks guru to switch to the matching screen, for instance Plan Route leads to the
 * trip setup screen.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MainMenu extends BasePanel implements ActionListener {
	private Guru guru;
	
	private MyButton planRoute;
	private MyButton editMap;
	private MyButton management;
	private MyButton aboutProgram;
	
	public MainMenu(Guru guru) {
		this.guru=guru;
		
		planRoute = new MyButton("Plan Route",300,150,200,100,this);
		editMap =  new MyButton("Edit Map",300,260,200,50,this);
		management = new MyButton("Management",300,320,200,50,this);
		aboutProgram = new MyButton("About Program", 300, 430, 200, 50, this);
		
		add(planRoute);
		add(editMap);
		add(management);
		add(aboutProgram);
	}
	
	/**
	 * Sources are compared by identity, so only the four buttons built in the constructor trigger
	 * a screen change.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==planRoute) {
			guru.setScreen(Screens.TRIP_SETUP);
		}
		if(e.getSource()==editMap) {
			guru.setScreen(Screens.EDITOR);
		}
		if(e.getSource()==management) {
			guru.setScreen(Screens.MANAGEMENT);
		}
		if (e.getSource()==aboutProgram) {
			guru.setScreen(Screens.ABOUT_PROGRAM);
		}
	}

}
