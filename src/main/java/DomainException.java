/**
 * Carries one integer error code chosen from the constants below and builds its text from that
 * code each time getMessage is called, instead of storing a message string. Callers create it with
 * a code, throw it, and read the code back with getType to decide what kind of failure occurred.
 * DomainService uses the RemoteException code to wrap RMI failures and BuildFail when no server
 * stub was obtained.
 */
public class DomainException extends Exception {
    /**
     * The code given to the constructor; it is not checked, so any int is accepted.
     */
    int type;
    Object obj;
    
    /**
     * Error codes. getMessage has a case for every constant except OIDERROR, which, like any value
     * not declared here, falls to the default branch.
     */
    public static final int BuildFail = 1;
    public static final int RemoteException =  8;
    public static final int GONotFound = 100;
    public static final int FileNotFound = 110;
    public static final int ReadException = 210;
    public static final int WriteException = 220;
    public static final int CREATE_GRAPH_FAIL = 300;
    public static final int TICKET_INVALID = 400;
    public static final int ACL_NO_CREATE = 500;
    public static final int NO_ACCESS = 600;
    public static final int USERNAME_CONFLICT = 1000;
    public static final int USERNAME_NOTEXIST = 1001;
    public static final int USER_INVALID = 1002;
    public static final int USER_INGROUP = 1003;
    public static final int GROUPNAME_CONFLICT = 1010;
    public static final int GROUPNAME_NOTEXIST = 1011;
    public static final int ALLGROUP_NOTDELETE = 1100;
    public static final int ALLUSER_NOTDELETE = 1101;
    public static final int CONCURRENT_WRITE= 1500;
    public static final int OIDERROR = 2000;

    /**
     * Only the code is recorded and no message is passed to Exception, so the text shown in stack
     * traces and logs comes from the overriding getMessage.
     */
    public DomainException(int type) {
        this.type = type;
    }
    
    public int getType(){
        return this.type;
    }

    /**
     * Overrides Throwable.getMessage and maps the code to a fixed phrase. For example, 600
     * (NO_ACCESS) yields " Domain Exception: user has no access", and 2000 (OIDERROR) yields "
     * Domain Exception: Some error!".
     */
    public String getMessage(){
        String msg;

        switch (type) {
        case BuildFail:
           msg = new String("Domain Service build failure!");
           break;
        case FileNotFound:
          msg=new String("File not found");
          break;
        case ReadException:
          msg = new String("GraphObject read error!");
          break;
        case WriteException:
          msg = new String("GraphObject write error!");
          break;
        case GONotFound:
          msg = new String("GraphObject not found");
          break;
        case RemoteException:
          msg = new String(" It is a Remote Exception ");
          break;
        case CREATE_GRAPH_FAIL:
          msg = new String("create graph fail");
          break;
        case TICKET_INVALID:
          msg = new String("session Ticket invalid");
          break;
        case ACL_NO_CREATE:
          msg = new String("user has no access to create graph in this partition");
          break;
        case NO_ACCESS:
          msg = new String("user has no access");
          break;
        case USERNAME_CONFLICT:
          msg = new String("USERNAME_CONFLICT");
          break;
        case USERNAME_NOTEXIST:
          msg = new String("USERNAME_NOTEXIST");
          break;
        case USER_INVALID:
          msg = new String("Invalid user");
          break;
        case GROUPNAME_CONFLICT:
          msg = new String(" GROUPNAME_CONFLICT");
          break;
        case GROUPNAME_NOTEXIST:
          msg = new String("GROUPNAME_NOTEXIST ");
          break;
        case ALLGROUP_NOTDELETE:
          msg = new String("ALLGROUP not deletable");
          break;
        case ALLUSER_NOTDELETE:
          msg = new String(" ALLUSER  not deletable");
          break;
        
        case USER_INGROUP:
          msg = new String("User is a memeber of some group");
          break;    
         
        case CONCURRENT_WRITE:
          msg = new String("concurrent write exception");
          break;    
          
        default:
            msg = new String("Some error!");
            break;
        }
        // The prefix is added after the switch so that every branch, including the default,
        // carries it, and the result always begins with a space.
        msg = " Domain Exception: " + msg;
        return msg;
     }

}
