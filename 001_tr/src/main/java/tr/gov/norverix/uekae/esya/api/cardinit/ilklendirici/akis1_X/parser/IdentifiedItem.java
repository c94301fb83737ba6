/*
 * Gives each named item a sequential id from a class-wide counter starting at 0, and bases
 * equality and hashing on that id together with the name.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.akis1_X.parser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.cardinit.util.HexConverter;

/**
 * 
 * General properties of a named item: a name and a unique id.
 * 
 */
class IdentifiedItem {
	protected static Logger log = LoggerFactory.getLogger(IdentifiedItem.class);

	protected long id;
	private static long nextId = 0;
	public String name;
	private static final String warningText = "".intern();

	public IdentifiedItem(String name) {
		super();
		int count = CodePacket.packetCount;
		id = nextId++;
		this.name = name;
		// When counting is enabled, each new item raises the shared CodePacket.packetCount by one.
		if (HexConverter.countingEnabled) {
			count++;
			CodePacket.packetCount = count;
		}
	}

	@Override
	public boolean equals(Object o) {
		try {
			IdentifiedItem adi = (IdentifiedItem) o;
			// The name is compared by reference, so strings with equal content that are different
			// objects do not match.
			return adi.id == id && (name == adi.name);
		} catch (Exception e) {
			log.warn(warningText, e);
			return false;
		}
	}

	@Override
	public int hashCode() {
		// ORs the low 32 bits of id with the name hash, e.g. id 5 and hash 2 give 7; a null name
		// throws here.
		return new Long(id).intValue() | name.hashCode();
	}
}
