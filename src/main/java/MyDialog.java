/*
 * Asks for a user name and password in a modal dialog and keeps what was typed. The constructor
 * lays out a two-by-two grid of labels and fields above the OK and Cancel buttons. After the
 * dialog hides, getValue1 and getValue2 hold the name and password, or both are null when Cancel
 * was pressed.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MyDialog extends Dialog implements ActionListener {
    Label label1,label2;
    TextField text1;
    TextField text2;
    Button okButton,cancelButton;
    public MyDialog(Frame parent, String name) {
	super(parent,name, true);
	label1= new Label("UserName");
	label2= new Label("Password");
	text1 = new TextField(10);
	text2 = new TextField(10);
	okButton  = new Button("OK");
	cancelButton  = new Button("Cancel");
	setLayout( new BorderLayout() );
	Panel p1 = new Panel();
	p1.setLayout(new GridLayout(2,2,0,5));
	p1.add(label1);
	p1.add(text1);
	p1.add(label2);
	p1.add(text2);
	// Masks the password characters on screen; getText still returns the real text.
	text2.setEchoChar('*');
 	Panel p2= new Panel();
	p2.setLayout(new FlowLayout(FlowLayout.CENTER));
	p2.add(okButton);
	p2.add(cancelButton);
	okButton.addActionListener(this);
	cancelButton.addActionListener(this);
	// Pressing Enter in the password field acts like OK.
	text2.addActionListener(this);
	setEnabled(true);
	text1.setEnabled(true);
	add(p1,BorderLayout.NORTH);
	add(p2,BorderLayout.SOUTH);
	pack();
    }
    String value1 = new String("");
    String value2 = new String("");
    public void actionPerformed( ActionEvent e ) {
	Object esource = e.getSource();
	if ((esource == okButton) || (esource==text2)) {
	    value1 = text1.getText();
	    // An empty user name keeps the dialog open, so OK never returns a blank name.
	    if (value1.equals("")) return ;
	    value2 = text2.getText();
	    setVisible(false);
	    return;
	}
	if (e.getSource() == cancelButton) {
	    value1 = null;
	    value2=null;
	    setVisible(false);
	    return;
	}
	
    }
    public String getValue1(){
	return value1;
    }

    public String getValue2(){
	return value2;
    }

}
