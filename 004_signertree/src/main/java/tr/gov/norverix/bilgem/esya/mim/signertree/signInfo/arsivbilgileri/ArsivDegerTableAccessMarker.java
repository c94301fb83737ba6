package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

/**
 * Parameter type marking the package-visible constructor of
 * ArsivDegerTableMouseAdapter.
 */
class ArsivDegerTableAccessMarker {

}
