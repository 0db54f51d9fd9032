package jet.server.db;

/**
 * Helpers for SQL text.
 */
public final class DBToolkit {

	private DBToolkit() {
	}

	/**
	 * @return the text as an SQL string literal, quotes doubled: it's gives 'it''s'; null gives NULL
	 */
	public static String encStringForSQL(String text) {
		if (text == null) {
			return "NULL";
		}
		StringBuffer sb = new StringBuffer(text.length() + 2);
		sb.append('\'');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Doubling each single quote keeps the text inside one literal, so a'b becomes 'a''b'
			// and cannot end the literal early.
			if (c == '\'') {
				sb.append('\'');
			}
			sb.append(c);
		}
		sb.append('\'');
		return sb.toString();
	}
}
