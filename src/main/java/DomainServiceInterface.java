import graph.ContentObject;
import graph.Graph;

import java.net.URL;
import java.util.Vector;

public interface DomainServiceInterface{

  public void quit() throws DomainException;

  public void registerUser(UserID user) throws DomainException;

  // partition related methods
  public long createPartition() throws DomainException; 

  // graph related methods
  public Graph createGraph() throws DomainException;
  public Graph createGraph(URL partpointer) throws DomainException;
  public Graph openGraph(URL graphURL) throws DomainException;
  public Graph openGraph(URL graphURL, int mode) throws DomainException;		
  public void saveGraph(Graph g) throws DomainException;
  public void closeGraph(Graph g, boolean save) throws DomainException;

  // graph content related methods
  public ContentObject openGraphContent(URL graphconURL) throws DomainException;
  public ContentObject openGraphContent(URL graphconURL, int mode) throws DomainException;
  public void saveGraphContent(ContentObject gcon) throws DomainException;
  public void closeGraphContent(ContentObject gcon, boolean save) throws DomainException;
  
  // Graph and Graph content acl related methods
  public Vector listAclUserEntry(URL object) throws DomainException;
	public Vector listAclGroupEntry(URL object) throws DomainException;
	public void setAclUserEntry(URL object, String user, int type) throws DomainException;
	public void setAclGroupEntry(URL object, String group, int type) throws DomainException;	
	public void delAclUserEntry(URL object, String user) throws DomainException;
	public void delAclGroupEntry(URL object, String user) throws DomainException;
	public GDPermissionImpl getAclGroupPerm(URL object, String group) throws DomainException;
	public GDPermissionImpl getAclUserPerm(URL object, String user) throws DomainException;
	public boolean checkAclUserPermission(URL object, String user, int accesstype) throws DomainException;

	public Vector listPartAclUserEntry(URL object) throws DomainException;
	public Vector listPartAclGroupEntry(URL object) throws DomainException;
	public void setPartAclUserEntry(URL object, String user, int type) throws DomainException;
	public void setPartAclGroupEntry(URL object, String group, int type) throws DomainException;
	public void delPartAclUserEntry(URL object, String user) throws DomainException;
	public void delPartAclGroupEntry(URL object, String user) throws DomainException;
	public GDPermissionImpl getPartAclGroupPerm(URL object, String group) throws DomainException;
	public GDPermissionImpl getPartAclUserPerm(URL object, String user) throws DomainException;
	
  // user related methods
  public void addUser(UserID user) throws DomainException;
  public void delUser(UserID user) throws DomainException;
  public void createGroup(String group) throws DomainException;
  public void deleteGroup(String group) throws DomainException;
	public void addUserToGroup(String user, String group)throws DomainException;
	public void delUserFromGroup(String user, String group)throws DomainException;
	public Vector getGroupList(String user)throws DomainException;
  public Vector getGroupList()throws DomainException;
  public Vector getUserList(String group)throws DomainException;
  public Vector getUserList()throws DomainException;
	
}
