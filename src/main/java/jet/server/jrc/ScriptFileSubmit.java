/*
 * Parses a tagged script into one Properties set per task element. The constructor runs
 * parseTasks, which stores each element's body under its tag name and numbers plain task tags
 * task0, task1 and so on. If a closing tag is missing, valid is cleared and the constructor
 * throws. buildResults then takes the task bodies in numbered order, uses assemble to splice in
 * the bodies named by do-prefixed tags, and passes each result to parseTask, which turns it into
 * key/value pairs and checks the required keys.
 */
package jet.server.jrc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.server.api.RptServerException;
import jet.server.log.ServiceLogger;

public class ScriptFileSubmit {

    /**
     * Tag whose occurrences are numbered so repeated tasks keep separate entries; matched ignoring
     * case.
     */
    public static final String TASK_START = "task";
    public static final String TASK_END = "/";
    public static final String TAG_START = "<";
    public static final String TAG_END = ">";
    /**
     * Prefix of include tags: <doX> inside a task is replaced by the body stored for element X,
     * and is never stored itself.
     */
    public static final String DO_ADD = "do";

    String script = "";
    /**
     * One-based number of the task being checked by parseTask, reported in error 610002.
     */
    int taskCount = 0;

    public static final String COMPART_STR = "/:;,?|";
    // key : tag name, task tags numbered in order of appearance (task0, task1, ...)
    // value : text between the opening and the closing tag
    Hashtable tasks = new Hashtable();
    /**
     * Cleared by parseTasks when an element has no usable closing tag; parse throws 610001 when it
     * is false.
     */
    boolean valid = true;

    /**
     * One Properties per task, in the order the task elements appear in the script.
     */
    private Vector results = new Vector();

    /**
     * Parsing is eager, so a bad script fails here and any constructed object already holds its
     * results.
     */
    public ScriptFileSubmit(String scriptContent) throws RptServerException {
        script = scriptContent;

        parse();
    }

    private void parse() throws RptServerException {
        tasks = parseTasks(script);

        if (valid) {
            buildResults(tasks, script);
        } else {
            throw new RptServerException(610001);
        }
    }

    private int indexOfTagStart(String token) {
        if (token == null || token.trim().length() < 1) return -1;
        int v = token.indexOf(TAG_START);
        if (v < 0 || v >= token.trim().length()) return -1;
        return v;
    }


    private int indexOfTagEnd(String token) {
        if (token == null || token.trim().length() < 1) return -1;
        int v = token.indexOf(TAG_END);
        if (v < 0) return -1;
        return v;
    }


    /**
     * Walks the text one element at a time, cutting source past each consumed part so findTagName
     * only sees later text. Example: "<task>\na=1\n</task>" stores "a=1" under task0, because the
     * step past the opening tag skips one extra character and the body stops one character before
     * the closing tag.
     */
    private Hashtable parseTasks(String content) {
        String source = content;
        String currentTagName = null;
        String tagContent = null;
        int countTask = 0;
        Hashtable rMap = new Hashtable();

        int pos1 = 0;
        int pos2 = 0;
        while ((currentTagName = findTagName(source)) != null) {
            pos1 = indexOfTag(source, currentTagName);
            if (pos1 >= 0) {
                source = source.substring(pos1 + currentTagName.length() + 3);
                if (currentTagName.startsWith(DO_ADD)) {
                    //If this is a DO tag, then don't put it into rMap
                } else {
                    pos2 = indexOfTag(source, TASK_END + currentTagName);
                    // A closing tag at position 0 also counts as missing, because pos2 must be
                    // positive.
                    if (pos2 > 0) {
                        tagContent = source.substring(0, pos2 - 1);
                        // The name keeps its case, so TASK becomes TASK0; a repeated non-task tag
                        // overwrites the earlier body.
                        if (currentTagName.equalsIgnoreCase(TASK_START)) {
                            currentTagName = currentTagName + Integer.toString(countTask);
                            countTask++;
                        }
                        // Mail bodies are flattened to one line, with '\n' becoming '&', before
                        // CSUtil.replWithEsc runs.
                        if (currentTagName.toLowerCase().startsWith("email") || currentTagName.toLowerCase().startsWith("mail")) {
                            tagContent = tagContent.replace('\n', '&');
                            tagContent = CSUtil.replWithEsc(tagContent);
                        }
                        rMap.put(currentTagName, tagContent);
                        source = source.substring(pos2 + (TASK_END + currentTagName).length() + 1);
                    } else {
                        // The script is marked bad, but scanning goes on from just after the
                        // opening tag.
                        valid = false;
                    }
                }
            } else {
                // If the tag text cannot be found again, scanning stops.
                source = null;
                valid = false;
                break;
            }
        }

        return rMap;
    }


