/*
 * Shows a modal property sheet for a graph node: its label, OID, content type and content OID.
 * Only the label is editable, and only in edit mode. The constructor stores the node and the
 * parent window, then calls reset, which builds the fields and places the dialog over the node on
 * screen. Pressing OK with a non-empty label writes it back to the node in edit mode and hides the
 * dialog; getLabel then returns that label.
 */
import graph.MIME_Type;
import graph.Node;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NodePropertyDialog extends Dialog implements ActionListener {
    Label label1,label2,label3,label22,label33,label4,label44;
    TextField text1,text2,text3,text33,text44;
    GraphWindow source;
    Choice mime;
    Button okButton,cancelButton;
    String value1,value2;
    boolean pmode; //determine the mode(view or edit)
    Node node;
    public  static String graphc="Graph";
    public  static String htmlc="HTML Content";
    public  static String textc="PLAIN TEXT Content";



    public NodePropertyDialog(Frame parent, Node anode, boolean editable ) {
	super(parent,"Node Property", true);
	pmode=editable;
	node=anode;
	// The parent must be a GraphWindow, since reset reads its graph panel's position; any other
	// frame fails this cast.
	source=(GraphWindow)parent;
	reset();
    }

    //translate the MIME_Type into string definded above
    private String translate(MIME_Type mt) {
	// Tests the node's content rather than mt, so a node with null content reads "NULL CONTENT"
	// whatever its type. Otherwise type 0 maps to Graph, and type 1 with subtype 0 or 1 maps to
	// HTML or plain text.
	if (node.getContent()==null)
	    return "NULL CONTENT";
	
	if (mt.getType()==0)
	    return  graphc;
	if (mt.getType()==1) {
	    if (mt.getSubtype()==0) 
		return htmlc;
	    if (mt.getSubtype()==1) 
		return textc;
	    
	} 

	return graphc; //fall back to graphc for any other type
    }
    
    

    public void reset() {
	value1 = new String("");
 	text2 = new TextField(10);
	okButton  = new Button("OK");
	setLayout( new BorderLayout() );
 	Panel p1 = new Panel();
	label1= new Label("     Label:") ;
	text1= new TextField(node.getLabel(),15);
	// Four rows of label and field: label, node OID, content type and content OID.
	p1.setLayout(new GridLayout(4,2,0,0));
	p1.add(label1);
	p1.add(text1);
	if (!pmode)
	    text1.setEditable(false);

	String oidStr=node.getUID().toString();
	// Sized one column wider than the OID text so it shows in full.
	text33 = new TextField(oidStr, oidStr.length()+1);
	text33.setEditable(false);
	text33.setBackground(Color.white);
	label3= new Label("     Node OID:") ;
	p1.add(label3);
	p1.add(text33);

	label2= new Label("     Content Type:") ;
	label22=new Label(this.translate(node.getContentType()));
	p1.add(label2);
	p1.add(label22);
	String cstr;
	if (node.getContent()==null) {
	    cstr="NULL";
	}
	else {
	    cstr=node.getContent().toString();
	}
	label4= new Label("     NodeContent OID:") ;
	text44 = new TextField(cstr,cstr.length()+1);

	text44.setEditable(false);
	text44.setBackground(Color.white);
	
	p1.add(label4);
	p1.add(text44);

	Panel p2= new Panel();
	p2.setLayout(new FlowLayout(FlowLayout.CENTER));
	p2.add(okButton);
	okButton.addActionListener(this);
	setEnabled(true);
	if (pmode==true)
	    text1.setEnabled(true);
	add(p1, BorderLayout.NORTH);
	add(p2, BorderLayout.SOUTH);
	pack();
	// Screen position is the window origin plus the graph panel offset plus the node position plus
	// 2; e.g. window at (100,50), panel at (10,30) and node at (40,20) give (152,102).
	setLocation(source.getLocation().x+source.graphpanel.getLocation().x
		    +node.getPosition().x+2,
		    source.getLocation().y+source.graphpanel.getLocation().y
		    +node.getPosition().y+2);
	 
    }


    public void setLabel(String value) {
	text1.setText(value);
    }
	
    public void actionPerformed( ActionEvent e ) {
	Object esource = e.getSource();
	if (esource == okButton) {
	    // An empty label keeps the dialog open even in view mode.
	    if (text1.getText().equals("")) 
		return;
	    if (pmode==true) {
		value1 = text1.getText();
		node.setLabel(value1);
	    }
	    setVisible(false);
	    return;
	} 	
    }

    public String getLabel(){
	return value1;
    }
}
