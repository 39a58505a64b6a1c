/*
 * Administers a graph domain through a DomainServiceInterface from one AWT window. main logs in
 * through a retry dialog. begin then builds the menu bar and three secondary frames for users,
 * groups and partition ACLs, which stay hidden until a menu item opens them. Every button and menu
 * item reports to actionPerformed, which dispatches on the source object to a handler. Each
 * handler calls the service and then mostly reloads the affected AWT lists from the server instead
 * of editing them locally. The partition URL is assigned in begin, so the ACL handlers depend on
 * begin having run.
 */
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The frame is the single ActionListener and WindowListener for itself and for the user, group and
 * ACL frames, so handlers tell events apart only by comparing source references.
 */
public class adminApp extends Frame implements ActionListener,WindowListener{

  /**
   * Partition address passed to every partition ACL call; it stays null until begin assigns it,
   * and stays null if building the URL fails.
   */
  URL url;
  /**
   * Service through which every user, group, partition and ACL change is made; set once by the
   * constructor.
   */
  DomainServiceInterface ds;
  MenuBar mb = new MenuBar();
  Menu ugMenu = new Menu("Membership");
  MenuItem userMItem = new MenuItem("User"),
           groupMItem = new MenuItem("Group");
  Menu aclMenu = new Menu("ACL");
  MenuItem partaclMItem = new MenuItem("Part ACL"),
           graphaclMItem = new MenuItem("Graph ACL");
  Menu partMenu = new Menu("Partition");
  MenuItem partcreateMItem = new MenuItem("Create Partition");


  //the user frame
  Frame userframe = new Frame("User Admin");

  Panel up2;
  Button addUser = new Button("Add User");
  Button removeUser = new Button("Delete User");
  Button changePwd = new Button("Change Password");
  /**
   * Holds all user names; its selection is the target of Delete User and Change Password.
   */
  List userlist = new List(10,false);



  //the group maintainence frame
  Frame groupframe = new Frame("Group Admin");

  Button addGroup = new Button("Add Group...");
  Button delGroup = new Button("Remove Group...");
  Button addGroupUser = new Button("<Add");
  Button delGroupUser = new Button("Remove>");
  /**
   * Its selection decides which group the member lists show and which group membership changes
   * apply to; an action event on it (a double-click or Enter in AWT) reloads the member lists.
   */
  List grouplist = new List(5,false);
  List memberlist = new List(6,false);
  /**
   * Members of the selected group on one side and all other users on the other; both are rebuilt
   * together by updateMemberList.
   */
  List nonmemberlist = new List(6,false);

  //partition acl frame
  Frame paclFrame = new Frame("Partition ACL Frame");

  Button addRead = new Button("Add User Read");
  Button delRead = new Button("Del User Read");
  Button addWrite = new Button("Add User Write");
  Button delWrite = new Button("Del User Write");
  Button addAdmin = new Button("Add User Admin");
  Button delAdmin = new Button("Del User Admin");
  Button addGroupRead = new Button("Add Group Read");
  Button delGroupRead = new Button("Del Group Read");
  Button addGroupWrite = new Button("Add Group Write");
  Button delGroupWrite = new Button("Del Group Write");
  Button addGroupAdmin = new Button("Add Group Admin");
  Button delGroupAdmin = new Button("Del Group Admin");

  /**
   * Users holding each permission on the partition; each delete button acts on the selection in
   * its matching list.
   */
  List userRead = new List(6,false);
  List userWrite = new List(6,false);
  List userAdmin = new List(6,false);

  List groupRead = new List(6,false);
  List groupWrite = new List(6,false);
  List groupAdmin = new List(6,false);

  /**
   * Users and groups with no partition ACL entry; the add buttons take their selection.
   */
  List puser = new List(10,false);
  List pgroup = new List(10,false);

  //dialogs
  UserDialog myud;
  GroupDialog mygd;

  //helper var
  Panel aclp1 = new Panel(),  aclp2 = new Panel(),  aclp3 = new Panel(), aclp123 = new Panel(),
        aclp4 = new Panel(),  aclp5 = new Panel(),  aclp6 = new Panel(), aclp456 = new Panel();




  /**
   * Only stores the service; no component is laid out or shown until begin is called.
   */
  public adminApp(DomainServiceInterface _ds) {
    super("Graph Domain Admin");
    ds=_ds;
  }

