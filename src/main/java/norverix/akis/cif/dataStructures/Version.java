package norverix.akis.cif.dataStructures;

/**
 * Versions of the AKIS card operating system. The 1.x versions (by maker and chip) read files in
 * the old way; V20 stands for AKIS 2.0 and later.
 */
public enum Version {
    V10_UEKAE,
    V11_UEKAE_INF,
    V12_UEKAE_INF,
    V12_UEKAE_NXP,
    V12_UEKAE_UKiS,
    V121_UEKAE_INF,
    V121_UEKAE_NXP,
    V121_UEKAE_UKiS,
    V121_UEKAE_UKIS_HHNEC,
    V121_UEKAE_UKiS_SMIC,
    V122_UEKAE_INF,
    V122_UEKAE_NXP,
    V122_UEKAE_UKiS_HHNEC,
    V122_UEKAE_UKiS_SMIC,
    V13_UEKAE_INF,
    V14_UEKAE_INF,
    V14_UEKAE_NXP,
    V20
}
