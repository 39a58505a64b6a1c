/*
 * Wraps a string for the AWT data-transfer system, offering it either as a String or as a
 * plain-text stream.
 */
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
	// Unsupported flavors throw. Plain text comes back as the string's bytes in Java's "Unicode"
	// charset, which is UTF-16 with a byte-order mark. The string flavor returns the String
	// itself.
	if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
	// the plain text flavor is read from a stream of unicode
	if (flavor.equals(DataFlavor.plainTextFlavor)) return new java.io.ByteArrayInputStream(data.getBytes("Unicode"));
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
