/**
 * Sets BelgeHedef-2 as the package's default namespace, qualifying local elements as well.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:BelgeHedef-2", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.cbddo.eyazisma.schema.xsd.belgeHedef;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
