import graph.ContentObject;
import graph.Graph;
import graph.Link;
import graph.MIME_Type;
import graph.Node;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/** the engine that manipulate the operation
	is used as data structure for the clipborad too
	so named as to engine
*/
public class GraphEngine {
	/**
	 * Shared by every GraphEngine and set by the constructor; a GraphEngine must be constructed
	 * before any clone or forwarding call.
	 */
	private static DomainServiceInterface domainService;	
	
	public static  GraphApplet graphApplet=null; //singleton
	public static  GraphWindow graphWindow=null; //singleton
	
	private static int WorkingMode;
	public static  final  int NORMALMODE=100;
	public static  final  int PASTEGRAPHMODE=200;
	public static  final  int PASTECONTENTMODE=300;
	public static  final  int MOVEGRAPHMODE=400;
	public static  final  int MOVECONTENTMODE=500;
	public static  final  int CUTGRAPHMODE=600;
	public static  final  int CUTCONTENTMODE=700;

	//contents in the clipboard
	// here I represent the content by an Object
	private static Object data=null;

	/**
	 * Overwrites the static applet, domain service and mode, so the most recently constructed
	 * engine's applet is the one all instances use.
	 */
	public GraphEngine(GraphApplet _applet) {
		graphApplet=_applet;
		domainService = _applet.getDomainService();	
		WorkingMode=NORMALMODE;		
	}
	
	//set , get buffer contents	
	public void setContents(Object content,GraphWindow sourcewindow,int workmode) {
		data = content;
		graphWindow=sourcewindow;		
		WorkingMode=workmode; //set to the special paste mode
		setWorkingMode(workmode);//menu enable/disable
	}
	
	/**
	 * The requester is not looked at; every caller gets the same stored object.
	 */
	public Object getContents(Object requester) {	
		return data;
	}

	private static int ClipBoardMode;
	//	this define the clone mode used when copy/paste

	/** disable clone
	*/
	public final static int COPY = 0;
	
	/** to make the copied node refer to the origin node
	*/
	public final static int CLONE_REFERENCE = 1;
	
	/** clone one layer, when layer is clone-ed
	*/
	public final static int CLONE_ONELAYER = 2;

	/** clone one layer, and keep the nodes referring to the original content
	 */
	public final static int CLONE_ONELAYER_REFERENCE = 3;


	/** clone recursively, when layer is clone-ed
	*/
	public final static int CLONE_RECURSION = 4;
	/** clone recursively, and keep non-graph content referenced
	*/
	public final static int CLONE_RECURSION_REFERENCE = 5;
		
	/** modification semantics in the clipboard
	 */	
	public final static int MOVE = 10;
	public final static int CUT = 20;

	public int getClipBoardMode() {
		return ClipBoardMode;
	}
	
	
	/**
	 * Any value other than NORMALMODE counts as special, including values that match none of the
	 * constants.
	 */
	public boolean isSpecialWorking() {
		if ( WorkingMode == NORMALMODE )
		 return false;
		else
		 return true;
	}

	public int getWorkingMode() {
		return WorkingMode;
	}

	/**
	 * Menus are enabled only in NORMALMODE. Every other mode disables them until this is called
	 * again with NORMALMODE.
	 */
	public void setWorkingMode(int workmode) {
		WorkingMode=workmode;	
		System.out.println("set work mode");
		if ( workmode == NORMALMODE ) 
		  graphApplet.menuEnabled(true);
		 else
		 graphApplet.menuEnabled(false);	
	}

	
//	we must consider the UID of graphs and nodes cloning
	// when recursive cloning, each graph is cloned once
	
	public Node cloneNodeByReference(Graph targetGraph,Node sourcenode,boolean pasteORmove) {
		// The new node is added to targetGraph first. It shares the source's content URL, so only
		// the node itself is copied.
		Node newnode = targetGraph.addNode();
		// The panel's Graphics is used only to read font metrics and is disposed at once. The
		// label's pixel width and ascent are passed along with the text.
		Graphics g = graphWindow.graphpanel.getGraphics();
		FontMetrics fm = g.getFontMetrics();
		g.dispose();
		String label=sourcenode.getLabel();
		int x=fm.stringWidth(label);
		int y=fm.getAscent();
		newnode.setLabel(label,x,y);
		newnode.setPosition(sourcenode.getPosition());
		newnode.setContentType(sourcenode.getContentType());
		newnode.setContent(sourcenode.getContent());
		
		// if move or cut(modify semantics) then set source node state ready to forwarding
		if ( pasteORmove ) {
			sourcenode.setValid(false);
			sourcenode.setForwarded(true);
			// the source node forwards to the new node
			sourcenode.setForwardURL(newnode.getUID());
			newnode.setBackwardURL(sourcenode.getUID());
		} 
		return newnode;
	}
	
