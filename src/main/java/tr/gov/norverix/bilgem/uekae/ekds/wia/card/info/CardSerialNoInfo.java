package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * The card's serial number, read from the card.
 */
public class CardSerialNoInfo extends CardDataInfo {
}
