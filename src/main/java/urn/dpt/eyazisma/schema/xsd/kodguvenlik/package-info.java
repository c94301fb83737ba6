/**
 * Local elements in this package are qualified with the KodGuvenlik-1 namespace.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:KodGuvenlik-1", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.dpt.eyazisma.schema.xsd.kodguvenlik;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
