/*
 * Answers access questions for stored objects and partitions and edits their access lists. Object
 * ACLs live inside AdminObj records reached through the shared AdminCache: an even oid selects the
 * graph ACL, and an odd oid selects a per-content ACL keyed by the factory's content string.
 * Partition ACLs live in PartAdminObj files that are read and written directly on each call, with
 * no caching. A user's effective permission is the union of the user's own entry and the entry of
 * each group the user belongs to. The pseudo-user "alluser" is checked first, so a world grant
 * skips the per-user check.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AdminEngine {
	public UserInfo userInfo;
	public GraphStore gs;

	//writing table maps oid to writer's name
	public Hashtable writingTable;
	/**
	 * Shared by getAdminObject and setAdminObject; flushAdminCache writes its contents to disk.
	 */
	public AdminCache adminCache;

	public AdminEngine(GraphStore parent) {
		userInfo = new UserInfo();
		writingTable = new Hashtable();
		gs = parent;
		adminCache = new AdminCache(parent);
	}

	public void flushAdminCache() throws DomainException {
		adminCache.saveAdminCache();
	}

	/**
	 * Only validates: nothing is stored, and USER_INVALID is thrown when UserInfo rejects the id.
	 */
	public void registerUser(UserID pid) throws DomainException {
		if (!userInfo.isValidUser(pid))
			throw new DomainException(DomainException.USER_INVALID);
	}

	/**
	 * A ticket passes when its user name is a known user; nothing else on the ticket is examined
	 * here.
	 */
	public void checkTicket(GDTicket gdt) throws DomainException {
		if (!userInfo.isUser(gdt.getUserName())) {
			throw new DomainException(DomainException.TICKET_INVALID);
		}
	}

	/**
	 * The ticket check runs first, so an unknown user gets TICKET_INVALID rather than NO_ACCESS.
	 */
	public void checkAdminTicket(GDTicket gdt) throws DomainException {
		checkTicket(gdt);
		if (!userInfo.isMember("admingroup", gdt.getUserName())) {
			throw new DomainException(DomainException.NO_ACCESS);
		}
	}

	/**
	 * Goes through checkACL, so an ADMIN grant to alluser admits any known user.
	 */
	public void checkObjectAdminTicket(long oid, GDTicket gdt) throws DomainException {
		checkTicket(gdt);
		if (!checkACL(gdt, oid, GDPermissionImpl.ADMIN)) {
			throw new DomainException(DomainException.NO_ACCESS);
		}
	}

	/**
	 * Partition counterpart of checkObjectAdminTicket, going through checkPartACL and its alluser
	 * shortcut.
	 */
	public void checkPartAdminTicket(long oid, GDTicket gdt) throws DomainException {
		checkTicket(gdt);
		if (!checkPartACL(gdt.getUserName(), oid, GDPermissionImpl.ADMIN)) {
			throw new DomainException(DomainException.NO_ACCESS);
		}
	}

	/**
	 * Example: the user entry grants read, group g1 grants write and group g2 grants nothing,
	 * giving union(union(read, write), nothing). Any exception while walking the groups is
	 * printed, and the union built so far is returned.
	 */
	public GDPermissionImpl getPartAclUserPerm(long oid, String username) throws DomainException {
		if (!userInfo.isUser(username))
			throw new DomainException(DomainException.USERNAME_NOTEXIST);

		MyAclImpl acl = getPartACL(oid);

		//User's permission = Union((each group perms),(user perm) )
		GDPermissionImpl p2 = null;
		GDPermissionImpl p1 = acl.getUserPerm(username);
		try {
			Enumeration e = userInfo.getGroupList(username);
			while (e.hasMoreElements()) {
				String group = (String) e.nextElement();
				p2 = acl.getGroupPerm(group);
				p1 = GDPermissionImpl.union(p1, p2);
			}
			return p1;
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return p1;
	}

	public GDPermissionImpl getPartAclGroupPerm(long oid, String groupname) throws DomainException {
		if (!userInfo.isGroup(groupname))
			throw new DomainException(DomainException.GROUPNAME_NOTEXIST);

		MyAclImpl acl = getPartACL(oid);

		return acl.getGroupPerm(groupname);
	}

	/**
	 * Builds one entry for each user named directly in the ACL or belonging to any group in it,
	 * without duplicates. Each entry carries the full effective permission from
	 * getPartAclUserPerm, which reads the partition file again. A collected name that UserInfo
	 * does not know as a user makes that call throw, which ends the whole listing.
	 */
	public Enumeration listPartAclUserEntry(long oid) throws DomainException {
		MyAclImpl acl = getPartACL(oid);

		Vector temp = new Vector();

		//find user's list and group's list
		Vector nametable = new Vector();
		Enumeration e = acl.listUser();
		String name;
		while (e.hasMoreElements()) {
			name = (String) e.nextElement();
			System.out.println("new:" + name);
			nametable.addElement(name);
		}

		Enumeration e1 = acl.listGroup();
		while (e1.hasMoreElements()) {
			name = (String) e1.nextElement();
			System.out.println("group:" + name);
			Enumeration ge = userInfo.getUserList(name);
			String uname;
			while (ge.hasMoreElements()) {
				uname = (String) ge.nextElement();
				// Vector.contains is a linear scan, so removing duplicates costs time quadratic in
				// the number of names.
				if (!nametable.contains(uname)) {
					nametable.addElement(uname);
					System.out.println("new:" + uname);
				}
			}
		}

		Enumeration ne = nametable.elements();
		while (ne.hasMoreElements()) {
			name = (String) ne.nextElement();
			System.out.println("last:" + name);
			temp.addElement(new MyAclEntryImpl(name, getPartAclUserPerm(oid, name)));
		}
		return temp.elements();
	}

	public Enumeration listPartAclGroupEntry(long oid) throws DomainException {
		MyAclImpl acl = getPartACL(oid);
		return acl.listGroupEntry();
	}

	/**
	 * Each edit reads the partition admin file, changes the ACL and rewrites the whole file.
	 */
	public void setPartAclUserEntry(long oid, String username, int accesstype) throws DomainException {
		if (!userInfo.isUser(username))
			throw new DomainException(DomainException.USERNAME_NOTEXIST);

		MyAclImpl acl = getPartACL(oid);
		acl.setUserEntry(username, accesstype);
		setPartACL(oid, acl);
	}

	public void setPartAclGroupEntry(long oid, String groupname, int accesstype)
		throws DomainException {
		if (!userInfo.isGroup(groupname))
			throw new DomainException(DomainException.GROUPNAME_NOTEXIST);

		MyAclImpl acl = getPartACL(oid);
		acl.setGroupEntry(groupname, accesstype);
		setPartACL(oid, acl);
	}

	public void delPartAclUserEntry(long oid, String username) throws DomainException {
		if (!userInfo.isUser(username))
			throw new DomainException(DomainException.USERNAME_NOTEXIST);

		MyAclImpl acl = getPartACL(oid);
		acl.delUserEntry(username);
		setPartACL(oid, acl);
	}

	public void delPartAclGroupEntry(long oid, String groupname) throws DomainException {
		if (!userInfo.isGroup(groupname))
			throw new DomainException(DomainException.GROUPNAME_NOTEXIST);

		MyAclImpl acl = getPartACL(oid);
		acl.delGroupEntry(groupname);
		setPartACL(oid, acl);
	}

	/**
	 * Uses the same union rule as getPartAclUserPerm, but an exception while walking the groups
	 * propagates instead of being printed.
	 */
	public GDPermissionImpl getAclUserPerm(long oid, String username) throws DomainException {
		if (!userInfo.isUser(username))
			throw new DomainException(DomainException.USERNAME_NOTEXIST);

		MyAclImpl acl = getACL(oid);

		//User's permission = Union((each group perms),(user perm) )
		GDPermissionImpl p2 = null;
		GDPermissionImpl p1 = acl.getUserPerm(username);
		Enumeration e = userInfo.getGroupList(username);

		while (e.hasMoreElements()) {
			String group = (String) e.nextElement();
			p2 = acl.getGroupPerm(group);
			p1 = GDPermissionImpl.union(p1, p2);
		}
		return p1;
	}

	public GDPermissionImpl getAclGroupPerm(long oid, String groupname) throws DomainException {
		if (!userInfo.isGroup(groupname))
			throw new DomainException(DomainException.GROUPNAME_NOTEXIST);

		MyAclImpl acl = getACL(oid);
		return acl.getGroupPerm(groupname);
	}

	/**
	 * Mirrors listPartAclUserEntry for the object ACL, without the console output.
	 */
	public Enumeration listAclUserEntry(long oid) throws DomainException {
		MyAclImpl acl = getACL(oid);

		Vector temp = new Vector();
		Vector nametable = new Vector();
		String name, uname;
		Enumeration ge;

		Enumeration e = acl.listUser();
		while (e.hasMoreElements()) {
			name = (String) e.nextElement();
			nametable.addElement(name);
		}

		Enumeration e1 = acl.listGroup();
		while (e1.hasMoreElements()) {
			name = (String) e1.nextElement();
			ge = userInfo.getUserList(name);
			while (ge.hasMoreElements()) {
				uname = (String) ge.nextElement();
				if (!nametable.contains(uname)) {
					nametable.addElement(uname);
				}
			}
		}

		Enumeration ne = nametable.elements();
		while (ne.hasMoreElements()) {
			name = (String) ne.nextElement();
			temp.addElement(new MyAclEntryImpl(name, getAclUserPerm(oid, name)));
		}

		return temp.elements();
	}

	public Enumeration listAclGroupEntry(long oid) throws DomainException {
		MyAclImpl acl = getACL(oid);
		return acl.listGroupEntry();
	}

	/**
	 * Validates the name first, then reads, edits and stores the ACL through setACL, which also
	 * saves the admin record to disk.
	 */
	public void setAclUserEntry(long oid, String username, int accesstype) throws DomainException {
		if (!userInfo.isUser(username))
			throw new DomainException(DomainException.USERNAME_NOTEXIST);

		MyAclImpl acl = getACL(oid);
		acl.setUserEntry(username, accesstype);
		setACL(oid, acl);
	}

	public void setAclGroupEntry(long oid, String groupname, int accesstype)
		throws DomainException {
		if (!userInfo.isGroup(groupname))
			throw new DomainException(DomainException.GROUPNAME_NOTEXIST);

		MyAclImpl acl = getACL(oid);
		acl.setGroupEntry(groupname, accesstype);
		setACL(oid, acl);
		setACL(oid, acl);
	}

	public void delAclUserEntry(long oid, String username) throws DomainException {
		if (!userInfo.isUser(username))
			throw new DomainException(DomainException.USERNAME_NOTEXIST);

		MyAclImpl acl = getACL(oid);
		acl.delUserEntry(username);
		setACL(oid, acl);
	}

	public void delAclGroupEntry(long oid, String groupname) throws DomainException {
		if (!userInfo.isGroup(groupname))
			throw new DomainException(DomainException.GROUPNAME_NOTEXIST);

		MyAclImpl acl = getACL(oid);
		acl.delGroupEntry(groupname);
		setACL(oid, acl);
	}

	/**
		Grants access if all users may use the object, otherwise checks
		the ticket's user.
	*/
	public boolean checkACL(GDTicket gdt, long oid, int accesstype) {
		// alluser goes through the same user-permission path, so if UserInfo does not know it as a
		// user that lookup throws and the world check yields false.
		if (graphWorldUsable(oid, accesstype)) {
			return true;
		} else{
			String username = gdt.getUserName();
			return checkGraphACL(username, oid, accesstype);
		}
	}
	
	/**
		Check the ACL of partition: first for all users, then for the
		given user.
	*/
	public boolean checkPartACL(String userName, long oid, int accesstype) {
		System.out.println("Check Partition ACL");
		if (partWorldUsable(oid, accesstype)) {
			return true;
		} else{
			return privateCheckPartACL(userName, oid, accesstype);
		}
	}

	/**
	 * A null permission and any DomainException from the lookup, such as an unknown user name,
	 * both yield false after the message is printed, so failures deny access instead of
	 * propagating.
	 */
	private boolean privateCheckPartACL(String userName, long oid, int accesstype) {
		try {
			GDPermissionImpl perm = getPartAclUserPerm(oid,userName);
			boolean ok;
			if ( perm != null) {
				ok = perm.check(accesstype);
			}
			else
				ok = false;
			return ok;
		} catch (DomainException e) {
			System.out.println(e.getMessage());
			return false;
		}
	}

	public boolean graphWorldUsable(long oid, int accesstype) {
		return checkGraphACL("alluser", oid, accesstype);
	}

	public boolean partWorldUsable(long oid, int accesstype) {
		return privateCheckPartACL("alluser", oid, accesstype);
	}


	/**
	 * Uses the same deny-on-failure rule as privateCheckPartACL, applied to the object ACL.
	 */
	public boolean checkGraphACL(String userName,long oid, int accesstype) {
		try {
			GDPermissionImpl perm = getAclUserPerm(oid,userName);
			boolean ok;
			if ( perm != null) {
				ok = perm.check(accesstype);
			}
			else
				ok = false;
			return ok;
		} catch (DomainException e) {
			System.out.println(e.getMessage());
			return false;
		}
	}

	/**
	 * Acts as a writer lock for each oid: the first caller records its name, and any later caller,
	 * including the same user, gets CONCURRENT_WRITE until unlogWrite removes the entry. Being
	 * synchronized keeps the containsKey test and the put from interleaving with another thread.
	 */
	public synchronized void logWrite(long oid, String name) throws DomainException {
		System.out.println("Concurrent write checking.");
		String oidstr = gs.oidFactory.buildOIDstr(oid);

		if (writingTable.containsKey(oidstr)) {
			System.out.println(
				oidstr
					+ " is being accessed by another user:"
					+ writingTable.get(oidstr));
			throw new DomainException(DomainException.CONCURRENT_WRITE);
		} else {
			writingTable.put(oidstr, name);
			System.out.println(
				"Now " + oidstr + "  is being accessed by user:" + name);
		}
	}

	//user name is specified to prevent other's thread to invader someone else's write lock.
	public synchronized void unlogWrite(long oid, String name) throws DomainException {
		System.out.println("remove write log");
		String oidstr = gs.oidFactory.buildOIDstr(oid);
		String aname = (String) writingTable.get(oidstr);
		System.out.println("End of write session of " + oidstr + "by user" + name);
		// A name that differs from the recorded writer, or an oid with no writer, leaves the table
		// unchanged and raises no error.
		if (name.equals(aname)) {
			writingTable.remove(oidstr);
			System.out.println("End of write session of " + oidstr + "by user" + name);
		}
	}

	public void setACL(long oid, MyAclImpl aclobj) throws DomainException {
		AdminObj admin = getAdminObject(oid);
		// each object keeps its own copy of an inherited ACL
		MyAclImpl parent = aclobj;
		aclobj = new MyAclImpl(parent.name);
		// Hashtable.clone copies only the tables, so the entry objects inside them are still
		// shared with the caller's ACL.
		aclobj.userentrytable = (Hashtable) parent.userentrytable.clone();
		aclobj.groupentrytable = (Hashtable) parent.groupentrytable.clone();

		// Example: oid 10 is even and replaces the graph ACL, while oid 11 is odd and is stored
		// under the content string the factory derives from 11.
		if (oid % 2 == 0)
			admin.setGraphAcl(aclobj);
		else
			admin.setContentAcl(gs.oidFactory.getContentStr(oid), aclobj);
		// Saves to disk immediately as well as updating the cache.
		setAdminObject(oid, admin);
	}

	public MyAclImpl getACL(long oid) throws DomainException {
		MyAclImpl acl = null;
		AdminObj admin = getAdminObject(oid);
		// Any exception from the lookup is printed, and null is returned.
		try {
				if (oid % 2 == 0) {
						acl = admin.getGraphAcl();
				} else {
						acl = admin.getContentAcl(gs.oidFactory.getContentStr(oid));
				}
			} catch (Exception e) {
			// exception may occur if acl not found (deleted or none).
				e.printStackTrace();
		}
		return acl;
	} 

	public AdminObj getAdminObject(long oid) throws DomainException {
		return adminCache.get(oid);
	}

	public void setAdminObject(long oid, AdminObj admin) throws DomainException {
		setAdminObject(oid, admin, true);
	}

	/**
	 * With save false only the cache changes, and the record reaches disk at the next
	 * flushAdminCache.
	 */
	public void setAdminObject(long oid, AdminObj admin, boolean save)
		throws DomainException {
		String opath = gs.STORE_ROOT.concat(gs.oidFactory.getAdminPath(oid));

		if (save) {
			GraphStore.mySaveObject(opath, admin);
		}
		adminCache.put(oid, admin);
	}
	/** 
		This is used to set the partition access control
	*/
	public void setPartACL(long oid, MyAclImpl aclobj) throws DomainException {
		PartAdminObj padmin = getPartAdminObject(oid);
		padmin.setPartAcl(aclobj);
		setPartAdminObject(oid, padmin);
	}

	public MyAclImpl getPartACL(long oid) throws DomainException {
		PartAdminObj padmin = getPartAdminObject(oid);
		MyAclImpl acl = padmin.getPartAcl();
		System.out.println("Sucessful end of setting Part acl");
		return acl;
	}


	/**
	 * Reads the file on every call; partition records do not go through AdminCache.
	 */
	public PartAdminObj getPartAdminObject(long oid) throws DomainException {
		String opath = gs.STORE_ROOT.concat(gs.oidFactory.getPartAdminPath(oid));
		return (PartAdminObj) GraphStore.myReadObject(opath);
	}

	public void setPartAdminObject(long oid, PartAdminObj admin) throws DomainException {
		String opath = gs.STORE_ROOT.concat(gs.oidFactory.getPartAdminPath(oid));
		System.out.println("path="+opath);
		GraphStore.mySaveObject(opath,admin);
		System.out.println("Sucessful end of saving admin Object for partition");
	} 

}
