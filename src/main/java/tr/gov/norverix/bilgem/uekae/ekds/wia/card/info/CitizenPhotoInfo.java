package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * The citizen's photo, read from the card.
 */
public class CitizenPhotoInfo extends CardDataInfo {
}
