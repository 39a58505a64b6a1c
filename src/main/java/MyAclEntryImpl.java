/*
 * Pairs one user or group name with its permission object so the access-control tables can store,
 * look up and replace entries.
 */
import java.io.Serializable;

class MyAclEntryImpl implements Serializable {

    private GDPermissionImpl perm;
    private String name;


    public MyAclEntryImpl(String entryName, GDPermissionImpl entryPerm) {
	name = entryName;
	perm = entryPerm;
    }

    
    public String getName() {
	return name;
    }
    public GDPermissionImpl getPerm() {
	return perm;
    }

    public void setPerm(GDPermissionImpl perm) {
	this.perm=perm;
    }
    
    
}
