package norverix.akis.cif.commands;

import javax.smartcardio.CardChannel;

import norverix.akis.cif.dataStructures.Version;

/**
 * The commands of an AKIS card reached through the given channel.
 */
public class AkisCommands extends AbstractAkisCommands {

    public AkisCommands(CardChannel channel) {
        super(channel);
    }

    public AkisCommands(CardChannel channel, Version version) {
        super(channel, version);
    }
}
