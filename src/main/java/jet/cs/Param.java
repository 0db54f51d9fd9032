/*
 * Describes one report parameter and builds lists of them from a line-based text stream or from a
 * ParamDesc. The type code is an index into typeNames, and getType(String) and getTypeName() map
 * between code and name. parseParamDescStream reads optional group-column and order header lines,
 * then one record per parameter, one key per line. It builds a Param from each record and replaces
 * its value with any caller override keyed by name. toParamDesc and parseFromParamDescToParam
 * convert between Param and ParamDesc, carrying the same fields both ways.
 */
package jet.cs;

import guitools.toolkit.JDebug;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import jet.formula.ClientParamDesc;
import jet.formula.ParamDesc;

public class Param {
    public final int STRING = 0;
    /**
     * Each type code is also the index of its name in typeNames, so the codes and that array must
     * stay in the same order.
     */
    public final static int NUMBER = 1;
    public final static int CURRENCY = 2;
    public final static int BOOLEAN = 3;
    public final static int DATE = 4;
    public final static int TIME = 5;
    public final static int DATETIME = 6;
    public final static int PAMETERS = 7;

    /**
     * getType(String) scans this array from the end, so "DateTime" is matched before "Date" or
     * "Time".
     */
    static private final String[] typeNames = {"String", "Number", "Currency", "Boolean",
					   "Date", "Time", "DateTime", "Parameters"};

    // Name of the parameter.
    private String name = null;
    /** Parameter's prompt. */
    private String prompt = null;
    /**
     * Data type of report parameter.
     * 0 String, 1 Number, 2 Currency, 3 Boolean, 4 Date, 5 Time, 6 DateTime.
     */
    private int type = 0;
    /** Parameter's default value. */
    /* If not set, it is null. */
    private String defaultValue = null;
    /** Parameter's current value. If not set, it is its default value. */
    private String value = null;
    /** Is this parameter a column parameter? */
    private boolean column = false;
    /** Default value options of this parameter. */
    private Vector valueOptions = null;
    /**
     * parseFromParamDescToParam takes its option list from getShowValues when this is 4, and from
     * the locale's display values otherwise.
     */
    private int beColumn;
    // Bind name of this parameter.
    private String binding = null;
    // Is value distinct?
    private boolean distinct = false;
    // Is this parameter required?
    private boolean required = false;

    /**
     * The longer constructors store these vectors as given, and the parser fills them from
     * URL-encoded strings.
     */
    private Vector limit = null;
    private Vector values = null;
    private String format = null;
    private String stringFormat = null;
    /**
     * Stays -1 only when the short constructor is used, since every longer constructor sets it.
     */
    private int operation = -1;
    private int index = -1;
    private boolean referedBy = false;

    /**
     * Used by the parser for short records that have no Limit: line. The value starts as the
     * default, limit and values start as empty vectors, and format starts as an empty string.
     */
    public Param(String name, String prompt, int type, String defaultValue, boolean column,
                 Vector valueOptions) {
        this.name = name;
        this.prompt = prompt;
        this.type = type;
        this.defaultValue = defaultValue;
        this.column = column;
        this.valueOptions = valueOptions;
        this.value = defaultValue;
        this.limit = new Vector(2);
        this.values = new Vector(6);
        this.format = "";
    }

    /**
     * In every constructor the current value starts equal to the default value, so toParamDesc
     * sees no change until setValue is called.
     */
    public Param(String name, String prompt, int type, String defaultValue, boolean column,
                 Vector valueOptions, Vector limit, Vector values, String format,
                 int operation, int index) {
        this.name = name;
        this.prompt = prompt;
        this.type = type;
        this.defaultValue = defaultValue;
        this.column = column;
        this.valueOptions = valueOptions;
        this.value = defaultValue;
        this.limit = limit;
        this.values = values;
        this.format = format;
        this.operation = operation;
        this.index = index;
    }

    public Param(String name, String prompt, int type, String defaultValue, boolean column,
                 Vector valueOptions, Vector limit, Vector values, String format,
                 int operation, int index, int beColumn) {
        this.name = name;
        this.prompt = prompt;
        this.type = type;
        this.defaultValue = defaultValue;
        this.column = column;
        this.valueOptions = valueOptions;
        this.value = defaultValue;
        this.limit = limit;
        this.values = values;
        this.format = format;
        this.operation = operation;
        this.index = index;
        this.beColumn = beColumn;
    }

