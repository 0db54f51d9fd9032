package jet.server.servlets;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import jet.JSvrResource;
import jet.util.WildcardMatcher;

public class ServletUtil {
  // code base path string
  // May show up as a substring in codebase URL -- e.g. for HTML applet tag, or in servlet invocation
  public static final String CODEBASE_PATH = "/C-O-D-E-B-A-S-E";

  // tag and attribute/parameter names
  public static final String TAG_COOKIE           = "Cookie";

  // schedule tags
  public static final String TAG_ONCE_APM   = "jrs.once_apm";
  public static final String TAG_UPD_APM    = "jrs.upd_apm";
  public static final String TAG_BTW_APM1   = "jrs.btw_apm1";
  public static final String TAG_BTW_APM2   = "jrs.btw_apm2";

  public static final String TAG_SCH_DAYS   = "jrs.sch_days";
  public static final String TAG_SCH_WEEKS  = "jrs.sch_weeks";
  public static final String TAG_SCH_MONTH1 = "jrs.sch_months1";
  public static final String TAG_SCH_MONTH2 = "jrs.sch_months2";
  public static final String TAG_WHICH_WEEK = "jrs.which_week";
  public static final String TAG_WHICH_WEEKDAY = "jrs.which_weekday";

  public static final String TAG_BTW_H1 =    "jrs.btw_h1";
  public static final String TAG_BTW_M1 =    "jrs.btw_m1";

  public static final String TAG_WKD_0 = "jrs.wkd0";
  public static final String TAG_WKD_1 = "jrs.wkd1";
  public static final String TAG_WKD_2 = "jrs.wkd2";
  public static final String TAG_WKD_3 = "jrs.wkd3";
  public static final String TAG_WKD_4 = "jrs.wkd4";
  public static final String TAG_WKD_5 = "jrs.wkd5";
  public static final String TAG_WKD_6 = "jrs.wkd6";

  public static final String TAG_TO_RST =  "jrs.to_rst";
  public static final String TAG_TO_HTML  = "jrs.to_html";
  public static final String TAG_TO_PDF   = "jrs.to_pdf";
  public static final String TAG_TO_TEXT  = "jrs.to_text";
  public static final String TAG_TO_EXCEL = "jrs.to_excel";
  public static final String TAG_TO_PS    = "jrs.to_ps";
  public static final String TAG_TO_RTF = "jrs.to_rtf";
  public static final String TAG_TO_XML = "jrs.to_xml";

  // PDF compression flags
   public static final String TAG_PDF_COMPRESS_CHK = "jrs.pdf_compress_chk";
   public static final String TAG_PDF_COMPRESS_CHK_MAIL = "jrs.pdf_compress_chk_mail";

   // Make GIF transparent for mail
   public static final String TAG_PDF_GIF_TRANSPARENT_MAIL = "jrs.pdf_gif_trans_mail";

   //Make UDCHAR improve quality for mail
   public static final String TAG_CHAR_WIDTH_MAIL = "jrs.udch_wd_mail";
   public static final String TAG_CHAR_HEIGHT_MAIL = "jrs.udch_ht_mail";

   // Make PRINT_Mode DRAFT for mail
   public static final String TAG_PDF_PRINT_MODE_MAIL = "jrs.print_mode_mail";

   // Make Compress IMAGE for mail
   public static final String TAG_PDF_COMPRESS_IMAGE_MAIL = "jrs.compress_image_mail";
    // XML output modes
   public static final String TAG_XML_MULTI_FILES_MODE = "jrs.xml_multi_files_mode";
   public static final String TAG_ONLY_DATA_MODE ="jrs.only_data_mode";
   //Add headers and footers for xml and text file
   public static final String TAG_HASHEADFOOT_MAIL ="jrs.hasHeadFoot_mail";
   //Add top margin for text file
   public static final String TAG_TXT_COMPRESS_MAIL ="jrs.txt_compress_mail";

   public static final String TAG_PRINTER_TO_VER = "jrs.printer_tv";
   // return parameters for 'deployey' action
  public static final String DEPLOYEY_RETCODE = "rc";       // return code, of the servlet function call -- 'deployey'.
  public static final String DEPLOYEY_ERRMSG  = "em";       // error msg, if any
  public static final String DEPLOYEY_CATFILENAME = "cf";

