package norverix.akis.cif.dataStructures;

/**
 * Header of a security data object (a key or PIN) of an AKIS card.
 */
public class SDOHeader {
}
