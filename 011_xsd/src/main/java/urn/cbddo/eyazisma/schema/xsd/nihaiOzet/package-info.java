/**
 * Defaults the namespace to NihaiOzet-2, while Reference elements override it with PaketOzeti-2.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:NihaiOzet-2", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.cbddo.eyazisma.schema.xsd.nihaiOzet;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
