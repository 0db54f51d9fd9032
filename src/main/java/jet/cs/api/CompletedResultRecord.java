package jet.cs.api;

import java.io.Serializable;

/**
 * The result of publishing to one target: its type, status and detail text.
 */
public interface CompletedResultRecord extends Serializable
{
	public String getType();

	/**
	 * The outcome of publishing to this one target, as a code.
	 */
	public int getStatus();

	public String getDetail();
}
