package jet.web.dhtml;

import java.io.Serializable;

import jet.datastream.DSChartPlatform;
import jet.datastream.JRObjectResult;

/**
 * The object a user clicked to open its detail report, with, for a chart, the category and series
 * values of the clicked point.
 */
public class ToDetailInfo implements Serializable {
	private JRObjectResult object;
	private String categoryValue;
	private String seriesValue;

	public ToDetailInfo(JRObjectResult object) {
		this.object = object;
	}

	public ToDetailInfo(DSChartPlatform chart, String categoryValue, String seriesValue) {
		this(chart);
		this.categoryValue = categoryValue;
		this.seriesValue = seriesValue;
	}

	public JRObjectResult getObject() {
		return object;
	}
}
