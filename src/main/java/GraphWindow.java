/*
 * Implements the AWT frame that shows one graph from the domain service and drives its menus,
 * scrollbars and message label. The owning GraphApplet supplies the domain service and graph
 * engine, and start() calls buildWindow(), which creates the GraphPanel, scrollbars, label and
 * every menu item, so any method touching those needs it to have run. The frame is its own
 * listener: menu actions reach actionPerformed, checkbox items reach itemStateChanged and
 * scrollbars reach adjustmentValueChanged, and each hands off to a System*, Node* or GraphPanel
 * method. The boolean editMode selects write or display behaviour; switching it reopens the graph
 * with the matching permission, then setMode() re-syncs checkboxes, label colour and menu
 * enablement. Whenever the current graph is replaced, aGraph and graphpanel.graph are reassigned
 * together.
 */
import graph.ContentObject;
import graph.Graph;
import graph.MIME_Type;
import graph.Node;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class GraphWindow extends Frame
implements Runnable,WindowListener,ActionListener,AdjustmentListener,ItemListener
{
  /**
   * Paste mode value meaning no paste is pending; setPasteMode compares against it to pick the
   * cursor. It is static and not final, so all windows share one value.
   */
  public static int PASTE_FINISHED=0;
  public         GraphApplet source;
  public         Graph aGraph;
  URL dummyURL;
  UserID  dummyUserID;
  /**
   * Service used for opens, creates, saves and closes after construction; it is taken from the
   * applet, not from the constructor's ds argument.
   */
  public DomainServiceInterface domainservice;
  MIME_Type type;
  /**
   * Message-label background in display mode; edit mode uses yellow instead (see
   * resetMessageColor).
   */
  public static Color LIGHTBLUE = new Color(160,224,255);
  /**
   * Whether moved nodes stay visible, kept in a BooleanValue that the "Display Moved Node"
   * checkbox toggles and getDisplayMoveNode reads.
   */
  private BooleanValue DisplayMoveNode = new BooleanValue(false);

  private boolean recoverMode=false;
  /**
   * Stack of deleted nodes: addDeleteNode pushes at the end, undeleteNode restores from the end,
   * disableRecoverNode empties it.
   */
  private  Vector recoverNodeTable=new Vector();

  /**
   * Set from the applet in the constructor and fetched again in start().
   */
  public GraphEngine graphEngine;
  public boolean editMode=false;
  /**
   * Holds PASTE_FINISHED or whatever other value setPasteMode was given.
   */
  private int  pasteMode=PASTE_FINISHED;

  Menu systemMenu;
     MenuItem systemNew, systemOpen, systemRefresh;
     MenuItem systemSave,  systemClose, systemGoBack, systemImport;

  Menu graphMenu;
     MenuItem graphProperty;

  Menu nodeMenu;
     MenuItem nodeAdd, nodeDelete, nodeUnDelete;
     MenuItem nodeOpenEdit, nodeOpenDisplay;
     MenuItem nodeProperty, nodeHyperlinks, nodeLabel, nodeColor;

       Menu contentType;
         MenuItem graphNet, graphList, graphTree, textPlain, textHTML;


  Menu linkMenu;
      MenuItem linkAdd, linkDelete;

  Menu preferenceMenu;
     CheckboxMenuItem preferenceDisplay, preferenceEdit;
	 CheckboxMenuItem DisplayMoveNodeMI;

  Menu manageMenu;
     MenuItem aclmenu, readwritemenu;

  Menu helpMenu;
     MenuItem helpHelp;

  MenuItem cutNodeMenu;
  MenuItem  copyMenu,
            moveMenu,
            pasteContentReference, pasteContentValue, pasteGraphValue;

  public GraphPanel graphpanel;
  Scrollbar scrollbarV;
  Scrollbar scrollbarH;

  Label messageArea;

  /**
   * Only writes start and end markers to standard output; the Import menu action goes to
   * SystemImport instead.
   */
  private void systemImport()
  {
  			System.out.println("Begin System Import");
			System.out.println ("End of System Import");
  }




	/**
	 * Forgets every recorded deletion and greys out Undelete; SystemRefresh calls this when a
	 * reload fails.
	 */
	public void disableRecoverNode()
	{
		this.recoverNodeTable.removeAllElements();
		this.recoverMode=false;
        nodeUnDelete.disable();
	}


	/**
	 * Records a deleted node so it can be restored later, newest first, and makes Undelete
	 * available.
	 */
	public void addDeleteNode(Node newnode)
	{
		this.recoverNodeTable.addElement(newnode);
		this.recoverMode=true;
        nodeUnDelete.setEnabled(true);
	}


	/**
	 * Restores the most recently recorded node by marking it valid and not forwarded again rather
	 * than re-inserting it. An empty stack or a null entry just disables Undelete. removeElement
	 * drops the first entry equal to the node, so if the same node was recorded twice the earlier
	 * copy goes and the later one is restored again next time. Undelete stays enabled until the
	 * stack runs empty.
	 */
	public void undeleteNode()
	{
        if(recoverNodeTable.isEmpty())
        {
            nodeUnDelete.disable();
            return;
        }

		Node node=(Node)recoverNodeTable.lastElement();
        if(node!=null)
        {
            node.setValid(true);
            node.setForwarded(false);
            recoverNodeTable.removeElement(node);
            if(recoverNodeTable.isEmpty()) nodeUnDelete.disable();
        }
        else
        {
            nodeUnDelete.disable();
        }
	}



	public boolean getDisplayMoveNode()
	{
	  return DisplayMoveNode.getValue();
	}

	public void setDisplayMoveNode(boolean value)
	{
	  DisplayMoveNode.setValue(value);
	}


  /**
   * Opens the ACL window for the selected node when it has content; with no selection, or a
   * selected node without content, it opens the window for the whole graph.
   */
  void buildAclWin()
  {
    boolean forgraph=true;
    Node n= aGraph.getSelectedNode();

	if(n!=null)
	{
	  graphpanel.notfrommenu=false;
	  URL url=n.getContent();
	  if(url!=null) forgraph=false;
	}

	if(forgraph) new  GraphAclWin(this, aGraph);
    else new  GraphAclWin(this, n);
  }





   /**
    * Enables or disables menu items to match editMode. Display mode allows viewing, Import and
    * Refresh; edit mode allows New, Save, content creation, node edits and links but not Import or
    * Refresh. Open is disabled in both modes. Undelete is disabled in display mode and left as it
    * is in edit mode, where only addDeleteNode and undeleteNode change it. Every item it touches
    * must already exist, so buildWindow must have run.
    */
   public void setReadWrite()
   {
		 if(!editMode)
	     {
	       systemNew.disable();
	       systemSave.disable();
		   systemOpen.setEnabled(false);

		   systemImport.enable();
      	   contentType.disable();
	       nodeAdd.disable();
		   nodeDelete.disable();
		   nodeUnDelete.disable();
		   nodeOpenEdit.disable();
		   nodeLabel.disable();
		   linkMenu.disable();
 		   systemRefresh.enable();
	     }
       else
       {
		   systemOpen.setEnabled(false);
	       systemNew.enable();
	       systemSave.enable();
 		   systemRefresh.disable();
		   systemImport.setEnabled(false);
	  	   contentType.enable();
	       nodeAdd.enable();
		   nodeDelete.enable();
		   nodeOpenEdit.enable();
		   nodeLabel.enable();
		   linkMenu.enable();
       }
   }

   /**
    * Shows the text in the bottom label and echoes it to standard output.
    */
   public void showMessage(String msg)
   {
     messageArea.setText(msg);
	 System.out.println(msg);
   }

  public void resetMessageColor()
   {
     if(editMode)
	   messageArea.setBackground(Color.yellow);
	 else
	   messageArea.setBackground(LIGHTBLUE);
   }

  /**
   * Rebuilds the title from the applet's user name and the current graph label; called after the
   * graph is replaced or its properties are edited.
   */
  public  void resetTitle()
   {
     this.setTitle("GraphWindow: Username(" + source.userName + ")      Graph:(" + aGraph.getLabel() + ")");
   }

   /**
    * editMode is assigned first because resetMessageColor and setReadWrite both read it. This
    * changes only the UI state and does not reopen the graph, so callers such as changeMode reopen
    * it beforehand.
    */
   public void setMode(boolean mode)
   {
     editMode=mode;
	 this.preferenceEdit.setState(editMode);
	 this.preferenceDisplay.setState(!editMode);
	 resetMessageColor();
     setReadWrite();
   }


   public boolean isWrite()
   {
      return editMode;
   }



  /**
   * Opens the graph at url through the ds argument; a failed open is logged and rethrown so no
   * window results. Neither constructor builds the UI, which waits for start().
   */
  public GraphWindow(GraphApplet ga,DomainServiceInterface ds,URL url) throws DomainException
      {
		   super("Graph Browser");
		   this.domainservice=ga.getDomainService();
		   this.graphEngine=ga.getGraphEngine();
		   this.source=ga;
		   try{
		   	 aGraph = ds.openGraph(url);
		   }catch(DomainException e)
		   {
		   		System.out.println("Graph Window: Open Graph Fail");
		   		throw e;
		   }
		  this.setTitle("GraphWindow: Username(" + source.userName + ") Graph:(" + aGraph.getLabel() + ")");
		}

 /**
  * Wraps an already opened graph and uses its label in the title; no service call is made.
  */
 public GraphWindow(GraphApplet ga,DomainServiceInterface ds,Graph g)
  {
		   super("GraphWindow: Username(" + ga.userName + ") Graph:(" + g.getLabel() + ")");
           this.domainservice=ga.getDomainService();
           this.graphEngine=ga.getGraphEngine();
           this.source=ga;
		   aGraph = g;
  }





  /**
   * Creates the placeholder user ID and applies the mode's menu states; setReadWrite needs the
   * menu items to exist at that point.
   */
  public void init()
      {
	 	dummyUserID=new UserID();
		setReadWrite();
      }

   /**
    * Fetches the engine again, builds and shows the frame, then starts the panel; buildWindow must
    * come first because it creates graphpanel.
    */
   public void start()
      {
			graphEngine=source.getGraphEngine();
			buildWindow();
			graphpanel.start();
      }

    public void stop()
      {
		    graphpanel.stop();
      }

	 public  void run()
      {
      }

	 /**
	  * Reports an error three ways: standard output, the message label with an "ERROR:" prefix,
	  * and a LabelDialog titled "Error Alarm".
	  */
	 public void showError(String msg)
     {
	   System.out.println("GraphWindow ERROR:" + msg);
       messageArea.setText("ERROR:" + msg);
	   LabelDialog ld=new LabelDialog(this,"Error Alarm",msg);
	   ld.show();

     }

	 /**
	  * Creates a standalone graph with no parent and opens it in a new window through the applet,
	  * passing true as the third argument as both node-based variants also do.
	  */
	 public void SystemNew()
	    {

      Graph g=null;
	  System.out.println("GraphWindow:  SystemNew 1");
	  type=new MIME_Type();
		try{
		  g = domainservice.createGraph(); 	//create the Graph
		  source.addGraphWindow(domainservice,g,true);
	  }catch(DomainException e)
	    {
		showError("Create Graph Fail." + e.getMessage());
	    }
	  }


  /**
   * Turns node n into a link to new content and requires edit mode. The property dialog supplies
   * the label and type; a type other than 0 is handed to NodeCreateContent, while type 0 creates a
   * child graph under the current graph's UID, points the node's content at the child's UID and
   * opens it in a new window.
   */
  public void SystemNew(Node n)
      {
		Graph g=null;
		if(!isWrite())
		{
		 showError("Operation Fail. Now you are in DISPLAY mode.");
		 return;
		}

	  GraphPropDialog gpd=new GraphPropDialog(this,"Graph Property");
	  gpd.setLabel(n.getLabel());
	  gpd.show();
	  String label=gpd.getLabel();
	  MIME_Type mt=gpd.getMimeType();
	  if(mt.getType()!=0)
	   {
	     NodeCreateContent(mt,label);
		 return;
	   }


	  try{
	      g= domainservice.createGraph(aGraph.getUID());

	      g.setLabel(label);

		  URL u=g.getUID();
		  n.setContent(u);
		  n.setContentType(mt);


		  source.addGraphWindow(domainservice,g,true);
	  }catch(DomainException e)
	    {
		showError("Operation Fail:" + e.getMessage());
	    }
	   }



  /**
   * Same child-graph creation as the one-argument node variant, but the type comes from the
   * caller, no mode check is made, and the type is kept in the type field.
   */
  public void SystemNew(Node n,MIME_Type mt)
      {
		Graph g=null;
		  GraphPropDialog gpd=new GraphPropDialog(this,"Graph Property",mt);
		  gpd.setLabel(n.getLabel());
	  gpd.show();
	  String label=gpd.getLabel();
		type=mt;

	  try{
	      g= domainservice.createGraph(aGraph.getUID());

	      g.setLabel(label);

		  URL u=g.getUID();
		  n.setContent(u);
		  n.setContentType(mt);
		  System.out.println("  n.setcontent = " + u);
		  source.addGraphWindow(domainservice,g,true);
	  }catch(DomainException e)
	    {
		showError("Create Graph Fail." + e.getMessage());
	    }
	   }





  /**
   * Opens the graph at dummyURL, reporting any failure, then hands the result to the applet for a
   * new window.
   */
  public void SystemOpen()
       {
		Graph g=null;
	try{
	 	g=domainservice.openGraph(dummyURL);
	     }catch(DomainException e)
	    {	showError("Open Graph Fail");
	    }

		 source.addGraphWindow(domainservice,g);
       }

/**
 * Opens a linked graph read-only in a new window and records in GraphApplet.GraphRelationTable
 * that the new graph's parent is this window's graph; SystemGoBack later follows that entry. A
 * failure is shown in the label and also in a separate ERROR dialog.
 */
public void SystemOpen(URL url)
       {
        Graph g=null;

		System.out.println("GraphWindow:  SystemOpen, url requested = " + url);
		try{
			System.out.println("Read Mode Open");
        	g=domainservice.openGraph(url);

		source.addGraphWindowForRead(domainservice,g);
		// The parent entry is stored only after the window was added, so a failed open leaves no
		// entry.
		GraphApplet.GraphRelationTable.put(g.getUID(),aGraph.getUID());
	    }catch(DomainException e)
	    {
		System.out.println("Graph Window: Open Graph Fail." + e.getMessage());
		showError("Open Graph Error: " + e.getMessage());
		LabelDialog ld=new LabelDialog(this,"ERROR",
                "Open Graph Error: " + e.getMessage());
	    	 ld.show();
	    }
	}




       /**
        * Reloads the current graph by its UID, with WRITE permission in edit mode and READ in
        * display mode, and replaces the window's graph with the result.
        */
       public void SystemRefresh()
       {

    	try
	   {
	 	showMessage("Reload the graph...");
		int temp;

			if(editMode) temp=GDPermissionImpl.WRITE;
			else temp=GDPermissionImpl.READ;
	 		Graph g=domainservice.openGraph(aGraph.getUID(),temp);

			// Both references are swapped inside one block locked on the outgoing graph object,
			// keeping the window and its panel on the same graph.
			synchronized(aGraph)
	   		{
			  aGraph=g;
			  graphpanel.graph=g;
	   		}

			showMessage("Graph Refreshed.");
	     }
	 catch(DomainException e)
	       {
		System.out.println("Graph Window: Open Graph Fail." + e.getMessage());
	        showError("Open Graph Error: " + e.getMessage());
		LabelDialog ld=new LabelDialog(this,"ERROR",
                  "Open Graph Error: " + e.getMessage());
	    	    ld.show();
				// After a failed reload the recorded deletions are dropped, so Undelete cannot act
				// on them.
				this.disableRecoverNode();
	       }
       }


	 /**
	  * Returns to the graph this one was opened from. In edit mode it first asks whether to save
	  * and closes the graph, passing the answer as closeGraph's second argument. The parent URL is
	  * looked up in GraphApplet.GraphRelationTable by the current UID; with no entry it stops with
	  * an error. The parent opens with the one-argument openGraph.
	  */
	 public void SystemGoBack()
	    {

	 try
	 {

	 	showMessage("Back to the parent graph...");
		if(isWrite())
	   	{
		 MessageDialog msgd=new MessageDialog(this,"Alarm","Do you really want to save the graph before closing it");
	     msgd.show();
	     boolean ok=msgd.getValue();

		 try{
		  domainservice.closeGraph(aGraph,ok);
	     }catch(DomainException e)
	        {
		  showError("Close Graph Fail" + e.getMessage());
	         }
	   	}

		URL pgurl=(URL)GraphApplet.GraphRelationTable.get(aGraph.getUID());
		if(pgurl==null) { showError("No parent Graph."); return; }
		Graph parentgraph = domainservice.openGraph(pgurl);

		// The parent is always shown in display mode, whatever mode the child was in.
		setMode(false);
		synchronized(aGraph)
	   {
		aGraph=parentgraph;
	 	graphpanel.graph=parentgraph;
	   }

	setTitle("GraphWindow: Username(" + source.userName + ") Graph:(" + aGraph.getLabel() + ")");

	   showMessage("Parent Graph Loaded.");
	  }
	 catch(DomainException e)
	       {
		System.out.println("Graph Window: Open Graph Fail." + e.getMessage());
		showError("Open Graph Error: " + e.getMessage());
		LabelDialog ld=new LabelDialog(this,"ERROR",
                                "Open Graph Error: " + e.getMessage());
	    	    ld.show();
	       }


	}

	/**
	 * Imports a directory tree into the current graph and is allowed only in display mode. The
	 * dialog returns a directory, null when cancelled, and a root URL, where a blank URL becomes
	 * null. A non-modal "Please wait..." dialog stays up while importit() and transform() run; any
	 * exception disposes it and shows a generic error.
	 */
	public void SystemImport() {

		 if(isWrite())
	   	 {
		 showError("Graph is in WRITE mode. Change to READ mode before you can import to the current Graph.");
		 return;
		 }
		 ImportDataDialog importdialog = new ImportDataDialog(this);
		 importdialog.show();
		 String rootdir = importdialog.getValue1();
		 String rooturl = importdialog.getValue2();
		 if ( rootdir ==null)
		 {
		   return;
		 }
		 if (rooturl.trim().equals("")) rooturl = null;
		 Dialog tmp = new Dialog(this,"Please wait...",false);
		 try
		 {
		 	DirWalkerForGraphImport importutil = new DirWalkerForGraphImport(rootdir,rooturl,this.domainservice);
			importutil.init();
			// The walker receives the current graph's UID, as a string, as its root.
			importutil.setRootGraph(this.aGraph.getUID().toString());
			System.out.println(this.aGraph.getUID().toString());
			tmp.show();
			importutil.importit();
			importutil.transform();
			tmp.hide();

		 }catch (Exception e)
		 {
		 	tmp.dispose();
		 	this.showError("import work failed");
		 }
	}

  	/**
  	 * In edit mode it first asks whether to save and passes the answer to closeGraph. The frame is
  	 * hidden and removed from the applet even if closing the graph fails.
  	 */
  	public  void SystemClose()
   		{


	  if(isWrite())
	   	{
		 MessageDialog msgd=new MessageDialog(this,"Alarm","Do you really want to save the graph before closing it");
	     msgd.show();
	     boolean ok=msgd.getValue();
	 	 try{
		   domainservice.closeGraph(aGraph,ok);
	     }catch(DomainException e)
	        {
		  showError("Close Graph Fail" + e.getMessage());
	    	}
	   	 }


       hide();
       source.removeWindow(this);
	    }


	 		/**
	 		 * Saves the current graph with progress messages in the label; a failure shows a fixed
	 		 * error without the exception text.
	 		 */
	 		public void	SystemSave()
	 	{
		System.out.println("GraphWindow Save Graph");
		try{
		showMessage("Saving the graph...");
	      domainservice.saveGraph(aGraph);
		showMessage("Graph saved.");
	     }catch(DomainException e)
	    {
		showError("Save Graph Fail");
	   }
	 	}


	/**
	 * Gives the selected node new content of type mt, and does nothing with no selection. Type 0
	 * delegates to SystemNew(n, mt), which asks for the label in its own dialog, so the label
	 * argument is unused there. Any other type creates a ContentObject in this graph, points the
	 * node at its UID, sets the node's type and label, and opens a text window on it.
	 */
	public void NodeCreateContent(MIME_Type mt,String label)
	{

			Node n= aGraph.getSelectedNode();
			if(n!=null)
			{
				int type=mt.getType();
				if(type==0)
				{
					SystemNew(n,mt);
				}
				else
				{
					ContentObject co=new ContentObject(aGraph);
					co.setType(mt);
					n.setContent(co.getUID());
					n.setContentType(mt);
					n.setLabel(label);
					source.addTextWindow(domainservice,co);
				}
			}

	}


    /**
     * Opens the selected node's content for editing. The URL comes from the graph engine, and an
     * error is shown when there is none. Type 0 content is a graph and opens through
     * SystemOpen(url); any other type is loaded with openGraphContent and shown in a text window.
     */
    public void NodeOpenEdit()
   {
    	Graph g=null;
	Node n= aGraph.getSelectedNode();
	if(n==null) return;
	URL url=graphEngine.getContentURL(n);
	if(url==null)
	   {
		showError("No Content exist!");
		return;
	     }

		MIME_Type mt=n.getContentType();

		if(mt.getType()==0)
        {
		   SystemOpen(url);
	    }
	    else {
	try{
		  ContentObject co= domainservice.openGraphContent(url);

		  source.addTextWindow(domainservice,co);
	     }catch(DomainException e)
	       {
		showError("Open Graph Content Fail." + e.getMessage());
	       }
	   }
	}



   /**
    * Opens the selected node's content for viewing. Types 2 and 1 are first checked for READ
    * permission for the current user; when allowed, a URL is built from a fixed server prefix, the
    * content URL's path without its leading slash and StrLock.encript of the user name, and the
    * applet context shows it in the frame named "ContentWin". Type 0 opens as a graph; other types
    * do nothing.
    */
   public void NodeOpenDisplay()
   {
	Node n= aGraph.getSelectedNode();
	if(n==null) return;
	URL url=graphEngine.getContentURL(n);
	if(url==null)
	{
		showError("No Content exist!");
		return;
	}

	MIME_Type mt=n.getContentType();
	if(mt.getType()==2)
	{
	    System.out.println("show image in graph window");
            try {
		 	if( domainservice.checkAclUserPermission(url, source.userName, GDPermissionImpl.READ) ==  false) {
					showError(new String("User has no access to this specific content"));
					return;
			}

			AppletContext ac = source.getAppletContext ();

			// Example: a content path of "/a/b" contributes "a/b", followed directly by the
			// StrLock.encript result with no separator.
			URL newurl = new URL("http://content-server.example:8888/" +
				url.getFile().substring(1) + StrLock.encript(source.userName));
			System.out.println("url.getFile().substring(1)="+url.getFile()
									.substring(1));
			System.out.println(newurl.toString());
			ac.showDocument(newurl, "ContentWin");
			System.out.println("show to ContentWin");


		} catch (MalformedURLException e) {
			showError("URL exception !!!");
		} catch(DomainException e) {
			showError("Graph Window: Open Graph Content Fail." + e.getMessage());
		}
	}
	// This is a separate if, not an else-if, so type 2 content also arrives here but matches
	// neither branch below.
	if(mt.getType()==1)
	{
		try {
			if( domainservice.checkAclUserPermission(url, source.userName, GDPermissionImpl.READ) != true) {
					showError(new String("User has no access to this specific content"));
					return;
			}

			AppletContext ac = source.getAppletContext ();
			try {
				URL newurl = new URL("http://content-server.example:8888/" +
					url.getFile().substring(1) + StrLock.encript(source.userName));
				System.out.println(newurl.toString());
				ac.showDocument(newurl, "ContentWin");
				System.out.println("show to ContentWin");
			} catch (MalformedURLException e) {
				showError("URL exception !!!");
			}
		} catch(DomainException e) {
			showError("Graph Window: Open Graph Content Fail." + e.getMessage());
		}
	}
	else if(mt.getType()==0)
	{
		SystemOpen(url);
	}


   }

    /**
     * Edit mode opens the selected content for editing, display mode for viewing.
     */
    public void OpenContent()
   {
		if(editMode) NodeOpenEdit();
		else NodeOpenDisplay();
   }



   public void HelpHelp()
   {
		System.out.println("HelpHelp in GraphWindow");
   }


	/**
	 * Opens the property dialog for the selected node, editable only in edit mode; does nothing
	 * with no selection.
	 */
	public void showNodeProperty()
	{
		if(aGraph.getSelectedNode()!=null)
		{
		NodePropertyDialog  nodepd=new NodePropertyDialog(this,
		                                 aGraph.getSelectedNode(),editMode);
	 	nodepd.show();
		}
	}


	/**
	 * The title is rebuilt after the dialog closes so it shows the graph's current label.
	 */
	public void showGraphProperty()
	{
		GraphPropertyDialog graphpd=new GraphPropertyDialog(this,aGraph,editMode);
		graphpd.show();
		this.resetTitle();
	}

	 public void windowActivated(WindowEvent e) {			}
 	 public void windowClosed(WindowEvent e)    {       	}
 	 /**
 	  * Closing the frame goes through SystemClose, so edit mode still gets the save prompt.
 	  */
 	 public void windowClosing(WindowEvent e)
     {
       SystemClose();
     }
	 public void windowDeactivated(WindowEvent e) {				}
	 public void windowDeiconified(WindowEvent e) {				}
	 public void windowIconified(WindowEvent e)   {  			}
	 public void windowOpened(WindowEvent e)      {  				}


	 /**
	  * The Edit and Display checkboxes request a mode change, and changeMode then sets both boxes
	  * through setMode. The move-node checkbox flips the stored flag and sets the box from the
	  * flag so the two stay equal.
	  */
	 public void itemStateChanged(ItemEvent e)
     {
		 Object esource=e.getSource();
		 if(esource==preferenceEdit)
	 	 {
		   changeMode(true);
	     }
	 else if(esource == preferenceDisplay)
	     {
		   changeMode(false);
	     }
	else if(esource == DisplayMoveNodeMI)
		 {
		 	showMessage("change Cut Node Display Mode");
			DisplayMoveNode.setValue(!DisplayMoveNode.getValue());
			DisplayMoveNodeMI.setState(DisplayMoveNode.getValue());
			showMessage("change Cut Node Display Mode finished");
		 }
     }


	/**
	 * Any mode other than PASTE_FINISHED shows a hand cursor over the panel; PASTE_FINISHED
	 * restores the default cursor.
	 */
	public void setPasteMode(int mode)
	{
		this.pasteMode=mode;
		if(mode!=PASTE_FINISHED)
		this.graphpanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		else
		this.graphpanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}


	public  int  getPasteMode()
	{
		return this.pasteMode;
	}





      /**
       * Dispatches menu actions. While the engine reports special working, every action is refused
       * with a message. The event source is compared with each menu item in turn; most branches
       * clear graphpanel.notfrommenu before calling out, but New, Open, Close, node Add, Color,
       * link Delete, node Delete, Undelete, Copy and Move do not.
       */
      public  void  actionPerformed(ActionEvent event)
      {
		  if(graphEngine.isSpecialWorking())
		  {
		  	this.showMessage("In special mode.");
		  	return;
		  }

		Object 	esource=event.getSource();

		if(esource instanceof MenuItem)
		{
		  if(esource == systemNew)            SystemNew();
	      if(esource==systemOpen)            SystemOpen();
		  if(esource ==systemRefresh)        { graphpanel.notfrommenu=false;
								 SystemRefresh();}
		  if(esource==systemGoBack)		     { graphpanel.notfrommenu=false;
								 SystemGoBack(); }
		  if(esource ==systemClose)           SystemClose();
		  if(esource ==systemSave)           {graphpanel.notfrommenu=false;
								 SystemSave();}
		  if(esource == systemImport)        {graphpanel.notfrommenu=false;
								 SystemImport();}

		  if(esource==graphProperty)         {graphpanel.notfrommenu=false;
								 this.showGraphProperty();}

	      if(esource==nodeAdd)               graphpanel.NodeAdd();
		// Maps each Create Content item to a type/subtype pair: graph/net 0/0, graph/tree 0/1,
		// graph/list 0/2, text/plain 1/1, text/html 1/0. The literal label "NULL" is passed; for
		// the graph types it goes unused.
		if( esource ==graphNet   ||
		   esource ==graphList  ||
		   esource ==graphTree  ||
		   esource ==textPlain  ||
		   esource ==textHTML    )
		  {
          	MIME_Type mt=new MIME_Type();
			if(esource ==graphNet )
			  mt.setBoth(0,0);
	     	    else if(esource ==graphList )
			  mt.setBoth(0,2);
	     	    else if(esource ==graphTree )
			  mt.setBoth(0,1);
	         else if(esource ==textPlain )
			  mt.setBoth(1,1);
		      else if(esource ==textHTML )
			  mt.setBoth(1,0);
			System.out.println("******: MIME_Type=" + mt.getType() + "/" + mt.getSubtype());
			graphpanel.notfrommenu=false;
	    	    NodeCreateContent(mt,"NULL");
		  }
	      if(esource==nodeOpenEdit)          {graphpanel.notfrommenu=false;
								NodeOpenEdit();}
	      if(esource==nodeOpenDisplay)        {graphpanel.notfrommenu=false;
								NodeOpenDisplay();}
	      if(esource==nodeHyperlinks)                 {graphpanel.notfrommenu=false;
								graphpanel.NodeHyperlinks();}
	      if(esource==nodeLabel)              {graphpanel.notfrommenu=false;
								graphpanel.NodeLabel();}
		  if(esource==nodeColor)              graphpanel.NodeColor();

	      if(esource==nodeProperty)
	   {
		graphpanel.notfrommenu=false;
           	this.showNodeProperty();
	   }
	      if(esource==linkAdd)                {graphpanel.notfrommenu=false;
							    graphpanel.LinkAdd();}
		  if(esource==linkDelete)               graphpanel.LinkDelete();
              if(esource==aclmenu)
                  {
                   graphpanel.notfrommenu=false;
                    buildAclWin();
                  }

	      if(esource==helpHelp)               {graphpanel.notfrommenu=false;
							    HelpHelp();}
     if(esource==this.nodeDelete){showMessage("want to Delete Node");
		                          graphpanel.NodeDelete();}
		  if (esource == this.nodeUnDelete){showMessage("Undo Delete Node");
		  									undeleteNode();}
	  if(esource == this.copyMenu){showMessage("Want to Copy Object");
		  							// copyNode and moveNode return whether the operation started,
		  							// and the label reports progress or failure accordingly.
		  							if(graphpanel.copyNode(GraphEngine.COPY))
									{
										showMessage("Copying...");
									}
									else
									showMessage("Copy Operation Failed!");
	  							}
	  if(esource == this.moveMenu){showMessage("want to move Object");
	   							if(graphpanel.moveNode(GraphEngine.MOVE)){
								   showMessage("Moving...");}
		  						else
		   						 showMessage("Move Operation Failed!");
		  						}
     }
    }




  /**
   * Switches between edit (true) and display (false), doing nothing if already in the requested
   * mode. To display: asks whether to save, closes the graph with that answer, reopens it by UID
   * with the one-argument openGraph and calls setMode(false). To edit: reopens with WRITE
   * permission and calls setMode(true). A null reopen leaves the mode as it was with an error. A
   * DomainException restores the starting mode: edit when leaving edit, display when entering it.
   * Apart from a failed switch to edit, which returns early, it ends with a reminder naming the
   * mode now in effect.
   */
  public void changeMode(boolean newmode)
  {
    if(newmode==isWrite()) return;

   if(newmode==false)
  {  try{
  	    // The UID is read before closing because the reopen needs it once the graph is closed.
  	    URL url=aGraph.getUID();
		MessageDialog msgd=new MessageDialog(this,"Alarm","Do you really want to save the (changed) graph before changing mode");
	    msgd.show();
		boolean ok=msgd.getValue();

		if(ok) showMessage("Saving the graph...");
	   	domainservice.closeGraph(aGraph,ok);

		showMessage("Loading the graph with READ MODE...");
		Graph newGraph=domainservice.openGraph(url);
		if(newGraph!=null)
		{
		    aGraph=newGraph;
		    graphpanel.graph=newGraph;
			resetTitle();
		    System.out.println("change to DISPLAY mode");
			newmode=false;
			   setMode(false);
		}
		else
		{
		showError("No graph for read available");
		}

	}
	 catch(DomainException e)
	{
	 setMode(true);
	   System.out.println("Graph Applet Change Mode Fail:" + e.getMessage());
	   showError("Change Mode to DISPLAY Fail:" + e.getMessage());
	}
  }
  else
  {
	 try{
			showMessage("Loading the graph...");
	   	    URL url=aGraph.getUID();
	    	Graph newGraph=domainservice.openGraph(url,GDPermissionImpl.WRITE);
			if(newGraph!=null)
			{
		    	aGraph=newGraph;
				graphpanel.graph=newGraph;
		    	resetTitle();
		    	System.out.println("change to WRITE mode");
				setMode(true);
			}
			else
			{
			showError("No graph for write available");
			}
	}catch(DomainException e)
	{
	 System.out.println("Graph Applet open Graph for EDIT Fail:" + e.getMessage());
	 showError("open Graph for Write Fail:" + e.getMessage());
	 setMode(false);
	 return;
	}
   }

  String  name;
  if(isWrite())
    name=new String("Edit");
  else
    name=new String("Display");
  showMessage("Reminder: Mode has been changed to " + name);
}






     /**
      * Scrolls the panel. TRACK moves the offset straight to the thumb position and repaints.
      * Block and unit steps ask the panel to shift its offset by the page or line increment and
      * write back the offset the panel returns; unit steps repaint here, block steps do not. The
      * horizontal branches read increments from scrollbarV, which buildWindow gives the same 250
      * and 10 as scrollbarH.
      */
     public void adjustmentValueChanged(AdjustmentEvent event)
     {
		Scrollbar bar=(Scrollbar)event.getAdjustable();
		if(bar==scrollbarV)
		{
	    	    System.out.println("vertical scrollbar");
		    if(event.getAdjustmentType()==AdjustmentEvent.TRACK)
		     { System.out.println("TRACK" + event.getValue());
	       		int   v= event.getValue();
	       		graphpanel.setOffScreenY(v);
		   	scrollbarV.setValue(v);
		   	Graphics g=graphpanel.getGraphics();
		   	graphpanel.update(g);
		   	g.dispose();
		     }
	     	    if(event.getAdjustmentType()==AdjustmentEvent.BLOCK_INCREMENT)
		     {
			   System.out.println("BLOCK_INCREMENT");
		  	   int delta=scrollbarV.getPageIncrement();
		  	   int v=graphpanel.bumpOffScreenY(delta);
			   scrollbarV.setValue(v);
		     }
	     	    if(event.getAdjustmentType()==AdjustmentEvent.BLOCK_DECREMENT)
		     {
			   System.out.println("BLOCK_DECREMENT");
		  	   int delta=scrollbarV.getPageIncrement();
		  	   int v=graphpanel.bumpOffScreenY(-delta);
			   scrollbarV.setValue(v);
		     }
	     	    if(event.getAdjustmentType()==AdjustmentEvent.UNIT_INCREMENT)
		     {
			   System.out.println("UNIT_INCREMENT");
		  	   // Example: a UNIT_INCREMENT asks the panel to add 10; the value the panel returns,
		  	   // not the requested sum, becomes the bar position.
		  	   int delta=scrollbarV.getLineIncrement();
		 	   int v=graphpanel.bumpOffScreenY(delta);
			   scrollbarV.setValue(v);
			   Graphics g=graphpanel.getGraphics();
		   	   graphpanel.update(g);
		   	   g.dispose();
		     }
	    	    if(event.getAdjustmentType()==AdjustmentEvent.UNIT_DECREMENT)
		     {
			   System.out.println("UNIT_DECREMENT");
		  	   int delta=scrollbarV.getLineIncrement();
		  	   int v=graphpanel.bumpOffScreenY(-delta);
			   scrollbarV.setValue(v);
			   Graphics g=graphpanel.getGraphics();
		   	   graphpanel.update(g);
		   	   g.dispose();
		     }
		}
		if(bar==scrollbarH)
		{

		    if(event.getAdjustmentType()==AdjustmentEvent.TRACK)
		     {
	       		int   v= event.getValue();
	       		graphpanel.setOffScreenX(v);
		   	scrollbarH.setValue(v);
		   	Graphics g=graphpanel.getGraphics();
		   	graphpanel.update(g);
		   	g.dispose();
		     }
	     	    if(event.getAdjustmentType()==AdjustmentEvent.BLOCK_INCREMENT)
		     {
		  	   int delta=scrollbarV.getPageIncrement();
		  	   int v=graphpanel.bumpOffScreenX(delta);
			   scrollbarH.setValue(v);
		     }
	     	    if(event.getAdjustmentType()==AdjustmentEvent.BLOCK_DECREMENT)
		     {
		  	   int delta=scrollbarV.getPageIncrement();
		  	   int v=graphpanel.bumpOffScreenX(-delta);
			   scrollbarH.setValue(v);
		     }
	     	    if(event.getAdjustmentType()==AdjustmentEvent.UNIT_INCREMENT)
		     {
		  	   int delta=scrollbarV.getLineIncrement();
		 	   int v=graphpanel.bumpOffScreenX(delta);
			   scrollbarH.setValue(v);
			   Graphics g=graphpanel.getGraphics();
		   	   graphpanel.update(g);
		   	   g.dispose();
		     }
	    	    if(event.getAdjustmentType()==AdjustmentEvent.UNIT_DECREMENT)
		     {
		  	   int delta=scrollbarV.getLineIncrement();
		  	   int v=graphpanel.bumpOffScreenX(-delta);
			   scrollbarH.setValue(v);
			   Graphics g=graphpanel.getGraphics();
		   	   graphpanel.update(g);
		   	   g.dispose();
		     }
		}


     }

                     /**
                      * Extent of the drawing area, passed to the panel and used as each
                      * scrollbar's maximum.
                      */
                     int maxX=1000;
		     int maxY=1000;

	/**
	 * Creates the panel, scrollbars, message label and menus, wires the listeners, lays out the
	 * frame and shows it at 600 by 500. Most other methods use fields that only exist once this
	 * has run.
	 */
	public  void buildWindow()
	{

	 graphpanel=new GraphPanel(this,aGraph,maxX,maxY);

	 Panel menuPanel= new Panel();
	 Panel bottomPanel=new Panel();

	 this.setLayout(new BorderLayout());
	 bottomPanel.setLayout(new BorderLayout());
	 menuPanel.setLayout(new FlowLayout());

     // With value 0, visible amount 250, minimum 0 and maximum 1000, AWT limits the thumb value to
     // 0..750, so a TRACK offset never exceeds 750.
     scrollbarV=new Scrollbar(Scrollbar.VERTICAL,0,250,0,maxY);
      scrollbarV.setLineIncrement(10);
      scrollbarV.setPageIncrement(250);
      scrollbarH=new Scrollbar(Scrollbar.HORIZONTAL,0,250,0,maxX);
      scrollbarH.setLineIncrement(10);
      scrollbarH.setPageIncrement(250);


	 messageArea=new Label();
	 messageArea.setText("messages");
	 this.resetMessageColor();



  MenuBar mb=new MenuBar();

  systemMenu = new Menu("System");
     systemNew = new MenuItem("New");
     systemMenu.add(systemNew);
     systemOpen = new MenuItem("Open");
     systemMenu.add(systemOpen);
     systemRefresh = new MenuItem("Refresh");
     systemMenu.add(systemRefresh);
     systemGoBack = new MenuItem("Back");
     systemMenu.add(systemGoBack);
     systemSave = new MenuItem("Save");
     systemMenu.add(systemSave);
     systemClose = new MenuItem("Close");
     systemMenu.add(systemClose);
     systemMenu.addSeparator();
     systemImport = new MenuItem("Import");
     systemMenu.add(systemImport);



  graphMenu = new Menu("Graph");
     graphProperty = new MenuItem("Properties");
     graphMenu.add(graphProperty);

  contentType = new Menu("Create Content");
     graphNet = new MenuItem("graph/net");
     contentType.add(graphNet);
     graphList = new MenuItem("graph/list");
     contentType.add(graphList);
     graphTree = new MenuItem("graph/tree");
     contentType.add(graphTree);
     textPlain = new MenuItem("text/plain");
     contentType.add(textPlain);
     textHTML = new MenuItem("text/html");
     contentType.add(textHTML);


  nodeMenu = new Menu("Node");
     nodeAdd= new MenuItem("Add");
     nodeMenu.add(nodeAdd);

	 nodeDelete = new MenuItem("Delete");
	 nodeMenu.add(nodeDelete);

	 nodeUnDelete = new MenuItem("Undelete");
	 nodeMenu.add(nodeUnDelete);
     nodeMenu.addSeparator();

 	 copyMenu = new MenuItem("Copy Node");
	 moveMenu = new MenuItem("Move Node");
	 nodeMenu.add(copyMenu);
	 nodeMenu.add(moveMenu);
	 cutNodeMenu = new MenuItem("Cut Node");
	 pasteContentReference=new MenuItem("Paste by Reference");
     pasteContentValue = new MenuItem("Paste by Value");
	 pasteGraphValue = new MenuItem("Paste by Value");
	 pasteContentReference.addActionListener(this);
	 pasteContentValue.addActionListener(this);
	 pasteGraphValue.addActionListener(this);

     nodeMenu.addSeparator();
			 nodeMenu.add(contentType);

	   nodeOpenEdit = new MenuItem("Edit Content");
	   nodeMenu.add(nodeOpenEdit);
	   nodeOpenDisplay = new MenuItem("Display Content");
	   nodeMenu.add(nodeOpenDisplay);

	 nodeMenu.addSeparator();
	 nodeLabel = new MenuItem("Label");
	 nodeMenu.add(nodeLabel);
	 nodeProperty = new MenuItem("Properties");
     nodeMenu.add(nodeProperty);

	 nodeMenu.addSeparator();
	 nodeHyperlinks= new MenuItem("Hyperlinks");
	 nodeMenu.add(nodeHyperlinks);




  linkMenu = new Menu("Link");
     linkAdd = new MenuItem("Add");
	 linkMenu.add(linkAdd);
     linkDelete = new MenuItem("Delete");
	 linkMenu.add(linkDelete);




  preferenceMenu = new Menu("Preferences");
    preferenceEdit = new CheckboxMenuItem("Edit",false);
    preferenceMenu.add(preferenceEdit);
	preferenceDisplay = new CheckboxMenuItem("Display",true);
    preferenceMenu.add(preferenceDisplay);
	preferenceMenu.addSeparator();
	DisplayMoveNodeMI=new CheckboxMenuItem("Display Moved Node",false);
	// The stored flag is reset to match the checkbox, which starts unchecked.
	DisplayMoveNode.setValue(false);
	preferenceMenu.add(DisplayMoveNodeMI);

  manageMenu = new Menu("Admin");
     aclmenu = new MenuItem("ACL...");
    manageMenu.add(aclmenu);
    aclmenu.addActionListener(this);



  helpMenu = new Menu("Help");
     helpHelp = new MenuItem("Help");
      helpMenu.add(helpHelp);


  mb.add(systemMenu);
  mb.add(graphMenu);
  mb.add(nodeMenu);
  mb.add(linkMenu);
  mb.add(preferenceMenu);
  mb.add(manageMenu);
  mb.add(helpMenu);
  // Help is added to the bar above and then also marked as its help menu.
  mb.setHelpMenu(helpMenu);
  this.setMenuBar(mb);

		 bottomPanel.add("North",scrollbarH);
		 bottomPanel.add("South",messageArea);
	 graphpanel.setBackground(Color.white);
	 graphpanel.setForeground(Color.blue);

	 add("Center",graphpanel);
	 add("South",bottomPanel);
	 add("East",scrollbarV);

         this.scrollbarV.addAdjustmentListener(this);
         this.scrollbarH.addAdjustmentListener(this);
	 this.systemMenu.addActionListener(this);
	 systemNew.addActionListener(this);
	 systemOpen.addActionListener(this);
	 systemRefresh.addActionListener(this);
	 systemGoBack.addActionListener(this);
	 systemSave.addActionListener(this);
	 systemClose.addActionListener(this);
         systemImport.addActionListener(this);

	graphProperty.addActionListener(this);
	graphNet.addActionListener(this);
	graphList.addActionListener(this);
	graphTree.addActionListener(this);
	textPlain.addActionListener(this);
	textHTML.addActionListener(this);



	nodeMenu.addActionListener(this);
	nodeAdd.addActionListener(this);
	nodeDelete.addActionListener(this);
    nodeUnDelete.addActionListener(this);
	contentType.addActionListener(this);
	nodeOpenEdit.addActionListener(this);
	nodeOpenDisplay.addActionListener(this);
	nodeLabel.addActionListener(this);

	nodeProperty.addActionListener(this);
	nodeHyperlinks.addActionListener(this);

	linkAdd.addActionListener(this);
	linkDelete.addActionListener(this);

	preferenceEdit.addItemListener(this);
	preferenceDisplay.addItemListener(this);
	DisplayMoveNodeMI.addItemListener(this);

	helpHelp.addActionListener(this);

	this.cutNodeMenu.addActionListener(this);
	this.copyMenu.addActionListener(this);
    this.moveMenu.addActionListener(this);

	addWindowListener(this);
	resize(600,500);

	show();
      }

    /**
     * Stores the flag in the applet's pasteMode, not in this window's pasteMode field.
     */
    public void setPasteMenu(boolean type)
    {
	source.pasteMode=type;
    }



	 /**
	  * Enables or disables the menus together, with a hand cursor while disabled. setReadWrite
	  * then reapplies the per-item mode rules, and the Link menu is set last, so it follows the
	  * argument even in display mode, where setReadWrite had just disabled it.
	  */
	 public void setMenuEnabled(boolean mode)
	 {
		this.systemMenu.setEnabled(mode);
		this.graphMenu.setEnabled(mode);
		this.nodeMenu.setEnabled(mode);
		this.preferenceMenu.setEnabled(mode);
		this.manageMenu.setEnabled(mode);
		this.helpMenu.setEnabled(mode);
		if(mode==true)
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		else
			this.setCursor(new Cursor(Cursor.HAND_CURSOR));
        this.setReadWrite();
        this.linkMenu.setEnabled(mode);
	 }







}
