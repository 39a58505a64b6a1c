/*
 * Gives the rest of the program a local front to the remote domain server and reports every
 * failure as a DomainException. The constructor looks up a DomainInterface stub by its RMI name,
 * registerUser stores the session ticket, and each later method forwards to the stub with that
 * ticket, replacing any RemoteException with the RemoteException code. If the lookup fails, the
 * object switches to Debug mode. In that mode the graph create, open, save and close methods keep
 * graphs in an in-memory Hashtable keyed by "graph" plus a hex id instead of calling the server,
 * while all other methods still call the stub.
 */
import graph.ContentObject;
import graph.Graph;
import graph.GraphObject;
import graph.Net;

import java.net.URL;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.util.Hashtable;
import java.util.Vector;

public class DomainService implements DomainServiceInterface{
    /**
     * DIDstr is the prefix for ids that createGraph makes in Debug mode; domainURLstr is the RMI
     * name looked up in the constructor.
     */
    String domainURLstr,DIDstr;
    /**
     * Remote stub; it stays null when the lookup fails, which is the condition registerUser
     * checks.
     */
    private DomainInterface DIntf;
    /**
     * Session ticket returned by registerUser and sent with every remote call. It is null until
     * registerUser succeeds, so registerUser has to be called before the other remote methods.
     */
    GDTicket gdTicket;
    /**
     * Mask that createGraph() uses when the caller supplies none; it is set once in the
     * constructor.
     */
    public URL dummyURL;
    public static final String ALLUSER="alluser";
    public static final String ALLGROUP="allgroup";
    
    /*stores for GraphObjects for Debugging*/
    Hashtable store = new Hashtable();

    /**
     * Next id for a Debug-mode graph. It starts at 0 and grows by DEFAULT_PACE after each
     * successful create, so the hex ids run 0, 10000, 20000 and so on.
     */
    long seed; /*used by make url of getUID*/
    
    /**
     * Step between Debug ids, 65536 in decimal.
     */
    public static final int DEFAULT_PACE=0X10000;

    /*for Debugging. We do not use rmi service, graphs are kept in the local store.*/
    public boolean Debug = false;
    
    /**
     * Lookup failures never escape the constructor: each caught case clears DIntf and sets Debug,
     * so the caller gets an object that works from the local store.
     */
    public DomainService(String javaServer, String naming) throws DomainException{
      
      try {
        dummyURL = new URL("http://graphhost.example:8888/0000000000000001");
      }
      catch (java.net.MalformedURLException e) {
        /*won't happend */
      }
      DIDstr=javaServer;
      domainURLstr = new String(naming);
      System.out.println("Domain Service being Initialized... " + domainURLstr);

       if(Debug) return;
      
      try {
        DIntf = (DomainInterface)Naming.lookup(domainURLstr);
      }
      catch (NotBoundException e) {
        System.out.println("Domain Service NotBound exception\n ");
        DIntf = null;
        Debug = true;
        return;
      }
      catch (java.net.MalformedURLException e) {
        System.out.println("Domain Service  MalformedURLException exception \n");
        DIntf = null;
        Debug = true;
        return;
      }
      catch (UnknownHostException e) {
        System.out.println("Domain Service UnknownHostException exception\n ");
        DIntf = null;
        Debug = true;
        return;
      }
      catch (RemoteException e) {
        System.out.println("Domain Service RemoteException exception\n ");
        DIntf = null;
        Debug = true;
        return;
      }
      if (DIntf != null) {
        System.out.println("Build domain service succeed:" + domainURLstr);
        return;
      }
      System.out.println("Domain Service build fail!");
      Debug=true;
    }

    /**
     * Fails at once with BuildFail when the lookup produced no stub; otherwise it replaces the
     * stored ticket with the one the server returns.
     */
    public void registerUser(UserID pid)  throws DomainException{
    if (DIntf == null) throw new DomainException(DomainException.BuildFail); // no server was found
    try{
        gdTicket = DIntf.registerUser(pid);
    }catch (java.rmi.RemoteException e) {
        System.out.println("register fail in domain service because of RemoteException");
        throw new DomainException(DomainException.RemoteException) ;
    }
    }
    
