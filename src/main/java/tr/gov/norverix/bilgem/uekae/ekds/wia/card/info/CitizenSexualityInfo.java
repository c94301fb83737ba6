package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * The citizen's sex, read from the card.
 */
public class CitizenSexualityInfo extends CardDataInfo {
}
