package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * A certificate of the card, read from the card.
 */
public class CardCertificateInfo extends CardDataInfo {
}