  public static final String DEPLOYEY_FRMLFILENAME = "ff";
  public static final String DEPLOYEY_JCLSFILESNAME = "jcls";
  public static final String DEPLOYEY_RPTFILESNAME = "rpt";

  public static final String DEPLOYEY_FONTFILESNAME = "fnt";
  public static final String DEPLOYEY_STYLEGROUPFILESNAME = "stl";
  // token types of the applet tag template
  public static final int $text            = 0;
  public static final int $code            = 1;
  public static final int $archive         = 2;
  public static final int $codebase        = 3;
  public static final int $width           = 4;
  public static final int $height          = 5;
  public static final int $appletName      = 6;
  public static final int $altText         = 7;
  public static final int $tagParam        = 8;
  public static final int $attrParam       = 9;
  public static final int $noAppletSupport = 10;

  // other constants
  public final static Hashtable tokenType = new Hashtable();

  public final static Hashtable realPathTempHashtable = new Hashtable();

  // used for /jinfonet/ jsp's
  public final static String JSP_PREFIX = "/jinfonet/";

  static {
    tokenType.put("$code$", new Integer($code));
    tokenType.put("$archive$", new Integer($archive));
    tokenType.put("$codebase$", new Integer($codebase));
    tokenType.put("$width$", new Integer($width));
    tokenType.put("$height$", new Integer($height));
    tokenType.put("$appletName$", new Integer($appletName));
    tokenType.put("$altText$", new Integer($altText));
    tokenType.put("$tagParam$", new Integer($tagParam));
    tokenType.put("$attrParam$", new Integer($attrParam));
    tokenType.put("$noAppletSupport$", new Integer($noAppletSupport));
  }

  //------------------------------------------------------------------
  public static String _getCatAndRptNames(String reportKeyName, StringBuffer cat, StringBuffer rpt) {
    String r = null;
    // The part after the last '/' is the report name and the part before it is the catalog path.
    // For example "/a/b/r.cls" gives cat "/a/b" and rpt "/a/r.cls".
    int nPos = reportKeyName.lastIndexOf("/");
    // A key with no '/' has no catalog part, so the error message is returned and both buffers
    // stay untouched.
    if (nPos == -1)
      return JSvrResource.getMessage("SLT_ERR_68", reportKeyName);

    // One trailing '/' is dropped before splitting. For example "/a/b/" is treated as "/a/b".
    if (nPos == (reportKeyName.length()-1)) {
      reportKeyName = reportKeyName.substring(0, nPos); // removing the trailing "/"
      nPos = reportKeyName.lastIndexOf("/");
      if (nPos == -1)
        return JSvrResource.getMessage("SLT_ERR_68", reportKeyName);
    }
    // A key directly under the root, such as "/r.cls", gives cat "/" instead of an empty string.
    cat.append((nPos == 0) ? "/" : reportKeyName.substring(0, nPos)); // retain the beginning "/"
    // The report path is the catalog's parent directory, kept with its trailing '/', followed by
    // the report name.
    rpt.append(cat.substring(0, cat.toString().lastIndexOf("/")+1)).append(reportKeyName.substring(nPos+1));
    // The result is null on success. A non-null result is the error message.
    return r;
  }

  public static Hashtable testBeforeDeployFont(String dstPath, Vector fileNameVec) throws IOException {
    File baseDir = new File(dstPath);

    if (!baseDir.exists() || !baseDir.isDirectory())
      throw new IOException(JSvrResource.getMessage("SLT_ERR_15"));

    String tmpFileName = "test";
    int nIndex = 0;
    tmpFileName += Integer.toString(nIndex);

    // Probe names are tried as test0, test1, and so on until no entry in the directory matches, so
    // an existing file is never overwritten or deleted.
    String[] tmpTestNames = baseDir.list(new WildcardMatcher(tmpFileName, true, 2));
    while (tmpTestNames != null && tmpTestNames.length > 0) {
      tmpFileName = "test";
      tmpFileName += Integer.toString(++nIndex);
      tmpTestNames = baseDir.list(new WildcardMatcher(tmpFileName, true, 2));
    }


    File tmpDir = new File(baseDir, tmpFileName);

    // Writing and then deleting one character shows whether the target directory accepts new files
    // before any font is deployed.
    try {
      FileWriter w = new FileWriter(tmpDir);
      w.write('c');
      w.close();
      tmpDir.delete();
    } catch (IOException ioe) {
      throw new IOException(JSvrResource.getMessage("SLT_ERR_14"));
    }

    // The map is empty when no file names are given. Otherwise it holds one comma-separated status
    // list under the font key.
    Hashtable fileStatue = new Hashtable(1);
    if (fileNameVec != null)
      fileStatue.put(DEPLOYEY_FONTFILESNAME, buildFileStatusList(fileNameVec, baseDir));

    return fileStatue;
  }

