/**
 * Sets KodIvedilik-2 as the default namespace, and local elements are namespace-qualified when
 * marshalled.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:KodIvedilik-2", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.cbddo.eyazisma.schema.xsd.kodivedilik;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
