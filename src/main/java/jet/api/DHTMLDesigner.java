package jet.api;

import jet.jetc.ReadFailureException;
import jet.universe.exception.UniverseFileException;

/**
 * The Designer the DHTML viewer edits report sets with (see DHTMLService.getDesigner).
 */
public class DHTMLDesigner extends Designer
{
	public DHTMLDesigner(String path, String fileName, DesignerUserInfo info) throws ReadFailureException, UniverseFileException
	{
		// Adds nothing to Designer; its read and universe errors pass through unchanged.
		super(path, fileName, info);
	}
}
