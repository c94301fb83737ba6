package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * The citizen's birth date, read from the card.
 */
public class CitizenBirthDateInfo extends CardDataInfo {
}
