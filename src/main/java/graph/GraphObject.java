package graph;

import java.io.Serializable;
import java.net.URL;

// a graph, node or content object: its UID (a URL) and its label
public class GraphObject implements Serializable
{
    protected URL uid;
    protected String label = "";

    public GraphObject(URL uid)
    {
        this.uid = uid;
    }

    public URL getUID()
    {
        return uid;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }
}
