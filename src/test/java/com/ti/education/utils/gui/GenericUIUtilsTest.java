package com.ti.education.utils.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class GenericUIUtilsTest {

    @Test
    void convertFilePathToURI() {
        assertEquals(URI.create("http://www.example.org"), GenericUIUtils.convertFilePathToURI("www.example.org"));
        assertEquals(URI.create("ftp://host/x"), GenericUIUtils.convertFilePathToURI("ftp://host/x"));
        final URI local = GenericUIUtils.convertFilePathToURI("./a b.html");
        assertEquals("file", local.getScheme());
        assertEquals(new File("./a b.html").getAbsolutePath(), new File(local).getPath());
    }

    @Test
    void launchDefaultBrowserFallsBackToLauncherCommand() throws Exception {
        // A null path starts nothing and returns null.
        assertNull(GenericUIUtils.launchDefaultBrowser(null, false));
        final Process process = GenericUIUtils.launchDefaultBrowser("docs/a b.html", false);
        try (InputStream out = process.getInputStream()) {
            final byte[] bytes = new byte[256];
            final int read = out.read(bytes);
            // The first read of up to 256 bytes must show the space encoded as %20; a read of -1
            // is clamped to 0 so the String length is valid.
            assertTrue(new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8).contains("docs/a%20b.html"));
        }
    }
}
