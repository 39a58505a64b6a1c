/*
 * Stores graphs, their content objects and user and ACL administration as Java-serialized files
 * under a root directory, and serves them as an RMI remote object. The constructor builds the
 * directory layout, creates any missing directories and loads the OID counters and the user table,
 * which saveMan writes back at startup and on quit. Graph and content calls turn a URL into a
 * numeric OID through DomainURL, get approval from AdminEngine for the ticket or ACL, then read or
 * write the file whose path oidFactory derives from that OID. Text and image payloads are kept in
 * side files named by the content path plus an extension chosen from the MIME type and subtype.
 * Opening for write logs the user with AdminEngine, and closing removes that entry.
 */
import graph.ContentObject;
import graph.Graph;
import graph.MIME_Type;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;


/**
 * Remote store object. Nearly all public entry points are synchronized on the instance, so RMI
 * calls from different clients run one at a time against the shared OID factory and AdminEngine
 * state.
 */
public class GraphStore extends UnicastRemoteObject implements DomainInterface
{
    // javaserver address
    public static final String DEFAULT_JAVASERVER = GraphDomainServlet.DEFAULT_JAVASERVER;
    /**
     * Server address passed to the constructor and kept here. Graph URLs are built from
     * DEFAULT_JAVASERVER, not from this field.
     */
    String serverAddr;

    /**
     * OID bookkeeping loaded from OID_PROPERTY_PATH at startup, or a fresh instance when that file
     * cannot be read. saveMan writes it back.
     */
    public OIDProperty oidProperty;
    /**
     * Generates partition and graph OIDs and maps an OID to its directory or file path. It is
     * persisted as "oid.fac" in DEFAULT_HOST each time createPartition or createGraph allocates a
     * value.
     */
    public OIDFactory oidFactory;
    /**
     * Handles ticket checks, ACLs, the user table and the write log. It is created in loadMan, and
     * every public operation depends on it.
     */
    AdminEngine adminEngine;

    Hashtable writingTable = new Hashtable();


    /**
     * Store root as given to the constructor. The paths below are formed by plain concatenation,
     * so the root needs a trailing separator for them to land inside it.
     */
    public String ROOT;
    /**
     * Derived paths. For example, root "/data/" gives STORE_ROOT "/data/objectstore/", ADMIN_ROOT
     * "/data/admin/", OID_PROPERTY_PATH "/data/admin/oid.pty", USERTABLE_PATH
     * "/data/admin/usertable" and DEFAULT_HOST "/data/objectstore/h0000/".
     */
    public String STORE_ROOT;
    public String ADMIN_ROOT;

    public String OID_PROPERTY_PATH;
    public String USERTABLE_PATH;
    public String DEFAULT_HOST;

    // type of object
    public static final String HOST = "h";
    public static final String PARTITION = "p";
    public static final String GRAPH = "g";
    public static final String CONTENT = "c";

    public static final String ADMIN = "admin";

    /**
     * Builds the layout paths, creates the directories and then loads the management state. The
     * directories must exist before loadMan runs, because loadMan ends by writing files into
     * ADMIN_ROOT.
     */
    public GraphStore(String serverAddr, String root) throws RemoteException, DomainException
    {
        System.out.println("Graph Store Ininitialization");
        ROOT = root;
        STORE_ROOT = "objectstore";
        // STORE_ROOT first holds the bare name and is then rebuilt as ROOT + name + "/".
        // ADMIN_ROOT below is built the same way.
        STORE_ROOT = ROOT.concat(STORE_ROOT + "/");
        ADMIN_ROOT = new String ("admin");
        ADMIN_ROOT = ROOT.concat (ADMIN_ROOT + "/");
        OID_PROPERTY_PATH  = new String (ADMIN_ROOT + "oid.pty");
        USERTABLE_PATH = new String (ADMIN_ROOT + "usertable");
        DEFAULT_HOST = new String ("h0000");
        // The default host directory sits inside STORE_ROOT, so STORE_ROOT has to be created
        // before it.
        DEFAULT_HOST =  new String (STORE_ROOT + DEFAULT_HOST + "/");
        System.out.println("STORE_ROOT:" + STORE_ROOT);
        System.out.println("DEFAULT_HOST:" + DEFAULT_HOST);
        System.out.println("ADMIN_ROOT:" + ADMIN_ROOT);
        System.out.println("USERTABLE_PATH" + USERTABLE_PATH);
        this.serverAddr = serverAddr;
        // mkdir creates only one level and its result is not checked. This works because each
        // parent directory is created before its child.
        File objstore = new File(STORE_ROOT);
        if(!(objstore.isDirectory())) objstore.mkdir();
        objstore = new File(DEFAULT_HOST);
        if(!(objstore.isDirectory())) objstore.mkdir();
        objstore = new File(ADMIN_ROOT);
        if(!(objstore.isDirectory())) objstore.mkdir();
        System.out.println("Load Management");
        loadMan();
        System.out.println("Graph Store Ininitialization finished");
    }


