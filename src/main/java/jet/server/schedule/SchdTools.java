/*
 * Static helpers for the scheduling server. They read execution and expiry times from task
 * property tables, create, copy and delete temporary and expired files, and hand out unique ids.
 * They also read and write the mail, fax, precision and other property files under
 * ReportEnv.binPath, edit text files in place, and turn launchable tasks into property tables and
 * a task script. The random generator, the id table with its last-call time, and the per-directory
 * monitor table are static state shared by every caller. The config-saving methods lock on
 * SchdTools.class so that two of them never write at the same time.
 */
package jet.server.schedule;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

import jet.ReportEnv;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.PrefixFilenameFilter;
import jet.export.mail.mailconfig;
import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;
import jet.server.schedule.jrtasks.JRTask;
import jet.server.schedule.jrtasks.PublishRptTask;
import jet.server.schedule.jrtasks.RunRptTaskRoot;
import jet.util.AsciiProperties;
import jet.util.TempFile;
import jet.util.WildcardMatcher;

public class SchdTools
{
	/**
	 * Seeded once from the clock at class load; getTempFilePrefix draws from it.
	 */
	static public Random random = new Random(System.currentTimeMillis());
	static public boolean dbg = true;
	
	/**
	 * Result life is given in seconds and read once at class load, so 3600 becomes 3,600,000 ms;
	 * the filter in deleteExpiredFiles reads the setting again instead of relying on this copy.
	 */
	static public long TIMEOUT = ServerEnv.getResultLife() * 1000L;
	static public String TEMP_FILE_PREF = "T_";
	static public String TEMP_FILE_SUFF = ".temp";
	static public String TEMP_PATH = "temp";
	static public String HTML_REF_PREFIX = "html_ref_prefix";
	
    /*
     * Get the execution or expiry time fields from the task properties.
     */
    static public int[] getExeTime(Hashtable t)
    {
        // Reads the "jrs.exe_*" keys; see getTime for the layout of the array.
        return getTime(t, true);
    }
    
    static public int[] getExpireTime(Hashtable t)
    {
        // Reads the "jrs.exp_*" keys; see getTime for the layout of the array.
        return getTime(t, false);
    }
    
    /**
     * Returns {year, month, day, hour, minute, second}, each parsed by CSUtil.parseInt with a
     * fallback when the key is absent or unreadable. isExe picks the "jrs.exe_" keys over the
     * "jrs.exp_" keys.
     */
    static public int[] getTime(Hashtable t, boolean isExe)
    {
        int[] time = new int[6];
        time[0] = CSUtil.parseInt((String) t.get(isExe? "jrs.exe_year": "jrs.exp_year"), 0);
        // Month is shifted down by one, so "12" gives 11; a missing month falls back to 1 and so
        // also gives 0.
        time[1] = CSUtil.parseInt((String) t.get(isExe? "jrs.exe_month": "jrs.exp_month"), 1) - 1;
        time[2] = CSUtil.parseInt((String) t.get(isExe? "jrs.exe_day": "jrs.exp_day"), 0);
        time[3] = CSUtil.parseInt((String) t.get(isExe? "jrs.exe_hour": "jrs.exp_hour"), 0);
        time[4] = CSUtil.parseInt((String) t.get(isExe? "jrs.exe_min": "jrs.exp_min"), 0);
        time[5] = CSUtil.parseInt((String) t.get(isExe? "jrs.exe_sec": "jrs.exp_sec"), 0);
        
        return time;
    }
    
    /**
     * Returns only the bare name of the reserved file, or null when createTempFile could not make
     * one.
     */
    static public String getTempFileName(String path, String prefix, String suffix)
    {
    	File file = createTempFile(path, prefix, suffix);
    	if(file != null)
    		return file.getName();
    	else
    		return null;
    }

    /**
     * Returns a unique path in the given directory whose file has been created and then deleted
     * again, so the name is reserved but no file exists there; returns null when an IOException
     * occurs.
     */
    static public File createTempFile(String path, String prefix, String suffix)
    {
   	    File file = null;
   	    // The trailing separator is needed because TempFile receives the directory string as given
   	    // and the file name is joined to it.
   	    if(!path.endsWith(CSUtil.fileSep))
   	        path = path + CSUtil.fileSep;
   	    // A null prefix is replaced by an empty string before it reaches TempFile.
   	    TempFile tf = new TempFile(path, prefix == null? "": prefix, "temp", true);
   	    try {
   	        File f = new File(path);
   	        // mkdir creates only the last directory level, so the parent of path must already
   	        // exist.
   	        if(!f.exists()) f.mkdir();
   	    	file = tf.createTempFileWithExt(suffix);
   	    	// Only the freshly created name is kept; callers open or write the file themselves.
   	    	if(file.exists()) file.delete();
   	    } catch(IOException e) {
   	        ServiceLogger.logError(e);
   	    }
   	    return file;
    }

    /**
     * delete files with specified prefix in specified directory
     */
    public static void deleteFilesByPrefix(String dir, String prefix)
    {
        // Joins directory and prefix into one path so the single-argument overload can split them
        // again.
        if(!dir.endsWith(CSUtil.fileSep))
            dir += CSUtil.fileSep;
        
        SchdTools.deleteFilesByPrefix(dir + prefix);
    }

