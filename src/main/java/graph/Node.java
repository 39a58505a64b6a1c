/*
 * Models a node's box: its top-left position, its size wh, the label's text height, and validity,
 * forwarding, content and color fields. The size is always the text size plus MARGIN on each side,
 * set through setLabel(label, w, h). getCenter, getLabelOffset and contains are all derived from
 * position and wh, and Graph uses them for hit tests and link geometry.
 */
package graph;

import java.awt.Color;
import java.awt.Point;
import java.net.URL;

// a box on the panel, with its label and, maybe, content
public class Node extends GraphObject
{
    static final int MARGIN = 4;

    private Point position = new Point(0, 0);
    /**
     * Before any labelled setLabel call, the box is an empty 8 by 8 square.
     */
    private Point wh = new Point(2 * MARGIN, 2 * MARGIN);
    private int textHeight;
    boolean selected;
    private boolean valid = true;
    private boolean forwarded;
    private URL forwardURL;
    private URL backwardURL;
    private URL content;
    private MIME_Type contentType;
    private Color color;

    Node(URL uid)
    {
        super(uid);
    }

    // the label and a box around a text w wide and h high
    public void setLabel(String label, int w, int h)
    {
        setLabel(label);
        textHeight = h;
        // For example, text 40 wide and 12 high gives wh (48,20), a label baseline at position
        // plus (4,16) and a center at position plus (24,10).
        wh = new Point(w + 2 * MARGIN, h + 2 * MARGIN);
    }

    public Point getPosition()
    {
        return position;
    }

    public void setPosition(Point p)
    {
        // The argument is copied, so later changes to the caller's Point do not move the node;
        // getPosition, however, hands out the stored Point itself.
        position = new Point(p);
    }

    public Point getWh()
    {
        return wh;
    }

    // where the label's baseline starts, in graph coordinates
    public Point getLabelOffset()
    {
        return new Point(position.x + MARGIN, position.y + MARGIN + textHeight);
    }

    public Point getCenter()
    {
        // Integer division rounds down, so a box 9 wide has its center 4 pixels from the left
        // edge.
        return new Point(position.x + wh.x / 2, position.y + wh.y / 2);
    }

    boolean contains(Point p)
    {
        // The edges are inclusive, so a hit test covers wh.x + 1 by wh.y + 1 points.
        return p.x >= position.x && p.x <= position.x + wh.x
            && p.y >= position.y && p.y <= position.y + wh.y;
    }

    public boolean getSelected()
    {
        return selected;
    }

    public boolean getValid()
    {
        return valid;
    }

    public void setValid(boolean valid)
    {
        this.valid = valid;
    }

    public boolean getForwarded()
    {
        return forwarded;
    }

    public void setForwarded(boolean forwarded)
    {
        this.forwarded = forwarded;
    }

    public URL getForwardURL()
    {
        return forwardURL;
    }

    public void setForwardURL(URL u)
    {
        forwardURL = u;
    }

    public void setBackwardURL(URL u)
    {
        backwardURL = u;
    }

    public URL getContent()
    {
        return content;
    }

    public void setContent(URL u)
    {
        content = u;
    }

    public MIME_Type getContentType()
    {
        return contentType;
    }

    public void setContentType(MIME_Type t)
    {
        contentType = t;
    }

    public void setColor(Color c)
    {
        color = c;
    }
}
