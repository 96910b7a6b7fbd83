/*
 * Stores strings as fixed-length records in a random-access file under res, so record n starts at
 * byte n times recordLength. Call openFile before any other method. insert and delete shift later
 * records by one slot, reading and rewriting them one by one. append is an insert at the current
 * record count.
 */
package dossier;

import java.io.IOException;
import java.io.RandomAccessFile;

public class DirectAccessFile
{
	private RandomAccessFile file;
	private long recordLength;
	
	public void openFile(String fileName, long recordLength) throws Exception
	{
		this.recordLength = recordLength;
		file = new RandomAccessFile("res/"+fileName, "rw");
	}
	public long getRecordNumber() throws Exception
	{
		// Integer division counts whole records only, so any partial tail is ignored.
		return file.length()/recordLength;
	}
	public String read(long position) throws Exception
	{
		file.seek(position*recordLength);
		String record = file.readUTF();
		// trim strips the space padding added by prepareForWriting, along with any leading or
		// trailing spaces the text already had.
		record = record.trim();
		return record;
	}
	public void writeTo(String text, long position) throws Exception
	{
		if (text != null)
		{
			
			file.seek(position*recordLength);
			text = prepareForWriting(text);
			file.writeUTF(text);
		}
		else
		{
			throw new Exception("A null String was passed to DirectAccessFile.writeTo()");
		}
	}
	public void insert(String text, long position) throws Exception
	{
		if (text != null)
		{
			// The loop runs from the end backwards, so each record is copied up before its old
			// slot is overwritten. The first copy, into slot count, grows the file.
			for (long looper = getRecordNumber(); looper > position; looper--)
			{
				writeTo(read(looper-1), looper);
			}
			writeTo(text, position);

		}
		else
		{
			throw new Exception("A null String was passed to DirectAccessFile.writeTo()");
		}
	}
	public void delete(long position) throws Exception
	{
		long looper = getRecordNumber()-1;
		// Each later record moves down one slot, which leaves the last slot as a duplicate.
		// setLength then cuts that slot off.
		for (; position < looper; position++)
		{
			writeTo(read(position+1), position);
		}
		file.setLength(file.length()-recordLength);
	}
	public void append(String text) throws Exception
	{
		insert(text, getRecordNumber());
	}
	private String prepareForWriting(String text) throws Exception
	{
		// The 2 covers the length prefix that writeUTF adds. For example, with recordLength 100
		// and 40 encoded bytes, 58 one-byte spaces fill the slot exactly.
		long textLength = Tools.getUTFLength(text)+2;
		
		long spaces = recordLength-textLength;
		if (spaces >= 0)
		{
			while (spaces > 0)
			{
				text += " ";
				spaces--;
			}
		}
		else
		{
			throw new Exception("Too long a record was passed to the DirectAccessFile.prepareForWriting().");
		}
		
		return text;
	}
	public void resetFile() throws Exception
	{
		file.setLength(0);
	}
	public void close() throws IOException
	{
		file.close();
	}
}
