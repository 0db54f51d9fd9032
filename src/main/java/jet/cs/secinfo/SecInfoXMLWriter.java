/*
 * Builds an XML document listing users, groups and roles from three vectors and keeps it in memory
 * for later output. The constructor stores the array and immediately calls writeSecInfo, which
 * appends an XML declaration, a root element and one self-closing element per entry to the shared
 * xml buffer through the private write helpers. writeXMLToWriter and writeXMLToFile only copy that
 * finished buffer out, so the content is fixed at construction, and another call to writeSecInfo
 * appends a second full document to the same buffer. Every name list becomes one comma-joined
 * attribute value, with each name passed through escape.
 */
package jet.cs.secinfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Vector;

import jet.cs.jacl.BaseGroup;
import jet.cs.jacl.BaseRole;
import jet.cs.jacl.BaseUser;

public class SecInfoXMLWriter
{
/**
 * Replaced by the constructor's argument; writeSecInfo reads index 0 as users, 1 as roles and 2 as
 * groups.
 */
private Vector[] infoVectors = new Vector[3];
private StringBuffer xml = new StringBuffer();

public SecInfoXMLWriter(Vector[] vs)
{
	super();
	infoVectors = vs; 
	// Building here means both output methods have content as soon as the object exists.
	writeSecInfo();		
}      
/**
 * Emits one self-closing user element; group and role names are joined with commas and every
 * attribute value is escaped.
 */
private  void writeUser(StringBuffer sb, BaseUser user)
{
  if (sb == null || user == null)
    return;

  sb.append("<");
  sb.append("user");
  sb.append(" ");
  sb.append("username");
  sb.append("=\"");
  sb.append(escape(user.getName()));
  sb.append("\"");
  sb.append(" ");
  sb.append("email");
  sb.append("=\"");
  sb.append(escape(user.getEmail()));
  sb.append("\"");
  sb.append(" ");
  sb.append("parentgroups");
  sb.append("=\"");
  Vector v = user.getGroupNames();
  // n is the last index, so the loop writes every name but the last with a trailing comma and the
  // last is added without one: ["a","b","c"] gives "a,b,c". For an empty vector n is -1, the loop
  // is skipped, the isEmpty guard skips the last name, and the attribute is empty.
  int n = v.size()-1;
  for (int i = 0;i < n; ++i)
  {
    sb.append(escape((String)v.get(i)));
    sb.append(",");    
  }  
  if (!v.isEmpty())
  sb.append(escape((String)v.lastElement()));
  sb.append("\"");
  sb.append(" ");
  sb.append("parentroles");
  sb.append("=\"");
  v = user.getParentRoleNames();
  n = v.size()-1;
  for (int i = 0;i < n; ++i)
  {
    sb.append(escape((String)v.elementAt(i)));
    sb.append(",");    
  }  
  if (!v.isEmpty())
  sb.append(escape((String)v.lastElement()));
  sb.append("\"");
  sb.append("/>\n"); 
}

/**
 * Emits one self-closing role element with rolename plus four comma-joined lists (subusers,
 * parentgroups, parentroles, subroles), joined the same way as in writeUser; a null buffer or role
 * writes nothing.
 */
private void writeRole(StringBuffer sb, BaseRole role)
{
  if (sb == null || role == null) 
    return; 
    
  Vector v;
  int i,n;
  sb.append("<");
  sb.append("role");
  sb.append(" ");
  sb.append("rolename");
  sb.append("=\"");
  sb.append(escape(role.getName()));
  sb.append("\"");
  sb.append(" ");  
  sb.append("subusers");
  sb.append("=\"");
  v = role.getSubUserNames();
  n = v.size()-1;
  for (i = 0;i < n; ++i)
  {
    sb.append(escape((String)v.elementAt(i)));
    sb.append(",");    
  }  
  if (!v.isEmpty())
  sb.append(escape((String)v.lastElement()));
  sb.append("\""); 
  sb.append(" ");   
  sb.append("parentgroups");
  sb.append("=\"");
  v = role.getGroupNames();
  n = v.size()-1;
  for (i = 0;i < n; ++i)
  {
    sb.append(escape((String)v.get(i)));
    sb.append(",");    
  }  
  if (!v.isEmpty())
  sb.append(escape((String)v.lastElement()));
  sb.append("\"");
  sb.append(" ");
  sb.append("parentroles");
  sb.append("=\"");
  v = role.getParentRoleNames();
  n = v.size()-1;
  for (i = 0;i < n; ++i)
  {
    sb.append(escape((String)v.elementAt(i)));
    sb.append(",");    
  }  
  if (!v.isEmpty())
  sb.append(escape((String)v.lastElement()));
  sb.append("\"");
  sb.append(" ");
  sb.append("subroles");
  sb.append("=\"");
  v = role.getSubRoleNames();
  n = v.size() - 1;
  for (i = 0;i < n; ++i)
  {
    sb.append(escape((String)v.elementAt(i)));
    sb.append(",");    
  }  
  if (!v.isEmpty())
  sb.append(escape((String)v.lastElement()));
  sb.append("\"");  
  sb.append("/>\n"); 
}

/**
 * Emits one self-closing group element with groupname plus subusers, subroles, parentgroups and
 * subgroups, joined as in writeUser; a null buffer or group writes nothing.
 */
private void writeGroup(StringBuffer sb, BaseGroup group) 
{
  if (sb == null || group == null) 
    return;
    
  Vector v;
  int i, n;
  sb.append("<");
  sb.append("group");
  sb.append(" ");
  sb.append("groupname");
  sb.append("=\"");
  sb.append(escape(group.getName()));
  sb.append("\"");
  sb.append(" ");
  sb.append("subusers");
  sb.append("=\"");
  v = group.getUserNames();
  n = v.size() - 1;
  for (i = 0;i < n; ++i)
  {
    sb.append(escape((String)v.elementAt(i)));
    sb.append(",");    
  }  
  if (!v.isEmpty())
  sb.append(escape((String)v.lastElement()));
  sb.append("\"");
  sb.append(" ");
  sb.append("subroles");
  sb.append("=\"");
  v = group.getRoleNames();
  n = v.size() - 1;
  for (i = 0;i < n; ++i)
  {
    sb.append(escape((String)v.get(i)));
    sb.append(",");    
  }  
  if (!v.isEmpty())
  sb.append(escape((String)v.lastElement()));
  sb.append("\"");   
  sb.append(" ");  
  sb.append("parentgroups");
  sb.append("=\"");
  v = group.getParentGroupNames();
  n = v.size() - 1;
  for (i = 0;i < n; ++i)
  {
    sb.append(escape((String)v.elementAt(i)));
    sb.append(",");    
  }  
  if (!v.isEmpty())
  sb.append(escape((String)v.lastElement()));
  sb.append("\"");
  sb.append(" ");
  sb.append("subgroups");
  sb.append("=\"");
  v = group.getSubGroupNames();
  n = v.size() - 1;
  for (i = 0;i < n; ++i)
  {
    sb.append(escape((String)v.elementAt(i)));
    sb.append(",");    
  }  
  if (!v.isEmpty())
  sb.append(escape((String)v.lastElement()));
  sb.append("\"");
  sb.append("/>\n");
}

/**
 * Elements are written users first, then groups, then roles, which differs from the array's index
 * order; null entries are skipped by the helpers' null checks, while an entry of another type
 * fails the cast.
 */
public void writeSecInfo()
{
	Vector vu,vr,vg;
	vu = infoVectors[0];	
	vr = infoVectors[1];
	vg = infoVectors[2];
    // The declared UTF-8 matches the encoding writeXMLToFile uses; writeXMLToWriter leaves the
    // byte encoding to the caller's writer.
    xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	xml.append("<jreport-users>\n");
	
	BaseUser user;
	for (int i = 0; i < vu.size(); ++i)
	{
	  user = (BaseUser)vu.elementAt(i); 
	  writeUser(xml, user);
	}
	
	BaseGroup group;
	for (int i = 0; i < vg.size(); ++i)
	{
	  group = (BaseGroup)vg.elementAt(i); 
	  writeGroup(xml, group);
	}
	
	BaseRole role;
    for (int i = 0; i < vr.size(); ++i)
    {
      role = (BaseRole)vr.elementAt(i); 
      writeRole(xml, role);
    }
		
	xml.append("</jreport-users>\n");
}

public void writeXMLToWriter(Writer w) throws IOException
{
   // The writer is closed after the single write, so the caller cannot append to it afterwards.
   w.write(xml.toString());
   w.close();
}

public void writeXMLToFile(String infoFileName) throws IOException, UnsupportedEncodingException
{
	OutputStreamWriter OSW = new OutputStreamWriter(new FileOutputStream(infoFileName), "UTF-8");
	OSW.write(xml.toString());
	OSW.close();
}

/**
 * Replaces only <, & and " with entities, which is enough for double-quoted attribute values;
 * other characters, including >, pass through unchanged, so "a<b" becomes "a&lt;b". A null
 * argument throws at length().
 */
private String escape(String origin)
{
    String ret = "";

    int n = origin.length();
    char c;
    for (int i = 0; i < n; ++i)
    {
        c = origin.charAt(i);
        if (c == '<')
            ret += "&lt;";
        else if (c == '&')
          ret += "&amp;";
        else if (c == '"')
          ret += "&quot;";
        else
            ret += c;
    }
    return ret;
}

}
