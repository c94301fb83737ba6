/**
 * Element names in this package are qualified with the ParafOzeti-2 namespace.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:ParafOzeti-2", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.cbddo.eyazisma.schema.xsd.parafOzeti;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
