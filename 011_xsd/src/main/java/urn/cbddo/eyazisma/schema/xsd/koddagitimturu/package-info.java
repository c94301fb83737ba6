/**
 * Makes KodDagitimTuru-2 the default namespace, the same one the enum's XmlType names explicitly.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:KodDagitimTuru-2", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.cbddo.eyazisma.schema.xsd.koddagitimturu;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
