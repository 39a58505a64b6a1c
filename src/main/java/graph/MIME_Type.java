/*
 * Holds a type and a subtype code as two ints with no range checks, so any values are kept; the
 * no-argument constructor gives 0,0, the net graph code.
 */
package graph;

import java.io.Serializable;

// type 0 graph (0 net, 1 tree, 2 list), 1 text (0 html, 1 plain), 2 image (0 jpeg, 1 gif)
public class MIME_Type implements Serializable
{
    private int type;
    private int subtype;

    public MIME_Type()
    {
        this(0, 0);
    }

    public MIME_Type(int type, int subtype)
    {
        setBoth(type, subtype);
    }

    public int getType()
    {
        return type;
    }

    public int getSubtype()
    {
        return subtype;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setSubtype(int subtype)
    {
        this.subtype = subtype;
    }

    public void setBoth(int type, int subtype)
    {
        this.type = type;
        this.subtype = subtype;
    }
}
