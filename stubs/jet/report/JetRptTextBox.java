/* Stand-in for the maker's JetRptTextBox (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptTextBox extends jet.report.JetRptTextObject
{

}
