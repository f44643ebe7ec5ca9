/*
 * Tests popups owned by a single frame. Cases: a named popup shows its text and hides after its
 * time; a popup whose name is already showing is not shown again; a named popup shows beside a
 * nameless one. Also: each showPopup keeps its own duration, the close button hides and clears the
 * popup, and executeInEventDispatchThread runs work on that thread. Popups appear asynchronously,
 * so tests poll with bounded waits, and every window is disposed after each test.
 */
package com.ti.education.utils.gui;

import static com.ti.education.utils.gui.SwingTestSupport.find;
import static com.ti.education.utils.gui.SwingTestSupport.waitForWindow;
import static com.ti.education.utils.gui.SwingTestSupport.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TIPopupDialogTest {

    /**
     * JUnit makes a new instance per test, so each test has its own owner frame; the frame is
     * never made visible.
     */
    private final JFrame frame = new JFrame("popups");

    @AfterEach
    void disposeWindows() throws Exception {
        // Disposal runs on the event dispatch thread and is waited for, so one test's windows do
        // not count in the next.
        SwingUtilities.invokeAndWait(() -> {
            for (final Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    private int visibleNamed(final String name) throws Exception {
        // An empty task is queued and awaited, so any showings queued before it have run.
        SwingUtilities.invokeAndWait(() -> { }); // lets the queued showings run
        int count = 0;
        // Only windows owned by this test's frame are counted.
        for (final Window window : this.frame.getOwnedWindows()) {
            count += window.isVisible() && name.equals(window.getName()) ? 1 : 0;
        }
        return count;
    }

    @Test
    void namedPopupShowsTextAndHidesAfterItsTime() throws Exception {
        new TIPopupDialog(this.frame).showPopup("hello", "N", 300);
        final Window popup = waitForWindow("N");
        assertTrue(find(popup, JLabel.class).getText().contains("hello"));
        // After its 300 ms the popup must hide by itself.
        waitUntil(() -> !popup.isVisible());
    }

    @Test
    void popupOfShowingNameIsNotShownAgain() throws Exception {
        new TIPopupDialog(this.frame).showPopup("a", "A", 3000);
        new TIPopupDialog(this.frame).showPopup("b", "B", 3000);
        waitForWindow("A");
        waitForWindow("B");
        // A third popup named "A" arrives while the first still shows; exactly one visible "A"
        // must remain.
        new TIPopupDialog(this.frame).showPopup("again", "A", 3000);
        assertEquals(1, visibleNamed("A"));
    }

    @Test
    void namedPopupShowsBesideNamelessOne() throws Exception {
        final TIPopupDialog nameless = new TIPopupDialog(this.frame);
        nameless.showPopup("x");
        // A nameless popup cannot be found by window name, so it is reached through
        // getPopupDialog.
        waitUntil(() -> nameless.getPopupDialog() != null && nameless.getPopupDialog().isVisible());
        new TIPopupDialog(this.frame).showPopup("y", "Y");
        waitForWindow("Y");
    }

    @Test
    void eachPopupStaysForItsOwnTime() throws Exception {
        final TIPopupDialog popup = new TIPopupDialog(this.frame);
        popup.showPopup("short", 300);
        waitUntil(() -> popup.getPopupDialog() != null && popup.getPopupDialog().isVisible());
        // getPopupDialog turns null once the short popup is gone, so the next showPopup starts
        // from that state.
        waitUntil(() -> popup.getPopupDialog() == null);
        popup.showPopup("long", 3000);
        waitUntil(() -> popup.getPopupDialog() != null && popup.getPopupDialog().isVisible());
        // 1 s is past the first popup's 300 ms but well inside 3000 ms, so this tells the two
        // durations apart.
        Thread.sleep(1000);
        assertTrue(popup.getPopupDialog() != null && popup.getPopupDialog().isVisible());
    }

    @Test
    void closeButtonHidesPopup() throws Exception {
        final TIPopupDialog popup = new TIPopupDialog(this.frame);
        popup.setShowCloseButton(true);
        popup.showPopup("closable", "C", 10000);
        final Window window = waitForWindow("C");
        // The click runs on the event dispatch thread and is awaited, so the checks below see its
        // effects at once.
        SwingUtilities.invokeAndWait(() -> find(window, JButton.class).doClick());
        assertFalse(window.isVisible());
        assertNull(popup.getPopupDialog());
    }

    @Test
    void executeInEventDispatchThreadRunsWorkOnIt() {
        final AtomicBoolean onEdt = new AtomicBoolean();
        // The flag is true and onEdt is read right after the call returns, so the work must have
        // finished by then.
        TIPopupDialog.executeInEventDispatchThread(() -> onEdt.set(SwingUtilities.isEventDispatchThread()), true);
        assertTrue(onEdt.get());
    }
}
