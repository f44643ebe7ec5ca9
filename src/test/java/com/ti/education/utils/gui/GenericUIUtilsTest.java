package com.ti.education.utils.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URI;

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
}
