package tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One card to print: the job id (WindowsPrinter uses it as the print job's name) and the fields
 * that fill the template's Front and Rear elements.
 */
public class PrintJobUnit implements Serializable
{
	private Long id;
	private List<Field> fields;

	public PrintJobUnit(Long id, List<Field> fields)
	{
		this.id = id;
		this.fields = fields == null ? new ArrayList<Field>() : fields;
	}

	public Long getId()
	{
		return id;
	}

	public List<Field> getFields()
	{
		return fields;
	}
}
