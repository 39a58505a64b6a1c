// STAND-IN: a plain stand-in for a browser's applet plug-in (Java 17 has no appletviewer
// and no browser runs applets). It is not part of Graph Domain.
//   AppletHost <applet class> [NAME=VALUE ...]
// creates the applet in a Frame, answers getParameter from the NAME=VALUE pairs, prints
// the URL (and target) given to showDocument, and calls init() and start().
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AppletHost implements AppletStub, AppletContext {
    Hashtable params = new Hashtable();

    public static Applet start(String[] args) throws Exception {
        AppletHost host = new AppletHost();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            host.params.put(args[i].substring(0, eq).toUpperCase(), args[i].substring(eq + 1));
        }
        final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        Frame frame = new Frame(args[0]);
        frame.add(applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        applet.setStub(host);
        applet.init();
        frame.setSize(300, 200);
        frame.setVisible(true);
        applet.start();
        return applet;
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.out.println("Usage: AppletHost <applet class> [NAME=VALUE ...]");
            return;
        }
        start(args);
    }

    public String getParameter(String name) {
        return (String) params.get(name.toUpperCase());
    }

    /**
     * This only prints the URL; a browser would open the document.
     */
    public void showDocument(URL url) {
        System.out.println("showDocument: " + url);
    }

    public void showDocument(URL url, String target) {
        System.out.println("showDocument: " + url + " target: " + target);
    }

    public AppletContext getAppletContext() { return this; }
    public boolean isActive() { return true; }
    /**
     * Both bases are null here, while a browser gives the page's and the applet's URLs, so URLs
     * built from them get null. getImage and getAudioClip likewise return null instead of loading
     * anything.
     */
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public void appletResize(int width, int height) { }
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration getApplets() { return new Vector().elements(); }
    public void showStatus(String status) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator getStreamKeys() { return new Vector().iterator(); }
}
