/*
 * Holds nodes and links in Vectors, hands out UIDs derived from the graph's own, and tracks one
 * selected node and one selected link. Deletion only sets flags: nodes stay in the Vector with
 * valid false and are skipped by the node cursor and by selection unless forwarded, while invalid
 * links are skipped only by linkSelect. Iteration uses shared cursors, so getFirstNode must come
 * before getNextNode, and two interleaved walks disturb each other. Each selection method clears
 * the previous selection, then scans from the end so the last-added match wins.
 */
package graph;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

// nodes and links; node and content UIDs are the graph's UID with a new object number
public class Graph extends GraphObject
{
    private Vector nodes = new Vector();
    private Vector links = new Vector();
    // last object number given: nodes get even numbers, content objects odd ones
    private int objectCounter = 0;
    private int nodeCursor;
    private int linkCursor;

    private Node selectedNode;
    private Link selectedLink;
    public boolean aNodeIsSelected = false;
    public boolean aLinkIsSelected = false;

    public Graph(URL uid)
    {
        super(uid);
    }

    // the graph's UID with its last four hex digits replaced by a new object number
    URL newUID(boolean content)
    {
        objectCounter++;
        // Starting at 0: a content request gives 1; a node request then gives 2; another node
        // request goes to 3, which is odd, and is bumped to 4; a content request then gives 5.
        if ((objectCounter % 2 == 1) != content) objectCounter++;
        String num = Integer.toHexString(objectCounter);
        String str = uid.toString();
        // The first "0000" slice pads to four digits: counter 10 gives "a" and the suffix "000a".
        // Above 0xffff the hex string has five digits and this substring call throws
        // StringIndexOutOfBoundsException.
        str = str.substring(0, str.length() - 4) + "0000".substring(num.length()) + num;
        try {
            return new URL(str);
        } catch (MalformedURLException e) {
            // A malformed result leaves the caller with a null UID, for example a Node built with
            // one.
            return null;
        }
    }

    public Node addNode()
    {
        Node n = new Node(newUID(false));
        nodes.addElement(n);
        return n;
    }

    public Link addLink(Node from, Node to)
    {
        Link l = new Link(from, to);
        links.addElement(l);
        return l;
    }

    private static boolean deleted(Node n)
    {
        // An invalid node that is forwarded still counts as present, so it is iterated and can be
        // selected.
        return !n.getValid() && !n.getForwarded();
    }

    public Node getFirstNode()
    {
        nodeCursor = 0;
        return getNextNode();
    }

    public Node getNextNode()
    {
        while (nodeCursor < nodes.size()) {
            Node n = (Node) nodes.elementAt(nodeCursor++);
            if (!deleted(n)) return n;
        }
        return null;
    }

    public Link getFirstLink()
    {
        linkCursor = 0;
        return getNextLink();
    }

    public Link getNextLink()
    {
        // Unlike getNextNode, this returns invalid links too, so callers must check getValid.
        if (linkCursor < links.size()) return (Link) links.elementAt(linkCursor++);
        return null;
    }

    // selects the shown node whose box holds the point (the last drawn on top)
    public Node nodeSelect(Point p)
    {
        nodeUnSelect();
        for (int i = nodes.size() - 1; i >= 0; i--) {
            Node n = (Node) nodes.elementAt(i);
            if (!deleted(n) && n.contains(p)) {
                n.selected = true;
                selectedNode = n;
                aNodeIsSelected = true;
                return n;
            }
        }
        return null;
    }

    // selects a valid link passing within margin of the point
    public Link linkSelect(Point p, int margin)
    {
        linkUnSelect();
        for (int i = links.size() - 1; i >= 0; i--) {
            Link l = (Link) links.elementAt(i);
            Point a = l.from.getCenter();
            Point b = l.to.getCenter();
            // ptSegDist measures to the segment between the node centers, and the margin is
            // inclusive: with centers (0,0) and (10,0), point (5,3) and margin 3, the distance is
            // 3 and the link is selected.
            if (l.valid && Line2D.ptSegDist(a.x, a.y, b.x, b.y, p.x, p.y) <= margin) {
                selectedLink = l;
                aLinkIsSelected = true;
                return l;
            }
        }
        return null;
    }

    public Node getSelectedNode()
    {
        return selectedNode;
    }

    public Link getSelectedLink()
    {
        return selectedLink;
    }

    public void nodeUnSelect()
    {
        if (selectedNode != null) selectedNode.selected = false;
        selectedNode = null;
        aNodeIsSelected = false;
    }

    public void linkUnSelect()
    {
        selectedLink = null;
        aLinkIsSelected = false;
    }

    public void deleteNode(Node n)
    {
        n.setValid(false);
        // Clearing the selection keeps getSelectedNode from returning a deleted node.
        if (n == selectedNode) nodeUnSelect();
    }

    public void deleteLink(Link l)
    {
        l.valid = false;
        if (l == selectedLink) linkUnSelect();
    }

    public void moveLink(Link l, Node a, Node b)
    {
        // The ends are rebound without checking that the new nodes are valid or belong to this
        // graph.
        l.from = a;
        l.to = b;
    }
}
