/*
 * Shows a modal text-entry dialog owned by the GraphPanel's parent frame, placed at x,y and filled
 * in with v. The constructor blocks in show() until the dialog closes. OK hands the typed text and
 * the node to the panel's nodeLabelFinish, while Cancel closes the dialog without any callback.
 */
import graph.Node;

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

public class DialogBox extends Dialog implements ActionListener {
			private String title;
			private Label lbl;
			private TextField inputField;
			private String inputValue;
			private Button ok;
			private Button cancel;
			private GraphPanel source;
			private int destination;
			Node node;

			public DialogBox(String t,int i,String v,GraphPanel s,int j,Node node,int x,int y) {
				// The panel's parent must be a Frame, or this cast throws ClassCastException.
				super((Frame)s.getParent(),t,true);
				title=t;
				inputValue=v;
				// i sets the width of the field in columns.
				inputField=new TextField(v,i);
				source=s;
				destination=j;
				this.node=node;

				ok=new Button(" OK ");
				cancel=new Button("Cancel");

				Panel buttonPanel=new Panel();
				buttonPanel.setLayout(new FlowLayout());
				buttonPanel.add(ok);
				buttonPanel.add(cancel);

				setLayout(new GridLayout(2,1));
				add(inputField);
				add(buttonPanel);
				ok.addActionListener(this);
				cancel.addActionListener(this);
				addWindowListener(new dwadapter(this));
				setLocation(x,y);
				pack();
				show();
				}

			public void actionPerformed(ActionEvent e) {
			    if (e.getSource()==ok) {
			       	inputValue=inputField.getText();
				source.nodeLabelFinish(node,inputValue);
				dispose();
				hide();
				}
			    if (e.getSource()==cancel) {
				dispose();
				hide();
				}
				}
			}
