/*
 * Gives the tests a GraphStore in a fresh temp folder, bound under the servlet's default RMI name,
 * plus user sessions logged in against it. It also captures what is printed to System.out and runs
 * a background thread that fills in and closes AWT dialogs. start picks the folder kept in root
 * and restart reuses it, so restart needs start to have run first. Dialog answering polls the
 * window list from its own thread and calls button listeners directly.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.util.Vector;

// a GraphStore in a new folder, bound under the program's RMI name in a registry of this
// test JVM; and the answers a user gives to modal dialogs
class TestServer {
    /**
     * Folder of the current store, ending in a slash; start sets it and restart reads it.
     */
    static String root;

    static GraphStore start() throws Exception {
        root = Files.createTempDirectory("graphdomain").toString() + "/";
        return restart();
    }

    // a new GraphStore on the same folder, as after a server restart
    static GraphStore restart() throws Exception {
        registry();
        GraphStore store = new GraphStore(GraphDomainServlet.DEFAULT_RMI, root);
        // rebind replaces any earlier binding, so the newest store answers to the name.
        Naming.rebind(GraphDomainServlet.DEFAULT_RMI, store);
        return store;
    }

    static void registry() throws Exception {
        try {
            // A second call in the same JVM throws ExportException, which is ignored so every test
            // class can call this.
            LocateRegistry.createRegistry(4444);
        } catch (java.rmi.server.ExportException e) {
            // already running in this JVM
        }
    }

    static DomainService login(String user, String password) throws Exception {
        DomainService ds = new DomainService(GraphDomainServlet.DEFAULT_JAVASERVER, GraphDomainServlet.DEFAULT_RMI);
        // The returned session is already registered as this user.
        ds.registerUser(new UserID(user, password));
        return ds;
    }

    // what a program prints while it runs
    static String printed(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer, and finally restores the old stream even
        // if r throws.
        System.setOut(new PrintStream(out, true));
        try {
            r.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    // in the background, answers each dialog in turn: {title, button, field values...}
    static Thread answer(final String[]... answers) {
        Thread t = new Thread() {
            public void run() {
                for (int i = 0; i < answers.length; i++) press(answers[i]);
            }
        };
        // As a daemon thread, it does not keep the JVM alive if a dialog never appears.
        t.setDaemon(true);
        t.start();
        return t;
    }

    static void press(String[] a) {
        Dialog d = null;
        // Polls every 50 ms, for up to 20 s, for a showing dialog titled a[0]; if several match,
        // the last one in the window list is used.
        long end = System.currentTimeMillis() + 20000;
        while (d == null && System.currentTimeMillis() < end) {
            Window[] ws = Window.getWindows();
            for (int i = 0; i < ws.length; i++)
                if (ws[i] instanceof Dialog && ws[i].isShowing() && a[0].equals(((Dialog) ws[i]).getTitle())) d = (Dialog) ws[i];
            sleep(50);
        }
        if (d == null) throw new IllegalStateException("no dialog " + a[0]);
        Vector fields = new Vector(), buttons = new Vector();
        collect(d, fields, buttons);
        // Text fields are filled in the depth-first order in which collect finds them: a[2] goes
        // to the first field, a[3] to the second, and so on.
        for (int i = 2; i < a.length; i++) ((TextField) fields.elementAt(i - 2)).setText(a[i]);
        for (int i = 0; i < buttons.size(); i++) {
            Button b = (Button) buttons.elementAt(i);
            if (b.getLabel().equals(a[1])) click(b);
        }
        while (d.isShowing()) sleep(20);
    }

    static void click(Button b) {
        ActionListener[] ls = b.getActionListeners();
        // The listeners run on this thread, not on the AWT event thread.
        for (int i = 0; i < ls.length; i++) ls[i].actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    static void collect(Container c, Vector fields, Vector buttons) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof TextField) fields.addElement(cs[i]);
            if (cs[i] instanceof Button) buttons.addElement(cs[i]);
            if (cs[i] instanceof Container) collect((Container) cs[i], fields, buttons);
        }
    }

    static void sleep(long ms) {
        try {
            // An interrupt is ignored, so the wait simply ends early.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }
}