    /**
     * This and the remaining forwarding methods have no Debug branch. A DomainException raised by
     * the server passes through unchanged, while a RemoteException is replaced by a new
     * DomainException that keeps no cause.
     */
    public long createPartition()  throws DomainException{
    try{
        return DIntf.createPartition(gdTicket);
    }catch (java.rmi.RemoteException e) {
        System.out.println("createPartition in domain service because of RemoteException");
        throw new DomainException(DomainException.RemoteException) ;
    }
    }
    
    public void quit() throws DomainException{
    try{
        DIntf.quit(gdTicket);
    }catch (java.rmi.RemoteException e) {
        System.out.println("quit fail in domain service because of RemoteException");
        throw new DomainException(DomainException.RemoteException) ;
    }
    }
    
    /**
     * Read-only convenience form that delegates with GDPermissionImpl.READ.
     */
    public Graph openGraph (URL goURL) throws DomainException {
         return  openGraph(goURL,GDPermissionImpl.READ);
    }
    
    public Graph openGraph(URL goURL, int accesstype) throws DomainException {
      Graph gobj = null;
      System.out.println("DomainService open Graph Object: " + goURL);
      if (Debug) {
        // The store key is the URL path minus its first character, which matches the key
        // createGraph used: a path of "/10000" gives "graph10000". accesstype is ignored here, and
        // a URL with an empty path makes substring(1) throw StringIndexOutOfBoundsException.
        String gl = "graph" + goURL.getFile().substring(1);
        gobj = (Graph)store.get(gl);
        if (gobj == null) {
          System.out.println("Graph Object was not found. return null");
          // A missing key is reported as GONotFound rather than returned as null.
          throw new DomainException(DomainException.GONotFound);
        }
        return gobj;
      } else {
        try {
          return DIntf.openGraph(gdTicket,goURL,accesstype);
        }
        catch (java.rmi.RemoteException e) {
          System.out.println("open graph fail in domain service");
          throw new DomainException(DomainException.RemoteException) ;
        }
      }
    }
    
  public void saveGraph(Graph gobj) throws DomainException {
    URL goURL = gobj.getUID();
    
    if (Debug) {
      // Uses the same key derivation as openGraph. The graph ends up stored under that key whether
      // or not an entry already existed; a missing entry is only logged.
      String temp = gobj.getUID().getFile().substring(1);
      String gl = "graph" + temp;
      GraphObject gobjold = (GraphObject)store.get(gl);
      if (gobjold == null) {
        System.out.println("Graph Object was not found. There is some inconsistance!");
      } else {
        store.remove(gl); }
      store.put(gl,gobj);
      return;
    }
    else {
      System.out.println("DomainService save Graph begin.");
      try {
        System.out.println("goURL=" + goURL);
        DIntf.saveGraph(gdTicket,goURL,gobj);
      }
      catch (java.rmi.RemoteException e) {
          System.out.println("Remote Exception in save graph ");
          throw new DomainException(DomainException.RemoteException);
      }
      System.out.println("DomainService save Graph succeed.");
    }
  }

  /**
   * saveit matters only on the remote path. In Debug mode, closing stores the graph exactly as
   * saveGraph does and leaves it in the store, so it can be opened again.
   */
  public void closeGraph(Graph gobj, boolean saveit) throws DomainException {
    System.out.println("DomainService beginn closing a Graph Object.");
    URL goURL = gobj.getUID();
    if (Debug) {
      String temp = gobj.getUID().getFile().substring(1);
      String gl = "graph" + temp;
      Graph gobjold = (Graph)store.get(gl);
      if (gobjold == null) {
        System.out.println("Graph Object was not found. There is some inconsistance!");
      }
      else {
        store.remove(gl);
      }
      store.put(gl, gobj);
      System.out.println("DomainService end closing a Graph Object.");
      return;
    }
    else {
      try {
        DIntf.closeGraph(gdTicket,goURL, gobj,saveit);
      }
      catch (java.rmi.RemoteException e) {
        throw new DomainException(DomainException.RemoteException);
      }
      System.out.println("DomainService end closing a Graph Object.");
      return;
    }
  }
    