   /**
    * Reads the group ACL entries and the full group list, sorts each entry's name into the read,
    * write or admin list by permission type, and offers the remaining groups in pgroup. Example:
    * groups a, b, c with entries a READ and c ADMIN give groupRead [a], groupAdmin [c] and pgroup
    * [b]. It ends by calling updateUserPartAcl, so a group refresh also refreshes the user side.
    */
   public void updateGroupPartAcl(){
     Vector newgacl = new Vector(),
	 allgroup = new Vector();
       try{
       newgacl = ds.listPartAclGroupEntry(url);
       allgroup = ds.getGroupList();
     }catch(DomainException e){
       System.out.println("Domain Exception"+e.getMessage());
       return;
     }

    // Clearing happens only after both service calls succeeded, so a failure leaves the previous
    // contents on screen.
    groupRead.removeAll();
    groupWrite.removeAll();
    groupAdmin.removeAll();
    pgroup.removeAll();

    // permission types: 0 = read, 10 = write, 100 = admin
    for (Enumeration e = newgacl.elements(); e.hasMoreElements();){
      MyAclEntryImpl entry = (MyAclEntryImpl)e.nextElement();
      GDPermissionImpl perm = entry.getPerm();
      int type = perm.getType();
      String name = entry.getName();
      if (type == GDPermissionImpl.READ)
	groupRead.addItem(name);
      else if (type == GDPermissionImpl.WRITE)
	groupWrite.addItem(name);
      else if (type == GDPermissionImpl.ADMIN)
	groupAdmin.addItem(name);
      // A name that has an entry is dropped from the candidates even when its type matches none of
      // the three branches; removeElement removes only the first equal string.
      allgroup.removeElement(name);
    }

    for (Enumeration groupEnum = allgroup.elements(); groupEnum.hasMoreElements();){
      pgroup.addItem((String)groupEnum.nextElement());
    }

  updateUserPartAcl();
}

   /**
    * Mirrors updateGroupPartAcl for users. puser receives the users left after removing each entry
    * holder, and the group lists are not touched.
    */
   public void updateUserPartAcl(){
    Vector newuacl = new Vector(),
	 alluser = new Vector();

    try{
       newuacl = ds.listPartAclUserEntry(url);
       alluser = ds.getUserList();
     }catch(DomainException e){
       System.out.println("Domain Exception"+e.getMessage());
       return;
     }



    userRead.removeAll();
    userWrite.removeAll();
    userAdmin.removeAll();
    puser.removeAll();
    for (Enumeration e = newuacl.elements(); e.hasMoreElements();){
      MyAclEntryImpl entry = (MyAclEntryImpl)e.nextElement();
      GDPermissionImpl perm = entry.getPerm();
      int type = perm.getType();
      String name = entry.getName();
      if (type == GDPermissionImpl.READ)
	userRead.addItem(name);
      else if (type == GDPermissionImpl.WRITE)
	userWrite.addItem(name);
      else if (type == GDPermissionImpl.ADMIN)
	userAdmin.addItem(name);
      alluser.removeElement(name);
    }


    for (Enumeration userEnum = alluser.elements(); userEnum.hasMoreElements();){
      puser.addItem((String)userEnum.nextElement());
    }

  }

   /**
    * Grants read access on the partition to the user selected in puser and does nothing without a
    * selection. A DomainException propagates to actionPerformed, where it is printed. The write
    * and admin variants below differ only in the permission passed.
    */
   public void addUserRead() throws DomainException{
     String user = puser.getSelectedItem();
     if (user == null)
       return;
     ds.setPartAclUserEntry(url,user,GDPermissionImpl.READ);
     updateUserPartAcl();
}


    public void addUserWrite() throws DomainException{
     String user = puser.getSelectedItem();
     if (user == null)
       return;
     ds.setPartAclUserEntry(url,user,GDPermissionImpl.WRITE);
     updateUserPartAcl();
}

    public void addUserAdmin() throws DomainException{
     String user = puser.getSelectedItem();
     if (user == null)
       return;
     ds.setPartAclUserEntry(url,user,GDPermissionImpl.ADMIN);
     updateUserPartAcl();
}



