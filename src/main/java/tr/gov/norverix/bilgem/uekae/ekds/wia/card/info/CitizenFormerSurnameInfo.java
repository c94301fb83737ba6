package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * The citizen's former surname, read from the card.
 */
public class CitizenFormerSurnameInfo extends CardDataInfo {
}
