package tr.gov.norverix.bilgem.esya.common;

/**
 * The data type of an element of an XmlNode.
 */
public enum DataType {
}
