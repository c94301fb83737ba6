/*
 * Prints card jobs through WindowsPrinter to a PostScript stream service and inspects the spooled
 * text page by page. A template gives front and rear layouts with elements placed by X and Y, and
 * the job's fields fill them. The tests check each page's content, the Printable's own drawing,
 * that a malformed template prints nothing, and that an external entity in a template is not
 * expanded.
 */
package tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HexFormat;
import java.util.List;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.model.Field;
import tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.model.PrintJobUnit;

class WindowsPrinterTest
{
	/**
	 * Font settings put into every Name element of the templates.
	 */
	private static final String FONT = "<FontName>Dialog</FontName><FontType>BOLD</FontType><FontSize>20</FontSize>";
	private static final Field NAME = new Field("Name", "ALI VELI");
	/** How PostScript output shows the text of NAME. */
	private static final String NAME_PS = "<" + HexFormat.of().formatHex("ALI VELI".getBytes(StandardCharsets.US_ASCII)) + ">";

	/**
	 * Collects everything the service writes across the printJob calls of one test.
	 */
	private final ByteArrayOutputStream spooled = new ByteArrayOutputStream();
	/** Prints to PostScript through a javax.print stream service. */
	private final WindowsPrinter printer = new WindowsPrinter(StreamPrintServiceFactory
			.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0]
			.getPrintService(spooled));

	/** Prints the job and answers the spooled pages (PostScript, one string per page). */
	private String[] print(PrintJobUnit job, String template)
	{
		printer.printJob(job, template.getBytes(StandardCharsets.UTF_8));
		// ISO-8859-1 maps each byte to one char, so any byte decodes. The text is cut at the first
		// page marker and split on it, and since it then starts with the marker, element 0 is
		// empty: two pages give an array of three, with the pages at 1 and 2.
		String ps = spooled.toString(StandardCharsets.ISO_8859_1);
		return ps.substring(ps.indexOf("%%Page: ")).split("%%Page: ");
	}

	@Test
	void printJobPrintsFrontAndRearOfTheTemplate() throws Exception
	{
		// A solid red 40 by 50 image, the size of the template's Photo box.
		BufferedImage photo = new BufferedImage(40, 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D pg = photo.createGraphics();
		pg.setColor(Color.RED);
		pg.fillRect(0, 0, 40, 50);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(photo, "png", png);
		String template = "<Card Width='153.014173' Height='242.645669'>"
				+ "<Front background='card-background.png'>"
				+ "<Photo type='Image'><X>10</X><Y>10</Y><Width>40</Width><Height>50</Height></Photo>"
				+ "<Name>" + FONT + "<X>60</X><Y>40</Y></Name></Front>"
				+ "<Rear><Name>" + FONT + "<X>10</X><Y>120</Y></Name></Rear></Card>";

		String[] pages = print(new PrintJobUnit(42L, List.of(NAME, new Field("Photo", png.toByteArray()))), template);

		assertEquals(3, pages.length, "two pages printed");
		// front: background and photo images, the name at (60, 40); rear: only the name at (10, 120)
		assertEquals(2, pages[1].split("colorimage").length - 1);
		assertTrue(pages[1].contains(NAME_PS + " 91.94739 60.0 40.0 S"), pages[1]);
		assertFalse(pages[2].contains("colorimage"));
		assertTrue(pages[2].contains(NAME_PS + " 91.94739 10.0 120.0 S"), pages[2]);

		// the front as the Printable draws it: photo over the background
		BufferedImage front = new BufferedImage(243, 153, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = front.createGraphics();
		PageFormat pf = new PageFormat();
		Paper paper = new Paper();
		paper.setImageableArea(0, 0, 243, 153);
		pf.setPaper(paper);
		assertEquals(Printable.PAGE_EXISTS, printer.print(g, pf, 0));
		assertEquals(Printable.NO_SUCH_PAGE, printer.print(g, pf, 2));
		// The point (30, 35) lies inside the photo's box, x 10 to 50 and y 10 to 60, so it is red;
		// (200, 140) lies outside that box.
		assertEquals(0xFF0000, front.getRGB(30, 35) & 0xFFFFFF);
		assertEquals(0x3366CC, front.getRGB(200, 140) & 0xFFFFFF);
	}

	@Test
	void malformedTemplateIsRefusedInsteadOfPrintingTheLastOne()
	{
		// A valid job comes first, so the spool already holds output that the refused job below
		// must not add to.
		print(new PrintJobUnit(1L, List.of(NAME)), "<Card><Front><Name>" + FONT + "<X>10</X><Y>40</Y></Name></Front><Rear/></Card>");
		int size = spooled.size();

		assertThrows(IllegalArgumentException.class,
				() -> printer.printJob(new PrintJobUnit(2L, List.of(NAME)), "<Card><Front>".getBytes(StandardCharsets.UTF_8)));
		assertEquals(size, spooled.size(), "nothing printed");
	}

	@Test
	void externalEntityOfATemplateIsNotLoaded(@TempDir Path dir) throws Exception
	{
		Path entity = dir.resolve("position.xml");
		Files.writeString(entity, FONT + "<X>10</X><Y>40</Y>");
		// The entity would insert the font and position into Name. The job still prints two pages,
		// but the name must not appear on the front.
		String template = "<!DOCTYPE Card [<!ENTITY position SYSTEM '" + entity.toUri() + "'>]>"
				+ "<Card><Front><Name>&position;</Name></Front><Rear/></Card>";

		String[] pages = print(new PrintJobUnit(7L, List.of(NAME)), template);

		assertEquals(3, pages.length);
		assertFalse(pages[1].contains(NAME_PS), "the entity's position was read");
	}
}