  /**
   * Uses the fixed dummyURL as the mask.
   */
  public Graph createGraph() throws DomainException { 
      return createGraph(dummyURL);
  }
  /**
   * In Debug mode urlmask is ignored and the id is built locally. On the remote path the server
   * returns only a URL, and a new local Graph is constructed from it.
   */
  public Graph createGraph(URL urlmask) throws DomainException {
    Graph gobj = null;
    System.out.println("DomainService CreateGraph Begin.");
    if (Debug) {
      try {
        // The id and the key share the hex seed. With seed 0, the URL path is "/0" and the key is
        // "graph0", which openGraph rebuilds from that path. The two agree only when DIDstr ends
        // with the host followed by a single slash.
        URL uid = new URL(DIDstr + Long.toString(seed, 16));
        System.out.println("uid = " + uid);
        String gl = "graph" + Long.toString(seed, 16);
        System.out.println("gl = " + gl);
        gobj = new Net(uid, gl);
        store.put(gl, gobj);
        // seed advances only after the put, so a malformed prefix leaves it unchanged and every
        // retry fails the same way.
        seed += DEFAULT_PACE;
      }
      catch (java.net.MalformedURLException e) {
        System.out.println("Malformed URL in DomainService.createGO");
        throw new DomainException(DomainException.CREATE_GRAPH_FAIL);
      }
      System.out.println("DomainService CreateGraph Succeed.");
      return gobj;
    }
    else {
      try {
        System.out.println("create begin");
        gobj = new Graph(DIntf.createGraph(gdTicket,urlmask));
        System.out.println("create end");
      }
      catch (java.rmi.RemoteException e) {
         System.out.println("remote error");
         throw new DomainException(DomainException.RemoteException) ;
      }catch(DomainException e2){
         System.out.println("create error: " + e2.getMessage());
         throw e2;
      }
      System.out.println("DomainService CreateGraph Succeed.");
    }
    return gobj;
  }

    /**
     * Defaults to WRITE access, unlike openGraph(URL), which defaults to READ.
     */
    public ContentObject openGraphContent(URL gcURL)   throws DomainException{
        return openGraphContent(gcURL,GDPermissionImpl.WRITE) ;
    }

    /**
     * Graph content has no Debug path; it always goes to the server with the stored ticket.
     */
    public ContentObject openGraphContent(URL gcURL, int accessType) throws DomainException {
        System.out.println("domain service begin open graph content");
        try{
              return DIntf.openGraphContent(gdTicket,gcURL,accessType);
        }
        catch (java.rmi.RemoteException e){
            System.out.println("open graph content fail in domain service");
            throw new DomainException(DomainException.RemoteException) ;
        }
    }
    
    /**
     * The content object's own id tells the server what to save.
     */
    public void saveGraphContent(ContentObject gc) throws DomainException {
      System.out.println("domain service begin save graph content");
      URL gcURL = gc.getUID();
      try {
        System.out.println("Graph ContentObject URL=" + gcURL);
        DIntf.saveGraphContent(gdTicket,gcURL, gc);
      }
      catch (java.rmi.RemoteException e) {
        System.out.println("Remote Exception in save contentobject");
        throw new DomainException(DomainException.RemoteException);
      }
      System.out.println("DomainService save graph content succeed.");
    }

    /**
     * saveit is forwarded to the server unchanged.
     */
    public void closeGraphContent(ContentObject gc, boolean saveit) throws
        DomainException {
      System.out.println("domain service begin closing graph content");
      URL gcURL = gc.getUID();
      try {
        System.out.println("Graph ContentObject URL=" + gcURL);
        DIntf.closeGraphContent(gdTicket,gcURL, gc,saveit);
      }
      catch (java.rmi.RemoteException e) {
        System.out.println("Remote Exception in closing contentobject");
        throw new DomainException(DomainException.RemoteException);
      }
      System.out.println("DomainService save&closing graph content succeed.");
    }
	
  /**
   * The user and group calls below forward to the server with the stored ticket and differ only in
   * the remote method and the log text. Success is logged only after the remote call returns.
   */
  public void addUser(UserID pid) throws DomainException {    
    try{
      DIntf.addUser(gdTicket,pid);
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in add user ");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService add user successfully.");
  }

  public void delUser(UserID pid) throws DomainException {
    try{
      DIntf.delUser(gdTicket,pid);
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in del user ");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService del user successfully.");
  }
  
