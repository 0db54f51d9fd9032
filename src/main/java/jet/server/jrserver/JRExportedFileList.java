/*
 * Wraps a positional array of exported output paths, gives a typed getter for each slot, and turns
 * the non-null slots into an HTTP query string. Slots 0, 3, 4 and 5 hold single path strings,
 * while slots 1, 2, 6 and 7 hold Vectors of paths. toHttpQueryString sends only the bare file name
 * of each path, via File.getName, and writes the parameters in slot order.
 */
package jet.server.jrserver;

import java.io.File;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.server.api.ExportedFileList;

public class JRExportedFileList implements ExportedFileList {

	/**
	 * Needs at least eight elements, because toHttpQueryString reads indexes 0 to 7
	 * unconditionally; a shorter array throws ArrayIndexOutOfBoundsException and a null array
	 * throws NullPointerException.
	 */
	Object[] exportedFiles = null;
	
	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array show
	 * through every getter.
	 */
	public JRExportedFileList(Object[] files){
		this.exportedFiles=files;
	}
	
	public String getRSTFilename(){
		return (String)exportedFiles[0];
	}
	
	public Vector getHTMLFilenameList(){
		return (Vector)exportedFiles[1];
	}
	
	/**
	 * Slot 2 holds a Vector of PDF paths, the same shape as the HTML list in slot 1.
	 */
	public Vector getPDFFilename(){
		return (Vector)exportedFiles[2];
	}
	
	public String getTEXTFilename(){
		return (String)exportedFiles[3];
	}
	
	public String getExcelFilename(){
		return (String)exportedFiles[4];
	}
	
	public String getPSFilename(){
		return (String)exportedFiles[5];
	}
	
	public Vector getRTFFilenameList(){
		return (Vector)exportedFiles[6];
	}
	
	public Vector getXMLFilenameList(){
		return (Vector)exportedFiles[7];
	}

		
	public String toHttpQueryString(){
		StringBuffer buff = new StringBuffer();
		if (exportedFiles[0]!=null){
			// The directory part is dropped, so "/tmp/out/a.rst" is sent as "a.rst" under jrs.rst.
			CSUtil.appendQry("jrs.rst",(new File((String)exportedFiles[0])).getName(),buff);
		}
		if (exportedFiles[1]!=null){
			Vector v = (Vector)exportedFiles[1];
			if (v!=null){
				int s = v.size();
				// An empty Vector adds no jrs.html parameter at all.
				if (s>0){
					StringBuffer t = new StringBuffer();
					for (int i=0; i<s ;i++){
						String m = (String)v.elementAt(i);
						if (m!=null){
							// Each name is escaped and followed by "&", so ["/x/a.html", null,
							// "/x/b.html"] becomes esc(a.html)&esc(b.html)& with the null skipped;
							// the whole joined string is then passed as one value.
							t.append(CSUtil.replWithEsc((new File(m)).getName()));
							t.append("&");
						}
					}
					CSUtil.appendQry("jrs.html",t.toString(),buff);
				}
			}
		}
		// The PDF list follows the same join-and-escape steps as the HTML list.
		if (exportedFiles[2]!=null){
			Vector v = (Vector)exportedFiles[2];
			if (v!=null){
				int s = v.size();
				if (s>0){
					StringBuffer t = new StringBuffer();
					for (int i=0; i<s ;i++){
						String m = (String)v.elementAt(i);
						if (m!=null){
							t.append(CSUtil.replWithEsc((new File(m)).getName()));
							t.append("&");
						}
					}
					CSUtil.appendQry("jrs.pdf",t.toString(),buff);
				}
			}
		}
		if (exportedFiles[3]!=null){
			CSUtil.appendQry("jrs.text",(new File((String)exportedFiles[3])).getName(),buff);
		}
		if (exportedFiles[4]!=null){
			CSUtil.appendQry("jrs.excel",(new File((String)exportedFiles[4])).getName(),buff);
		}
		if (exportedFiles[5]!=null){
			CSUtil.appendQry("jrs.ps",(new File((String)exportedFiles[5])).getName(),buff);
		}
		// The RTF and XML lists below repeat the same pattern under jrs.rtf and jrs.xml.
		if (exportedFiles[6]!=null){
			Vector v = (Vector)exportedFiles[6];
			if (v!=null){
				int s = v.size();
				if (s>0){
					StringBuffer t = new StringBuffer();
					for (int i=0; i<s ;i++){
						String m = (String)v.elementAt(i);
						if (m!=null){
							t.append(CSUtil.replWithEsc((new File(m)).getName()));
							t.append("&");
						}
					}
					CSUtil.appendQry("jrs.rtf",t.toString(),buff);
				}
			}
		}
		if (exportedFiles[7]!=null){
			Vector v = (Vector)exportedFiles[7];
			if (v!=null){
				int s = v.size();
				if (s>0){
					StringBuffer t = new StringBuffer();
					for (int i=0; i<s ;i++){
						String m = (String)v.elementAt(i);
						if (m!=null){
							t.append(CSUtil.replWithEsc((new File(m)).getName()));
							t.append("&");
						}
					}
					CSUtil.appendQry("jrs.xml",t.toString(),buff);
				}
			}
		}
		// When every slot is null, nothing is appended and the result is an empty string.
		return buff.toString();
	}
}
