package jet.api;

import guitools.toolkit.Unit;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetContainable;
import jet.controls.JetEnumeration;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetQualifyReference;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.controls.JetVector;
import jet.report.JRObjectTemplate;
import jet.report.JetLink;
import jet.report.JetRptChartLabel;
import jet.report.JetRptGeometryObject;

/**
 * API provides access to report objects through string handles.
 * You can inherit this class to create a new utility which
 * uses the API.
 * <pre>
 *   - Warning and error messages are collected and
 *     can be got by getError() or getWarning() methods.
 *
 *   - The methods which do not succeed execution
 *     return null, -1, 0, "" etc.
 * </pre>
 */
abstract public class API
{
    /**
     * Unknown data type
     */
    public static final int UNKNOWN     = -1;
    /**
     * boolean Data type
     */
    public static final int BOOLEAN     = 0;
    /**
     * int Data type
     */
    public static final int INTEGER     = 1;
    /**
     * long Data type
     */
    public static final int LONG        = 2;
    /**
     * float Data type
     */
    public static final int FLOAT       = 3;
    /**
     * double Data type
     */
    public static final int DOUBLE      = 4;
    /**
     * String Data type
     */
    public static final int STRING      = 5;
    /**
     * Color Data type
     */
    public static final int COLOR       = 6;
    /**
     * Enumuration Data type
     */
    public static final int ENUM        = 7;
    /**
     * Reference Data type
     */
    public static final int REFERENCE   = 8;

    /**
     * Internal unit value(0) of inch
     */
    public static final int INCH        = 0;
    /**
     * Internal unit value(1) of centimeter
     */
    public static final int CENTIMETER  = 1;
    /**
     * Internal unit value(2) of pixel
     */
    public static final int PIXEL       = 2;

    /**
     * report extension
     */
    public static final String RPT = ".cls";
    /**
     * XML report extension
     */
    public static final String XMLRPT = ".cls.xml";
    /**
     * .clx report extension
     */
    public static final String SELFRPT = ".clx";
    /**
     * text report extension
     */
    public static final String TEXTRPT = ".rpt";
    /**
     * catalog extension
     */
    public static final String CAT = ".cat";
    /**
     * XML catalog extension
     */
    public static final String XMLCAT = ".cat.xml";


    /**
     * Defaults to 0, which is INCH, so unit-aware values are converted to and from inches until
     * setUnit is called.
     */
    int unit;

    /**
     * table of handles(String) converted to JetObject
     */
    public Hashtable handles = new Hashtable();

    /**
     * These hold only the message of the most recent call: nearly every public method starts with
     * clearMsg, and a later message replaces an earlier one.
     */
    String warning, error;
    PrintWriter log;


    /**
     * cheaking operating system
     */
    public static boolean isWindows()
    {
        // A substring match on os.name, so every Windows variant counts.
        return System.getProperty("os.name").indexOf("Windows") >= 0;
    }

    /**
     * converting to lowercase if OS is Windows
     */
    public static String checkFilename(String filename)
    {
        // On Windows the whole name is lowercased, so "Sales.CLS" becomes "sales.cls"; elsewhere
        // it is returned as given.
        return isWindows() ? filename.toLowerCase() : filename;
    }

    /**
     * setting the default value of IN/OUT unit system
     * @param unit [INCH/CENTIMETER/PIXEL]
     */
    public boolean setUnit(int unit)
    {
        clearMsg();
        // Accepts INCH through PIXEL, which relies on those constants being 0, 1 and 2. A rejected
        // value leaves the current unit unchanged.
        if(unit < INCH || unit > PIXEL)
        {
            setWarning("setUnit("+unit+"): Value of unit must be one of the 'INCH' and 'CENTIMETER'.");
            return false;
        }
        this.unit = unit;
        return true;
    }

    /**
     * getting the default value of IN/OUT unit system
     * @return [INCH/CENTIMETER/PIXEL]
     */
    public int getUnit()
    {
        return unit;
    }

    boolean I(JetContainable parent, String name)
    {
        Vector v = parent.getChildren();
        // Compares instance names, not handles, and is case-sensitive; the search direction does
        // not affect the result.
        for(int i = v.size(); --i >= 0;)
            if(((JetObject)v.elementAt(i)).getInstName().equals(name))
                return true;
        return false;
    }

    abstract public boolean delete(String handle);

