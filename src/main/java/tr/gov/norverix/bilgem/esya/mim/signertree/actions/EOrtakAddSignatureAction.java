package tr.gov.norverix.bilgem.esya.mim.signertree.actions;

import javax.swing.AbstractAction;

/**
 * Type of the signature tree's popup action; the signing work (issue 20) gives
 * it its behaviour. The tree shows it only once it is set.
 */
public abstract class EOrtakAddSignatureAction extends AbstractAction {
}