    public Param(String name, String prompt, int type, String defaultValue, boolean column,
                 Vector valueOptions, Vector limit, Vector values, String format,
                 int operation, int index, int beColumn, boolean distinct, boolean required) {
        this.name = name;
        this.prompt = prompt;
        this.type = type;
        this.defaultValue = defaultValue;
        this.column = column;
        this.valueOptions = valueOptions;
        this.value = defaultValue;
        this.limit = limit;
        this.values = values;
        this.format = format;
        this.operation = operation;
        this.index = index;
        this.beColumn = beColumn;
        this.distinct = distinct;
        this.required = required;
    }

    /**
     * Used for full records that end in an IsReferedBy: line, and by parseFromParamDescToParam.
     */
    public Param(String name, String prompt, int type, String defaultValue, boolean column,
                 Vector valueOptions, Vector limit, Vector values, String format,
                 int operation, int index, int beColumn, boolean distinct,
                 boolean required, boolean referedBy, String stringFormat) {
        this.name = name;
        this.prompt = prompt;
        this.type = type;
        this.defaultValue = defaultValue;
        this.column = column;
        this.valueOptions = valueOptions;
        this.value = defaultValue;
        this.limit = limit;
        this.values = values;
        this.format = format;
        this.operation = operation;
        this.index = index;
        this.beColumn = beColumn;
        this.distinct = distinct;
        this.required = required;
        this.referedBy = referedBy;
        this.stringFormat = stringFormat;
    }

    /** Returns the type of this parameter in string mode. */
    public String getTypeName() {
	// A type outside 0..7 throws ArrayIndexOutOfBoundsException.
	return typeNames[type];
    }
    /** Returns the name of this parameter. */
    public String getName() {
	return name;
    }
    /** Returns the current value of this parameter. */
    public String getValue() {
	return value;
    }
    /** Returns the prompt text of this parameter. */
    public String getPrompt() {
	return prompt;
    }
    /** Returns the default value of this parameter. */
    public String getDefaultValue() {
	return defaultValue;
    }
    /** Returns the data type of this parameter. */
    public int getType() {
	return type;
    }
    /** Returns the default value options of this parameter. */
    public Vector getValueOptions() {
	return valueOptions;
    }
    /** Returns true if this parameter is a column parameter. */
    public boolean isColumn() {
	return column;
    }
    /** Set the current value. */
    public void setValue(String value) {
	this.value = value;
    }

    /**
     * Substring match from the last name backwards. For example, "DateTime" matches index 6 before
     * "Time" (5) or "Date" (4) is tried. A null or unmatched string gives 0, the String type.
     */
    public static int getType(String s) {
	if (s == null) return 0;
	for (int i=typeNames.length-1; i>=0; i--) {
	    if (s.indexOf(typeNames[i]) >= 0) {
		return i;
	    }
	}
	return 0;
    }

