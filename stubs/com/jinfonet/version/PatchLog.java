/* Stand-in for the maker's patch log (not in this tree): prints the product's update and service pack level when the server starts. */
package com.jinfonet.version;

import jet.ReportEnv;

public class PatchLog
{
    public static void ServerPatchLog()
    {
        System.out.println(ReportEnv.app + ": update " + ReportEnv.updates + ", service pack " + ReportEnv.servicepack);
    }
}
