/**
 * Supplies PaketOzeti-2 to elements that declare no namespace, such as Reference, DigestMethod and
 * DigestValue.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:PaketOzeti-2", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.cbddo.eyazisma.schema.xsd.paketOzeti;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
