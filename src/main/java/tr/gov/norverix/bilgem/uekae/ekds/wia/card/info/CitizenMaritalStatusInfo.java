package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * The citizen's marital status, read from the card.
 */
public class CitizenMaritalStatusInfo extends CardDataInfo {
}
