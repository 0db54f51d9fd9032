/*
 * Reads an XML document of users, roles and groups with SAX and turns it into three lists of
 * BaseUserImpl, BaseRoleImpl and BaseGroupImpl objects. The handler methods at the end pass each
 * element event to the current State object and replace it with the State that call returns. The
 * four inner State classes share one element vocabulary and fill three name-keyed Hashtables.
 * Links between entries come only from comma-separated attributes, which splitList cuts into
 * names, and not from how elements nest. After parsing ends, ReaderFile or ReaderInputStream
 * copies the map values into the public Vectors that getUsersAndRoles hands out.
 */
package jet.cs.secinfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One instance holds the result of parsing; the state field, the three maps and the three Vectors
 * are never cleared, so everything read stays attached to this object.
 */
public class SecInfoXMLReader extends DefaultHandler {
  /**
   * Filled only after a Reader method returns, copied from userMap; empty before that, and handed
   * out by reference from getUsersAndRoles.
   */
  public Vector users = new Vector();
  public Vector roles = new Vector();
  public Vector groups = new Vector();
  /**
   * The four states are created once per reader and reused; each transition returns one of these
   * instances rather than a new object, and only rootTag accepts the root wrapper start tag.
   */
  protected final State rootTag = new RootTag();
  protected final State userTag = new UserTag();
  protected final State roleTag = new RoleTag();
  protected final State groupTag = new GroupTag();
  /**
   * Current parse state, starting at rootTag. Once a user, role or group element has been seen, no
   * transition leads back to rootTag, because every other state stays put when the wrapper tag
   * closes.
   */
  protected State state = rootTag;
  /**
   * Keyed by username and holding the first element seen for each name; later duplicates are
   * dropped. Hashtable rejects null keys, so a user element without username ends the parse with a
   * NullPointerException.
   */
  private Hashtable userMap = new Hashtable();
  private Hashtable roleMap = new Hashtable();
  private Hashtable groupMap = new Hashtable();

  public SecInfoXMLReader(){

  }

  /**
   * The three features are set in turn inside one try, so if an earlier call throws, the later
   * ones are not attempted and keep the parser's defaults. With all three applied, external
   * general and parameter entities are not resolved and an external DTD is not loaded.
   */
  private static SAXParserFactory createParserFactory() {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      try {
          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      } catch (Exception e) {
          // parser does not support these features; keep its defaults
      }
      return factory;
  }

  /**
   * Parses the named file with this object as the handler, then copies every map value into the
   * matching Vector. Hashtable.elements follows no particular order, so the Vectors need not match
   * document order. The Vectors are appended to and the maps and state are kept, so a second call
   * on the same instance adds earlier entries again and begins in the state the previous parse
   * ended in.
   */
  public void ReaderFile(String filename)throws IOException,SAXException,ParserConfigurationException{
      SAXParserFactory factory = createParserFactory();
      SAXParser saxParser=factory.newSAXParser();
      File file = new File(filename);
      saxParser.parse(file, this);
      // Copying runs only after parse returns normally; if parsing throws, the Vectors stay as
      // they were, while the maps keep whatever was read before the error.
      Enumeration usersEnum = userMap.elements();
        while(usersEnum.hasMoreElements())users.add(usersEnum.nextElement());
      Enumeration rolesEnum = roleMap.elements();
        while (rolesEnum.hasMoreElements()) roles.add(rolesEnum.nextElement());
      Enumeration groupEnum = groupMap.elements();
        while (groupEnum.hasMoreElements()){
            groups.add(groupEnum.nextElement());
        }
  }

  /**
   * Same steps as ReaderFile, but reads from a stream the caller supplies instead of opening a
   * file.
   */
  public void ReaderInputStream(InputStream is)throws IOException,SAXException,ParserConfigurationException{
      SAXParserFactory factory = createParserFactory();
      SAXParser saxParser=factory.newSAXParser();
      saxParser.parse(is, this);
      Enumeration usersEnum = userMap.elements();
      while(usersEnum.hasMoreElements())users.add(usersEnum.nextElement());
      Enumeration rolesEnum = roleMap.elements();
      while (rolesEnum.hasMoreElements()) roles.add(rolesEnum.nextElement());
      Enumeration groupEnum = groupMap.elements();
      while (groupEnum.hasMoreElements()) groups.add(groupEnum.nextElement());
  }

