/*
 * Shows a small borderless JWindow near the bottom-right of the screen with HTML text, an optional
 * left icon and an optional close button, then hides it after a delay. A showPopup call stores the
 * text and queues ShowPopupRunner on the event dispatch thread; the runner builds the window and
 * restarts the single shared Swing timer, whose listener disposes the window and clears the stored
 * text. While text is stored, further showPopup calls are dropped. Named popups are also skipped
 * when a visible JWindow with that name already exists.
 */
package com.ti.education.utils.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class TIPopupDialog {
	
	private static final Logger LOGGER = Logger.getLogger(TIPopupDialog.class.getName());
	private static final int DEFAULT_POPUP_TIME = 5000; 
	private int popupTime = DEFAULT_POPUP_TIME; 
	private JWindow popup;
	private String popupText;
	private final ShowPopupRunner showPopupRunner = new ShowPopupRunner();
	private final HidePopupActionListener hidePopupActionListener = new HidePopupActionListener();
	/**
	 * One timer serves every showing; its listener, also used by the close button, does the
	 * hiding.
	 */
	private Timer hidePopupTimer = new Timer(popupTime, hidePopupActionListener);
	private JFrame frame = null;
	private String popupName;
	private boolean showCloseButton = false;
	private Icon closeIcon;
	private Icon leftIcon = null;
	
	/**
	 * Without a frame, a named popup is checked against every window of the application.
	 */
	public TIPopupDialog(){
	}
	
	public TIPopupDialog(JFrame frame) {
		// Firing once per restart means each showing is hidden after a single delay.
		hidePopupTimer.setRepeats(false);
		hidePopupTimer.stop();
		this.frame = frame;
		popup = new JWindow(frame);
	}
	
	public JWindow getPopupDialog() {
		return popup;
	}
	
	public void setShowCloseButton(boolean showCloseButton, Icon closeIcon) {
		this.showCloseButton = showCloseButton;
		this.closeIcon = closeIcon;
	}
	
	public void setShowCloseButton(boolean showCloseButton) {
		this.showCloseButton = showCloseButton;
	}
	
	public void setLeftIcon(Icon leftIcon) {
		this.leftIcon = leftIcon;
	}

	/**
	 * Execute the runnable in the event dispatch thread. If synchronous is true, waits
	 * until the runnable has finished; otherwise it is queued and this returns at once.
	 * @param work
	 * @param synchronous
	 */
	public static void executeInEventDispatchThread(Runnable work, boolean synchronous) {
		// On the dispatch thread the work runs directly, since invokeAndWait cannot be called from
		// that thread.
		if (SwingUtilities.isEventDispatchThread()) {
			work.run();
		} else if (synchronous) {
			try {
				// An interrupt or an exception thrown by the work is logged here and not passed
				// on.
				SwingUtilities.invokeAndWait(work);
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, e.getMessage(), e);
			}
		} else {
			SwingUtilities.invokeLater(work);
		}
	}
	
	public void setPopupTime(int popupTime) {
		// Zero or negative times fall back to 5000 ms.
		if (popupTime > 0) {
			this.popupTime = popupTime;
		} else {
			this.popupTime = DEFAULT_POPUP_TIME;
		}
		// The one hide timer is kept; the next showing restarts it with this time.
		hidePopupTimer.setInitialDelay(this.popupTime);
	}
	public void showPopup(String text, int popupTime) {
		setPopupTime(popupTime);
		showPopup(text);
	}
	
	public void showPopup(String text, String popupName, int popupTime) {
		setPopupTime(popupTime);
		showPopup(text, popupName);
	}
	public synchronized void showPopup(String text) {
		// A non-null popupText marks a popup as pending or visible, and only the hide listener
		// clears it. For example, showPopup("a") followed by showPopup("b") before the timer fires
		// shows only "a".
		if (popupText == null && text != null) {
			this.popupText = text;
			executeInEventDispatchThread(showPopupRunner, false);
		}
	}
	
	public synchronized void showPopup(String text, String popupName) {
		if (popupName != null && text != null) {
			if(isPopupShowing(popupName)) {
				LOGGER.log(Level.INFO, "Not showing additional popup with same name ---"+popupName);
			} else {	
				this.popupName=popupName;
				showPopup(text);
			}
		}
	}
	
	private boolean isPopupShowing(String popupName) {
		// Any visible JWindow with this name counts. A JWindow with a null name does not match.
		Window[] windows = (null == frame) ? Window.getWindows() : frame.getOwnedWindows();
		boolean isPopUpAlreadyShowing = false;
		int i = 0;
		for(i = 0;i < windows.length; i++) {
			if(null == windows[i]) {
				continue;
			}
			if( windows[i] instanceof JWindow && windows[i].isVisible() && windows[i].isShowing()) {
				// The scan does not stop at the first match. The result is true if any window
				// matches.
				isPopUpAlreadyShowing |= popupName.equals(windows[i].getName());
			}
		}
		return isPopUpAlreadyShowing;
	}
	
	private class ShowPopupRunner implements Runnable {
		@Override
		public void run() {
			// Hiding sets popup to null, so every showing after a hide builds a new window.
			if (popup == null) {
				popup = new JWindow(frame);
			}
			popup.setName(popupName);
			
			JPanel content=new JPanel();
			JPanel textPanel=new JPanel();
			JPanel closePanel=new JPanel();
			JPanel iconPanel = new JPanel();
			GridBagConstraints c = new GridBagConstraints();
			if(leftIcon!=null){
				JLabel iconLabel=new JLabel(leftIcon);
				iconLabel.setSize(leftIcon.getIconWidth()+2, leftIcon.getIconHeight()+2);
				iconPanel.add(iconLabel);
			}
			Border lineBorder = new LineBorder(Color.black);
			content.setBorder(lineBorder);
			// The text is placed inside an h4 element without escaping, so any tags in it render
			// as markup.
			JLabel popupLabel = new JLabel("<html><h4>"+popupText+"</h4></html>");
			
			
			if(showCloseButton) 
			{
				JButton closeButton=null;
				if(closeIcon==null)
					closeButton= new JButton("X");
				else
					closeButton=new JButton(closeIcon);
				
				closeButton.setBorderPainted(false);
				closeButton.addActionListener(hidePopupActionListener);
				closePanel.setLayout(new BoxLayout(closePanel, BoxLayout.X_AXIS));
				closePanel.add(Box.createHorizontalGlue());
				closePanel.add(closeButton);
			}

			textPanel.setLayout(new BorderLayout());
			textPanel.add(popupLabel, BorderLayout.CENTER);
			content.setLayout(new GridBagLayout());
			c.gridy = 0;
			c.gridx=2;
			c.weighty = .1;
			c.insets = new Insets(5, 0, 0, 0);
			c.anchor = GridBagConstraints.FIRST_LINE_END;
			content.add(closePanel,c);
			
			GridBagConstraints d = new GridBagConstraints();
			d.gridy = 0;
			d.gridx=0;
			d.gridheight= 2;
			d.weightx = .1;
			content.add(iconPanel,d);
			
			// Reusing d is fine because GridBagLayout copies the constraints on add, so the icon
			// panel keeps its earlier values.
			d.fill = GridBagConstraints.HORIZONTAL;
			d.gridx=1;
			d.weightx= 1;
			d.gridheight= 2;
			d.gridwidth= 2;
			content.add(textPanel,d);
			
			popup.getContentPane().add(content, BorderLayout.CENTER);
			// The padding leaves room for the border, insets and close panel. For example, a
			// 200x40 label gives a 225x75 window.
			int tw = popupLabel.getPreferredSize().width + 25;
			int th = popupLabel.getPreferredSize().height + 35;
			
			popup.setSize(tw, th);
			
			// Place the popup at the right edge, above the bottom of the screen
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// On a 1920x1080 screen with a 225x75 window, x = 1695 and y = 1080 - 150 = 930. The
			// window's bottom edge therefore sits one window height above the screen's bottom.
			int x = screenSize.width - tw;
			int y = screenSize.height - (th * 2);
			popup.setLocation(x, y);
			popup.setAlwaysOnTop(true);
			popup.toFront();
			popup.setVisible(true);
			// The countdown starts only once the window is visible, and it uses the latest delay
			// from setPopupTime.
			hidePopupTimer.restart();
		}

	}
	
	private class HidePopupActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (popup != null) {
				// Clearing both fields lets the next showPopup call build a fresh window. A later
				// timer firing after a close-button click finds popup null and does nothing.
				popup.dispose();
				popup = null;
				popupText = null;
			}
		}
	}
	
	
}