    /**
     * @return the names of property of the specified object; null if the handle is illegal
     */
    public String[] getPropNames(String handle)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            Hashtable table = jet.getProperties();
            // Names come out in Hashtable enumeration order, which is unspecified; an object
            // without properties gives an empty array.
            String[] nameArray = new String[table.size()];
            int i = 0;
            for(Enumeration e = table.keys(); e.hasMoreElements();)
                nameArray[i++] = (String)e.nextElement();
            return nameArray;
        }
        setError("getPropName(\""+handle+"\"): Illegal handle "+handle+'.');
        return null;
    }


    /**
     * @param handle handle of the object
     * @return true if property name is a property of specified object
     */
    public boolean containPropName(String handle, String propName)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
            return jet.nameToProperty(propName) != null;
        setError("containPropName(\""+handle+"\",\""+propName+"\"): Illegal handle "+handle+'.');
        return false;
    }


    /**
     * @return the data type of the property of the specified object.
     * the data type is one of { BOOLEAN|INTEGER|LONG|FLOAT|DOUBLE|STRING|COLOR|ENUM|REFERENCE };
     * -1 if some errors occur.
     */
    public int getPropType(String handle, String propName)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            if(prop != null)
            {
                // Order matters. JetUnitNumber is tested before JetNumber, so unit-aware numbers
                // always report DOUBLE, matching the converted value the getters return, whatever
                // boxed type they hold.
                if(prop instanceof JetBoolean)
                    return BOOLEAN;
                if(prop instanceof JetEnumeration)
                    return ENUM;
                if(prop instanceof JetUnitNumber)
                    return DOUBLE;
                if(prop instanceof JetNumber)
                {
                    Object value = prop.getObject();
                    if(value instanceof java.lang.Integer)
                        return INTEGER;
                    if(value instanceof java.lang.Float)
                        return FLOAT;
                    if(value instanceof java.lang.Double)
                        return DOUBLE;
                    if(value instanceof java.lang.Long)
                        return LONG;
                    // Any other boxed numeric type is reported as FLOAT.
                    return FLOAT;
                }
                if(prop instanceof JetString || prop instanceof JetVector || prop instanceof JetLink)
                    return STRING;
                if(prop instanceof JetColor)
                    return COLOR;
                if(prop instanceof JetQualifyReference)
                    return REFERENCE;
            }
            else
                setError("getPropType(\""+handle+"\",\""+propName+"\"): "+propName+
                         " is not a property in "+handle+'.');
        }
        else
            setError("getPropType(\""+handle+"\",\""+propName+"\"): Illegal handle "+handle+'.');
        // This equals UNKNOWN. A property that exists but matches none of the tested classes also
        // ends here, with no error message set.
        return -1;
    }

    boolean contains(int[] array, int elem)
    {
        // An empty array always gives false.
        for(int i = array.length; --i >= 0;)
            if(array[i] == elem)
                return true;
        return false;
    }

    /**
     * set the value of property.
     */
    public boolean set(String handle, String propName, boolean b)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            // checkEditable also reports a missing property, so prop is known to be non-null in
            // the branches below.
            String message = checkEditable(prop, handle, propName);
            if(message != null)
                setError("set(\""+handle+"\",\""+propName+"\","+b+"): "+message);
            else if(prop instanceof JetBoolean)
            {
                ((JetBoolean)prop).set(b);
                // setting TileDetailSection changes the edit flag of width
                if(propName.equals("TileDetailSection"))
                    ((JRObjectTemplate)jet).width.setEditFlag(2);
                return true;
            }
            else
                setError("set(\""+handle+"\",\""+propName+"\","+b+"): Property "+propName+" is not boolean type.");
        }
        else
            setError("set(\""+handle+"\",\""+propName+"\","+b+"): Illegal handle "+handle+'.');
        return false;
    }

    /**
     * set the value of property.
     */
    public boolean set(String handle, String propName, int i)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            String message = checkEditable(prop, handle, propName);
            if(message != null)
                setError("set(\""+handle+"\",\""+propName+"\","+i+"): "+message);
            else if(prop instanceof JetNumber)
            {
                // afterInit stores unit-aware numbers itself, converted from the current unit;
                // only when it declines is the raw int stored.
                if(!afterInit((JetNumber)prop,(double)i))
                    ((JetNumber)prop).set(i);
                return true;
            }
            else if(prop instanceof JetEnumeration)
            {
                ((JetEnumeration)prop).set(new Integer(i));
                return true;
            }
            else
                setError("set(\""+handle+"\",\""+propName+"\","+i+"): Property "+propName+" is not integer type.");
        }
        else
            setError("set(\""+handle+"\",\""+propName+"\","+i+"): Illegal handle "+handle+'.');
        return false;
    }

    /**
     * set the value of property.
     */
    public boolean set(String handle, String propName, long l)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            String message = checkEditable(prop, handle, propName);
            if(message != null)
                setError("set(\""+handle+"\",\""+propName+"\","+l+"): "+message);
            else if(prop instanceof JetNumber)
            {
                // The double cast only feeds the unit conversion. Plain numbers are stored from
                // the original long, so precision beyond what a double holds is lost only for
                // unit-aware properties.
                if(!afterInit((JetNumber)prop,(double)l))
                    ((JetNumber)prop).set(l);
                return true;
            }
            else
                setError("set(\""+handle+"\",\""+propName+"\","+l+"): Property "+propName+" is not long type.");
        }
        else
            setError("set(\""+handle+"\",\""+propName+"\","+l+"): Illegal handle "+handle+'.');
        return false;
    }

    /**
     * set the value of property.
     */
    public boolean set(String handle, String propName, float f)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            String message = checkEditable(prop, handle, propName);
            if(message != null)
                setError("set(\""+handle+"\",\""+propName+"\","+f+"): "+message);
            else if(prop instanceof JetNumber)
            {
                if(!afterInit((JetNumber)prop,(double)f))
                    ((JetNumber)prop).set(f);
                return true;
            }
            else
                setError("set(\""+handle+"\",\""+propName+"\","+f+"): Property "+propName+" is not float type.");
        }
        else
            setError("set(\""+handle+"\",\""+propName+"\","+f+"): Illegal handle "+handle+'.');
        return false;
   }

    /**
     * set the value of property.
     */
    public boolean set(String handle, String propName, double d)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            String message = checkEditable(prop, handle, propName);
            if(message != null)
                setError("set(\""+handle+"\",\""+propName+"\","+d+"): "+message);
            else if(prop instanceof JetNumber)
            {
                if(!afterInit((JetNumber)prop,d))
                    ((JetNumber)prop).set(d);
                return true;
            }
            else
                setError("set(\""+handle+"\",\""+propName+"\","+d+"): Property "+propName+" is not double type.");
        }
        else
            setError("set(\""+handle+"\",\""+propName+"\","+d+"): Illegal handle "+handle+'.');
        return false;
   }

    /**
     * set the value of property.
     */
    public boolean set(String handle, String propName, String str)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            String message = checkEditable(prop, handle, propName);
            if(message != null)
                setError("set(\""+handle+"\",\""+propName+"\","+str+"): "+message);
            else if(prop instanceof JetString)
            {
                ((JetString)prop).set(str);
                return true;
            }
            else if(prop instanceof JetEnumeration)
            {
                ((JetEnumeration)prop).set(str);
                return true;
            }
            else if(prop instanceof JetVector)
            {
                ((JetVector)prop).set(str);
                return true;
            }
            else if(prop instanceof JetColor)
            {
                ((JetColor)prop).set(str);
                return true;
            }
            else if(prop instanceof JetLink)
            {
                ((JetLink)prop).set(str);
                return true;
            }
            else
                setError("set(\""+handle+"\",\""+propName+"\","+str+"): Property "+propName+" is not String type.");
        }
        else
            setError("set(\""+handle+"\",\""+propName+"\","+str+"): Illegal handle "+handle+'.');
        return false;
   }

    /**
     * set the value of property.
     */
    public boolean set(String handle, String propName, Color c)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            String message = checkEditable(prop, handle, propName);
            if(message != null)
                setError("set(\""+handle+"\",\""+propName+"\","+c+"): "+message);
            else if(prop instanceof JetColor)
            {
                ((JetColor)prop).set(c);
                return true;
            }
            else
                setError("set(\""+handle+"\",\""+propName+"\","+c+"): Property "+propName+" is not color type.");
        }
        else
            setError("set(\""+handle+"\",\""+propName+"\","+c+"): Illegal handle "+handle+'.');
        return false;
    }

    /**
     * set the reference of a property.
     */
    public boolean setReference(String handle, String propName, String qualifyName)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            String message = checkEditable(prop, handle, propName);
            if(message != null)
                setError("set(\""+handle+"\",\""+propName+"\","+qualifyName+"): "+message);
            else if(prop instanceof JetQualifyReference)
            {
                ((JetQualifyReference)prop).setObject(getObj(qualifyName));
                ((JetQualifyReference)prop).setInstanceName(qualifyName);
                // Geometry objects rerun afterInit once the reference has changed. The cast
                // assumes every JetRptGeometryObject here is also a JRObjectTemplate.
                if(jet instanceof JetRptGeometryObject)
                    ((JRObjectTemplate)jet).afterInit();
                return true;
            }
            else
                setError("setRefence(\""+handle+"\",\""+propName+"\","+qualifyName+
                         "): Property "+propName+" is not reference type.");
        }
        else
            setError("setRefence(\""+handle+"\",\""+propName+"\","+qualifyName+
                     "): Illegal handle "+handle+'.');
        return false;
    }

    /**
     * @return JetObject which has the handle; null if some errors occur.
     */
    public JetObject getObj(String handle)
    {
        // Hashtable rejects null keys, so a null handle is caught here. This method does not clear
        // messages, and an unknown handle returns null without any message; callers add their own
        // error text.
        if(handle == null)
        {
            setError(" handle can not be null.");
            return null;
        }
        return (JetObject)handles.get(handle);
    }


    /**
     * @return value of boolean property
     */
    public boolean getBool(String handle, String propName)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            if(prop != null)
            {
                if(prop instanceof JetBoolean)
                    return ((JetBoolean)prop).get();
                else
                    setError("getBool(\""+handle+"\",\""+propName+"\"): Property "+propName+" is not boolean type.");
            }
            else
                setError("getBool(\""+handle+"\",\""+propName+"\"): Property "+propName+
                         " is not existence in "+handle+'.');
        }
        else
            setError("getBool(\""+handle+"\",\""+propName+"\"): Illegal handle "+handle+'.');
        return false;
    }

    /**
     * @return value of int property;
     * 0 if handle or property have some errors.
     */
    public int getInt(String handle, String propName)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            if(prop != null)
            {
                if(prop instanceof JetNumber)
                {
                    // Unit-aware numbers are reported in inches or centimeters, and the cast
                    // truncates toward zero, so a width of 2.9 inches reads back as 2. Use
                    // getDouble to keep the fraction.
                    if(prop instanceof JetUnitNumber && unit != PIXEL)
                        return (int)getDisplayValue((JetUnitNumber)prop);
                    else
                        return ((JetNumber)prop).get();
                }
                if(prop instanceof JetEnumeration)
                    return ((JetEnumeration)prop).intValue();
                else
                    setError("getInt(\""+handle+"\",\""+propName+"\"): Property "+propName+" is not integer type.");
            }
            else
                setError("getInt(\""+handle+"\",\""+propName+"\"): Property "+propName+
                         " is not existence in "+handle+'.');
        }
        else
            setError("getInt(\""+handle+"\",\""+propName+"\"): Illegal handle "+handle+'.');
        return 0;
    }

    /**
     * @return value of long property;
     * 0 if handle or property have some errors.
     */
    public long getLong(String handle, String propName)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            if(prop != null)
            {
                if(prop instanceof JetNumber)
                {
                    if(prop instanceof JetUnitNumber && unit != PIXEL)
                        return (long)getDisplayValue((JetUnitNumber)prop);
                    else
                        return ((JetNumber)prop).longValue();
                }
                else
                    setError("getLong(\""+handle+"\",\""+propName+"\"): Property "+propName+" is not long type.");
            }
            else
                setError("getLong(\""+handle+"\",\""+propName+"\"): Property "+propName+
                         " is not existence in "+handle+'.');
        }
        else
            setError("getLong(\""+handle+"\",\""+propName+"\"): Illegal handle "+handle+'.');
        return 0;
    }

    /**
     * @return value of float property;
     * 0.0f if handle or property have some errors.
     */
    public float getFloat(String handle, String propName)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            if(prop != null)
            {
                if(prop instanceof JetNumber)
                {
                    if(prop instanceof JetUnitNumber && unit != PIXEL)
                        return (float)getDisplayValue((JetUnitNumber)prop);
                    else
                        return ((JetNumber)prop).floatValue();
                }
                else
                    setError("getFloat(\""+handle+"\",\""+propName+"\"): Property "+propName+" is not float type.");
            }
            else
                setError("getFloat(\""+handle+"\",\""+propName+"\"): Property "+propName+
                         " is not existence in "+handle+'.');
        }
        else
            setError("getFloat(\""+handle+"\",\""+propName+"\"): Illegal handle "+handle+'.');
        return 0.0f;
    }

    /**
     * @return value of double property;
     * 0.0 if handle or property have some errors.
     */
    public double getDouble(String handle, String propName)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            if(prop != null)
            {
                if(prop instanceof JetNumber)
                {
                    if(prop instanceof JetUnitNumber && unit != PIXEL)
                        return getDisplayValue((JetUnitNumber)prop);
                    else
                        return ((JetNumber)prop).doubleValue();
                }
                else
                    setError("getDouble(\""+handle+"\",\""+propName+"\"): Property "+propName+" is not double type.");
            }
            else
                setError("getDouble(\""+handle+"\",\""+propName+"\"): Property "+propName+
                          " is not existence in "+handle+'.');
        }
        else
            setError("getDouble(\""+handle+"\",\""+propName+"\"): Illegal handle "+handle+'.');
        return 0.0;
    }

    /**
     * @return value of string property;
     * "" if handle or property have some errors.
     */
    public String getString(String handle, String propName)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            if(prop != null)
            {
                if(prop instanceof JetString)
                    return ((JetString)prop).get();
                // Enumerations report their current key string here, while getInt returns their
                // intValue.
                if(prop instanceof JetEnumeration)
                    return ((JetEnumeration)prop).getCurKey();
                if(prop instanceof JetQualifyReference)
                    return prop.toString();
                if(prop instanceof JetVector)
                {
                    // Only the first element is returned, and an empty vector gives "".
                    // getStringArray returns all elements.
                    String[] array = ((JetVector)prop).toStringArray();
                    return array.length == 0 ? "" : array[0];
                }
                if(prop instanceof JetLink)
                    return prop.toString();
                else
                    setError("getString(\""+handle+"\",\""+propName+"\"): Property "+propName+" is not String type.");
            }
            else
                setError("getString(\""+handle+"\",\""+propName+"\"): Property "+propName+
                         " is not existence in "+handle+'.');
        }
        else
            setError("getString(\""+handle+"\",\""+propName+"\"): Illegal handle "+handle+'.');
        return "";
    }

    /**
     * @return array value of string property;
     * 0-length array if handle or property have some errors.
     */
    public String[] getStringArray(String handle, String propName)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        // Starts as an empty array so every failure path returns a non-null result.
        String[] array = new String[0];
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            if(prop != null)
            {
                if(prop instanceof JetVector)
                    array = ((JetVector)prop).toStringArray();
                else
                    setError("getStringArray(\""+handle+"\",\""+propName+"\"): Property "+
                             propName+" is not String array type.");
            }
            else
                setError("getStringArray(\""+handle+"\",\""+propName+"\"): Property "+
                         propName+" is not existence in "+handle+'.');
        }
        else
            setError("getStringArray(\""+handle+"\",\""+propName+"\"): Illegal handle "+handle+'.');
        return array;
    }

    /**
     * @return value of color property;
     * lightGray if handle or property have some errors.
     */
    public Color getColor(String handle, String propName)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetProperty prop = jet.nameToProperty(propName);
            if(prop != null)
            {
                if(prop instanceof JetColor)
                    return ((JetColor)prop).get();
                else
                    setError("getColor(\""+handle+"\",\""+propName+"\"): Property "+propName+" is not Color type.");
            }
            else
                setError("getColor(\""+handle+"\",\""+propName+"\"): Property "+propName+
                         " is not existence in "+handle+'.');
        }
        else
            setError("getColor(\""+handle+"\",\""+propName+"\"): Illegal handle "+handle+'.');
        // Color.lightGray is also a legal stored value, so check getError to tell a failure from a
        // real light gray.
        return Color.lightGray;
    }


    /**
     * @return handle of all objects
     */
    public String[] getHandles()
    {
        // No messages are cleared here. The order follows Hashtable enumeration and can change
        // whenever the table changes.
        int i = 0;
        String[] array = new String[handles.size()];
        for(Enumeration e = handles.keys(); e.hasMoreElements();)
            array[i++] = (String)e.nextElement();
        return array;
    }

    /**
     * @return handles of children in specified parent
     */
    public String[] getHandles(String handle)
    {
        clearMsg();
        JetObject parent = getObj(handle);
        if(parent != null)
        {
            String[] array = null;
            if(parent instanceof JetContainable)
            {
                Vector v = ((JetContainable)parent).getChildren();
                array = new String[v.size()];
                for(int i = 0; i < array.length; i++)
                    array[i] = ((JetObject)v.elementAt(i)).getQualifyName();
            }
            else
                array = new String[0];
            return array;
        }
        setError("getHandles(\""+handle+"\"): Illegal handle "+handle+'.');
        return new String[0];
    }

    /**
     * @return handles of children which have the same classType in specified parent
     */
    public String[] getHandles(String handle, int classType)
    {
        clearMsg();
        JetObject parent = getObj(handle);
        if(parent != null)
        {
            String[] array = null;
            int count = 0;
            if(parent instanceof JetContainable)
            {
                Vector v = ((JetContainable)parent).getChildren();
                array = new String[v.size()];
                for(int i = 0; i < array.length; i++)
                {
                    JetObject jet = (JetObject)v.elementAt(i);
                    if(classType == getClassType(jet))
                        array[count++] = jet.getQualifyName();
                }
                // Trims the array to the matches; 5 children with 2 of classType give an array of
                // length 2.
                if(count < array.length)
                {
                    String[] tmp = new String[count];
                    System.arraycopy(array, 0, tmp, 0, count);
                    array = tmp;
                }
            }
            else
                array = new String[0];
            return array;
        }
        setError("getHandles(\""+handle+"\","+classType+"): Illegal handle "+handle+'.');
        return new String[0];
    }

    /**
     * @param depth number of levels below the specified handle to search for objects
     * of classType; 0 returns the direct children only, a negative depth searches 16 levels.
     */
    public String[] getHandles(String handle, int classType, int depth)
    {
        clearMsg();
        if(depth == 0)
            return getHandles(handle, classType);
        // A negative depth becomes a search of 16 levels; objects nested deeper are not returned.
        if(depth < 0)
            return getHandles(handle, classType, 16);
        if(getObj(handle) != null)
        {
            int i;
            Vector all = new Vector();
            Vector vec = new Vector();
            Stack stack = new Stack();
            // Walks the tree with an explicit stack instead of recursion. Every node popped with
            // depth left is recorded, and then the direct children of classType are gathered from
            // each recorded node. Depth 2 scans the start object and its children, returning
            // matches among children and grandchildren. Depth 1 scans only the start object and
            // gives the same result as depth 0.
            stack.push(new Node(handle, depth));
            while(!stack.empty())
                collectHandles(stack, all);
            for(i = all.size(); --i >= 0;)
            {
                // This inner call clears and may set the messages, so after the loop getError
                // reports only problems from the last container scanned.
                String[] array = getHandles((String)all.elementAt(i), classType);
                for(int j = array.length; --j >= 0;)
                    vec.addElement(array[j]);
            }
            String[] array = new String[vec.size()];
            for(i = array.length; --i >= 0;)
                array[i] = (String)vec.elementAt(i);
            return array;
        }
        setError("getHandles(\""+handle+"\","+classType+"): Illegal handle "+handle+'.');
        return new String[0];
    }

    // pops one node; if it has depth left, records it and pushes its children one level deeper
    void collectHandles(Stack stack, Vector all)
    {
        Node n = (Node)stack.pop();
        if(n.I <= 0)
            return;
        // Children come back as qualify names and are pushed as handles, so descent only continues
        // where those names are also keys in the handle table. An unresolved child contributes no
        // grandchildren.
        String[] array = getHandles(n.Z);
        all.addElement(n.Z);
        for(int i = array.length; --i >= 0;)
            stack.push(new Node(array[i], n.I-1));
    }

    /**
     * @return instance name of specified object; null if fails
     */
    public String getInstanceName(String handle)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
            return jet.getInstName();
        setError("getInstanceName(\""+handle+"\"): Illegal handle "+handle+'.');
        return null;
    }


    /**
     * @return fully qualifying name of specified object; null if fails
     */
    public String getQualifyName(String handle)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
            return jet.getQualifyName();
        setError("getQualifyName(\""+handle+"\"): Illegal handle "+handle+'.');
        return null;
    }

    /**
     * @return class type of specified object; -1 if fails
     */
    public int getClassType(String handle)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
            return getClassType(jet);
        setError("getClassType(\""+handle+"\"): Illegal handle "+handle+'.');
        return -1;
    }

    /**
     * @return specified object's parent fully qualifying name; null for a root node
     */
    public String getParent(String handle)
    {
        clearMsg();
        JetObject jet = getObj(handle);
        if(jet != null)
        {
            JetContainable parent = jet.getParent();
            if(parent != null)
                return ((JetObject)parent).getQualifyName();
            // A missing parent is a warning, not an error, and null is returned either way; check
            // getError to tell an illegal handle from a root.
            setWarning("getParent(\""+handle+"\"): "+handle+" is root node.");
        }
        else
            setError("getParent(\""+handle+"\"): Illegal handle "+handle+'.');
        return null;
    }

    /**
     * @return warning message
     */
    public String getWarning()
    {
        return warning;
    }
    public void clearWarning()
    {
        warning = null;
    }
    /**
     * @return error message
     */
    public String getError()
    {
        return error;
    }
    public void clearError()
    {
        error = null;
    }

    public void clearMsg()
    {
        warning = null;
        error = null;
    }

    /**
     * setting logging stream
     * @param encoding: "8859_1", "SJIS", "EUCJ", "UNICODE" etc.
     * @return false if the specified encoding is unsupported
     */
    public boolean setLog(OutputStream out, String encoding)
    {
        clearMsg();
        boolean ret = true;
        try {
            log = new PrintWriter(new OutputStreamWriter(out, encoding));
        } catch(UnsupportedEncodingException e) {
            // The fallback writer uses the platform default encoding.
            log = new PrintWriter(new OutputStreamWriter(out));
            // Called after the fallback writer is installed, so the unsupported-encoding warning
            // is written to the new log. The method still returns false, although logging now
            // works in the platform default encoding.
            addElement(e);
            ret = false;
        }
        return ret;
    }

    /**
     * setting logging stream
     * @param path:     the name of file for logging stream
     * @param append:   if true append to existing file
     */
    public boolean setLog(String path, boolean append)
    {
        boolean ret = true;
        try {
            // File logs always use 8859_1. The stream is opened before setLog runs. If opening
            // fails, the previous log stays in place, the earlier messages are not cleared, and a
            // warning is recorded.
            setLog(new FileOutputStream(path, append), "8859_1");
        } catch(FileNotFoundException e) {
            addElement(e);
            ret = false;
        }
        return ret;
    }

    /**
     * setting logging stream
     * @param filename: the name of file for logging stream, an existing file is overwritten.
     */
    public boolean setLog(String filename)
    {
        // Opens in overwrite mode; use setLog(path, true) to append.
        return setLog(filename, false);
    }

    /**
     * write the specified string to logging stream
     * @param str: ignored if logging stream is not set.
     */
    public void writeLog(String str)
    {
        if(log != null)
        {
            // The newline goes before each entry, so a fresh log starts with an empty line and the
            // last entry has no line end. Flushing after every entry keeps the file current if the
            // process stops.
            log.print('\n');
            log.print(str);
            log.flush();
        }
    }

    /**
     * write the specified string to logging stream
     * the stack-trace of exception is also logged
     * @param str: ignored if logging stream is not set.
     */
    public void writeLog(String str, Throwable exep)
    {
        if(log != null)
        {
            log.print('\n');
            log.print(str);
            // exep must be non-null; its stack trace follows the message directly.
            exep.printStackTrace(log);
            log.flush();
        }
    }

    /**
     * close logging stream
     */
    public void closeLog() throws IOException
    {
        if(log != null)
        {
            log.close();
            // Nulling the writer makes later writeLog calls no-ops and a second closeLog harmless.
            log = null;
        }
    }

    /**
     * set the warning message and write to log (if any)
     */
    void setWarning(String str)
    {
        warning = str;
        writeLog("Warning: "+str);
    }

    /**
     * get the warning message from exception object and write it as log
     */
    void addElement(Exception exep)
    {
        // getMessage may return null, in which case getWarning reports nothing even though the log
        // holds the trace.
        warning = exep.getMessage();
        writeLog("Warning: ", exep);
    }

    /**
     * The name the designer and catalog code record warnings under.
     */
    void I(String str)
    {
        setWarning(str);
    }

    void I(Exception exep)
    {
        addElement(exep);
    }

    /**
     * set the error message and write it as log
     */
    protected void setError(String str)
    {
        error = str;
        writeLog("Error: "+str);
    }

    /**
     * get the error message from exception object and write it as log
     */
    void setError(Exception exep)
    {
        // As with warnings, a null exception message leaves getError null while the trace is still
        // logged.
        error = exep.getMessage();
        writeLog("Error: ", exep);
    }


    /*
     * recursively create the handles of all the children of parent.<br>
     * id is the handle of parent; each child's handle is id + '.' + its instance name.
     */
    protected void createHandles(JetContainable parent, String id)
    {
        // Registers every descendant under a dotted handle built from the parent's handle plus
        // each instance name. For example, id "Report" with child "Header" and grandchild "Title"
        // yields "Report.Header" and "Report.Header.Title". The parent itself is not registered
        // here. Children are visited from the last index down, so if two siblings share an
        // instance name, the one with the lower index is put last and owns the handle.
        Vector children = parent.getChildren();
        String s = id+'.';
        for(int i = children.size(); --i >= 0;)
        {
            JetObject jet = (JetObject)children.elementAt(i);
            // The parameter is reused for the child's handle. The prefix s is computed once
            // beforehand, so each sibling still gets the parent's prefix and not the previous
            // sibling's handle.
            id = s+jet.getInstName();
            handles.put(id, jet);
            if(jet instanceof JetContainable)
                createHandles((JetContainable)jet, id);
        }
    }

    /*
     * register the chart label under the given handle
     * @see createHandles(JetContainable,String)
     */
    protected void createHandles(JetRptChartLabel jet, String handle)
    {
        // The chart label is registered under exactly the handle given; unlike the container
        // overload, nothing is derived and nothing is recursed.
        handles.put(handle, jet);
    }

    /*
     * destroy the handles of all the children of parent.
     * @see createHandles(JetContainable,String)
     */
    protected void destroyHandles(JetContainable parent, String id)
    {
        // Removes exactly the keys createHandles built, so it must run with the same id and before
        // children are detached or renamed. Otherwise the computed keys no longer match and stale
        // entries stay in the table. The parent's own handle is left in place.
        Vector children = parent.getChildren();
        String s = id+'.';
        for(int i = children.size(); --i >= 0;)
        {
            JetObject jet = (JetObject)children.elementAt(i);
            id = s+jet.getInstName();
            handles.remove(id);
            if(jet instanceof JetContainable)
                destroyHandles((JetContainable)jet, id);
        }
    }

    /**
     * @return class type of the specified JetObject
     */
    abstract int getClassType(JetObject jet);

    boolean afterInit(JetNumber prop, double d)
    {
        // Returns true when it has already stored the value. For unit-aware numbers outside PIXEL
        // mode, the input is read as inches or centimeters and converted into the internal unit.
        // In PIXEL mode, or for plain numbers, it returns false and the caller stores the value
        // unchanged.
        if(unit != PIXEL && prop instanceof JetUnitNumber)
        {
            ((JetUnitNumber)prop).setUnitValue(unit == INCH ? Unit.convertInchToUnit(d) :
                                                              Unit.convertCentimeterToUnit(d));
            return true;
        }
        return false;
    }

    /**
     * Any unit other than INCH is treated as centimeters, so callers must skip this in PIXEL mode;
     * every getter here checks unit != PIXEL first.
     */
    double getDisplayValue(JetUnitNumber prop)
    {
        return unit == INCH ? Unit.convertUnitToInch(prop.getUnit()) :
                              Unit.convertUnitToCentimeter(prop.getUnit());
    }

    String checkEditable(JetProperty prop, String handle, String propName)
    {
        if(prop == null)
            return "Property "+propName+" is not existence in "+handle+'.';
        int flag = prop.getEditFlag();
        // Edit flags 0 and 3 mark read-only properties; any other flag, including 2, allows a
        // change. The returned message carries no method prefix; callers add it.
        if(flag == 0 || flag == 3)
            return "Property "+propName+" cannot be changed.";
        return null;
    }


    boolean containsIgnoreCase(String[] array, String s)
    {
        int i = array.length;
        boolean b = false;
        // A null s never matches, since equalsIgnoreCase returns false for null; array elements
        // must be non-null.
        while(--i >= 0)
            if(array[i].equalsIgnoreCase(s))
            {
                b = true;
                break;
            }
        return b;
    }

    /**
     * @return fully qualifying names of the children of the specified object;
     * 0-length array if the handle is invalid or not a container.
     */
    public String[] getChildren(String fqsn)
    {
        clearMsg();
        String[] array = new String[0];
        JetObject jet = (JetObject)handles.get(fqsn);
        // Looks up the table directly rather than through getObj. A valid handle that is not a
        // container returns an empty array with an error set, whereas getHandles(String) returns
        // an empty array without one.
        if(jet != null && jet instanceof JetContainable)
        {
            Vector children = ((JetContainable)jet).getChildren();
            int size = children.size();
            array = new String[size];
            for(int i = 0; i < size; i++)
                array[i] = ((JetObject)children.elementAt(i)).getQualifyName();
            return array;
        }
        setError("getChildren(\""+fqsn+"\")invalid handle "+fqsn);
        return array;
    }
}
