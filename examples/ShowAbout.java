/*
 * Shows the About dialog over an otherwise unused frame, once, on the Swing event thread.
 */
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import activation.AboutDialog;

// The host program's part: a frame, the About box over it with the licensee from the first argument,
// and the frame disposed once the modal dialog returns, so the program ends.
public class ShowAbout {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame();
            // Requires a first argument, or indexing args throws before any window appears.
            new AboutDialog(frame, args[0]).setVisible(true);
            frame.dispose();
        });
    }
}
