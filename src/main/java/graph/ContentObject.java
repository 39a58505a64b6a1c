package graph;

// content kept by the server beside a graph: a String for text, an image object for images
public class ContentObject extends GraphObject
{
    private MIME_Type type;
    private Object content;

    public ContentObject(Graph g)
    {
        super(g.newUID(true));
    }

    public MIME_Type getType()
    {
        return type;
    }

    public void setType(MIME_Type type)
    {
        this.type = type;
    }

    public Object getContent()
    {
        return content;
    }

    public void setContent(Object content)
    {
        this.content = content;
    }
}
