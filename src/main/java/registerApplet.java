/*
 * Applet form that collects a user name and password, passes both through StrLock.encript, and
 * sends the browser to an address built from the URL parameter, the transformed name and a value
 * query holding the transformed password. Pressing OK or Enter in the password field submits the
 * form, while Cancel clears the stored values.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

public class registerApplet extends Applet implements ActionListener{ 
    /**
     * These buttons are replaced in init before any listener is attached, so only the new
     * instances raise actions.
     */
    Button okButton = new Button("Ok");
    Button cancelButton = new Button("Cancel");
    String value1;	
    String value2;
    Label label1; 
    Label label2;
    TextField text1;	
    TextField text2;

    public void init(){
        value1= new String("");
        value2= new String("");
        label1 = new Label("UserName");
        label2 = new Label("Password");
        text1 = new TextField(10);
        text2 = new TextField(10);
        okButton = new Button("OK");
        cancelButton = new Button("Cancel");
        setLayout(new BorderLayout());
        
        Panel fieldPanel=new Panel();
        fieldPanel.setLayout(new GridLayout(2,2,0,5));
        fieldPanel.add(label1);
        fieldPanel.add(text1);
        fieldPanel.add(label2);
        fieldPanel.add(text2);
        // The echo character hides the typed password on screen.
        text2.setEchoChar('*');
        
        Panel buttonPanel=new Panel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // Listening on the password field lets Enter there act like OK.
        text2.addActionListener(this);
        text1.setEnabled(true);
        
        add("North",fieldPanel);
        add("South",buttonPanel);
    }


    public void actionPerformed(ActionEvent e){
        Object esource=e.getSource();
        URL newurl;
        String address;

        if ((esource==okButton) || (esource==text2)){
            value1=text1.getText();
            // An empty name ends the handler without hiding the form or navigating, but an empty
            // password is accepted.
            if (value1.equals(""))
                return;
            value2=text2.getText();
            setVisible(false);
            value1=StrLock.encript(value1);
            value2=StrLock.encript(value2);
            address=getParameter("URL");
            // For example, URL parameter base/, transformed name N and transformed password P give
            // base/N?value=P.
            address=address+value1+"?"+"value"+"="+value2;
            // the password part of the address is masked in the log
            System.out.println("Show content:"+address.substring(0, address.length()-value2.length())+"****");
            newurl=null;
            try {
                newurl = new URL(address);
                getAppletContext().showDocument(newurl);
            }
            catch (MalformedURLException j) {
                System.out.println("Mal URL");
            }
            
        }else if (esource==cancelButton) {
            // Cancel only clears the stored values; the form stays visible and nothing is
            // navigated.
            value1=null;
            value2=null;
        }
    }

}