	/**
	 * Starts an empty UID store, so graphs cloned by an earlier call are not reused.
	 */
	public Node cloneNodeByContent(Graph targetGraph,Node sourcenode,int mode,boolean pasteORMove) {
		return cloneNodeByContent(targetGraph,sourcenode,new Hashtable(),mode,pasteORMove);
	}
	
	// clone one layer / recursion mode decided 
	//by clonenode mode i.e CLONE_ONELAYER / CLONE_RECURSION
	public Node cloneNodeByContent(Graph targetGraph,Node sourcenode,Hashtable UIDstore,int mode,boolean pasteORmove) {
		// The node is cloned by reference first, then its content is replaced according to the
		// mode.
		Node newnode = cloneNodeByReference(targetGraph,sourcenode,pasteORmove);
			MIME_Type type=newnode.getContentType();
			if ( type==null ) 
				return newnode;
			if ( type.getType()!=0 ) {
				graphWindow.showMessage("Clone non-graph content.");
				// reference modes share the non-graph content, the other modes copy it
			   if ( (mode==CLONE_RECURSION_REFERENCE|| mode==CLONE_ONELAYER_REFERENCE ) )
				   newnode.setContent(sourcenode.getContent());
				else {
					// copy the non-graph content into a new content object
					ContentObject sourceContent=null;
					ContentObject targetContent=null;
					// If opening fails, the node keeps the source content URL it got by reference.
					try {
						sourceContent=domainService.openGraphContent(sourcenode.getContent(),GDPermissionImpl.READ);
						targetContent=new ContentObject(targetGraph);
						targetContent.setType(sourceContent.getType());
						targetContent.setContent(sourceContent.getContent());
						domainService.closeGraphContent(sourceContent,false);
						domainService.closeGraphContent(targetContent,true);
						newnode.setContent(targetContent.getUID());
						graphWindow.showMessage("Clone the non-Graph Content: ("+newnode.getLabel()+") Finished");
					} catch(DomainException e) {
						graphWindow.showError("Open Graph Content Fail."+e.getMessage());
					}
				}
				return newnode;
			}

			
		// now it is a Graph type content
		if ( type.getType() == 0 ) { //Graph type
			Graph sourceGraph=null,newGraph=null;
			try {
				sourceGraph = domainService.openGraph(sourcenode.getContent(),GDPermissionImpl.READ);
				newGraph=cloneGraph(sourceGraph,UIDstore,mode,pasteORmove);
				domainService.closeGraph(sourceGraph,false);				
				// A null clone leaves the node pointing at the source graph. The finish message
				// below is still shown.
				if ( newGraph !=null ) {
					domainService.closeGraph(newGraph,true);			
					newnode.setContent(newGraph.getUID());
				} else
				 	 System.out.println("new Graph is Null");
			
				graphWindow.showMessage("Clone the Graph Content Finished");			
			} catch (DomainException e) {
				graphWindow.showError("Operation Fail:"+e.getMessage());
			}
		}
		return newnode;		
	}


