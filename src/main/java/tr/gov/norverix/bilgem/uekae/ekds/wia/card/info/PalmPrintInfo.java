package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * The citizen's palm print, read from the card.
 */
public class PalmPrintInfo extends CardDataInfo {
}
