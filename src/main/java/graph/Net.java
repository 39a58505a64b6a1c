package graph;

import java.net.URL;

// a graph with a label
public class Net extends Graph
{
    public Net(URL uid, String label)
    {
        super(uid);
        setLabel(label);
    }
}
