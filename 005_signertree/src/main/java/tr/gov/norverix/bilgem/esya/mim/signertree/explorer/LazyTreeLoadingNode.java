/*
 * A tree node whose only state is a shared, interned label set as its user object, so a renderer
 * that uses toString displays that label.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import javax.swing.tree.DefaultMutableTreeNode;

public class LazyTreeLoadingNode extends DefaultMutableTreeNode {
   private static final String loadingLabel;

   public LazyTreeLoadingNode() {
      this.setUserObject(loadingLabel);
   }

   static {
      // Each character is XORed with 40 combined with a key picked by its position modulo 7, so
      // keys repeat every seven characters; for example position 8 uses the case-1 key.
      char[] key = "".toCharArray();
      int length = key.length;
      int index = 0;
      // strings of at most one character get their first position decoded before the length check
      boolean decodeFirst = length <= 1;

      while (decodeFirst || index < length) {
         byte keyc;
         switch(index % 7) {
         case 0:
            keyc = 83;
            break;
         case 1:
            keyc = 14;
            break;
         case 2:
            keyc = 48;
            break;
         case 3:
            keyc = 106;
            break;
         case 4:
            keyc = 49;
            break;
         case 5:
            keyc = 59;
            break;
         default:
            keyc = 62;
         }

         key[index] = (char)(key[index] ^ (40 ^ keyc));
         ++index;
         decodeFirst = false;
      }

      // Interning makes every instance share one canonical String.
      loadingLabel = (new String(key)).intern();
   }
}
