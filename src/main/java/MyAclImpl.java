/*
 * Keeps an access-control list as two hashtables, one keyed by user name and one by group name,
 * each mapping to a name-and-permission entry. The set methods build a fresh entry from an access
 * type and replace any old one. The check methods look up the permission and ask it whether an
 * access type is allowed. A user without an entry of its own falls back to the entry stored under
 * "alluser", while groups have no such fallback. Mutating and lookup methods are synchronized on
 * the list.
 */
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class MyAclImpl implements Serializable {
    public String name;
    public Hashtable userentrytable;  //username->acl entry
    public Hashtable groupentrytable; //groupname->acl entry
 

    public MyAclImpl(String name) {
        this.name=name;
	userentrytable=new Hashtable();
	groupentrytable=new Hashtable();
    }
    
    /**
     * Always stores a new entry, so an existing permission for the name is discarded rather than
     * merged; the printed line only says which case happened.
     */
    public synchronized void setUserEntry(String username, int accesstype ) 
	throws DomainException {
	
	MyAclEntryImpl oldentry = (MyAclEntryImpl)userentrytable.get(username);
	MyAclEntryImpl entry = new MyAclEntryImpl(username, 
					  new GDPermissionImpl(accesstype));
	if (oldentry==null) {
  	    System.out.println("build new one");
	    userentrytable.put(username, entry);
	}
	else {
  	    System.out.println("replace old one");

 	    userentrytable.remove(username);
 	    userentrytable.put(username, entry);
	}
    }

    public synchronized void setGroupEntry(String groupname, int accesstype ) 
	throws DomainException {
	
	MyAclEntryImpl oldentry = (MyAclEntryImpl)groupentrytable.get(groupname);
	MyAclEntryImpl entry = new MyAclEntryImpl(groupname, 
					  new GDPermissionImpl(accesstype));
	if (oldentry==null) {
	    groupentrytable.put(groupname, entry);
	}
	else {
 	    groupentrytable.remove(groupname);
 	    groupentrytable.put(groupname, entry);

	}
    }

    /**
     * Removing a name that has no entry does nothing.
     */
    public synchronized void delUserEntry(String username) throws DomainException{
	MyAclEntryImpl oldentry = (MyAclEntryImpl)userentrytable.get(username);
	if (oldentry!=null) {
	    userentrytable.remove(username); 
	}
    }

    public synchronized void delGroupEntry(String groupname) 
	throws DomainException{
	MyAclEntryImpl oldentry = (MyAclEntryImpl)groupentrytable.get(groupname);
	if (oldentry!=null) {
	    groupentrytable.remove(groupname); 
	}
    }
    

    public synchronized GDPermissionImpl getUserPerm(String username) 
	throws DomainException {
	// Example: with entries for "alluser" and "bob", "bob" gets his own permission and "eve" gets
	// the alluser one; with no alluser entry, "eve" gets null.
	MyAclEntryImpl entry = (MyAclEntryImpl) userentrytable.get(username);
	if (entry==null)
	    entry = (MyAclEntryImpl) userentrytable.get("alluser");
  	if (entry==null)
  	    return null;
   	return entry.getPerm(); 

      
    }

    public synchronized GDPermissionImpl getGroupPerm(String groupname) 
	throws DomainException {
	MyAclEntryImpl entry = (MyAclEntryImpl) groupentrytable.get(groupname);
	if (entry==null)
	    return null;
	return entry.getPerm(); 
    }
    

    /**
     * A missing permission counts as denied, so unknown users are refused unless an alluser entry
     * exists.
     */
    public synchronized boolean checkUserPermission(String username,
					       int accesstype) 
	throws DomainException {
	GDPermissionImpl perm = getUserPerm(username);
	if (perm==null)
	    return false;
	return perm.check(accesstype); 
    }

    public synchronized boolean checkGroupPermission(String groupname,
					       int accesstype) 
	throws DomainException {
	GDPermissionImpl perm = getGroupPerm(groupname);
	if (perm==null)
	    return false;
	return perm.check(accesstype); 
    }

    
    /**
     * The listing methods are not synchronized, unlike the rest of the class.
     */
    public Enumeration listUserEntry()
	throws DomainException {
	return userentrytable.elements(); 	
    }

    public Enumeration listUser()
	throws DomainException {
	return userentrytable.keys(); 	
    }

    public Enumeration listGroupEntry()
	throws DomainException {
	return groupentrytable.elements(); 	
    }

    public Enumeration listGroup()
	throws DomainException {
	return groupentrytable.keys(); 	
    }
}
