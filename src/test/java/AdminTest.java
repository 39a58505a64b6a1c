/*
 * Exercises the domain service's administration paths against a test server started once for the
 * class. It covers logging in, the pacl command-line tool, the adminApp frame and its applet form,
 * user and group conflicts, graph ACLs, partition numbering, failed writes, the single-writer lock
 * and what survives a restart. All tests share one admin session, which startServer logs in and
 * gives a new partition before any test runs. Dialog input is queued with TestServer.answer before
 * the call that raises the dialog, and console output is captured with TestServer.printed. Errors
 * are checked as DomainException type codes through fails.
 */
import graph.ContentObject;
import graph.Graph;
import graph.MIME_Type;

import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

// login, pacl, adminApp and adminApplet on a bound GraphStore; the user and ACL rules
public class AdminTest {
    /**
     * Admin session shared by every test; it is set once in startServer and never replaced.
     */
    static DomainService admin;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
        admin = TestServer.login("admin", "admin");
        admin.createPartition();
    }

    /**
     * Unlike Runnable, run may throw checked exceptions, so service calls fit in a lambda without
     * a try block.
     */
    interface Call { void run() throws Exception; }

    /**
     * Returns the DomainException's type code, or 0 when the call completes. Any other exception
     * passes through and fails the test.
     */
    static int fails(Call c) throws Exception {
        try {
            c.run();
        } catch (DomainException e) {
            return e.getType();
        }
        return 0;
    }

    /**
     * Runs the pacl tool's main with the given arguments and returns everything it printed.
     */
    static String pacl(final String... args) {
        return TestServer.printed(new Runnable() {
            public void run() { pacl.main(args); }
        });
    }

    @Test
    public void loginNeedsTheRightPassword() throws Exception {
        // A wrong password gives USER_INVALID, so quit is never reached.
        assertEquals(DomainException.USER_INVALID, fails(() -> TestServer.login("admin", "wrong").quit()));
        // A result of 0 means the alluser login and the list call both ran without a
        // DomainException.
        assertEquals(0, fails(() -> TestServer.login("alluser", "alluser").getUserList()));
        // a name that no server holds: the login fails, it does not crash
        DomainService none = new DomainService(GraphDomainServlet.DEFAULT_JAVASERVER, "rmi://graphhost.example:4444/NoDomain");
        // The lookup error comes back as the BuildFail code rather than as another exception type.
        assertEquals(DomainException.BuildFail, fails(() -> none.registerUser(new UserID("admin", "admin"))));
    }

    @Test
    public void paclManagesThePartitionAcl() throws Exception {
        // With no arguments pacl prints its usage; the single argument "0" is rejected.
        assertTrue(pacl().contains("Usage:"));
        assertTrue(pacl("0").contains("invalid parameter"));
        // pacl logs in with the admin password the settings name
        System.setProperty("graphdomain.password", "wrong");
        String refused = pacl("0", "l");
        // The property is cleared before the assertion, so a failing assertion cannot leave the
        // wrong password for later pacl runs.
        System.clearProperty("graphdomain.password");
        assertTrue(refused.contains("Registration failed!"));
        // "c" creates a partition and prints its number.
        assertTrue(pacl("c").contains("The partition number is:"));
        assertTrue(pacl("0", "gl").contains("name: admingroup   right:ADMIN"));
        // "s" sets a user entry with a right letter, "l" lists user entries and "d" deletes one.
        // Unknown names are reported by their error code names.
        pacl("0", "s", "alluser", "w");
        assertTrue(pacl("0", "l").contains("name: alluser   right:WRITE"));
        pacl("0", "d", "alluser");
        assertFalse(pacl("0", "l").contains("alluser"));
        assertTrue(pacl("0", "s", "nobody", "r").contains("USERNAME_NOTEXIST"));
        assertTrue(pacl("0", "gs", "nogroup", "r").contains("GROUPNAME_NOTEXIST"));
    }

    @Test
    public void adminAppLogsInAndManagesUsersGroupsAndThePartition() throws Exception {
        // Two login answers are queued: the first, wrong one is expected to make adminApp ask
        // again, and the second one succeeds.
        TestServer.answer(new String[] {"Input dialog", "OK", "admin", "wrong"},
                          new String[] {"Input dialog", "OK", "admin", "admin"});
        adminApp.main(new String[0]);
        // main does not return the frame, so it is looked up among the showing frames; if several
        // adminApp frames show, the last one in the list is used.
        Frame[] frames = Frame.getFrames();
        adminApp app = null;
        for (int i = 0; i < frames.length; i++)
            if (frames[i] instanceof adminApp && frames[i].isShowing()) app = (adminApp) frames[i];
        assertNotNull(app);

        app.userAdmin();
        TestServer.answer(new String[] {"User info dialog", "OK", "carol", "carolpw"});
        // The name and password come from the queued "User info dialog" answer; logging in as
        // carol then proves the password was stored.
        app.addUser();
        assertTrue(java.util.Arrays.asList(app.userlist.getItems()).contains("carol"));
        TestServer.login("carol", "carolpw");

        app.groupAdmin();
        TestServer.answer(new String[] {"Group info dialog", "OK", "editors"});
        app.addGroup();
        app.grouplist.select(java.util.Arrays.asList(app.grouplist.getItems()).indexOf("editors"));
        // Fills the member and nonmember lists for the selected group, so the nonmember selection
        // must come after it.
        app.updateMemberList();
        app.nonmemberlist.select(java.util.Arrays.asList(app.nonmemberlist.getItems()).indexOf("carol"));
        app.addGroupUser();
        assertEquals("carol", app.memberlist.getItem(0));
        // A user who still belongs to a group cannot be deleted. This is why carol leaves the
        // group before removeUser.
        assertEquals(DomainException.USER_INGROUP, fails(() -> admin.delUser(new UserID("carol", ""))));

        app.memberlist.select(0);
        // Each delete asks for confirmation in an "Alarm" dialog, which is answered OK.
        TestServer.answer(new String[] {"Alarm", "OK"});
        app.delGroupUser();
        assertEquals(0, app.memberlist.getItemCount());
        TestServer.answer(new String[] {"Alarm", "OK"});
        app.delGroup();
        assertFalse(admin.getGroupList().contains("editors"));

        app.userlist.select(java.util.Arrays.asList(app.userlist.getItems()).indexOf("carol"));
        TestServer.answer(new String[] {"Alarm", "OK"});
        app.removeUser();
        assertFalse(admin.getUserList().contains("carol"));

        app.partAclAdmin();
        // The partition ACL page lists the admin user and admingroup entries. alluser is picked
        // from puser, given read access, and then removed again as the first row of userRead.
        assertTrue(java.util.Arrays.asList(app.groupAdmin.getItems()).contains("admingroup"));
        assertTrue(java.util.Arrays.asList(app.userAdmin.getItems()).contains("admin"));
        app.puser.select(java.util.Arrays.asList(app.puser.getItems()).indexOf("alluser"));
        app.addUserRead();
        assertTrue(java.util.Arrays.asList(app.userRead.getItems()).contains("alluser"));
        app.userRead.select(0);
        app.delUserRead();
        assertEquals(0, app.userRead.getItemCount());

        // createPartition returns a new number on each call. For example, if before is 5,
        // createPart makes 6 and the next direct call returns 7, so exactly one partition was made
        // in between.
        long before = admin.createPartition();
        TestServer.answer(new String[] {"Alarm", "OK"}, new String[] {"Alarm", "OK"});
        app.createPart();
        assertEquals(before + 2, admin.createPartition());
    }

    @Test
    public void adminAppletLogsInThroughTheAppletHost() throws Exception {
        TestServer.answer(new String[] {"Input dialog", "OK", "admin", "admin"});
        // Passes if any adminApp frame is showing after the queued login answer.
        AppletHost.start(new String[] {"adminApplet"});
        boolean shown = false;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            shown |= frames[i] instanceof adminApp && frames[i].isShowing();
        assertTrue(shown);
    }

    @Test
    public void usersAndGroupsRefuseConflicts() throws Exception {
        // Each conflict maps to its own code. The built-in alluser and allgroup cannot be deleted,
        // and a non-admin session gets NO_ACCESS when it tries to create a group.
        assertEquals(DomainException.USERNAME_CONFLICT, fails(() -> admin.addUser(new UserID("admin", "x"))));
        assertEquals(DomainException.USERNAME_NOTEXIST, fails(() -> admin.delUser(new UserID("ghost", "x"))));
        assertEquals(DomainException.ALLUSER_NOTDELETE, fails(() -> admin.delUser(new UserID("alluser", "x"))));
        assertEquals(DomainException.GROUPNAME_CONFLICT, fails(() -> admin.createGroup("admingroup")));
        assertEquals(DomainException.GROUPNAME_NOTEXIST, fails(() -> admin.deleteGroup("ghosts")));
        assertEquals(DomainException.ALLGROUP_NOTDELETE, fails(() -> admin.deleteGroup("allgroup")));
        assertEquals(DomainException.GROUPNAME_NOTEXIST, fails(() -> admin.addUserToGroup("ghosts", "admin")));
        assertEquals(DomainException.USERNAME_NOTEXIST, fails(() -> admin.addUserToGroup("admingroup", "ghost")));
        assertEquals(DomainException.NO_ACCESS, fails(() -> TestServer.login("alluser", "alluser").createGroup("x")));
    }

    @Test
    public void rightsAreTheUnionOfUserAndGroupEntries() throws Exception {
        admin.addUser(new UserID("dave", "davepw"));
        admin.createGroup("writers");
        admin.addUserToGroup("writers", "dave");
        Graph g = admin.createGraph();
        admin.closeGraph(g, true);
        URL u = g.getUID();
        DomainService dave = TestServer.login("dave", "davepw");
        // dave has no entry yet, so even a READ open is refused.
        assertEquals(DomainException.NO_ACCESS, fails(() -> dave.openGraph(u, GDPermissionImpl.READ)));
        admin.setAclUserEntry(u, "dave", GDPermissionImpl.READ);
        admin.setAclGroupEntry(u, "writers", GDPermissionImpl.WRITE);
        // dave's user entry gives READ and the writers group gives WRITE; the reported right is
        // WRITE, the larger of the two. Neither entry grants ADMIN.
        assertEquals("WRITE", admin.getAclUserPerm(u, "dave").toString());
        dave.closeGraph(dave.openGraph(u, GDPermissionImpl.WRITE), false);
        assertFalse(admin.checkAclUserPermission(u, "dave", GDPermissionImpl.ADMIN));

        // an alluser entry opens the graph to everybody
        DomainService anybody = TestServer.login("alluser", "alluser");
        // alluser has no entry of its own yet, so its session is refused until the alluser READ
        // entry is set.
        assertEquals(DomainException.NO_ACCESS, fails(() -> anybody.openGraph(u, GDPermissionImpl.READ)));
        admin.setAclUserEntry(u, "alluser", GDPermissionImpl.READ);
        assertNotNull(anybody.openGraph(u, GDPermissionImpl.READ));
        // and a user's own entry still counts beside it
        admin.delAclGroupEntry(u, "writers");
        // With the group entry gone, dave's own WRITE entry alone still yields WRITE.
        admin.setAclUserEntry(u, "dave", GDPermissionImpl.WRITE);
        assertEquals("WRITE", admin.getAclUserPerm(u, "dave").toString());
        dave.closeGraph(dave.openGraph(u, GDPermissionImpl.WRITE), false);
    }

    @Test
    public void graphsOfALaterPartitionAreNumberedInIt() throws Exception {
        long part = admin.createPartition();
        // The mask is the JAVASERVER URL followed by the partition number as 8 hex digits and 8
        // zeros. For example, partition 10 gives ...0000000a00000000. The graph created with it
        // keeps exactly that UID.
        String mask = GraphDomainServlet.DEFAULT_JAVASERVER + String.format("%08x00000000", part);
        Graph g = admin.createGraph(new URL(mask));
        assertEquals(mask, g.getUID().toString());
        admin.closeGraph(g, true);
        assertNotNull(admin.openGraph(g.getUID(), GDPermissionImpl.WRITE));
    }

    // the store file of a content object's data
    static File dataFile(ContentObject co, String type) {
        // The UID path without its leading '/' is cut into 4-character folder names h, p and g,
        // and the rest becomes the file name c plus the type. For example, 0001000200030004 maps
        // to objectstore/h0001/p0002/g0003/c0004.txt.
        String hex = co.getUID().getFile().substring(1);
        return new File(TestServer.root + "objectstore/h" + hex.substring(0, 4) + "/p" + hex.substring(4, 8)
                        + "/g" + hex.substring(8, 12) + "/c" + hex.substring(12) + type);
    }

    @Test
    public void failedWritesReachTheCaller() throws Exception {
        Graph g = admin.createGraph();
        ContentObject text = new ContentObject(g);
        text.setType(new MIME_Type(1, 1));
        text.setContent("words");
        // mkdirs turns the data file's own path into a directory, so writing the text must fail
        // with WriteException. The image case does the same with a .gif path.
        dataFile(text, ".txt").mkdirs();
        assertEquals(DomainException.WriteException, fails(() -> admin.saveGraphContent(text)));
        ContentObject image = new ContentObject(g);
        image.setType(new MIME_Type(2, 1));
        JOWImage jowimg = new JOWImage();
        jowimg.bFileData = "GIF89a".getBytes();
        image.setContent(jowimg);
        dataFile(image, ".gif").mkdirs();
        assertEquals(DomainException.WriteException, fails(() -> admin.saveGraphContent(image)));

        File users = new File(TestServer.root + "admin/usertable");
        users.delete();
        // With a directory in place of usertable, quit cannot write the user table. After the
        // empty directory is removed, quit succeeds and writes usertable as a plain file.
        users.mkdir();
        assertEquals(DomainException.WriteException, fails(() -> admin.quit()));
        users.delete();
        admin.quit();
        assertTrue(users.isFile());
    }

    @Test
    public void oneWriterAtATime() throws Exception {
        Graph g = admin.createGraph();
        DomainService second = TestServer.login("admin", "admin");
        // createGraph leaves the graph open for writing by admin, so a second admin session is
        // refused until closeGraph releases it.
        assertEquals(DomainException.CONCURRENT_WRITE, fails(() -> second.openGraph(g.getUID(), GDPermissionImpl.WRITE)));
        admin.closeGraph(g, true);
        second.closeGraph(second.openGraph(g.getUID(), GDPermissionImpl.WRITE), false);
    }

    @Test
    public void contentAclSurvivesAGraphAclChangeAndARestart() throws Exception {
        Graph g = admin.createGraph();
        ContentObject co = new ContentObject(g);
        co.setType(new MIME_Type(1, 1));
        co.setContent("kept");
        admin.saveGraphContent(co);
        admin.closeGraph(g, true);
        admin.setAclUserEntry(g.getUID(), "alluser", GDPermissionImpl.READ);

        TestServer.restart();
        DomainService again = TestServer.login("admin", "admin");
        assertEquals("kept", again.openGraphContent(co.getUID(), GDPermissionImpl.READ).getContent());
        // After the restart the content is still readable, and its ACL holds a single entry,
        // admin. The alluser entry that was set on the graph after the content was saved does not
        // appear in the content's ACL.
        Vector users = again.listAclUserEntry(co.getUID());
        assertEquals(1, users.size());
        assertEquals("admin", ((MyAclEntryImpl) users.elementAt(0)).getName());
    }
}