    /**
     * Removes the selected user's entry from the partition ACL. delPartAclUserEntry takes no
     * permission, so the three user delete methods differ only in which list supplies the name.
     */
    public void delUserRead() throws DomainException{
     String user =userRead.getSelectedItem();
     if (user == null)
       return;
     ds.delPartAclUserEntry(url,user);

     updateUserPartAcl();
}


    public void delUserWrite() throws DomainException{
     String user =userWrite.getSelectedItem();
     if (user == null)
       return;
     ds.delPartAclUserEntry(url,user);

     updateUserPartAcl();
}

    public void delUserAdmin() throws DomainException{
     String user =userAdmin.getSelectedItem();
     if (user == null)
       return;
     ds.delPartAclUserEntry(url,user);
     updateUserPartAcl();
}


    /**
     * Group counterpart of addUserRead; it reloads through updateGroupPartAcl, which refreshes
     * both halves of the frame.
     */
    public void addGroupRead() throws DomainException{
      String group = pgroup.getSelectedItem();
      if (group == null)
	return;
      ds.setPartAclGroupEntry(url,group,GDPermissionImpl.READ);
      updateGroupPartAcl();
}

    public void addGroupWrite() throws DomainException{
      String group = pgroup.getSelectedItem();
      if (group == null)
	return;
      ds.setPartAclGroupEntry(url,group,GDPermissionImpl.WRITE);
      updateGroupPartAcl();

}

    public void addGroupAdmin() throws DomainException{
      String group = pgroup.getSelectedItem();
      if (group == null)
	return;
      ds.setPartAclGroupEntry(url,group,GDPermissionImpl.ADMIN);
      updateGroupPartAcl();

}

    /**
     * Group counterpart of delUserRead, removing the entry of the group selected in groupRead.
     */
    public void delGroupRead() throws DomainException{
      String group = groupRead.getSelectedItem();
      if (group == null)
	return;
      ds.delPartAclGroupEntry(url,group);
      updateGroupPartAcl();
}


    public void delGroupWrite() throws DomainException{
      String group = groupWrite.getSelectedItem();
      if (group == null)
	return;
      ds.delPartAclGroupEntry(url,group);
      updateGroupPartAcl();

}

    public void delGroupAdmin() throws DomainException{
      String group = groupAdmin.getSelectedItem();
      if (group == null)
	return;
      ds.delPartAclGroupEntry(url,group);
      updateGroupPartAcl();
}





