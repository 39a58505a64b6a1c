/*
 * A serializable login and password pair; the no-argument constructor makes both empty strings,
 * and UserInfo.isValidUser compares them against its table.
 */
import java.io.Serializable;

// a login with its password
public class UserID implements Serializable {
    private String login;
    private String password;

    public UserID() {
        this("", "");
    }

    public UserID(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
