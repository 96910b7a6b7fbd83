/*
 * A JTable whose two constructors pass straight through to JTable's.
 */
package dossier;

import javax.swing.JTable;

public class MyTable extends JTable {
	
	public MyTable() {
		super();
	}
	
	public MyTable(Object[][] data,Object[] columns) {
		super(data,columns);
	}

}