  /**
   * Must run once, after construction and a successful login. It sets the partition URL, lays out
   * the ACL, user and group frames, and registers this object as listener throughout. It then
   * creates the shared dialogs and finally shows the main frame.
   */
  public void begin(){
    try{
      url = new URL(GraphDomainServlet.DEFAULT_JAVASERVER+"00000000");
    }catch(MalformedURLException e){
      System.out.println("URL error!!!");
    }

   Panel aclp11 = new Panel();
   // Three rows hold two buttons, so the last row stays empty. GridLayout ignores the North and
   // South names passed to add below and places components in the order they are added.
   aclp11.setLayout(new GridLayout(3,1,0,0));
   aclp11.add(addRead);
   aclp11.add(delRead);
   aclp1.setLayout(new GridLayout(2,1,0,0));
   aclp1.add("North",userRead);
   aclp1.add("South",aclp11);
   addRead.addActionListener(this);
   delRead.addActionListener(this);

   Panel aclp22 = new Panel();
   aclp22.setLayout(new GridLayout(3,1,0,0));
   aclp22.add(addWrite);
   aclp22.add(delWrite);
   aclp2.setLayout(new GridLayout(2,1,0,0));
   aclp2.add("North",userWrite);
   aclp2.add("South",aclp22);
   addWrite.addActionListener(this);
   delWrite.addActionListener(this);

   Panel aclp33 = new Panel();
   aclp33.setLayout(new GridLayout(3,1,0,0));
   aclp33.add(addAdmin);
   aclp33.add(delAdmin);
   aclp3.setLayout(new GridLayout(2,1,0,0));
   aclp3.add("North",userAdmin);
   aclp3.add("South",aclp33);
   addAdmin.addActionListener(this);
   delAdmin.addActionListener(this);

   // The three user permission columns and the candidate list puser sit side by side in one
   // flowing row.
   aclp123.setLayout(new FlowLayout());
   aclp123.add(aclp1);
   aclp123.add(aclp2);
   aclp123.add(aclp3);
   aclp123.add(puser);

   Panel aclp44 = new Panel();
   aclp44.setLayout(new GridLayout(3,1,0,0));
   aclp44.add(addGroupRead);
   aclp44.add(delGroupRead);
   aclp4.setLayout(new GridLayout(2,1,0,0));
   aclp4.add(groupRead);
   aclp4.add(aclp44);
   addGroupRead.addActionListener(this);
   delGroupRead.addActionListener(this);

   Panel aclp55 = new Panel();
   aclp55.setLayout(new GridLayout(3,1,0,0));
   aclp55.add(addGroupWrite);
   aclp55.add(delGroupWrite);
   aclp5.setLayout(new GridLayout(2,1,0,0));
   aclp5.add(groupWrite);
   aclp5.add(aclp55);
   addGroupWrite.addActionListener(this);
   delGroupWrite.addActionListener(this);

   Panel aclp66 = new Panel();
   aclp66.setLayout(new GridLayout(3,1,0,0));
   aclp66.add(addGroupAdmin);
   aclp66.add(delGroupAdmin);
   aclp6.setLayout(new GridLayout(2,1,0,0));
   aclp6.add(groupAdmin);
   aclp6.add(aclp66);
   addGroupAdmin.addActionListener(this);
   delGroupAdmin.addActionListener(this);

   aclp456.setLayout(new FlowLayout());
   aclp456.add(aclp4);
   aclp456.add(aclp5);
   aclp456.add(aclp6);
   aclp456.add(pgroup);


   // The top half holds the user ACL controls and the bottom half holds the group ACL controls.
   paclFrame.setLayout(new GridLayout(2,1,0,0));
   paclFrame.add("North",aclp123);
   paclFrame.add("South",aclp456);
   paclFrame.addWindowListener(this);
    mb.add(ugMenu);
    ugMenu.add(userMItem);
    ugMenu.add(groupMItem);


    mb.add(aclMenu);
    aclMenu.add(partaclMItem);
    aclMenu.add(graphaclMItem);

    mb.add(partMenu);
    partMenu.add(partcreateMItem);

    userMItem.addActionListener(this);
    groupMItem.addActionListener(this);
    partaclMItem.addActionListener(this);
    graphaclMItem.addActionListener(this);
    partcreateMItem.addActionListener(this);

    //the user frame
    Panel up2 = new Panel();
    up2.setLayout(new FlowLayout(FlowLayout.CENTER));
    up2.add(addUser);

    up2.add(removeUser);
    up2.add(changePwd);

    // Frame uses BorderLayout by default, so here the North and Center names do position the
    // components.
    userframe.add(userlist,"North");
    userframe.add(up2,"Center");

    userframe.setSize(350,250);

    //the group frame
    Panel gp1 = new Panel();
    gp1.setLayout(new FlowLayout(FlowLayout.CENTER));
    gp1.add(addGroup);
    gp1.add(delGroup);

    Panel gp3 = new Panel();
    gp3.setLayout(new GridLayout(2,1,0,5));
    gp3.add(addGroupUser);
    gp3.add(delGroupUser);

    Panel gp2 = new Panel();
    gp2.setLayout(new FlowLayout(FlowLayout.CENTER));
    gp2.add(memberlist);
    gp2.add(gp3);
    gp2.add(nonmemberlist);

    addUser.addActionListener(this);
    removeUser.addActionListener(this);
    changePwd.addActionListener(this);
    userframe.addWindowListener(this);
    groupframe.addWindowListener(this);
    // Closing the main window goes through windowClosing, which asks for confirmation before
    // quitting.
    this.addWindowListener(this);

    groupframe.add(grouplist,"North");
    groupframe.add(gp1,"Center");
    groupframe.add(gp2,"South");

    // Only the action event from grouplist leads to work, in groupframeListener; the two member
    // lists are registered but match no branch.
    grouplist.addActionListener(this);
    memberlist.addActionListener(this);
    nonmemberlist.addActionListener(this);

    addGroup.addActionListener(this);
    delGroup.addActionListener(this);
    addGroupUser.addActionListener(this);
    delGroupUser.addActionListener(this);


    // Both dialogs are created once and reused by addUser, changePwd and addGroup.
    myud = new UserDialog(this,"User info dialog");
    mygd = new GroupDialog(this,"Group info dialog");

    this.setMenuBar(mb);
    this.setSize(250,200);
    this.show();



  }

