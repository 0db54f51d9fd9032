package jet.cs.jacl;

/**
* Define all permissions in the security system and their code. <p>
*
* <p>Note: All permissions are immutable. That is, if a JPrivilege
* is constructed [it's constructor isn't public, you may only use
* it's public static constants], you will reference to the same
* JPrivilege instance each time that JPrivilege is needed.
* <strong>Always</strong> use the equals() method in place of
* an equal sign when comparing two JPrivilege objects.</p>
*/
public class JPrivilege {
      /**
      * Privilege types and names
      */
      public static final String P_VISIBLE = "visible";
      public static final String P_READ = "read";
      public static final String P_WRITE = "write";
      public static final String P_EXECUTE = "execute";
      public static final String P_SCHEDULE = "schedule";
      public static final String P_DELETE = "delete";
      public static final String P_GRANT = "grant";

      public static final String P_CREATE_ANALYSIS_REPORT = "CreateAnalysisReports";
      public static final String P_DEPLOY_REPORT = "DeployReport";
      public static final String P_ACCESS_ADVANCED_PROPERTIES = "AccessAdvancedProperties";

      /**
      * Access Routine Permission codes
      */
      public static final int P_VISIBLE_INT = 0;
      public static final int P_READ_INT = 1;
      public static final int P_WRITE_INT = 2;
      public static final int P_EXECUTE_INT = 3;
      public static final int P_SCHEDULE_INT = 4;
      public static final int P_DELETE_INT = 5;
      public static final int P_GRANT_INT = 6;

      /**
      * Universal Permission codes
      */
      public static final int P_CREATE_ANALYSIS_REPORT_INT = 0;
      public static final int P_DEPLOY_REPORT_INT = 1;
      public static final int P_ACCESS_ADVANCED_PROPERTIES_INT = 2;

      /**
      * Permission instances.
      */
      public static final JPrivilege VISIBLE = new JPrivilege(P_VISIBLE_INT, P_VISIBLE);
      public static final JPrivilege READ = new JPrivilege(P_READ_INT, P_READ);
      public static final JPrivilege WRITE = new JPrivilege(P_WRITE_INT, P_WRITE);
      public static final JPrivilege EXECUTE = new JPrivilege(P_EXECUTE_INT, P_EXECUTE);
      public static final JPrivilege SCHEDULE = new JPrivilege(P_SCHEDULE_INT, P_SCHEDULE);
      public static final JPrivilege DELETE = new JPrivilege(P_DELETE_INT, P_DELETE);
      public static final JPrivilege GRANT = new JPrivilege(P_GRANT_INT, P_GRANT);

      public static final JPrivilege CREATE_ANALYSIS_REPORT = new JPrivilege(P_CREATE_ANALYSIS_REPORT_INT, P_CREATE_ANALYSIS_REPORT);
      public static final JPrivilege DEPLOY_REPORT = new JPrivilege(P_DEPLOY_REPORT_INT, P_DEPLOY_REPORT);
      public static final JPrivilege ACCESS_ADVANCED_PROPERTIES = new JPrivilege(P_ACCESS_ADVANCED_PROPERTIES_INT, P_ACCESS_ADVANCED_PROPERTIES);

      /**
       * The constructor always overwrites these initial values, so an instance never keeps the
       * empty name or the default code.
       */
      private String name = "";
      private int permissionCode = 0;

    /**
    * Constructs a JPrivilege with the specified permission code
    * and name.  This constructor is private so that only the
    * public static constants exist.
    *
    * @param code  permission code
    * @param name  the name this permission
    *
    * @see #getName
    * @see #getPermissionCode
    */
    private JPrivilege(int code, String name) {
       permissionCode = code;
       this.name = name;
    }

    /**
    * Returns the label of this permission.
    *
    * @return the name of this permission.
    */
    public String getName() {
       return name;
    }

    /**
    * Returns the code of this permission.
    *
    * @return the permission code of this permission.
    */
    public int getPermissionCode() {
       return permissionCode;
    }

    /**
    * Returns a String representation of this permission in the
    * following format:<br>
    * JPrivilege[{name}@{permission code}]
    *
    * @return A String representation of this permission.
    * <p>Ex: JPrivilege[read@1]
    */
    public String toString() {
       // Names are unique across both code sets, so the name part tells apart privileges with
       // equal codes, e.g. JPrivilege[visible@0] and JPrivilege[CreateAnalysisReports@0].
       return  "JPrivilege[" + name + "@" + permissionCode + "]";
    }

}
