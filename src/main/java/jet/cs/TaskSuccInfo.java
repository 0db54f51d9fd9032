package jet.cs;

/**
 *
 * 该类说明一个报表运行产生的各个版本的状况，包括如下类型：<BR>
 * <UL><LI>  VERSION_RST_FORMAT  rst版本 </LI>
 * <LI>  VERSION_HTML_FORMAT  html版本 </LI>
 * <LI>  VERSION_PDF_FORMAT  pdf版本 </LI>
 * <LI>  VERSION_TEXT_FORMAT  text版本 </LI>
 * <LI>  VERSION_PS_FORMAT  ps版本 </LI>
 * <LI>  VERSION_EXCEL_FORMAT  excel版本 </LI>
 * <LI>  VERSION_XML_FORMAT  xml版本 </LI>
 * <LI>  VERSION_RTF_FORMAT  rtf版本 </LI>
 * <LI>  VERSION_TIFF_FORMAT  tiff版本 </LI>
 * <LI>  VERSION_SVG_FORMAT  svg版本 </LI>
 * <LI>  VERSION_RSD_FORMAT  rsd版本 </LI>
 * <LI>  DISK_RST_FORMAT  rst磁盘 </LI>
 * <LI>  DISK_HTML_FORMAT  html磁盘 </LI>
 * <LI>  DISK_PDF_FORMAT  pdf磁盘 </LI>
 * <LI>  DISK_TEXT_FORMAT  text磁盘 </LI>
 * <LI>  DISK_PS_FORMAT  ps磁盘 </LI>
 * <LI>  DISK_EXCEL_FORMAT  excel磁盘 </LI>
 * <LI>  DISK_XML_FORMAT  xml磁盘 </LI>
 * <LI>  DISK_RTF_FORMAT  rtf磁盘 </LI>
 * <LI>  DISK_TIFF_FORMAT  tiff磁盘 </LI>
 * <LI>  DISK_SVG_FORMAT  svg磁盘 </LI>
 * <LI>  DISK_RSD_FORMAT  rsd磁盘 </LI>
 * <LI>  MAIL_FORMAT 邮件 </LI>
 * <LI>  FAX_FORMAT  fax传真 </LI>
 * <LI>  PRINTER_FORMAT  打印机 </LI>
 * <LI>  FTP_FORMAT  ftp </LI></UL>
 *
 */
public class TaskSuccInfo
{
	/**
	 * Codes run 1..LENGTH and each code maps to bit (code - 1) of a packed long, so LENGTH must
	 * stay at least the largest code, 27 for BURSTING_TASK.
	 */
	public static final int LENGTH = 27;
	//版本的int_code
	public static final int VERSION_RST_FORMAT = 1;
	public static final int VERSION_HTML_FORMAT = 2;
	public static final int VERSION_PDF_FORMAT = 3;
	public static final int VERSION_TEXT_FORMAT = 4;
	public static final int VERSION_PS_FORMAT = 5;
	public static final int VERSION_EXCEL_FORMAT = 6;
	public static final int VERSION_XML_FORMAT = 7;
	public static final int VERSION_RTF_FORMAT = 8;
	public static final int DISK_RST_FORMAT = 9;
	public static final int DISK_HTML_FORMAT = 10;
	public static final int DISK_PDF_FORMAT = 11;
	public static final int DISK_TEXT_FORMAT = 12;
	public static final int DISK_PS_FORMAT = 13;
	public static final int DISK_EXCEL_FORMAT = 14;
	public static final int DISK_XML_FORMAT = 15;
	public static final int DISK_RTF_FORMAT = 16;
	public static final int MAIL_FORMAT = 17;
	public static final int PRINTER_FORMAT = 18;
	public static final int VERSION_TIFF_FORMAT = 19;
	public static final int DISK_TIFF_FORMAT = 20;
	public static final int VERSION_SVG_FORMAT = 21;
	public static final int DISK_SVG_FORMAT = 22;
	public static final int FAX_FORMAT = 23;
	public static final int VERSION_RSD_FORMAT = 24;
	public static final int DISK_RSD_FORMAT = 25;
	public static final int FTP_FORMAT = 26;
	public static final int BURSTING_TASK = 27;

	/**
	 * Codes toVersionFailed treats as versions; FTP_FORMAT is included although it is not a
	 * VERSION_ constant.
	 */
	public static final int[] versionFormats = {
		VERSION_RST_FORMAT,
		VERSION_HTML_FORMAT,
		VERSION_PDF_FORMAT,
		VERSION_TEXT_FORMAT,
		VERSION_PS_FORMAT,
		VERSION_EXCEL_FORMAT,
		VERSION_XML_FORMAT,
		VERSION_RTF_FORMAT,
		VERSION_TIFF_FORMAT,
		VERSION_SVG_FORMAT,
		VERSION_RSD_FORMAT,
		FTP_FORMAT
	};

