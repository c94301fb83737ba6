/**
 * QUALIFIED puts each local element in its declared namespace on output.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:Ustveri-1", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.dpt.eyazisma.schema.xsd.ustveri;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