    /**
     * The OID property and OID factory are loaded before AdminEngine is constructed with this
     * store, so both fields are set by then. A user table that cannot be read is replaced by an
     * empty UserInfo instead of stopping startup. The closing saveMan makes sure the property and
     * user table files exist after the first start.
     */
    private void loadMan() throws DomainException
    {
        UserInfo ui = null;
        oidProperty = loadOIDProperty();
        oidFactory = loadOIDFactory();
        try {
            ui = (UserInfo) myReadObject(USERTABLE_PATH);
        } catch (DomainException e)
        {
            System.out.println("userinfo not found. Build an empty new one");
            ui = new UserInfo();
        }
        adminEngine = new AdminEngine(this);
        adminEngine.userInfo = ui;
        saveMan();
    }


    /**
     * Writes the OID property and the user table but not the OID factory, which the allocating
     * methods save themselves. A write failure is logged and rethrown to the caller.
     */
    private void saveMan() throws DomainException
    {
        System.out.println("Save management info");
        try {
            saveOIDProperty();
            mySaveObject(USERTABLE_PATH, adminEngine.userInfo);
        } catch (DomainException e)
        {
            System.out.println("save Management info failed.");
            throw e;
        }
    }

    /**
     * Only an admin ticket can trigger the save. The method persists state and does nothing else.
     */
    public void quit(GDTicket gdt) throws DomainException
    {
        adminEngine.checkAdminTicket(gdt);
        saveMan();
    }



    /**
     * Any DomainException, including a missing file on first start, yields a new OIDProperty.
     */
    private OIDProperty loadOIDProperty()
    {
        try {
            return (OIDProperty)myReadObject(OID_PROPERTY_PATH);
        } catch (DomainException e)
        {
            return new OIDProperty();
        }
    }

    private void saveOIDProperty() throws DomainException
    {
        mySaveObject(OID_PROPERTY_PATH, oidProperty);
    }

    /**
     * Returns the stored factory. A DomainException, such as a missing file, or any other failure,
     * such as a failed cast, gives a new OIDFactory.
     */
    private OIDFactory loadOIDFactory()
    {
        OIDFactory temp = null;
        System.out.println("Begin load OIDFactory");
        try {
            // The factory file lives in the default host directory, not in ADMIN_ROOT.
            Object t = myReadObject(DEFAULT_HOST + "oid.fac");
            if(t!=null) temp = (OIDFactory)t;
        } catch (DomainException e) {
            System.out.println("load OIDFactory DomainException");
            return new OIDFactory();
        }
        catch(Exception e)
        {
            System.out.println("load OIDfactory error");
            return new OIDFactory();
        }
        System.out.println("End load OIDFactory");
        return temp;
    }

    private void saveOIDFactory() throws DomainException
    {
        mySaveObject(DEFAULT_HOST + "oid.fac", oidFactory);
    }


   /**
    * Reads one serialized object from fname. Being static synchronized, it shares the class lock
    * with mySaveObject, so file reads and writes from all instances never overlap. A missing file
    * is reported as DomainException.FileNotFound. Any other failure, such as a bad stream or an
    * unknown class, is reported as ReadException. Callers depend on this exception to tell that an
    * object does not exist yet.
    */
   protected static synchronized Object myReadObject(String fname) throws DomainException
    {
     Object temp = null;
     FileInputStream in = null;
      try{
        in = new FileInputStream(fname);
        ObjectInputStream s = new ObjectInputStream(in);
        temp = s.readObject();
        s.close();
        in.close();
      }catch(FileNotFoundException e)
      {
          System.out.println("file object not found:" + fname);
          throw new DomainException(DomainException.FileNotFound);
      }
      catch(Exception e)
      {  if(!(e instanceof FileNotFoundException))
        { System.out.println("READ Object exception: " + e.getMessage());
          e.printStackTrace();
          // Only the failure path closes the stream here. On success both streams were already
          // closed above.
          close(in);
          throw new DomainException(DomainException.ReadException);
         }
      }
      return temp;
     }


     /**
      * Overwrites fname with the serialized object. Any failure while opening, writing or closing
      * becomes DomainException.WriteException after the file stream is closed.
      */
     protected static synchronized void mySaveObject(String fname, Object obj) throws DomainException
     {
      FileOutputStream f = null;
      try{
        f = new FileOutputStream(fname);
        ObjectOutputStream s = new ObjectOutputStream(f);
        s.writeObject(obj);
        // The object stream buffers its output, so it is flushed before closing so that the whole
        // object reaches the file.
        s.flush();
        s.close();
        f.close();
      }catch(Exception e)
      {  System.out.println("READ Object exception: " + e.getMessage());
	close(f);
	throw new DomainException(DomainException.WriteException);
      }
  }

