/*
 * Holds a sheet's name, description and display name. parseRptSheetStream reads these as
 * SheetName:, SheetDesc: and SheetDisplayName: lines in that order, skipping non-matching lines.
 * It adds one RptSheet for each complete triple and drops an unfinished one at end of stream.
 */
package jet.cs;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

public class RptSheet {
    private String name = null;
    private String desc = null;
    private String displayName = null;

    public RptSheet(String name, String desc, String displayName) {
	this.name = name;
	this.desc = desc;
	this.displayName = displayName;
    }

    public String getDesc() {
	return desc;
    }

    public String getName() {
	return name;
    }

    public String getDisplayName() {
	return displayName;
    }

    public static Vector parseRptSheetStream(BufferedReader reader ) throws IOException {
	String line = null;
	int part = 0; // 0:Name, 1:Desc, 2:DisplayName.
	String name = null;
	String desc = null;
	String displayName = null;
	Vector v = new Vector();

	// Nothing here sets state to 1, so every loop pass reads a new line.
	int state = 0;

	while(true) {
	    if (state == 0)
		line = reader.readLine();
	    else state = 0;
	    if (line == null) return v;
	    switch (part) {
	    case 0:
		int idx = line.indexOf("SheetName:");
		if (idx >= 0) {
		    name = line.substring( idx + "SheetName:".length() );
		    part++;
		}
		break;
	    case 1:
		idx = line.indexOf("SheetDesc:");
		if (idx >= 0) {
		    desc = line.substring( idx + "SheetDesc:".length() );
		    part++;
		}
		break;
	    case 2:
		idx = line.indexOf("SheetDisplayName:");
		if (idx >= 0) {
                    part = 0;
		    displayName =  line.substring( idx + "SheetDisplayName:".length() );
		    v.addElement(new RptSheet( name, desc, displayName ));
		}
		break;
	    }
	}

    }
}
