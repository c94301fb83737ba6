/*
 * Holds lists of comment and code strings, while the static packetCount is shared by all packets
 * and raised by IdentifiedItem.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.akis1_X.parser;

import java.util.ArrayList;

public class CodePacket {

	public ArrayList<String> comments = new ArrayList<String>();
	public ArrayList<String> codes = new ArrayList<String>();
	public static int packetCount = 0;

}
