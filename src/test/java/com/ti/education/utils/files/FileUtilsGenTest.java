/*
 * Tests, in the fixed order set by @Order, how FileUtilsGen manages its application temp folder.
 * The tests cover clearing leftover prefixed folders from earlier runs, both before and after the
 * current folder exists, and placing temp files and folders inside that folder. The order matters
 * because the first test must run before any call creates the temp folder. The class comment notes
 * that no other test class makes it.
 */
package com.ti.education.utils.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The application temp folder jobs of FileUtilsGen. No other test class makes the temp folder.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FileUtilsGenTest {

    /**
     * Runs once before the first test, so every test sees the same temp folder configuration.
     */
    @BeforeAll
    static void configure() {
        FileUtilsGen.setTempFolderConfiguration(false, true, false, true);
    }

    /**
     * Makes a folder in java.io.tmpdir whose name carries the temp folder prefix, as an earlier run
     * leaves it.
     */
    private static File makeLeftover() throws Exception {
        // generateTempFolderName is private, so it is reached through reflection. Its result is
        // the prefix for createTempDirectory, which appends random characters, giving a folder in
        // java.io.tmpdir named the way the temp folder is.
        final Method prefix = FileUtilsGen.class.getDeclaredMethod("generateTempFolderName");
        prefix.setAccessible(true);
        final File leftover = Files.createTempDirectory((String) prefix.invoke(null)).toFile();
        // The file inside makes the leftover non-empty, so clearing must remove a whole tree.
        Files.createFile(leftover.toPath().resolve("old.txt"));
        return leftover;
    }

    /**
     * Clears the temp folder and waits, with a bound, for the leftover to go.
     */
    private static void clearAndWait(final File leftover) throws InterruptedException {
        FileUtilsGen.clearTempFolder();
        // Polls up to 100 times at 50 ms, about 5 s, so a deletion that finishes after
        // clearTempFolder returns still passes.
        for (int i = 0; i < 100 && leftover.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(leftover.exists());
    }

    @Test
    @Order(1)
    void clearTempFolderBeforeTempFolderExists() throws Exception {
        clearAndWait(makeLeftover());
    }

    @Test
    @Order(2)
    void clearTempFolderKeepsCurrentFolder() throws Exception {
        // The current folder is made first, so this clear runs while it exists; the folder must
        // survive.
        final File current = FileUtilsGen.getNspireTempFolder();
        clearAndWait(makeLeftover());
        assertTrue(current.isDirectory());
    }

    @Test
    @Order(3)
    void tempFilesAndFoldersLandInTempFolder(@TempDir final Path outside) throws IOException {
        final File temp = FileUtilsGen.getNspireTempFolder();
        // The same File instance on a second call shows the folder is made once and then reused.
        assertSame(temp, FileUtilsGen.getNspireTempFolder());
        assertTrue(temp.isDirectory());
        assertTrue(temp.getName().contains("-CE-CAS_"));

        assertEquals(temp, FileUtilsGen.createTmpFile("tmp", ".txt").getParentFile());
        // The outside directory is passed in, yet the file still lands in the temp folder.
        assertEquals(temp, FileUtilsGen.createTmpFile("tmp", ".txt", outside.toString()).getParentFile());
        final File folder = FileUtilsGen.createTmpFolder("dir", outside.toString());
        assertTrue(folder.isDirectory());
        assertEquals(temp, folder.getParentFile());

        // A directory inside the temp folder is honoured: the new file's parent is that folder.
        assertEquals(folder, FileUtilsGen.createTmpFile("tmp", ".txt", folder.getAbsolutePath()).getParentFile());
    }
}
