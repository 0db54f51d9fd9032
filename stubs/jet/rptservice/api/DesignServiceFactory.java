/* Stand-in for the maker's DesignServiceFactory (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.api;

public class DesignServiceFactory
{
    public static jet.rptservice.api.design.DesignService createDesignService() { return null; }
}
