/*
 * Collects report text in five categories, each starting empty, and toString prints them as headed
 * sections in a fixed order, ending with the crash section.
 */
package dossier;

public class Report {
	
	public String normal="";
	
	public String exclusive;
	
	public String extraordinary="";
	
	public String unknown;
	
	public String crash;
	
	public Report() {
		exclusive="";
		crash="";
		unknown="";
	}
	
	public String toString() {
		String s = "NORMAL : \n"+normal;
		
		s+="\n\nEXCLUSIVE : \n"+exclusive;
		s+="\n\nEXTRAORDINARY : \n"+extraordinary;
		s+="\n\nUNKNOWN : \n"+unknown;
		s+="\n\nCRASH : "+crash; 
		return s;
	}
}
