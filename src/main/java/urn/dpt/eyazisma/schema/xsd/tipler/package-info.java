/**
 * All classes here map to this namespace. QUALIFIED puts child elements in it as well, so changing
 * the namespace renames every element.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.dpt.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