    // closes a stream that an error left open
    private static void close(java.io.Closeable stream)
    {
        try {
            // A null stream means opening failed before the stream existed. Errors from close are
            // ignored because the caller is already throwing its own DomainException.
            if(stream != null) stream.close();
        } catch(IOException e) {
        }
    }


    /**
     * Needs no ticket. AdminEngine does the registration and may reject it with a DomainException,
     * and only after that is a ticket issued for the login.
     */
    public synchronized GDTicket registerUser(UserID pid) throws DomainException
    {
        System.out.println("Register User:" + pid.getLogin());
        adminEngine.registerUser(pid);
        return new GDTicket(pid.getLogin());
    }


    /**
     * Admin-only. The user is added straight to the in-memory user table, which reaches disk at
     * the next saveMan.
     */
    public synchronized void addUser(GDTicket gdt, UserID pid) throws DomainException
    {
        System.out.println("trying to add user:" + pid.getLogin());
        adminEngine.checkAdminTicket(gdt);
        adminEngine.userInfo.addUser(pid);
    }

    /**
     * Admin-only. A user who still belongs to any group is refused with USER_INGROUP, so the user
     * must be removed from every group before deletion.
     */
    public synchronized void delUser(GDTicket gdt, UserID pid)  throws DomainException
    {
        System.out.println("trying to del user:" + pid.getLogin());
        adminEngine.checkAdminTicket(gdt);
        Enumeration groups = adminEngine.userInfo.getGroupList(pid.getLogin());
        if(groups.hasMoreElements())
        {
            throw new DomainException(DomainException.USER_INGROUP);
        }else adminEngine.userInfo.delUser(pid);
    }


    public synchronized void createGroup(GDTicket gdt, String groupname) throws DomainException
    {
        System.out.println("trying to add group:" + groupname);
        adminEngine.checkAdminTicket(gdt);
        adminEngine.userInfo.createGroup(groupname);
    }


    public synchronized void deleteGroup(GDTicket gdt, String groupname) throws DomainException
    {
        System.out.println("trying to del group:" + groupname);
        adminEngine.checkAdminTicket(gdt);
        adminEngine.userInfo.deleteGroup(groupname);
    }


    public synchronized void addUserToGroup(GDTicket gdt, String groupname, String username)  throws DomainException
    {
        System.out.println("trying to add user:" + username + " to group:" + groupname);
        adminEngine.checkAdminTicket(gdt);
        adminEngine.userInfo.addUsertoGroup(groupname, username);
    }

   public synchronized void delUserFromGroup(GDTicket gdt, String groupname, String username) throws DomainException
    {
        System.out.println("trying to del user:" + username + " from group:" + groupname);
        adminEngine.checkAdminTicket(gdt);
        adminEngine.userInfo.delUserFromGroup(groupname, username);
   }


   /**
    * Needs any valid ticket, not an admin one. The Enumeration is copied into a Vector so the
    * caller gets a standalone list over RMI.
    */
   public synchronized Vector getGroupList(GDTicket gdt, String userName) throws DomainException
    {
        System.out.println("trying to get group list of user:" + userName);
        adminEngine.checkTicket(gdt);
        Enumeration groups = adminEngine.userInfo.getGroupList(userName);
        Vector temp = new Vector();
        while(groups.hasMoreElements())
        {
            temp.addElement(groups.nextElement());
        }
        return temp;
    }

    /**
     * Same pattern as getGroupList, but lists the members of a group.
     */
    public synchronized Vector getUserList(GDTicket gdt, String groupName) throws DomainException
    {
        System.out.println("trying to get user list of group:" + groupName);
        adminEngine.checkTicket(gdt);
        Enumeration users = adminEngine.userInfo.getUserList(groupName);
        Vector temp = new Vector();
        while(users.hasMoreElements())
        {
            temp.addElement(users.nextElement());
        }
        return temp;
    }



    public synchronized OIDFactory getOIDFactory() throws DomainException
    {
        return null;
    }


    /**
     * Admin-only. The method allocates a partition number and builds its OID with host, graph and
     * object set to 0. It creates the partition admin directory, registers a partition admin
     * object and grants "admingroup" ADMIN on the partition. It saves the factory so the counter
     * survives a restart. The return value is the partition number, not the full OID.
     */
    public synchronized long createPartition(GDTicket gdt) throws DomainException
    {
        adminEngine.checkAdminTicket(gdt);
        long part = oidFactory.createPartition();
        long oid = oidFactory.buildOIDvalue(0, part, 0, 0);
        String ppath = new String(STORE_ROOT);
        // The directory comes from the partition OID built above. STORE_ROOT supplies the prefix.
        ppath = ppath.concat(oidFactory.getPartAdminDir(oid));
        System.out.println("new partition path:" + ppath);
        File objstore = new File(ppath);
        if(!(objstore.isDirectory())) objstore.mkdir();
        PartAdminObj partadmin = new PartAdminObj("test");
        adminEngine.setPartAdminObject(oid, partadmin);
        adminEngine.setPartAclGroupEntry(oid, "admingroup", GDPermissionImpl.ADMIN);
        // Without this save, a restart would reload the old counter and could hand out the same
        // partition number again.
        saveOIDFactory();
        return part;
    }



