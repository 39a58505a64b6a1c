/*
 * Lets the user pick one of four paste modes in a modal dialog and maps the choice to a
 * GraphEngine clone constant. The four radio boxes share one group, with one-level reference
 * preselected. OK stores the matching constant and Cancel stores 0; getValue returns the stored
 * value after the dialog hides.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PasteModeDialog extends Dialog implements ActionListener {
    Label label1;
    Button okButton,cancelButton;
    int value;
    Frame source;

    CheckboxGroup group;
    Checkbox oneValue,oneRef,NValue,NRef;

    public PasteModeDialog(Frame parent) {
	super(parent,"Paste Mode Selection", true);
	source=parent;
	okButton  = new Button("OK");
	cancelButton  = new Button("Cancel");
	setLayout( new BorderLayout() );
	Panel p1 = new Panel();

	// With the row count set to two, GridLayout derives the columns from the four boxes, giving a
	// two-by-two grid.
	p1.setLayout(new GridLayout(2,1,0,5));
	group  = new CheckboxGroup();
	oneValue= new Checkbox("One Level Value");
	oneRef= new Checkbox("One Level Reference");
	NValue= new Checkbox("N Level Value");
	NRef= new Checkbox("N Level Reference");
	oneValue.setCheckboxGroup(group);
	oneRef.setCheckboxGroup(group);
	NValue.setCheckboxGroup(group);
	NRef.setCheckboxGroup(group);
	oneRef.setState(true);
	p1.add(oneRef);
	p1.add(oneValue);
	p1.add(NRef);
	p1.add(NValue);
	
	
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
	setLocation(source.getLocation().x+5,source.getLocation().y+5);
    }

    public void actionPerformed( ActionEvent e ) {
       
	if (e.getSource() == okButton) {
	    Checkbox checked=group.getSelectedCheckbox();
	    // If no box is selected, value keeps its previous contents, which is 0 if it was never
	    // set.
	    if (checked==oneRef) 
		value=GraphEngine.CLONE_ONELAYER_REFERENCE;
	    else if (checked==oneValue)
		value=GraphEngine.CLONE_ONELAYER;
	    else if (checked==NRef)
		value=GraphEngine.CLONE_RECURSION_REFERENCE;
	    else if (checked==NValue)
		value=GraphEngine.CLONE_RECURSION;
	    setVisible(false);
	    // OK disposes of the dialog's resources, while Cancel only hides it.
	    dispose();
	    return;
	}
	if (e.getSource() == cancelButton) {
	    value = 0;
	    setVisible(false);
	    return;
	}
	
    }
    public int getValue(){
	return value;
    }

    
}
