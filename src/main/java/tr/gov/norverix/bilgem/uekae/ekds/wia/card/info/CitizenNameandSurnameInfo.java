package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * The citizen's name and surname, read from the card.
 */
public class CitizenNameandSurnameInfo extends CardDataInfo {
}
