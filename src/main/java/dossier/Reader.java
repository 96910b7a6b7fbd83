/*
 * Line reader over a text file: openFile resolves the path under the res directory, openAbs uses
 * it as given, and nextLine returns null at end of file.
 */
package dossier;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class Reader {
	private BufferedReader reader;
	
	public void openFile(String path) throws Exception {
		reader = new BufferedReader(new FileReader("res/"+path));
	}
	
	public String nextLine() throws Exception {
		return reader.readLine();
	}
	
	public void close() throws Exception {
		reader.close();
	}

	public void openAbs(String path) throws FileNotFoundException {
		reader = new BufferedReader(new FileReader(path));
	}
	
	

}
