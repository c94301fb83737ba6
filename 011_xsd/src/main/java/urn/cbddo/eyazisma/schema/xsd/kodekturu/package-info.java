/**
 * Makes KodEkTuru-2 the package's default namespace, and local elements are namespace-qualified.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:KodEkTuru-2", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.cbddo.eyazisma.schema.xsd.kodekturu;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