  public void createGroup(String groupname) throws DomainException{
    try{
      DIntf.createGroup(gdTicket,groupname);
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in create group ");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService create group successfully.");
  }

  public void deleteGroup(String groupname) throws DomainException{
    try{
      DIntf.deleteGroup(gdTicket,groupname);
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in delete group ");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService delete group successfully.");
  }
  
  public void addUserToGroup(String groupname, String username) throws DomainException{
    try{
      DIntf.addUserToGroup(gdTicket,groupname, username);
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in add user to group");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService add user to group successfully.");
  }
  
  public void delUserFromGroup(String groupname, String username) throws DomainException{
    try{
      DIntf.delUserFromGroup(gdTicket,groupname, username);
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in del user from group");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService del user from group successfully.");
  }

  /**
   * Returns whatever Vector the server sends; nothing is copied or checked here.
   */
  public Vector getGroupList(String username) throws DomainException{
    Vector groups = null;
    try{
      groups = DIntf.getGroupList(gdTicket,username);
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in add user to group");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService get group list for user successfully.");
      return groups;
  }
  
  /**
   * Passes the same string as the ALLGROUP constant, so changing one without the other makes them
   * disagree.
   */
  public Vector getGroupList() throws DomainException{
      return getGroupList("allgroup");
  }

  public Vector getUserList(String groupname) throws DomainException{
    Vector users = null;
    try{
      users = DIntf.getUserList(gdTicket,groupname);
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in list group user");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService get user list for group successfully.");
      return users;
  }

  /**
   * Passes the same string as the ALLUSER constant.
   */
  public Vector getUserList() throws DomainException{
      return getUserList("alluser");
  }
  
  /**
   * From here on, the ACL calls take the graph object's URL as their target, and the permission
   * int is passed through without any validation.
   */
  public Vector listAclUserEntry(URL goURL) throws DomainException{
    Vector temp;
    try{
      temp = DIntf.listAclUserEntry(gdTicket,goURL);
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in list acl entry for user");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService list acl entry for user successfully.");
      return temp;
  }

  public Vector listAclGroupEntry(URL goURL) throws DomainException{
    Vector temp;
    try{
      temp = DIntf.listAclGroupEntry(gdTicket,goURL);
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in list acl entry for group");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService list acl entry for group successfully.");
      return temp;   
  }

  public void setAclUserEntry(URL goURL, String username, int accesstype) throws DomainException{
    try{
      DIntf.setAclUserEntry(gdTicket,goURL,username,accesstype);  
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in add acl user entry");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService add acl user entry successfully.");
  }
  
  public void setAclGroupEntry(URL goURL, String groupname, int accesstype) throws DomainException{
    try{
      DIntf.setAclGroupEntry(gdTicket,goURL,groupname,accesstype);   
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in add acl group entry");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService add acl group entry successfully.");
  }
	
  public void delAclUserEntry(URL goURL, String username) throws DomainException{
    try{
      DIntf.delAclUserEntry(gdTicket,goURL,username);  
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in del acl user entry");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService del acl user entry successfully.");
  }
  
  public void delAclGroupEntry(URL goURL, String groupname) throws DomainException{
    try{
      DIntf.delAclGroupEntry(gdTicket,goURL,groupname);
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in del acl group entry");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService del acl group entry successfully.");
  }
  
  public GDPermissionImpl getAclGroupPerm(URL goURL, String groupname)  throws DomainException{
    GDPermissionImpl temp;
    try{
      temp = DIntf.getAclGroupPerm(gdTicket,goURL,groupname);
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in del acl group entry");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService get acl group perm successfully.");
      return temp;
  }
  
  public GDPermissionImpl getAclUserPerm(URL goURL, String username) throws DomainException{
    GDPermissionImpl temp;
    try{
      temp = DIntf.getAclUserPerm(gdTicket,goURL,username);
    }catch(java.rmi.RemoteException e){
      System.out.println("Remote Exception in del acl group entry");
       throw new DomainException (DomainException.RemoteException);
    }
      System.out.println("DomainService get acl user perm successfully.");
      return temp;
  }
  
