/*
 * Command-line tool that registers with the domain service using a user and password from system
 * properties (both default to admin). It then either creates a partition or manages the ACL of an
 * existing one. The first argument is a partition id or the letter c, the second picks the ACL
 * action, the third names a user or group and the fourth is the access letter.
 */
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

public class pacl {
    /**
     * Prints each entry's name and permission; every element must be a MyAclEntryImpl or the cast
     * throws.
     */
    public static void output(Vector v) {
	System.out.println("*******");
	Enumeration e = v.elements();
	while(e.hasMoreElements()) {
	    MyAclEntryImpl per=(MyAclEntryImpl)e.nextElement();
	    System.out.println("name: "+per.getName()+"   right:"+per.getPerm().toString());
	}
	System.out.println("*******");
    }

    /**
     * An unknown access letter grants read rather than failing.
     */
    public static int perm(String r) {
	if (r.equals("r"))
	    return GDPermissionImpl.READ;
	else if (r.equals("w"))
	    return GDPermissionImpl.WRITE;
	else if (r.equals("a"))
	    return GDPermissionImpl.ADMIN;
	else
	    return GDPermissionImpl.READ;
    }

    public static void main(String args[]) {
	URL url=null;
	String partId=new String("");
	DomainServiceInterface ds=null;

	// With no arguments, args[0] throws, and that is how the usage text is reached.
	try {
	    partId=args[0];
	} catch (Exception e) {
	    System.out.println("GraphDomain Partition Management Utility Version 0.1");
	    System.out.println("Usage: \njava pacl [partID] [command(c|l|s|d|gl|gs|gd)] [user|groupname] \n   [accesstype(r|w|a)]\n");
	    System.out.println("  c:  create partition ");
	    System.out.println("  l:  list partition ACL entries for users");
	    System.out.println("  s:  set the partition ACL entry of specific user");
	    System.out.println("  d:  delete partition ACL entry of user");
	    System.out.println("  gl: list partition ACL entries for groups");
	    System.out.println("  gs: set the partition ACL entry of specific group");
	    System.out.println("  gd: delete partition ACL entry of group\n");
	    return;
	}

	try {
	    ds = new DomainService("nothing", GraphDomainServlet.DEFAULT_RMI);
	} catch (DomainException e) {
     	    System.out.println("Graph Window: Build DomainService Fail");
	    return;
	}
	UserID pid =new UserID(System.getProperty("graphdomain.user", "admin"), System.getProperty("graphdomain.password", "admin"));
       	try {
	    ds.registerUser(pid);
            System.out.println("Registration suceed!");
	} catch (DomainException e) {
	  System.out.println("Registration failed!");
	  return ;
	}

	String javaServer=GraphStore.DEFAULT_JAVASERVER;
	
	if (partId.equals("c")) {
	    try {
		long part=ds.createPartition();
		System.out.println("a partition is created. The partition number is:"+Long.toString(part,16));
		ds.quit();
	    } catch (DomainException e) {
		System.out.println(e.getMessage());
	    }
	    return;
	} else {
	    try {
		// The partition id is appended to the default server with eight zeros, so id 1a gives the
		// server followed by 1a00000000. If the URL is malformed only a message is printed and url
		// stays null.
		url = new URL(javaServer+partId+"00000000");
	    } catch (MalformedURLException e) {
		System.out.println("URL error!!!");
	    }
	}

	String command=null;
	String name=null;
	String accessType=null;
	// Missing trailing arguments are tolerated: the catch leaves name or accessType null, and only
	// a missing command stops the tool.
	try {
	    command=args[1];
	    name=args[2];
	    accessType=args[3];
	} catch (ArrayIndexOutOfBoundsException e) {
	    if (command==null) {
		System.out.println("invalid parameter");
		return;
	    }
	}
	try {
	    System.out.println("ACL on partition:"+partId);
	    // The set and delete branches do nothing when their name or access argument is absent, and
	    // an unknown command only prints the heading before quitting.
	    if (command.equals("s")) {
		if (name!=null && accessType!=null)
		    ds.setPartAclUserEntry(url, name, perm(accessType));
	    } else if (command.equals("d")) {
		if (name!=null)
		    ds.delPartAclUserEntry(url, name);
	    } else if (command.equals("gs")) {
		if (name!=null && accessType!=null)
		    ds.setPartAclGroupEntry(url, name, perm(accessType));
	    } else if (command.equals("gd")) {
		if (name!=null)
		    ds.delPartAclGroupEntry(url, name);
	    } else if (command.equals("l")) {
		output(ds.listPartAclUserEntry(url));
	    } else if (command.equals("gl")) {
		output(ds.listPartAclGroupEntry(url));
	    }
	    ds.quit();
	} catch (DomainException e) {
	    System.out.println(e.getMessage());
	} catch (ArrayIndexOutOfBoundsException e) {
	    System.out.println("invalid parameter");
	}	
    }
}
