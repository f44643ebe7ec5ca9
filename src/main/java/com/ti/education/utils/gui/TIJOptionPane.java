package com.ti.education.utils.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

/**
 * Class that is used to Extend JOptionPane. The class provides added functionality to the existing
 * class.
 *
 */
public final class TIJOptionPane extends JOptionPane {

    private static final long serialVersionUID = 1L;

    private TIJOptionPane() {
    }

    /**
     * This function is used to show an JOptionDialog with the passed in values. The
     * JOptionDialog can be changed by changing the the options and buttons:
     *
     * @param parentComponent
     * @param message
     * @param title
     * @param dialogName
     * @param messageType
     * @param optionType
     * @param options
     * @param initialValue
     * @return the index of the chosen option
     * @throws HeadlessException
     */
    public static int showOptionDialog(Component parentComponent, Object message, String title,
            String dialogName, int messageType, int optionType, Object[] options,
            Object initialValue) throws HeadlessException {

        // Listeners are added only when the options array is really typed as JButton[]. An
        // Object[] holding buttons gets none, and clicking it sets no value.
        if (options instanceof JButton[]) {
            addListeners((JButton[]) options);
        }

        JOptionPane pane = createJOptionPane(parentComponent, message, title, dialogName,
                messageType, optionType, options, initialValue);

        // getValue is read after setVisible returns, which works because the dialog from
        // createDialog is modal. It holds the index that a button listener set, or the chosen
        // option itself; a dialog closed without a choice gives CLOSED_OPTION.
        Object value = pane.getValue();
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        return (options == null) ? CLOSED_OPTION : Arrays.asList(options).indexOf(value);
    }

    /**
     * Shows a optional dialog based on the parameters passed in.
     *
     * @param parentComponent
     * @param message
     * @param title
     * @param dialogName
     * @param messageType
     * @param optionType
     * @param options
     * @param initialValue
     * @return the chosen option
     * @throws HeadlessException
     */
    public static Object showOptionDialogObject(Component parentComponent, Object message,
            String title, String dialogName, int messageType, int optionType, Object[] options,
            Object initialValue) throws HeadlessException {

        if (options instanceof JButton[]) {
            // Each button stores itself as the pane value, so the caller gets the chosen JButton
            // instance back.
            addListenersObject((JButton[]) options);
        }

        JOptionPane pane = createJOptionPane(parentComponent, message, title, dialogName,
                messageType, optionType, options, initialValue);

        // The value is whatever the pane holds when the modal dialog closes, and this may be null
        // or a non-option object.
        return pane.getValue();
    }

    private static JOptionPane createJOptionPane(Component parentComponent, Object message,
            String title, String dialogName, int messageType, int optionType, Object[] options,
            Object initialValue) {
        JOptionPane pane = new JOptionPane(message, messageType, optionType, null, options,
                initialValue);

        JDialog dialog = pane.createDialog(title);
        dialog.setIconImage(extractIcon(parentComponent));
        dialog.setName(dialogName);
        // setVisible blocks here because the dialog is modal. The close operation on the next line
        // is only applied after the dialog has already been dismissed, so it is disposed here.
        dialog.setVisible(true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.dispose();

        return pane;
    }

    /**
     * Returns the first icon of a Window parent. Any other component, or a window with no icons,
     * gives null.
     */
    private static Image extractIcon(Component parentComponent) {

        Image image = null;

        if (parentComponent instanceof Window) {
            Window window = (Window) parentComponent;

            if (window.getIconImages() != null && !window.getIconImages().isEmpty()) {
                image = window.getIconImages().get(0);
            }
        }

        return image;
    }

    private static void addListeners(JButton[] buttons) {
        int i = 0;

        for (final JButton btn : buttons) {
            // The index is captured per button, so the first button reports 0, the second 1, and
            // so on.
            final int buttonIndex = i;
            btn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Assumes the button sits in a panel that is a direct child of the
                    // JOptionPane. With any other nesting, the click does nothing.
                    Container parent = btn.getParent().getParent();

                    if (parent instanceof JOptionPane) {
                        ((JOptionPane) parent).setValue(buttonIndex);
                    }
                }

            });
            i++;
        }
    }

    private static void addListenersObject(JButton[] buttons) {
        for (final JButton btn : buttons) {
            btn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    Container parent = btn.getParent().getParent();

                    if (parent instanceof JOptionPane) {
                        ((JOptionPane) parent).setValue(btn);
                    }
                }

            });
        }
    }

    /**
     * Creates a progress dialog based on the parameters passed in.
     * @param parentFrame
     * @param message
     * @param title
     * @param dialogName
     * @return the progress dialog, not yet visible
     */
    public static JDialog createProgressDialog(Component parentFrame, String message, String title,
            String dialogName) {
        // The cast throws ClassCastException if the parent is a non-JFrame component. A null
        // parent is allowed.
        final JDialog retVal = new JDialog((JFrame) parentFrame, title, true);

        Border border = BorderFactory.createEmptyBorder(15, 10, 15, 10);

        JPanel topPanel = new JPanel();
        JLabel messageLabel = new JLabel(message);
        JProgressBar progressBar = new JProgressBar();
        progressBar.setName("prgProcessingRequest");
        progressBar.setIndeterminate(true);

        Box messageBox = Box.createVerticalBox();
        messageBox.add(Box.createVerticalStrut(5));
        messageBox.add(messageLabel);
        messageBox.add(progressBar);
        messageBox.add(Box.createVerticalStrut(10));
        topPanel.setBorder(border);
        topPanel.add(messageBox);
        retVal.getContentPane().add(topPanel, BorderLayout.CENTER);

        retVal.setAlwaysOnTop(true);
        retVal.setName(dialogName);
        retVal.setIconImage(extractIcon(parentFrame));
        // The user cannot close the dialog from the window frame, so the caller must hide or
        // dispose it.
        retVal.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        retVal.setResizable(false);
        retVal.setLocationRelativeTo(parentFrame);
        retVal.pack();
        // The dialog is modal, so showing it blocks the caller. It is left hidden so the caller
        // can choose when to block.
        retVal.setVisible(false);

        return retVal;
    }
}
