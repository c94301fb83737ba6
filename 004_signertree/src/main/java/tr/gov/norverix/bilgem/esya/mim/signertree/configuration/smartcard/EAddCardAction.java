/*
 * Adds a smart card type to a table. When the action fires, it asks EAddCardDialog for a new
 * CardTypeConfig and, if one is returned, appends it to the table's EApiSmartcardTableModel, then
 * notifies the action's property-change listeners and the page-change listener. The static block
 * fills the icon key and path that initIcon uses during construction, and setChangeListener must
 * be called before the action fires.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.smartcard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JTable;

import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.IConfigPageChangeListener;
import tr.gov.norverix.uekae.esya.api.smartcard.config.CardTypeConfig;

public class EAddCardAction extends AbstractAction
{
    private JTable table;
    private EApiSmartcardTableModel tableModel;
    IConfigPageChangeListener changeListener;
    /**
     * Holds two entries built in the static block: index 0 is the key passed to putValue, and
     * index 1 is the resource path of the icon image.
     */
    private static final String[] actionStrings;
    
    public void setChangeListener(IConfigPageChangeListener changeListener)
    {
        this.changeListener = changeListener;
    }

    public EAddCardAction(JTable table)
    {
        initIcon();
        this.table = table;
        // The cast fixes the model type, so a table whose model is not an EApiSmartcardTableModel
        // makes the constructor throw ClassCastException.
        tableModel = (EApiSmartcardTableModel)table.getModel();
    }
    
    void initIcon()
    {
        putValue(actionStrings[0], new ImageIcon(getClass().getResource(actionStrings[1])));
    }

    public void actionPerformed(ActionEvent e)
    {
        // A null result leaves the table and all listeners untouched.
        CardTypeConfig cardInfo = EAddCardDialog.getNewCardInfoFromUser();
        if(cardInfo != null){
          tableModel.addCardConfig(cardInfo);  
          // AbstractAction drops only events whose old and new values are equal and non-null, so
          // this null pair is not suppressed.
          firePropertyChange("", null, null);
          // Throws NullPointerException if setChangeListener was never called.
          changeListener.configValuesChanged();
        }
        
    }

    // decode the masked strings: each char is XORed with a 5-value repeating key
    static
    {
        String strings[] = new String[2];
        String s = "";
        char chars[] = s.toCharArray();
        int length = chars.length;
        for(int index = 0; index < length; index++)
        {
            char c = chars[index];
            int key;
            // The key position cycles with the index; for example, index 7 gives 7 % 5 = 2, which
            // selects key 56.
            switch(index % 5)
            {
            case 0:
                key = 73;
                break;

            case 1:
                key = 51;
                break;

            case 2:
                key = 56;
                break;

            case 3:
                key = 11;
                break;

            default:
                key = 56;
                break;
            }
            chars[index] = (char)(c ^ key);
        }

        strings[0] = (new String(chars)).intern();
        // The second string restarts the key cycle at index 0.
        s = "";
        chars = s.toCharArray();
        length = chars.length;
        for(int index = 0; index < length; index++)
        {
            char c = chars[index];
            int key;
            switch(index % 5)
            {
            case 0:
                key = 73;
                break;

            case 1:
                key = 51;
                break;

            case 2:
                key = 56;
                break;

            case 3:
                key = 11;
                break;

            default:
                key = 56;
                break;
            }
            chars[index] = (char)(c ^ key);
        }

        strings[1] = (new String(chars)).intern();
        actionStrings = strings;
    }
}