    /**
     * Partition-level ACL calls check the ticket with checkPartAdminTicket against the URL's OID
     * before delegating. The list methods copy the Enumeration into a Vector for the remote
     * caller.
     */
    public synchronized Vector listPartAclUserEntry(GDTicket gdt, URL goURL) throws DomainException
    {
        System.out.println("trying to list Part acl user entry");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkPartAdminTicket(oid, gdt);
        Enumeration ue = adminEngine.listPartAclUserEntry( oid);
        Vector temp = new Vector();
        while(ue.hasMoreElements())  temp.addElement(ue.nextElement());
        return temp;
    }


    public synchronized Vector listPartAclGroupEntry(GDTicket gdt, URL goURL) throws DomainException
    {
        System.out.println("trying to get Part acl group entry permission list");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkPartAdminTicket(oid, gdt);
        Enumeration ge = adminEngine.listPartAclGroupEntry( oid);
        Vector temp = new Vector();
        while(ge.hasMoreElements())  temp.addElement(ge.nextElement());
        return temp;
    }


    /**
     * The access type goes to AdminEngine unchanged, with no range check in this class.
     */
    public synchronized void setPartAclUserEntry(GDTicket gdt, URL goURL, String username, int accesstype) throws DomainException
    {
        System.out.println("trying to add Part acl user entry");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkPartAdminTicket(oid, gdt);
        adminEngine.setPartAclUserEntry(oid, username, accesstype);
    }


    public synchronized void setPartAclGroupEntry(GDTicket gdt, URL goURL, String groupname, int accesstype) throws DomainException
    {
        System.out.println("trying to add Part acl group entry");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkPartAdminTicket(oid, gdt);
        adminEngine.setPartAclGroupEntry(oid, groupname, accesstype);
    }


    public synchronized GDPermissionImpl getPartAclGroupPerm(GDTicket gdt, URL goURL, String groupname) throws DomainException
    {
        System.out.println("trying to get Part acl group perm");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkPartAdminTicket(oid, gdt);
        return adminEngine.getPartAclGroupPerm(oid, groupname);
    }


    public synchronized GDPermissionImpl getPartAclUserPerm(GDTicket gdt, URL goURL, String username) throws DomainException
    {
        System.out.println("trying to get Part acl user perm ");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkPartAdminTicket(oid, gdt);
        return adminEngine.getPartAclUserPerm(oid, username);
    }


    public synchronized void delPartAclUserEntry(GDTicket gdt, URL goURL, String username)throws DomainException
    {
        System.out.println("trying to del Part acl user entry");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkPartAdminTicket(oid, gdt);
        adminEngine.delPartAclUserEntry(oid, username);
    }


    public synchronized void delPartAclGroupEntry(GDTicket gdt, URL goURL, String groupname) throws DomainException
    {
        System.out.println("trying to del Part acl group entry");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkPartAdminTicket(oid, gdt);
        adminEngine.delPartAclGroupEntry(oid, groupname);
    }



    /**
     * Object-level ACL calls follow the same pattern as the partition ones, but authorize with
     * checkObjectAdminTicket on the graph or content OID.
     */
    public synchronized Vector listAclUserEntry(GDTicket gdt, URL goURL) throws DomainException
    {
        System.out.println("trying to list Part acl user entry");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkObjectAdminTicket(oid, gdt);
        Enumeration ue = adminEngine.listAclUserEntry( oid);
        Vector temp = new Vector();
        while(ue.hasMoreElements())  temp.addElement(ue.nextElement());
        return temp;
    }


    public synchronized Vector listAclGroupEntry(GDTicket gdt, URL goURL) throws DomainException
    {
        System.out.println("trying to get acl group entry permission list");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkObjectAdminTicket(oid, gdt);
        Enumeration ge = adminEngine.listAclGroupEntry( oid);
        Vector temp = new Vector();
        while(ge.hasMoreElements())  temp.addElement(ge.nextElement());
        return temp;
    }


    public synchronized void setAclUserEntry(GDTicket gdt, URL goURL, String username, int accesstype) throws DomainException
    {
        System.out.println("trying to add acl user entry");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkObjectAdminTicket(oid, gdt);
        adminEngine.setAclUserEntry(oid, username, accesstype);
    }


    public synchronized void setAclGroupEntry(GDTicket gdt, URL goURL, String groupname, int accesstype) throws DomainException
    {
        System.out.println("trying to add acl group entry");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkObjectAdminTicket(oid, gdt);
        adminEngine.setAclGroupEntry(oid, groupname, accesstype);
    }


