package jet.server.jrc.resource.nls;

/**
 * A cursor over a text, for cutting it into tokens at a separator: findChar moves the cursor to
 * the next separator, extract gives the text between two places, advance steps over the
 * separator.
 */
public class NLSStringParser {
	/**
	 * Empty until setString, so getLength is 0 before any text is given.
	 */
	private String text = "";
	private int index = 0;

	/** Starts over on a new text. */
	public void setString(String text) {
		this.text = text;
		index = 0;
	}

	public int getLength() {
		return text.length();
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Moves the cursor to the next c from the cursor on, or to the end of the text.
	 * @return the new place of the cursor
	 */
	public int findChar(char c) {
		int found = text.indexOf(c, index);
		// With no separator left, the cursor goes to the end, so extract(start, getIndex()) takes
		// the rest of the text.
		index = found < 0 ? text.length() : found;
		return index;
	}

	/** @return the text from start up to end */
	public String extract(int start, int end) {
		return text.substring(start, end);
	}

	/** Steps the cursor one character on. */
	public void advance() {
		// At the end the cursor stays put, so a findChar and advance loop stops there.
		if (index < text.length())
			index++;
	}
}
