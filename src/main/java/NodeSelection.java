import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

public class NodeSelection implements Serializable,Transferable {
    DataFlavor [] nd={DataFlavor.stringFlavor, DataFlavor.plainTextFlavor};

    private String data="";
    public NodeSelection(String data) {
	this.data=data;

    }

    public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException,IOException {
	return data;
    }


    public DataFlavor[] getTransferDataFlavors() {
	return nd;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
	return ((flavor.equals(DataFlavor.stringFlavor))||
		(flavor.equals(DataFlavor.plainTextFlavor)));
    }

}