    /**
     * delete files with specified prefix in specified file path.
     */
    public static void deleteFilesByPrefix(String filePath)
    {
        try {
            String[] arrFiles = null;
            File fileTemp = null;
            // The directory is the parent of filePath. The pattern is the file name without its
            // extension plus "*", so "/out/rpt1.pdf" matches names such as "rpt1.pdf",
            // "rpt1_2.png" and also "rpt10.pdf".
            File fileDir = new File((new File(filePath)).getParent());
            if(fileDir.exists() && fileDir.isDirectory()) {
                arrFiles = fileDir.list(new jet.util.WildcardMatcher(CSUtil.getNameWithoutExt((new File(filePath)).getName()) + "*", false));
                for(int i = 0; i < arrFiles.length; i++) {
                    fileTemp = new File(fileDir, arrFiles[i]);
                    fileTemp.delete();
                }
            }
        } catch(Exception ex) {
            // Any exception, including one from a path with no parent directory, is logged, and
            // the remaining files are not deleted.
            ServiceLogger.logError(ex);
        }
    }

    static public void deleteFile(String prefix, String filename)
    {
        // Adds the separator so the directory and file name do not run together.
        if(!prefix.endsWith(CSUtil.fileSep))
            prefix += CSUtil.fileSep;
        deleteFile(prefix + filename);
    }

    static public void deleteFile(String filename)
    {
        // The name passes through stripParentRefs first; the boolean result of delete is not
        // checked.
        File file = new File(stripParentRefs(filename));
        file.delete();
    }
    