  //action perform
  public void actionPerformed(ActionEvent e) {
    // Compares the event source against each control in turn, and anything unmatched falls through
    // to groupframeListener. DomainExceptions thrown by the ACL and partition handlers end here
    // and are only printed.
    Object esource = e.getSource();

    try{
    if (e.getSource() == userMItem){
      userAdmin();
    } else if (e.getSource() == groupMItem){
      groupAdmin();
    } else if (e.getSource() == partaclMItem){
      partAclAdmin(); //base on partition
    } else if(e.getSource() == graphaclMItem){
      graphAclAdmin(); //base on graph
    } else if(e.getSource() == addUser){
      addUser();
    } else if(e.getSource() == removeUser){
      removeUser();
     } else if(esource == changePwd){
      changePwd();
     } else if (esource == partcreateMItem){
       createPart();
     }else if(esource == addRead){
       addUserRead();
     } else if(esource == addWrite){
       addUserWrite();
     } else if(esource == addAdmin){
       addUserAdmin();
     } else if(esource == delRead){
       delUserRead();
     } else if(esource == delWrite){
       delUserWrite();
     } else if(esource == delAdmin){
       delUserAdmin();
     } else if(esource == addGroupRead){
       addGroupRead();
     } else if(esource == addGroupWrite){
       addGroupWrite();
     } else if(esource == addGroupAdmin){
       addGroupAdmin();
     } else if(esource == delGroupRead){
       delGroupRead();
     } else if(esource == delGroupWrite){
       delGroupWrite();
     } else if(esource == delGroupAdmin){
       delGroupAdmin();
     } else {
      groupframeListener(e);
    }


    }catch(DomainException ee){
      System.out.println("Action:"+ee.getMessage());
    }
  }

  /**
   * Handles the group frame's buttons and the grouplist action; any other source matches nothing
   * and is ignored.
   */
  public void groupframeListener(ActionEvent e) {
    Object esource = e.getSource();

    if (esource == addGroup){
      addGroup();
    } else if (esource == delGroup){
      delGroup();
    } else if (esource == addGroupUser){
      addGroupUser();
    } else if (esource == delGroupUser){
      delGroupUser();
    } else if (esource == grouplist) {
      updateMemberList();
    }
    }

  /**
   * Clears the dialog, shows it and reads the name as soon as show returns; a null name skips the
   * server call.
   */
  public void addGroup(){
    mygd.setGroup("");
    mygd.show();
    String groupName = mygd.getValue1();
    if (groupName != null) {
      System.out.println("add group to server, please wait");
      try{
        ds.createGroup(groupName);
	updateGroupList();
      } catch(DomainException e) {
	System.out.println("add failed");
      }
    }
  }

  /**
   * After confirmation, deletes the group on the server and removes it from the local list without
   * a reload. The member lists are cleared so the deleted group's members do not stay visible, and
   * updateMemberList refills them only if a group is still selected.
   */
  public void delGroup(){
    String groupdel = grouplist.getSelectedItem();
    if (groupdel == null)
      return;
    MessageDialog msgd = new MessageDialog(this,"Alarm","Do you really want to remove group: "+groupdel+" ?");
    msgd.show();
    boolean ok = msgd.getValue();
    if (!ok) return;

      try{
	ds.deleteGroup(groupdel);
	grouplist.remove(groupdel);
	memberlist.removeAll();
	nonmemberlist.removeAll();
	updateMemberList();
      }catch(DomainException e){
	System.out.println("Domain Exception"+e.getMessage());
      }


  }


  /**
   * A non-member and a group must both be selected. Afterwards the member lists are reloaded from
   * the server instead of moving the name locally.
   */
  public void addGroupUser(){
    String useradd = nonmemberlist.getSelectedItem();
    String group = grouplist.getSelectedItem();
    if (useradd == null)
	return;
    if (group == null)
      return;

    try{
      ds.addUserToGroup(group,useradd);
      updateMemberList();
    } catch(DomainException e) {
      System.out.println("add failed");
    }

  }

