package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * The names of the citizen's father and mother, read from the card.
 */
public class CitizenFatherandMotherNameInfo extends CardDataInfo {
}
