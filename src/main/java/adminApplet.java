/*
 * Builds a domain service from fixed server and naming addresses, then keeps prompting for a name
 * and password until the service accepts a registration or the prompt is cancelled; the admin
 * object is started only after a registration is accepted.
 */
import java.applet.Applet;

public class adminApplet extends Applet {

    public void init() {
        String javaServer = "http://www1.example:8888/";
        String rmiNaming = "rmi://server.example:4444/GraphDomain";

        System.out.println("Admin: init");
        DomainServiceInterface ds = null;
        try {
            ds = new DomainService(javaServer, rmiNaming);
        } catch (DomainException e) {
            System.out.println("Build DomainService Fail");
            return;
        }

        /* register user  */
        boolean success = false;
        String v1, v2;
        if (ds == null) {
            System.out.println("No Server Support. Quit system //Offline.");
            return;
        }
        adminApp admin = new adminApp(ds);
        // One dialog is created before the loop and shown again after each failed attempt, so the
        // values read after show() come from its latest use.
        MyDialog d1 = new MyDialog(admin, "Input dialog");    
        for (;;) {
            if (success) {
                System.out.println("registration successful!");
                admin.begin();
                break;
            } else {
                d1.show();
                v1 = d1.getValue1();
                v2 = d1.getValue2();
                System.out.println("v1=" + v1);
                // The password is masked in the log, but a null value is still printed as null so
                // that a cancel shows up.
                System.out.println("v2=" + (v2 == null ? null : "****"));
                // A null name counts as cancel and ends the loop without starting the admin
                // object.
                if (v1==null) {
                    System.out.println("canceled");
                    break;
                } else {
                    System.out.println("Register to server, please wait");
                    try {
                        ds.registerUser(new UserID(v1, v2));
                        // This is reached only if registerUser did not throw, so the next pass
                        // calls begin() and leaves the loop.
                        success = true;
                    } catch (DomainException e) {
                        System.out.println("Registration failed");
                    }
                }
            }
        }
    }

    public void start() {
    }

    public void stop() {
    }
}
