/*
 * Shows a ContentObject's content in an AWT frame with a text area and Save and Close buttons, and
 * passes saving and closing on to the DomainServiceInterface. All three constructors chain to the
 * first: one takes an existing content object, one opens it from the service by URL, and one makes
 * a new one for a graph with a given MIME type. start() must be called after construction to build
 * and show the window, and it does nothing when no content object was obtained. Service errors are
 * printed and also shown in a dialog.
 */
import graph.ContentObject;
import graph.Graph;
import graph.MIME_Type;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

// the window where text content is written and read
public class TextWindow extends Frame implements ActionListener
{
    GraphApplet source;
    DomainServiceInterface domainservice;
    ContentObject co;

    TextArea textArea;
    Button saveButton, closeButton;

    public TextWindow(GraphApplet ga, DomainServiceInterface ds, ContentObject co)
    {
        super("TextWindow: Username(" + ga.userName + ")");
        this.source = ga;
        this.domainservice = ds;
        this.co = co;
    }

    public TextWindow(GraphApplet ga, DomainServiceInterface ds, URL u)
    {
        // Chaining with null sets the fields first; if openGraphContent fails, co stays null and
        // start() later returns without showing a window.
        this(ga, ds, (ContentObject)null);
        try {
            co = ds.openGraphContent(u);
        } catch(DomainException e) {
            showError("Open Graph Content Fail." + e.getMessage());
        }
    }

    public TextWindow(GraphApplet ga, DomainServiceInterface ds, Graph g, MIME_Type t)
    {
        // The new ContentObject takes an odd-numbered UID from g through newUID(true), so its UID
        // is derived from the graph's.
        this(ga, ds, new ContentObject(g));
        co.setType(t);
    }

    public void start()
    {
        if (co == null) return;
        Object content = co.getContent();
        textArea = new TextArea(content == null ? "" : content.toString(), 25, 80);
        // only text is edited
        textArea.setEditable(content == null || content instanceof String);
        saveButton = new Button("Save");
        closeButton = new Button("Close");
        saveButton.addActionListener(this);
        closeButton.addActionListener(this);
        // Save follows editability, so non-String content, such as an image object, can be viewed
        // as its toString text but never written back as that text.
        saveButton.setEnabled(textArea.isEditable());

        Panel p = new Panel();
        p.setLayout(new FlowLayout(FlowLayout.CENTER));
        p.add(saveButton);
        p.add(closeButton);
        setLayout(new BorderLayout());
        add("Center", textArea);
        add("South", p);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        pack();
        show();
    }

    public void save()
    {
        co.setContent(textArea.getText());
        try {
            domainservice.saveGraphContent(co);
        } catch(DomainException e) {
            showError("Save Graph Content Fail." + e.getMessage());
        }
    }

    public void close()
    {
        try {
            // This also runs from windowClosing, so the service hears of the close either way;
            // dispose() follows even when closing failed.
            domainservice.closeGraphContent(co, false);
        } catch(DomainException e) {
            showError("Close Graph Content Fail." + e.getMessage());
        }
        dispose();
    }

    void showError(String msg)
    {
        System.out.println("TextWindow ERROR:" + msg);
        // This can run from the URL constructor before start(), so the dialog may appear while
        // this frame has not been shown yet.
        new LabelDialog(this, "Error Alarm", msg).show();
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == saveButton) save();
        else if (e.getSource() == closeButton) close();
    }
}
