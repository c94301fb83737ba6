package norverix.akis.cif.commands;

import javax.smartcardio.CardChannel;

/**
 * The commands of an AKIS card reached through the given channel.
 */
public class AkisCommands extends AbstractAkisCommands {

    public AkisCommands(CardChannel channel) {
        super(channel);
    }
}
