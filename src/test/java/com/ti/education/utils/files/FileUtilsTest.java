/*
 * Exercises the file helpers of FileUtils against a fresh JUnit temporary directory. The helpers
 * covered are byte copy, tree copy with progress callbacks, size and file counting, recursive
 * delete, name and extension rules, writability checks, parent creation and folder-name joining.
 * makeTree builds a fixed tree of three files of 3, 5 and 7 bytes, so the expected totals are 15
 * bytes and 3 files. The last test checks that FileUtilsGen.fixFolderName gives the same results
 * as FileUtils.
 */
package com.ti.education.utils.files;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The file jobs that FileUtils and FileUtilsGen share, tested through FileUtils.
 */
class FileUtilsTest {

    /**
     * JUnit injects a new temporary directory for each test and deletes it afterwards.
     */
    @TempDir
    Path dir;

    /**
     * Makes a.txt (3 bytes), sub/b.txt (5 bytes) and sub/deep/c.txt (7 bytes) under the given folder.
     */
    private static File makeTree(final Path root) throws IOException {
        // Makes sub and sub/deep in one call, so the three writes below have their parent folders.
        Files.createDirectories(root.resolve("sub/deep"));
        Files.write(root.resolve("a.txt"), "abc".getBytes(StandardCharsets.UTF_8));
        Files.write(root.resolve("sub/b.txt"), "bbbbb".getBytes(StandardCharsets.UTF_8));
        Files.write(root.resolve("sub/deep/c.txt"), "ccccccc".getBytes(StandardCharsets.UTF_8));
        return root.toFile();
    }

    @Test
    void fileCopyCopiesContentAndFailsOnMissingSource() throws IOException {
        final Path source = this.dir.resolve("source.txt");
        Files.write(source, "content".getBytes(StandardCharsets.UTF_8));
        final Path dest = this.dir.resolve("dest.txt");
        FileUtils.fileCopy(source.toString(), dest.toString());
        // The destination must hold exactly the source's bytes.
        assertArrayEquals(Files.readAllBytes(source), Files.readAllBytes(dest));

        // A source that does not exist must surface as an IOException.
        assertThrows(IOException.class,
                () -> FileUtils.fileCopy(this.dir.resolve("missing").toString(), dest.toString()));
    }

    @Test
    void copyFilesCopiesTreeAndReportsProgress() throws IOException {
        final File source = makeTree(this.dir.resolve("source"));
        final File dest = this.dir.resolve("dest").toFile();
        // Each callback is recorded in order, so one assertion checks both the count and that the
        // total comes first.
        final List<String> calls = new ArrayList<>();
        FileUtils.copyFiles(source, dest, new ICopyProgress() {
            @Override
            public void setLimitTotalItems(final int totalItems) {
                calls.add("total " + totalItems);
            }

            @Override
            public void incrementCopiedItems() {
                calls.add("copied");
            }
        });
        // One "total 3" first, then one "copied" per file; the sub and deep folders are not
        // counted as items.
        assertEquals(Arrays.asList("total 3", "copied", "copied", "copied"), calls);
        assertEquals("ccccccc", new String(Files.readAllBytes(dest.toPath().resolve("sub/deep/c.txt")),
                StandardCharsets.UTF_8));
        assertEquals(3, FileUtils.getTotalFilesNumber(dest));

        final File nullProgressDest = this.dir.resolve("dest2").toFile();
        // A null progress is accepted and the copy still completes: 3 + 5 + 7 = 15 bytes.
        FileUtils.copyFiles(source, nullProgressDest, null);
        assertEquals(15, FileUtils.getfolderSize(nullProgressDest));
    }

    @Test
    void folderSizeAndFileCountCoverSubfolders() throws IOException {
        final File tree = makeTree(this.dir);
        // The empty folder adds neither bytes nor files, so the totals stay at 15 and 3.
        Files.createDirectory(this.dir.resolve("empty"));
        assertEquals(15, FileUtils.getfolderSize(tree));
        assertEquals(3, FileUtils.getTotalFilesNumber(tree));
    }

