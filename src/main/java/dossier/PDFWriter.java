package dossier;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;

/**
 * Renders res/FileData/input.xml, the XSL-FO written by FileManager.output, into a PDF file.
 */
public class PDFWriter {
	
	public static final String fileName = "Report.pdf";
	
	/**
	 * writes the PDF into the given directory, replacing a report already there.
	 * @param directory
	 * @throws Exception
	 */
	public static void exportPDF(String directory) throws Exception {
		FopFactory fopFactory = FopFactory.newInstance(new File(".").toURI());
		OutputStream out = new BufferedOutputStream(new FileOutputStream(new File(directory, fileName)));
		try {
			Fop fop = fopFactory.newFop(MimeConstants.MIME_PDF, out);
			// No stylesheet: the input is XSL-FO already, so it is copied into FOP as it is.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.transform(new StreamSource(new File("res/FileData/input.xml")), new SAXResult(fop.getDefaultHandler()));
		} finally {
			out.close();
		}
	}

}
