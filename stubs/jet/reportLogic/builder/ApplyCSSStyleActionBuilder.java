/* Stand-in for the maker's report action builder (not in this tree): the action to apply a CSS style to report objects on a report. */
package jet.reportLogic.builder;

import jet.css.JCSSException;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.reportset.JetRptReport;

/**
 * Gives the objects, and those in them, the style of the style sheet (a CSS file) named by style: each
 * rule "kinds { Property: value; ... }" whose kind (an object's class name without "JetRpt", or
 * "*") fits an object sets those properties of it, adding one it lacks (a color for a value
 * "#rrggbb", a flag for "true" or "false", else a text). A style of no style sheet gives nothing.
 */
public class ApplyCSSStyleActionBuilder
{
    private JetRptReport report;
    private Vector objects;
    private String style;

    public ApplyCSSStyleActionBuilder(JetRptReport report, Vector objects, String style, boolean fromAPI)
    {
        this.report = report;
        this.objects = objects;
        this.style = style;
    }

    public ApplyCSSStyleActionBuilder build()
    {
        return this;
    }

    /**
     * Gives the objects the style.
     * @exception JCSSException when no style is named, or its style sheet cannot be read
     */
    public Vector doAction() throws JCSSException
    {
        apply(objects, style);
        return ActionBuilder.result(report);
    }

    /** Gives the objects (and those in them) the style of a style sheet. */
    static void apply(Vector objects, String style) throws JCSSException
    {
        if(style == null || style.trim().length() == 0)
            throw new JCSSException();
        // a style of no sheet ("None", an inherited style) has nothing to give
        if(!new File(style).isFile())
            return;
        String css;
        try
        {
            css = new String(Files.readAllBytes(new File(style).toPath()), "UTF-8").replaceAll("(?s)/\\*.*?\\*/", "");
        }
        catch(java.io.IOException e)
        {
            throw new JCSSException();
        }
        String[] rules = css.split("}");
        for(int i = 0; i < objects.size(); i++)
            for(int r = 0; r < rules.length; r++)
                if(rules[r].indexOf('{') > 0)
                    apply((JetObject)objects.elementAt(i), rules[r].substring(0, rules[r].indexOf('{')).split(","),
                        rules[r].substring(rules[r].indexOf('{') + 1).split(";"));
    }

    private static void apply(JetObject o, String[] kinds, String[] declarations)
    {
        String kind = o.getClass().getName().substring(o.getClass().getName().lastIndexOf('.') + 1).replaceFirst("^JetRpt", "");
        for(int k = 0; k < kinds.length; k++)
            if(kinds[k].trim().equals("*") || kinds[k].trim().equalsIgnoreCase(kind))
            {
                for(int d = 0; d < declarations.length; d++)
                {
                    int colon = declarations[d].indexOf(':');
                    if(colon < 0)
                        continue;
                    String name = declarations[d].substring(0, colon).trim(), value = declarations[d].substring(colon + 1).trim();
                    JetProperty p = o.nameToProperty(name);
                    if(p == null)
                        p = value.startsWith("#") ? new JetColor(o, name) : value.equals("true") || value.equals("false")
                            ? (JetProperty)new JetBoolean(o, name) : new JetString(o, name);
                    p.set(value);
                }
                break;
            }
        for(int i = 0; i < o.getChildren().size(); i++)
            apply((JetObject)o.getChildren().elementAt(i), kinds, declarations);
    }
}
