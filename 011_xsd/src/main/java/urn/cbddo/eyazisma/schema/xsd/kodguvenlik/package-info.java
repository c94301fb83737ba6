/**
 * Sets KodGuvenlik-2 as the default namespace, and local elements are placed in it too.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:KodGuvenlik-2", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.cbddo.eyazisma.schema.xsd.kodguvenlik;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
