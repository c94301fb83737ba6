package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * The card's issue date, read from the card.
 */
public class RegistryDateInfo extends CardDataInfo {
}
