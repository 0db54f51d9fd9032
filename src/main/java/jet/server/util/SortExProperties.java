/*
 * A Properties subclass that writes its entries as key=value lines sorted by key, ignoring case,
 * and acts as its own comparator for MiniSort. backUpAndSave moves any existing file to a ".bak"
 * copy and then calls saveTo, which collects and sorts the keys and writes an optional header
 * comment, the entries and a trailing blank line.
 */
package jet.server.util;

import guitools.toolkit.JDebug;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.cs.ExProperties;

import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;

public class SortExProperties extends ExProperties implements SortCompareInterface{
	public SortExProperties(){
		super();
	}
	public SortExProperties(Properties defaults){
		super(defaults);
	}
	protected void saveTo(OutputStream out, String header){
		try{
			PrintWriter writer = null;
			// Uses the configured URL encoding when set and supported, else ISO-8859-1.
			if( CSUtil.getUrlEncoding() != null )
			{
				try{
					writer = new PrintWriter(new OutputStreamWriter( out, CSUtil.getUrlEncoding()));
				}catch(UnsupportedEncodingException e)
				{
					JDebug.WARNING(e);
				}
			}
			if( writer == null )
				writer = new PrintWriter(new OutputStreamWriter( out, "ISO-8859-1"));
			Enumeration eData = keys();
			if (header != null && header.length() != 0) {
				writeLine(writer, "# " + header);
			}
			// A null result means sorting failed; then only the header and blank line are written.
			Vector sort = sort(eData);
			if( sort != null )
			{
				for( int i=0;i<sort.size();i++)
				{
					String key = (String)sort.elementAt(i);
					String value = (String) get(key);
					// A trailing backslash would be read as a line continuation on reload, so a
					// space is appended to end the value.
					if( value.endsWith("\\") )
						value += " ";
					String strOut = key + "=" + value;
					writeLine(writer, strOut);
				}
			}
			 writeLine(writer, "");
			 writer.close();
			 // PrintWriter hides write errors, so checkError is tested; the unchecked wrapper lets
			 // backUpAndSave rethrow the cause as an IOException.
			 if (writer.checkError())
				 throw new UncheckedIOException(new IOException("Error writing properties"));
	  	 }catch(UnsupportedEncodingException e)
	  	 {
	  		 JDebug.WARNING(e);
	  	 }
	}
	protected void backUpAndSave(String fileName, String header) throws IOException {
			File fileTobak = new File(fileName );
			File fileTo = new File(fileName + ".bak" );
			OutputStream fileOut = null;
			// Any older backup is deleted first so the rename of the current file to ".bak" can
			// take its place.
			if (fileTobak.exists()) {
				 fileTo.delete();
				 fileTobak.renameTo(fileTo);
				 fileTo = new File(fileName + ".bak");
			}
			if (fileTo.exists()) {
				fileOut = new FileOutputStream(fileName);
			} else {
				fileOut = new BufferedOutputStream(new FileOutputStream(fileName));
			}
			try {
				saveTo(fileOut, header);
			} catch (UncheckedIOException e) {
				throw e.getCause();
			}
			if (!fileTo.exists()) {
				fileOut.close();
			}
	}
	
	/**
	 * Any failure while collecting or sorting yields null rather than a partial list.
	 */
	private Vector sort(Enumeration eData)
	{
		Vector v = new Vector();
		try{
			while( eData.hasMoreElements() )
			{
				String key = (String)eData.nextElement();
				v.addElement(key);
			}
			MiniSort.sort( v, this );
			return v;
		}catch( Exception e){
			return null;
		}
	}
	
	/**
	 * Swaps a pair only when both are Strings and the second compares greater than the first,
	 * ignoring case; the two methods that follow always return false.
	 */
	public boolean isExchangeSortOrder(Object o1, Object o2)
	{
		if (o1 instanceof String && o2 instanceof String) {
			String str1 = (String) o1;
			String str2 = (String) o2;
			if (CSUtil.compareIgnoreCase(str2, str1) > 0)
				return true;
			else
				return false;
		}
		return false;
	}
	public boolean isLessOrEqual(Object o1, Object o2) {
		return false;
	}
	public boolean isLargerOrEqual(Object o1, Object o2){
		return false;
	}
}
