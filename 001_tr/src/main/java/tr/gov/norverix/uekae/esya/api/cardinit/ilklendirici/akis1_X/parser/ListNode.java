/*
 * A doubly linked list node with next and prev links and a sequential id from a static counter;
 * that id alone decides equality and hashing.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.akis1_X.parser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ListNode {
	protected static Logger log = LoggerFactory.getLogger(ListNode.class);
	private static long nextId = 0;
	ListNode next, prev;
	protected long id = nextId++;
	private static final String warningText = "".intern();

	public ListNode() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		try {
			ListNode ln = (ListNode) o;
			return ln.id == id;
		} catch (Exception e) {
			log.warn(warningText, e);
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Casting keeps only the low 32 bits of id.
		return (int) id;
	}

}
