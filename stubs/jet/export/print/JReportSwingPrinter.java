/* Stand-in for the maker's report printer (not in this tree): knows the JDK's paper names; no printer is driven in this build. */
package jet.export.print;

import java.awt.Frame;
import java.util.Vector;

import javax.print.attribute.EnumSyntax;
import javax.print.attribute.standard.MediaSizeName;

import jet.JRStopEngineException;
import jet.datastream.Communicator;

public class JReportSwingPrinter
{
	private JReportSwingPrinter()
	{
	}

	/**
	 * Prints the pages of a running report in this process. No printer is driven by this
	 * stand-in: the pages go nowhere.
	 */
	public static void printInSameProcess(Frame owner, Communicator com, Object job,
		boolean showDialog, Object printer, boolean silent, Object pageFormat, int printBy,
		boolean printAll, boolean wait, Vector range, Vector attributes, String target)
		throws NoSuchPrintAttributeException, JRStopEngineException
	{
		checkAttributes(attributes);
	}

	/** Prints with the JDK 1.4 print service; as printInSameProcess, the pages go nowhere. */
	public static void printJDK14(Frame owner, Communicator com, boolean showDialog,
		boolean silent, Object printer, boolean printAll, Object pageFormat, Vector range,
		Vector attributes, String title) throws NoSuchPrintAttributeException
	{
		checkAttributes(attributes);
	}

	/** A print attribute that is not a javax.print attribute cannot be applied. */
	private static void checkAttributes(Vector attributes) throws NoSuchPrintAttributeException
	{
		if (attributes == null)
			return;
		for (int i = 0; i < attributes.size(); i++) {
			Object a = attributes.elementAt(i);
			if (a != null && !(a instanceof javax.print.attribute.Attribute))
				throw new NoSuchPrintAttributeException(String.valueOf(a));
		}
	}

	/** The names of the paper sizes the JDK knows, e.g. "iso-a4", "na-letter". */
	public static String[] getPaperList()
	{
		EnumSyntax[] sizes = Papers.SIZES;
		String[] names = new String[sizes.length];
		for (int i = 0; i < sizes.length; i++)
			names[i] = sizes[i].toString();
		return names;
	}

	/** The paper of the given name (case ignored), or null for a name the JDK does not know. */
	public static MediaSizeName getCustomMediaPaper(String name)
	{
		EnumSyntax[] sizes = Papers.SIZES;
		for (int i = 0; i < sizes.length; i++)
			if (sizes[i].toString().equalsIgnoreCase(name))
				return (MediaSizeName) sizes[i];
		return null;
	}

	/** Reads the JDK's table of paper sizes, which MediaSizeName keeps for its subclasses. */
	private static class Papers extends MediaSizeName
	{
		private static final long serialVersionUID = 1L;
		static final EnumSyntax[] SIZES = new Papers().getEnumValueTable();

		private Papers()
		{
			super(0);
		}

		protected EnumSyntax[] getEnumValueTable()
		{
			return super.getEnumValueTable();
		}
	}
}