    public synchronized GDPermissionImpl getAclGroupPerm(GDTicket gdt, URL goURL, String groupname) throws DomainException
    {
        System.out.println("trying to get acl group perm");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkObjectAdminTicket(oid, gdt);
        return adminEngine.getAclGroupPerm(oid, groupname);
    }


    public synchronized GDPermissionImpl getAclUserPerm(GDTicket gdt, URL goURL, String username) throws DomainException
    {
        System.out.println("trying to get acl user perm ");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkObjectAdminTicket(oid, gdt);
        return adminEngine.getAclUserPerm(oid, username);
    }


    public synchronized void delAclUserEntry(GDTicket gdt, URL goURL, String username)throws DomainException
    {
        System.out.println("trying to del acl user entry");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkObjectAdminTicket(oid, gdt);
        adminEngine.delAclUserEntry(oid, username);
    }


    public synchronized void delAclGroupEntry(GDTicket gdt, URL goURL, String groupname) throws DomainException
    {
        System.out.println("trying to del acl group entry");
        long oid = DomainURL.getOIDValue(goURL);
        adminEngine.checkObjectAdminTicket(oid, gdt);
        adminEngine.delAclGroupEntry(oid, groupname);
    }



    /**
     * Creates a graph inside the partition of urlmask. The steps are: check the ticket and the
     * partition's WRITE permission, allocate a graph OID, build its URL, create its directory,
     * record an admin object, inherit an ACL, grant ADMIN to "admingroup" and the creator, save an
     * empty Graph and log the creator as writer. Graph creation fails with ACL_NO_CREATE when the
     * partition check rejects the user.
     */
    public synchronized URL createGraph(GDTicket gdt, URL urlmask) throws DomainException
    {
        System.out.println("GraphStore.createGraph");
        long maskoid = DomainURL.getOIDValue(urlmask);
        String temp;
        System.out.println("GraphStore.createGraph here");
        URL newURL = null;
        System.out.println("GraphStore.createGraph here");
        adminEngine.checkTicket(gdt);
        System.out.println("Checking part ACL begin");
        // Partition WRITE permission, read through the mask OID, decides whether the user may
        // create a graph here.
        if(!adminEngine.checkPartACL(gdt.getUserName(), maskoid, GDPermissionImpl.WRITE))
        {
            System.out.println("ACL violation");
            throw new DomainException(DomainException.ACL_NO_CREATE);
        }
        System.out.println("create graph begin");
        // generate OID
        long host = 0;
        long part;
        part = oidFactory.getPartValue(maskoid);
        long graph = oidFactory.createGraphOID(part);
        long object = 0;
        // Host is fixed at 0 and object at 0. Only part and graph vary, so the new OID names the
        // graph itself.
        String oidStr = oidFactory.buildOID(host, part, graph, object);
        System.out.println("new OID str:" + oidStr);

        try {
            // The URL is the server prefix followed directly by the OID string. A malformed result
            // is reported as CREATE_GRAPH_FAIL before any directory is made.
            newURL = new URL(DEFAULT_JAVASERVER + oidStr);
        } catch (MalformedURLException e)
        {
            System.out.println("URL error!!!");
            throw new DomainException(DomainException.CREATE_GRAPH_FAIL);
        }

        // The OID string is parsed as hexadecimal to get the numeric OID used for paths and ACLs.
        long oid = Long.parseLong(oidStr, 16);
        temp = STORE_ROOT.concat(oidFactory.getGraphDir(oid));
        File objstore = new File(temp);
        if(!(objstore.isDirectory())) objstore.mkdir();
        // The factory is saved right after allocation and directory creation, so a restart cannot
        // reissue this graph number.
        saveOIDFactory();
        System.out.println("creating graph succeed. gpath=" + temp);
        AdminObj admin = new AdminObj(DEFAULT_JAVASERVER + oidStr);
        adminEngine.setAdminObject(oid, admin);

        // Here we should deal with ACL
        if((maskoid%2)==0)
        {
            try{
                MyAclImpl par = adminEngine.getACL(maskoid);
                adminEngine.setACL(oid, par);
                System.out.println("acl inherit from the acl for the graph");
            }catch(DomainException e)
            {
                System.out.println("acl from graph for inheritance not found." + e.getMessage());
            }
        } else
        {
            try {
                MyAclImpl par = adminEngine.getPartACL(oid);
                adminEngine.setACL(oid, par);
                System.out.println("acl inherit from the acl for this partition");
            }catch(DomainException e)
            {
                System.out.println("acl from partition for inheritance not found." + e.getMessage());
            }
        }
        // These grants come after inheritance because setACL replaces the whole ACL. In this
        // order, "admingroup" and the creator keep ADMIN whatever was inherited.
        adminEngine.setAclGroupEntry(oid, "admingroup", GDPermissionImpl.ADMIN);
        adminEngine.setAclUserEntry(oid, gdt.getUserName(), GDPermissionImpl.ADMIN);
        Graph newGraph = new Graph(newURL);
        // The empty graph is saved through saveGraph, which checks WRITE against the grants just
        // made, so the creator passes.
        saveGraph(gdt, newURL, newGraph);
        String name = gdt.getUserName();
        adminEngine.logWrite(oid, name);
        return newURL;
    }




