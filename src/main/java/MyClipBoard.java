/**
 * Keeps one object and a paste mode in memory as a clipboard; setContents replaces both, and
 * getContents returns the object whatever owner is passed.
 */
public class MyClipBoard {
    public  Object data;

    private int mode;
    public void setContents(Object trans, Object owner, int mode) {
	data=trans;
	this.mode=mode;
    
	GraphWindow gw=null;
	GraphApplet ga=null;
	if (owner instanceof GraphPanel) {
	    gw=((GraphPanel)owner).graphWindow;
	    ga=gw.source;

	}

    }

    public Object getContents(Object owner) {
	return data;
    }


    public int getMode() {
	return mode;
   
    }

    
}
