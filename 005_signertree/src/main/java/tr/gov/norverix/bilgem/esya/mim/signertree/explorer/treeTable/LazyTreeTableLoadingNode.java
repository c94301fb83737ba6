/*
 * A placeholder tree table node. Its only data is a label built once when the class is initialized
 * and set as the user object of every instance.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * Dummy node added to be displayed when loading a lazy tree.
 */
public class LazyTreeTableLoadingNode extends DefaultMutableTreeTableNode {

    private static final String loadingLabel;

    static {
        char[] $c = "".toCharArray();
        // Each character is XORed with the key 78 and with one of seven constants. The constant is
        // chosen by the character's position modulo 7, so the pattern repeats every seven
        // characters.
        for (int $i = 0, $l = $c.length, $k = 78; $i < $l; $i++) {
            switch ($i % 7) {
                case 0:
                    $c[$i] = (char) ($c[$i] ^ $k ^ 68);
                    break;
                case 1:
                    $c[$i] = (char) ($c[$i] ^ $k ^ 82);
                    break;
                case 2:
                    $c[$i] = (char) ($c[$i] ^ $k ^ 79);
                    break;
                case 3:
                    $c[$i] = (char) ($c[$i] ^ $k ^ 125);
                    break;
                case 4:
                    $c[$i] = (char) ($c[$i] ^ $k ^ 81);
                    break;
                case 5:
                    $c[$i] = (char) ($c[$i] ^ $k ^ 21);
                    break;
                default:
                    $c[$i] = (char) ($c[$i] ^ $k ^ 46);
                    break;
            }
        }
        // Interning makes every instance share a single canonical String object.
        loadingLabel = new String($c).intern();
    }

    public LazyTreeTableLoadingNode() {
        setUserObject(loadingLabel);
    }
}