  public void delGroupUser(){
    String userdel = memberlist.getSelectedItem();
    String group = grouplist.getSelectedItem();
    if (userdel == null)
	return;
    if (group == null)
      return;

    MessageDialog msgd = new MessageDialog(this,"Alarm","Do you really want to remove user: "+userdel+" from group: "+group+" ?");
    msgd.show();
    boolean ok = msgd.getValue();
    if (!ok) return;



    try{
      ds.delUserFromGroup(group,userdel);
      updateMemberList();
    } catch(DomainException e) {
      System.out.println("add failed");
    }

  }

  /**
   * Rebuilds memberlist from the selected group's users, then fills nonmemberlist with every user
   * not in that vector. Example: all users [ann, bob, cy] with members [bob] give nonmemberlist
   * [ann, cy]. With no selection, both lists keep their content.
   */
  public void updateMemberList(){
    String group = grouplist.getSelectedItem();
    if (group == null)
      return;
    Vector members = null, allUsers = null;
    Enumeration memberEnum, allEnum;
    String next;

    try{
    members = ds.getUserList(group);
    memberEnum = members.elements();
    memberlist.removeAll();
    while (memberEnum.hasMoreElements()){
      memberlist.addItem((String)memberEnum.nextElement());
    }

    allUsers = ds.getUserList();
    allEnum = allUsers.elements();
    nonmemberlist.removeAll();
    while (allEnum.hasMoreElements()){
      next =(String)allEnum.nextElement();
      if (!members.contains(next)) nonmemberlist.add(next);
    }

    }catch(DomainException e){
      System.out.println("Domain Exception"+e.getMessage());
    }

  }

  /**
   * Reloads grouplist from the server; clearing follows the successful fetch, so a failure keeps
   * the old entries.
   */
  public void updateGroupList(){
    try{
      Enumeration groupEnum = ds.getGroupList().elements();
      grouplist.removeAll();
      while (groupEnum.hasMoreElements()){
	grouplist.addItem((String)groupEnum.nextElement());
      }

    }catch(DomainException e){
      System.out.println("Domain Exception"+e.getMessage());
    }
  }

  //event processing
  public void windowActivated(WindowEvent e) {

  }


  public void windowClosed(WindowEvent e) {
  }


  /**
   * Only the main window quits the program, and only after confirmation. ds.quit is attempted
   * first, and the program exits even if it fails. The secondary frames are just hidden so the
   * menu can show them again.
   */
  public void windowClosing(WindowEvent e) {
    if (e.getSource() == this){
      MessageDialog quitdlg = new MessageDialog(this,"Alarm","Really want to quit?");
      quitdlg.show();
      if (quitdlg.getValue()){
	try{
	  ds.quit();
	}catch(DomainException exe){
	  System.out.println("request for server to save failed");
	}
	this.dispose();
	System.exit(0);
      }
    } else if (e.getSource() == userframe){
      userframe.setVisible(false);
    } else if (e.getSource() == groupframe){
      groupframe.setVisible(false);
    } else if (e.getSource() == paclFrame){
      paclFrame.setVisible(false);
    }
  }


