/*
 * Stands in for the UN/CEFACT unqualified data types (TextType, NameType, IdentifierType) that the
 * e-Yazisma v1.3 schema classes use; JAXB classes in the xjc style, written from their callers.
 * The namespace follows this package's name.
 */
@XmlSchema(namespace = "urn:un:unece:uncefact:codelist:specification:UnqualifiedDataTypesSchemaModule:2", elementFormDefault = XmlNsForm.QUALIFIED)
package urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