    /**
     * Returns three vectors: the Params, the parsed group-columns header and the parsed order
     * header. A header that never appears gives a null entry. "part" is the key expected next.
     * Lines that lack that key are skipped while waiting, except where a key is optional.
     */
    public static Vector[] parseParamDescStream(BufferedReader reader, Hashtable hashtable)
	throws IOException {
	String line = null;
	int part = -1;
	String name = null;
	String promptText = null;
	String typeString = null;
	boolean isColumn = false;
	String value = null;
	Param param = null;
	String options = null;
	String limitNew = null;
	String values = null;
	String format = null;
	String errorFormat = null;
	String operation = null;
	String index = null;
	String beColumn = null;
	boolean distinctFlag = false;
	boolean requiredFlag = false;
	Vector v = new Vector();
	Vector groupCols = new Vector();
        
	// When set to 1, the next loop pass reuses the current line instead of reading one. This lets
	// a line that failed an optional key be tried as the next key.
	int state = 0;

        String groupColsFileHead = "JRS-GRP-COLS:";
        String orderFileHead = "JRS-PARAMS-ORDER:";
        String groupsStr = null;
        String orderStr = null;
        
	while(true) {
	    if (state == 0)
		line = reader.readLine();
	    else state = 0;
	    if (line == null) {
		// End of stream ends parsing. A record still in progress is dropped.
		return new Vector[] {v, groupsStr == null ? null : CSUtil.parseStringToVector(groupsStr),
                                             orderStr == null ? null : CSUtil.parseStringToVector(orderStr)};
	    }
	    switch (part) {
	    // Header phase. Group-columns lines keep the parser here. The order line moves it on to
	    // parameter records and is consumed. Any other line starts the first record.
	    case -1:
                int idx = -1;
                if( groupsStr == null )
                {
                    idx = line.indexOf(groupColsFileHead);
                    if( idx >= 0 )
                    {
                        groupsStr = line.substring(idx+groupColsFileHead.length());
                        continue;
                    }
                }
                if( orderStr == null )
                {
                    idx = line.indexOf(orderFileHead);
                    if( idx >= 0 )
                    {
                        orderStr = line.substring(idx+orderFileHead.length());
                        part += 1;
                        continue;
                    }
                }
                // Reuse this line as the first line of a parameter.
                state = 1;
                part += 1;
                break;
	    // Lines before a Name: line are ignored, so junk between records is skipped.
	    case 0:
		idx = line.indexOf("Name:");
		if (idx >= 0) {
		    name = line.substring(idx+"Name:".length());
		    part += 1;
		}
		break;
	    case 1:
		idx = line.indexOf("PromptText:");
		if (idx >= 0) {
		    promptText = line.substring(idx+"PromptText:".length());
		    part += 1;
		}
		break;
	    case 2:
		idx = line.indexOf("Type:");
		if (idx >= 0) {
		    typeString = line.substring(idx+"Type:".length());
		    part += 1;
		}
		break;
	    case 3:
		idx = line.indexOf("IsColumn:");
		if (idx >= 0) {
		    isColumn = CSUtil.getBoolean(line.substring(idx+"IsColumn:".length()), false);
		    part += 1;
		}
		break;
	    // Options is optional. If the key is missing, options is cleared and the same line is
	    // retried as the Value: line.
	    case 4:
		idx = line.indexOf("Options:");
		if (idx >= 0) {
		    options = line.substring(idx+"Options:".length());
		} else {
		    options=null;
		    state = 1;
		}
		part += 1;
		break;
	    case 5:
		idx = line.indexOf("Value:");
		if (idx >= 0) {
		    value = line.substring(idx+"Value:".length());
		    part += 1;
		}
		break;
	    // A missing Limit: key marks a short record. The Param is finished with the short
	    // constructor, and the current line is reused as a possible Name: line of the next record.
	    case 6:
		idx = line.indexOf("Limit:");
		if (idx >= 0) {
		    limitNew = line.substring(idx+"Limit:".length());
		    part += 1;
		    break;
		} else {
		    param  = new Param(name, promptText, getType(typeString),
				       value, isColumn, CSUtil.parseURLEncodedStringToVector(options));
		}
		// Set its new value.
		if (hashtable != null) {
		    // The override replaces only the current value. The default value read from the stream
		    // is kept.
		    String newValue = (String) hashtable.get(name);
		    if (newValue != null) {
			param.setValue(newValue);
		    }
		}
		v.addElement(param);
		state = 1;
		part = 0;
		break;
	    // Values is optional, but a line without the key is still consumed rather than retried.
	    case 7:
		idx = line.indexOf("Values:");
		if (idx >= 0) {
		    values = line.substring(idx + "Values:".length());
		}else
                    values=null;
		part += 1;
		break;
	    case 8:
		idx = line.indexOf("Format:");
		if (idx >= 0) {
		    format = line.substring(idx+"Format:".length());
		    part += 1;
		}
		break;
	    case 9:
		idx = line.indexOf("Operation:");
		if (idx >= 0) {
		    operation = line.substring(idx+"Operation:".length());
		    part += 1;
		}
		break;
	    case 10:
		idx = line.indexOf("Index:");
		if (idx >= 0) {
		    index = line.substring(idx+"Index:".length());
		    part += 1;
		}
		break;
	    case 11:
		idx = line.indexOf("BeColumn:");
		if (idx >= 0) {
		    beColumn = line.substring(idx+"BeColumn:".length());
		    part += 1;
		}
		break;
	    case 12:
		idx = line.indexOf("IsDistinct:");
		if (idx >= 0) {
		    distinctFlag = CSUtil.getBoolean(line.substring(idx+"IsDistinct:".length()), false);
		    part += 1;
		}
		break;
	    case 13:
		idx = line.indexOf("IsRequired:");
		if (idx >= 0) {
		    requiredFlag = CSUtil.getBoolean(line.substring(idx+"IsRequired:".length()), false);
		    part += 1;
		}
		break;
	    case 14:
		idx = line.indexOf("StringFormat:");
		if (idx >= 0) {
		    errorFormat = line.substring(idx+"StringFormat:".length());
		    part += 1;
		}
		break;
	    // IsReferedBy: ends a full record. The parser goes back to expecting Name: and builds the
	    // Param from every field read since.
	    case 15:
		idx = line.indexOf("IsReferedBy:");
		if (idx >= 0) {
                    part = 0;
		    boolean referedBy = CSUtil.getBoolean(line.substring(idx+"IsReferedBy:".length()), false);
		    param = new Param(name, promptText, getType(typeString),
				      value, isColumn, CSUtil.parseURLEncodedStringToVector(options),
				      CSUtil.parseURLEncodedStringToVector(limitNew),
				      CSUtil.parseURLEncodedStringToVector(values), format,
				      CSUtil.parseInt(operation, -1), CSUtil.parseInt(index),
				      CSUtil.parseInt(beColumn), distinctFlag, requiredFlag,
				      referedBy, errorFormat);
		    if (hashtable != null) {
			String newValue = (String) hashtable.get(name);
			if (newValue != null) {
			    param.setValue(newValue);
			}
		    }
		    v.addElement(param);
		}
		break;
	    }
	}
    }

