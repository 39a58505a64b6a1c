/*
 * Declares the contract of the domain server, which is reached over Java RMI. A client first calls
 * registerUser to obtain a GDTicket and then passes that ticket as the first argument of every
 * other call. The operations cover creating partitions and graphs; opening, saving and closing
 * graphs and their content objects; editing two parallel families of access-control entries for
 * users and groups; managing users and groups; and ending the session with quit. Each method can
 * fail with RemoteException for transport problems or with DomainException for errors the server
 * reports.
 */
import graph.ContentObject;
import graph.Graph;

import java.net.URL;
import java.util.Vector;

/**
 * Extending java.rmi.Remote and declaring RemoteException on each method is what lets
 * Naming.lookup return a stub of this type, so any method added here must follow the same pattern.
 */
public interface DomainInterface  extends java.rmi.Remote {

  GDTicket registerUser(UserID id) throws java.rmi.RemoteException, DomainException;
  
  long createPartition(GDTicket ticket) throws java.rmi.RemoteException, DomainException;
  
   URL createGraph(GDTicket ticket , URL urlmask) throws java.rmi.RemoteException, DomainException;
   
   /**
    * The int selects the access mode; DomainService passes GDPermissionImpl constants such as READ
    * here.
    */
   Graph openGraph(GDTicket ticket , URL guid,int type) throws java.rmi.RemoteException, DomainException;

   void saveGraph(GDTicket ticket , URL guid,Graph graph) throws java.rmi.RemoteException, DomainException;
   
   /**
    * The flag is the caller's save choice; DomainService forwards its saveit argument here
    * unchanged.
    */
   void closeGraph(GDTicket ticket , URL guid,Graph graph,boolean flag) throws java.rmi.RemoteException, DomainException;
   
   ContentObject openGraphContent(GDTicket ticket , URL guid,int type) throws java.rmi.RemoteException, DomainException;
   
   void saveGraphContent(GDTicket ticket , URL guid,ContentObject gc) throws java.rmi.RemoteException, DomainException;
   
   void closeGraphContent(GDTicket ticket , URL guid,ContentObject gc,boolean flag) throws java.rmi.RemoteException, DomainException;
   
   /**
    * The methods prefixed Part mirror the plain ACL methods below with identical signatures, but
    * they are separate remote operations.
    */
   Vector listPartAclUserEntry(GDTicket ticket, URL obj) throws java.rmi.RemoteException, DomainException;
   
   Vector listPartAclGroupEntry(GDTicket ticket, URL obj) throws java.rmi.RemoteException, DomainException;
   
   void setPartAclUserEntry(GDTicket ticket, URL obj, String username, int perm) throws java.rmi.RemoteException, DomainException;
   
   void setPartAclGroupEntry(GDTicket ticket, URL obj, String groupname, int perm) throws java.rmi.RemoteException, DomainException;
   
   void delPartAclUserEntry(GDTicket ticket, URL obj, String username) throws java.rmi.RemoteException, DomainException;
   
   void delPartAclGroupEntry(GDTicket ticket, URL obj, String groupname) throws java.rmi.RemoteException, DomainException;
   
   GDPermissionImpl getPartAclGroupPerm(GDTicket ticket, URL obj, String groupname) throws java.rmi.RemoteException, DomainException;
   
   GDPermissionImpl getPartAclUserPerm(GDTicket ticket, URL obj, String username) throws java.rmi.RemoteException, DomainException;
   
   Vector listAclUserEntry(GDTicket ticket, URL obj) throws java.rmi.RemoteException, DomainException;
   
   Vector listAclGroupEntry(GDTicket ticket, URL obj) throws java.rmi.RemoteException, DomainException;
   
   void setAclUserEntry(GDTicket ticket, URL obj, String username, int perm) throws java.rmi.RemoteException, DomainException;
   
   void setAclGroupEntry(GDTicket ticket, URL obj, String groupname, int perm) throws java.rmi.RemoteException, DomainException;
   
   void delAclUserEntry(GDTicket ticket, URL obj, String username) throws java.rmi.RemoteException, DomainException;
   
   void delAclGroupEntry(GDTicket ticket, URL obj, String groupname) throws java.rmi.RemoteException, DomainException;
   
   GDPermissionImpl getAclGroupPerm(GDTicket ticket, URL obj, String groupname) throws java.rmi.RemoteException, DomainException;
   
   GDPermissionImpl getAclUserPerm(GDTicket ticket, URL obj, String username) throws java.rmi.RemoteException, DomainException;
   
   void addUser(GDTicket ticket, UserID username) throws java.rmi.RemoteException, DomainException;
   
   void delUser(GDTicket ticket, UserID username) throws java.rmi.RemoteException, DomainException;
   
   void createGroup(GDTicket ticket, String groupname) throws java.rmi.RemoteException, DomainException;
   
   void deleteGroup(GDTicket ticket, String groupname) throws java.rmi.RemoteException, DomainException;
   
   void addUserToGroup(GDTicket ticket, String groupname, String username) throws java.rmi.RemoteException, DomainException;
   
   void delUserFromGroup(GDTicket ticket, String groupname, String username) throws java.rmi.RemoteException, DomainException;
   
   /**
    * Both listing calls return raw Vectors. DomainService requests the full lists by passing
    * "allgroup" here and "alluser" to getUserList.
    */
   Vector getGroupList(GDTicket ticket, String username) throws java.rmi.RemoteException, DomainException;
  
   Vector getUserList(GDTicket ticket, String groupname) throws java.rmi.RemoteException, DomainException;
   
   void quit(GDTicket ticket) throws java.rmi.RemoteException, DomainException;
}
