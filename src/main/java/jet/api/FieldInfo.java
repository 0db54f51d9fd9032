/*
 * Indexes the children of a cross-tab by position, so header and aggregate fields can be reached
 * through arrays instead of by scanning the child list. The constructor does all the work in two
 * passes over the same children. The first pass finds the largest depth or index of each kind,
 * which sets the array sizes. The second pass stores each child in its slot.
 */
package jet.api;

import java.util.Vector;

import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;

class FieldInfo {
	JetRptCTAggInfo[] aggInfos;
	JetRptCTAggField[][][] aggFields;
	JetRptCTHdDBField[] xHeaderDBFields;
	JetRptCTHdDBField[] dbFields;
	JetRptCTHdTextField[] xHeaderTextFields;
	JetRptCTHdTextField[] textFields;

	FieldInfo(JetRptCTCrossTab crossTab) {
		int aggCount = 0;
		int xHeaderCount = 0, yHeaderCount = 0, depth;
		Object obj;
		Vector vector = crossTab.getChildren();
		// first pass: find the array sizes from the children's depths and indexes
		for (int i = vector.size(); --i >= 0;) {
			// Only database header fields and aggregate infos set the array sizes here. Text
			// header fields and aggregate fields are only placed in the second pass.
			if ((obj = vector.elementAt(i)) instanceof JetRptCTHdDBField) {
				depth = ((JetRptCTHdDBField) obj).depth.get();
				if (((JetRptCTHdDBField) obj).isXheader.get())
					yHeaderCount = ((yHeaderCount < depth) ? depth
							: yHeaderCount);
				else
					xHeaderCount = ((xHeaderCount < depth) ? depth
							: xHeaderCount);
			} else if (obj instanceof JetRptCTAggInfo) {
				depth = ((JetRptCTAggInfo) obj).index.get();
				// Each count is the largest value seen: aggregate infos with index 0, 2 and 1 give
				// aggCount 2. An empty child list leaves every array empty.
				aggCount = ((aggCount < depth) ? depth : aggCount);
			}
		}
		aggInfos = new JetRptCTAggInfo[aggCount];
		aggFields = new JetRptCTAggField[xHeaderCount][yHeaderCount][aggCount];
		xHeaderDBFields = new JetRptCTHdDBField[xHeaderCount];
		dbFields = new JetRptCTHdDBField[yHeaderCount];
		xHeaderTextFields = new JetRptCTHdTextField[xHeaderCount];
		textFields = new JetRptCTHdTextField[yHeaderCount];
		// second pass: place every child at its position
		for (int i = vector.size(); --i >= 0;) {
			// Children are visited from last to first, so when two children share a slot, the one
			// earlier in the list is stored last and kept.
			if ((obj = vector.elementAt(i)) instanceof JetRptCTHdDBField) {
				depth = ((JetRptCTHdDBField) obj).depth.get();
				if (((JetRptCTHdDBField) obj).isXheader.get())
					xHeaderDBFields[depth] = (JetRptCTHdDBField) obj;
				else
					dbFields[depth] = (JetRptCTHdDBField) obj;
			} else if (obj instanceof JetRptCTHdTextField) {
				depth = ((JetRptCTHdTextField) obj).depth.get();
				if (((JetRptCTHdTextField) obj).isXheader.get())
					xHeaderTextFields[depth] = (JetRptCTHdTextField) obj;
				else
					textFields[depth] = (JetRptCTHdTextField) obj;
			} else if (obj instanceof JetRptCTAggInfo)
				aggInfos[((JetRptCTAggInfo) obj).index.get()] = (JetRptCTAggInfo) obj;
			else if (obj instanceof JetRptCTAggField) {
				// Aggregate fields add nothing to the counts, so their xdepth, ydepth and index
				// must fit the extents set in the first pass.
				aggFields[((JetRptCTAggField) obj).xdepth.get()][((JetRptCTAggField) obj).ydepth
						.get()][((JetRptCTAggField) obj).index.get()] = (JetRptCTAggField) obj;
			}
		}
	}

};
