/* Stand-in for the maker's design service factory (not in this tree): makes the design service (the report engine) a DHTML service works with. */
package jet.rptservice.api;

import jet.rptservice.api.design.DesignService;

public class DesignServiceFactory
{
    public static DesignService createDesignService()
    {
        return new DesignService();
    }
}