  /**
   * Returns the live Vectors, not copies: index 0 holds users, 1 roles and 2 groups. Changes the
   * caller makes to them show up in this reader's public fields.
   */
  public Vector[] getUsersAndRoles(){
      Vector[] vector = new Vector[3];
      vector[0] = users;
      vector[1] = roles;
      vector[2] = groups;
      return vector;

  }




  /**
   * Cuts str at each comma and keeps the pieces as written, without trimming. Empty pieces between
   * commas are kept, but the last piece is added only if it is not blank. Example: "admin, dev,,x,
   * " gives "admin", " dev", "", "x", and the final " " is dropped. str must not be null, so every
   * list attribute the states read must be present; a missing one makes indexOf throw a
   * NullPointerException.
   */
  private Vector splitList(String str) {
        Vector list = new Vector();
        int index = str.indexOf(',');
        while (index != -1) {
            list.add(str.substring(0, index));
            str = str.substring(index + 1);
            index = str.indexOf(',');
        }
        // An empty or all-blank remainder is skipped, so an empty attribute value yields an empty
        // list rather than one empty name.
        if (str.trim().length() > 0) {
            list.add(str);
        }

        return list;
    }

  /**
   * State after a group start or end tag. Any of user, group or role is accepted here, so a user
   * nested inside a group is not linked to it; only the attribute lists create links.
   */
  class GroupTag
      extends StateImpl implements State {


    public GroupTag() {
    }

    /**
     * Builds the object for the start tag from its attributes, stores it under its name unless
     * that name is taken, and moves to the state for that tag. Start tags are matched
     * case-sensitively, and anything else, including a second root wrapper tag, ends the parse
     * with a SAXException.
     */
    public State startElement(String tag, Attributes a) throws SAXException {
      if (tag.equals("user")) {
        String sn = a.getValue("username");
        String email = a.getValue("email");
        // parentroles and parentgroups both go through splitList and so must be present, while
        // email is passed on as read, which is null when the attribute is absent.
        String parents = a.getValue("parentroles");
        String parentgroups = a.getValue("parentgroups");
        BaseUserImpl u = new BaseUserImpl();
        u.setName(sn);
        u.setEmail(email);
        Vector list = splitList(parents);
        for (int i = 0; i < list.size(); i++) {
          u.addParentRole((String) list.elementAt(i));
        }
        list = splitList(parentgroups);
        for(int i  = 0 ;i<list.size();i++){
          u.addGroup((String) list.elementAt(i));
        }
        // First definition wins: a later user element with the same username is built and then
        // dropped, together with its role and group lists.
        if (!userMap.containsKey(sn))
          userMap.put(sn, u);
        return userTag;
      } else if (tag.equals("group")) {
        String groupname = a.getValue("groupname");
        String parentgroups = a.getValue("parentgroups");
        String subgroups = a.getValue("subgroups");
        String subroles = a.getValue("subroles");
        String subusers = a.getValue("subusers");
        BaseGroupImpl g = new BaseGroupImpl();
        g.setName(groupname);
        Vector list = splitList(parentgroups);
        for(int i = 0 ; i<list.size();i++){
            g.addParentGroup((String)list.elementAt(i));
        }
        list  = splitList(subgroups);
        for(int i = 0 ;i<list.size();i++){
            g.addSubGroup((String)list.elementAt(i));
        }
        list = splitList(subroles);
        for(int i =0 ;i<list.size();i++){
            g.addRole((String)list.elementAt(i));
        }
        list  = splitList(subusers);
        for(int i =0 ;i< list.size();i++){
            g.addUser((String)list.elementAt(i));
        }
        if(!groupMap.containsKey(groupname)){
            groupMap.put(groupname,g);
        }
        return groupTag;
      } else if (tag.equals("role")) {
        String rn = a.getValue("rolename");
        String parentroles = a.getValue("parentroles");
        String subroles = a.getValue("subroles");
        String parentgroups = a.getValue("parentgroups");
        String subusers = a.getValue("subusers");
        BaseRoleImpl r = new BaseRoleImpl();
        r.setName(rn);
        Vector list = splitList(parentroles);
        for (int i = 0; i < list.size(); i++) {
          r.addParentRole((String) list.elementAt(i));
        }
        list = splitList(subroles);
        for (int i = 0; i < list.size(); i++) {
          r.addSubRole((String) list.elementAt(i));
        }
        list = splitList(parentgroups);
        for (int i = 0; i < list.size(); i++) {
          r.addGroup((String) list.elementAt(i));
        }
        list = splitList(subusers);
        for (int i = 0; i < list.size(); i++) {
          r.addSubUser((String) list.elementAt(i));
        }

        if (!roleMap.containsKey(rn))
          roleMap.put(rn, r);
        return roleTag;
      } else {
        throw new SAXException("Exception at begin tag role");
      }
    }


    /**
     * End tags are matched ignoring case, unlike start tags, and lead to the state named by the
     * closed tag, not back to the enclosing one. Closing the root wrapper tag keeps this state.
     */
    public State endElement(String tag) throws SAXException {
      if (tag.equalsIgnoreCase("role")) {
        return roleTag;
      } else if (tag.equalsIgnoreCase("user")) {
        return userTag;
      } else if (tag.equalsIgnoreCase("group")) {
          return groupTag;
      } else if (tag.equalsIgnoreCase("jreport-users")) {
        return this;
      }
      throw new SAXException("Exception at end tag user");
    }

  }

