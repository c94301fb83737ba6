/**
 * Defaults to NihaiUstveri-2, while the Tarih, BelgeNo and BelgeImzalar fields name Tipler-2
 * instead.
 */
@XmlSchema(namespace = "urn:dpt:eyazisma:schema:xsd:NihaiUstveri-2", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.cbddo.eyazisma.schema.xsd.nihaiUstveri;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
