/*
 * Builds text from a template by replacing marker occurrences with the decimal form of an index,
 * returning a new string while the stored template text stays unchanged.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.akis1_X;

class PatternTemplate {
	String text;
	private static final String marker = "".intern();

	public PatternTemplate(String text) {
		this.text = text;
	}

	public String fillPlaceholders(int index) {
		StringBuffer filledText = new StringBuffer(text);
		int offset = 0;
		do {
			offset = filledText.indexOf(marker, offset);
			if (offset >= 0) {
				// the placeholder occupies two characters
				filledText.replace(offset, offset + 2, "" + index);
				// Skipping past the inserted digits, e.g. two for index 12, keeps the next search
				// from starting inside the number just written.
				offset += ("" + index).length();
			}

		} while (offset >= 0);
		return filledText.toString();
	}

}
