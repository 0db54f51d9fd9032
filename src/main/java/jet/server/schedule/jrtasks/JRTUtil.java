/*
 * Resolves report and catalog paths for an owner, reads and writes parameter files, and opens
 * report engines to ask a report for its parameters, locales, style groups, boolean columns and
 * page security. Engines that serve parameter prompts are kept in the shared paramEngines table
 * under a generated ID. getReportInfo, getParamInfo, getParamInfoByValue and getAllParamInfos open
 * such an engine through createParamEngine and hand back its ID only when the report has
 * parameters; otherwise they exit it before returning. A returned ID lets later calls reuse that
 * engine until removeParamEngineById or removeExpiredEngine exits it. The remaining queries open a
 * short-lived engine, configure it, read one result and exit it.
 */
package jet.server.schedule.jrtasks;

import com.jinfonet.report.convert.ConverterFactory;

import guitools.toolkit.JDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringBufferInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.JCliResource;
import jet.ReportEnv;
import jet.bean.JREngine;
import jet.bean.ReportInfo;
import jet.cs.CSUtil;
import jet.formula.ParamDesc;
import jet.jetc.ReadFailureException;
import jet.server.ServerEnv;
import jet.server.api.RptServerException;
import jet.server.api.http.HttpUtil;
import jet.server.jrc.JRTaskManager;
import jet.server.jrc.resource.ResourceToolkit;
import jet.server.jrserver.JRParamInfo;
import jet.server.jrserver.JRReportSheetInfo;
import jet.server.jrserver.JRRptServer;
import jet.server.log.ServiceLogger;
import jet.server.schedule.JRServerEnv;
import jet.util.EngineTools;

public class JRTUtil {

    /**
     * Engines kept for later parameter calls, keyed by the ID built in createParamEngine: the
     * creation time in milliseconds, a dash, then the engine's own ID. An entry stays until
     * removeParamEngineById drops it, either when called directly or from removeExpiredEngine once
     * the entry is older than the server's result life.
     */
    private static Hashtable paramEngines = new Hashtable();

    /**
     * Asks the server environment for the owner's real path. If CSUtil.getStdName gives a non-null
     * standard form, that form is returned instead; otherwise the server's path is returned
     * unchanged.
     */
    public static String getRealPath(String owner, String path,
            JRServerEnv serverEnv) throws Exception {
        String realPath = serverEnv.getRealPath(owner, path);
        String stdName = CSUtil.getStdName(realPath);
        if (stdName != null) {
            realPath = stdName;
        }
        return realPath;
    }

    /**
     * Same as the three-argument form, except that pathType is passed on to serverEnv.getRealPath.
     */
    public static String getRealPath(String owner, String path, int pathType,
            JRServerEnv serverEnv) throws Exception {
        String realPath = serverEnv.getRealPath(owner, path, pathType);
        String stdName = CSUtil.getStdName(realPath);
        if (stdName != null) {
            realPath = stdName;
        }
        return realPath;
    }

    /**
     * get real directory.
     */
    public static String checkRealDir(String owner, String dirPath,
            JRServerEnv serverEnv) throws Exception {
        String realPath = null;
        // The server environment maps dirPath for this owner. A null result means it could not be
        // mapped, and that case is reported as CS_ERR_35 at the end.
        realPath = serverEnv.getRealPath(owner, dirPath);
        if (realPath != null) {
            File file = new File(realPath);
            String fullPath;
            // A path that does not exist fails with CS_ERR_34. An existing file is turned into its
            // parent directory, and an existing directory is used as it is.
            if (file.exists()) {
                // The canonical path resolves relative parts such as "..", so the parent is cut
                // from a resolved name and not from the raw input.
                fullPath = file.getCanonicalPath();
                if (!file.isDirectory()) {
                    // For a file, the text from its last separator onward is cut off, so
                    // /data/rpt/a.cls becomes /data/rpt. A canonical name without any separator
                    // fails with CS_ERR_33.
                    int pathSeper = fullPath.lastIndexOf(CSUtil.fileSep);
                    if (pathSeper < 0) {
                        throw new Exception(JCliResource.getMessage(
                                "CS_ERR_33", new String[] { realPath, dirPath }));
                    }
                    fullPath = fullPath.substring(0, pathSeper);
                }
            } else {
                throw new Exception(JCliResource.getMessage("CS_ERR_34",
                        new String[] { realPath, dirPath }));
            }
            // The result always ends in one separator, so callers can append a file name directly.
            // For example, /data/rpt becomes /data/rpt/.
            if (!fullPath.endsWith(CSUtil.fileSep)) {
                fullPath = fullPath + CSUtil.fileSep;
            }
            return fullPath;
        } else {
            throw new Exception(JCliResource.getMessage("CS_ERR_35", (Object) dirPath));
        }
    }