	//cloneGraph
	public Graph cloneGraph(Graph sourceGraph,Hashtable UIDstore,int mode,boolean pasteORMove) {
		Graph targetGraph=null;
		// if it has been cloned, then return the stored graph
		// and this case if in the recursive cloning, 
		// there has just been a cycle, which has no one node cloned!
		if ( UIDstore.containsKey(sourceGraph.getUID()) )
			return (Graph)UIDstore.get(sourceGraph.getUID());

		// create copy, on failure show the error
		try {
			graphWindow.showMessage("Clone the Graph");
			targetGraph = domainService.createGraph(sourceGraph.getUID());		
			// Registered before any node is cloned, so a cycle back to this graph returns the
			// partial clone and the recursion stops.
			UIDstore.put(sourceGraph.getUID(),targetGraph);
			targetGraph.setLabel(sourceGraph.getLabel());		 
		 
			Node sourcenode=null,targetnode=null;		 
			Link sourcelink=null,targetlink=null;
			
			Hashtable nodemap = new Hashtable();			
			// clone nodes
			graphWindow.showMessage("Clone the Nodes (GODNESS!!!!!)");
			try {
				sourcenode = sourceGraph.getFirstNode();
			} catch (NullPointerException e) {
			  System.out.println("Null Pointer1 !!!");
			}
			// Walks the graph's own node cursor, so nothing in the loop body may walk
			// sourceGraph's nodes.
			for ( ; sourcenode!=null; sourcenode=sourceGraph.getNextNode()) {
			 switch (mode) {
			 	// One layer: graph-valued nodes are cloned by reference so no subgraph is copied,
			 	// and non-graph content is copied.
			 	case GraphEngine.CLONE_ONELAYER:
			 		MIME_Type mt=null;
					try {
						 mt = sourcenode.getContentType();
						  // A node without a content type is cloned by reference; this break
						  // leaves the switch.
						  if ( mt == null ) {
						  	System.out.println("NULL CONTENT!");
			 		 	    targetnode=cloneNodeByReference(targetGraph,sourcenode,pasteORMove);
						  	break;
						  }
					} catch (NullPointerException e) {
					  System.out.println("Null Pointer 22 !!!");
					}
			 		if ( mt.getType() == 0) // graph content, clone as reference
			 		 	targetnode = cloneNodeByReference(targetGraph,sourcenode,pasteORMove);
			 		else{ // if not than clone content
			 			 targetnode = cloneNodeByContent(targetGraph,sourcenode,UIDstore,GraphEngine.CLONE_ONELAYER,pasteORMove);
					}
						 break;
			 		case GraphEngine.CLONE_RECURSION:
						 targetnode = cloneNodeByContent(targetGraph,sourcenode,UIDstore,GraphEngine.CLONE_RECURSION,pasteORMove);
							 break;
			 		// Recurses into subgraphs but shares non-graph content.
			 		case GraphEngine.CLONE_RECURSION_REFERENCE:
							 targetnode = cloneNodeByContent(targetGraph,sourcenode,UIDstore,GraphEngine.CLONE_RECURSION_REFERENCE,pasteORMove);
								 break;
			 		// Only references: no content or subgraph is copied.
			 		case GraphEngine.CLONE_ONELAYER_REFERENCE:
							 targetnode = cloneNodeByReference(targetGraph,sourcenode,pasteORMove);
								 break;
			 }
			 // build the new Node map
				 nodemap.put(sourcenode,targetnode);
			 }

			// clone links, using the nodemap for wiring new links		 
			graphWindow.showMessage("Clone the links");
			sourcelink=sourceGraph.getFirstLink();
			for ( ; sourcelink!= null; sourcelink=sourceGraph.getNextLink()) {
				 // An endpoint missing from nodemap yields null here.
				 Node snode =(Node) nodemap.get(sourcelink.getFrom());
				 Node tnode =(Node) nodemap.get(sourcelink.getTo());
				 targetlink=targetGraph.addLink(snode,tnode);
		}
			return targetGraph;

		} catch (DomainException e) {
			graphWindow.showError("Operation Fail:"+e.getMessage());
		}
		 return targetGraph;
	}

	// forwarding, should only used when paste() move or cut
	// when the content is Graph!
	public URL getContentURL(Node node) {
		if ( ! node.getForwarded() )
		 return node.getContent();
		else{ 
			URL newNodeURL = node.getForwardURL();
			URL graphURL = getGraphURL(newNodeURL);
			if ( graphURL == null ) return null;			
			Graph targetGraph=null;
			System.out.println("Forwarding from:"+node.getUID().toString()+"\n to:"+newNodeURL.toString());
			try {
				targetGraph = domainService.openGraph(graphURL);
			 } catch (DomainException e) {
			  System.out.println("FATAL in forwarding. Open Graph Fail."+e.getMessage());
			 }
			 if ( targetGraph==null ) return null;
			 Node targetNode = getMatchingNode(targetGraph,newNodeURL);
			 if ( targetNode == null ) return null;
			 URL targetContentURL=getContentURL(targetNode);
			 return targetContentURL;
		 }
	}

	/** get graph URL from node URL
		by only modify the last 4 chars from a string of numbers to be zero
	*/
	public URL getGraphURL(URL nodeURL) {
		String str = nodeURL.toString();
		URL graphURL=null;
		try {
			str=str.substring(0,str.length()-4);		
			str= str+"0000";
			System.out.println("!!!!! Graph URL from Node URL:"+str);
			graphURL=new URL(str);			
		} catch(MalformedURLException e) {
			System.out.println("FATAL URL Error");			
		}
		return graphURL;
	}
	
	/** get node from Graph which has the URL equal to nodeURL
	*/
	public Node getMatchingNode(Graph graph, URL nodeURL) {
		String urlstr=nodeURL.toString();
		Node n=graph.getFirstNode();
		for ( ; n!=null; n=graph.getNextNode()) {
			if ( urlstr.equals(n.getUID().toString()))
			 return n;
		}
		return null;
	}

}
