/* Stand-in for the maker's relational data of a prepared query (not in this tree): the column names and rows a data engine query gave. */
package com.jinfonet.dataservice.relational;

public interface IRelationData
{
	public String[] getColumnNames();

	public int getRowCount();

	/** The value of a column of a row, both counted from 0. */
	public Object getValue(int row, int column);
}
