/*
 * Tests the option and progress dialogs by driving their modal dialogs from window listeners.
 * showOptionDialog blocks the test thread until the dialog closes. So each test first registers a
 * toolkit-wide listener that waits for the named dialog to open, then clicks a button or closes
 * the window on the event dispatch thread. The result is then checked against the clicked index,
 * the clicked button object, or CLOSED_OPTION.
 */
package com.ti.education.utils.gui;

import static com.ti.education.utils.gui.SwingTestSupport.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Each test runs on a separate thread with a 30 s limit, so a dialog that never closes fails the
 * test instead of hanging it.
 */
@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TIJOptionPaneTest {

    /**
     * Runs the action on the event dispatch thread once the named dialog has opened. It waits for
     * WINDOW_OPENED, since a pane resets its value when its dialog is shown.
     */
    private static void whenOpened(final String dialogName, final Consumer<Window> action) {
        // The listener sees window events of every window, so it filters on event type and dialog
        // name.
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            @Override
            public void eventDispatched(final AWTEvent event) {
                if (event.getID() == WindowEvent.WINDOW_OPENED
                    && dialogName.equals(((Window) event.getSource()).getName())) {
                    // Removed on its first match, so it acts once and stays out of later dialogs
                    // and tests.
                    Toolkit.getDefaultToolkit().removeAWTEventListener(this);
                    // Deferred with invokeLater, so the action runs after the opening event has
                    // been fully handled.
                    SwingUtilities.invokeLater(() -> action.accept((Window) event.getSource()));
                }
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
    }

    /**
     * Once the named dialog has opened: reads its pane's message type and clicks the button.
     */
    private static AtomicInteger clickWhenOpened(final String dialogName, final JButton button) {
        // Holds -1 until the action reads the pane's message type.
        final AtomicInteger messageType = new AtomicInteger(-1);
        whenOpened(dialogName, window -> {
            // The custom button sits inside the JOptionPane, so its ancestor pane gives the
            // message type before the click closes it.
            messageType.set(((JOptionPane) SwingUtilities.getAncestorOfClass(JOptionPane.class, button))
                    .getMessageType());
            button.doClick();
        });
        return messageType;
    }

    @Test
    void showOptionDialogReturnsClickedIndexAndKeepsMessageType() {
        final JButton[] buttons = {new JButton("Yes"), new JButton("No")};
        final AtomicInteger messageType = clickWhenOpened("optionDialog", buttons[1]);
        // Clicking "No", at index 1, returns 1, and the pane kept WARNING_MESSAGE.
        assertEquals(1, TIJOptionPane.showOptionDialog(null, "Sure?", "Title", "optionDialog",
                JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, buttons, buttons[0]));
        assertEquals(JOptionPane.WARNING_MESSAGE, messageType.get());
    }

    @Test
    void showOptionDialogGivesPlainOptionIndexOrClosedOption() {
        whenOpened("plainDialog", window -> {
            // With String options the pane makes its own buttons. The first one found has the
            // option buttons as siblings in order, so component 1 is "No".
            final JButton first = find(((JDialog) window).getContentPane(), JButton.class);
            ((JButton) first.getParent().getComponent(1)).doClick();
        });
        assertEquals(1, TIJOptionPane.showOptionDialog(null, "Sure?", "Title", "plainDialog",
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, new String[] {"Yes", "No"}, "Yes"));

        final JButton[] buttons = {new JButton("Yes"), new JButton("No")};
        // Closing the window without a click gives CLOSED_OPTION.
        whenOpened("closedDialog", window -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
        assertEquals(JOptionPane.CLOSED_OPTION, TIJOptionPane.showOptionDialog(null, "Sure?", "Title", "closedDialog",
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, buttons, buttons[0]));
    }

    @Test
    void showOptionDialogObjectReturnsClickedButton() {
        final JButton[] buttons = {new JButton("Yes"), new JButton("No")};
        // buttons[1] is the initial value, so getting buttons[0] back shows the click decided the
        // result, as an object rather than an index.
        clickWhenOpened("objectDialog", buttons[0]);
        assertSame(buttons[0], TIJOptionPane.showOptionDialogObject(null, "Sure?", "Title", "objectDialog",
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, buttons, buttons[1]));
    }

    @Test
    void createProgressDialogIsHiddenModalAndIndeterminate() {
        // Returned before showing; since the dialog is modal, making it visible would block, so
        // the caller chooses when.
        final JDialog dialog = TIJOptionPane.createProgressDialog(null, "Working", "Title", "progressDialog");
        assertFalse(dialog.isVisible());
        assertTrue(dialog.isModal());
        assertEquals("progressDialog", dialog.getName());
        final JProgressBar bar = find(dialog.getContentPane(), JProgressBar.class);
        assertEquals("prgProcessingRequest", bar.getName());
        assertTrue(bar.isIndeterminate());
        // The dialog is never shown, so it is disposed here to release its resources.
        dialog.dispose();
    }
}
