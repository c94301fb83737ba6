/*
 * Maps a bit position to an AccessMode. Each subclass decides which positions are valid.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.amb;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.AccessMode;

public abstract class Amb {
	
	public abstract AccessMode getMode(int bitLoc);

}
