/* Stand-in for the maker's formula compiler (not in this tree): checks a formula of a catalog and finds what it refers to and the type of its value. */
package jet.universe;

import java.io.Serializable;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import jet.exception.ParseFormulaFailedException;

/**
 * What a formula refers to and gives, as found by parsing it.
 * <p>
 * A formula is a list of statements separated by ';': declarations
 * <code>[global|local] type name [= expression]</code>, <code>if (condition) statement [else
 * statement]</code>, <code>return expression</code>, blocks <code>{ ... }</code> and expressions.
 * Expressions have numbers, "strings", true, false, null, references <code>@name</code> or
 * <code>@"name"</code> (a field of the data source, another formula or summary, or a parameter),
 * declared variables, function calls <code>name(arguments)</code>, parentheses, unary - and !,
 * and the operators * / % + - &lt; &lt;= &gt; &gt;= == != &amp;&amp; || (and, or, not).
 */
public class FormulaInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Whether the formula declares a global variable. */
    public boolean isGlobal;
    /** Names of the data source fields it refers to. */
    Vector refDbFields = new Vector();
    /** Names of the formulas and summaries it refers to. */
    Vector refFormulas = new Vector();
    /** Names of the parameters it refers to. */
    Vector refParams = new Vector();
    /** java.sql.Types of its value. */
    int sqlType = Types.VARCHAR;

    private transient String text;
    private transient int pos;
    private transient JetUDatabase db;
    private transient JetUFormula self;
    private transient Hashtable variables;
    private transient int returnType = Integer.MIN_VALUE;

    static final int NUMBER = Types.DOUBLE;
    static final int STRING = Types.VARCHAR;
    static final int BOOLEAN = Types.BIT;
    static final int ANY = Types.OTHER;

    /**
     * Parses the formula's expression against the data source it belongs to.
     * @exception ParseFormulaFailedException with the formula's name, the position and what is
     * wrong
     */
    static FormulaInfo parse(JetUFormula formula, JetUDatabase db) throws ParseFormulaFailedException
    {
        FormulaInfo info = new FormulaInfo();
        info.text = formula.getExpression() == null ? "" : formula.getExpression();
        info.db = db;
        info.self = formula;
        info.variables = new Hashtable();
        int last = info.statements('\u0000');
        info.sqlType = info.returnType != Integer.MIN_VALUE ? info.returnType : last;
        if(info.sqlType == ANY)
            info.sqlType = STRING;
        return info;
    }

    ParseFormulaFailedException error(String what)
    {
        return new ParseFormulaFailedException("Formula " + self.getResourceName() + ", position " + pos + ": " + what);
    }

    // ------------------------------------------------------------ statements

    /** Statements up to the end or to the closing character; the type of the last one. */
    int statements(char end) throws ParseFormulaFailedException
    {
        int type = ANY;
        boolean any = false;
        while(true)
        {
            skip();
            if(pos >= text.length() || text.charAt(pos) == end)
                break;
            type = statement();
            any = true;
            skip();
            if(pos < text.length() && text.charAt(pos) == ';')
                pos++;
            else if(pos < text.length() && text.charAt(pos) != end && text.charAt(pos - 1) != '}')
                throw error("';' expected");
        }
        if(!any && end == '\u0000')
            throw error("the formula is empty");
        return type;
    }

    int statement() throws ParseFormulaFailedException
    {
        int start = pos;
        String word = word();
        if("global".equals(word) || "local".equals(word))
        {
            if("global".equals(word))
                isGlobal = true;
            word = word();
        }
        if(word != null && isTypeName(word))
        {
            String var = word();
            if(var == null)
                throw error("variable name expected");
            int type = typeOf(word);
            variables.put(var, Integer.valueOf(type));
            skip();
            if(peek('='))
            {
                pos++;
                expression();
            }
            return type;
        }
        if("if".equals(word))
        {
            expect('(');
            expression();
            expect(')');
            int type = statement();
            skip();
            int save = pos;
            if("else".equals(word()))
                type = merge(type, statement());
            else
                pos = save;
            return type;
        }
        if("return".equals(word))
        {
            int type = expression();
            returnType = returnType == Integer.MIN_VALUE ? type : merge(returnType, type);
            return type;
        }
        pos = start;
        skip();
        if(peek('{'))
        {
            pos++;
            int type = statements('}');
            expect('}');
            return type;
        }
        return expression();
    }

    static boolean isTypeName(String w)
    {
        return typeOf(w) != Integer.MIN_VALUE;
    }

    static int typeOf(String w)
    {
        if("number".equals(w) || "integer".equals(w) || "currency".equals(w))
            return NUMBER;
        if("string".equals(w))
            return STRING;
        if("boolean".equals(w))
            return BOOLEAN;
        if("date".equals(w) || "time".equals(w) || "datetime".equals(w))
            return Types.TIMESTAMP;
        return Integer.MIN_VALUE;
    }

    static int merge(int a, int b)
    {
        if(a == ANY)
            return b;
        if(b == ANY || a == b)
            return a;
        return STRING;
    }

    // ------------------------------------------------------------ expressions

    int expression() throws ParseFormulaFailedException
    {
        int type = and();
        while(op("||") || word("or"))
        {
            and();
            type = BOOLEAN;
        }
        return type;
    }

    int and() throws ParseFormulaFailedException
    {
        int type = comparison();
        while(op("&&") || word("and"))
        {
            comparison();
            type = BOOLEAN;
        }
        return type;
    }

    int comparison() throws ParseFormulaFailedException
    {
        int type = sum();
        while(op("==") || op("!=") || op("<=") || op(">=") || op("<") || op(">") || op("="))
        {
            sum();
            type = BOOLEAN;
        }
        return type;
    }

    int sum() throws ParseFormulaFailedException
    {
        int type = product();
        while(true)
        {
            if(op("+"))
            {
                int right = product();
                type = (type == STRING || right == STRING) ? STRING : NUMBER;
            }
            else if(op("-"))
            {
                product();
                type = NUMBER;
            }
            else
                return type;
        }
    }

    int product() throws ParseFormulaFailedException
    {
        int type = unary();
        while(op("*") || op("/") || op("%"))
        {
            unary();
            type = NUMBER;
        }
        return type;
    }

    int unary() throws ParseFormulaFailedException
    {
        if(op("-"))
        {
            unary();
            return NUMBER;
        }
        if(op("!") || word("not"))
        {
            unary();
            return BOOLEAN;
        }
        return primary();
    }

    int primary() throws ParseFormulaFailedException
    {
        skip();
        if(pos >= text.length())
            throw error("the formula ends where a value is expected");
        char c = text.charAt(pos);
        if(c == '(')
        {
            pos++;
            int type = expression();
            expect(')');
            return type;
        }
        if(c == '"' || c == '\'')
        {
            string();
            return STRING;
        }
        if(Character.isDigit(c) || (c == '.' && pos + 1 < text.length() && Character.isDigit(text.charAt(pos + 1))))
        {
            while(pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
                pos++;
            return NUMBER;
        }
        if(c == '@')
        {
            pos++;
            skip();
            String name = pos < text.length() && text.charAt(pos) == '"' ? string() : word();
            if(name == null || name.length() == 0)
                throw error("a name is expected after '@'");
            return reference(name.trim());
        }
        String w = word();
        if(w == null)
            throw error("unexpected '" + c + "'");
        if("true".equals(w) || "false".equals(w))
            return BOOLEAN;
        if("null".equals(w))
            return ANY;
        skip();
        if(peek('('))
        {
            pos++;
            skip();
            if(!peek(')'))
            {
                expression();
                while(op(","))
                    expression();
            }
            expect(')');
            return ANY;
        }
        Integer var = (Integer)variables.get(w);
        if(var == null)
            throw error("unknown name " + w);
        return var.intValue();
    }

    /**
     * Resolves @name: a parameter, another formula or summary, or a field of one of the data
     * source's queriables.
     */
    int reference(String name) throws ParseFormulaFailedException
    {
        if(name.equalsIgnoreCase(self.getResourceName()))
            throw error("the formula refers to itself");
        JetUParameter p = db.getParameterByResourceName(name);
        if(p != null)
        {
            add(refParams, p.getResourceName());
            return STRING;
        }
        JetUDBTreeNode f = db.getChild(JetUFormula.class, name);
        if(f != null)
        {
            add(refFormulas, ((JetUFormula)f).getResourceName());
            return ((JetUFormula)f).getColDesc() == null ? ANY : ((JetUFormula)f).getColDesc().getSqlType();
        }
        JetUField field = db.getFieldByName(name);
        if(field != null)
        {
            add(refDbFields, field.getResourceName());
            return field.getColDesc() == null ? ANY : field.getColDesc().getSqlType();
        }
        throw error("@" + name + " is no field, formula, summary or parameter of " + db.getResourceName());
    }

    static void add(Vector v, String name)
    {
        if(!v.contains(name))
            v.addElement(name);
    }

    // ------------------------------------------------------------ tokens

    void skip()
    {
        while(pos < text.length())
        {
            char c = text.charAt(pos);
            if(Character.isWhitespace(c))
                pos++;
            else if(text.startsWith("//", pos))
            {
                int e = text.indexOf('\n', pos);
                pos = e < 0 ? text.length() : e;
            }
            else if(text.startsWith("/*", pos))
            {
                int e = text.indexOf("*/", pos + 2);
                pos = e < 0 ? text.length() : e + 2;
            }
            else
                break;
        }
    }

    boolean peek(char c)
    {
        return pos < text.length() && text.charAt(pos) == c;
    }

    void expect(char c) throws ParseFormulaFailedException
    {
        skip();
        if(!peek(c))
            throw error("'" + c + "' expected");
        pos++;
    }

    /** Consumes the operator if it comes next (a one-character operator not followed by '='). */
    boolean op(String o)
    {
        skip();
        if(!text.startsWith(o, pos))
            return false;
        if(o.length() == 1 && "<>!=".indexOf(o.charAt(0)) >= 0 && pos + 1 < text.length() && text.charAt(pos + 1) == '=')
            return false;
        if(o.equals("=") && pos + 1 < text.length() && text.charAt(pos + 1) == '=')
            return false;
        pos += o.length();
        return true;
    }

    /** Consumes the keyword if it comes next. */
    boolean word(String w)
    {
        skip();
        int save = pos;
        if(w.equals(word()))
            return true;
        pos = save;
        return false;
    }

    /** The identifier that comes next; null when none does. */
    String word()
    {
        skip();
        int start = pos;
        while(pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_'))
            pos++;
        if(pos == start || Character.isDigit(text.charAt(start)))
        {
            pos = start;
            return null;
        }
        return text.substring(start, pos);
    }

    /** A quoted string; its text without the quotes. */
    String string() throws ParseFormulaFailedException
    {
        char q = text.charAt(pos);
        int start = ++pos;
        while(pos < text.length() && text.charAt(pos) != q)
        {
            if(text.charAt(pos) == '\\')
                pos++;
            pos++;
        }
        if(pos >= text.length())
            throw error("the string is not closed");
        return text.substring(start, pos++);
    }
}
