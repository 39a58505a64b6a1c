/*
 * Holds one graph-level ACL plus a table of per-content ACLs keyed by content string, serialized
 * together as one admin record. Content lookups never return null: an id with no entry gets a
 * fresh MyAclImpl that is not stored in the table.
 */
import java.io.Serializable;
import java.util.Hashtable;

public class AdminObj implements Serializable {
	public MyAclImpl graphAcl;
	public Hashtable goAcls;
	public boolean inherit;
	public boolean writing;

	public AdminObj(String name) {
		graphAcl = new MyAclImpl(name);
		goAcls = new Hashtable();
	}
	
	public void setGraphAcl(MyAclImpl acl){
		graphAcl = acl;
	}
	
	public MyAclImpl getGraphAcl(){
		return graphAcl;
	}
	
	public void setContentAcl(String contentid, MyAclImpl goacl){
		if (goAcls == null){
			goAcls = new Hashtable();
			}
		goAcls.put(contentid,goacl);
	}

	public MyAclImpl getContentAcl(String contentid){
		Object temp = goAcls.get(contentid);
		if (temp == null){
			return new MyAclImpl("test");
			}
		else
			return (MyAclImpl) temp;
			}
}
