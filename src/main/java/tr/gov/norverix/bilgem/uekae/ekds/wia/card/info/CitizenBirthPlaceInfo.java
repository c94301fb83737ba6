package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * The citizen's birth place, read from the card.
 */
public class CitizenBirthPlaceInfo extends CardDataInfo {
}
