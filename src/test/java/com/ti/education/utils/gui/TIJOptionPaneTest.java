package com.ti.education.utils.gui;

import static com.ti.education.utils.gui.SwingTestSupport.find;
import static com.ti.education.utils.gui.SwingTestSupport.onEdt;
import static com.ti.education.utils.gui.SwingTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TIJOptionPaneTest {

    /**
     * From another thread: waits for the dialog, reads its pane's message type, clicks the button.
     */
    private static AtomicInteger clickWhenShown(final String dialogName, final JButton button) {
        final AtomicInteger messageType = new AtomicInteger(-1);
        new Thread(() -> {
            try {
                waitForWindow(dialogName);
                onEdt(() -> {
                    messageType.set(((JOptionPane) SwingUtilities.getAncestorOfClass(JOptionPane.class, button))
                            .getMessageType());
                    button.doClick();
                });
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();
        return messageType;
    }

    @Test
    void showOptionDialogReturnsClickedIndexAndKeepsMessageType() {
        final JButton[] buttons = {new JButton("Yes"), new JButton("No")};
        final AtomicInteger messageType = clickWhenShown("optionDialog", buttons[1]);
        assertEquals(1, TIJOptionPane.showOptionDialog(null, "Sure?", "Title", "optionDialog",
                JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, buttons, buttons[0]));
        assertEquals(JOptionPane.WARNING_MESSAGE, messageType.get());
    }

    @Test
    void showOptionDialogObjectReturnsClickedButton() {
        final JButton[] buttons = {new JButton("Yes"), new JButton("No")};
        clickWhenShown("objectDialog", buttons[0]);
        assertSame(buttons[0], TIJOptionPane.showOptionDialogObject(null, "Sure?", "Title", "objectDialog",
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, buttons, buttons[1]));
    }

    @Test
    void createProgressDialogIsHiddenModalAndIndeterminate() {
        final JDialog dialog = TIJOptionPane.createProgressDialog(null, "Working", "Title", "progressDialog");
        assertFalse(dialog.isVisible());
        assertTrue(dialog.isModal());
        assertEquals("progressDialog", dialog.getName());
        final JProgressBar bar = find(dialog.getContentPane(), JProgressBar.class);
        assertEquals("prgProcessingRequest", bar.getName());
        assertTrue(bar.isIndeterminate());
        dialog.dispose();
    }
}
