/*
 * Stores connection settings given to a constructor and returns them through package-private
 * getters; there are no setters, so values change only through direct field access inside the
 * package.
 */
package jet.api;

import toolkit.db.DbTools;

/**
 * 连接到指数据库时需要设置的参数
 */
public class ConnectionInfo
{
	String	DEF_DATE_FORMAT;

	String	DEF_TIMESTAMP_FORMAT;

	int	DEF_TIME_FORMAT;
	int	typeCode;

	String	sExtraNameChar;

	String	sQuoteChar;
	
	int	caseMode;

	String literalDateFormat;
	String literalTimeFormat;
	String literalTimestampFormat;

	boolean booleanOption;
	int limitOption ;
	int option;

	/**
	 * 构造函数,带默认值
	 * @param dateFormat - 日期格式
	 * @param timestampFormat - 时间戳格式
	 */
	public ConnectionInfo( String dateFormat, String timestampFormat )
	{
		// Only the two formats come from the caller. Time format, type code and case mode are 0;
		// the extra name and quote characters and the three literal formats are read from DbTools
		// statics at construction time; booleanOption is false, limitOption is 0 and option is 1.
		// DbTools.DEF_DATE_FORMAT fills literalDateFormat, not this object's DEF_DATE_FORMAT
		// field.
		this( dateFormat, timestampFormat, 0, 0, DbTools.sExtraNameChar,
				DbTools.sQuoteChar, 0, DbTools.DEF_DATE_FORMAT,
				DbTools.DEF_TIME_FORMAT, DbTools.DEF_TIMESTAMP_FORMAT,
				false, 0, 1 );
	}

	/**
	 * 构造函数
	 */
	public ConnectionInfo( String dateFormat, String timestampFormat,
			int timeFormat, int typeCode, String sExtraNameChar,
			String sQuoteChar, int caseMode, String literalDateFormat,
			String literalTimeFormat, String literalTimestampFormat,
			boolean booleanOption, int limitOption, int option )
	{
		// Each argument is stored unchanged, with no check for null.
		DEF_DATE_FORMAT = dateFormat;
		DEF_TIMESTAMP_FORMAT = timestampFormat;
		DEF_TIME_FORMAT = timeFormat;
		this.typeCode = typeCode;
		this.sExtraNameChar = sExtraNameChar;
		this.sQuoteChar = sQuoteChar;
		this.caseMode = caseMode;
		
		this.literalDateFormat = literalDateFormat;
		this.literalTimeFormat = literalTimeFormat;
		this.literalTimestampFormat = literalTimestampFormat;

		this.booleanOption = booleanOption;
		this.limitOption = limitOption;
		this.option = option;
	}

	/**
	 * 取得日期格式
	 * @return String
	 */
	String getDefDateFormat()
	{
		return this.DEF_DATE_FORMAT;
	}

	/**
	 * 取得时间戳格式
	 * @return String
	 */
	String getDefTimestampFormat()
	{
		return this.DEF_TIMESTAMP_FORMAT;
	}

	/**
	 * 取得时间格式
	 * @return int
	 */
	int getDefTimeFormat()
	{
		return this.DEF_TIME_FORMAT;
	}

	String getLiteralDateFormat()
	{
		return this.literalDateFormat;
	}

	String getLiteralTimeFormat()
	{
		return this.literalTimeFormat;
	}

	String getLiteralTimestampFormat()
	{
		return this.literalTimestampFormat;
	}

	int getTypeCode()
	{
		return this.typeCode;
	}

	String getExtraNameChar()
	{
		return this.sExtraNameChar;
	}

	String getQuoteChar()
	{
		return this.sQuoteChar;
	}

	int getCaseMode()
	{
		return this.caseMode;
	}

	boolean isBooleanOption()
	{
		return this.booleanOption;
	}

	int getLimitOption()
	{
		return this.limitOption;
	}

	int getOption()
	{
		return this.option;
	}
	
}
