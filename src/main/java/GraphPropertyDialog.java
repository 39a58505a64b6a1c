/*
 * Modal dialog that shows a graph's label and its UID, the UID as read-only text. When the dialog
 * is editable, the label can be changed and is written straight back to the graph on OK. The
 * parent frame must be a GraphWindow, because it is cast to one and used to place the dialog.
 */
import graph.Graph;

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

public class GraphPropertyDialog extends Dialog implements ActionListener {
	Label label1,label2,label3,label22,label33,label4,label44;
	TextField text1,text2,text3,text22;
	GraphWindow source;
	Choice mime;
	Button okButton,cancelButton;
	String value1,value2;
	boolean pmode;
	Graph graph;

	public static String graphc="Graph";
	public static String htmlc="HTML Content";
	public static String textc="PLAIN TEXT Content";

	public GraphPropertyDialog(Frame parent,Graph agraph,boolean editable) {
	  super(parent,"Graph Property",true);
	  source=(GraphWindow)parent;
	  pmode=editable;
	  graph=agraph;
	  reset();
	}

	public void reset() {
		value1=new String("");
		label1=new Label("     Graph Label");

		// The graph must be non-null here, since its label is read before the later null checks.
		text1=new TextField(graph.getLabel());
		text2=new TextField(10);
		okButton=new Button("OK");

		setLayout(new BorderLayout());
		Panel p1 = new Panel();
		p1.setLayout(new GridLayout(2,2,0,0));
		p1.add(label1);
		p1.add(text1);
		if ( ! pmode ) {
			text1.setEditable(false);
		}

		label2=new Label("     Graph OID:");

		if ( graph == null)
		System.out.println("graph is null");
		if ( graph.getUID() == null)
		System.out.println("graph oid is null");

		// String.valueOf turns a null UID into the text "null" instead of throwing.
		text22=new TextField(String.valueOf(graph.getUID()));
		text22.setEditable(false);
		text22.setBackground(Color.white);
		p1.add(label2);
		p1.add(text22);

		Panel p2 = new Panel();
		p2.setLayout(new FlowLayout(FlowLayout.CENTER));
		p2.add(okButton);

		okButton.addActionListener(this);

		setEnabled(true);
		if ( pmode)
		text1.setEnabled(true);

		add(p1,BorderLayout.NORTH);
		add(p2,BorderLayout.SOUTH);

		pack();
		// Opens 10 pixels right of and below the parent window's top-left corner; this needs the
		// pack above to have sized it first.
		setLocation(source.getLocation().x+10	,source.getLocation().y+10);
	}

	public void setLabel(String value) {
		text1.setText(value);
	}
	public void actionPerformed(ActionEvent e) {
		Object esource = e.getSource();
		if ( esource == okButton ) {
			value1 = text1.getText();
			// The label is stored in the graph before the empty check, so even an empty label that
			// keeps the dialog open has already been applied. In read-only mode an empty label
			// still closes the dialog.
			graph.setLabel(value1);
			// an empty label is asked again only where it can be typed
			if ( value1.equals("") && pmode ) return;
			setVisible(false);
		}
	}

	public String getLabel() { return value1; }
}