  public static Hashtable testBeforeDeployStyleGroup(String dstPath, Vector fileNameVec) throws IOException {
    File baseDir = new File(dstPath);

    if (!baseDir.exists() || !baseDir.isDirectory())
      throw new IOException(JSvrResource.getMessage("SLT_ERR_15"));

    String tmpFileName = "test";
    int nIndex = 0;
    tmpFileName += Integer.toString(nIndex);

    // This uses the same free-name probe as the font check, so an existing entry is never touched.
    String[] tmpTestNames = baseDir.list(new WildcardMatcher(tmpFileName, true, 2));
    while (tmpTestNames != null && tmpTestNames.length > 0) {
      tmpFileName = "test";
      tmpFileName += Integer.toString(++nIndex);
      tmpTestNames = baseDir.list(new WildcardMatcher(tmpFileName, true, 2));
    }


    File tmpDir = new File(baseDir, tmpFileName);

    // This write probe fails with SLT_ERR_14 when the directory cannot take new files.
    try {
      FileWriter w = new FileWriter(tmpDir);
      w.write('c');
      w.close();
      tmpDir.delete();
    } catch (IOException ioe) {
      throw new IOException(JSvrResource.getMessage("SLT_ERR_14"));
    }

    Hashtable fileStatue = new Hashtable(1);
    if (fileNameVec != null)
      fileStatue.put(DEPLOYEY_STYLEGROUPFILESNAME, buildFileStatusList(fileNameVec, baseDir));

    return fileStatue;
  }

  private static String buildFileStatusList(Vector fileNameVec, File parentDir) {
    // A null vector yields an empty list.
    int l = (fileNameVec == null) ? 0 : fileNameVec.size();
    StringBuffer buf = new StringBuffer();
    for (int i=0; i<l; i++) {
      String tmpName = (String)fileNameVec.elementAt(i);
      File file = new File(parentDir, tmpName);
      String fileStatus = fileStatus(file);
      // Each entry is the file name followed directly by its two-character status code, with no
      // separator. For example "a.ttf11,b.ttf01".
      buf.append(tmpName + fileStatus);
      if (i<l-1) buf.append(",");
    }
    return buf.toString();
  }

  private static String fileStatus(File file) {
    // The code is "11" for an existing writable plain file, "10" for anything else that exists,
    // and "01" for a missing file.
    if (file.exists()) {
      if (file.isFile() && file.canWrite())
        return "11";
      else
        return "10";
    } else  {
      return "01";
    }
  }

  /**
   * The key used for a cached temporary file: its name without extension,
   * cut at the first '_'.
   *
   * @param tempFile The name of cached temporary file.
   * @return The key of temporary file
   */
  public static String getTempResultKey(String tempFile) {
    String key = tempFile;

    if(key != null) {
      // The extension is cut first, then everything from the first '_'. For example "abc_12.pdf"
      // gives "abc". Null is returned unchanged.
      int pos = key.lastIndexOf('.');

      if(pos >= 0) {
        key = key.substring(0, pos);
      }

      pos = key.indexOf('_');

      if(pos >= 0) {
        key = key.substring(0, pos);
      }
    }

    return(key);
  }

  /**
   * Groups codes by their first two characters. Each key maps to a list of the text at positions 3
   * to 5 for that language, with "" for a bare two-letter code. Every code must be at least two
   * characters long, and codes longer than two must have at least five.
   */
  public static Hashtable getCounLan(Vector gd1252_LanCodes){

    int i,j;
    String languageCode;
    String lanCode;

    Hashtable hashMultiLanco = new Hashtable();

    int size = gd1252_LanCodes.size();
    for(i=0; i<size;i++){
      Vector multilans = new Vector();
      lanCode = (String)gd1252_LanCodes.elementAt(i);
      languageCode = lanCode.substring(0, 2);

      // Only the first code seen for a language builds its list. Later codes with the same prefix
      // were already collected by the inner loop of that first pass.
      if (!hashMultiLanco.containsKey(languageCode)) {
        if (lanCode.length() == 2)
          multilans.add("");
        else
          multilans.add(lanCode.substring(3, 5));
      }

      // Scans only the codes after i, so every code with the same prefix lands in the first list
      // for that language.
      for (j = i+1; j < size; j++) {
        lanCode = (String)gd1252_LanCodes.elementAt(j);
        if (!hashMultiLanco.containsKey(lanCode.substring(0, 2))) {
          if (languageCode.equals(lanCode.substring(0, 2)))
            multilans.add(lanCode.length() == 2 ? "" : lanCode.substring(3, 5));
        }
      }

      if (!hashMultiLanco.containsKey(languageCode))
        hashMultiLanco.put(languageCode, multilans);
    }
    return hashMultiLanco;
  }