    private int indexOfTag(String content, String tag) {
        int v = -1;
        if (content.toLowerCase().indexOf((TAG_START + tag + TAG_END).toLowerCase()) >= 0) {
            v = content.toLowerCase().indexOf((TAG_START + tag + TAG_END).toLowerCase());
        }
        return v;
    }


    /**
     * Returns the text between the first '<' and the next '>'. It returns null when there is no
     * '<', no later '>', or nothing between them, as in "<>".
     */
    private String findTagName(String token) {
        if (token == null || token.trim().length() <= 0) return null;
        String rValue = null;
        int pos1 = indexOfTagStart(token);
        int pos2 = -1;
        if (pos1  >= 0) {
            token = token.substring(pos1 + 1);
            pos2 = indexOfTagEnd(token);
            if (pos2 > 0 && pos2 <= token.length()) {
                rValue = token.substring(0, pos2);
            }
        }
        return rValue;
    }


    /**
     * Bodies are fetched by seq rather than by the key in hand, so results follow script order
     * whatever order the Hashtable gives its keys. Each key with the task prefix adds one result.
     * If there is no such key, error 610001 is thrown.
     */
    private void buildResults(Hashtable tasks, String scripts) throws RptServerException {
        Enumeration e = tasks.keys();
        String task_key = null;
        Properties props = new Properties();
        String content = null;
        int seq = 0;
        boolean rField = false;
        while (e.hasMoreElements()) {
            task_key = (String) e.nextElement();
            if (task_key.toLowerCase().startsWith(TASK_START.toLowerCase())) {
                rField = true;
                // Uses the prefix of the current key plus the running count, so the third task key
                // fetched yields task2.
                content = (String) tasks.get(task_key.substring(0, TASK_START.length()) + Integer.toString(seq));
                content = assemble(tasks, content);
                props = this.parseTask(content);
                this.results.add(props);
                seq++;
            }
        }

        if (!rField) {
            throw new RptServerException(610001);
        }

    }


    /**
     * Returns the live vector, not a copy.
     */
    public Vector getResults() {
        return results;
    }


    /**
     * Removes every tag while keeping the text around it, and replaces a tag named do plus X with
     * the body stored under X, if there is one. Example: "a=1\n<doopts>\nb=2" with opts holding
     * "c=3" gives "a=1\nc=3\nb=2". Null or blank input gives null.
     */
    private String assemble(Hashtable tasks, String tStr) {
        String kValue = tStr;
        String rValue = null;
        String tagName = null;
        String src = null;
        int pos = -1;

        if (kValue == null || kValue.trim().length() < 1) return null;

        while ((tagName = this.findTagName(kValue)) != null) {
            pos = indexOfTag(kValue, tagName);
            src = kValue.substring(0, pos);
            if (src != null) {
                if (rValue != null) {
                    rValue = rValue + kValue.substring(0, pos);
                } else {
                    rValue = kValue.substring(0, pos);
                }
            }

            // Skips exactly "<name>", unlike parseTasks, which also skips the character after it.
            kValue = kValue.substring(pos + tagName.length() + 2);

            if (tagName.toLowerCase().startsWith(DO_ADD.toLowerCase())) {
                // The lookup is case-sensitive and uses the name exactly as written after do.
                src = (String) tasks.get(tagName.substring(DO_ADD.length()));
                if (src != null) {
                    rValue = rValue + (String) tasks.get(tagName.substring(DO_ADD.length()));
                }
            }
        }
        if (kValue != null) {
            if (rValue != null) {
                rValue = rValue + kValue;
            } else {
                rValue = kValue;
            }
        }
        return rValue;
    }


    private Properties parseTask(String src) throws RptServerException {
        taskCount++;
        Properties props = new Properties();
        props = ScriptFileSubmit.parseQueryWithTag(src, CSUtil.LINE);

        // Any task id given in the script is discarded.
        props.remove("jrs.task_id");

        String task_class = (String) props.get("jrs.task_class");
        String launch_type = (String) props.get("jrs.launch_type");
        String launch_method = null;
        String cron_table = null;

        String reportName = (String) props.get("jrs.report");
        // A relative report name is resolved against the catalog's folder: catalog /sales/a.cat
        // and report r.cls give /sales/r.cls, and with no catalog the result is /r.cls. The
        // resolved name only feeds the check below and is not written back into props.
        if (reportName != null && !reportName.startsWith("/")) {
            String catLog = (String) props.get("jrs.catalog");
            if (catLog != null) {
                reportName = catLog.substring(0, catLog.lastIndexOf("/") + 1) + reportName;
            } else {
                reportName = "/" + reportName;
            }
        }

        if (task_class == null || task_class.trim().length() <= 0 ||
                reportName == null || reportName.trim().length() <= 0 ||
                launch_type == null || launch_type.trim().length() <= 0)
            throw new RptServerException(610002, new Object[]{new Integer(taskCount)}, null);

        return props;
    }


