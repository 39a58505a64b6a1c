/*
 * Starts GraphDomainServlet by hand with proxied servlet objects, fills its store with three
 * content objects through an admin session, and then drives service() with fake requests to check
 * which page or bytes each path returns. The servlet, the admin session and the content objects
 * are static fields set once in startServlet, so all tests share one store and only read from it.
 * Requests and responses are dynamic proxies that answer from hashtables, and the response's
 * output stream collects the body as bytes.
 */
import graph.ContentObject;
import graph.Graph;
import graph.MIME_Type;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.rmi.Naming;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

// the servlet started as Jetty starts it, asked as a browser asks it
public class ServletTest {
    static String webapp;
    static GraphDomainServlet servlet;
    static DomainService admin;
    static ContentObject open, closed, image;

    /**
     * Each call is answered by looking up "name:firstArg" first and then the bare method name, so
     * one table can hold a specific answer for one argument and a default for all others. A call
     * found under neither key gets null.
     */
    static Object proxy(Class c, final Hashtable answers) {
        return Proxy.newProxyInstance(c.getClassLoader(), new Class[] {c}, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] args) {
                Object key = m.getName() + (args == null ? "" : ":" + args[0]);
                return answers.containsKey(key) ? answers.get(key) : answers.get(m.getName());
            }
        });
    }

    @BeforeClass
    public static void startServlet() throws Exception {
        // The registry exists before the servlet starts, and the later lookup of the servlet's RMI
        // name depends on it.
        TestServer.registry();
        webapp = Files.createTempDirectory("webapp").toString();
        servlet = start(webapp);

        admin = TestServer.login("admin", "admin");
        // Sets up a partition, the user bob and one graph. open and image are granted read to
        // alluser, and closed is granted to no one; the access tests rely on this.
        admin.createPartition();
        admin.addUser(new UserID("bob", "bobpw"));
        Graph g = admin.createGraph();
        open = content(g, new MIME_Type(1, 1), "plain <b>words</b> & more");
        admin.setAclUserEntry(open.getUID(), "alluser", GDPermissionImpl.READ);
        closed = content(g, new MIME_Type(1, 0), "<html>secret page</html>");
        JOWImage jowimg = new JOWImage();
        jowimg.bFileData = "GIF89a-bytes".getBytes();
        image = content(g, new MIME_Type(2, 1), jowimg);
        admin.setAclUserEntry(image.getUID(), "alluser", GDPermissionImpl.READ);
    }

    static GraphDomainServlet start(String webapp) throws Exception {
        // The servlet gets only a context whose getRealPath("GraphApplet") points into the temp
        // folder; every other context or config call returns null.
        new File(webapp, "GraphApplet").mkdir();
        Hashtable context = new Hashtable();
        // Jetty answers without a trailing slash
        context.put("getRealPath:GraphApplet", webapp + "/GraphApplet");
        Hashtable config = new Hashtable();
        config.put("getServletContext", proxy(ServletContext.class, context));
        GraphDomainServlet s = new GraphDomainServlet();
        s.init((ServletConfig) proxy(ServletConfig.class, config));
        return s;
    }

    static ContentObject content(Graph g, MIME_Type t, Object data) throws DomainException {
        ContentObject co = new ContentObject(g);
        co.setType(t);
        co.setContent(data);
        // Saving goes through the shared admin session, so the login in startServlet must come
        // first.
        admin.saveGraphContent(co);
        return co;
    }

    static String get(String pathInfo, String value) throws Exception {
        return get(servlet, pathInfo, value);
    }

    static String get(GraphDomainServlet servlet, String pathInfo, String value) throws Exception {
        Hashtable request = new Hashtable();
        request.put("getPathInfo", pathInfo);
        // Only the "value" parameter is answered; any other getParameter call gets null.
        if (value != null) request.put("getParameter:value", value);
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        Hashtable response = new Hashtable();
        response.put("getOutputStream", new ServletOutputStream() {
            public void write(int b) { body.write(b); }
            public boolean isReady() { return true; }
            public void setWriteListener(WriteListener l) { }
        });
        servlet.service((HttpServletRequest) proxy(HttpServletRequest.class, request),
                        (ServletResponse) proxy(ServletResponse.class, response));
        // The body is decoded with the platform's default charset.
        return body.toString();
    }

    static String oid(ContentObject co) {
        // The path part of the UID, such as "/0000000000010003", is what the servlet receives as
        // pathInfo.
        return co.getUID().getFile();
    }

    @Test
    public void startsItsStoreInTheWebAppAndBindsTheName() throws Exception {
        // Starting the servlet creates its object store and user table under GraphApplet in the
        // web app folder.
        assertTrue(new File(webapp, "GraphApplet/objectstore/h0000").isDirectory());
        assertTrue(new File(webapp, "GraphApplet/admin/usertable").isFile());
        assertTrue(Naming.lookup(GraphDomainServlet.DEFAULT_RMI) instanceof DomainInterface);
    }

    @Test
    public void aServletStartedWhileTheNameIsTakenServesItsOwnStore() throws Exception {
        String other = Files.createTempDirectory("webapp").toString();
        // The RMI name is already bound to the first servlet's store. The second servlet still
        // builds its own store, and when asked for open, which was never saved there, it returns
        // the register page instead of the first store's content.
        GraphDomainServlet second = start(other);
        assertTrue(new File(other, "GraphApplet/admin/usertable").isFile());
        assertTrue(get(second, oid(open), null).contains("registerApplet.class"));
    }

    @Test
    public void graphOidsAnswerTheAppletPage() throws Exception {
        String page = get("/", null);
        assertTrue(page.contains("<PARAM NAME=GRAPHDOMAIN VALUE=rmi://graphhost.example:4444/GraphDomain >"));
        assertTrue(page.contains("<PARAM NAME=JAVASERVER  VALUE=http://graphhost.example:8888/ >"));
        // The root path maps to graph 0, and a 16-digit oid is shown with its leading zeros
        // dropped, as 30000.
        assertTrue(page.contains("<PARAM NAME=ROOTGRAPH  VALUE=http://graphhost.example:8888/0 >"));
        assertTrue(get("/0000000000030000", null).contains("VALUE=http://graphhost.example:8888/30000 >"));
    }

    @Test
    public void worldReadableContentAnswersItself() throws Exception {
        // plain text is shown as written (preformatted), its markup escaped
        assertTrue(get(oid(open), null).contains("<pre>\nplain &lt;b&gt;words&lt;/b&gt; &amp; more"));
        // The image is written as its raw bytes, with no page around them.
        assertEquals("GIF89a-bytes", get(oid(image), null));
    }

    @Test
    public void contentNobodyMayReadAsksToRegister() throws Exception {
        String page = get(oid(closed), null);
        assertTrue(page.contains("registerApplet.class"));
        // The page gives the applet the full URL of the requested content, and none of the closed
        // content is sent.
        assertTrue(page.contains("<PARAM NAME=URL  VALUE=http://graphhost.example:8888" + oid(closed) + " >"));
        assertFalse(page.contains("secret"));
    }

    @Test
    public void registeredUsersSeeWhatTheyMayRead() throws Exception {
        // A path ending in an encrypted user name is read as that user, and the value parameter
        // carries the encrypted password; admin still gets through without it. bob exists but has
        // no entry for closed, and a wrong password is refused as an invalid user.
        assertTrue(get(oid(closed) + StrLock.encript("admin"), null).contains("secret page"));
        assertTrue(get(oid(closed) + StrLock.encript("admin"), StrLock.encript("admin")).contains("secret page"));
        String fail = get(oid(closed) + StrLock.encript("bob"), null);
        assertTrue(fail.contains("Request Fail") && fail.contains("user has no access"));
        fail = get(oid(closed) + StrLock.encript("admin"), StrLock.encript("wrong"));
        assertTrue(fail.contains("Request Fail") && fail.contains("Invalid user"));
    }

    @Test
    public void malformedOidsFail() throws Exception {
        // A short oid and a 16-character oid made of non-digits fail with different messages.
        assertTrue(get("/12zz", null).contains("ERROR TYPE:OID ERROR"));
        assertTrue(get("/zzzzzzzzzzzzzzzz", null).contains("Invalid Request(OID Error)"));
    }
}