  /**
   * State after a user start or end tag. It handles user, group and role start tags exactly as
   * GroupTag does, so elements of any of the three kinds may follow or sit inside a user.
   */
  class UserTag
      extends StateImpl implements State {


    public UserTag() {
    }

    public State startElement(String tag, Attributes a) throws SAXException {
      if (tag.equals("user")) {
        String sn = a.getValue("username");
        String email = a.getValue("email");
        String parents = a.getValue("parentroles");
        String parentgroups = a.getValue("parentgroups");
        BaseUserImpl u = new BaseUserImpl();
        u.setName(sn);
        u.setEmail(email);
        Vector list = splitList(parents);
        for (int i = 0; i < list.size(); i++) {
          u.addParentRole((String) list.elementAt(i));
        }
        list = splitList(parentgroups);
        for(int i = 0;i<list.size();i++){
          u.addGroup((String) list.elementAt(i));
        }
        if (!userMap.containsKey(sn))
          userMap.put(sn, u);
        return userTag;
      } else if (tag.equals("group")) {
        String groupname = a.getValue("groupname");
        String parentgroups = a.getValue("parentgroups");
        String subgroups = a.getValue("subgroups");
        String subroles = a.getValue("subroles");
        String subusers = a.getValue("subusers");
        BaseGroupImpl g = new BaseGroupImpl();
        g.setName(groupname);
        Vector list = splitList(parentgroups);
        for(int i = 0 ; i<list.size();i++){
          g.addParentGroup((String)list.elementAt(i));
        }
        list  = splitList(subgroups);
        for(int i = 0 ;i<list.size();i++){
          g.addSubGroup((String)list.elementAt(i));
        }
        list = splitList(subroles);
        for(int i =0 ;i<list.size();i++){
          g.addRole((String)list.elementAt(i));
        }
        list  = splitList(subusers);
        for(int i =0 ;i< list.size();i++){
          g.addUser((String)list.elementAt(i));
        }
        // Group names follow the same first-wins rule as users and roles; a null groupname makes
        // Hashtable.containsKey throw a NullPointerException.
        if(!groupMap.containsKey(groupname)){
          groupMap.put(groupname,g);
        }
        return groupTag;
      } else if (tag.equals("role")) {
        String rn = a.getValue("rolename");
        String parentroles = a.getValue("parentroles");
        String subroles = a.getValue("subroles");
        String parentgroups = a.getValue("parentgroups");
        String subusers = a.getValue("subusers");
        BaseRoleImpl r = new BaseRoleImpl();
        r.setName(rn);
        Vector list = splitList(parentroles);
        for (int i = 0; i < list.size(); i++) {
          r.addParentRole((String) list.elementAt(i));
        }
        list = splitList(subroles);
        for (int i = 0; i < list.size(); i++) {
          r.addSubRole((String) list.elementAt(i));
        }
        list = splitList(parentgroups);
        for (int i = 0; i < list.size(); i++) {
          r.addGroup((String) list.elementAt(i));
        }
        list = splitList(subusers);
        for (int i = 0; i < list.size(); i++) {
          r.addSubUser((String) list.elementAt(i));
        }

        if (!roleMap.containsKey(rn))
          roleMap.put(rn, r);
        return roleTag;
      } else {
        throw new SAXException("Exception at begin tag role");
      }
    }


    /**
     * Same mapping as GroupTag.endElement, checked in a different order; since the tag names are
     * distinct, the order does not change the result.
     */
    public State endElement(String tag) throws SAXException {
      if (tag.equalsIgnoreCase("user")) {
        return userTag;
      } else if (tag.equalsIgnoreCase("role")) {
        return roleTag;
      } else if (tag.equalsIgnoreCase("group")) {
        return groupTag;
      } else if (tag.equalsIgnoreCase("jreport-users")) {
        return this;
      }
      throw new SAXException("Exception at end tag user");
    }


  }

