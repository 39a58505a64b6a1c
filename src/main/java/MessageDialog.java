/*
 * Shows a modal message with OK and Cancel buttons and records which button closed it. The
 * constructor builds and places the dialog. Showing it blocks the caller until a button hides it.
 * getValue then reports true for OK and false for Cancel.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MessageDialog extends Dialog implements ActionListener {
    Label label1;
    Button okButton,cancelButton;
    /**
     * Starts true, so the result reads as OK until Cancel is pressed.
     */
    boolean value=true;
    Frame source;
    public MessageDialog(Frame parent, String name, String content) {
	super(parent,name, true);
	source = parent;
	label1= new Label(content) ;
	okButton  = new Button("OK");
	cancelButton  = new Button("Cancel");
	setLayout( new BorderLayout() );
	Panel p1 = new Panel();
	p1.add(label1);
 	Panel p2= new Panel();
	p2.setLayout(new FlowLayout(FlowLayout.CENTER));
	p2.add(okButton);
	p2.add(cancelButton);
	okButton.addActionListener(this);
	cancelButton.addActionListener(this);
	setEnabled(true);
	add(p1,BorderLayout.NORTH);
	add(p2,BorderLayout.SOUTH);
	pack();
	// Places the dialog 5 pixels right of and below the parent's top-left corner, so parent must
	// not be null.
	setLocation(source.getLocation().x+5,source.getLocation().y+5);
    }

    public void actionPerformed( ActionEvent e ) {
       
	if (e.getSource() == okButton) {
	    value = true;
	    setVisible(false);
	    return;
	}
	if (e.getSource() == cancelButton) {
	    value = false;
	    setVisible(false);
	    return;
	}
	
    }

    public boolean getValue(){
	return value;
    }
}