    @Test
    void deleteFileRemovesTreeAndAcceptsMissingPath() throws IOException {
        final File tree = makeTree(this.dir.resolve("tree"));
        // A non-empty tree is removed and true returned; a path that does not exist also gives
        // true.
        assertTrue(FileUtils.deleteFile(tree.getPath()));
        assertFalse(tree.exists());
        assertTrue(FileUtils.deleteFile(this.dir.resolve("missing").toString()));
    }

    @Test
    void nameRules() {
        // Only the text after the last dot counts, so "a.tar.gz" gives "gz"; a name with no dot
        // gives an empty extension.
        assertEquals("gz", FileUtils.getExtension("a.tar.gz"));
        assertEquals("", FileUtils.getExtension("README"));

        assertTrue(FileUtils.isValidFileName(new File("report.txt")));
        // A second dot or an empty name makes a File invalid; the String overload rejects a name
        // containing ':'.
        assertFalse(FileUtils.isValidFileName(new File("report.v2.txt")));
        assertFalse(FileUtils.isValidFileName(new File("")));
        assertTrue(FileUtils.isValidFileName("report"));
        assertFalse(FileUtils.isValidFileName("re:port"));

        // The extension check ignores case, and a name with no extension passes.
        assertTrue(FileUtils.isValidFromExtension("doc.TNS", "tns"));
        assertTrue(FileUtils.isValidFromExtension("doc", "tns"));
        assertFalse(FileUtils.isValidFromExtension("doc.txt", "tns"));

        final List<String> names = Arrays.asList("Alpha", "beta");
        // The match ignores case and the candidate's surrounding spaces; a null list gives false.
        assertTrue(FileUtils.hasSameNameDifCase(names, "  BETA "));
        assertFalse(FileUtils.hasSameNameDifCase(names, "gamma"));
        assertFalse(FileUtils.hasSameNameDifCase(null, "beta"));
    }

    @Test
    void isValidFileTellsExistingCreatableAndImpossible() throws IOException {
        final File existing = Files.createFile(this.dir.resolve("here.txt")).toFile();
        // True for an existing file, and for a new file in an existing folder, which is not
        // created. False when the parent folder is missing.
        assertTrue(FileUtils.isValidFile(existing));

        final File creatable = this.dir.resolve("new.txt").toFile();
        assertTrue(FileUtils.isValidFile(creatable));
        assertFalse(creatable.exists());

        assertFalse(FileUtils.isValidFile(this.dir.resolve("missing/new.txt").toFile()));
    }

    @Test
    void directoryExistsMakesParentsOnly() {
        final File file = this.dir.resolve("a/b/c.txt").toFile();
        // Only the parent folders a and a/b are made; c.txt itself is not created.
        FileUtils.directoryExists(file);
        assertTrue(file.getParentFile().isDirectory());
        assertFalse(file.exists());
    }

    @Test
    void fixFolderNameKeepsAbsoluteAndJoinsRelative() {
        // An absolute name is returned unchanged. A relative one is joined to the parent with a
        // single "/", keeping "./" as is, and "/parent/" plus "logs" gives "/parent/logs". An
        // empty name gives the parent. With the flag set to true, "sub\\dir" becomes
        // "/parent/sub/dir".
        assertEquals("/data/logs", FileUtils.fixFolderName("/data/logs", "/parent", false));
        assertEquals("/data/logs", FileUtilsGen.fixFolderName("/data/logs", "/parent", false));
        assertEquals("/parent/./logs", FileUtils.fixFolderName("./logs", "/parent", false));
        assertEquals("/parent/./logs", FileUtilsGen.fixFolderName("./logs", "/parent", false));
        assertEquals("/parent/logs", FileUtils.fixFolderName("logs", "/parent/", false));
        assertEquals("/parent/logs", FileUtilsGen.fixFolderName("logs", "/parent/", false));
        assertEquals("/parent", FileUtils.fixFolderName("", "/parent", false));
        assertEquals("/parent", FileUtilsGen.fixFolderName("", "/parent", false));
        assertEquals("/parent/sub/dir", FileUtils.fixFolderName("sub\\dir", "/parent", true));
        assertEquals("/parent/sub/dir", FileUtilsGen.fixFolderName("sub\\dir", "/parent", true));
    }
}
