import java.awt.Frame;

// adminApp's dialog for a user name and password
public class UserDialog extends MyDialog {
    public UserDialog(Frame parent, String title) {
        super(parent, title);
    }

    public void setUser(String name) {
        text1.setText(name);
        text2.setText("");
    }
}
