package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import tr.gov.norverix.bilgem.esya.certviewer.EByteTools;

/**
 * 
 *         Record holding a kind, a name, binary data and a title.
 */
class ArsivDegerRecordData {

  private String title;

  ArsivDataKind kind;

  String name;

  private String hexValue;

  byte[] data; // Binary data associated with the record.

  /**
   * @return the title
   */
  public String getTitle() {

    return title;
  }

  public void setTitle(String title) {

    this.title = title;
  }

  /**
   * Constructs a new ArsivDegerRecordData with no data belonging to it.
   */
  ArsivDegerRecordData() {

    // no data
  }

  /**
   * Constructs a new ArsivDegerRecordData with the specified kind, name,
   * data and title.
   * 
   * @param kind
   *          an enum indicating type of data
   * @param name
   *          a name for the data
   * @param data
   *          binary data belonging to the object
   * @param title
   *          the title of the data
   */
  ArsivDegerRecordData(ArsivDataKind kind, String name, byte[] data, String title) {

    this.kind = kind;
    this.name = name;
    this.data = data;
    this.title = title;
  }

  /** Returns the kind to which this data belongs */

  public ArsivDataKind getKind() {

    return kind;
  }

  /**
   * Sets the kind
   * 
   * @param kind
   */
  public void setKind(ArsivDataKind kind) {

    this.kind = kind;
  }

  /** Returns the name for this data */

  public String getName() {

    return name;
  }

  public String getHexValue() {

    if (hexValue == null) {
      hexValue = "";
      if (data != null) {
        hexValue = EByteTools.toHexString(data, "");
      }
    }
    return hexValue;
  }

  public void setName(String name) {

    this.name = name;
  }

  public byte[] getData() {

    return data;
  }

  public void setData(byte[] data) {

    this.data = data;
  }

  /**
   * Returns the title of the data
   * 
   * @return the title of the data
   */
  public String getDescription() {

    return title;
  }
}
