/**
 * Local elements in this package are qualified with the KodDagitimTuru-1 namespace.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:KodDagitimTuru-1", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.dpt.eyazisma.schema.xsd.koddagitimturu;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
