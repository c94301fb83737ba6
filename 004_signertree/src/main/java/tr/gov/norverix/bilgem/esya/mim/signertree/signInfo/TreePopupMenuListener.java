/*
 * Builds and shows the right-click context menu of an ESignTree from the tree node under the
 * mouse. Every press, release and click goes to showPopupMenu, which acts only when the event is
 * the platform's popup trigger; a trigger over empty space is consumed and no menu appears. On
 * each trigger the menu is cleared and refilled from menu items held by the tree, chosen by node
 * kind, signature format and signature type. The menu is shown only while the tree's
 * popupMenuEnabled flag is set.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignatureRootNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignatureTreeNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.ETreeSignableFile;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;

/**
 * Ağaç üzerine fare ile sağ click yapınca açılan menünün olayını dinler
 */
class TreePopupMenuListener extends MouseAdapter
{
	final ESignTree tree;
	
	TreePopupMenuListener(ESignTree tree)
	{
		this.tree = tree;
	}

	/**
	 * verilen olaya göre gereken menü elemanlarını açar
	 */
	private void showPopupMenu(MouseEvent e)
	{
        // All three mouse callbacks route here because platforms differ in which of press, release
        // or click carries the popup trigger.
        if (e.isPopupTrigger())
        {
            Point clickedPoint = e.getPoint();
            TreePath selPath = tree.getPathForLocation(clickedPoint.x, clickedPoint.y);
            if (selPath == null)
            {
                // ağacın boş yerine click etmiş demektir
                // popup menü vermek için izin yok
                // bu eventten çıkalım
                e.consume();
                return;
            }
            // The menu is cleared before the enabled check, so while the menu is disabled it stays
            // empty instead of keeping items from the previous trigger.
            tree.popupMenu.removeAll();
            // menü sadece etkin olduğunda gösterilir
            if(tree.popupMenuEnabled)
            {
                Object seciliNode = selPath.getLastPathComponent();
                if (seciliNode instanceof EOrtakSignatureRootNode)
                {
                    EOrtakSignatureRootNode root = (EOrtakSignatureRootNode) seciliNode;

                    Object userObj = root.getUserObject();
                    if (userObj instanceof ETreeSignableFile)
                    {
                        ETreeSignableFile treeSignedFile = (ETreeSignableFile) userObj;

                        Signature imza = treeSignedFile.getSignature();
                        // For a root node, a non-PAdES file gets only commonMenuItem; for a PAdES
                        // file nothing is added, but the empty menu is still shown.
                        if (imza.getSignatureFormat() != SignatureFormat.PAdES)
                            tree.popupMenu.add(tree.commonMenuItem);
                    }
                }
                else if (seciliNode instanceof EOrtakSignatureTreeNode)
                {
                    EOrtakSignatureTreeNode ost = (EOrtakSignatureTreeNode) seciliNode;

                    SignerAndValidationResult signerAndValidationResult = ost.getOrtakSignerAndValidationResult();
                    Signature imzaAdedi = signerAndValidationResult.getSignature();

                    SignatureType imzaTipi = imzaAdedi.getSignatureType();
                    // A PAdES signature gets items only when it is the last signature: ES_BES gets
                    // besMenuItem and besAndTMenuItem, ES_T gets only besAndTMenuItem, and any
                    // other type gets none.
                    if (imzaAdedi.getSignatureFormat() == SignatureFormat.PAdES)
                    {
                        tree.popupMenu.removeAll();
                        if(ost.isLastSignature()) // Sadece son imzaya eklenebilir
                        {
                            if(imzaTipi== SignatureType.ES_BES)
                            {
                                tree.popupMenu.add(tree.besMenuItem);
                                tree.popupMenu.add(tree.besAndTMenuItem);
                            }
                            else if(imzaTipi== SignatureType.ES_T)
                            {
                                tree.popupMenu.add(tree.besAndTMenuItem);
                            }
                        }
                    }
                    else if (imzaTipi == SignatureType.ES_BES)
                    {
                        tree.popupMenu.add(tree.commonMenuItem);
                        tree.popupMenu.add(tree.besMenuItem);
                        tree.popupMenu.add(tree.besAndTMenuItem);
                    }
                    else if (imzaTipi == SignatureType.ES_T)
                    {
                        tree.popupMenu.add(tree.commonMenuItem);
                        tree.popupMenu.add(tree.besAndTMenuItem);
                    }
                    else
                    {
                        tree.popupMenu.add(tree.commonMenuItem);
                    }
                }

                // The point comes from an event on the tree, so the menu opens at the click
                // position only when its invoker is the tree itself.
                tree.popupMenu.show(tree.popupMenu.getInvoker(), clickedPoint.x, clickedPoint.y);
            }
        }
    }
	
    @Override
    public void mousePressed(MouseEvent e)
    {
        showPopupMenu(e);
    }
    @Override
    public void mouseReleased(MouseEvent e)
    {
        showPopupMenu(e);
    }
    @Override
    public void mouseClicked(MouseEvent e)
    {
        showPopupMenu(e);
    }
}
