/*
 * Contract for a named node whose string elements are addressed by name, each with a value and a
 * DataType.
 */
package tr.gov.norverix.bilgem.esya.common;

import java.util.List;

public interface XmlNode {

  public String getName();
  public List<String> getElementNames();
  public String getElementValueByName(String name);
  public DataType getElementDataType(String name);

  public void addElement(String name,String value);

}