  /**
   * @brief
   * Save the content of a file stream to a local file. This is the
   * lowest level api for saving the file received from the client.
   * @param fIn
   * the input file stream
   * @param len
   * the number of bytes of the stream
   * @param srcFileName
   * the saved file name
   * @param dstPath
   * the destination directory to save the file
   * @exception IOException
   * throw it for I/O problems
   */
  public static void _saveFile(InputStream fIn, int len, String srcFileName, String dstPath)
          throws IOException {
    // A null path is rejected up front, because File cannot be built from it.
    if (dstPath==null)
      throw new IOException("The target is not a directory.");

    File baseDir = new File(dstPath);
    if (!baseDir.exists() || !baseDir.isDirectory())
      throw new IOException(JSvrResource.getMessage("SLT_ERR_9"));
    else {
      File dstFile = new File(new File(dstPath), srcFileName);

      // Canonical paths are compared so that a name containing ".." or a link cannot place the
      // file outside dstPath.
      if (!isWithinDir(baseDir, dstFile))
        throw new IOException(JSvrResource.getMessage("SLT_ERR_7", srcFileName));

      if (dstFile.exists())
        //  Fail on dstFile being
        //  i). a directory
        //  ii). an exiting but unwritable file.
        if (dstFile.isDirectory() || !dstFile.canWrite())
          throw new IOException(JSvrResource.getMessage("SLT_ERR_7", srcFileName));

      try {
        FileOutputStream fos       = new FileOutputStream(dstFile);
        // Exactly len bytes are read. readFully throws if the stream ends sooner, and that is
        // reported as SLT_ERR_8.
        byte[]           contBuf   = new byte[len];
        DataInputStream  tmpFin    = new DataInputStream(fIn);
        tmpFin.readFully(contBuf);
        fos.write(contBuf, 0, len);
        fos.close();
      } catch (IOException ex) {
        throw new IOException(JSvrResource.getMessage("SLT_ERR_8", new String[]{srcFileName, ex.getMessage()}));
      }
    }
  }


  private static boolean isWithinDir(File dir, File file) throws IOException {
    String dirPath = dir.getCanonicalPath();
    // The separator is added so that a sibling such as "/data2" does not count as inside "/data".
    if (!dirPath.endsWith(File.separator))
      dirPath += File.separator;
    return file.getCanonicalPath().startsWith(dirPath);
  }

  /**
   * Encode a string using algorithm specified in web standards.
   * Turn into escape format any characters in the string that are
   * not allowed in a URL.
   *
   * @param s The string to be encoded
   * @param legalChars Characters that are kept as they are
   * @return The encoded string
   *
   */
  public static String escape(String s, String legalChars) {
    int strLen = s.length();
    StringBuffer buf = new StringBuffer(strLen);
    int i;
    char c;
    for (i=0; i<strLen; i++) {
      c = s.charAt(i);
      // ASCII letters and digits are always kept. Any other character is written as '%' and two
      // upper-case hex digits taken from its low eight bits. For example ' ' becomes "%20".
      if(( (c>='A')&&(c<='Z') ) || ( (c>='a')&&(c<='z') ) || ( (c>='0')&&(c<='9') ) || legalChars.indexOf(c)>=0){
        buf.append(c);
      } else {
        buf.append('%');
        int i1 = (c&0xF0)>>>4;
        buf.append((char)(i1<10 ? i1+'0' : i1-10+'A'));
        i1 = c&0xF;
        buf.append((char)(i1<10 ? i1+'0' : i1-10+'A'));
      }
    }
    // The original string is returned when nothing was escaped, because the output length then
    // equals the input length.
    if (buf.length() == strLen)
      return s;
    return buf.toString();
  }


} // ServletUtil
