/*
 * Keeps users (name to password) and groups (name to a Vector of member names) in two Hashtables,
 * answers membership queries, and throws DomainException codes on conflicting or missing names.
 * The constructor seeds an "admin" user whose password is "admin", the ALLUSER name with itself as
 * its password, and "admingroup" holding admin. addUsertoGroup and delUserFromGroup both go
 * through members(), so each validates group and user before touching a member list.
 */
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// the users with their passwords and the groups with their members
public class UserInfo implements Serializable {
    Hashtable users = new Hashtable();   // user name -> password
    Hashtable groups = new Hashtable();  // group name -> Vector of user names

    public UserInfo() {
        users.put("admin", "admin");
        users.put(DomainService.ALLUSER, DomainService.ALLUSER);
        Vector admins = new Vector();
        admins.addElement("admin");
        groups.put("admingroup", admins);
    }

    public boolean isValidUser(UserID pid) {
        String password = (String) users.get(pid.getLogin());
        // An unknown login gives a null password and so false; comparing on the stored value means
        // a null supplied password also gives false rather than an exception.
        return password != null && password.equals(pid.getPassword());
    }

    public boolean isUser(String name) {
        return users.containsKey(name);
    }

    public boolean isGroup(String name) {
        return groups.containsKey(name);
    }

    public boolean isMember(String group, String user) {
        return isGroup(group) && ((Vector) groups.get(group)).contains(user);
    }

    public Enumeration getGroupList(String user) {
        // ALLGROUP is a name that asks for every group; otherwise each group's member list is
        // searched in turn.
        if (user.equals(DomainService.ALLGROUP)) return groups.keys();
        Vector temp = new Vector();
        for (Enumeration e = groups.keys(); e.hasMoreElements();) {
            String group = (String) e.nextElement();
            if (isMember(group, user)) temp.addElement(group);
        }
        return temp.elements();
    }

    public Enumeration getUserList(String group) {
        // ALLUSER likewise returns every user name, and an unknown group yields an empty
        // enumeration rather than an exception.
        if (group.equals(DomainService.ALLUSER)) return users.keys();
        if (!isGroup(group)) return new Vector().elements();
        return ((Vector) groups.get(group)).elements();
    }

    public void addUser(UserID pid) throws DomainException {
        if (isUser(pid.getLogin())) throw new DomainException(DomainException.USERNAME_CONFLICT);
        users.put(pid.getLogin(), pid.getPassword());
    }

    public void delUser(UserID pid) throws DomainException {
        if (pid.getLogin().equals(DomainService.ALLUSER)) throw new DomainException(DomainException.ALLUSER_NOTDELETE);
        if (!isUser(pid.getLogin())) throw new DomainException(DomainException.USERNAME_NOTEXIST);
        users.remove(pid.getLogin());
    }

    public void createGroup(String name) throws DomainException {
        if (isGroup(name)) throw new DomainException(DomainException.GROUPNAME_CONFLICT);
        groups.put(name, new Vector());
    }

    public void deleteGroup(String name) throws DomainException {
        // ALLGROUP is rejected by name before the existence check, so its error code takes
        // precedence.
        if (name.equals(DomainService.ALLGROUP)) throw new DomainException(DomainException.ALLGROUP_NOTDELETE);
        if (!isGroup(name)) throw new DomainException(DomainException.GROUPNAME_NOTEXIST);
        groups.remove(name);
    }

    public void addUsertoGroup(String group, String user) throws DomainException {
        Vector members = members(group, user);
        // The contains check keeps each member list free of duplicates, so the single
        // removeElement below removes the user completely; removing an absent member does nothing.
        if (!members.contains(user)) members.addElement(user);
    }

    public void delUserFromGroup(String group, String user) throws DomainException {
        members(group, user).removeElement(user);
    }

    /**
     * The group is checked before the user, so a call with both names unknown reports
     * GROUPNAME_NOTEXIST; the returned Vector is the one in the table, so edits to it change the
     * group.
     */
    private Vector members(String group, String user) throws DomainException {
        if (!isGroup(group)) throw new DomainException(DomainException.GROUPNAME_NOTEXIST);
        if (!isUser(user)) throw new DomainException(DomainException.USERNAME_NOTEXIST);
        return (Vector) groups.get(group);
    }
}
