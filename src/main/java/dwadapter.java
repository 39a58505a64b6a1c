/*
 * Window listener that, when its dialog's close box is used, logs it and disposes, then hides that
 * dialog.
 */
import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class dwadapter extends WindowAdapter {
    public Dialog source;

    public dwadapter(Dialog s) {
	source=s;
    }

    public void windowClosing(WindowEvent e) {
	System.out.println("Closing dialog box");
	source.dispose();
	source.hide();
    }
}
