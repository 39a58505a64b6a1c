/*
 * Modal dialog that asks for a group name. After it closes, getValue1 returns the typed name on
 * OK, or null when Cancel or the window close button was used. Pressing OK with an empty field
 * keeps the dialog open, so a returned name is never empty.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class GroupDialog extends Dialog implements ActionListener {
	Label label1;
	TextField text1;
	Button okButton,cancelButton;

	public GroupDialog(Frame parent,String title) {
		super(parent,title,true);
		label1=new Label("GroupName");
		text1=new TextField(10);
		okButton=new Button("OK");
		cancelButton=new Button("Cancel");
		
		setLayout(new BorderLayout());
		Panel p1 = new Panel();
		p1.setLayout(new GridLayout(1,2,0,5));
		p1.add(label1);
		p1.add(text1);

		Panel p2 = new Panel();
		p2.setLayout(new FlowLayout(FlowLayout.CENTER));
		p2.add(okButton);
		p2.add(cancelButton);

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		// closing the window cancels
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				value1=null;
				setVisible(false);
			}
		});
		
		setEnabled(true);
		text1.setEnabled(true);

		add(p1,BorderLayout.NORTH);
		add(p2,BorderLayout.SOUTH);

		pack();
	}

    /**
     * Declared after the constructor but still initialised before its body runs, so the value
     * starts as "" and changes only through the dialog's buttons.
     */
    String value1=new String("");
	
	public void setGroup(String value) {
		text1.setText(value);
	}
	public void actionPerformed(ActionEvent e) {
		Object esource = e.getSource();
		if ( esource == okButton ) {
			value1 = text1.getText();
			if ( value1.equals("") ) return;
			setVisible(false);
		} else
		
		if ( esource == cancelButton ) {
			value1=null;
			setVisible(false);
		}
	}

	public String getValue1() { return value1; }
	
}
