/*
 * Writes text to a file one line at a time through a buffer. Call open or openAbs first, then
 * write any number of times, then close to flush and release the file.
 */
package dossier;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class Append
{
	private BufferedWriter outBuffer;
	
	public void open(String fileName, boolean appendBool) throws Exception
	{
		// The file name is resolved under the res folder. With appendBool true, existing content
		// is kept; with false, the file is truncated.
		outBuffer = new BufferedWriter(new FileWriter("res/"+fileName, appendBool));
	}
	public void write(String text) throws Exception
	{
		outBuffer.write(text);
		outBuffer.newLine();
	}
	public void close() throws Exception
	{
		outBuffer.flush();
		outBuffer.close();
	}
	public void openAbs(String fileName, boolean appendBool) throws IOException
	{
	    outBuffer = new BufferedWriter(new FileWriter(fileName, appendBool));
	}
}