    /**
     * True when jrs.param_file is present and is not the word false, or when any String key starts
     * with jrs.param$. For example, jrs.param_file=true counts, and so does a key such as
     * jrs.param$Region. Keys of other types are passed over in the loop.
     */
    public static boolean hasParameter(Hashtable paramList) {
        String paramFile = (String) paramList.get("jrs.param_file");
        if (paramFile != null && !paramFile.trim().equalsIgnoreCase("false")) {
            return true;
        }
        String tmpS = "jrs.param$";
        int prefixlen = tmpS.length();
        for (Enumeration enumeration = paramList.keys(); enumeration
                .hasMoreElements();) {
            Object key = enumeration.nextElement();
            if (key instanceof String && ((String) key).startsWith(tmpS)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the trimmed jrs.param_file value as a file name. A missing entry gives null, and so
     * do the flag words true and false in any letter case. For example, " /tmp/p.txt " gives
     * "/tmp/p.txt".
     */
    public static String getParamFile(Hashtable paramList) {
        String paramFile = (String) paramList.get("jrs.param_file");
        if (paramFile != null) {
            paramFile = paramFile.trim();
            if (paramFile.equalsIgnoreCase("true")
                    || paramFile.equalsIgnoreCase("false")) {
                paramFile = null;
            }
        }
        return paramFile;
    }

    private static void parseParamLine(String line, Hashtable paramList) {
        // Splits on '=' and newline, so a key must contain no '='; the first token is the key and
        // the rest of the line after its '=' is the value, split on newlines and joined back with
        // newlines.
        StringTokenizer st = new StringTokenizer(line, "=\n");
        // Stays 0 when the key has no $, so a plain key fills slot 0 of its value list.
        int paramIndex = 0;
        String key = null;
        Object value = null;
        StringBuffer val = new StringBuffer();
        Vector vecValue = null;
        int continueIndex = 0;
        boolean firstValue = true;
        while (st.hasMoreTokens()) {
            if (key == null) { // the kind of keys
                key = st.nextToken();
                // The text after the last $ is the slot index and the text before it is the key.
                // For example, Region$2 gives key Region and slot 2.
                int index$ = key.lastIndexOf("$");
                if (index$ != -1) {
                    paramIndex = CSUtil.parseInt(key.substring(index$ + 1));
                    key = key.substring(0, index$);
                }
                // Several lines for the same key share one Vector. Their values therefore gather
                // by slot index, not in file order.
                if (paramList.containsKey(key)) {
                    value = paramList.get(key);
                    vecValue = (Vector) value;
                } else {
                    value = vecValue = new Vector(4);
                    paramList.put(key, vecValue);
                }
                continue;
            }
            // After the key, the delimiters switch to newline only, so an '=' inside a value is
            // kept. The switch also lasts for every later token of this line.
            String strValue = st.nextToken("\n"); // the kind of values
            // The key token stopped at '=', and '=' is no longer a delimiter, so the first value
            // token starts with that '='. It is removed here once. For example, Region$1=a=b gives
            // the value a=b.
            if (firstValue) {
                firstValue = false;
                if (strValue.startsWith("=")) {
                    strValue = strValue.substring(1);
                }
            }
            continueIndex = 0;
            // A trailing backslash marks a continued segment. One character is dropped, or two
            // when a space sits just before the backslash. Dropping two undoes the
            // space-and-backslash that createParamFile writes after a line that already ends in a
            // backslash.
            if (strValue.endsWith("\\")) {
                int index = strValue.indexOf(" ", strValue.length() - 2);
                if (index > -1) {
                    continueIndex = 2;
                } else {
                    continueIndex = 1;
                }
            }
            val.append(strValue.substring(0, strValue.length()
                    - continueIndex));
            // Segments are joined with a newline except after the last one, so a value written
            // across continued lines comes back with its line breaks.
            if (st.hasMoreTokens()) {
                val.append("\n");
            }
        }
        // A line holding only a key leaves val empty, so the slot gets an empty string rather than
        // staying null. An empty line gives no key and vecValue stays null, so it is skipped.
        if (vecValue == null) {
            return;
        }
        // The Vector grows to fit the slot, and the slots it skips stay null. For example, slots 0
        // and 3 give size 4 with nulls at 1 and 2, which getAnalysisParamValues later drops.
        if (paramIndex >= vecValue.size()) {
            vecValue.setSize(paramIndex + 1);
        }
        vecValue.set(paramIndex, val.toString());
    }

    public static Hashtable getAnalysisParamValues(File paramFile)
            throws IOException {
        // Reads a file written by createParamFile into a table that maps each parameter name to
        // its values in slot order. A file that does not exist gives null rather than an empty
        // table.
        Hashtable paramList = null; // all values of all parameters
        if (paramFile.exists()) {
            paramList = new Hashtable();

            FileInputStream inFile = new FileInputStream(paramFile);
            StringBuffer line = new StringBuffer(); // one line
            byte[] buf = new byte[256]; // set once line to 256 byte(current)
            int restLen = buf.length; // this is bufIndex parameter for read
            int readPos = 0; // point to current read position
            int read; // store currently read byte(s)

            // Each read fills the buffer from readPos onward. read is then turned into the count
            // of valid bytes counted from index 0.
            while ((read = inFile.read(buf, readPos, restLen)) != -1) {
                read += readPos;
                for (int i = 0; i < read; i++) {
                    // A newline ends a logical line unless the byte just before it is a backslash.
                    // In that case the line continues and its newline stays inside the text.
                    if (buf[i] == '\n') {
                        if (i == 0 || buf[i - 1] != '\\') {
                            // The bytes from readPos up to the newline are added to any text
                            // carried over from earlier reads, and the finished line is parsed.
                            // Bytes are decoded with the platform default charset, the same one
                            // getBytes uses in createParamFile.
                            line.append(new String(buf, readPos, i-readPos));
                            parseParamLine(line.toString(), paramList);
                            line.delete(0, line.length()); // clear buffer
                            readPos = i + 1; // start after the newline
                        }
                    }
                }
                int continueIndex = 0;
                // Bytes after the last line end of this buffer are kept in line and finished by a
                // later read.
                if (readPos < read) {
                    line.append(new String(buf, readPos, read - readPos));
                    // When the buffer ends in one or two backslashes, that many backslashes are
                    // copied to the start of the buffer. The next read then begins after them, so
                    // a newline that arrives first can still be seen as escaped.
                    if (buf[read - 1] == '\\') {
                        if (buf[read - 2] == '\\') {
                            continueIndex = 2;
                        } else {
                            continueIndex = 1;
                        }
                        for (int j = 0; j < continueIndex; j++) {
                            buf[j] = '\\';
                        }
                    }
                }
                // The next read fills the buffer after the carried backslashes, so the carried
                // count is added to read before the loop scans from index 0; the carried bytes are
                // seen again as buf[0..1] but were already appended to line.
                readPos = continueIndex; // carried-over backslashes stay at the buffer start
                restLen = buf.length - readPos;
            }
            inFile.close();
        }
        if (paramList == null) {
            return null;
        }
        // Each Vector is replaced by an ArrayList of its non-null values, which closes the gaps
        // left by missing slots. For example, values in slots 0 and 3 end up at positions 0 and 1.
        for (Enumeration e = paramList.keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            Vector vtPV = (Vector) paramList.get(key);
            ArrayList arrListPV = new ArrayList();
            int size = vtPV.size();
            for (int i = 0; i < size; i++) {
                if (vtPV.elementAt(i) != null) {
                    arrListPV.add(vtPV.elementAt(i));
                }
            }
            paramList.put(key, arrListPV);
        }
        return paramList;
    }

    /**
     * Writes each String-valued jrs.param$ entry as one name=value line, in the form
     * getAnalysisParamValues reads. It returns the file's canonical path. The result is null when
     * either argument is null or when writing fails; in that case the error is logged, not thrown.
     */
    public static String createParamFile(File paramFile, Hashtable paramList)
            throws Exception {
        if (paramFile == null || paramList == null) {
            return null;
        }
        String paramFileName = null;
        // This is a shallow copy of the table, so the jrs.param_file entry put at the end goes
        // into this copy only.
        paramList = (Hashtable) paramList.clone();
        try {
            int keyPrefixLen = "jrs.param$".length();
            FileOutputStream outFile = new FileOutputStream(paramFile);
            Object key;
            int tmp_i;
            for (Enumeration enumeration = paramList.keys(); enumeration
                    .hasMoreElements();) {
                key = enumeration.nextElement();
                String strParam = null;
                // Keys that are not Strings, keys without the jrs.param$ prefix, and entries whose
                // value is not a String are all skipped.
                if (!(key instanceof String)) {
                    continue;
                } else if (!((String) key)
                        .startsWith("jrs.param$")) {
                    continue;
                }
                Object value = paramList.get((String) key);
                if (value instanceof String) {
                    strParam = (String) value;
                } else {
                    continue;
                }
                // parseParamLine strips one trailing backslash from a segment. Doubling it here
                // lets a value such as abc\ come back as abc\ and not as abc.
                if (strParam.endsWith("\\")) {
                    strParam = strParam + "\\";
                }
                if (strParam != null) {
                    // The prefix is cut off, so jrs.param$Region$1 is written as Region$1, and
                    // parseParamLine later reads 1 as the slot.
                    String strKey = ((String) key).substring(keyPrefixLen);
                    // Each '=' inside the name is written as two backslashes followed by '='. The
                    // tokenizer also drops empty pieces, so a leading, trailing or doubled '=' in
                    // a name is lost.
                    StringTokenizer st = new StringTokenizer(strKey, "=");
                    strKey = "";
                    while (st.hasMoreTokens()) {
                        String temp = st.nextToken();
                        if (strKey.length() == 0) {
                            strKey = strKey + temp;
                        } else {
                            strKey = strKey + "\\\\=" + temp;
                        }
                    }
                    st = null;
                    BufferedReader reader = null;
                    StringBuffer newString = new StringBuffer();
                    tmp_i = 0;
                    // The value is split again with readLine, which accepts \n, \r and \r\n as
                    // line ends. Each break is then written as a backslash followed by a newline,
                    // so the reader keeps the whole value on one logical line.
                    reader = new BufferedReader(new StringReader(strParam));
                    while ((strParam = reader.readLine()) != null) {
                        int tmpLen = newString.length();
                        if (tmpLen == 0) {
                            newString.append(strParam);
                        } else {
                            // When the text so far ends in a backslash, a space is placed before
                            // the continuation backslash. For example, the lines x\ and y are
                            // written as "x\ \", a newline, then y; parseParamLine drops the space
                            // and backslash together.
                            if (newString.charAt(tmpLen - 1) == '\\') {
                                newString.append(' ');
                            }
                            newString.append('\\').append('\n').append(strParam);
                        }
                    }
                    strParam = newString.toString();
                    outFile.write((strKey + "=" + strParam + "\n").getBytes());
                }
            }
            outFile.close();
            // The path is taken only after the stream is closed. Any exception before this point
            // leaves paramFileName null, and the method returns null.
            paramFileName = paramFile.getCanonicalPath();
        } catch (Exception e) {
            ServiceLogger.logError(e);
        }
        if (paramFileName != null) {
            paramList.put("jrs.param_file", paramFileName);
        }
        return paramFileName;
    }

    // get report info.
    public static Object[] getReportInfo(String owner, String parameterPath,
            int parameterPathType, String reportPath, int reportPathType,
            JRServerEnv serverEnv, int isPrint) throws Exception {
        // Delegates with no request map and no engine ID, so buildReportInfo always opens a fresh
        // engine.
        return getReportInfo(owner, parameterPath, parameterPathType,
                reportPath, reportPathType, null, null, serverEnv, isPrint);
    }

    /**
     * Resolves the report path and the optional catalog path through their path types. It then
     * builds the info array and logs the inputs together with most of the array's slots.
     */
    public static Object[] getReportInfo(String owner, String parameterPath,
            int parameterPathType, String reportPath, int reportPathType,
            Hashtable paramMap, String paramEngineID,
            JRServerEnv serverEnv, int isPrint) throws Exception {
        ServiceLogger.logDebug(6600012, new Object[] { owner, reportPath,
                String.valueOf(reportPathType), parameterPath, String.valueOf(parameterPathType) },
                6);
        String realParamFile = null;
        // A null parameterPath leaves the catalog null. The engine then receives a null catalog
        // name unless the report ends in .clx.
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath,
                    parameterPathType, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, reportPathType,
                serverEnv);
        Object[] info = buildReportInfo(realParamFile, realRepFile, owner,
                paramMap, paramEngineID, isPrint);
        ServiceLogger.logDebug(6600013, new Object[] { info[1], info[2],
                info[3], info[4], info[5], info[6], info[7], info[8],
                info[11], owner, reportPath, String.valueOf(reportPathType),
                parameterPath, String.valueOf(parameterPathType),
                realRepFile, realParamFile },
                6);
        return info;
    }

    private static Object[] buildReportInfo(String realParamFile,
            String realRepFile, String owner, Hashtable paramMap,
            String paramEngineID, int isPrint) throws Exception {
        // A report stored in the previous schema is converted first, and the converted path is
        // used from here on. ConverterFactory.destroy is called right after the check.
        boolean isXml = ConverterFactory.getConverter().isPreviousReportSchema(
                realRepFile);
        ConverterFactory.destroy();
        if (isXml) {
            realRepFile = ResourceToolkit.convertingOldReport(realParamFile,
                    realRepFile);
        }

        JREngine engine = null;
        String engineID = "";
        boolean hasParam = false;
        // With a caller-supplied engine ID the cached engine is reused and always counts as having
        // parameters. An unknown ID opens a new engine instead.
        if (paramEngineID != null && paramEngineID.length() > 0
                && paramEngines.containsKey(paramEngineID)) {
            engineID = paramEngineID;
            engine = (JREngine) paramEngines.get(engineID);
            hasParam = true;
        } else {
            try {
                Object[] params = openParamEngine(realParamFile, realRepFile,
                        owner, paramMap, isPrint);
                engineID = (String) params[0];
                hasParam = ((Boolean) params[1]).booleanValue();
                engine = (JREngine) paramEngines.get(engineID);
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
                throw ex;
            }
        }

        // is_try_view in the request map turns on trial view. In that mode slots 1, 3 and 13 are
        // left null, and slot 11 asks the engine directly.
        boolean isTryView = false;
        if (paramMap != null && !paramMap.isEmpty()) {
            isTryView = CSUtil.getBoolean((String) paramMap
                    .get("is_try_view"), false);
        }

        // Slots: 0 engine ID if kept, 1 parameter descriptions, 2 group fields, 3 sort parameter,
        // 4 locales, 5 page security, 6 style group names, 7 whether RSD can be saved, 8 current
        // style group, 9 sheet infos, 10 data sources, 11 whether parameters exist, 12 current
        // sheet info, 13 parameter names for multi-sheet sets.
        Object[] info = new Object[14];
        // The ID is returned only when the engine is kept. Otherwise the engine is removed at the
        // end of this method and the caller receives null here.
        info[0] = hasParam ? engineID : null;
        int paramType = toParamMode(isPrint);
        // A kept engine hands back its own description list. An engine that is removed below has
        // its descriptions cloned first, so the caller's copies do not belong to an exited engine.
        info[1] = isTryView ? null
                : hasParam ? engine.getReportParams(paramType)
                        : cloneParamDescs(engine.getReportParams(paramType));

        info[2] = engine.getAvlGroupFields();
        info[3] = isTryView ? null : engine.getSortParameter();

        info[4] = engine.getAvailableLocales("");
        info[5] = new Boolean(engine.hasPageSecurity());
        info[6] = engine.getStyleGroupNames();
        info[7] = new Boolean(engine.canSaveRSD());
        info[8] = engine.getCurrStlGrpName();

        // Each sheet of the report set is paired with the parameters of its bursting recipient
        // query. A sheet without a bursting schema gets null.
        Vector vec = engine.getReportsOfReportSet();
        Vector vec2 = new Vector(vec.size());
        for (Enumeration e = vec.elements(); e.hasMoreElements();) {
            ReportInfo ri = (ReportInfo) e.nextElement();
            ParamDesc[] p = getBurstingParams(engine, ri);
            vec2.add(new JRReportSheetInfo(ri, p));
        }
        info[9] = vec2;
        info[10] = engine.getAllDataSource(2);
        // Outside trial view this is true only when slot 1 holds at least one description.
        info[11] = new Boolean(isTryView ? engine.hasReportParam(paramType)
                : (info[1] != null && ((Vector) info[1]).size() > 0));
        ReportInfo currentReport = engine.getCurrentReport();
        ParamDesc[] p = getBurstingParams(engine, currentReport);

        info[12] = new JRReportSheetInfo(currentReport, p);
        // Parameter names are filled only outside trial view and only when the report set has two
        // or more sheets. A single-sheet report therefore gets null here.
        info[13] = isTryView ? null : info[9] != null
                && ((Vector) info[9]).size() >= 2 ? engine
                .getReportParamNames(2) : null;
        // The engine is removed only after every slot has been read, because the later slots still
        // query it.
        if (hasParam != true) {
            removeParamEngineById(engineID);
        }
        return info;
    }

    /**
     * Reads the data source and query names from the sheet's bursting recipient schema and asks
     * the engine's tools for that query's parameters. A sheet with no bursting schema gives null.
     */
    private static ParamDesc[] getBurstingParams(JREngine engine,
            ReportInfo currentReport) throws Exception {
        ParamDesc[] p = null;
        if (currentReport.getBurstingSchema() != null) {
            String dsName = currentReport.getBurstingSchema()
                    .getBurstingRecipientSchema().getDatasourceName();
            String queryName = currentReport.getBurstingSchema()
                    .getBurstingRecipientSchema().getQueryName();
            p = engine.getEngineTools().getQueryParams(dsName, queryName);
        }
        return p;
    }

    /**
     * Clones each description into a new Vector. Null or empty input is returned unchanged, as the
     * same object.
     */
    private static Vector cloneParamDescs(Vector desc) {
        if (desc != null && !desc.isEmpty()) {
            Vector clones = new Vector();
            for (int i = 0; i < desc.size(); i++) {
                ParamDesc clone = (ParamDesc) ((ParamDesc) desc.elementAt(i))
                        .clone();
                clones.add(clone);
            }
            return clones;
        }
        return desc;
    }

    public static Object[] getReportInfo(String owner, String parameterPath,
            String reportPath, JRServerEnv serverEnv, int isPrint)
            throws Exception {
        // Delegates with no request map and no engine ID, so a fresh engine is always opened.
        return getReportInfo(owner, parameterPath, reportPath, null, null,
                serverEnv, isPrint);
    }

    /**
     * Works like the nine-argument getReportInfo, but resolves both paths without a path type.
     */
    public static Object[] getReportInfo(String owner, String parameterPath,
            String reportPath, Hashtable paramMap, String paramEngineID,
            JRServerEnv serverEnv, int isPrint) throws Exception {
        ServiceLogger.logDebug(6600014, new Object[] { owner, reportPath,
                parameterPath }, 6);

        String realParamFile = null;
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, serverEnv);
        Object[] info = buildReportInfo(realParamFile, realRepFile, owner,
                paramMap, paramEngineID, isPrint);
        ServiceLogger.logDebug(6600015, new Object[] { info[1], info[2],
                info[3], info[4], info[5], info[6], info[7], info[8],
                info[11], owner,  reportPath, parameterPath,
                realRepFile, realParamFile }, 6);
        return info;
    }

    /**
     * Returns {engine id or null, parameter list}. Like buildReportInfo, an ID that is not
     * cached opens a new engine instead of failing. Errors after the engine is open give null, and
     * that engine is not removed.
     */
    private static Object[] fetchParamInfo(String realParamFile,
            String realRepFile, String owner, String reportID,
            String paramGrpID, String paramEngineID, Hashtable paramMap, int isPrint)
            throws Exception {

        Object[] paras = new Object[2];
        JREngine engine = null;
        String engineID = "";
        boolean hasParam = false;
        boolean containParam = false;
        // An empty ID is treated the same as a null one: a fresh engine is opened.
        if (paramEngineID != null && paramEngineID.length() > 0) {
            containParam = paramEngines.containsKey(paramEngineID);
        }
        if (containParam) {
            engine = (JREngine) paramEngines.get(paramEngineID);
            hasParam = true;
            engineID = paramEngineID;
        } else {
            try {
                Object[] params = openParamEngine(realParamFile, realRepFile,
                        owner, paramMap, isPrint);
                engineID = (String) params[0];
                hasParam = ((Boolean) params[1]).booleanValue();
                engine = (JREngine) paramEngines.get(engineID);
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
                throw ex;
            }
        }
        try {
            paras[0] = hasParam ? engineID : null;
            // A kept engine with a report ID answers for that report and parameter group. Every
            // other case reads the full list for the print mode passed through toParamMode.
            if (hasParam && reportID != null) {
                paras[1] = engine.getReportParams(owner, reportID,
                        paramGrpID, false);
            } else {
                paras[1] = engine.getReportParams(toParamMode(isPrint));
            }
            // A throwaway engine is removed once its list has been read, so only an engine whose
            // ID was returned stays in the table.
            if (hasParam != true) {
                removeParamEngineById(engineID);
            }
        } catch (Exception ex) {
            ServiceLogger.logError(ex);
            return null;
        }
        return paras;
    }
    
    // modes 0, 1 and 2 are passed through, any other mode falls back to 2
    private static int toParamMode(int isPrint){
        int paramMode = 2;
        switch (isPrint) {
        case 0:
            paramMode = 0;
            break;
        case 1:
            paramMode = 1;
            break;
        case 2:
            paramMode = 2;
            break;
        default:
            break;
        }
        return paramMode;
    }

    /**
     * Key tails are meant to be data source names. The value is looked up under the full
     * "jrs.ds_prop" key.
     */
    private static Hashtable parseDsProps(Hashtable paramMap) throws Exception {
        // Results are keyed by data source name, each holding the Properties that
        // createParamEngine reads.
        Hashtable dsProps = new Hashtable();
        String key = "jrs.ds_prop";
        Enumeration en = paramMap.keys();
        while (en.hasMoreElements()) {
            String name = (String) en.nextElement();
            // A key such as jrs.ds_propSales gives the data source name Sales. Its value is passed
            // through HttpUtil.decodeEsc and then CSUtil.parseQuery.
            if (name.startsWith(key)) {
                String dsName = name.substring(key.length());
                dsProps.put(dsName, CSUtil.parseQuery(
                        HttpUtil.decodeEsc((String) paramMap.get(name))));
            }
        }
        return dsProps;
    }

    /**
     * Opens a parameter engine for the report without a sheet filter.
     */
    private static Object[] openParamEngine(String realParamFile,
            String realRepFile, String owner, Hashtable paramMap,
            int isPrint) throws Exception {
        // Passing null sheet names makes createParamEngine read parameters by isPrint.
        return createParamEngine(realParamFile, realRepFile, owner, paramMap,
                isPrint, null);
    }

    /**
     * Opens an engine for the report and registers it in paramEngines before anything else. It
     * then applies the catalog connection and per-data-source settings from the request map. It
     * returns {engine ID, Boolean whether any parameter is prompted or referred to}. The engine
     * stays registered even when it has no parameters, so callers must remove it.
     */
    private static Object[] createParamEngine(String realParamFile,
            String realRepFile, String owner, Hashtable paramMap,
            int isPrint, Vector sheetNames) throws Exception {
        Object[] report = new Object[2];
        boolean hasParam = false;
        int numParams = 0;
        JREngine paramEngine = new JREngine(ReportEnv.getuid(), ReportEnv
                .gp(), "ENGINE_KEY_PLACEHOLDER", false);
        // The ID starts with the creation time in milliseconds. removeExpiredEngine passes this ID
        // to CSUtil.parseLong to judge the engine's age.
        String engineID = "" + System.currentTimeMillis() + "-" + paramEngine.getID();
        report[0] = engineID;
        applyConnectionInfoProvider(paramEngine);
        
        paramEngines.put(engineID, paramEngine);
        // set report engine properties.
        paramEngine.setSingleThread(ServerEnv.getEngineSingleThread());
        paramEngine.setPriority(ServerEnv.getEnginePriority());
        paramEngine.setThrowException(true);

        paramEngine.setUserName(owner);
        // A .clx report gets no catalog. Every other report uses the resolved catalog path, which
        // may be null.
        if (!realRepFile.endsWith(".clx")) {
            paramEngine.setCatName(realParamFile);
        }

        paramEngine.setReportName(realRepFile);

        // Connection settings are applied only when the request map has entries. The catalog
        // connection is set even if some of the four jrs values are missing, in which case nulls
        // are passed.
        if (paramMap != null && paramMap.size() > 0) {
            String catalogJdbcUrl = (String) paramMap
                    .get("jrs.jdbc_url");
            String catalogDbUser = (String) paramMap
                    .get("jrs.db_user");
            String catalogDbPassWd = (String) paramMap
                    .get("jrs.db_pswd");
            String catalogJdbcDriver = (String) paramMap
                    .get("jrs.jdbc_driver");
            paramEngine.setConnection(catalogJdbcUrl, catalogDbUser,
                    catalogDbPassWd, catalogJdbcDriver);
            Hashtable paramDsMap = parseDsProps(paramMap);
            if (paramDsMap.size() > 0) {
                String dsName = null;
                String dsUser = null;
                String dsPswd = null;
                String dsJdbcDriver = null;
                String dsJdbcUrl = null;
                String dsJNDIDS = null;
                boolean useNewDSPswd = false;
                boolean use_user_info = true;
                for (Enumeration e = paramDsMap.keys(); e.hasMoreElements();) {
                    dsName = (String) e.nextElement();
                    Properties dsProp = (Properties) paramDsMap.get(dsName);

                    dsUser = dsProp.getProperty("jrs.ds_user");
                    dsPswd = dsProp.getProperty("jrs.ds_pswd");
                    useNewDSPswd = CSUtil.getBoolean(dsProp.getProperty(
                            "jrs.use_new_ds_pswd"), false);
                    if (useNewDSPswd) {
                        dsPswd = dsProp.getProperty("jrs.new_ds_pswd");
                    }

                    dsJNDIDS = dsProp.getProperty("jrs.jndi_datasource");
                    dsJdbcUrl = dsProp.getProperty("jrs._ds_url");
                    dsJdbcDriver = dsProp.getProperty("jrs._ds_driver");
                    // A data source named default is passed to the engine under the empty name.
                    if (dsName.equals("default")) {
                        dsName = "";
                    }
                    // With use_user_info set, the user and password stored for this catalog and
                    // data source, read through JREngine.getUserInfo, replace those taken from the
                    // request.
                    if (use_user_info) {
                        String[] dsInfo = JREngine.getUserInfo(realParamFile,
                                dsName);
                        dsUser = dsInfo[0];
                        dsPswd = dsInfo[1];
                    }
                    // A JNDI name takes precedence over a JDBC URL. With use_user_info set, a data
                    // source that has neither gets no connection of its own.
                    if (dsJNDIDS != null) {
                        paramEngine.setJNDIConnection(dsName, dsJNDIDS, dsUser,
                                dsPswd);
                    } else if (dsJdbcUrl != null) {
                        paramEngine.setConnection(dsName, dsJdbcUrl,
                                dsJdbcDriver, dsUser, dsPswd);
                    } else if (use_user_info == false) {
                        paramEngine.setConnection(dsName, dsUser, dsPswd);
                    }
                }
            }
        }
        Vector parameters;
        // A non-empty sheet list limits the parameter query to those sheets. Otherwise isPrint is
        // passed as it is, without toParamMode.
        if(sheetNames != null && ! sheetNames.isEmpty()) {
            parameters = paramEngine.getReportParams(sheetNames);
        } else {
            parameters = paramEngine.getReportParams(isPrint);
        }
        if (parameters != null && parameters.size() > 0) {
            numParams = parameters.size();
            ParamDesc paramDesc = null;
            for (int i = 0; i < numParams; i++) {
                paramDesc = (ParamDesc) parameters.elementAt(i);
                // The report counts as having parameters when any description has IsParameters or
                // isReferedBy true. The scan stops at the first such description.
                if (paramDesc.IsParameters() || paramDesc.isReferedBy()) {
                    hasParam = true;
                    break;
                }
            }
        }

        // Only when the report's own parameters give none are the bursting recipient queries of
        // the sheets checked, in the same way and stopping at the first hit.
        if (hasParam != true) {
            Enumeration reportsOfReportSet = paramEngine.getReportsOfReportSet()
                    .elements();
            while (reportsOfReportSet.hasMoreElements()) {
                ReportInfo current_report = (ReportInfo) reportsOfReportSet
                        .nextElement();
                ParamDesc[] p = getBurstingParams(paramEngine, current_report);
                if (p != null) {
                    for (int j = 0; j < p.length; j++) {
                        if (p[j].IsParameters() || p[j].isReferedBy()) {
                            hasParam = true;
                            break;
                        }
                    }
                    if (hasParam) {
                        break;
                    }
                }
            }
        }
        report[1] = new Boolean(hasParam);
        return report;
    }

    /**
     * Drops the engine from the table and exits it. A null, empty or unknown ID does nothing, and
     * an error on exit is logged rather than thrown.
     */
    public static void removeParamEngineById(String engineID) throws Exception {
        if (engineID == null || engineID.length() == 0) {
            return;
        }
        JREngine paramEngine = (JREngine) paramEngines.get(engineID);
        paramEngines.remove(engineID);
        try {
            if (paramEngine != null) {
                paramEngine.exit();
                paramEngine = null;
            }
        } catch (Throwable ef) {
            ServiceLogger.logError(ef);
        }
    }

    public static void removeExpiredEngine() throws Exception {
        // The result life is multiplied by 1000 to compare with the millisecond clock; for
        // example, 600 gives 600000.
        long resultLife = ServerEnv.getResultLife() * 1000L;
        Enumeration engineIDs = paramEngines.keys();
        while (engineIDs.hasMoreElements()) {
            String engineID = (String)engineIDs.nextElement();
            // The engine ID is passed to CSUtil.parseLong as the engine's creation time. Engines
            // whose age exceeds the result life are removed.
            long engineTime = CSUtil.parseLong(engineID);
            long now = System.currentTimeMillis();
            if ((now - engineTime) > resultLife) {
                removeParamEngineById(engineID);
            }
        }
    }

    /**
     * Resolves paths without a path type and returns fetchParamInfo's {engine ID or null,
     * parameter list}. The result is null when the parameter step failed. Failures in logging are
     * only warned about, so they cannot stop the call.
     */
    public static Object[] getParamInfo(String owner, String parameterPath,
            String reportPath, JRServerEnv serverEnv, String reportID,
            String paramGrpID, String paramEngineID, Hashtable paramMap, int isPrint)
            throws Exception {
        try {
            ServiceLogger.logDebug(6600014, new Object[] { owner, reportPath,
                    parameterPath }, 6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        String realParamFile = null;
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, serverEnv);
        Object[] info = fetchParamInfo(realParamFile, realRepFile, owner,
                reportID, paramGrpID, paramEngineID, paramMap, isPrint);
        try {
            ServiceLogger.logDebug(6600016, new Object[] { info, owner,
                    reportPath, parameterPath, realRepFile, realParamFile },
                    6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        return info;
    }

    /**
     * Same as the untyped getParamInfo, but both paths are resolved through their path types. The
     * first log call here is not wrapped, so an error in it reaches the caller.
     */
    public static Object[] getParamInfo(String owner, String parameterPath,
            int parameterPathType, String reportPath, int reportPathType,
            JRServerEnv serverEnv, String reportID, String paramGrpID,
            String paramEngineID, Hashtable paramMap, int isPrint) throws Exception {
        ServiceLogger.logDebug(6600012, new Object[] { owner, reportPath,
                String.valueOf(reportPathType), parameterPath, String.valueOf(parameterPathType) },
                6);
        String realParamFile = null;
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath,
                    parameterPathType, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, reportPathType,
                serverEnv);
        Object[] info = fetchParamInfo(realParamFile, realRepFile, owner,
                reportID, paramGrpID, paramEngineID, paramMap, isPrint);
        try {
            ServiceLogger.logDebug(6600017,
                    new Object[] { info, owner, reportPath, String.valueOf(reportPathType),
                            parameterPath, String.valueOf(parameterPathType), realRepFile,
                            realParamFile }, 6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        return info;
    }

    /**
     * Resolves paths without a path type and returns fetchParamValue's {engine ID or null, the
     * engine's answer to paramName taking paramValue}. The result is null when that step failed.
     */
    public static Object[] getParamInfoByValue(String owner,
            String parameterPath, String reportPath, JRServerEnv serverEnv,
            String paramName, String paramValue, String paramEngineID,
            Hashtable paramMap, int isPrint) throws Exception {
        try {
            ServiceLogger.logDebug(6600014, new Object[] { owner, reportPath,
                    parameterPath }, 6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        String realParamFile = null;
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, serverEnv);
        Object[] info = fetchParamValue(realParamFile, realRepFile, owner,
                paramName, paramValue, paramEngineID, paramMap, isPrint);
        try {
            ServiceLogger.logDebug(6600016, new Object[] { info, owner,
                    reportPath, parameterPath, realRepFile, realParamFile },
                    6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        return info;
    }

    /**
     * Same as the untyped getParamInfoByValue, but both paths are resolved through their path
     * types.
     */
    public static Object[] getParamInfoByValue(String owner,
            String parameterPath, int parameterPathType, String reportPath,
            int reportPathType, JRServerEnv serverEnv, String paramName,
            String paramValue, String paramEngineID, Hashtable paramMap, int isPrint)
            throws Exception {
        ServiceLogger.logDebug(6600012, new Object[] { owner, reportPath,
                String.valueOf(reportPathType), parameterPath, String.valueOf(parameterPathType) },
                6);
        String realParamFile = null;
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath,
                    parameterPathType, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, reportPathType,
                serverEnv);
        Object[] info = fetchParamValue(realParamFile, realRepFile, owner,
                paramName, paramValue, paramEngineID, paramMap, isPrint);
        try {
            ServiceLogger.logDebug(6600017,
                    new Object[] { info, owner, reportPath, String.valueOf(reportPathType),
                            parameterPath, String.valueOf(parameterPathType), realRepFile,
                            realParamFile }, 6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        return info;
    }

    /**
     * Returns the first sheet of the report set whose name equals reportID, or null. A null
     * reportID matches no sheet, because equals is called on the sheet name.
     */
    private static ReportInfo findReportInfo(JREngine paramEngine,
            String reportID) throws ReadFailureException {
        Vector reports = paramEngine.getReportsOfReportSet();
        for (int i = 0; i < reports.size(); i++) {
            ReportInfo ri = (ReportInfo) reports.get(i);
            if (ri.getRptName().equals(reportID)) {
                return ri;
            }
        }
        return null;
    }

    /**
     * Works only on a cached engine. For the named sheet it recomputes the bursting recipient
     * parameters after the value change and wraps each one in JRParamInfo. It returns null for a
     * null or unknown ID or for a sheet without bursting schema. Any other failure, including a
     * reportID that matches no sheet, is logged and rethrown as RptServerException.
     */
    public static Vector getParamInfoByValueForRecipient(String reportID,
            String paramName, String paramValue, String paramEngineID)
        throws RptServerException {
        JREngine paramEngine = null;
        if (paramEngineID != null) {
            paramEngine = (JREngine) paramEngines.get(paramEngineID);
        }
        if (paramEngineID != null && paramEngine != null) {
            ParamDesc[] params = null;
            try {
                ReportInfo ri = findReportInfo(paramEngine, reportID);
                params = getParamDescByValueForRecipient(ri, paramName,
                        paramValue, paramEngineID);
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
                throw new RptServerException(ex);
            }
            Vector p = null;
            if(params != null) {
                p = new Vector(params.length);
                for (int i = 0; i < params.length; i++) {
                    p.addElement(new JRParamInfo(params[i]));
                }
            }
            return p;
        }
        return null;
    }
    
    /**
     * Reads the parameters of the recipient query from the cached engine and applies the change
     * through EngineTools.ParamValueChanged. The result is null for a sheet with no bursting
     * schema or an empty ID. It is also null for an engine that is no longer cached, and that case
     * is logged as an error.
     */
    public static ParamDesc[] getParamDescByValueForRecipient(ReportInfo ri,
            String paramName, String paramValue, String paramEngineID)
            throws Exception {
        ParamDesc[] params = null;
        if (ri.getBurstingSchema() != null && paramEngineID != null
                && paramEngineID.length() > 0) {

            JREngine paramEngine = (JREngine) paramEngines.get(paramEngineID);
            String dsName = null;
            String queryName = null;
            dsName = ri.getBurstingSchema().getBurstingRecipientSchema()
                    .getDatasourceName();
            queryName = ri.getBurstingSchema().getBurstingRecipientSchema()
                    .getQueryName();
            if (paramEngine != null) {
                EngineTools engineTool = paramEngine.getEngineTools();
                ParamDesc[] temp = engineTool.getQueryParams(dsName, queryName);
                temp = engineTool.ParamValueChanged(paramName, paramValue, temp);
                params = temp;
            } else {
                ServiceLogger.logError(3600228, new Object[] { ri.getRptName(),
                        paramName, paramValue, paramEngineID },
                        3);
            }
        }
        return params;
    }

    private static Object[] fetchParamValue(String realParamFile,
            String realRepFile, String owner, String paramName,
            String paramValue, String paramEngineID, Hashtable paramMap, int isPrint)
            throws Exception {
        // Unlike fetchParamInfo, a non-empty ID is used without checking that it is cached. An
        // unknown ID gives a null engine, the call below then fails, and the method returns null.
        Object[] paras = new Object[2];
        JREngine engine = null;
        String engineID = "";
        boolean hasParam = false;
        if (paramEngineID != null && paramEngineID.length() > 0) {
            engine = (JREngine) paramEngines.get(paramEngineID);
            hasParam = true;
            engineID = paramEngineID;
        } else {
            try {
                Object[] params = openParamEngine(realParamFile, realRepFile,
                        owner, paramMap, isPrint);
                engineID = (String) params[0];
                hasParam = ((Boolean) params[1]).booleanValue();
                engine = (JREngine) paramEngines.get(engineID);
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
                throw ex;
            }
        }
        try {
            paras[0] = hasParam ? engineID : null;
            // Slot 1 holds the engine's answer to paramName taking paramValue. A throwaway engine
            // is removed right after it answers.
            paras[1] = engine.paramValueChanged(paramName, paramValue);
            if (hasParam != true) {
                removeParamEngineById(engineID);
            }
        } catch (Exception ex) {
            ServiceLogger.logError(ex);
            return null;
        }
        return paras;
    }

    /**
     * Returns every parameter of a cached engine for the given report and group, with the last
     * argument set to true. It returns null when the ID is not cached. An error, including the one
     * Hashtable.get throws for a null ID, is logged and the empty Vector made up front is
     * returned.
     */
    public static Vector getAllParamInfos(String paramEngineID, String owner,
            String reportID, String paramGrpID) throws Exception {
        JREngine paramEngine = null;
        Vector paras = new Vector();
        try {
            paramEngine = (JREngine) paramEngines.get(paramEngineID);
            if (paramEngine == null) {
                return null;
            }
            paras = paramEngine.getReportParams(owner, reportID,
                    paramGrpID, true);

        } catch (Exception ex) {
            ServiceLogger.logError(ex);
        }
        return paras;
    }

    public static Object[] getAllParamInfos(String owner, String parameterPath,
            int parameterPathType, String reportPath, int reportPathType,
            String reportID, JRServerEnv serverEnv, int isPrint) throws Exception {
        // Delegates with no request map, so no sheet filter and no connection settings are
        // applied.
        return getAllParamInfos(owner, parameterPath, parameterPathType,
                reportPath, reportPathType, reportID, serverEnv, null, isPrint);
    }
    
    /**
     * Collects the names from keys of the form jrs.report_sheet$Name whose value CSUtil.getBoolean
     * reads as true. A null table gives an empty Vector.
     */
    public static Vector parseSheetNames(Hashtable paramList){
        Vector sheetNames = new Vector(); 
        if(paramList != null){
        	final String prefix = "jrs.report_sheet$";
        	int prefixLen = prefix.length();

            for(Iterator it=paramList.keySet().iterator();it.hasNext();){
                String key = (String)it.next();
                if(key.startsWith(prefix)){
                    String value = (String)paramList.get(key);
                    if(CSUtil.getBoolean(value)){
                        sheetNames.add(key.substring(prefixLen));
                    }
                }
            }
        }
        return sheetNames;
    }
    
    public static Object[] getAllParamInfos(String owner, String parameterPath,
            int parameterPathType, String reportPath, int reportPathType,
            String reportID, JRServerEnv serverEnv, Hashtable paramMap, int isPrint)
            throws Exception {
        // Always opens a fresh engine, limited to the sheets chosen in paramMap. It returns null
        // when opening or setParamFile fails. A failure after the array is made leaves slot 1
        // null.
        Object[] paras = null;
        String realParamFile = getRealPath(owner, parameterPath,
                parameterPathType, serverEnv);
        String realRepFile = getRealPath(owner, reportPath, reportPathType,
                serverEnv);

        Vector sheetNames = parseSheetNames(paramMap);
        JREngine engine = null;
        String engineID = "";
        boolean hasParam = false;

        try {
            Object[] params = createParamEngine(realParamFile, realRepFile, owner, paramMap, isPrint, sheetNames);
            engineID = (String) params[0];
            hasParam = ((Boolean) params[1]).booleanValue();
            engine = (JREngine) paramEngines.get(engineID);
        } catch (Exception ex) {
            ServiceLogger.logError(ex);
            return null;
        }
        try {
            if (reportID != null) {
                engine.setParamFile(reportID);
            }
            paras = new Object[2];
            paras[0] = hasParam ? engineID : null;
            // The same sheet filter used to open the engine is applied again here, so the list
            // matches the one that decided hasParam.
            if(sheetNames != null && sheetNames.size() != 0) {
                paras[1] = engine.getReportParams(sheetNames);
            } else {
                paras[1] = engine.getReportParams(toParamMode(isPrint));
            }

            if (hasParam != true) {
                removeParamEngineById(engineID);
            }
        } catch (Exception ex) {
            ServiceLogger.logError(ex);
        }
        return paras;
    }

    /**
     * The engine is exited before returning.
     */
    public static Vector getRstResultInfos(String rstpath) throws Exception {
        // Opens a throwaway engine that is not registered in paramEngines and lists the reports
        // held in the result file at rstpath.
        JREngine paramEngine = new JREngine(ReportEnv.getuid(), ReportEnv
                .gp(), "ENGINE_KEY_PLACEHOLDER", false);
        applyConnectionInfoProvider(paramEngine);
        paramEngine.setSingleThread(ServerEnv.getEngineSingleThread());
        paramEngine.setPriority(ServerEnv.getEnginePriority());
        paramEngine.setThrowException(true);
        Vector paras = null;
        try {
            // A read failure is logged and gives null. The engine is still exited below.
            paras = paramEngine.getReportsOfResult(rstpath);
        } catch (Exception ex) {
            ServiceLogger.logError(ex);
        }
        try { // method exit() may fire exception
            paramEngine.exit();
        } catch (Throwable f) {
            JDebug.WARNING(f);
        }
        return paras;
    }

    /**
     * Resolves both paths through their path types and returns the locales the report offers for
     * reportID. Failures in logging are only warned about.
     */
    public static Vector getAvailableLanguages(String owner,
            String parameterPath, int parameterPathType, String reportPath,
            int reportPathType, JRServerEnv serverEnv, String reportID)
            throws Exception {
        try {
            ServiceLogger.logDebug(6600018, new Object[] { owner, reportPath,
                    String.valueOf(reportPathType), parameterPath, String.valueOf(parameterPathType),
                    reportID }, 6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        String realParamFile = null;
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath,
                    parameterPathType, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, reportPathType,
                serverEnv);

        Vector languages = loadAvailableLocales(realParamFile, realRepFile,
                reportID);

        try {
            ServiceLogger.logDebug(6600019, new Object[] { languages, owner,
                    reportPath, String.valueOf(reportPathType), parameterPath,
                    String.valueOf(parameterPathType), realRepFile, realParamFile },
                    6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        return languages;
    }

    /**
     * Opens a throwaway engine on the report and returns its locales for reportID. The finally
     * block exits the engine whether or not the read succeeds. A read error still reaches the
     * caller, while an error on exit is only logged.
     */
    private static Vector loadAvailableLocales(String realParamFile,
            String realRepFile, String reportID) throws Exception {
        Vector languages;
        JREngine paramEngine = new JREngine(ReportEnv.getuid(), ReportEnv
                .gp(), "ENGINE_KEY_PLACEHOLDER", false);
        applyConnectionInfoProvider(paramEngine);
        try {
            paramEngine.setSingleThread(ServerEnv.getEngineSingleThread());
            paramEngine.setPriority(ServerEnv.getEnginePriority());
            paramEngine.setThrowException(true);
            if (!realRepFile.endsWith(".clx")) {
                paramEngine.setCatName(realParamFile);
            }

            paramEngine.setReportName(realRepFile);

            languages = paramEngine.getAvailableLocales(reportID);
        } finally {
            try {
                if (paramEngine != null) {
                    paramEngine.exit();
                }
                paramEngine = null;
            } catch (Throwable ef) {
                ServiceLogger.logError(ef);
            }
        }
        return languages;
    }

    /**
     * Same as the typed getAvailableLanguages, but both paths are resolved without a path type.
     */
    public static Vector getAvailableLanguages(String owner,
            String parameterPath, String reportPath, JRServerEnv serverEnv,
            String reportID) throws Exception {
        try {
            ServiceLogger.logDebug(6600020, new Object[] { owner, reportPath,
                    parameterPath, reportID }, 6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        String realParamFile = null;
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, serverEnv);
        Vector languages = loadAvailableLocales(realParamFile, realRepFile,
                reportID);
        try {
            ServiceLogger.logDebug(6600021, new Object[] { languages, owner,
                    reportPath, parameterPath, realRepFile, realParamFile },
                    6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        return languages;
    }

    /**
     * Resolves both paths through their path types and returns the report's style group names.
     * Failures in logging are only warned about.
     */
    public static Vector getStyleGroupDisplayNames(String owner,
            String parameterPath, int parameterPathType, String reportPath,
            int reportPathType, JRServerEnv serverEnv) throws Exception {
        try {
            ServiceLogger.logDebug(6600022, new Object[] { owner, reportPath,
                    parameterPath }, 6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        String realParamFile = null;
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath,
                    parameterPathType, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, reportPathType,
                serverEnv);
        Vector groupnames = loadStyleGroupNames(realParamFile, realRepFile);
        try {
            ServiceLogger.logDebug(6600023, new Object[] { groupnames, owner,
                    reportPath, String.valueOf(reportPathType), parameterPath,
                    String.valueOf(parameterPathType), realRepFile, realParamFile },
                    6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        return groupnames;
    }

    /**
     * Opens a throwaway engine on the report, reads its style group names and exits it in finally.
     * A read error still reaches the caller.
     */
    private static Vector loadStyleGroupNames(String realParamFile,
            String realRepFile) throws Exception {
        Vector googRst;
        JREngine paramEngine = new JREngine(ReportEnv.getuid(), ReportEnv
                .gp(), "ENGINE_KEY_PLACEHOLDER", false);
        applyConnectionInfoProvider(paramEngine);
        try {
            paramEngine.setSingleThread(ServerEnv.getEngineSingleThread());
            paramEngine.setPriority(ServerEnv.getEnginePriority());
            paramEngine.setThrowException(true);
            if (!realRepFile.endsWith(".clx")) {
                paramEngine.setCatName(realParamFile);
            }

            paramEngine.setReportName(realRepFile);
            googRst = paramEngine.getStyleGroupNames();
        } finally {
            try {
                if (paramEngine != null) {
                    paramEngine.exit();
                }
                paramEngine = null;
            } catch (Throwable ef) {
                ServiceLogger.logError(ef);
            }
        }
        return googRst;
    }

    /**
     * Same as the typed getStyleGroupDisplayNames, but both paths are resolved without a path
     * type.
     */
    public static Vector getStyleGroupDisplayNames(String owner,
            String parameterPath, String reportPath, JRServerEnv serverEnv)
            throws Exception {
        try {
            ServiceLogger.logDebug(6600022, new Object[] { owner, reportPath,
                    parameterPath }, 6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        String realParamFile = null;
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, serverEnv);
        Vector googRst = loadStyleGroupNames(realParamFile, realRepFile);
        try {
            ServiceLogger.logDebug(6600024, new Object[] { googRst, owner,
                    reportPath, parameterPath, realRepFile, realParamFile },
                    6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        return googRst;
    }

    /**
     * Wraps the text from getParamsString in a StringBufferInputStream, which keeps only the low
     * eight bits of each character.
     */
    public static StringBufferInputStream getParamsInputStream(String owner,
            String parameterPath, String reportPath, JRServerEnv serverEnv,
            int isPrint) throws Exception {
        String str = getParamsString(owner, parameterPath, reportPath,
                serverEnv, isPrint);
        if (str != null) {
            return new StringBufferInputStream(str);
        } else {
            return null;
        }
    }

    /**
     * Typed-path form of getParamsInputStream, with the same wrapping.
     */
    public static StringBufferInputStream getParamsInputStream(String owner,
            String parameterPath, int parameterPathType, String reportPath,
            int reportPathType, JRServerEnv serverEnv, int isPrint) throws Exception {
        String str = getParamsString(owner, parameterPath, parameterPathType,
                reportPath, reportPathType, serverEnv, isPrint);
        if (str != null) {
            return new StringBufferInputStream(str);
        } else {
            return null;
        }
    }

    /**
     * Builds report info with a fresh engine, then renders slot 1 (descriptions), slot 2 (group
     * fields) and slot 3 (the sort parameter, used as the order line) as text.
     */
    public static String getParamsString(String owner, String parameterPath,
            String reportPath, JRServerEnv serverEnv, int isPrint)
            throws Exception {
        Object[] info = null;
        info = JRTUtil.getReportInfo(owner, parameterPath, reportPath, serverEnv, isPrint);
        return getParamsString((Vector) info[1], (Vector) info[2],
                (Vector) info[3], false);
    }

    /**
     * Same as the untyped form above, with both paths resolved through their path types.
     */
    public static String getParamsString(String owner, String parameterPath,
            int parameterPathType, String reportPath, int reportPathType,
            JRServerEnv serverEnv, int isPrint) throws Exception {
        Object[] info = null;
        info = JRTUtil.getReportInfo(owner, parameterPath, parameterPathType,
                reportPath, reportPathType, serverEnv, isPrint);
        return getParamsString((Vector) info[1], (Vector) info[2],
                (Vector) info[3], false);
    }

    /**
     * Writes three key:value lines per sheet: SheetName, SheetDesc and SheetDisplayName. A null or
     * empty list gives the empty string.
     */
    public static String getReportSheetsString(Vector sheets) throws Exception {
        if (sheets != null && sheets.size() > 0) {
            StringBuffer sb = new StringBuffer();
            int len = sheets.size();
            for (int i = 0; i < len; i++) {
                JRReportSheetInfo sheet = (JRReportSheetInfo) sheets
                        .elementAt(i);
                sb.append("SheetName").append(":").append(sheet.getName())
                        .append("\n");
                sb.append("SheetDesc").append(":").append(sheet.getDesc())
                        .append("\n");
                sb.append("SheetDisplayName").append(":").append(sheet.getDisplayName())
                        .append("\n");
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Maps each enabled sheet named by a jrs.report_sheet key to a table of the output directory
     * entries given for that sheet.
     */
    public static Hashtable getReportSheetsHt(Properties paramList) {
        Hashtable sheets = new Hashtable();

        Enumeration en = paramList.keys();
        while (en.hasMoreElements()) {
            String key = (String) en.nextElement();
            if (key.startsWith("jrs.report_sheet")) {
                String v = (String) paramList.get(key);
                // CSUtil.getBoolean is called with true as its fallback. A sheet is skipped only
                // when its value reads as false.
                if (!CSUtil.getBoolean(v, true)) {
                    continue;
                }

                // get sheet name.
                String sheetName = key.substring("jrs.report_sheet"
                        .length() + 1);

                // create sheet hashtable that constains all directory info.
                Hashtable sheetDirs = new Hashtable();
                // Seven per-format directory keys (html, pdf, text, excel, ps, rtf and xml) are
                // copied under their full key names when they are present.
                String keyDir = "jrs.html_dir$" + sheetName;
                String v2 = (String) paramList.get(keyDir);
                if (v2 != null) {
                    sheetDirs.put(keyDir, v2);
                }
                keyDir = "jrs.pdf_dir$" + sheetName;
                v2 = (String) paramList.get(keyDir);
                if (v2 != null) {
                    sheetDirs.put(keyDir, v2);
                }
                keyDir = "jrs.text_dir$" + sheetName;
                v2 = (String) paramList.get(keyDir);
                if (v2 != null) {
                    sheetDirs.put(keyDir, v2);
                }
                keyDir = "jrs.excel_dir$" + sheetName;
                v2 = (String) paramList.get(keyDir);
                if (v2 != null) {
                    sheetDirs.put(keyDir, v2);
                }
                keyDir = "jrs.ps_dir$" + sheetName;
                v2 = (String) paramList.get(keyDir);
                if (v2 != null) {
                    sheetDirs.put(keyDir, v2);
                }
                keyDir = "jrs.rtf_dir$" + sheetName;
                v2 = (String) paramList.get(keyDir);
                if (v2 != null) {
                    sheetDirs.put(keyDir, v2);
                }
                keyDir = "jrs.xml_dir$" + sheetName;
                v2 = (String) paramList.get(keyDir);
                if (v2 != null) {
                    sheetDirs.put(keyDir, v2);
                }

                sheets.put(sheetName, sheetDirs);
            }
        }
        return sheets;
    }

    /**
     * Renders descriptions as key:value lines: optional JRS-GRP-COLS and JRS-PARAMS-ORDER header
     * lines, then 16 lines per parameter. A null or empty description list gives the empty string,
     * even when columns are given. With fromInfo, the elements are JRParamInfo wrappers instead of
     * ParamDesc.
     */
    public static String getParamsString(Vector paramDescs,
            Vector cols, Vector paramsOrder, boolean fromInfo) throws Exception {
        if(paramDescs ==null || paramDescs.size() <= 0 ) {       
            return ""; 
        }
        StringBuffer sb = new StringBuffer();
        if (cols != null) {
            sb.append("JRS-GRP-COLS").append(":").append(
                    CSUtil.VectorToURLEncodedString(cols)).append("\n");
        }
        if (paramsOrder != null) {
            sb.append("JRS-PARAMS-ORDER").append(":");
            sb.append(CSUtil.VectorToURLEncodedString(paramsOrder)).append("\n");
        }
        
        int len = paramDescs.size();
        ParamDesc paramDesc = null;
        for (int i = 0; i < len; i++) {
            if (fromInfo) {
                paramDesc = ((JRParamInfo) paramDescs
                        .elementAt(i)).getParamDesc();
            } else {
                paramDesc = (ParamDesc) paramDescs
                        .elementAt(i);
            }

            sb.append("Name").append(":").append(paramDesc.name).append("\n");
            sb.append("PromptText").append(":").append(paramDesc.promptText)
                    .append("\n");
            sb.append("Type").append(":").append(paramDesc.type).append("\n");
            sb.append("IsColumn").append(":").append(paramDesc.isColumn())
                    .append("\n");

            // When BeColumn is 4, the options are the show values; otherwise they are the display
            // values for the JVM's default locale. Either list is URL-encoded onto one line.
            sb
                    .append("Options")
                    .append(":")
                    .append( CSUtil.VectorToURLEncodedString(
                            (paramDesc.getBeColumn() == 4) ? paramDesc
                                    .getShowValues() : paramDesc
                                    .getDisplayValues(Locale.getDefault())))
                    .append("\n");

            // Fields appended directly, such as Value and StringFormat, print the text null when
            // they are null.
            sb.append("Value").append(":").append(paramDesc.value).append("\n");
            sb.append("Limit").append(":").append(CSUtil.VectorToURLEncodedString(paramDesc.getLimit())).append("\n");
            sb.append("Values").append(":").append(CSUtil.VectorToURLEncodedString(paramDesc.getValues())).append("\n");
            sb.append("Format").append(":").append(paramDesc.getFormat()).append("\n");
            sb.append("Operation").append(":").append(String.valueOf(paramDesc.getOperation())).append("\n");
            sb.append("Index").append(":").append(String.valueOf(paramDesc.getDefaultIndex())).append("\n");
            sb.append("BeColumn").append(":").append(String.valueOf(paramDesc.getBeColumn())).append("\n");
            sb.append("IsDistinct").append(":").append(String.valueOf(paramDesc.isDistinct())).append("\n");
            sb.append("IsRequired").append(":").append(String.valueOf(paramDesc.isRequired())).append("\n");
            sb.append("StringFormat").append(":").append(paramDesc.stringFormat).append("\n");
            sb.append("IsReferedBy").append(":").append(String.valueOf(paramDesc.isReferedBy())).append("\n");
        }
        
        return sb.toString();
    }

    /**
     * Resolves both paths through their path types and returns the report's boolean columns.
     * Failures in logging are only warned about.
     */
    public static Vector getBooleanNames(String owner, String parameterPath,
            int parameterPathType, String reportPath, int reportPathType,
            JRServerEnv serverEnv) throws Exception {
        try {
            ServiceLogger.logDebug(6600025, new Object[] { owner, reportPath,
                    String.valueOf(reportPathType), parameterPath, String.valueOf(parameterPathType) },
                    6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        String realParamFile = null;
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath,
                    parameterPathType, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, reportPathType,
                serverEnv);
        Vector retValue = loadBooleanColumns(realParamFile, realRepFile);
        try {
            ServiceLogger.logDebug(6600026, new Object[] { retValue, owner,
                    reportPath, String.valueOf(reportPathType), parameterPath,
                    String.valueOf(parameterPathType), realRepFile, realParamFile },
                    6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        return retValue;
    }

    /**
     * Opens a throwaway engine on the report, reads its boolean columns and exits it. An error on
     * exit is only warned about.
     */
    private static Vector loadBooleanColumns(String realParamFile,
            String realRepFile) throws Exception {
        JREngine paramEngine = new JREngine(ReportEnv.getuid(), ReportEnv
                .gp(), "ENGINE_KEY_PLACEHOLDER", false);
        applyConnectionInfoProvider(paramEngine);
        paramEngine.setSingleThread(ServerEnv.getEngineSingleThread());
        paramEngine.setPriority(ServerEnv.getEnginePriority());
        paramEngine.setThrowException(true);
        if (!realRepFile.endsWith(".clx")) {
            paramEngine.setCatName(realParamFile);
        }

        paramEngine.setReportName(realRepFile);
        Vector retValue = paramEngine.getBooleanColumns();
        try { // method exit() may fire exception
            paramEngine.exit();
        } catch (Throwable f) {
            JDebug.WARNING(f);
        }
        return retValue;
    }

    /**
     * Same as the typed getBooleanNames, but both paths are resolved without a path type.
     */
    public static Vector getBooleanNames(String owner, String parameterPath,
            String reportPath, JRServerEnv serverEnv) throws Exception {
        try {
            ServiceLogger.logDebug(6600027, new Object[] { owner, reportPath,
                    parameterPath }, 6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        String realParamFile = null;
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, serverEnv);
        Vector retValue = loadBooleanColumns(realParamFile, realRepFile);
        try {
            ServiceLogger.logDebug(6600028, new Object[] { retValue, owner,
                    reportPath, parameterPath, realRepFile, realParamFile },
                    6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        return retValue;
    }

    /**
     * Resolves both paths through their path types and reports whether the report uses page
     * security. The Boolean result is logged as text.
     */
    public static boolean hasPageSecurity(String owner, String parameterPath,
            int parameterPathType, String reportPath, int reportPathType,
            JRServerEnv serverEnv) throws Exception {
        try {
            ServiceLogger.logDebug(6600029, new Object[] { owner, reportPath,
                    String.valueOf(reportPathType), parameterPath, String.valueOf(parameterPathType) },
                    6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        String realParamFile = null;
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath,
                    parameterPathType, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, reportPathType,
                serverEnv);
        boolean retValue = checkPageSecurity(realParamFile, realRepFile);
        try {
            ServiceLogger.logDebug(6600030, new Object[] { String
                    .valueOf(retValue), owner, reportPath,
                    String.valueOf(reportPathType), parameterPath,
                    String.valueOf(parameterPathType), realRepFile, realParamFile },
                    6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        return retValue;
    }

    /**
     * Opens a throwaway engine on the report, asks it whether page security is used, then exits
     * it. An error on exit is only warned about.
     */
    private static boolean checkPageSecurity(String realParamFile,
            String realRepFile) throws Exception {
        JREngine paramEngine = new JREngine(ReportEnv.getuid(), ReportEnv
                .gp(), "ENGINE_KEY_PLACEHOLDER", false);
        applyConnectionInfoProvider(paramEngine);
        paramEngine.setSingleThread(ServerEnv.getEngineSingleThread());
        paramEngine.setPriority(ServerEnv.getEnginePriority());
        paramEngine.setThrowException(true);
        if (!realRepFile.endsWith(".clx")) {
            paramEngine.setCatName(realParamFile);
        }

        paramEngine.setReportName(realRepFile);
        boolean retValue = paramEngine.hasPageSecurity();
        try { // method exit() may fire exception
            paramEngine.exit();
        } catch (Throwable f) {
            JDebug.WARNING(f);
        }
        return retValue;
    }

    /**
     * Same as the typed hasPageSecurity, but both paths are resolved without a path type.
     */
    public static boolean hasPageSecurity(String owner, String parameterPath,
            String reportPath, JRServerEnv serverEnv) throws Exception {
        try {
            ServiceLogger.logDebug(6600031, new Object[] { owner, reportPath,
                    parameterPath }, 6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        String realParamFile = null;
        if (parameterPath != null) {
            realParamFile = getRealPath(owner, parameterPath, serverEnv);
        }
        String realRepFile = getRealPath(owner, reportPath, serverEnv);
        boolean retValue = checkPageSecurity(realParamFile, realRepFile);
        try {
            ServiceLogger.logDebug(6600032, new Object[] { String
                    .valueOf(retValue), owner, reportPath, parameterPath,
                    realRepFile, realParamFile }, 6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        return retValue;
    }

    /**
     * Resolves a path and passes the JDBC settings on to setJDBCConnectionByRealCat. The password
     * is replaced by asterisks in the log.
     */
    public static void setJDBCConnection(String paramPath, String reportPath,
            int reportPathType, String jdbcURL, String dbUser, String dbPasswd,
            String dbdbMSDriver, JRServerEnv serverEnv) throws Exception {
        try {
            ServiceLogger.logDebug(6600033, new Object[] { paramPath,
                    reportPath, String.valueOf(reportPathType), jdbcURL, dbUser, "******",
                    dbdbMSDriver }, 6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        setJDBCConnectionByRealCat(getRealPath(paramPath, reportPath,
                reportPathType, serverEnv), jdbcURL, dbUser, dbPasswd,
                dbdbMSDriver);
    }

    /**
     * Opens a throwaway engine, sets the catalog connection on it and exits it. An error on exit
     * is only warned about, while an error in setConnection reaches the caller.
     */
    public static void setJDBCConnectionByRealCat(String realParamPath,
            String jdbcURL, String dbUser, String dbPasswd, String dbdriver)
            throws Exception {
        JREngine paramEngine = new JREngine(ReportEnv.getuid(), ReportEnv
                .gp(), "ENGINE_KEY_PLACEHOLDER", false);
        applyConnectionInfoProvider(paramEngine);
        paramEngine.setSingleThread(ServerEnv.getEngineSingleThread());
        paramEngine.setPriority(ServerEnv.getEnginePriority());
        paramEngine.setThrowException(true);
        // The catalog is set only when the path ends in ".cat"; otherwise the connection is set
        // without a catalog.
        if (realParamPath.endsWith(".cat")) {
            paramEngine.setCatName(realParamPath);
        }

        paramEngine.setConnection(jdbcURL, dbUser, dbPasswd, dbdriver);
        try { // method exit() may fire exception
            paramEngine.exit();
        } catch (Throwable f) {
            JDebug.WARNING(f);
        }
    }

    /**
     * Same as the typed setJDBCConnection, but the path is resolved without a path type.
     */
    public static void setJDBCConnection(String paramPath, String reportPath,
            String jdbcURL, String dbUser, String dbPasswd, String dbdbdriver,
            JRServerEnv serverEnv) throws Exception {
        try {
            ServiceLogger.logDebug(6600034, new Object[] { paramPath,
                    reportPath, jdbcURL, dbUser, "******", dbdbdriver },
                    6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        setJDBCConnectionByRealCat(getRealPath(paramPath, reportPath,
                serverEnv), jdbcURL, dbUser, dbPasswd, dbdbdriver);
    }

    /**
     * Lists the printers found under the server's home path; paramPath is only logged. Any failure
     * is logged and yields an empty Vector, so the result is never null.
     */
    public static Vector getAllPrinters(String paramPath) {
        Vector printers = null;
        try {
            printers = JREngine.getAllPrinters(ServerEnv.homePath);
        } catch (Throwable e) {
            ServiceLogger.logError(e);
        }
        if (printers == null) {
            printers = new Vector(1);
        }
        try {
            ServiceLogger.logDebug(6600035,
                    new Object[] { paramPath, printers }, 6);
        } catch(Throwable f) {
            JDebug.WARNING(f);
        }
        return printers;
    }

    /**
     * Gives the engine the connection info provider of the HTTP report server's task manager. Any
     * failure, including a server of another class, is logged, and the engine is left without that
     * provider.
     */
    private static void applyConnectionInfoProvider(JREngine paramEngine) {
        try {
            paramEngine.setConnectionInfoProvider(((JRTaskManager)((JRRptServer)HttpUtil.getHttpRptServer()).getTaskManager()).getConnectionInfoProvider());
        } catch (Exception ex) {
            ServiceLogger.logError(ex);
        }
    }
}
