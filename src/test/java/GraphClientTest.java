/*
 * Runs GraphApplet inside AppletHost against the test server and drives its windows with synthetic
 * mouse, key, item and action events plus queued dialog answers. It then checks what the server
 * stored through a separate admin session. The tests run in name order, so later tests build on
 * the root window and the nodes that earlier ones left in it. Windows are reached through the
 * static GraphApplet.WindowList. The helpers poll until a window's panel has its offscreen
 * graphics before sending events to it. Nodes are made and picked by screen position.
 */
import graph.ContentObject;
import graph.Graph;
import graph.Link;
import graph.MIME_Type;
import graph.Node;

import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.*;

// GraphApplet in the applet host, its windows on a bound GraphStore, user input as events
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GraphClientTest {
    static DomainService admin;
    static GraphApplet applet;
    static GraphWindow root;
    /**
     * Applet class name first, then applet parameters written as NAME=value, taken from the
     * servlet defaults.
     */
    static String[] PARAMS = {"GraphApplet", "GRAPHDOMAIN=" + GraphDomainServlet.DEFAULT_RMI,
        "JAVASERVER=" + GraphDomainServlet.DEFAULT_JAVASERVER, "ROOTGRAPH=" + GraphDomainServlet.DEFAULT_ROOTGRAPH};

    @BeforeClass
    public static void login() throws Exception {
        TestServer.start();
        admin = TestServer.login("admin", "admin");
        admin.createPartition();
        // a wrong password asks again; no root graph yet: says why, then creates it
        TestServer.answer(new String[] {"User Login Window", "OK", "admin", "bad-password"},
                          new String[] {"User Login Window", "OK", "admin", "admin"},
                          new String[] {"Error Alarm", "OK"});
        // Output is captured so the test can check that the rejected password is never printed.
        // AppletHost.start throws checked exceptions, so they are wrapped for the lambda.
        String out = TestServer.printed(() -> { try { applet = (GraphApplet) AppletHost.start(PARAMS); } catch (Exception e) { throw new RuntimeException(e); } });
        assertFalse(out.contains("bad-password"));
        // The first window in WindowList is the root graph's; setup polls until its panel has
        // offGraphics.
        root = window(0);
        while (root.graphpanel.offGraphics == null) TestServer.sleep(50);
    }

    static GraphWindow window(int i) {
        return (GraphWindow) GraphApplet.WindowList.elementAt(i);
    }

    /**
     * Returns the newest window only once its panel and offGraphics exist, so callers can send
     * events right after a menu opens it.
     */
    static GraphWindow last() {
        GraphWindow gw = (GraphWindow) GraphApplet.WindowList.lastElement();
        while (gw.graphpanel == null || gw.graphpanel.offGraphics == null) TestServer.sleep(50);
        return gw;
    }

    static void menu(GraphWindow gw, MenuItem item) {
        // Acts like choosing the menu item: the item is the event source and its label is the
        // command.
        gw.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
    }

    static void mouse(GraphPanel p, int id, int x, int y) {
        // Sends a button-1 event with click count 1 at x, y straight to the panel.
        p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    static void click(GraphWindow gw, int x, int y) {
        // The pause puts time between this click and any earlier one, whereas doubleClick follows
        // it with a second press pair at once.
        TestServer.sleep(450);
        mouse(gw.graphpanel, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(gw.graphpanel, MouseEvent.MOUSE_RELEASED, x, y);
    }

    static Node doubleClick(GraphWindow gw, int x, int y) {
        click(gw, x, y);
        mouse(gw.graphpanel, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(gw.graphpanel, MouseEvent.MOUSE_RELEASED, x, y);
        // On empty space this is expected to add a node. If nothing is selected afterwards, the
        // last node in the graph's order is returned instead.
        return gw.aGraph.getSelectedNode() != null ? gw.aGraph.getSelectedNode() : newest(gw.aGraph);
    }

    /**
     * Walks the graph's own first/next cursor, so each call starts the walk over; an empty graph
     * gives null.
     */
    static Node newest(Graph g) {
        Node last = null;
        for (Node n = g.getFirstNode(); n != null; n = g.getNextNode()) last = n;
        return last;
    }

    /**
     * Uses the same cursor walk; an empty graph counts 0.
     */
    static int count(Graph g) {
        int i = 0;
        for (Node n = g.getFirstNode(); n != null; n = g.getNextNode()) i++;
        return i;
    }

    static Node select(GraphWindow gw, Node n) {
        click(gw, n.getCenter().x, n.getCenter().y);
        return gw.aGraph.getSelectedNode();
    }

    @Test
    public void c02RootGraphIsCreatedForEditing() throws Exception {
        // The root graph's UID is the JAVASERVER URL plus 16 zeros, and its window opens writable.
        assertEquals("Root", root.aGraph.getLabel());
        assertTrue(root.isWrite());
        assertEquals(GraphDomainServlet.DEFAULT_JAVASERVER + "0000000000000000", root.aGraph.getUID().toString());
    }

    @Test
    public void c04c05c06NodesAndLinksAreEditedAndSaved() throws Exception {
        GraphWindow gw = root;
        Node a = doubleClick(gw, 100, 100);
        Node b = doubleClick(gw, 300, 100);
        Node c = doubleClick(gw, 100, 300);
        assertEquals(3, count(gw.aGraph));
        assertSame(a, select(gw, a));

        // drag a node
        mouse(gw.graphpanel, MouseEvent.MOUSE_DRAGGED, a.getCenter().x + 20, a.getCenter().y + 10);
        assertEquals(120, a.getPosition().x);

        // Link/Add, then the second node
        menu(gw, gw.linkAdd);
        select(gw, b);
        Link l = gw.aGraph.getFirstLink();
        assertTrue(l.getFrom() == a && l.getTo() == b);

        // drag the link's end onto another node
        click(gw, 250, b.getCenter().y);
        assertSame(l, gw.aGraph.getSelectedLink());
        mouse(gw.graphpanel, MouseEvent.MOUSE_DRAGGED, 200, 200);
        TestServer.sleep(300);
        // After the pause, releasing on c re-attaches the dragged end, so c is now an end of the
        // link and the link stays valid.
        mouse(gw.graphpanel, MouseEvent.MOUSE_RELEASED, c.getCenter().x, c.getCenter().y);
        assertTrue(l.getValid() && (l.getFrom() == c || l.getTo() == c));

        // Delete key, then Node/Undelete
        select(gw, c);
        // Typing character 0x7F deletes the selected node c. The first undelete restores it; the
        // second finds nothing left to restore, so the count stays 3.
        gw.graphpanel.dispatchEvent(new KeyEvent(gw.graphpanel, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\u007F'));
        assertEquals(2, count(gw.aGraph));
        menu(gw, gw.nodeUnDelete);
        assertEquals(3, count(gw.aGraph));
        menu(gw, gw.nodeUnDelete);
        assertEquals(3, count(gw.aGraph));

        // The answer is queued before the menu that opens the dialog. a gets the label First, and
        // since a was made first it is also the saved graph's first node.
        TestServer.answer(new String[] {"Node Property", "OK", "First"});
        select(gw, a);
        menu(gw, gw.nodeProperty);
        TestServer.answer(new String[] {"Graph Property", "OK", "Home"});
        menu(gw, gw.graphProperty);
        assertTrue(gw.getTitle().contains("Graph:(Home)"));
        menu(gw, gw.systemSave);
        Graph saved = admin.openGraph(gw.aGraph.getUID());
        assertEquals("Home", saved.getLabel());
        assertEquals(3, count(saved));
        assertEquals("First", saved.getFirstNode().getLabel());
        assertNotNull(saved.getFirstLink());
    }

    @Test
    public void c03ModesOpenForReadingOrForWritingAlone() throws Exception {
        URL u = root.aGraph.getUID();
        DomainService other = TestServer.login("admin", "admin");
        // root holds the write lock, so another session is refused. Switching root to Display
        // (answering its Alarm) drops the lock, and switching back to Edit takes it again.
        assertEquals(DomainException.CONCURRENT_WRITE, AdminTest.fails(() -> other.openGraph(u, GDPermissionImpl.WRITE)));
        TestServer.answer(new String[] {"Alarm", "OK"});
        root.itemStateChanged(new ItemEvent(root.preferenceDisplay, ItemEvent.ITEM_STATE_CHANGED, "Display", ItemEvent.SELECTED));
        assertFalse(root.isWrite());
        // other must close its write open before root returns to Edit.
        other.closeGraph(other.openGraph(u, GDPermissionImpl.WRITE), false);
        root.itemStateChanged(new ItemEvent(root.preferenceEdit, ItemEvent.ITEM_STATE_CHANGED, "Edit", ItemEvent.SELECTED));
        assertTrue(root.isWrite());
        assertEquals(DomainException.CONCURRENT_WRITE, AdminTest.fails(() -> other.openGraph(u, GDPermissionImpl.WRITE)));
    }

    /**
     * Caps the run, since last and textWindow poll for windows.
     */
    @Test(timeout = 120000)
    public void c06c07c08SubgraphIsMadeOpenedAndLeft() throws Exception {
        Node n = doubleClick(root, 400, 300);
        select(root, n);
        TestServer.answer(new String[] {"Graph Property", "OK", "Sub"});
        // graphNet makes a subgraph for the selected node in a new window. The node's content
        // becomes the subgraph's UID, and content type 0 marks graph content.
        menu(root, root.graphNet);
        GraphWindow sub = last();
        assertEquals("Sub", sub.aGraph.getLabel());
        assertEquals(sub.aGraph.getUID(), n.getContent());
        assertEquals(0, n.getContentType().getType());
        doubleClick(sub, 50, 50);
        TestServer.answer(new String[] {"Alarm", "OK"});
        // Closing asks through an Alarm. Reopening later shows 1 node, so the node added in sub
        // was stored.
        menu(sub, sub.systemClose);
        assertFalse(GraphApplet.WindowList.contains(sub));

        // double-click the node: the subgraph opens for reading in a new window
        select(root, n);
        // select already sent a paused press pair, so this immediate pair completes a
        // double-click.
        mouse(root.graphpanel, MouseEvent.MOUSE_PRESSED, n.getCenter().x, n.getCenter().y);
        mouse(root.graphpanel, MouseEvent.MOUSE_RELEASED, n.getCenter().x, n.getCenter().y);
        GraphWindow opened = last();
        assertEquals("Sub", opened.aGraph.getLabel());
        assertEquals(1, count(opened.aGraph));
        // GoBack loads the root graph into the same window.
        menu(opened, opened.systemGoBack);
        assertEquals(root.aGraph.getUID(), opened.aGraph.getUID());

        menu(root, root.systemNew);
        GraphWindow fresh = last();
        assertNotEquals(root.aGraph.getUID(), fresh.aGraph.getUID());
        assertTrue(fresh.isWrite());
        // Display mode asks through an Alarm. The Graph Property answer carries no text field, so
        // the label stays empty.
        TestServer.answer(new String[] {"Alarm", "OK"}, new String[] {"Graph Property", "OK"});
        fresh.itemStateChanged(new ItemEvent(fresh.preferenceDisplay, ItemEvent.ITEM_STATE_CHANGED, "Display", ItemEvent.SELECTED));
        menu(fresh, fresh.graphProperty);
        assertEquals("", fresh.aGraph.getLabel());
        fresh.itemStateChanged(new ItemEvent(fresh.preferenceEdit, ItemEvent.ITEM_STATE_CHANGED, "Edit", ItemEvent.SELECTED));
    }

    @Test
    public void c07c08TextContentIsWrittenReopenedAndDisplayed() throws Exception {
        Node n = doubleClick(root, 400, 100);
        select(root, n);
        // textHTML opens a TextWindow for the selected node. After save and close, the node's
        // content type is 1, text.
        menu(root, root.textHTML);
        TextWindow tw = textWindow();
        tw.textArea.setText("<html>hello page</html>");
        TestServer.click(tw.saveButton);
        TestServer.click(tw.closeButton);
        assertEquals(1, n.getContentType().getType());

        select(root, n);
        menu(root, root.nodeOpenEdit);
        TextWindow again = textWindow();
        assertEquals("<html>hello page</html>", again.textArea.getText());
        TestServer.click(again.closeButton);

        select(root, n);
        // Display mode prints a showDocument line: the content server URL, the content UID's path
        // without its leading '/', StrLock.encript of the user name, and the target ContentWin.
        String out = TestServer.printed(() -> menu(root, root.nodeOpenDisplay));
        assertTrue(out.contains("showDocument: http://content-server.example:8888/"
            + n.getContent().getFile().substring(1) + StrLock.encript("admin") + " target: ContentWin"));
    }

    static TextWindow textWindow() {
        // Polls up to 100 times at 50 ms, about 5 seconds, for a showing TextWindow, then gives up
        // with an exception.
        for (int tries = 0; tries < 100; tries++) {
            Frame[] fs = Frame.getFrames();
            for (int i = 0; i < fs.length; i++)
                if (fs[i] instanceof TextWindow && fs[i].isShowing()) return (TextWindow) fs[i];
            TestServer.sleep(50);
        }
        throw new IllegalStateException("no TextWindow");
    }

    @Test
    public void c09NodesAreCopiedByValueAndMoved() throws Exception {
        Node n = doubleClick(root, 200, 400);
        ContentObject co = new ContentObject(root.aGraph);
        co.setType(new MIME_Type(1, 1));
        co.setContent("copied text");
        // n's text content is saved directly through admin and then attached to the node, so the
        // copy has real stored content to duplicate.
        admin.saveGraphContent(co);
        n.setContent(co.getUID());
        n.setContentType(co.getType());
        Node m = doubleClick(root, 300, 400);

        select(root, n);
        menu(root, root.copyMenu);
        menu(root, root.systemNew);
        GraphWindow target = last();
        GraphPanel p = target.graphpanel;
        // The paste popup items get no listener call through a shown popup; the panel's
        // actionPerformed is called with the item as source.
        p.actionPerformed(new ActionEvent(p.pasteContentPopupValue, ActionEvent.ACTION_PERFORMED, ""));
        Node copy = target.aGraph.getFirstNode();
        // A paste by value stores a new content object, so the UID differs while the text is the
        // same.
        assertNotEquals(co.getUID(), copy.getContent());
        assertEquals("copied text", admin.openGraphContent(copy.getContent(), GDPermissionImpl.READ).getContent());

        select(root, m);
        menu(root, root.moveMenu);
        p.actionPerformed(new ActionEvent(p.moveContentPopupReference, ActionEvent.ACTION_PERFORMED, ""));
        Node moved = newest(target.aGraph);
        // A move by reference leaves the old node forwarded and invalid, pointing at the new
        // node's UID, and the engine leaves its special mode.
        assertTrue(m.getForwarded() && !m.getValid());
        assertEquals(moved.getUID(), m.getForwardURL());
        assertFalse(GraphApplet.graphEngine.isSpecialWorking());

        // Cancel in the move popup of a graph node ends the move
        Node g = doubleClick(root, 400, 400);
        // Content type (0,0) makes g a graph node, so moving it enters MOVEGRAPHMODE. The Cancel
        // item's listeners are called directly to end that mode.
        g.setContentType(new MIME_Type(0, 0));
        select(root, g);
        menu(root, root.moveMenu);
        assertEquals(GraphEngine.MOVEGRAPHMODE, GraphApplet.graphEngine.getWorkingMode());
        ActionListener[] ls = p.moveGraphPopupCancel.getActionListeners();
        for (int i = 0; i < ls.length; i++) ls[i].actionPerformed(new ActionEvent(p.moveGraphPopupCancel, ActionEvent.ACTION_PERFORMED, ""));
        assertFalse(GraphApplet.graphEngine.isSpecialWorking());
    }

    @Test
    public void c10AclWindowListsAndChangesTheGraphAcl() throws Exception {
        // With no node selected, the ACL menu opens the graph's window, titled "Graph:" plus the
        // graph's label.
        root.aGraph.nodeUnSelect();
        menu(root, root.aclmenu);
        GraphAclWin win = null;
        // the window for the graph lists its entries
        Frame[] fs = Frame.getFrames();
        for (int i = 0; i < fs.length; i++)
            if (fs[i].isShowing() && fs[i].getTitle().equals("Graph:" + root.aGraph.getLabel())) win = aclWin(fs[i]);
        assertTrue(Arrays.asList(win.userAdmin.getItems()).contains("admin"));
        assertTrue(Arrays.asList(win.groupAdmin.getItems()).contains("admingroup"));
        win.puser.select(Arrays.asList(win.puser.getItems()).indexOf("alluser"));
        // alluser, picked from puser, gets a READ entry that the server then reports.
        win.addUserRead();
        assertEquals("READ", admin.getAclUserPerm(root.aGraph.getUID(), "alluser").toString());
    }

    static GraphAclWin aclWin(Frame f) {
        java.awt.event.WindowListener[] ls = f.getWindowListeners();
        // Assumes the GraphAclWin is the frame's first window listener.
        return (GraphAclWin) ls[0];
    }

    @Test
    public void c11c12FoldersAreImported() throws Exception {
        File dir = Files.createTempDirectory("import").toFile();
        new File(dir, "sub").mkdir();
        // a.html links sub/b.html, pic.gif and b.html#top, and sub/b.html links an absolute URL
        // under the root URL passed in args. A .gif, a .txt and a .bin file complete the folder.
        write(new File(dir, "a.html"), "<a href=\"sub/b.html\">B</a><img src=\"pic.gif\"><a href=\"b.html#top\">T</a>");
        write(new File(dir, "b.html"), "<h1>top b</h1>");
        write(new File(dir, "sub/b.html"), "<a href=\"http://www.x.example/site/a.html\">A</a>");
        write(new File(dir, "pic.gif"), "GIF89a");
        write(new File(dir, "notes.txt"), "plain notes");
        write(new File(dir, "data.bin"), "??");
        // from the command line, as admin into the root graph, with the password the settings name
        final String[] args = {dir.getPath(), "http://www.x.example/site/"};
        System.setProperty("graphdomain.password", "wrong");
        String out = TestServer.printed(() -> { try { DirWalkerForGraphImport.main(args); } catch (Exception e) { throw new RuntimeException(e); } });
        System.clearProperty("graphdomain.password");
        // With the wrong password, registration fails before the root graph is opened.
        assertTrue(out.contains("Registration failed") && !out.contains("Root Graph open"));
        DirWalkerForGraphImport.main(args);
        Graph rootGraph = admin.openGraph(root.aGraph.getUID());
        // The import adds one node to the root graph, labelled with the folder name, whose graph
        // holds 6 nodes: the five top files and the sub folder.
        Node top = newest(rootGraph);
        assertEquals(dir.getName(), top.getLabel());
        Graph imported = admin.openGraph(top.getContent());
        assertEquals(6, count(imported));
        String a = null, b = null;
        URL topB = null, subB = null;
        for (Node n = imported.getFirstNode(); n != null; n = imported.getNextNode()) {
            if (n.getLabel().equals("a.html")) a = (String) admin.openGraphContent(n.getContent(), GDPermissionImpl.READ).getContent();
            if (n.getLabel().equals("b.html")) topB = n.getContent();
            // A file of an unsupported type is stored as text that says NOT SUPPORTED.
            if (n.getLabel().equals("data.bin")) assertTrue(((String) admin.openGraphContent(n.getContent(), GDPermissionImpl.READ).getContent()).contains("NOT SUPPORTED"));
            if (n.getLabel().equals("sub")) {
                Node bn = admin.openGraph(n.getContent()).getFirstNode();
                b = (String) admin.openGraphContent(bn.getContent(), GDPermissionImpl.READ).getContent();
                subB = bn.getContent();
            }
        }
        // Links are replaced by content UIDs. In a.html, sub/b.html resolves to the sub folder's
        // b.html and b.html#top resolves to the top b.html with #top kept behind it. In
        // sub/b.html, the absolute link loses the root URL, leaving a.html, which is rewritten
        // too, so the host disappears.
        assertTrue(a.contains("<img src=\"" + GraphDomainServlet.DEFAULT_JAVASERVER));
        // the same name in two folders: each link finds the file of its own path
        assertTrue(a.contains("<a href=\"" + subB + "\">") && a.contains("<a href=\"" + topB + "#top\">"));
        assertFalse(b.contains("www.x.example"));

        // System/Import in Display mode
        TestServer.answer(new String[] {"Alarm", "OK"});
        root.itemStateChanged(new ItemEvent(root.preferenceDisplay, ItemEvent.ITEM_STATE_CHANGED, "Display", ItemEvent.SELECTED));
        // Import still runs after the switch to Display mode. The dialog gets the sub folder path
        // and an empty root URL, and the new root node is labelled sub.
        TestServer.answer(new String[] {"Import Dialog", "OK", new File(dir, "sub").getPath(), ""});
        menu(root, root.systemImport);
        assertEquals("sub", newest(admin.openGraph(root.aGraph.getUID())).getLabel());
    }

    static void write(File f, String s) throws Exception {
        // Writes with FileWriter's default charset and closes the file so the import can read it.
        FileWriter w = new FileWriter(f);
        w.write(s);
        w.close();
    }

    @Test
    public void c13RegisterAppletShowsTheContentForTheUser() throws Exception {
        // The applet is held in a one-element array so the lambda can reach it.
        final registerApplet[] r = new registerApplet[1];
        r[0] = (registerApplet) AppletHost.start(new String[] {"registerApplet", "URL=http://graphhost.example:8888/0000000000000003"});
        r[0].text1.setText("bob");
        r[0].text2.setText("pw");
        String out = TestServer.printed(() -> TestServer.click(r[0].okButton));
        // OK shows the URL parameter with StrLock.encript of the name appended, then ?value= and
        // StrLock.encript of the password.
        assertTrue(out.contains("showDocument: http://graphhost.example:8888/0000000000000003"
            + StrLock.encript("bob") + "?value=" + StrLock.encript("pw")));
    }
}