   /**
    * Checks the requested access on the graph OID, then deserializes the graph file. For WRITE
    * access it logs the user as a writer, and closeGraph removes that entry. A missing file
    * surfaces as DomainException.FileNotFound.
    */
   public synchronized Graph openGraph(GDTicket gdt, URL gURL, int accesstype) throws DomainException
    {
        long oid = DomainURL.getOIDValue(gURL);
        if(!adminEngine.checkACL(gdt, oid, accesstype)) throw new DomainException(DomainException.NO_ACCESS);
        String gname = STORE_ROOT.concat(oidFactory.getGraphPath(oid));
        Graph g = (Graph)myReadObject(gname);
        System.out.println("Sucessful end of Opening Graph, gname=" + gname);
        if(accesstype == GDPermissionImpl.WRITE)
        {
            String name = gdt.getUserName();
            adminEngine.logWrite(oid, name);
        }
        return g;
    }


    /**
     * Requires WRITE on the graph and replaces its serialized file. It does not change the write
     * log.
     */
    public synchronized void saveGraph(GDTicket gdt, URL gURL, Graph gObj) throws DomainException
    {
        System.out.println("Begin Saving Graph, URL=" + gURL);
        long oid = DomainURL.getOIDValue(gURL);
        if(!adminEngine.checkACL(gdt, oid, GDPermissionImpl.WRITE)) throw new DomainException(DomainException.NO_ACCESS);
        String gname = STORE_ROOT.concat(oidFactory.getGraphPath(oid));
        mySaveObject(gname, gObj);
        System.out.println("End Saving Graph, gname=" + gname);
    }

    /**
     * The save, when requested, happens before unlogging, so a failed save throws and leaves the
     * write entry in place. unlogWrite runs even when the graph was opened only for reading.
     */
    public synchronized void closeGraph(GDTicket gdt, URL gURL, Graph gObj, boolean saveit) throws DomainException
    {
        if(saveit) saveGraph(gdt, gURL, gObj);
        long oid = DomainURL.getOIDValue(gURL);
        String name = gdt.getUserName();
        adminEngine.unlogWrite(oid, name);
    }




    /**
     * Unlike the other entry points, this method does not hold the instance lock. Its file read
     * through myReadObject is still serialized on the class lock. After the ACL check it
     * deserializes the content object and then loads the payload from the side file into it.
     */
    public ContentObject openGraphContent(GDTicket gdt, URL gcURL, int accesstype) throws DomainException
    {
        long oid = DomainURL.getOIDValue(gcURL);
        if(!adminEngine.checkACL(gdt, oid, accesstype)) throw new DomainException(DomainException.NO_ACCESS);
        String gcname = STORE_ROOT.concat(oidFactory.getContentPath(oid));
        ContentObject gc = (ContentObject)myReadObject(gcname);
        String type = "";
        MIME_Type mtype = gc.getType();
        // MIME type 1 is read as text. Subtype 0 uses ".html" and subtype 1 uses ".txt"; any other
        // subtype keeps an empty suffix.
        if(mtype.getType() == 1)
        {
            if( mtype.getSubtype() == 0) type = ".html";
            else if(mtype.getSubtype() == 1) type = ".txt";
            String data = new String("");
            FileReader fin = null;
            try {
                fin = new FileReader(gcname + type);
                char[] cache = new char[10000];
                int num;
                String newstr;
                // The file is read in chunks of up to 10000 chars and appended. For example, a
                // 25000-char file arrives as 10000, 10000 and 5000, and read then returns -1.
                while((num = fin.read(cache, 0, 10000)) != -1)
                {
                    newstr = new String(cache, 0, num);
                    System.out.println(num + " chars read...");
                    data = data + newstr;
                }
                gc.setContent(data);
                fin.close();
            } catch(IOException e)
            {
                System.out.println("read file exception");
                close(fin);
                throw new DomainException(DomainException.ReadException);
            }
        }
        
        // MIME type 2 is read as an image. The suffix defaults to ".img" and becomes ".jpg" for
        // subtype 0 or ".gif" for subtype 1, matching the names saveGraphContent writes.
        if( mtype.getType() == 2)
        {
            type = ".img";
            if(mtype.getSubtype() == 0) 			type = ".jpg";
            if(mtype.getSubtype() == 1) 			type = ".gif"; 	
            
            FileInputStream fins = null;
            try
            {
            	fins = new FileInputStream(gcname+type);
            	JOWImage jowimg = new JOWImage();
            	jowimg.setFileName(gcname+type);
            	// The buffer is sized from available() on the fresh stream, and a single read
            	// fills it.
            	jowimg.iFileSize = fins.available();
            	jowimg.bFileData = new byte[jowimg.iFileSize];
            	System.out.println(gcname+type + " image file size is " + jowimg.iFileSize);
            	fins.read(jowimg.bFileData);
            	gc.setContent(jowimg);
            	fins.close();
            }catch (Exception e)
            {
            	System.out.println("read file exception when read JOWImage object due to " + e);
            	close(fins);
            	throw new DomainException(DomainException.ReadException);            	
            }
        }

        
        System.out.println("Sucessful end of Opening Content Object, gcname=" + gcname);
        // As in openGraph, only WRITE access is logged and needs a matching closeGraphContent.
        if(accesstype == GDPermissionImpl.WRITE)
        {
            String name = gdt.getUserName();
            adminEngine.logWrite(oid, name);
        }
        return gc;
    }


