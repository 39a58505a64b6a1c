/*
 * Checks the graph model's hit testing, how deleted and forwarded nodes behave in a node walk, how
 * new nodes and content objects are numbered, and how the HTML tokenizer rewrites links in
 * imported pages using a table of new addresses. Each test builds its own Graph from a base URL,
 * so the tests share no state.
 */
import graph.ContentObject;
import graph.Graph;
import graph.Link;
import graph.Node;

import htmlparser.HtmlStringTokenizer;

import java.awt.Point;
import java.net.URL;
import java.util.Hashtable;

import org.junit.Test;

import static org.junit.Assert.*;

// the graph rules the editor rests on, and the import's link rewriting
public class GraphRulesTest {
    /**
     * Adds a node at (x, y) with the same label and sizes on every call, so all nodes cover the
     * same area relative to their position.
     */
    static Node node(Graph g, int x, int y) {
        Node n = g.addNode();
        n.setPosition(new Point(x, y));
        n.setLabel("n", 20, 10);
        return n;
    }

    @Test
    public void selectionByPointAndMargin() throws Exception {
        Graph g = new Graph(new URL("http://graphhost.example:8888/0000000000010000"));
        Node a = node(g, 0, 0);
        Node b = node(g, 100, 0);
        Link l = g.addLink(a, b);
        // (110,5) falls inside b, which sits at (100,0), so b is returned and marked selected. A
        // point that hits no node returns null and clears both the node's flag and the graph's
        // flag.
        assertSame(b, g.nodeSelect(new Point(110, 5)));
        assertTrue(b.getSelected() && g.aNodeIsSelected);
        assertNull(g.nodeSelect(new Point(60, 40)));
        assertFalse(b.getSelected() || g.aNodeIsSelected);

        // the link runs between the centers (14,9) and (114,9)
        assertSame(l, g.linkSelect(new Point(60, 15), 10));
        // With margin 10, (60,15) is 6 from the line y=9 and hits it, while (60,25) is 16 away and
        // misses. (40,9) is 26 from a's center and 74 from b's, so a is the closest node.
        assertTrue(g.aLinkIsSelected);
        assertSame(a, l.getClosestNode(new Point(40, 9)));
        assertNull(g.linkSelect(new Point(60, 25), 10));
        assertFalse(g.aLinkIsSelected);
        g.deleteLink(l);
        // Once a link is deleted, even a point exactly on it no longer hits it.
        assertNull(g.linkSelect(new Point(60, 9), 10));
    }

    @Test
    public void deletedNodesAreSkippedAndMovedOnesKept() throws Exception {
        Graph g = new Graph(new URL("http://graphhost.example:8888/0000000000010000"));
        Node a = node(g, 0, 0);
        Node b = node(g, 50, 0);
        Node c = node(g, 100, 0);
        g.nodeSelect(new Point(55, 5));
        g.deleteNode(b);
        assertNull(g.getSelectedNode());
        c.setValid(false);
        c.setForwarded(true);
        // c is invalid but forwarded, which keeps it in the walk, while the deleted b is skipped.
        assertSame(a, g.getFirstNode());
        // a walk inside the loop does not move the loop's cursor
        assertNull(g.nodeSelect(new Point(55, 5)));
        assertSame(c, g.getNextNode());
        assertNull(g.getNextNode());
        // A deleted node can be selected again once it is marked valid.
        b.setValid(true);
        assertSame(b, g.nodeSelect(new Point(55, 5)));
    }

    @Test
    public void contentNumbersAreOddAndUnique() throws Exception {
        Graph g = new Graph(new URL("http://graphhost.example:8888/0000000000010000"));
        String n1 = g.addNode().getUID().toString();
        String c1 = new ContentObject(g).getUID().toString();
        String c2 = new ContentObject(g).getUID().toString();
        String n2 = g.addNode().getUID().toString();
        // With base 10000, nodes take even numbers and content objects take odd ones, each above
        // every number given before: a node gets 10002, content gets 10003 and 10005, and the next
        // node skips to 10006.
        assertEquals("http://graphhost.example:8888/0000000000010002", n1);
        assertEquals("http://graphhost.example:8888/0000000000010003", c1);
        assertEquals("http://graphhost.example:8888/0000000000010005", c2);
        assertEquals("http://graphhost.example:8888/0000000000010006", n2);
    }

    @Test
    public void importLinksAreRewrittenToTheImportedContent() {
        Hashtable table = new Hashtable();
        table.put("b.html", "http://graphhost.example:8888/0000000000010003");
        table.put("img/pic.gif", "http://graphhost.example:8888/0000000000010005");
        table.put("sub/b.html", "http://graphhost.example:8888/0000000000020003");
        HtmlStringTokenizer st = new HtmlStringTokenizer(
            "<a HREF=\"b.html\">B</a> <img src='http://www.x.example/site/img/pic.gif'>"
            + " <a href=other.html>O</a> the src of b.html");
        st.setTable(table);
        // An absolute link under the base URL is cut to its relative path before the table lookup.
        // The attribute's case and quote style are kept, and both an unmapped file and a file name
        // in plain text outside a tag are left unchanged.
        assertEquals("<a HREF=\"http://graphhost.example:8888/0000000000010003\">B</a>"
            + " <img src='http://graphhost.example:8888/0000000000010005'>"
            + " <a href=other.html>O</a> the src of b.html",
            st.transform("http://www.x.example/site/", "/tmp/imp", ""));

        // a link names the file of its own folder; an anchor or query stays behind the new link;
        // a char whose lower case is longer does not move the links
        st = new HtmlStringTokenizer("\u0130 <a href=\"b.html#top\">S</a> <a href=\"../b.html?x=1\">R</a>"
            + " <img src=\"../img/pic.gif\">");
        // No base URL is given here and "sub/" is the page's folder, so b.html#top resolves to
        // sub/b.html and ../b.html resolves to b.html.
        st.setTable(table);
        assertEquals("\u0130 <a href=\"http://graphhost.example:8888/0000000000020003#top\">S</a>"
            + " <a href=\"http://graphhost.example:8888/0000000000010003?x=1\">R</a>"
            + " <img src=\"http://graphhost.example:8888/0000000000010005\">",
            st.transform(null, "/tmp/imp", "sub/"));
    }
}
