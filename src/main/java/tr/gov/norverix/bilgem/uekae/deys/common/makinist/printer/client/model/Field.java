package tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.model;

import java.io.Serializable;

/**
 * A named value for a card template. The name selects the child element of Front or Rear. A file
 * field carries the bytes of an image, any other field carries text.
 */
public class Field implements Serializable
{
	private String name;
	private Object value;

	/** A text field. */
	public Field(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	/** A file (image) field; the bytes are an image file ImageIO can read. */
	public Field(String name, byte[] value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public boolean isFile()
	{
		return value instanceof byte[];
	}

	public Object getValue()
	{
		return value;
	}
}
