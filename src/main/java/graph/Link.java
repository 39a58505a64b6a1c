/*
 * A directed edge between two Nodes with a valid flag; Graph creates links, marks them deleted and
 * rebinds their ends directly through these package-private fields.
 */
package graph;

import java.awt.Point;
import java.io.Serializable;

public class Link implements Serializable
{
    Node from;
    Node to;
    boolean valid = true;

    Link(Node from, Node to)
    {
        this.from = from;
        this.to = to;
    }

    public Node getFrom()
    {
        return from;
    }

    public Node getTo()
    {
        return to;
    }

    public boolean getValid()
    {
        return valid;
    }

    // the end whose center is nearer the point
    public Node getClosestNode(Point p)
    {
        // On a tie the from end is returned.
        if (from.getCenter().distance(p) <= to.getCenter().distance(p))
            return from;
        return to;
    }
}
