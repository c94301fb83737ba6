/*
 * Declares a channel to a card terminal, picked by terminal name or by slot number, that exchanges
 * raw byte commands through transmit or control, reads the atr and closes the terminal.
 */
package tr.gov.norverix.bilgem.esya.common.remote;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public interface IRemoteCommandTransmitter {

    void createTransmitterByTerminalName(String terminalName) throws ESYAException;

    void createTransmitterBySlotId(int aSlotNo) throws ESYAException;

    byte[] transmit(byte[] acommand) throws ESYAException;

    byte[] control(byte[] bCommand) throws ESYAException;

    byte[] atr() throws ESYAException;

    void closeCardTerminal();

    int getCommandBufferSize();
}
