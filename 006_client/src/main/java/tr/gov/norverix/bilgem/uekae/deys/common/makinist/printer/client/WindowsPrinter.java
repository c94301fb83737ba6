/*
 * Prints a job's field values onto pages laid out by an XML template, using the Java print API.
 * Either printJob overload parses the template into the shared doc field; processPrintJob then
 * sizes the paper from the root element, stores the job and hands this object to a PrinterJob
 * bound to printService. The print system calls print for each page, and getPrintImage draws the
 * Front element for page 0 and the Rear element for page 1, matching job fields to template
 * elements by name. Both the job and the template must be set before print runs, since
 * getPrintImage reads both fields.
 */
package tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.model.Field;
import tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.model.PrintJobUnit;

public class WindowsPrinter implements IWindowsPrinter
{
    private Font defaultFont;

    /**
     * Set by the one-argument constructor; processPrintJob sends every job to this service.
     */
    protected PrintService printService;
       
    private PrintJobUnit printJob;

    /**
     * Parsed template shared by both printJob overloads and getPrintImage; it is kept between
     * calls.
     */
    private Document doc;
    
    private URL templateURL;
    
    PrinterJob printerJob;
    DocPrintJob docPrintJob;
    
    public WindowsPrinter()
    {
    }
    
    public WindowsPrinter(PrintService printService)
    {        
        this.printService = printService;               
    }
    
	@Override
	public void printJob(PrintJobUnit printJob, byte[] xmlData)
    {    
        // With null or empty data the previously parsed template is reused; if none was parsed,
        // processPrintJob fails on the null doc.
        if(xmlData != null && xmlData.length > 0)
        {
            try
            {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(xmlData);
                SAXReader xmlReader = createSecureReader();                
                doc = xmlReader.read(byteArrayInputStream);
            }
            catch(DocumentException e)
            {
                // A parse error is wrapped, and nothing is printed.
                throw new IllegalArgumentException(e);
            }
        }
        processPrintJob(printJob);
    }
	
	@Override
	public void printJob(PrintJobUnit printJob, URL templateURL)
    {    
        if(this.templateURL == null || this.templateURL.sameFile(templateURL) == false)
        {
            try
            {
                SAXReader xmlReader = createSecureReader();                
                doc = xmlReader.read(templateURL);
            }
            catch(DocumentException e)
            {
                // On a parse error nothing is printed and the error is passed to the caller.
                throw new IllegalArgumentException(e);
            }
        }
        processPrintJob(printJob);
    }

    // Dış varlık ve DTD yüklemesi kapatılmış okuyucu
    private SAXReader createSecureReader() {
        // A feature that cannot be set is only printed, and the reader is returned anyway.
        SAXReader xmlReader = new SAXReader();
        try {
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return xmlReader;
    }

    private void processPrintJob(PrintJobUnit printJob) {
		Element root = doc.getRootElement();
        // Width and Height come from root attributes, with fixed defaults when they are absent;
        // Paper measures them in 1/72 inch units.
        double width = Double.parseDouble(root.attributeValue("Width",String.valueOf(153.014173)));
        double height = Double.parseDouble(root.attributeValue("Height",String.valueOf(242.645669)));
		
        // Stored before printing, because the print callbacks read its fields through
        // getPrintImage.
        this.printJob = printJob;
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        printerJob = PrinterJob.getPrinterJob();
        PageFormat pf = new PageFormat();
        Paper p = new Paper();
        p.setSize(width, height);
        // The imageable area covers the whole paper, so the template coordinates have no margin
        // offset.
        p.setImageableArea(0, 0, width, height);        
        pf.setPaper(p);
        pf.setOrientation(PageFormat.REVERSE_LANDSCAPE);
       		
        // The job is named after the PrintJobUnit id.
        aset.add(new JobName(String.valueOf(printJob.getId()),null));
        try
		{
			printerJob.setPrintService(printService);
			// Registers this object, so the print system calls print back once per page.
			printerJob.setPrintable(this,pf);
	        // A PrinterException is passed to the caller, so it can tell that printing failed.
	        printerJob.print(aset);
		} catch (PrinterException e)
		{
			throw new IllegalStateException(e);
			
		}
	}

	@Override
	public void getPrintImage(Graphics2D g2d, int page)
    { 
    	// Every failure inside is caught and printed, so a bad template element ends drawing of
    	// that side instead of failing the print.
    	try {
	        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
	        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
	        
	        if(doc == null){
	        	return;
	        }
	        
	        // Page 0 selects Front and any other index selects Rear, e.g. page 1 draws Rear.
	        String elementName = (page ==  0 ) ? "Front" : "Rear" ;
			Element element = doc.getRootElement().element(elementName);
			
			String background = element.attributeValue("background");
			if(background != null) {
				try {
					// The background is a resource path looked up relative to this class, drawn at
					// the origin at its natural size.
					g2d.drawImage(ImageIO.read(WindowsPrinter.class.getResource(background)), 0, 0, null);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
	        // Each job field is drawn only if the side has a child element of the same name;
	        // template elements with no matching field are not drawn.
	        for (Field field : printJob.getFields())
	        {	 
				Element selected = element.element(field.getName());
				if (selected == null) {
					continue;
				}
	            // Image fields must be file fields on an element typed Image; the bytes are
	            // decoded and scaled into the X, Y, Width and Height box. A file field on any
	            // other element is drawn neither way.
	            if("Image".equalsIgnoreCase(selected.attributeValue("type")) && field.isFile())
	            {
	                try
	                {                	
	                	g2d.drawImage(ImageIO.read(new ByteArrayInputStream((byte[])field.getValue())),Integer.parseInt(selected.elementText("X")),
	                            (Integer.parseInt(selected.elementText("Y"))), Integer.parseInt(selected.elementText("Width")), 
	                            Integer.parseInt(selected.elementText("Height")), null); 
	                    
	                }
	                catch (IOException e)
	                {	                   
	                   e.printStackTrace();
	                }
	            }
	            else if(field.isFile() == false)
	            {	            	
	            	Font fnt;
	            	// FontType is matched ignoring case; any value other than BOLD or ITALIC, or a
	            	// missing one, gives a plain font.
	            	if("BOLD".equalsIgnoreCase(selected.elementText("FontType")))
	            	{
	            		fnt = new Font(selected.elementText("FontName"), Font.BOLD, Integer.parseInt(selected.elementText("FontSize")));
	            	}
	            	else if("ITALIC".equalsIgnoreCase(selected.elementText("FontType")))
	            	{
	            		fnt = new Font(selected.elementText("FontName"), Font.ITALIC, Integer.parseInt(selected.elementText("FontSize")));
	            	}
	            	else
	            	{
	            		fnt = new Font(selected.elementText("FontName"), Font.PLAIN, Integer.parseInt(selected.elementText("FontSize")));
	            	}
	                g2d.setFont(fnt);
	                // In Java2D, Y is the text baseline, not the top of the text.
	                g2d.drawString(field.getValue().toString(), Integer.parseInt(selected.elementText("X")), 
	                        Integer.parseInt(selected.elementText("Y")));                
	            }
	        }
    	}
    	catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// Indexes 0 and 1 print, and 2 or more stop the job, so at most two sides are printed.
		if (pageIndex > 1) {
			return NO_SUCH_PAGE;
		}
		
		Graphics2D g2d = (Graphics2D) graphics;
        // Moves the origin to the imageable corner, so template coordinates are measured from
        // there.
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        
        getPrintImage(g2d, pageIndex);
		return PAGE_EXISTS;
	}
}