    /**
     * Each character of compart is a separator, and empty pieces are skipped. A piece ending in a
     * backslash is joined to the next piece, with CSUtil.LINE in place of the backslash. Each
     * piece is split at its first '=' into a trimmed and unescaped key and value. A piece without
     * '=', or starting with it, is ignored, and a later duplicate key replaces the earlier one.
     */
    public static Properties parseQueryWithTag(String queryString, String compart) {
        Properties props = new Properties();
        if (queryString == null) return props;
        queryString = queryString.trim();
        if (queryString.length() <= 0) return props;
        StringTokenizer st = new StringTokenizer(queryString, compart, false);
        String pair = null;
        String key = null;
        String value = null;
        int pos = 0;
        while (st.hasMoreTokens()) {
            pair = st.nextToken();
            StringBuffer buff = new StringBuffer();

            while (pair.endsWith("\\") && st.hasMoreElements()) {
                buff.append(pair.substring(0, pair.length() - 1)).append(CSUtil.LINE);
                pair = st.nextToken();
            }

            buff.append(pair);
            pair = buff.toString();

            pos = pair.indexOf('=');
            if (pos >= 0) {
                try {
                    if (pos > 0) {
                        key = convertEscapes(pair.substring(0, pos).trim());
                        if (pos > (pair.length() - 1))
                            value = null;
                        else
                            value = convertEscapes(pair.substring(pos + 1).trim());
                        if (value != null)
                            props.put(key, value);
                    }
                } catch (Exception e) {
                    ServiceLogger.logError(e, 3);
                }
            }
        }

        return props;
    }


    /**
     * Decodes %XX hex escapes into single bytes; a '%' without two valid hex digits stays literal.
     * Other ASCII characters are cut to their low byte, non-ASCII characters are encoded with the
     * platform default charset, and the bytes are read back with the same charset.
     */
    public static String convertEscapes(String src) {
        if (src == null || src.trim().length() == 0) return src;
        int array_length = src.length();
        // Sized at one byte per char; only non-ASCII characters can need more, and their branch
        // grows the array.
        byte[] array = new byte[array_length];

        char ch = 0;
        int count = 0;
        int j = 0;
        byte bch = 0;
        int i = 0;
        for (i = 0; i < array_length; i++) {
            ch = src.charAt(i);
            if (ch == '%') {
                // Both hex digits must exist; otherwise, or if they are not hex, the '%' is kept
                // as is. For example "a%41" gives "aA".
                if (i + 2 < array_length) {
                    try {
                        bch = (byte) Integer.parseInt(src.substring(i + 1, i + 3), 16);
                        array[count] = bch;
                        count = count + 1;
                        i = i + 2;
                    } catch (Exception e) {
                        array[count] = (byte) '%';
                        count = count + 1;
                    }

                } else {
                    array[count] = (byte) '%';
                    count = count + 1;
                }
            } else if (ch >= 0x80) {
                // A surrogate pair is encoded together so getBytes sees the whole code point.
                int end = (Character.isHighSurrogate(ch) && i + 1 < array_length
                        && Character.isLowSurrogate(src.charAt(i + 1))) ? i + 2 : i + 1;
                byte[] chBytes = src.substring(i, end).getBytes();
                if (count + chBytes.length > array.length) {
                    byte[] grown = new byte[array.length + chBytes.length + array_length];
                    System.arraycopy(array, 0, grown, 0, count);
                    array = grown;
                }
                System.arraycopy(chBytes, 0, array, count, chBytes.length);
                count = count + chBytes.length;
                // Resumes after the last char consumed, allowing for the loop's own increment.
                i = end - 1;
            } else {
                array[count] = (byte) ch;
                count = count + 1;
            }
        }
        // Trims to the bytes actually written before decoding.
        byte[] byte_array = new byte[count];
        for (i = 0; i < count; i++) {
            byte_array[i] = array[i];
        }

        return new String(byte_array);
    }

}