    /**
     * Saves a content object and its payload. If the serialized object cannot be read, it is
     * treated as new and gets a copy of its graph's ACL before the WRITE check. Without that copy
     * a new content OID would have no ACL to pass.
     */
    public synchronized void saveGraphContent(GDTicket gdt, URL gcURL, ContentObject gcObj) throws DomainException
    {
        System.out.println("Begin Saving Graph Content Object, URL=" + gcURL);
        long oid = DomainURL.getOIDValue(gcURL);
        String gcname = STORE_ROOT.concat(oidFactory.getContentPath(oid));
        try{
            // The value read is discarded. The read only tests whether the object already exists.
            myReadObject(gcname);
        }catch(DomainException e1)
        {
            System.out.println("First time building this content object");
            MyAclImpl acl = adminEngine.getACL(oidFactory.getGraphOID(oid));
            adminEngine.setACL(oid, acl);
        }

        if(!adminEngine.checkACL(gdt, oid, GDPermissionImpl.WRITE)) throw new DomainException(DomainException.NO_ACCESS);
        // The serialized object is written before the payload side file, so the two files are
        // written in separate steps.
        mySaveObject(gcname, gcObj);

        MIME_Type mtype = gcObj.getType();
        if(mtype.getType() == 1)
        {
            try {
                String type = "";
                if( mtype.getSubtype() == 0) type = ".html";
                else if(mtype.getSubtype() == 1) type = ".txt";
                // The text payload must be a String, otherwise the cast fails and is reported as
                // WriteException.
                String data = (String)gcObj.getContent();
                FileWriter fout = new FileWriter(gcname + type);
                fout.write(data, 0, data.length());
                fout.close();
            } catch(Exception e)
            {
                System.out.println("write file exception");
                throw new DomainException(DomainException.WriteException);
            }
        }
        
        // Image suffixes follow the same rule as openGraphContent: ".jpg" for subtype 0, ".gif"
        // for subtype 1 and ".img" otherwise. The content must be a JOWImage whose bFileData holds
        // the raw bytes.
        if(mtype.getType() == 2)
        {
            String type = ".img";
            if(mtype.getSubtype() == 1)  type = ".gif";
            if(mtype.getSubtype() == 0)  type = ".jpg";

            JOWImage jowimgToBeWritten = (JOWImage)gcObj.getContent();
        	try
        	{
        		FileOutputStream fout = new FileOutputStream(gcname+type);
        		System.out.println("write JOWImage to file " + gcname + type);
        		fout.write(jowimgToBeWritten.bFileData);
        		fout.close();
        	}catch (Exception e)
        	{
        		System.out.println("write file exception when write JOWImage due to " + e);
        		throw new DomainException(DomainException.WriteException);
        	}
        }
        System.out.println("End Saving Graph ContentObject, gcname=" + gcname);
    }

    /**
     * Same order as closeGraph: an optional save first, then the write-log entry is removed.
     */
    public synchronized void closeGraphContent(GDTicket gdt, URL gcURL, ContentObject gcObj, boolean saveit) throws DomainException
    {
        if(saveit)
        {
            saveGraphContent(gdt, gcURL, gcObj);
        }
        long oid = DomainURL.getOIDValue(gcURL);
        String name = gdt.getUserName();
        adminEngine.unlogWrite(oid, name);
    }

   


    /**
     * Checks the UserID against the user table and then delegates with the login. Invalid users
     * get USER_INVALID before any file access.
     */
    public synchronized void showTextToBrowser(long oid, UserID pid,  PrintWriter output) throws DomainException
    {
        if(adminEngine.userInfo.isValidUser(pid))
        {
            showTextToBrowser(oid, pid.getLogin(), output);
        }
        else throw new DomainException(DomainException.USER_INVALID);
    }

