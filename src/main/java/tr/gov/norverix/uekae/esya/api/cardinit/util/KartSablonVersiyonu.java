package tr.gov.norverix.uekae.esya.api.cardinit.util;

/**
 * The version of the card template a card is initialised with.
 */
public enum KartSablonVersiyonu {
}
