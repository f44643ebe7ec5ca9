/*
 * Takes a source folder from the command line and copies its tree into a new folder made by
 * createTmpFolder, printing one line per copied file. It then prints the copy's byte size and file
 * count, shows the same summary in a popup, and exits. The progress listener stores the total it
 * is given first and keeps a running count.
 */
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.education.utils.files.ICopyProgress;
import com.ti.education.utils.gui.TIPopupDialog;

/**
 * Copies a folder into the application temp folder, prints its size and file count, and shows that
 * summary in a timed popup.
 */
public class Example {

    public static void main(final String[] args) throws IOException, InterruptedException {
        // A missing or empty first argument prints the usage line and returns before any folder is
        // made.
        if (args.length == 0 || args[0].isEmpty()) {
            System.out.println("usage: java -cp target/classes examples/Example.java SOURCE_FOLDER"); //$NON-NLS-1$
            return;
        }
        final File copy = FileUtilsGen.createTmpFolder("copy"); //$NON-NLS-1$
        FileUtilsGen.copyFiles(new File(args[0]), copy, new ICopyProgress() {
            // total is set by setLimitTotalItems before copying starts; copied is pre-incremented,
            // so the first line reads "copied 1 of N".
            private int total;
            private int copied;

            @Override
            public void setLimitTotalItems(final int totalItems) {
                this.total = totalItems;
            }

            @Override
            public void incrementCopiedItems() {
                System.out.println("copied " + ++this.copied + " of " + this.total); //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        // Built after copyFiles returns, so size and count describe the finished copy.
        final String summary = copy + ": " + FileUtilsGen.getfolderSize(copy) + " bytes, " //$NON-NLS-1$ //$NON-NLS-2$
                               + FileUtilsGen.getTotalFilesNumber(copy) + " files"; //$NON-NLS-1$
        System.out.println(summary);

        // The Swing frame and popup are created on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            final JFrame frame = new JFrame("Example"); //$NON-NLS-1$
            frame.setSize(300, 100);
            frame.setVisible(true);
            new TIPopupDialog(frame).showPopup(summary, 4000);
        });
        // The 5 s wait outlasts the 4000 ms popup; System.exit then ends the process, which the
        // open frame would otherwise keep alive.
        Thread.sleep(5000);
        System.exit(0);
    }
}
