/*
 * Modal dialog that collects an import directory and an optional URL for a GraphWindow. The
 * directory can be typed or picked with a file dialog. OK closes the dialog only when checkValid
 * passes; errors are reported through the window's showError. After it closes, getValue1 and
 * getValue2 give the trimmed inputs, or both are null after Cancel.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class ImportDataDialog extends Dialog implements ActionListener {
	private GraphWindow gw;
	Label label1,label2;
	Button browsebutton;
	TextField text1,text2;
	Button okButton,cancelButton;

	public ImportDataDialog(GraphWindow parent) {
		super(parent,"Import Dialog",true);
		gw=parent;
		value1=new String("");
		value2=new String("");
		label1=new Label("import dir");
		label2=new Label("proper url");		

		text1=new TextField(10);
		text2=new TextField(10);
		okButton=new Button("OK");
		cancelButton=new Button("Cancel");
		browsebutton=new Button("Browse...");
		
		setLayout(new BorderLayout());
		Panel p1 = new Panel();
		p1.setLayout(new GridLayout(2,3,0,5));
		p1.add(label1);
		p1.add(text1);
		p1.add(browsebutton);
		p1.add(label2);
		p1.add(text2);

		Panel p2 = new Panel();
		p2.setLayout(new FlowLayout(FlowLayout.CENTER));
		p2.add(okButton);
		p2.add(cancelButton);

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		browsebutton.addActionListener(this);
		
		setEnabled(true);
		text1.setEnabled(true);

		add(p1,BorderLayout.NORTH);
		add(p2,BorderLayout.SOUTH);

		pack();
	}

	String value1,value2;	

	public void actionPerformed(ActionEvent e) {
		Object esource = e.getSource();
		if ( esource == browsebutton ) {
				// A LOAD file dialog is used only for its directory, and the directory is copied
				// into the text field, so OK validates whatever the field finally holds.
				FileDialog filedialog = new FileDialog(gw,"Select Import dir",FileDialog.LOAD);
				filedialog.setDirectory(".");
				filedialog.show();
				value1=filedialog.getDirectory();
				text1.setText(value1);							
		} else
		if ( esource == okButton ) {
					if ( checkValid() ) { 
						setVisible(false);
					}
		} else
		if ( esource == cancelButton ) {
			value1=null; value2=null;
			setVisible(false);
		}
	}

	private boolean checkValid() {
		// Inputs are trimmed first, so a field of spaces counts as empty.
		value1 = text1.getText().trim();
		if ( value1.equals("") ) { gw.showError("Empty import dir."); return false; }
		File testfile = new File(value1);
		// File.exists accepts any existing path, so a plain file passes this check as well as a
		// directory.
		if ( ! testfile.exists() ) { gw.showError(value1+" does not exist."); return false;}
		value2 = text2.getText().trim();
		// An empty URL is allowed and returned as ""; a non-empty one must only parse as a
		// java.net.URL, and nothing is connected.
		if ( ! value2.equals("") ) {
						try {
							URL  testurl=new URL(value2);
						} catch(MalformedURLException e) {
							 gw.showError(value2+" is not a valid URL.");
							 return false;
						}
		}
		return true;
	}
	
	public String getValue1() { return value1; }
	public String getValue2() { return value2; }
}
