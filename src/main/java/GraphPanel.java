/*
 * Shows a graph of nodes and links in an AWT panel and turns mouse and key input into edits on
 * that graph: selecting, dragging nodes, adding nodes, adding or re-attaching links, deleting, and
 * copying or moving a node through the GraphEngine. start() registers the panel as its own mouse
 * and key listener and launches a thread that calls repaint every 100 ms; update() paints off
 * screen and copies the image in one step. Mouse positions arrive in screen coordinates and are
 * turned into graph coordinates by adding offSet; drawing subtracts it again. When the engine is
 * in a paste or move mode, a popup trigger shows the matching menu, and picking an item pastes at
 * the last pressed point and returns the engine to NORMALMODE.
 */
import graph.Graph;
import graph.Link;
import graph.MIME_Type;
import graph.Node;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

// extend Panel so we can perform double buffering
public class GraphPanel extends Panel implements Runnable, ActionListener, MouseListener,
        MouseMotionListener, KeyListener {
    /**
     * Set back to true by every press; a release that finds it false only restores it to true and
     * runs no click handling.
     */
    public boolean notfrommenu = true;

    /**
     * Owning window; it supplies the engine, the write permission, the display-moved-node option
     * and the status message line.
     */
    GraphWindow graphWindow;
    /**
     * Taken from the window once in the constructor; it holds the working mode, the transferred
     * contents and node cloning.
     */
    GraphEngine graphEngine;

    /**
     * Repaint thread; stop() sets it to null so that a later start() creates a new thread.
     */
    Thread processGraph;

    /**
     * Every painting and editing step reads and changes this graph; painting holds its lock while
     * walking the links and nodes.
     */
    public Graph graph;
    Node aNode;
    Link aLink;

    /**
     * Built, filled and added to the panel in the constructor; actionPerformed has no branch for
     * its items.
     */
    PopupMenu popmenu = new PopupMenu("Popup Menu");
    MenuItem plabel = new MenuItem("Node Label");
    MenuItem pnodedel = new MenuItem("Node Delete");
    MenuItem pnodeopen = new MenuItem("Node Open");
    MenuItem pcreategraph = new MenuItem("Create Graph Content");
    MenuItem pcreatehtml = new MenuItem("Create HTML Content");
    MenuItem pcreatetext = new MenuItem("Create TEXT Content");

    /* Double-buffering specific variables */
    Image offScreen;

    /**
     * Size the off-screen image was made for; update() compares it with the current size to decide
     * whether to rebuild the image.
     */
    Dimension offScreensize;

    Graphics offGraphics;

    /**
     * x and y are the largest scroll offsets in graph coordinates; bumpOffScreenX and
     * bumpOffScreenY clamp to them.
     */
    GraphPanel(GraphWindow w, Graph g, int x, int y)  {
        graphWindow = w;
        graphEngine = graphWindow.graphEngine;
        // Only a console notice: construction carries on, and later engine calls depend on the
        // window having had an engine.
        if ( graphEngine == null) {
            System.out.println("Already null GraphEngine");
        }
        graph = g;
        maxX = x;
        maxY = y;

        URL u = g.getUID();
        System.out.println("Graph UID = "+u);

        popmenu.add(plabel);
        popmenu.add(pnodedel);
        popmenu.add(pnodeopen);
        popmenu.add(pcreategraph);
        popmenu.add(pcreatehtml);
        popmenu.add(pcreatetext);
        // A popup menu must be added to a component before it can be shown on it.
        add(popmenu);

        plabel.addActionListener(this);
        pnodedel.addActionListener(this);
        pnodeopen.addActionListener(this);
        pcreategraph.addActionListener(this);
        pcreatehtml.addActionListener(this);
        pcreatetext.addActionListener(this);

        // Builds the four paste and move menus that processMouseEvent shows, so they exist before
        // any mouse event arrives.
        createPopupMenu();
    }

    /**
     * Runs when an item of one of the popup menus is chosen: the engine's current mode picks the
     * branch, a matching item pastes or moves the transferred node, and the mode always goes back
     * to NORMALMODE afterwards, even when no item matched or the window is read-only.
     */
    public void actionPerformed(ActionEvent e) {
        Object esource = e.getSource();
        // Read once so that all branches test the same permission; paste and move items act only
        // when writing is allowed, while Cancel always acts.
        boolean isWrite = graphWindow.isWrite();

        // Menu item events only; these can only arrive here because the panel registered itself on
        // each item.
        if (e.getSource() instanceof MenuItem) {
            switch (graphEngine.getWorkingMode()) {
                case GraphEngine.PASTEGRAPHMODE:
                    // Each paste item maps to one clone depth: the plain node by reference, or one
                    // layer or the full recursion, each by reference or by value. The false
                    // argument marks a paste rather than a move.
                    if (esource == pasteGraphPopupReference && isWrite) {
                        pasteNodeByReference(false);
                    } else if (esource == pasteGraphPopup11LevelReference && isWrite) {
                        pasteNodeByValue(GraphEngine.CLONE_ONELAYER_REFERENCE, false);
                    } else if (esource == pasteGraphPopup11LevelValue && isWrite) {
                        pasteNodeByValue(GraphEngine.CLONE_ONELAYER, false);
                    } else if (esource == pasteGraphPopupNNLevelReference && isWrite) {
                        pasteNodeByValue(GraphEngine.CLONE_RECURSION_REFERENCE, false);
                    } else if (esource == pasteGraphPopupNNLevelValue && isWrite) {
                        pasteNodeByValue(GraphEngine.CLONE_RECURSION, false);
                    } else if (esource == pasteGraphPopupCancel) {
                        showMessage("Cancel.");
                    }
                    // back to normal mode
                    graphEngine.setWorkingMode(GraphEngine.NORMALMODE);
                    break;

                // Content nodes offer only reference or a one-layer copy by value.
                case GraphEngine.PASTECONTENTMODE:
                    if (esource == pasteContentPopupReference && isWrite) {
                        showMessage("pasteContentPopupReference");
                        pasteNodeByReference(false);
                    } else if (esource == pasteContentPopupValue && isWrite) {
                        pasteNodeByValue(GraphEngine.CLONE_ONELAYER, false);
                    } else if (esource == pasteContentPopupCancel) {
                        showMessage("Cancel.");
                    }
                    graphEngine.setWorkingMode(GraphEngine.NORMALMODE);
                    break;

                // In the graph move menu only the reference item acts; true tells the engine that
                // this is a move.
                case GraphEngine.MOVEGRAPHMODE:
                    if (esource == moveGraphPopupReference && isWrite) {
                        pasteNodeByReference(true);
                    } else if (esource == moveGraphPopupCancel) {
                        showMessage("Cancel.");
                    }
                    graphEngine.setWorkingMode(GraphEngine.NORMALMODE);
                    break;

                // A content move by value uses the same one-layer clone as a content paste, with
                // true passed to mark the move.
                case GraphEngine.MOVECONTENTMODE:
                    if (esource == moveContentPopupReference && isWrite) {
                        pasteNodeByReference(true);
                    } else if (esource == moveContentPopupValue && isWrite) {
                        pasteNodeByValue(GraphEngine.CLONE_ONELAYER, true);
                    } else if (esource == moveContentPopupCancel) {
                        showMessage("Cancel.");
                    }
                    graphEngine.setWorkingMode(GraphEngine.NORMALMODE);
                    break;

                // In NORMALMODE or any other mode, menu events change nothing and the mode is left
                // as it is.
                default:
                    break;
            }
        }
    }

    /************************ GRAPH CODE STARTS HERE ***************************/

    public void init() {
    }

    /*
     * Registers the listeners and starts the repaint thread.
     */
    public void start() {
        // setup this class to handle all mouse and key events
        addMouseListener (this);
        addMouseMotionListener (this);
        addKeyListener (this);

        // create the thread and start it
        processGraph = new Thread (this);
        // The thread runs run(), whose loop keeps repainting until stop() interrupts it.
        processGraph.start ();
    }

    /*
     * Stops the repaint thread.
     */
    public void stop() {
        // stop the thread
        if (processGraph != null) {
            // An interrupt while the thread sleeps ends its loop; an interrupt that arrives during
            // repaint() stays pending, and the next sleep throws at once.
            processGraph.interrupt ();
            // Clearing the handle makes a second stop() do nothing and lets start() create a fresh
            // thread.
            processGraph = null;
        }
    }

    /*
     * Repaints the panel periodically.
     */
    public void run() {
        // Repaints about ten times per second whether or not anything changed, so drags and
        // rubber-band lines follow the mouse without other repaint calls.
        while (true) {
            repaint ();

            // sleep for 100 milliseconds
            try {
                // Sleep is the only place the loop reacts to interruption.
                Thread.sleep (100);
            } catch (InterruptedException e) {
                System.out.println ("Interrupted in GraphPanel thread");
                // Returning ends the thread; nothing else leaves the loop.
                return;
            };

        }
    }

    /**
     * Set on the off-screen graphics in every update(); label sizes in paintNodes, NodeAdd and
     * nodeLabelFinish are all measured with this font.
     */
    Font nodeFont = new Font ("Helvetica", Font.BOLD, 14);

    /**
     * Upper bounds for offSet, in graph coordinates, enforced only by the bump methods.
     */
    int maxX;
    int maxY;

    Color linkColor = Color.blue;
    Color nodeColor = new Color (206, 246, 216); // very pale green
    Color labelColor = Color.black;
    /**
     * Static and public, so one change recolours labels in every panel.
     */
    public static Color ContentedLabelColor = Color.blue;
    public static Color ForwardedLabelColor = Color.pink;
    Color selectColor = Color.pink;
    Color linkSelectColor = Color.red;

    /*
     * update() method does double-buffering.
     */
    public void update (Graphics g) {

        // The image is reused across frames and rebuilt only when the panel has resized, for
        // example from 400x300 to 500x300.
        Dimension d = size ();
        // double buffer the graph, first create the offscreen image
        if (offScreen == null || d.width != offScreensize.width || d.height != offScreensize.height ) {
            // offScreen is null before the first frame, so the first update always lands here and
            // also creates offGraphics, which NodeAdd and nodeLabelFinish need for font metrics.
            offScreen = createImage (d.width, d.height);
            offScreensize = d;
            offGraphics = offScreen.getGraphics ();
        }

        // clear the background on the offscreen graphics first
        offGraphics.setColor (getBackground ());
        offGraphics.fillRect (0, 0, d.width, d.height);

        // set the font used for all drawing
        offGraphics.setFont (nodeFont);

        // The graph walks links and nodes through getFirst/getNext calls, so the walk holds the
        // graph's lock to keep other code that locks the graph from changing it mid-walk.
        synchronized (graph) {
            if (aLinkMoveInProgress || aLinkBeingAdded) {
                // Drawn first so that links and then nodes are painted over the rubber-band line.
                paintLinkDrag (offGraphics);
            }
            paintLinks (offGraphics);
            // Nodes come after links so each node box covers the ends of its links at the node
            // centres.
            paintNodes (offGraphics);
        }
        // Copying the finished image in one call keeps the partly drawn frame off the screen.
        g.drawImage (offScreen, 0, 0, null);
    }

    /**
     * Draws the rubber-band line of a link being moved or added, from a fixed node centre (graph
     * coordinates minus offSet) to the mouse in screen coordinates.
     */
    public void paintLinkDrag (Graphics g) {
        Node n;
        if (aLinkMoveInProgress) {
            // Moving a link: the end nearest the press, chosen in mousePressed, stays fixed and
            // the line follows the last drag point.
            n = linkDragFromNode;
            if (n != null) {
                // the one end of the link is fixed

                Point pf = subtractPoints (n.getCenter (), offSet);
                Point pt = dragSSPoint;

                //to draw line
                g.setColor (linkSelectColor);
                g.drawLine (pf.x, pf.y, pt.x, pt.y);
            }
        } else {
            // Adding a link: the line starts at the selected node and follows the last position
            // reported by mouseMoved, since no button is held between the two clicks.
            n = graph.getSelectedNode ();
            if (n != null) {
                // the one end of the link is fixed

                Point pf = subtractPoints (n.getCenter (), offSet);
                Point pt = movingSSPoint;

                //to draw line
                g.setColor (linkSelectColor);
                g.drawLine (pf.x, pf.y, pt.x, pt.y);
            }
        }
    }

    /**
     * Draws each link between its end nodes' centres, skipping hidden links and choosing the
     * colour by selection and by whether an end node is forwarded.
     */
    public void paintLinks (Graphics g) {
        boolean hasCutNode = false;

        //initialize l as first link
        Link l = graph.getFirstLink ();
        Link selectedL = graph.getSelectedLink ();
        while (l != null) {
            // A valid link is drawn unless a link move is under way and this is the selected link;
            // that link is then shown only as the rubber band from paintLinkDrag.
            if (((l.getValid ()) & !aLinkMoveInProgress)
                    || ((l.getValid ()) & (l != graph.getSelectedLink ()))) {
                //ignore invalid Links

                Node from = l.getFrom ();
                Node to = l.getTo ();

                // An end node that is neither valid nor forwarded hides the link; the cursor is
                // advanced before continue, or the loop would never end.
                if ((!from.getValid () && !from.getForwarded ())
                    || (!to.getValid () && !to.getForwarded ())) {
                    l = graph.getNextLink ();
                    continue;
                }

                // Recomputed for every link, so a forwarded end on one link does not affect the
                // next.
                if (from.getForwarded () || to.getForwarded ()) {
                    hasCutNode = true;
                } else {
                    hasCutNode = false;
                }

                // Links touching a forwarded node follow the same show or hide option as forwarded
                // nodes in paintNodes.
                if (!graphWindow.getDisplayMoveNode () && hasCutNode) {
                    l = graph.getNextLink ();
                    continue;
                }

                // Centres are in graph coordinates; subtracting offSet gives panel pixels, e.g. a
                // centre at (250, 120) with offSet (100, 20) is drawn at (150, 100).
                Point pf = subtractPoints (from.getCenter (), offSet);
                Point pt = subtractPoints (to.getCenter (), offSet);

                if (l == selectedL) {
                    g.setColor (linkSelectColor);
                } else {
                    g.setColor (linkColor);
                }

                // Checked after the selection colour, so a forwarded end wins even over a selected
                // link.
                if (hasCutNode) {
                    g.setColor (ForwardedLabelColor);
                }

                g.drawLine (pf.x, pf.y, pt.x, pt.y);
            }
            //advance to next link
            l = graph.getNextLink ();
        }
    }

    /**
     * Draws each node as a filled 3D box with its label, skipping forwarded nodes when the window
     * hides them, and remeasures every label each frame.
     */
    public void paintNodes (Graphics g) {
        Node n;
        //initialize n as first node
        n = graph.getFirstNode ();

        while (n != null) {
            // As in paintLinks, the cursor must be advanced before continue.
            if (n.getForwarded () && !graphWindow.getDisplayMoveNode ()) {
                n = graph.getNextNode ();
                continue;
            }

            String label = n.getLabel ();

            // Uses the font set by update(), so the measured size matches the drawn text.
            FontMetrics fm = g.getFontMetrics ();
            int w = fm.stringWidth (label);
            int h = fm.getAscent ();
            // Passes the label's measured width and ascent to the node on every frame; the box
            // size and label offset read below come back from the node afterwards.
            n.setLabel (label, w, h);


            // Position is the top-left corner in graph coordinates, shifted by offSet into panel
            // pixels.
            Point p = n.getPosition ();
            int x = p.x - offSet.x;
            int y = p.y - offSet.y;
            // The width and height come back packed into a Point, x as width and y as height.
            p = n.getWh ();
            w = p.x;
            h = p.y;
            // Offset by offSet in the same way as the position before use as the text baseline.
            p = n.getLabelOffset ();
            int xlabeloff = p.x - offSet.x;
            int ylabeloff = p.y - offSet.y;

            //This is to draw the node.
            g.setColor (nodeColor);
            //The node is drawn raised unless it is selected.
            g.draw3DRect (x, y, w, h, !n.getSelected ());
            g.fill3DRect (x, y, w, h, !n.getSelected ());
            // Blue labels mark nodes that have content and black those without; a forwarded node's
            // pink label is set after these and overrides both.
            if (n.getContent () == null) {
                g.setColor (labelColor);
            } else {
                g.setColor (ContentedLabelColor);
            }

            if (n.getForwarded ()) {
                g.setColor (ForwardedLabelColor);
            }

            // Drawn after the box so the text sits on top of the filled rectangle.
            g.drawString (label, xlabeloff, ylabeloff);

            //advance to next node
            n = graph.getNextNode ();
        }
    }
    /************************ GRAPH CODE *FINISHES* HERE ***************************/

    /******************** USER INTERFACE CODE STARTS HERE **********************/

    //variables used by mouse interactions
    Point selectedSSPoint = new Point (0, 0); // screen coord's of last
    //  mouse pressed
    Point selectedGSPoint = new Point (0, 0); // graph coord's of last
    //  mouse pressed
    Point movingGSPoint = new Point (0, 0); // graph coord's of mouse when
    //mouse moved
    Point movingSSPoint = new Point (0, 0); // screen coord's of mouse when
    //mouse moved

    Point dragGSPoint = new Point (0, 0); // graph coord's of mouse when
    //mouse is being dragged
    Point dragSSPoint = new Point (0, 0);

    /**
     * Graph coordinates of the panel's top-left pixel: graph point = screen point + offSet, and
     * screen point = graph point − offSet.
     */
    Point offSet = new Point (0, 0); // offSet of visible set
    /*
     * moveOffset represents the initial offset of the corner of the
     * dragged node measured from the mouse position.  This is recorded
     * so that when the node is moved, we keep the mouse pointer the same
     * distance from the corner of the node.
     */
    Point moveOffset = new Point (0, 0);

    /**
     * Set only when a press selects a link; it is the fixed end of the rubber band and is passed
     * to graph.moveLink on a slow release.
     */
    Node linkDragFromNode;

    // time between mouse presses for double click
    int mouseSingleClickTime = 250;
    /**
     * mouseReleased compares the time since the previous press with this value and the time since
     * the current press with mouseSingleClickTime; both are in milliseconds.
     */
    int mouseDoubleClickTime = 400;

    // state for adding and moving links
    boolean aLinkMoveInProgress = false;
    /**
     * Set true by the first LinkAdd call and cleared when the link is made or abandoned; while
     * true, update() draws the rubber band and a single click on a node completes the link.
     */
    boolean aLinkBeingAdded = false;
    /**
     * Source and target of a link under construction; LinkAdd takes its branch by whether the
     * target is already set.
     */
    Node addLinkFrom;
    Node addLinkTo;

    // margin around link where the mouse can be pressed to select link
    //may need fine tuning
    int linkMargin = 10;

    /**
     * Written only by updateTime on each press: lastTime becomes the time of the current press and
     * lastLastTime keeps the time of the press before it.
     */
    long diffTime;
    long lastTime;
    long lastLastTime;

    /**
     * Type code given to DialogBox and checked in receiveData to route the returned text to the
     * label update.
     */
    protected static final int NODE_LABEL = 1;


    /* Popup menu from here: */
    PopupMenu pasteGraphPopup;
    PopupMenu pasteContentPopup;
    PopupMenu moveGraphPopup;
    PopupMenu moveContentPopup;

    /**
     * Created in createPopupMenu; actionPerformed tells the items apart by comparing the event
     * source with these fields.
     */
    MenuItem pasteGraphPopupReference;
    MenuItem pasteGraphPopup11LevelReference;
    MenuItem pasteGraphPopup11LevelValue;
    MenuItem pasteGraphPopupNNLevelReference;
    MenuItem pasteGraphPopupNNLevelValue;
    MenuItem pasteGraphPopupCancel;
    MenuItem pasteContentPopupReference;
    MenuItem pasteContentPopupValue;
    MenuItem pasteContentPopupCancel;
    MenuItem moveGraphPopupReference;
    MenuItem moveGraphPopup11LevelReference;
    MenuItem moveGraphPopup11LevelValue;
    MenuItem moveGraphPopupNNLevelReference;
    MenuItem moveGraphPopupNNLevelValue;
    MenuItem moveGraphPopupCancel;
    MenuItem moveContentPopupReference;
    MenuItem moveContentPopupValue;
    MenuItem moveContentPopupCancel;

    public void mouseClicked (MouseEvent e) {
    }

    public void mouseEntered (MouseEvent e) {
    }

    public void mouseExited (MouseEvent e) {
    }

    /**
     * Works out what was pressed, in graph coordinates: a node first, a link otherwise, and
     * records the press time for click classification on release.
     */
    public void mousePressed (MouseEvent e) {
        notfrommenu = true;
        // record the location, in screen coord's (i.e., no offset!!!)
        int x = e.getX ();
        int y = e.getY ();
        // Stored in both coordinate systems: the graph point is where NodeAdd and the paste
        // methods place nodes.
        selectedSSPoint = new Point (x, y);
        selectedGSPoint = addPoints (selectedSSPoint, offSet);

        // Nodes take priority over links, so a press where a node box overlaps a link picks the
        // node.
        Node n = graph.nodeSelect (selectedGSPoint);
        if (n != null) {
            // Keeps the pointer's offset from the node corner: a node at (100, 50) pressed at
            // (110, 60) gives (10, 10), so dragging to (200, 120) moves the corner to (190, 110).
            moveOffset = subtractPoints (selectedGSPoint, n.getPosition ());

            // Only one kind of item is kept selected at a time.
            graph.linkUnSelect ();
        } else {
            //we didn't select a node. so try to select a link

            Link l = graph.linkSelect (selectedGSPoint, linkMargin);
            if (l != null) {
                // We found a link.  We assume that the selected point
                // is one end of the link.  When we release the mouse,
                // we determine the final position of the link by looking
                // at where the mouse was released.

                //find the first node of the link
                linkDragFromNode = l.getClosestNode (selectedGSPoint);

                graph.nodeUnSelect ();
            }
        }
        // Called for every press, including presses on empty space, so click timing never skips a
        // press.
        updateTime ();
    }

    /**
     * Classifies the release by timing: within 400 ms of the previous press it is a double click,
     * otherwise within 250 ms of this press it is a single click, otherwise a slow click.
     */
    public void mouseReleased (MouseEvent e) {
        if (notfrommenu) {
            // For example, presses at 1000 and 1200 with the second released at 1280 give 1280 −
            // 1000 = 280 < 400, a double click.
            if ((System.currentTimeMillis () - lastLastTime)
                    < mouseDoubleClickTime) {
                mouseDoubleClick (e);
            } else {
                // A press at 1000 released at 1100 (with no press in the 400 ms before) gives 100
                // < 250, a single click; released at 1400 it gives 400, a slow click.
                if ((System.currentTimeMillis () - lastTime)
                        < mouseSingleClickTime) {
                    mouseSingleClick (e);
                } else {
                    mouseSlowClick (e);
                }
            }

        } else {
            // Skips click handling for this one release and re-arms the flag for the next.
            notfrommenu = true;
        }

    }

    /**
     * Moves the selected node with the pointer, or starts a link move when a link is selected;
     * read-only windows and special engine modes ignore dragging.
     */
    public void mouseDragged (MouseEvent e) {
        if (!graphWindow.isWrite ()) {
            return;
        }

        // Special modes are the paste and move modes, where edits wait for the popup choice.
        if (graphEngine.isSpecialWorking ()) {
            graphWindow.showMessage ("In special mode.");
            return;
        }

        // The area that is visible is graph coordinate (0,0) to
        // (maxX, maxY).  This area is displayed with an offset
        // being the location of the most left and top pixel in the
        // visible set.  When the mouse is pressed or moved, the
        // MouseEvent gives us a location which must have the offSet
        // added in to give the location in the graph coordinate
        // system if that area had not been scolled (i.e.,
        // the top left point displayed would be (0,0)).

        // record the location, in screen coord's (i.e., no offset!!!)
        int x = e.getX ();
        int y = e.getY ();
        // Recorded before the selection checks so paintLinkDrag always has the latest pointer
        // position.
        dragSSPoint = new Point (x, y);
        dragGSPoint = addPoints (dragSSPoint, offSet);

        // Node dragging takes priority; the node moves on every drag event and stays where it
        // ends.
        Node n = graph.getSelectedNode ();
        if (n != null) {
            // Subtracting the offset recorded at the press keeps the pointer at the same spot
            // inside the node.
            Point p = subtractPoints (dragGSPoint, moveOffset);
            n.setPosition (p);

            return;
        }

        Link l = graph.getSelectedLink ();
        if (l != null) {
            //link select
            if (!aLinkMoveInProgress) {
                // Only starts the move; the link itself changes in mouseSlowClick on release.
                aLinkMoveInProgress = true;
            }
            return;
        }
    }

    /**
     * Tracks the pointer with no button held, which is where the rubber band ends while a link is
     * being added.
     */
    public void mouseMoved (MouseEvent e) {
        if (!(graphWindow.isWrite ())) {
            return;
        }

        if (graphEngine.isSpecialWorking ()) {
            return;
        }

        int x = e.getX ();
        int y = e.getY ();
        movingSSPoint = new Point (x, y);
        movingGSPoint = addPoints (movingSSPoint, offSet);

        // Moving with no button held means no link drag can be under way.
        aLinkMoveInProgress = false;
    }

    // Perform single mouse click actions
    void mouseSingleClick (MouseEvent evt) {
        // A single click on a node finishes a pending link when one is being added, and clears any
        // link selection.
        Node n = graph.getSelectedNode ();
        if (n != null) {
            // The clicked node becomes the target and LinkAdd's second branch creates the link.
            if (aLinkBeingAdded) {
                addLinkTo = n;
                LinkAdd ();
            }

            graph.linkUnSelect ();
            aLinkMoveInProgress = false;
            return;
        }

        // Clicking a link leaves only the link selected.
        Link l = graph.getSelectedLink ();
        if (l != null) {
            graph.nodeUnSelect ();
            return;
        }

        // Reached when nothing is selected; any link-move state from a drag is dropped.
        aLinkMoveInProgress = false;
    }

    // Perform double mouse click actions
    void mouseDoubleClick (MouseEvent evt) {
        // Double-clicking a node opens it; double-clicking empty space adds a node at the pressed
        // point; a double click on a link does nothing.
        if (graph.aNodeIsSelected) {
            NodeOpen ();
            return;
        }
        if (!(graph.aNodeIsSelected) && !(graph.aLinkIsSelected)) {
            NodeAdd ();
            return;
        }
    }

    // Perform a `slow' mouse down-up
    void mouseSlowClick (MouseEvent evt) {
        // Converts the release point, not the press point, since a link end is dropped where the
        // button comes up.
        Point localSSPoint = new Point (evt.getX (), evt.getY ());
        Point localGSPoint = addPoints (localSSPoint, offSet);
        //link is being dragged
        if (aLinkMoveInProgress) {
            // Re-attaches the link only if the release lands on a node; the end given by
            // linkDragFromNode and the node under the pointer are passed to graph.moveLink.
            Link l = graph.getSelectedLink ();
            Node n = graph.nodeSelect (localGSPoint);
            if (l != null && n != null) {
                graph.moveLink (l, linkDragFromNode, n);
            }
        }
        // Every slow click clears both selections, including after a node drag; the dragged node
        // keeps its new position.
        graph.nodeUnSelect ();
        graph.linkUnSelect ();
        aLinkMoveInProgress = false;
    }

    // store current time for double click
    void updateTime () {
        // Elapsed time since the last press; adding it back to lastTime below sets lastTime to the
        // current time.
        diffTime = System.currentTimeMillis () - lastTime;
        // The previous press time moves down one slot before lastTime is overwritten, which is
        // what makes double-click detection possible.
        lastLastTime = lastTime;
        lastTime += diffTime;
    }

    /**
     * Returns the clipboard held in a static field of GraphApplet, shared by every panel.
     */
    public MyClipBoard getMyClipboard () {
        return GraphApplet.clipboard;
    }

    /**
     * Hands the selected node to the engine for a later paste; graph content (type 0) selects the
     * graph paste mode and any other or missing type the content paste mode. Returns false with no
     * node selected.
     */
    public boolean copyNode (int mode) {
        Node node = graph.getSelectedNode ();

        if (node == null) {
            return false;
        }

        MIME_Type mt = node.getContentType ();
        if (mt == null) {
            graphEngine.setContents (node, graphWindow, GraphEngine.PASTECONTENTMODE);
            return true;
        }

        // type 0 is graph content
        if (mt.getType () == 0) {
            graphEngine.setContents (node, graphWindow, GraphEngine.PASTEGRAPHMODE);
        } else {
            graphEngine.setContents (node, graphWindow, GraphEngine.PASTECONTENTMODE);
        }
        return true;
    }

    /**
     * Same choice as copyNode, but puts the engine in the move modes so the later menu choice
     * passes true to the clone calls.
     */
    public boolean moveNode (int mode) {
        Node node = graph.getSelectedNode ();

        if (node == null) {
            return false;
        }

        MIME_Type mt = node.getContentType ();
        if (mt == null) {
            graphEngine.setContents (node, graphWindow, GraphEngine.MOVECONTENTMODE);
            return true;
        }

        // type 0 is graph content
        if (mt.getType () == 0) {
            graphEngine.setContents (node, graphWindow, GraphEngine.MOVEGRAPHMODE);
        } else {
            graphEngine.setContents (node, graphWindow, GraphEngine.MOVECONTENTMODE);
        }
        return true;
    }

    /**
     * Clones the transferred node into this graph at the depth given by mode and places it at the
     * last pressed graph point; returns false when the transferred data is not a Node.
     */
    public boolean pasteNodeByValue (int mode, boolean pasteORmove) {
        Node newnode = null;
        // Null data prints a notice and then fails the instanceof test below, so the method
        // returns false.
        Object data = graphEngine.getContents (this);
        if (data == null) {
            System.out.println ("Empty Transfered Data!!!");
        }

        if (!(data instanceof Node)) {
            return false;
        }

        Node pastenode = (Node) data;
        System.out.println ("Node get!");

        if (pastenode == null) {
            System.out.println ("Node Get Error!");
            return false;
        }

        // The engine creates the node in this graph; the panel only positions it.
        newnode = graphEngine.cloneNodeByContent (graph, pastenode, mode, pasteORmove);
        newnode.setPosition (selectedGSPoint);
        return true;
    }

    /**
     * Like pasteNodeByValue but clones by reference, with no depth choice.
     */
    public boolean pasteNodeByReference (boolean pasteORmove) {
        Node newnode = null;
        Object data = graphEngine.getContents (this);
        if (data == null) {
            System.out.println ("Empty Transfered Data!!!");
        }

        if (!(data instanceof Node)) {
            return false;
        }

        Node pastenode = (Node) data;

        if (pastenode == null) {
            System.out.println ("Node Get Error!");
            return false;
        }
        System.out.println ("Node get!");

        newnode = graphEngine.cloneNodeByReference (graph, pastenode, pasteORmove);
        newnode.setPosition (selectedGSPoint);
        return true;
    }

    /*
     * The Callback Functions associated with Popup menus
     */

    /**
     * Callback called when File/Save selected
     */
    public void systemSave () {
    }

    /**
     * Callback called when Graph/AutoLayout selected
     */
    public void GraphAutoLayout () {
        System.out.println ("GraphAutoLayout in GraphPanel");
    }

    /**
     * Callback called when Node/New selected
     */
    public void NodeAdd () {
        // Blocked in read-only windows and in paste or move modes, each with a status message.
        if (!graphWindow.isWrite ()) {
            graphWindow.showMessage ("In Read Mode");
            return;
        }

        if (graphEngine.isSpecialWorking ()) {
            graphWindow.showMessage ("In special mode.");
            return;
        }
        // Placed at the last pressed graph point, which for a double click is the spot clicked.
        Node n = graph.addNode ();
        n.setPosition (selectedGSPoint);
        // Uses the off-screen graphics, so at least one update() must have run; the label "Null"
        // is measured to give the new node its size.
        FontMetrics fm = offGraphics.getFontMetrics ();
        String label = "Null";
        int x = fm.stringWidth (label);
        int y = fm.getAscent ();
        n.setLabel (label, x, y);

        URL u = n.getUID ();
        System.out.println ("Node UID = "+u);
    }

    /**
     * Callback called when Node/Delete selected
     */
    public boolean NodeDelete () {
        // Deletes only a selected node; returns whether it did, which keyTyped uses to fall
        // through to LinkDelete.
        System.out.println ("NodeDelete in GraphPanel");
        if (graph.aNodeIsSelected) {
            System.out.println ("NodeDelete in GraphPanel: node is selected");
            Node n = graph.getSelectedNode ();
            graph.deleteNode (n);
            // Hands the removed node to the window after it leaves the graph.
            graphWindow.addDeleteNode (n);
            return true;
        }
        return false;
    }

    /**
     * Callback called when Node/Open selected
     */
    public void NodeOpen () {
        // With no content URL a new document is created for the node; graph content (type 0) is
        // opened as a graph and other content through the window's content opener.
        Node n = graph.getSelectedNode ();
        if (graph.aNodeIsSelected) {
            URL u = graphEngine.getContentURL (n);
            if (u == null) {
                graphWindow.SystemNew (n);
            } else {
                MIME_Type t = n.getContentType ();
                // type 0 is graph content
                if (t.getType () == 0) {
                    graphWindow.SystemOpen (u);
                } else {
                    graphWindow.OpenContent ();
                }
            }
        }
    }

    /**
     * callback to display content in panel / open content window
     */
    public void ShowContent () {
        // Like NodeOpen except that any existing URL is opened with SystemOpen, whatever the
        // content type.
        System.out.println ("NodeOpen in GraphPanel");
        Node n = graph.getSelectedNode ();
        if (graph.aNodeIsSelected) {
            URL u = graphEngine.getContentURL (n);
            System.out.println ("  url = "+u);
            if (u == null) {
                graphWindow.SystemNew (n);
            } else {
                graphWindow.SystemOpen (u);
            }

        }
    }

    /**
     * Callback called when Node/Hyperlinks selected
     */
    public void NodeHyperlinks () {
        System.out.println ("NodeHyperlinks in GraphPanel");
    }


    /**
     * Callback called when Node/Label selected
     */
    public void NodeLabel () {
        // Opens a label editing dialog near the node's bottom-right corner; the coordinates add
        // the node position, window and panel locations and node size, e.g. node (100, 50) size
        // (60, 20), window (200, 100), panel (0, 30) gives (360, 200).
        Node node = graph.getSelectedNode ();
        if (node != null) {
            String lbl = node.getLabel ();
            int x = node.getPosition ().x + graphWindow.getLocation ().x + this.getLocation ().x
                    + node.getWh ().x;
            int y = node.getPosition ().y + graphWindow.getLocation ().y + this.getLocation ().y
                    + node.getWh ().y;

            // The dialog gets this panel, NODE_LABEL and the node, so the edited text can come
            // back through receiveData or the two-argument nodeLabelFinish.
            new DialogBox ("Edit Node Label", 30, lbl, this, NODE_LABEL, node, x, y);

        }
    }

    /**
     * Callback called when label is edited.
     */
    public void nodeLabelFinish (String text) {
        // Applies the text to whichever node is selected when the dialog returns, remeasuring it
        // with the off-screen font.
        Node node = graph.getSelectedNode ();
        if (node != null) {
            FontMetrics fm = offGraphics.getFontMetrics ();
            int x = fm.stringWidth (text);
            int y = fm.getAscent ();
            node.setLabel (text, x, y);

        }
    }

    /**
     * Callback called when label is edited.
     */
    public void nodeLabelFinish (Node node, String text) {
        // Targets the given node regardless of the current selection.
        if (node != null) {
            FontMetrics fm = offGraphics.getFontMetrics ();
            int x = fm.stringWidth (text);
            int y = fm.getAscent ();
            node.setLabel (text, x, y);
        }
    }

    /**
     * Callback called when Node/Color selected
     */
    public void NodeColor () {
        System.out.println ("NodeColor in GraphPanel");
    }

    /**
     * Callback called when Link/Add selected
     */
    public void LinkAdd () {
        // Two-step link creation: the first call (no target yet) records the selected node as
        // source; the second call, after mouseSingleClick sets the target, creates the link.
        if (addLinkTo == null) {
            //	  select the first Node
            addLinkFrom = graph.getSelectedNode ();
            // From here a single click on a node completes the link and update() draws the rubber
            // band.
            aLinkBeingAdded = true;
        } else {
            //	  select the second Node and get a new Link
            if (addLinkFrom == null) {
                //user error
                //this occurs if user select a Link first
                System.out.println ("User Error in LinkAdd:  node not selected");
                // The first step found no selected node, so the whole add is abandoned and both
                // steps must be repeated.
                addLinkTo = null;
                aLinkBeingAdded = false;
                return;
            }
            // Both ends are cleared after linking so the next LinkAdd starts a new link.
            graph.addLink (addLinkFrom, addLinkTo);
            addLinkFrom = null;
            addLinkTo = null;
            aLinkBeingAdded = false;
        }
    }

    /**
     * Callback called when Link/Delete selected
     */
    public boolean LinkDelete () {

        // Deletes the selected link, returning whether one was deleted.
        if (graph.aLinkIsSelected) {
            Link l = graph.getSelectedLink ();
            graph.deleteLink (l);
            return true;
        }
        return false;
    }

    public void keyPressed (KeyEvent e) {
    }

    public void keyReleased (KeyEvent e) {
    }

    public void keyTyped (KeyEvent e) {
        // key typed events carry the character, not the key code
        if (e.getKeyChar () == '\u007F' || e.getKeyChar () == '\b') {
            // The DEL and backspace characters delete the selected node first, and the selected
            // link only when no node was deleted.
            if (NodeDelete ()) {
                return;
            }
            if (LinkDelete ()) {
                return;
            }
        }
    }

    //set offScreenSize variables
    public void setOffScreenX (int x) {
        // Sets the offset directly with none of the clamping in bumpOffScreenX.
        offSet.x = x;
    }

    /**
     * Scrolls by delta and clamps to 0..maxX: offSet.x 30 with delta −50 gives 0, and 790 with
     * delta +20 and maxX 800 gives 800. Returns the clamped value.
     */
    public int bumpOffScreenX (int delta) {
        offSet.x += delta;
        //make sure offSet.x is never less than 0
        offSet.x = Math.max (offSet.x, 0);

        //make sure offSet.x never causes visable screen go off graph area
        offSet.x = Math.min (offSet.x, maxX);
        return offSet.x;
    }

    public void setOffScreenY (int y) {
        offSet.y = y;
    }

    /**
     * Same clamping as bumpOffScreenX, using 0..maxY.
     */
    public int bumpOffScreenY (int delta) {
        offSet.y += delta;
        //make sure offSet.y is never less than 0
        offSet.y = Math.max (offSet.y, 0);
        //make sure offSet.y never causes visable screen go off graph area
        offSet.y = Math.min (offSet.y, maxY);
        return offSet.y;
    }

    /** add two points */
    public Point addPoints (Point first, Point second) {
        // Returns a new Point, so neither argument changes; callers pass offSet and node positions
        // directly.
        Point sum = new Point (0, 0);
        sum.x = first.x + second.x;
        sum.y = first.y + second.y;
        return sum;
    }

    /** subtract second point from first */
    public Point subtractPoints (Point first, Point second) {
        // Like addPoints, leaves both arguments unchanged.
        Point difference = new Point (0, 0);
        difference.x = first.x - second.x;
        difference.y = first.y - second.y;
        return difference;
    }

    /**
     * call-back for DialogBox.java.
     */
    public void receiveData (String text, int type) {
        // Any other type code is ignored.
        if (type == NODE_LABEL) {
            nodeLabelFinish (text);
        }
    }

    /**
     * createPopupMenu
     */
    public void createPopupMenu () {
        // Builds the four menus shown by processMouseEvent, one per engine paste or move mode, and
        // registers this panel for their items.
        this.pasteGraphPopup = new PopupMenu ();
        pasteGraphPopupReference = new MenuItem ("Paste Node only");
        pasteGraphPopup11LevelReference = new MenuItem ("Paste Node with One Level Graph");
        pasteGraphPopup11LevelValue = new MenuItem ("Paste Node with One Level Graph and Content");
        pasteGraphPopupNNLevelReference = new MenuItem ("Paste Node with N Level Graph");
        pasteGraphPopupNNLevelValue = new MenuItem ("Paste Graph by N Level Graph and Content");
        pasteGraphPopupCancel = new MenuItem ("Cancel");

        pasteGraphPopup.add (pasteGraphPopupReference);
        pasteGraphPopup.addSeparator ();
        pasteGraphPopup.add (pasteGraphPopup11LevelReference);
        pasteGraphPopup.add (pasteGraphPopup11LevelValue);
        pasteGraphPopup.add (pasteGraphPopupNNLevelReference);
        pasteGraphPopup.add (pasteGraphPopupNNLevelValue);
        pasteGraphPopup.addSeparator ();
        pasteGraphPopup.add (pasteGraphPopupCancel);

        this.pasteContentPopup = new PopupMenu ();
        pasteContentPopupReference = new MenuItem ("Paste by Reference");
        pasteContentPopupValue = new MenuItem ("Paste by Value");
        pasteContentPopupCancel = new MenuItem ("Cancel");
        pasteContentPopup.add (pasteContentPopupReference);
        pasteContentPopup.addSeparator ();
        pasteContentPopup.add (pasteContentPopupValue);
        pasteContentPopup.addSeparator ();
        pasteContentPopup.add (pasteContentPopupCancel);

        this.moveGraphPopup = new PopupMenu ();
        moveGraphPopupReference = new MenuItem ("Move Node only");
        moveGraphPopup11LevelReference = new MenuItem ("Move Node with One Level Graph");
        moveGraphPopup11LevelValue = new MenuItem ("Move Node with One Level Graph and Content");
        moveGraphPopupNNLevelReference = new MenuItem ("Move Node with N Level Graph");
        moveGraphPopupNNLevelValue = new MenuItem ("Move Node with N Level Graph and Content");
        moveGraphPopupCancel = new MenuItem ("Cancel");
        // Only the reference item and Cancel are placed in the graph move menu.
        moveGraphPopup.add (moveGraphPopupReference);
        moveGraphPopup.addSeparator ();
        moveGraphPopup.add (moveGraphPopupCancel);

        this.moveContentPopup = new PopupMenu ();
        moveContentPopupReference = new MenuItem ("Move by Reference");
        moveContentPopupValue = new MenuItem ("Move by Value");
        moveContentPopupCancel = new MenuItem ("Cancel");
        moveContentPopup.add (moveContentPopupReference);
        moveContentPopup.addSeparator ();
        moveContentPopup.add (moveContentPopupValue);
        moveContentPopup.addSeparator ();
        moveContentPopup.add (moveContentPopupCancel);

        // Each menu must belong to the panel before show() can display it here.
        add (this.pasteGraphPopup);
        add (this.pasteContentPopup);
        add (this.moveGraphPopup);
        add (this.moveContentPopup);

        // Without these registrations actionPerformed would never see a menu choice.
        pasteGraphPopupReference.addActionListener (this);
        pasteGraphPopup11LevelReference.addActionListener (this);
        pasteGraphPopup11LevelValue.addActionListener (this);
        pasteGraphPopupNNLevelReference.addActionListener (this);
        pasteGraphPopupNNLevelValue.addActionListener (this);
        pasteGraphPopupCancel.addActionListener (this);
        pasteContentPopupReference.addActionListener (this);
        pasteContentPopupValue.addActionListener (this);
        pasteContentPopupCancel.addActionListener (this);
        moveGraphPopupReference.addActionListener (this);
        moveGraphPopupCancel.addActionListener (this);
        moveContentPopupReference.addActionListener (this);
        moveContentPopupValue.addActionListener (this);
        moveContentPopupCancel.addActionListener (this);
    }

    /**
     * Overrides the AWT dispatch so that popup-trigger events show the menu for the current engine
     * mode and are not passed on; mousePressed and mouseReleased never receive them.
     */
    public void processMouseEvent (MouseEvent e) {
        if (e.isPopupTrigger ()) {
            switch (graphEngine.getWorkingMode ()) {
                case GraphEngine.PASTEGRAPHMODE:
                    System.out.println ("show pasteGraphPopup");
                    pasteGraphPopup.show (this, e.getX (), e.getY ());
                    break;
                case GraphEngine.PASTECONTENTMODE:
                    System.out.println ("show pasteContentPopup");
                    pasteContentPopup.show (this, e.getX (), e.getY ());
                    break;
                case GraphEngine.MOVEGRAPHMODE:
                    System.out.println ("show moveGraphPopup");
                    moveGraphPopup.show (this, e.getX (), e.getY ());
                    break;
                case GraphEngine.MOVECONTENTMODE:
                    System.out.println ("show moveContentPopup");
                    moveContentPopup.show (this, e.getX (), e.getY ());
                    break;
                // In normal mode the trigger event is dropped as well, so it does not reach the
                // click handlers either.
                default:
                    System.out.println ("Normal Mode. No popup menu triggered.");
                    break;
            }
        } else {
            // Non-trigger events go through the normal AWT path to the registered mouse listeners.
            super.processMouseEvent (e);
        }
    }

    /**
     * Routes status text to the window's message display.
     */
    private void showMessage (String msg) {
        graphWindow.showMessage (msg);
    }
}
/****************** USER INTERFACE CODE FINISHES HERE *******************/
