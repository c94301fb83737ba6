/**
 * Local elements in this package are qualified with the KodIvedilik-1 namespace.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:KodIvedilik-1", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.dpt.eyazisma.schema.xsd.kodivedilik;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