  /**
   * State after a role start or end tag, with the same start and end handling as the other two
   * element states.
   */
  class RoleTag
      extends StateImpl implements State {


    public RoleTag() {

    }

    public State startElement(String tag, Attributes a) throws SAXException {
      if (tag.equals("user")) {
        String sn = a.getValue("username");
        String email = a.getValue("email");
        String parents = a.getValue("parentroles");
        String parentgroups = a.getValue("parentgroups");
        BaseUserImpl u = new BaseUserImpl();
        u.setName(sn);
        u.setEmail(email);
        Vector list = splitList(parents);
        for (int i = 0; i < list.size(); i++) {
          u.addParentRole((String) list.elementAt(i));
        }
        list = splitList(parentgroups);
        for(int i = 0;i<list.size();i++){
          u.addGroup((String) list.elementAt(i));
        }

        if (!userMap.containsKey(sn))
          userMap.put(sn, u);
        return userTag;
      } else if (tag.equals("group")) {
        String groupname = a.getValue("groupname");
        String parentgroups = a.getValue("parentgroups");
        String subgroups = a.getValue("subgroups");
        String subroles = a.getValue("subroles");
        String subusers = a.getValue("subusers");
        BaseGroupImpl g = new BaseGroupImpl();
        g.setName(groupname);
        Vector list = splitList(parentgroups);
        for(int i = 0 ; i<list.size();i++){
          g.addParentGroup((String)list.elementAt(i));
        }
        list  = splitList(subgroups);
        for(int i = 0 ;i<list.size();i++){
          g.addSubGroup((String)list.elementAt(i));
        }
        list = splitList(subroles);
        for(int i =0 ;i<list.size();i++){
          g.addRole((String)list.elementAt(i));
        }
        list  = splitList(subusers);
        for(int i =0 ;i< list.size();i++){
          g.addUser((String)list.elementAt(i));
        }
        if(!groupMap.containsKey(groupname)){
          groupMap.put(groupname,g);
        }
        return groupTag;
      } else if (tag.equals("role")) {
        // A role reads four list attributes: parentroles and subroles name other roles,
        // parentgroups names groups and subusers names users, and each must be present for
        // splitList.
        String rn = a.getValue("rolename");
        String parentroles = a.getValue("parentroles");
        String subroles = a.getValue("subroles");
        String parentgroups = a.getValue("parentgroups");
        String subusers = a.getValue("subusers");
        BaseRoleImpl r = new BaseRoleImpl();
        r.setName(rn);
        Vector list = splitList(parentroles);
        for (int i = 0; i < list.size(); i++) {
          r.addParentRole((String) list.elementAt(i));
        }
        list = splitList(subroles);
        for (int i = 0; i < list.size(); i++) {
          r.addSubRole((String) list.elementAt(i));
        }
        list = splitList(parentgroups);
        for (int i = 0; i < list.size(); i++) {
          r.addGroup((String) list.elementAt(i));
        }
        list = splitList(subusers);
        for (int i = 0; i < list.size(); i++) {
          r.addSubUser((String) list.elementAt(i));
        }

        // rn is the key, so a role element without rolename throws a NullPointerException here,
        // before the role is stored.
        if (!roleMap.containsKey(rn))
          roleMap.put(rn, r);
        return roleTag;
      } else {
        throw new SAXException("Exception at begin tag role");
      }
    }


    public State endElement(String tag) throws SAXException {
      if (tag.equalsIgnoreCase("role")) {
        return roleTag;
      } else if (tag.equalsIgnoreCase("user")) {
        return userTag;
      } else if (tag.equalsIgnoreCase("group")) {
          return groupTag;
      } else if (tag.equalsIgnoreCase("jreport-users")) {
        return this;
      }
      throw new SAXException("Exception at end tag user");
    }
  }

