package jet.server.db.security2;

/**
 * Holds one row of the groups table; builtin and type are copied straight to and from their
 * columns.
 */
public class GroupRecord {
	private String name;

	private boolean builtin;

	private String description;

	private int type;

	public GroupRecord() {
	}

	public GroupRecord(String name, boolean builtin, String description,
			int type) {

		this.name = name;
		this.builtin = builtin;
		this.description = description;
		this.type = type;

	}

	public boolean isBuiltin() {
		return this.builtin;
	}

	public String getName() {
		return this.name;
	}

	public void setBuiltin(boolean builtin) {
		this.builtin = builtin;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            The type to set.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