	/**
	 * Indexed by code - 1, so entries must follow the numeric order of the codes, not the order of
	 * the class comment; it holds 26 names, one fewer than LENGTH.
	 */
	public static final String[] formats = {
		"Version rst",
		"Version html",
		"Version pdf",
		"Version text",
		"Version ps",
		"Version excel",
		"Version xml",
		"Version rtf",
		"Disk rst",
		"Disk html",
		"Disk Pdf",
		"Disk text",
		"Disk ps",
		"Disk excel",
		"Disk xml",
		"Disk rtf",
		"Mail",
		"Printer",
		"Version tiff",
		"Disk tiff",
		"Version svg",
		"Disk svg",
		"Fax",
		"Version rsd",
		"Disk rsd",
		"FTP"
	};

	/**
	 * Slot 0 packs which formats are defined, slot 1 which succeeded; getSuccInfo hands out this
	 * array itself.
	 */
	private long[] bits = new long[2];

	private boolean[] defined = new boolean[LENGTH];
	private boolean[] succeeded = new boolean[LENGTH];

	public TaskSuccInfo()
	{
	}

	/**
	 * Restores state from the two packed masks, as returned earlier by getSuccInfo.
	 */
	public TaskSuccInfo( long definedBit, long succBit )
	{
		bits[0] = definedBit;
		bits[1] = succBit;
		readFromBit();
	}

	/**
	 * Repacks the boolean arrays first, so the returned masks reflect every setSucc call made so
	 * far.
	 */
	public long[] getSuccInfo()
	{
		writeToBit();
		return bits;
	}

	/**
	 * Marks the format as defined even when b is false, so a recorded failure is told apart from a
	 * format never run.
	 */
	public void setSucc( int format, boolean b )
	{
		if ( format < 1 || format > LENGTH )
		{
			throw new IllegalArgumentException( "Error format " + format );
		}

		defined[format - 1] = true;
		succeeded[format - 1] = b;
	}

	public boolean hasFormat( int format )
	{
		if ( format < 1 || format > LENGTH )
		{
			throw new IllegalArgumentException( "Error format " + format );
		}

		return defined[format - 1];
	}

	public boolean isSucc( int format )
	{
		if ( format < 1 || format > LENGTH )
		{
			throw new IllegalArgumentException( "Error format " + format );
		}

		return succeeded[format - 1];
	}

	public void writeToBit()
	{
		for ( int i = 1; i <= LENGTH; i++ )
		{
			// Every bit is rewritten, set or cleared, so stale bits from the constructor masks do
			// not survive.
			bits[0] = setBit( bits[0], i, defined[i - 1] );
			bits[1] = setBit( bits[1], i, succeeded[i - 1] );
		}
	}

	public void readFromBit()
	{
		for ( int i = 1; i <= LENGTH; i++ )
		{
			defined[i - 1] = getBit( bits[0], i );
			succeeded[i - 1] = getBit( bits[1], i );
		}
	}

	private long setBit( long org, int pos, boolean b )
	{
		pos--;

		// The shift is on an int, so only bits 0..31 are reachable; with LENGTH 27 the highest is
		// bit 26. Example: code 3 gives pos 2, rect 4.
		long rect = 1 << pos;

		if ( b )
		{
			return org | rect;
		}
		else
		{
			return org & ( ~rect );
		}
	}

	private boolean getBit( long org, int pos )
	{
		pos--;

		long rect = 1 << pos;

		if ( ( org & rect ) == 0 )
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * True as soon as any version format was defined but did not succeed; formats never defined do
	 * not count as failures.
	 */
	public boolean toVersionFailed()
	{
		boolean failed = false;
		for ( int i = 0; i < versionFormats.length; i++ )
		{
			if ( hasFormat(versionFormats[i]) && !isSucc(versionFormats[i]) )
			{
				failed = true;
				break;
			}
		}

		return failed;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer("TaskSuccInfo[");
		for ( int i = 1; i <= LENGTH; i++ )
		{
			buffer.append(formats(i));
			if ( i < LENGTH )
			{
				buffer.append(",");
			}
		}

		buffer.append("]");
		return buffer.toString();
	}

	private String formats( int i )
	{
		// formats has no name for every code (e.g. BURSTING_TASK), fall back to the code
		String formatName = i <= formats.length ? formats[i-1] : String.valueOf(i);
		return "format(" + formatName + ") Exist=" + hasFormat(i) + " succ=" + isSucc(i);	
	}
}
