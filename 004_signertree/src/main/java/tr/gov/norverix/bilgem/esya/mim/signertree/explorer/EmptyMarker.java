package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

/**
 * Tag type for the package-visible TableMouseHandler constructor
 */
class EmptyMarker {
}
