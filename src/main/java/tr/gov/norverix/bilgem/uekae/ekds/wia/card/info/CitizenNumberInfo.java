package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * The citizen's identity number, read from the card.
 */
public class CitizenNumberInfo extends CardDataInfo {
}
