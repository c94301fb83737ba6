package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * The citizen's religion, read from the card.
 */
public class CitizenReligionInfo extends CardDataInfo {
}
