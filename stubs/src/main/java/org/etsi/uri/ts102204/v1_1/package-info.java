// Stand-in for the package annotation of the JAXB classes generated from the ETSI TS 102 204 schema (AVEA
// client): the namespace of the messages.
@XmlSchema(namespace = "http://uri.etsi.org/TS102204/v1.1.2#", elementFormDefault = XmlNsForm.QUALIFIED)
package org.etsi.uri.ts102204.v1_1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