    /**
     * Drops each separator that is followed by two dots, together with those dots. With '/' as the
     * separator, "a/../b" becomes "a/b" and "a/..x" becomes "ax". A leading ".." with no separator
     * before it is kept. The bound i < length - 2 keeps the look-ahead at i + 2 inside the string.
     */
    static private String stripParentRefs(String path) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < path.length(); ++ i) {
            if (path.charAt(i) == File.separatorChar && i < path.length() - 2 
                    && path.charAt(i + 1) == '.' && path.charAt(i + 2) == '.')
            {
                i += 2;
            } else {
                sb.append(path.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Deletes the files directly inside the directory and then the directory itself. File.delete
     * refuses a directory that still has entries, so a non-empty subdirectory makes the final
     * delete fail without any error.
     */
    static public void deleteDir(String prefix)
    {
        deleteTempFiles(prefix);
        File file = new File(prefix);
        file.delete();
    }
    
    /**
     * Deletes every entry of the directory whatever its name, one level deep; subdirectories that
     * still have content stay in place.
     */
    static public void deleteTempFiles(String prefix)
    {
        File dir = new File(prefix);
        if(dir.exists()) {
            String[] files = dir.list();
            int size = files.length;
            
            String name = null;
            String pre = prefix;
            // A trailing separator is trimmed so that joining each entry name gives a single
            // separator.
            if(pre.endsWith(CSUtil.fileSep))
                pre = pre.substring(0, pre.length() - 1);
            
            for(int i = 0; i < size; i++) {
                name = files[i];
                name = name.toLowerCase();
                deleteFile(pre + CSUtil.fileSep + files[i]);
            }
        }
    }
    
    /**
     * Recursive version of deleteTempFiles. A plain file is deleted at once. For a directory, each
     * subdirectory is emptied depth-first before it is deleted, and other entries are deleted
     * directly. The last step always deletes prefix itself.
     */
    static public void deleteTempFilesWithSubFolders(String prefix) {
        File dir = new File(prefix);
        if(dir.exists()) {
            if(dir.isFile()) {
                dir.delete();
            } else {
                String[] files = dir.list();
                int size = files.length;
                String pre = prefix;
                if(pre.endsWith(CSUtil.fileSep))
                    pre = pre.substring(0, pre.length() - 1);
                for(int i = 0; i < size; i++) {
                    String file = pre + CSUtil.fileSep + files[i];
                    File vector = new File(file);
                    if(vector.exists() && vector.isDirectory()) {
                        // Recursing first empties the subdirectory, so the deleteFile call that
                        // follows can remove it.
                        deleteTempFilesWithSubFolders(file);
                    }
                    deleteFile(file);
                }
            }
        }
        deleteFile(prefix);
    }
    
    /*
     * Delete all non-class file that is "old" enough.
     */
    static public Vector deleteExpiredFiles(String prefix)    
    {
    	// Passes ".class" as the only excluded extension.
    	return deleteExpiredFiles(prefix, new String[] { ".class" });
    }
    
    /**
     * Deletes the regular files directly inside prefix that are older than the result life and
     * whose extension is not in suffixes, and returns their names. A null prefix or a missing
     * directory gives an empty Vector. Subdirectories are not searched.
     */
    static public Vector deleteExpiredFiles(String prefix, final String[] suffixes)    
    {
        Vector deletedNames = new Vector();
        if(prefix == null) return deletedNames;
    	File dir = new File(prefix);
    	if(dir != null && dir.exists()) {
       		// The local filter keeps its own copy of the suffixes and the timeout. A null suffixes
       		// array leaves the set empty, so no extension is exempt.
       		class ExpiredFileFilter implements FileFilter {
    	    	  HashSet allowed = null;
    	    	  long TIMEOUT = SchdTools.TIMEOUT;
    	    	  
    		      public ExpiredFileFilter(String[] suffixes) {
    		    	  allowed = new HashSet();
    		    	  if(suffixes != null) {
    		    		  int size = suffixes.length;
    		    		  for(int i = 0; i < size; i++) {
    		    			  allowed.add(suffixes[i]);
    		    		  }
    		    	  }
    		    	  // Reads result life again, so a change made since class load applies here
    		    	  // too.
    		    	  TIMEOUT = ServerEnv.getResultLife() * 1000L;
    		      }
    		      
    		      public boolean accept(File file) {
    		        // The age is the current time minus the last-modified time. With a result life
    		        // of 600 s, a file last modified 660 s ago gives 660000 > 600000 and is
    		        // accepted.
    		        return file.isFile() && !allowed.contains(CSUtil.getExtName(file.getName())) && (System.currentTimeMillis() - file.lastModified() > TIMEOUT);
    		      }
    	    };    	       		
	    	File[] files = dir.listFiles(new ExpiredFileFilter(suffixes));
	        int size = files.length;
	        for(int i = 0; i < size; i++) {
	        	files[i].delete();
	            deletedNames.add(files[i].getName());
	        }
	        files = null;
	        dir = null;
    	}
        return deletedNames;
    }
    
    /**
     * Returns the full printed stack trace as a string, or an empty string when t is null.
     */
    static public String getStackTraceString(Throwable t) {
    	StringWriter stringWriter = new StringWriter();
    	if(t != null) 
    		t.printStackTrace(new PrintWriter(stringWriter));
    	return stringWriter.toString(); 
    }
    
    static public String getTempFilePrefix() {
    	// Gives the decimal form of the absolute value of a random int.
    	return String.valueOf(Math.abs(random.nextInt()));
    }
    
    /**
     * Maps each Timestamp handed out recently to a counter of repeats within that same
     * millisecond.
     */
    static public Hashtable idTable = new Hashtable();
    /**
     * Time of the last getIdBase call; used to decide when the id table can be cleared.
     */
    static Date lastIdTime = new Date();
    
    /**
     * Returns the current Timestamp text. A second call in the same millisecond gets "-1"
     * appended, and a third gets "-2". It is synchronized because the counters and lastIdTime are
     * read and updated together.
     */
    static public synchronized String getIdBase() {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// If more than 1000 ms have passed since the previous call, none of the stored timestamps
		// can repeat, so the table is emptied. Calls that keep coming less than a second apart let
		// entries build up.
		if(now.getTime() - lastIdTime.getTime() > 1000)
			idTable.clear();
		lastIdTime = now;
		
		// Timestamp equality compares the millisecond and nanosecond values, so two timestamps
		// built from the same millisecond reading hit the same entry.
		Int id = (Int) idTable.get(now);
		if(id == null) {
			idTable.put(now, new Int(0));
		} else {
			id.value ++;
		}
		// On the first hit id is still null here, so no suffix is added; later hits append the
		// counter after it has been incremented.
		return now.toString() + (id == null? "": ("-" + id.value));
    }
    
    /**
     * Returns defaultValue when the key is absent. It also returns defaultValue when
     * CSUtil.parseInt throws, after logging the error.
     */
    public static int getIntValueOfKey(Hashtable prop, String key,
            int defaultValue)
    {
        int iRst = defaultValue;
        String value = (String) prop.get(key);
        if(value != null)
        {
            try
            {
                iRst = CSUtil.parseInt(value);
            }
            catch(Exception e)
            {
                ServiceLogger.logError(e, 3);
            }
        }
        return iRst;
    }

    // schedule keys written by getCronAtExpression, in output order
    private static final String[] scheduleKeys = new String[] { "jrs.launch_type", 
        "jrs.timezone", "jrs.exe_year", "jrs.exe_month", 
        "jrs.exe_day", "jrs.exe_hour", "jrs.exe_min", 
        "jrs.exe_sec", "jrs.cease_year", "jrs.cease_month", 
        "jrs.cease_day", "jrs.cease_hour", 
        "jrs.cease_min", "jrs.cease_sec", "jrs.is_after", 
        "jrs.is_before", "jrs.is_between", "jrs.hour", 
        "jrs.min", "jrs.is_pm", "jrs.hour2", "jrs.min2", 
        "jrs.is_pm2", "jrs.is_hourly", "jrs.hours", "jrs.at_min", 
        "jrs.is_minutely", "jrs.minutes", "jrs.days_id", 
        "jrs.is_weekday", "jrs.week", "jrs.weekdays", "jrs.is_day", 
        "jrs.month", "jrs.day", "jrs.weekday" };
    
    /**
     * Maps each directory path being created to its IntMonitor. It is guarded by its own lock, and
     * an entry is removed once no thread is using it.
     */
    private static Hashtable monitors = new Hashtable();
    /**
     * Counts the threads inside mkdirs for one path; it is only changed while the monitors lock is
     * held.
     */
    private static class IntMonitor {
        int count = 0;
        IntMonitor() {}
        
        void increment() {
            count++;
        }
        
        void decrement() {
            count--;
        }
        
        boolean isZero() {
            return count == 0;
        }
    }
    
    /**
     * Creates sDir and any missing parents. Threads that ask for the same path share one monitor,
     * so only one of them calls mkdir at a time and the others then find that the directory
     * exists. For example, two threads asking for "/a/b" both raise the count to 2, one creates
     * it, and the count falls back to 0 and the entry is dropped. Returns true if the directory
     * already existed or mkdir succeeded.
     */
    public static boolean mkdirs(String sDir) throws IOException{
        if(new File(sDir).exists()) return true;
        IntMonitor mon;
        synchronized(monitors) {
            if(!monitors.containsKey(sDir)) {
                mon = new IntMonitor();
            } else {
                mon = (IntMonitor)monitors.get(sDir);
            }
            mon.increment();
            // Needed for a new monitor; for an existing one it stores the same object again.
            monitors.put(sDir, mon);
        }
        boolean exist = true;
        synchronized(mon) {
            File f = new File(sDir);
            if(!f.exists()){
                File parent = f.getParentFile();
                if(!parent.exists()){
                    // Parents are created first under their canonical path, which is a separate
                    // key with its own monitor. The parent's result is not checked; if the parent
                    // is missing, the mkdir below simply returns false.
                    mkdirs(parent.getCanonicalPath());
                }
                exist = f.mkdir();
            }
        }
        // Takes the map lock again so the decrement and the removal cannot overlap with another
        // thread's increment.
        synchronized(monitors) {
            mon.decrement();
            if(mon.isZero()) {
                monitors.remove(sDir);
            }
        }
        return exist;
    }
    
    /**
     * Writes mailconfig.properties under the class lock. It stores the AsciiProperties built from
     * ht, or, when AsciiProperties.create yields null, one filled from the current static
     * mailconfig fields, and returns what it stored.
     */
    public static AsciiProperties saveMailConfig(Properties ht) throws Exception{
        synchronized(SchdTools.class){
            File p = new File(ReportEnv.binPath + "mailconfig.properties");
            FileOutputStream fis = new FileOutputStream(p);
            // The output file is already opened and truncated at this point, before the content is
            // chosen.
            AsciiProperties asciiHT = AsciiProperties.create(ht);
            if (asciiHT == null) {
                asciiHT = new AsciiProperties();
                
                if (null != mailconfig.SMTPServerIP) asciiHT.put("smtp.server", mailconfig.SMTPServerIP);
                if (null != mailconfig.MyMailAddress) asciiHT.put("mailbox", mailconfig.MyMailAddress);
                
                asciiHT.put("smtp.server.port", String.valueOf(mailconfig.SMTPServerPort));
                asciiHT.put("default.format", String.valueOf(mailconfig.defaultIndex));
                asciiHT.put("compress.mail", String.valueOf(mailconfig.CompressMail));
                asciiHT.put(mailconfig.TAG_MAXMAILSIZE, String.valueOf(mailconfig.maxMailSize));
            }
            
            asciiHT.store(fis, null);
            fis.close();
            return asciiHT;
        }
    }
    
    /**
     * Copies the settings in asciiHT into the static mailconfig fields under the class lock;
     * nothing is written to disk. The server and mailbox are replaced only when present. Port,
     * format, compression and size are parsed with the current value as the fallback.
     */
    public static void setMailConfig(Properties asciiHT) throws Exception{
        synchronized(SchdTools.class)
        {    
            if (asciiHT != null) {
                String smtp = asciiHT.getProperty("smtp.server");
                if (smtp != null) mailconfig.SMTPServerIP = smtp;
                String mailbox = asciiHT.getProperty("mailbox");
                if (mailbox != null) mailconfig.MyMailAddress = mailbox;
                
                mailconfig.SMTPServerPort = CSUtil.parseInt(asciiHT.getProperty("smtp.server.port"), mailconfig.SMTPServerPort);
                // The stored value is an index; getTrueFormat turns it into the format kept in
                // DefaultFormat, with defaultIndex used when the entry is missing.
                mailconfig.DefaultFormat = mailconfig.getTrueFormat(
                            CSUtil.parseInt(asciiHT.getProperty("default.format"), mailconfig.defaultIndex));
                mailconfig.CompressMail = CSUtil.getBoolean(asciiHT.getProperty("compress.mail"), mailconfig.CompressMail);
                mailconfig.maxMailSize = CSUtil.parseInt(asciiHT.getProperty(mailconfig.TAG_MAXMAILSIZE), mailconfig.maxMailSize);
            }            
        }
    }
    
    /**
     * Reads mailconfig.properties without taking the class lock. When the file is absent,
     * saveMailConfig(null) creates it from the current mailconfig fields and returns those values.
     */
    public static Properties loadMailConfig() throws Exception{
        File p = new File(ReportEnv.binPath + "mailconfig.properties");
        AsciiProperties asciiHT = null;
        if(p.exists()){
            FileInputStream fis = new FileInputStream(p);
            asciiHT = new AsciiProperties();
            asciiHT.load(fis);
            fis.close();
        }else{
            asciiHT = saveMailConfig(null);
        }
        return asciiHT;
    }
    
    // copy file using byte stream; returns the error message, or null on success
    public static String copyFile(File srcFile, File desFile) {
        FileInputStream is = null;
        FileOutputStream os = null;
        String msg = null;
        try {
            is = new FileInputStream(srcFile);
            // FileOutputStream creates desFile or truncates an existing one before any byte is
            // copied.
            os = new FileOutputStream(desFile);
            
            // Copies in 128 KB blocks until read returns -1 at end of stream.
            byte[] buffer = new byte[128 * 1024];
            int length = -1;
            
            while((length = is.read(buffer)) >= 0) {
                os.write(buffer, 0, length);
            }
            
            is.close();
            os.close();
        } catch(Throwable t) {
            // On failure both streams that were opened are closed, and the exception message is
            // returned.
            msg = t.getMessage();
            ServiceLogger.logError(t);
            if(null != is) {
                try {
                    is.close();
                } catch(Throwable t1) {
                    ServiceLogger.logError(t1);
                }
            }
            
            if(null != os) {
                try {
                    os.close();
                } catch(Throwable t1) {
                    ServiceLogger.logError(t1);
                }
            }
        }
        
        return msg;
    }
    
    /**
     * Copies the files in srcDir whose names start with srcPrefix followed by "." or "_", and
     * gives each copy desPrefix in place of srcPrefix. With "r1" to "r9" and desDir "/out/",
     * "r1.pdf" becomes "/out/r9.pdf" and "r1_2.png" becomes "/out/r9_2.png". desDir is joined to
     * desPrefix as given, so it needs its own trailing separator.
     */
    public static void copyFilesByPrefix(String srcDir, String srcPrefix, String desDir, String desPrefix) throws Exception{
        String destPTemp = desDir + desPrefix;
        int prefixLen = srcPrefix.length();
        if(!srcDir.endsWith(File.separator)){
            srcDir = srcDir + File.separator;
        }
        try{
            File oFile = new File(srcDir);
            // Names that start with the prefix but continue with another character, such as
            // "r10.pdf", are not copied.
            String[] arrFiles = oFile.list(new PrefixFilenameFilter(srcPrefix + "."));
            int iCount = arrFiles.length;
            if(iCount > 0) {
                for(int i = 0;i < iCount;i++) {
                    String sTemp = destPTemp + arrFiles[i].substring(prefixLen);
                    File newFile = new File(sTemp);
                    File oFileTemp = new File(srcDir + arrFiles[i]);
                    // The message returned by copyFile is not examined, so one failed copy does
                    // not stop the rest.
                    copyFile(oFileTemp, newFile);
                }
            }
            arrFiles = oFile.list(new PrefixFilenameFilter(srcPrefix + "_"));
            iCount = arrFiles.length;
            if(iCount > 0) {
                for(int i = 0;i < iCount;i++) {
                    String sTemp = destPTemp + arrFiles[i].substring(prefixLen);
                    File newFile = new File(sTemp);
                    File oFileTemp = new File(srcDir + arrFiles[i]);
                    copyFile(oFileTemp, newFile);
                }
            }
        }catch(Exception e){
            // The stack trace is printed and the same exception is rethrown to the caller.
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Replaces every occurrence of oldStringToReplace by writing the result to fileName + ".new"
     * and then swapping that file in for the original. A missing file is left alone, and any
     * failure is only logged. Text is decoded and encoded with the platform default charset.
     */
    public static void replaceStringInFile(String fileName, String oldStringToReplace, String stringToReplaceWith) {
        FileInputStream fin = null;
        FileOutputStream fout = null;
        File iFile = new File(fileName);
        if(!iFile.exists()) return;
        try {
            File oFile = new File(fileName + ".new");
            fin = new FileInputStream(iFile);
            fout = new FileOutputStream(oFile);
            java.io.InputStreamReader reader = new java.io.InputStreamReader(fin);
            
            char[] buffer = new char[1024 * 4];
            StringBuffer str = new StringBuffer("");
            // when a chunk ends with the start of the search string, the rest of it still to be matched
            String replaceSuffix = "";
            int pos = 0;
            boolean needReplace = false;
            int oldT = oldStringToReplace.length();
            int length = 0;
            
            // Each chunk of 4096 characters is decoded with the platform charset and searched on its own. A
            // match split across two chunks is caught by holding back the chunk's tail. Example:
            // searching "abcd", a chunk ending "xab" writes "x", sets needReplace and leaves
            // replaceSuffix "cd". If the next chunk starts with "cd", the replacement is written
            // and those two characters are skipped.
            while((length = reader.read(buffer)) > 0) {
                str.setLength(0);
                String l = new String(buffer, 0, length);
                pos = 0;
                if(needReplace){
                    needReplace = false;
                    // The previous chunk ended with the start of a match; if this chunk begins
                    // with the rest, the replacement is written and pos skips past that rest.
                    if(l.startsWith(replaceSuffix)){
                        str = str.append(stringToReplaceWith);
                        pos = replaceSuffix.length();
                    }else{
                        // the held-back start of the search string was not completed, keep it
                        str = str.append(oldStringToReplace.substring(0, oldT - replaceSuffix.length()));
                    }
                }
                int nextpos = 0;
                boolean nextPart = true;
                while(nextPart) {
                    nextpos = l.indexOf(oldStringToReplace, pos);
                    if(nextpos == -1) {
                        // With no further match, the last oldT characters (or everything from pos,
                        // if fewer remain) are held back as a possible start of a match that
                        // continues in the next chunk.
                        if(l.length() - oldT > pos){
                            replaceSuffix = l.substring(l.length() - oldT);
                            str = str.append(l.substring(pos, l.length() - oldT));
                        }else{
                            replaceSuffix = l.substring(pos);
                        }
                        int lenSuffix = replaceSuffix.length();
                        // Tries the longest tail of the held-back text that equals a start of the
                        // search string first. Any text before that tail is written now.
                        for(int i = lenSuffix;i>0;i--){
                            if(oldStringToReplace.substring(0, i).equals(replaceSuffix.substring(lenSuffix - i))){
                                needReplace = true;
                                str = str.append(replaceSuffix.substring(0, lenSuffix - i));
                                replaceSuffix = oldStringToReplace.substring(i);
                                break;
                            }
                        }
                        if(!needReplace) {
                            str = str.append(replaceSuffix);
                        }
                        nextPart = false;
                    } else {
                        str = str.append(l.substring(pos, nextpos));
                        str = str.append(stringToReplaceWith);
                        pos = nextpos + oldT;
                        // A match that ends exactly at the end of the chunk stops the scan with
                        // nothing held back.
                        if(pos == l.length()){
                            nextPart = false;
                        }
                    }
                }
                byte[] b = str.toString().getBytes();
                fout.write(b, 0, b.length);
                
                java.util.Arrays.fill(buffer, (char) 0);
            }
            // the file ended inside a possible match, keep the held-back text
            if(needReplace)
                fout.write(oldStringToReplace.substring(0, oldT - replaceSuffix.length()).getBytes());
            
            fin.close();
            fout.close();
            // The original must be deleted before the rename can take its name. If either step
            // fails, the IOException is only logged and the ".new" file stays on disk.
            if(!iFile.delete() || !oFile.renameTo(iFile)) {
                throw new IOException("Cannot replace " + iFile + " with " + oFile);
            }
        } catch(Throwable t) {
            ServiceLogger.logError(t);
            if(null != fin) {
                try {
                    fin.close();
                } catch(Throwable t1) {
                    ServiceLogger.logError(t1);
                }
            }
            if(null != fout) {
                try {
                    fout.close();
                } catch(Throwable t1) {
                    ServiceLogger.logError(t1);
                }
            }
        }
    }
    
    /**
     * Builds a property table for a launchable task. It starts from a clone of the task's
     * properties and adds the task id and the type-specific entries. It sets next and last
     * execution times; when there is no last run (a value not above 0), the last time and last
     * status are set to empty strings. It also builds jrs.report_names from the report-sheet
     * flags.
     */
    public static Properties toProperties(TimeLaunchableObj time) {
        Properties p = (Properties)time.getTask().clone();
        if(p == null) return null;
        
        p.put("jrs.task_id", time.getTaskId());
        
        Properties logProps;
        if(time instanceof RepeatLaunchableObj) {
            RepeatLaunchableObj rlo = (RepeatLaunchableObj)time;
            logProps = rlo.toProperties(p);
            
            rlo.getGC().getTimeZone().getID();
            logProps.put("jrs.next_exe_time", String.valueOf(rlo.getExeTime()));
            if(rlo.getLastExeTime() > 0) {
                logProps.put("jrs.last_exe_time", String.valueOf(rlo.getLastExeTime()));
            } else {
                logProps.put("jrs.last_exe_time", "");
                logProps.put("jrs.last_exe_stat", "");
            }
        } else if(time instanceof TriggerLaunchableObj) {
            TriggerLaunchableObj rlo = (TriggerLaunchableObj)time;
            logProps = rlo.toProperties(p);
            
            logProps.put("jrs.next_exe_time", String.valueOf(rlo.getExeTime()));
        
            long lastExeTime = rlo.getLastExeTime();
            if(lastExeTime > 0) {
                logProps.put("jrs.last_exe_time", String.valueOf(lastExeTime));
            } else {
                logProps.put("jrs.last_exe_time", "");
                logProps.put("jrs.last_exe_stat", "");
            }
        } else {
            // Objects that are neither repeating nor trigger-based report no last run at all.
            logProps = time.toProperties(p);
            
            logProps.put("jrs.next_exe_time", String.valueOf(time.getExeTime()));
            logProps.put("jrs.last_exe_time", "");
            logProps.put("jrs.last_exe_stat", "");
        }
        
        // Each key "jrs.report_sheet$<name>" whose value CSUtil.getBoolean treats as true adds
        // <name> to the list. For example, flags A=true and B=false give "A". The order follows
        // the table's enumeration, not insertion.
        String prefix = "jrs.report_sheet$";
        Enumeration eu = logProps.keys();
        String s;
        String reportNames = "";
        while(eu.hasMoreElements()) {
        	s = (String) eu.nextElement();
            if(s.startsWith(prefix)) {
            	if(CSUtil.getBoolean((String) logProps.get(s))) {
            		s = s.substring(prefix.length());
            		reportNames += s + ",";
            	}
            }
        }
        // Removes the comma left after the last name; with no names the list stays empty.
        if(reportNames.endsWith(","))
        	reportNames = reportNames.substring(0, reportNames.length() - 1);
        
        logProps.put("jrs.report_names", reportNames);
        return logProps;
    }
    
    /**
     * Removes the Submit_Btn and jrs.cmd entries. It also drops jrs.notification_emails when
     * CSMail.parseMails returns null for its value. A null table is ignored.
     */
    public static void removeUnusedTaskProps(Properties props) {
    	if(props == null)
    		return;
    	props.remove("Submit_Btn");
    	props.remove("jrs.cmd");

    	Enumeration eu = props.keys();

    	Object sObj = null, vObj = null;
        while(eu.hasMoreElements()) {
            sObj = eu.nextElement();
            vObj = props.get(sObj);
            if(vObj == null) {
            	props.remove(sObj);
            } else if(vObj instanceof String) {
            	if(((String) vObj).length() == 0) {
        		}
            }
        }

        if(CSMail.parseMails((String) props.get("jrs.notification_emails")) == null)
        	props.remove("jrs.notification_emails");
    }
    
    /**
     * Strips the launch, time, repeat and weekday scheduling keys from the table, so that only the
     * other task settings remain; a null table is ignored.
     */
    public static void removeScheduleProps(Properties ht) {
		if (ht == null) {
			return;
		}
		
		ht.remove("jrs.launch_type");
		ht.remove("jrs.exe_year");
		ht.remove("jrs.exe_month");
		ht.remove("jrs.exe_day");
		ht.remove("jrs.exe_hour");
        ht.remove("jrs.exe_min");
        ht.remove("jrs.exe_sec");
        ht.remove("jrs.timezone");
		ht.remove("jrs.is_enabled"); 
		ht.remove("jrs.ileie");
		ht.remove("jrs.exe_date");
		ht.remove("jrs.at_min");
		ht.remove("jrs.cease_year");
		ht.remove("jrs.cease_month"); 
		ht.remove("jrs.cease_day");
		ht.remove("jrs.cease_hour"); 
		ht.remove("jrs.cease_min");
		ht.remove("jrs.day");
		ht.remove("jrs.days_id"); 
		ht.remove("jrs.hour");
		ht.remove("jrs.hours");
		ht.remove("jrs.hour2");
		ht.remove("jrs.is_after");
		ht.remove("jrs.is_before");
		ht.remove("jrs.is_between");
		ht.remove("jrs.is_day");
		ht.remove("jrs.is_hourly");
		ht.remove("jrs.is_minutely");
		ht.remove("jrs.is_pm");
		ht.remove("jrs.is_pm2");
		ht.remove("jrs.is_weekday");
		ht.remove("jrs.minutes");
		ht.remove("jrs.min");
		ht.remove("jrs.min2");
		ht.remove("jrs.month");
		ht.remove("jrs.week");
		ht.remove("jrs.weekday");
		ht.remove("jrs.weekdays"); 
		ht.remove("jrs.after_day");
		ht.remove("jrs.after_hour");
		ht.remove("jrs.after_minute"); 
		ht.remove("jrs.before_day");
		ht.remove("jrs.before_hour");
		ht.remove("jrs.before_minute");
		ht.remove("jrs.after_apm");
		ht.remove("jrs.before_apm");
		ht.remove("jrs.once_apm");
		ht.remove("jrs.upd_apm");
		ht.remove("jrs.btw_apm1");
		ht.remove("jrs.btw_apm2");
		ht.remove("jrs.sch_days");
		ht.remove("jrs.sch_weeks");
		ht.remove("jrs.sch_months1");
		ht.remove("jrs.sch_months2");
		ht.remove("jrs.which_week");
		ht.remove("jrs.which_weekday");  
		ht.remove("jrs.btw_h1");
		ht.remove("jrs.btw_m1");
		
		ht.remove("jrs.wkd0");
		ht.remove("jrs.wkd1");
		ht.remove("jrs.wkd2");
		ht.remove("jrs.wkd3");
		ht.remove("jrs.wkd4");
		ht.remove("jrs.wkd5");
		ht.remove("jrs.wkd6");
	}
    
	/**
	 * Writes one "key=value" line ending in CRLF for each scheduleKeys entry whose value is
	 * present and not blank, in array order. A null table gives null, and a table with none of the
	 * keys gives "". With launch type 1, jrs.launch_type "1" and jrs.exe_hour "9", the result is
	 * "jrs.launch_type=1\r\njrs.exe_hour=9\r\n".
	 */
	public static String getCronAtExpression(Properties ht, int launchType) {
		if (ht == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		int len = scheduleKeys.length;
		// launch type 1 only uses the first 8 keys
		if (1 == launchType) {
			// The first eight keys are jrs.launch_type, jrs.timezone and the six jrs.exe_* date
			// and time fields.
			len = 8;
		}
		for (int i = 0; i < len; i++) {
			String key = scheduleKeys[i];
			String value = ht.getProperty(key);
			if (value != null && value.trim().length() > 0) {
				sb.append(key).append("=").append(value).append("\r\n");
			}
		}
		return sb.toString();
	}
    
    /**
     * Fills in a default for each fax key that is absent, changing the caller's table or a new one
     * when ht is null. It then writes the table to faxconfig.properties under the class lock and
     * returns it. Keys that are present but empty are kept as they are.
     */
    public static Properties saveFaxConfig(Properties ht) throws Exception{
        synchronized(SchdTools.class){
            File p = new File(ReportEnv.binPath + "faxconfig.properties");
            FileOutputStream fis = new FileOutputStream(p);
            
            if (ht == null) ht = new Properties();
            if ((String)ht.get("dialing") == null) ht.put("dialing","0");
            if ((String)ht.get("flow_command") == null) ht.put("flow_command","0");
            if ((String)ht.get("flow_control") == null) ht.put("flow_control","0");
            if ((String)ht.get("max_retries") == null) ht.put("max_retries","3");
            if ((String)ht.get("modem_class") == null) ht.put("modem_class","0");
            if ((String)ht.get("time_out") == null) ht.put("time_out","60");
            if ((String)ht.get("init_string") == null) ht.put("init_string","");
            if ((String)ht.get("port") == null) ht.put("port","");
            if ((String)ht.get("via_fax_server") == null) ht.put("via_fax_server","false");
            if ((String)ht.get("server_ip") == null) ht.put("server_ip","");
            if ((String)ht.get("server_port") == null) ht.put("server_port","");
            if ((String)ht.get("user_id") == null) ht.put("user_id","");
            if ((String)ht.get("password") == null) ht.put("password","");
            if ((String)ht.get("user_name") == null) ht.put("user_name","");
            if ((String)ht.get("special_parameters") == null) ht.put("special_parameters","");
            
            ht.store(fis, null);
            fis.close();
            return ht;
        }
    }
    
    /**
     * Reads faxconfig.properties without the class lock. If the file is absent,
     * saveFaxConfig(null) writes one with default values and returns them.
     */
    public static Properties loadFaxConfig() throws Exception{
        File p = new File(ReportEnv.binPath + "faxconfig.properties");
        Properties ht = null;
        if(p.exists()){
            FileInputStream fis = new FileInputStream(p);
            ht = new Properties();
            ht.load(fis);
            fis.close();
        }else{
            ht = saveFaxConfig(null);
        }
        return ht;
    }
        /**
         * Loads precisionconfig.properties into the caller's table, so keys in the file replace
         * existing ones. A missing file leaves the table unchanged, and read errors are only
         * logged.
         */
        public static Properties loadPrecisionConfig(Properties ht){
        try{
            File p = new File(ReportEnv.binPath + "precisionconfig.properties");
            if(p.exists()){
                FileInputStream fis = new FileInputStream(p);
                ht.load(fis);
                fis.close();
            }
        }catch(Exception e){
            ServiceLogger.logError(e);
        }
        return ht;
    } 
        /**
         * Static synchronized methods lock SchdTools.class, the same lock used by the mail and fax
         * saves, so all these config writes are serialized against one another.
         */
        public static synchronized void savePrecisionConfig(Properties ht) throws Exception{
        File p = new File(ReportEnv.binPath + "precisionconfig.properties");
        FileOutputStream fis = new FileOutputStream(p);
        ht.store(fis, "The precision mapping(format=precisionLevel)");
        fis.close();
    }
    /**
     * Returns an empty Properties when the named file is not in binPath; reads do not take the
     * class lock.
     */
    public static Properties loadBinProperties(String fileName) throws Exception{
        Properties prop = new Properties();
        File f = new File(ReportEnv.binPath + fileName);
        FileInputStream fis = null;
        if(f.exists()){
            fis = new FileInputStream(f);
            prop.load(fis);
            fis.close();
        }
        return prop;
    }
    
    /**
     * Overwrites the named file in binPath with ht under the class lock.
     */
    public static synchronized void saveBinProperties(Properties ht, String fileName) throws Exception{
            File p = new File(ReportEnv.binPath + fileName);
            FileOutputStream fis = new FileOutputStream(p);
            ht.store(fis, null);
            fis.close();
    }
    
    /**
     * Builds the task script from the task's properties, leaving out runtime-only entries.
     */
    public static String getSortedScript(TimeLaunchableObj task) {
    	// A null result from toProperties is replaced by an empty table so the script still has
    	// its opening and closing tags.
    	Properties allProps = toProperties(task);
    	if(allProps == null)
    		allProps = new Properties();
    	// These runtime entries are removed before any section is built, so none of them can
    	// appear in the script.
    	allProps.remove("jrs.wait_run_time");
    	allProps.remove("jrs.remote_addr");
    	allProps.remove("jrs.request_url");
    	allProps.remove("jrs.param_file");
    	allProps.remove("jrs.uid");
    	allProps.remove("jrs.submit_time");
    	allProps.remove("jrs.next_exe_time");
    	allProps.remove("jrs.last_exe_stat");
    	allProps.remove("jrs.last_exe_time");
    	allProps.remove("jrs.is_successful");
    	allProps.remove("jrs.path");
    	allProps.remove("jrs.version_number");
    	allProps.remove("jrs.ext_qrybl_id");
    	StringBuffer sb = new StringBuffer();
    	
    	// The script begins with a line break, then "<task>" and a blank line; each section below
    	// is followed by a line break.
    	sb.append(CSUtil.LINE).append("<task>").append(CSUtil.LINE).append(CSUtil.LINE);
    	
		sb.append(JRTask.filterTaskScript(allProps, true)).append(CSUtil.LINE);
    	// Repeating tasks use their own set of schedule items; every other task uses the plain
    	// time-launchable items.
    	if(task instanceof RepeatLaunchableObj)
    		sb.append(RepeatLaunchableObj.filterRepeatLaunchableScriptItems(allProps, true)).append(CSUtil.LINE);
    	else
    		sb.append(TimeLaunchableObj.filterTimeLaunchableScriptItems(allProps, true)).append(CSUtil.LINE);
    	sb.append(RunRptTaskRoot.filterReportScript(allProps, true)).append(CSUtil.LINE);
    	sb.append(PublishRptTask.filterPublishScript(allProps, true)).append(CSUtil.LINE);
    	
    	// Remaining String-valued entries are appended as key=value lines in the table's
    	// enumeration order; values of other types are left out.
    	Enumeration eu = allProps.keys();
    	while(eu.hasMoreElements()) {
    		Object obj = eu.nextElement();
    		Object value = allProps.get(obj);
    		if(value == null) continue;
    		if(value instanceof String) {
    			String valueStr = (String) value;
    			sb.append((String) obj).append("=").append(valueStr).append(CSUtil.LINE);
    		}
    	}
    	
    	sb.append("</task>");
    	return sb.toString();
    }
}
