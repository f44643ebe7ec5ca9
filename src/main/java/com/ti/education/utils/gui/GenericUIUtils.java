package com.ti.education.utils.gui;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GenericUIUtils {

    private static final Logger LOG = Logger.getLogger(GenericUIUtils.class.getName());

    /**
     * Launches the default browser.
     *
     * @param urlString the url to use.
     * @param isMacOS is the OS MacOS
     * @return the launched process, or null if none was started.
     */
    public static Process launchDefaultBrowser(String urlString, boolean isMacOS) {
        // Stays null unless the Windows command fallback starts a process; the Desktop path and
        // the macOS "open" command never return a process.
        Process retVal = null;
        if (urlString != null) {
            boolean isLaunched = false;
            if (Desktop.isDesktopSupported()) {
                try {
                    URI uri = new URI(urlString);
                    Desktop.getDesktop().browse(uri);
                    isLaunched = true;
                } catch (Exception e) {
                    // A string that is not a valid URI, such as a Windows path with backslashes,
                    // is retried as a file path before falling back to a command.
                    try {
                        URI uri = convertFilePathToURI(urlString);
                        Desktop.getDesktop().browse(uri);
                        isLaunched = true;
                    } catch (Exception e1) {
                        LOG.log(Level.INFO, "Failed first attempt to launch");
                    }
                }
            }
            if (!isLaunched) {
                LOG.log(Level.FINEST, "Try to launch browser from command...");
                Runtime runtime = Runtime.getRuntime();
                // Only spaces are escaped, because the command line is split on whitespace; other
                // characters are passed through as they are.
                String url = urlString.replace(" ", "%20");
                if (isMacOS) {
                    try {
                        runtime.exec("open " + url);
                    } catch (Exception e) {
                        LOG.log(Level.SEVERE, "Could not launch web browser " + urlString);
                        LOG.log(Level.SEVERE, e.getMessage(), e);
                    }
                } else {
                    try {
                        retVal = runtime.exec("rundll32 url.dll,FileProtocolHandler " + url);
                    } catch (Exception e) {
                        LOG.log(Level.SEVERE, "Could not launch web browser " + urlString);
                        LOG.log(Level.SEVERE, e.getMessage(), e);
                    }
                }
            }
        }

        return retVal;

    }

    /**
     * Convert a file path string into a URI.
     *
     * @param filePath the file path.
     *
     * @return the URI.
     */
    public static URI convertFilePathToURI(String filePath) {
        URI uri = null;

        if (filePath.startsWith("www.")) {
            uri = URI.create("http://" + filePath);
        } else if (filePath.startsWith("ftp://")) {
            uri = URI.create(filePath);
        } else if (filePath.startsWith("//") || filePath.startsWith("\\") || filePath.startsWith(".")) {
            // Paths starting with "//", a backslash or a dot are made absolute before conversion,
            // which yields a file: URI.
            uri = new File(filePath).getAbsoluteFile().toURI();
        } else {
            uri = new File(filePath).toURI();
        }
        LOG.log(Level.FINE, "convertFilePathToURI " + uri);
        return uri;
    }
}
