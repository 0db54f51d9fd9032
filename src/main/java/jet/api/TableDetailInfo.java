package jet.api;

import java.util.Vector;

/**
 * The detail band of a table template: its fields (DisplayFieldInfo), its size and how the
 * details are laid out.
 */
public class TableDetailInfo extends TableHeaderFooterInfo
{
	boolean parallel;
	boolean tileDetail;
	boolean tileHorizontal;

	public TableDetailInfo(Vector displayInfos, boolean parallel, boolean tileDetail, boolean tileHorizontal)
	{
		// The layout flags are fixed at construction with no setters; the size comes from setSize.
		super(displayInfos);
		this.parallel = parallel;
		this.tileDetail = tileDetail;
		this.tileHorizontal = tileHorizontal;
	}

	public boolean isParallel()
	{
		return parallel;
	}

	public boolean isTileDetail()
	{
		return tileDetail;
	}

	public boolean isTileHorizontal()
	{
		return tileHorizontal;
	}
}
