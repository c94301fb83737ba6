package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * Data read from a contactless card.
 */
public class ContactlessCardData extends OperationInfo {
}
