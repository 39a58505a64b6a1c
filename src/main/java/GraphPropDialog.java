/*
 * Modal dialog that asks for a node label and a content kind, and keeps the kind as a MIME_Type.
 * The two-argument constructor lets the user pick the kind. The constructor that takes a MIME_Type
 * shows that kind and locks the choice. The caller shows the dialog, then reads getLabel and
 * getMimeType once it closes.
 */
import graph.MIME_Type;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class GraphPropDialog extends Dialog implements ActionListener,ItemListener {
	Label label1,label2,label3;
	TextField text1,text2,text3;
	Choice mime;
	Button okButton,cancelButton;
	String value1,value2;
	boolean pmode;
	MIME_Type mt;
	
	public static String graphc="Graph";
	public static String htmlc="HTML Content";
	public static String textc="PLAIN TEXT Content";
	
	public GraphPropDialog(Frame parent,String title,MIME_Type _mt) {
		super(parent,title,true);
		pmode=true;
		mt=_mt;
		reset();
	}
	
	public GraphPropDialog(Frame parent,String title) {
		super(parent,title,true);
		pmode=false;
		reset();
	}

	/**
	 * Maps type 0 to Graph, and type 1 with subtype 0 or 1 to HTML or plain text; any other pair
	 * falls back to Graph.
	 */
	private String translate(MIME_Type mt) {
		if ( mt.getType()==0) return graphc;
		if ( mt.getType()==1) {
			if ( mt.getSubtype()==0 ) return htmlc;
			if ( mt.getSubtype()==1 ) return textc;
		}
		return graphc;
	}

	public void reset() {
		value1=new String("");
		label1=new Label("Label");
		label2 = new Label("Content");
		text1=new TextField(10);
		mime = new Choice();
		mime.addItem(graphc);
		mime.addItem(htmlc);
		mime.addItem(textc);
		okButton=new Button("OK");

		setLayout(new BorderLayout());
		Panel p1 = new Panel();
		p1.setLayout(new GridLayout(2,2,0,2));
		p1.add(label1);
		p1.add(text1);
		p1.add(label2);
		p1.add(mime);
		// In preset mode the choice is disabled, so itemStateChanged never rewrites the caller's
		// MIME_Type. Otherwise a new MIME_Type is built here, because mt is still null at this
		// point.
		if ( pmode ) {
			mime.select(translate(mt));
			mime.setEnabled(false);
		} else {
  		mime.select(graphc);
  		mt = new MIME_Type();
		}
		Panel p2 = new Panel();
		p2.setLayout(new FlowLayout(FlowLayout.CENTER));
		p2.add(okButton);

		okButton.addActionListener(this);
		mime.addItemListener(this);
		
		setEnabled(true);
		text1.setEnabled(true);

		add(p1,BorderLayout.NORTH);
		add(p2,BorderLayout.SOUTH);

		pack();
	}

	public void setLabel(String value) {
		text1.setText(value);
	}
	public void actionPerformed(ActionEvent e) {
		Object esource = e.getSource();
		if ( esource == okButton ) {
			value1 = text1.getText();
			// An empty label leaves the dialog open; getLabel keeps returning "" until a non-empty
			// label is confirmed.
			if ( value1.equals("") ) return;
			setVisible(false);
		} 
	}

	/**
	 * Keeps mt in step with the selected item, for example "HTML Content" gives type 1, subtype 0.
	 */
	public void itemStateChanged(ItemEvent e) {
		String selected=(String)e.getItem();
		if ( selected == null) return;
		if ( selected.equals(graphc) ) {
			mt.setType(0);mt.setSubtype(0);
		} else if ( selected.equals(htmlc)  ) {
			mt.setType(1);mt.setSubtype(0);
		} else if ( selected.equals(textc) ) {
			mt.setType(1);mt.setSubtype(1);
		}
	}	

	public String getLabel() { return value1; }
	public MIME_Type getMimeType() { return mt; }
}