  /**
   * Combines the remote lookup with a local test. A null permission from the server yields false;
   * otherwise GDPermissionImpl.check decides for the requested accesstype. A DomainException from
   * the lookup, including a wrapped RemoteException, propagates instead of producing false.
   */
  public boolean checkAclUserPermission(URL goURL, String username,int accesstype) throws DomainException{
    GDPermissionImpl realperm = getAclUserPerm(goURL,username);
      if(realperm!=null)
         return realperm.check(accesstype);
      else
           return false;
  }
  
  /**
   * The Part ACL methods mirror the plain ACL methods above, calling the Part-prefixed remote
   * operations with the same arguments and the stored ticket.
   */
  public Vector listPartAclUserEntry(URL goURL) throws DomainException{
      Vector temp;
      try{
        temp = DIntf.listPartAclUserEntry(gdTicket,goURL);
      }catch(java.rmi.RemoteException e){
        System.out.println("Remote Exception in list Part acl entry for user");
         throw new DomainException (DomainException.RemoteException);
      }
        System.out.println("DomainService list Part acl entry for user successfully.");
        return temp;
    }

    public Vector listPartAclGroupEntry(URL goURL) throws DomainException{
      Vector temp;
      try{
        temp = DIntf.listPartAclGroupEntry(gdTicket,goURL);
      }catch(java.rmi.RemoteException e){
        System.out.println("Remote Exception in list Part acl entry for group");
         throw new DomainException (DomainException.RemoteException);
      }
        System.out.println("DomainService list Part acl entry for group successfully.");
        return temp;   
    }

    public void setPartAclUserEntry(URL goURL, String username, int accesstype) throws DomainException{
      try{
        DIntf.setPartAclUserEntry(gdTicket,goURL,username,accesstype);  
      }catch(java.rmi.RemoteException e){
        System.out.println("Remote Exception in add Part acl user entry");
         throw new DomainException (DomainException.RemoteException);
      }
        System.out.println("DomainService add Part acl user entry successfully.");
    }
    
    public void setPartAclGroupEntry(URL goURL, String groupname, int accesstype) throws DomainException{
      try{
        DIntf.setPartAclGroupEntry(gdTicket,goURL,groupname,accesstype);
      }catch(java.rmi.RemoteException e){
        System.out.println("Remote Exception in add Part acl group entry");
         throw new DomainException (DomainException.RemoteException);
      }
        System.out.println("DomainService add Part acl group entry successfully.");
    }
  	
    public void delPartAclUserEntry(URL goURL, String username) throws DomainException{
      try{
        DIntf.delPartAclUserEntry(gdTicket,goURL,username);
      }catch(java.rmi.RemoteException e){
        System.out.println("Remote Exception in del Part acl user entry");
         throw new DomainException (DomainException.RemoteException);
      }
        System.out.println("DomainService del Part acl user entry successfully.");
    }
    
    public void delPartAclGroupEntry(URL goURL, String groupname) throws DomainException{
      try{
        DIntf.delPartAclGroupEntry(gdTicket,goURL,groupname);
      }catch(java.rmi.RemoteException e){
        System.out.println("Remote Exception in del Part  acl group entry");
         throw new DomainException (DomainException.RemoteException);
      }
        System.out.println("DomainService del Part acl group entry successfully.");
    }
    
    public GDPermissionImpl getPartAclGroupPerm(URL goURL, String groupname)  throws DomainException{
      GDPermissionImpl temp;
      try{
        temp = DIntf.getPartAclGroupPerm(gdTicket,goURL,groupname);
      }catch(java.rmi.RemoteException e){
        System.out.println("Remote Exception in del Part acl group entry");
         throw new DomainException (DomainException.RemoteException);
      }
        System.out.println("DomainService get Part acl group perm successfully.");
        return temp;
    }
    
    public GDPermissionImpl getPartAclUserPerm(URL goURL, String username) throws DomainException{
      GDPermissionImpl temp;
      try{
        temp = DIntf.getPartAclUserPerm(gdTicket,goURL,username);
      }catch(java.rmi.RemoteException e){
        System.out.println("Remote Exception in del Part acl group entry");
         throw new DomainException (DomainException.RemoteException);
      }
        System.out.println("DomainService get Part acl user perm successfully.");
        return temp;
    }
}