  public void windowDeactivated(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowOpened(WindowEvent e) {
  }


  /**
   * Shows the user frame and then reloads its list, so it is current each time the menu item is
   * chosen.
   */
  public void userAdmin(){
    userlist.setSize(100,100);
    userframe.show();
    updateUserList();
  }
  public void updateUserList(){
    try{
      Enumeration userEnum = ds.getUserList().elements();
      userlist.removeAll();
      while (userEnum.hasMoreElements()){
	userlist.addItem((String)userEnum.nextElement());
      }

    }catch(DomainException e){
      System.out.println("Domain Exception"+e.getMessage());
    }
  }

  /**
   * Shows the cleared user dialog and creates the account from the name and password read back; a
   * null name skips the call.
   */
  public void addUser(){
    myud.setUser("");
    myud.show();
    String userName = myud.getValue1();
    String password = myud.getValue2();
    if (userName != null) {
      System.out.println("add user to server, please wait");
      try{
        ds.addUser(new UserID(userName,password));
	updateUserList();
      } catch(DomainException e) {
	System.out.println("add failed");
      }
    }
  }

  /**
   * Replaces the selected user's account by deleting the user and adding it again with the new
   * password. The dialog is preset with the selected name, but the name it returns is used for
   * both calls. If the add fails after the delete succeeded, the account stays deleted.
   */
  public void changePwd(){
    String user = userlist.getSelectedItem();
    if (user == null)
      return;
    myud.setUser(user);
    myud.show();
    String userName = myud.getValue1();
    String password = myud.getValue2();
    if (userName != null) {
      System.out.println("change pwd, please wait");
      try{
       ds.delUser(new UserID(userName,"passwd"));   //remove the old entry, then add it back with the new password
           ds.addUser(new UserID(userName,password));


      } catch(DomainException e) {
	System.out.println("change pwd failed");
      }
    }

  }

  /**
   * After confirmation, deletes the user on the server and removes the name from userlist locally;
   * the group and ACL lists are not refreshed here.
   */
  public void removeUser(){
    String userdel = userlist.getSelectedItem();
    if (userdel == null)
      return;
    MessageDialog msgd = new MessageDialog(this,"Alarm","Do you really want to remove user: "+userdel+" ?");
    msgd.show();
    boolean ok = msgd.getValue();
    if (!ok) return;

      try{
	ds.delUser(new UserID(userdel,"passwd"));
	userlist.remove(userdel);
      }catch(DomainException e){
	System.out.println("Domain Exception"+e.getMessage());
      }


  }

  /**
   * Reloads the group list and the member lists each time the frame opens; updateMemberList
   * returns at once when no group is selected.
   */
  public void groupAdmin(){
    grouplist.setSize(100,100);
    groupframe.setSize(450,250);
    groupframe.show();
    updateGroupList();
    updateMemberList();
  }

  /**
   * Shows the ACL frame and reloads it; updateGroupPartAcl already refreshes the user side, and
   * the call after it reloads the user lists once more.
   */
  public void partAclAdmin(){
    paclFrame.setSize(600,400);
    paclFrame.show();
    updateGroupPartAcl();
    updateUserPartAcl();
  }

  public void graphAclAdmin(){
      System.out.println("graph acl");
  }


  /**
   * After confirmation, asks the server for a new partition and reports its number in hexadecimal,
   * so for example 255 is shown as ff.
   */
  public void createPart(){
    MessageDialog msgd = new MessageDialog(this,"Alarm","Do you really want to create new partition");
    msgd.show();
    boolean ok = msgd.getValue();
    if (!ok) return;

    try{
      long newpart = ds.createPartition();
      LabelDialog ld = new LabelDialog(this,"Alarm","new partition "+Long.toString(newpart,16)+" created");
      ld.show();
    }catch(DomainException e){
      System.out.println("Domain Exception"+e.getMessage());
    }

  }

  /**
   * Builds the service from the default server settings, then repeats the login dialog until
   * registerUser succeeds or the dialog yields a null user name. Only a successful registration
   * opens the admin window through begin; otherwise the program exits.
   */
  public static void main(String[] args) {


    DomainServiceInterface ds;
    String javaServer = GraphDomainServlet.DEFAULT_JAVASERVER;
    String rmiNaming = GraphDomainServlet.DEFAULT_RMI;
    System.out.println("Admin: init");

    try{
      ds = new DomainService(javaServer,rmiNaming);
    } catch(DomainException e) {
      System.out.println("Build DomainService Fail");
      return;
    }

    boolean ok = false;
    if (ds==null) {
      System.out.println("No Server Support. Quit system //Offline.");
      return;
    }

    adminApp aa = new adminApp(ds);
    MyDialog myd = new MyDialog(aa,"Input dialog");
    while (!ok){
      myd.show();
       String v1 = myd.getValue1();
       String v2 = myd.getValue2();

      System.out.println("v1="+v1);

      // A null name ends the loop with ok still false, which leads to the exit below.
      if (v1 == null) break;

      System.out.println("Register to server, please wait");

      //check username and password
      try{
        ds.registerUser(new UserID(v1,v2));
	ok=true;
      } catch(DomainException e) {
	System.out.println("Registration failed");
      }
    }
    if (ok){
      System.out.println("registration successful!");

      aa.begin();
    } else {
      System.out.println("canceled");
      System.exit(0);
    }

  }


}
