/*
 * Holds a partition's access-control list, created empty under the given name, along with inherit
 * and writing flags; inherit starts true.
 */
import java.io.Serializable;

public class PartAdminObj implements Serializable {

    public MyAclImpl partAcl;
    
    public boolean inherit=true;
    public boolean writing;
    

    
    public  PartAdminObj(String name) {
	partAcl=new MyAclImpl(name);
    }
    public void setPartAcl(MyAclImpl acl) {
	this.partAcl=acl;

    }

    
    public MyAclImpl getPartAcl() {
	return partAcl;
    }

    
}
