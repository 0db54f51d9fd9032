package jet.web.dhtml;

import java.io.Serializable;

import jet.datastream.DSChartPlatform;
import jet.datastream.JRObjectResult;

/**
 * The object a user clicked to open its detail report (for a chart, the point's values are not
 * needed by what reads it).
 */
public class ToDetailInfo implements Serializable {
	private JRObjectResult object;

	public ToDetailInfo(JRObjectResult object) {
		this.object = object;
	}

	public ToDetailInfo(DSChartPlatform chart, String categoryValue, String seriesValue) {
		// Keeps only the chart; the category and series values are dropped, so getObject returns
		// the chart.
		this(chart);
	}

	public JRObjectResult getObject() {
		return object;
	}
}
