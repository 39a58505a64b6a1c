/*
 * Keeps AdminObj records in memory, keyed by the admin path string that the oid factory builds for
 * an oid. get reads a record from disk under STORE_ROOT the first time an oid is asked for, and
 * returns the cached object after that. put changes only memory, so its changes reach disk when
 * saveAdminCache writes every cached record back to its own path.
 */
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class AdminCache implements Serializable {
	Hashtable adminTable;
	GraphStore graphstore;

	public AdminCache(GraphStore gs) {
		adminTable = new Hashtable();
		graphstore = gs;
	}

	public AdminObj get(long oid) throws DomainException {
		AdminObj admin = null;
		String oidstr;

		// The path doubles as the cache key, so two oids that map to one path share a single
		// entry.
		oidstr = graphstore.oidFactory.getAdminPath(oid);
		//lookup in hashtable...
		admin = (AdminObj) adminTable.get(oidstr);
		if (admin != null)
			return admin;

		//not in hashtable, read from file...
		String opath = graphstore.STORE_ROOT.concat(graphstore.oidFactory.getAdminPath(oid));
		admin = (AdminObj) GraphStore.myReadObject(opath);

		//load into hashtable, return...
		adminTable.put(oidstr, admin);
		return admin;
	}

	public void put(long oid, AdminObj admin) {
		String oidstr;

		oidstr = graphstore.oidFactory.getAdminPath(oid);
		//store in hashtable.
		adminTable.put(oidstr, admin);
	}

	public void saveAdminCache() throws DomainException {
		Enumeration oidenum;
		oidenum = adminTable.keys();

		String oidstr, opath;
		AdminObj adminobj;

		while (oidenum.hasMoreElements()) {
			oidstr = (String) oidenum.nextElement();
			opath = graphstore.STORE_ROOT.concat(oidstr);
			adminobj = (AdminObj) adminTable.get(oidstr);
			GraphStore.mySaveObject(opath, adminobj);
		}
	}
}