    /**
     * Builds a ticket directly from the name, checks READ and streams text content to the writer.
     * HTML is sent as stored. Plain text is wrapped in a minimal page with a pre block. Contents
     * of any other MIME type produce no output.
     */
    public synchronized void showTextToBrowser(long oid,  String name, PrintWriter output) throws DomainException
    {
        System.out.println("showTextToBrowser in GraphStore");
        System.out.println("User is trying to show content:" + name);
        GDTicket gdt = new GDTicket(name);
        if(!adminEngine.checkACL(gdt, oid, GDPermissionImpl.READ)) throw new DomainException(DomainException.NO_ACCESS);
        String gcname = STORE_ROOT.concat(oidFactory.getContentPath(oid));
        ContentObject gc = (ContentObject)myReadObject(gcname);
        String type = "";
        MIME_Type mtype = gc.getType();
        if(mtype.getType() == 1)
        {
            if( mtype.getSubtype() == 0) type = ".html";
            else if(mtype.getSubtype() == 1)
            {
                type = ".txt";
                output.println("<html><head><title>Plain text content</title></head><pre>");
            }
            String data = new String("");
            try {
                // Each chunk goes to the browser as soon as it is read, while data builds up a
                // copy that is not used afterwards.
                FileReader fin = new FileReader(gcname + type);
                char[] cache = new char[10000];
                int num;
                String newstr;
                while((num = fin.read(cache, 0, 10000)) != -1)
                {
                    newstr = new String(cache, 0, num);
                    System.out.println(num + " chars read...");
                    data = data + newstr;
                    output.write(newstr);
                }
                fin.close();
               if(mtype.getSubtype() == 1) output.println("</pre></html>");
            } catch(IOException e)
            {
                System.out.println("read file exception");
                throw new DomainException(DomainException.ReadException);
            }
        }
        System.out.println("Sucessful end of Opening Content Object, gcname=" + gcname);
    }
    

// binaryOutput is used to output a binary object to browser
    public synchronized void showContentToBrowser(long oid, UserID pid, OutputStream binaryOutput, PrintWriter lineOutput) throws DomainException
    {
        if(adminEngine.userInfo.isValidUser(pid))
        {
            showContentToBrowser(oid, pid.getLogin(), binaryOutput, lineOutput);
        }
        else throw new DomainException(DomainException.USER_INVALID);
    }

    /**
     * Checks READ for the named user, then sends the content. Image bytes taken from the
     * deserialized JOWImage go to binaryOutput, and text read from the side file goes to
     * lineOutput. An IOException while writing the image is only logged.
     */
    public synchronized void showContentToBrowser(long oid,  String name,  OutputStream binaryOutput, PrintWriter lineOutput) throws DomainException
    {
        System.out.println("showContentToBrowser in GraphStore");
        System.out.println("User is trying to show content:" + name);
        GDTicket gdt = new GDTicket(name);
        if(!adminEngine.checkACL(gdt, oid, GDPermissionImpl.READ)) throw new DomainException(DomainException.NO_ACCESS);
        String gcname = STORE_ROOT.concat(oidFactory.getContentPath(oid));
        ContentObject gc = (ContentObject)myReadObject(gcname);
        String type = "";
        MIME_Type mtype = gc.getType();
        
        
        if(mtype.getType() == 2)
        {
        	System.out.println("showContentToBrowser is trying to show image to browser");
        	// The image bytes come from the serialized content object, not from the ".jpg" or
        	// ".gif" side file.
        	JOWImage jowimg =(JOWImage)gc.getContent();        	
        	try
        	{
        		binaryOutput.write(jowimg.bFileData);
        	}catch (IOException e)
        	{
        		System.out.println("exception occurs when showContentToBrowser is trying to show image to browser due to " + e);
        	}
        }
        
        if(mtype.getType() == 1)
        {
            if( mtype.getSubtype() == 0) type = ".html";
            else if(mtype.getSubtype() == 1)
            {
                type = ".txt";
                lineOutput.println("<html><head><title>Plain text content</title></head><pre>");
            }
            String data = new String("");
            FileReader fin = null;
            try {
                fin = new FileReader(gcname + type);
                char[] cache = new char[10000];
                int num;
                String newstr;
                while((num = fin.read(cache, 0, 10000)) != -1)
                {
                    newstr = new String(cache, 0, num);
                    System.out.println(num + " chars read...");
                    data = data + newstr;
                    // plain text is escaped, so that the page shows it as it was written
                    if(mtype.getSubtype() == 1) newstr = newstr.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                    lineOutput.write(newstr);
                }
                fin.close();
               // The closing tags are written only for plain text, matching the opening tags
               // written only for subtype 1.
               if(mtype.getSubtype() == 1) lineOutput.println("</pre></html>");
            } catch(IOException e)
            {
                System.out.println("read file exception");
                close(fin);
                throw new DomainException(DomainException.ReadException);
            }
        }
        System.out.println("Sucessful end of Opening Content Object, gcname=" + gcname);
    }
}
