import java.io.Serializable;

// the session ticket that GraphStore.registerUser returns and every call carries
public class GDTicket implements Serializable {
    private String userName;

    public GDTicket(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