    public Vector getLimit() {
	return limit;
    }

    public Vector getValues() {
	return values;
    }

    public String getFormat() {
	return format;
    }

    public int getOperation() {
	return operation;
    }

    public int getDefaultIndex() {
	return index;
    }

    /*
     * Returns the bind name of this parameter.
     */
    public String getBinding() {
	return binding;
    }

    public int getBeColumn() {
	return beColumn;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isReferedBy() {
        return referedBy;
    }
    
    /**
     * The current value is passed on only when it is non-null and differs from the default. It is
     * parsed in the caller's locale, or the JVM default when that is null. A failure there is
     * logged, and the description is still returned without the value.
     */
    public static ParamDesc toParamDesc(Param param, java.util.Locale arg_caller_locale) {
	ClientParamDesc clientParamDesc = new ClientParamDesc(param.getName(), param.getTypeName(),
							 param.getPrompt(), param.getLimit(),
							 param.getValues(), param.getFormat(),
							 param.getOperation(), param.getDefaultIndex(),
							 param.getBeColumn(), null, null,
							 param.getValueOptions(), param.getBinding(),
							 param.isDistinct(), param.isRequired(),
							 param.isReferedBy());
	// stringFormat is set directly because the ClientParamDesc constructor has no argument for it.
	clientParamDesc.stringFormat = param.stringFormat;
	try {
	    if (param.getValue()!=null && !param.getValue().equals(param.getDefaultValue())) {
                clientParamDesc.setValue(param.getValue(), arg_caller_locale !=null ? arg_caller_locale : Locale.getDefault());
	    }
	} catch (Throwable t) {
	    JDebug.WARNING(t);
	}
	return clientParamDesc;
    }

    public static Param parseFromParamDescToParam(ParamDesc p) {
	// A beColumn of 4 selects the show values. Otherwise the option list is the display values in
	// the JVM default locale.
	Vector valueOptions = (p.getBeColumn() == 4?p.getShowValues():p.getDisplayValues(java.util.Locale.getDefault()));
	return new Param(p.name, p.promptText, getType(p.type),
				p.value, p.isColumn(), valueOptions,
				p.getLimit(), p.getValues(), p.getFormat(),
				p.getOperation(), p.getDefaultIndex(), p.getBeColumn(),
				p.isDistinct(), p.isRequired(), p.isReferedBy(), p.stringFormat);
    }
}
