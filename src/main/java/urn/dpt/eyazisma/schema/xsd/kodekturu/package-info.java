/**
 * Local elements in this package are qualified with the KodEkTuru-1 namespace.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:KodEkTuru-1", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.dpt.eyazisma.schema.xsd.kodekturu;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
