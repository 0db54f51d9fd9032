/* Stand-in for the maker's report action builder (not in this tree): the action to create other object on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptPageBreaker;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPageStart;
import jet.report.JetRptPicture;

/**
 * Makes an object of a kind: 16 a page start, 17 a page end, 128 a picture (the type of its
 * result objects), any other a page breaker.
 */
public class CreateOtherObjectActionBuilder extends ActionBuilder
{
    private int objectType;

    public CreateOtherObjectActionBuilder(int objectType)
    {
        this.objectType = objectType;
    }

    public Vector doAction()
    {
        JetObject o = objectType == 16 ? (JetObject)new JetRptPageStart() : objectType == 17 ? (JetObject)new JetRptPageEnd()
            : objectType == 128 ? (JetObject)new JetRptPicture() : new JetRptPageBreaker();
        return result(o);
    }
}