  /**
   * Initial state. It accepts the root wrapper start tag and stays put, or takes a user, group or
   * role start tag directly and moves to that element's state.
   */
  class RootTag
      extends StateImpl implements State {

    public RootTag() {
    }

    public State startElement(String tag, Attributes a) throws SAXException {
      // The wrapper element creates nothing; only its child elements build objects.
      if (tag.equals("jreport-users")) {
        return this;
      } else if (tag.equals("user")) {
        String sn = a.getValue("username");
        String email = a.getValue("email");
        String parents = a.getValue("parentroles");
        String parentgroups = a.getValue("parentgroups");
        BaseUserImpl u = new BaseUserImpl();
        u.setName(sn);
        u.setEmail(email);
        Vector list = splitList(parents);
        for (int i = 0; i < list.size(); i++) {
          u.addParentRole((String) list.elementAt(i));
        }
        list = splitList(parentgroups);
        for(int i = 0;i<list.size();i++){
          u.addGroup((String) list.elementAt(i));
        }
        if (!userMap.containsKey(sn))
          userMap.put(sn, u);
        return userTag;
      } else if (tag.equals("group")) {
        String groupname = a.getValue("groupname");
        String parentgroups = a.getValue("parentgroups");
        String subgroups = a.getValue("subgroups");
        String subroles = a.getValue("subroles");
        String subusers = a.getValue("subusers");
        BaseGroupImpl g = new BaseGroupImpl();
        g.setName(groupname);
        Vector list = splitList(parentgroups);
        for(int i = 0 ; i<list.size();i++){
          g.addParentGroup((String)list.elementAt(i));
        }
        list  = splitList(subgroups);
        for(int i = 0 ;i<list.size();i++){
          g.addSubGroup((String)list.elementAt(i));
        }
        list = splitList(subroles);
        for(int i =0 ;i<list.size();i++){
          g.addRole((String)list.elementAt(i));
        }
        list  = splitList(subusers);
        for(int i =0 ;i< list.size();i++){
          g.addUser((String)list.elementAt(i));
        }
        if(!groupMap.containsKey(groupname)){
          groupMap.put(groupname,g);
        }
        return groupTag;
      } else if (tag.equals("role")) {
        String rn = a.getValue("rolename");
        String parentroles = a.getValue("parentroles");
        String subroles = a.getValue("subroles");
        String parentgroups = a.getValue("parentgroups");
        String subusers = a.getValue("subusers");
        BaseRoleImpl r = new BaseRoleImpl();
        r.setName(rn);
        Vector list = splitList(parentroles);
        for (int i = 0; i < list.size(); i++) {
          r.addParentRole((String) list.elementAt(i));
        }
        list = splitList(subroles);
        for (int i = 0; i < list.size(); i++) {
          r.addSubRole((String) list.elementAt(i));
        }
        list = splitList(parentgroups);
        for (int i = 0; i < list.size(); i++) {
          r.addGroup((String) list.elementAt(i));
        }
        list = splitList(subusers);
        for (int i = 0; i < list.size(); i++) {
          r.addSubUser((String) list.elementAt(i));
        }

        if (!roleMap.containsKey(rn))
          roleMap.put(rn, r);
        return roleTag;
      } else {
        throw new SAXException("Exception at begin tag jreport-users");
      }

    }


    /**
     * Only the closing root wrapper tag is accepted here. A child's end tag never reaches this
     * method, because the child's start tag already moved the state to UserTag, RoleTag or
     * GroupTag.
     */
    public State endElement(String tag) throws SAXException {
      if (tag.equalsIgnoreCase("jreport-users")) {
        return this;
      } else {
        throw new SAXException("Exception at end tag jreport-users");

      }

    }

  }

  /**
   * Default State that ignores every event by returning itself. The four tag states override
   * startElement and endElement but inherit characters, so text between tags is discarded.
   */
  class StateImpl
      implements State {

    public StateImpl() {

    }

    public State startElement(String tag, Attributes a) throws SAXException {
      return this;
    }


    public State endElement(String tag) throws SAXException {
      return this;
    }

    public State characters(char[] ch, int start, int lenth) throws
        SAXException {
      return this;
    }
  }

  /**
   * Each callback returns the state that should handle the next event, and the handler methods
   * below store that return value in state.
   */
  interface State {

    State startElement(String tag, Attributes a) throws SAXException;

    State endElement(String tag) throws SAXException;

    State characters(char[] ch, int start, int length) throws SAXException;
  }

  /**
   * Only qName is passed on, so matching uses the element name as written and ignores uri and
   * localName; a prefixed name such as x:user matches no state and throws.
   */
  public void startElement(String uri, String localName, String qName,
                           Attributes attributes) throws SAXException {
    state = state.startElement(qName, attributes);
  }

  public void endElement(String uri, String localName, String qName) throws
      SAXException {
    state = state.endElement(qName);
  }

  /**
   * Forwarded like the other events, but every state returns itself here, so text never changes
   * the state.
   */
  public void characters(char[] ch, int start, int length) throws SAXException {
    state = state.characters(ch, start, length);
  }

}
