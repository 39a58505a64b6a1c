/*
 * Modal message box that shows one line of text; OK only hides it.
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

public class LabelDialog extends Dialog implements ActionListener {
Label label1;
	Button okButton;

	Frame source;
	public LabelDialog(Frame parent,String title, String message) {
		super(parent,title,true);
		label1=new Label(message);
		okButton=new Button("OK");
		source=parent;
		
		setLayout(new BorderLayout());
		Panel p1 = new Panel();
		p1.add(label1);

		Panel p2 = new Panel();
		p2.setLayout(new FlowLayout(FlowLayout.CENTER));
		p2.add(okButton);

		okButton.addActionListener(this);
		
		setEnabled(true);

		add(p1,BorderLayout.NORTH);
		add(p2,BorderLayout.SOUTH);

		pack();
		// Placed 5 pixels right of and below the parent's top-left corner, after pack has set its
		// size.
		setLocation(source.getLocation().x+5	,source.getLocation().y+5);
	}


	public void actionPerformed(ActionEvent e) {
		if( e.getSource()==okButton){
				setVisible(false);
		}
	}

}
