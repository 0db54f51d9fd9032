/* Stand-in for the maker's JetRptParaReplaceElement (not in this tree): keeps what it is given and answers from it. */
package jet.report.paragraph.build;

public class JetRptParaReplaceElement extends jet.report.JetRptObject
{

}
