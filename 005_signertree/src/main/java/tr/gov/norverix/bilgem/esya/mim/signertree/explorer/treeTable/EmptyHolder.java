/*
 * Has no members. RowHoverListener's accessible constructor takes one as an extra argument and
 * ignores it.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

class EmptyHolder {
}
