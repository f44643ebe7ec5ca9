package com.ti.education.utils.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * General file utilities. No swing dependencies or similar.
 */
public final class FileUtils {
    private static final Logger LOG = Logger.getLogger(FileUtils.class.getName());

    /**
     * Characters that are not allowed in file names.
     * Just add here what you don't want in filenames
     */
    @SuppressWarnings("nls")
    private static final String INVALID_FILENAME_CHAR_REGEX = ".*[\"\\/*?<>Â¿=%$#\\(\\)\\{\\}\\[\\]|:\\\\\\.]+.*";

    /**
     * Private constructor, utility class.
     */
    private FileUtils() {
    }

    /**
     * File copy using nio API (FileChannel)
     *
     * @param sourcePath source files
     * @param destPath   target path
     * @throws IOException from nio API
     */
    public static void fileCopy(final String sourcePath, final String destPath) throws IOException {
        // Both channels start as null so the finally block closes only the ones that were actually
        // opened.
        FileChannel sourceChannel = null;
        FileChannel destChannel = null;
        try {
            sourceChannel = new FileInputStream(sourcePath).getChannel();
            // FileOutputStream creates the destination or truncates an existing one before any
            // bytes are written.
            destChannel = new FileOutputStream(destPath).getChannel();
            final long size = sourceChannel.size();
            final long startTime = System.currentTimeMillis();
            // transferFrom may move fewer bytes than asked, so the count is checked below rather
            // than trusted.
            final long transferred = destChannel.transferFrom(sourceChannel, 0, size);
            if (transferred != size) {
                throw new IOException("Failed to transfer all the src content (" + size //$NON-NLS-1$
                                      + ")b , only " + transferred + "b were transfered"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            final long endTime = System.currentTimeMillis();
            LOG.log(Level.INFO,
                    "Took " + (endTime - startTime) + " ms to copy " + size + "b from '" + sourcePath + "' to '" //$NON-NLS-1$
                    + destPath + "'");
        } catch (final IOException e) {
            LOG.log(Level.WARNING, "Exception while copying '" + sourcePath + "' to '" + destPath + "'", e); //$NON-NLS-1$
            // The failure is logged here and rethrown unchanged, so callers still see the original
            // exception.
            throw e;
        } finally {
            // Close failures are only logged. They never replace an exception already thrown from
            // the try block.
            try {
                if (sourceChannel != null) {
                    sourceChannel.close();
                }
                if (destChannel != null) {
                    destChannel.close();
                }
            } catch (final IOException e) {
                LOG.log(Level.WARNING,
                        " IOException while closing streams, not notifying caller code about this problem", e); //$NON-NLS-1$
            }
        }
    }

    /**
     * Auxiliary iterative method to copy a complete directory recursively
     *
     * @param source      source dir
     * @param destination dest dir
     * @throws IOException nio exception
     */
    private static void copyFilesRecursively(final File source, final File destination, final ICopyProgress progress)
    throws IOException {
        // Directories are recreated and then walked. Only regular files reach fileCopy and count
        // as one progress item.
        if (source.isDirectory()) {
            destination.mkdirs();
            for (final String name : source.list()) {
                final String destChild = destination.getPath() + File.separator + name;
                final String sourceChild = source.getPath() + File.separator + name;
                copyFilesRecursively(new File(sourceChild), new File(destChild), progress);
            }
        } else {
            fileCopy(source.getAbsolutePath(), destination.getAbsolutePath());
            progress.incrementCopiedItems(); // Increments one item on the progress bar
        }
    }

    /**
     * @param source      source folder
     * @param destination dest folder
     * @throws IOException nio exceptions
     */
    public static void copyFiles(final File source, final File destination, final ICopyProgress inProgress)
    throws IOException {
        // A null progress is swapped for a NullCopyProgress, so the recursion never needs a null
        // check.
        final ICopyProgress progress = (null == inProgress) ? new NullCopyProgress() : inProgress;
        // The pre-count walk runs only for a caller-supplied progress, because the null object has
        // no use for a total.
        if (null != inProgress) {
            progress.setLimitTotalItems(source.isDirectory() ? getTotalFilesNumber(source) : 1);
        }
        copyFilesRecursively(source, destination, progress);
    }

    /**
     * Returns folder size in bytes
     * @param folder dir to calculate size
     * @return size in bytes
     */
    public static long getfolderSize(final File folder) {
        long length = 0;
        // Directories are summed recursively. Anything that is not a plain file is treated as a
        // folder.
        for (final File file : folder.listFiles()) {
            if (file.isFile()) {
                length += file.length();
            } else {
                length += getfolderSize(file);
            }
        }
        return length;
    }

    /**
     * Returns the number of files contained in the folder (including its
     * subdirectories)
     *
     * @param folder to calculate the number of files
     * @return the number of files
     */
    public static int getTotalFilesNumber(final File folder) {
        int filesNumber = 0;

        // Only regular files are counted, so a tree with empty subfolders can count 0, matching
        // what copyFiles reports as items.
        for (final File file : folder.listFiles()) {
            if (file.isFile()) {
                filesNumber++;
            } else {
                filesNumber += getTotalFilesNumber(file);
            }
        }

        return filesNumber;
    }

    /**
     * Returns the extension of a file
     *
     * @param filename of the file
     * @return file extension
     */
    @SuppressWarnings("nls")
	public static String getExtension(final String filename) {
        // The last dot wins: "a.tar.gz" gives "gz", "name." gives "", and "README" gives "".
        final int lastIndexOf = filename.lastIndexOf('.');
        String extension = "";
        if (lastIndexOf >= 0) {
            extension = filename.substring(lastIndexOf + 1, filename.length());
        }
        return extension;
    }

    /**
     * Remove a file, or a folder with all its content
     *
     * @param path file or folder path
     * @return true if deleted or not existing
     */
    public static boolean deleteFile(final String path) {
        boolean success = false;
        try {
            final File f = new File(path);
            if (f.exists()) {
                // Children are deleted first, since File.delete removes only empty directories.
                if (f.isDirectory() && f.list() != null) {
                    for (final String fileName : f.list()) {
                        deleteFile(f + File.separator + fileName);
                    }
                }
                success = f.delete();
            } else {
                success = true;
                LOG.log(Level.WARNING, path + " cannot be deleted as it does not exist."); //$NON-NLS-1$
            }
        } catch (final Exception e) {
            LOG.log(Level.WARNING, "Exception deleting temp Folder: " + path, e); //$NON-NLS-1$
        }
        return success;
    }

    public static void main(final String[] args) {
        try {
            fileCopy("c:/xddlg/navnetlog.log", "c:/xddlg/xddlg.txt"); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Check if is a valid file.
     *
     * @param file item
     * @return true if is a valid file o folder;
     */
    public static boolean isValidFile(final File file) {
        boolean valid = false;
        try {
        	// An existing path is valid as is. createNewFile returns false for it and leaves it
        	// untouched.
        	valid = file.exists();
            // For a missing path, a probe file is created and removed to prove the path can be
            // created.
            if (file.createNewFile()) {
                file.delete();
                valid = true;
            }

        } catch (final IOException e) {
        	valid = false;
        }
        return valid;
    }

    /**
     * @param file with name to change
     * @return false if file contains illegal characters
     */
    public static boolean isValidFileName(final File file) {
        boolean valid = false;
        String filename = file.getName();
        if (!filename.isEmpty()) {
            final String ext = getExtension(filename);
            if (!ext.isEmpty()) {
                // Only the last extension is stripped, so "report.v2.txt" is checked as
                // "report.v2". Its dot makes it invalid.
                filename = filename.substring(0, filename.lastIndexOf("." + ext)); //$NON-NLS-1$
            }
            // The name is invalid if any character from the bracket set appears anywhere,
            // including a dot.
            if (!filename.matches(INVALID_FILENAME_CHAR_REGEX)) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * @param files    to verify name
     * @param fileName to use as starting string will be trimmed
     * @return true if fileName equalsIgnoreCase any entry in files
     */
    public static boolean hasSameNameDifCase(final List<String> files, final String fileName) {
        boolean hasSameName = false;
        if (files != null) {
            final Iterator<String> iterator = files.iterator();
            while (iterator.hasNext()) {
                final String file = iterator.next();
                // Only fileName is trimmed. List entries are compared exactly as stored, ignoring
                // case. A null list gives false.
                if (file.equalsIgnoreCase(fileName.trim())) {
                    hasSameName = true;
                    break;
                }
            }
        }
        return hasSameName;
    }

    /**
     * True if valid file name.
     *
     * @param name UI folder name selected by user
     * @return false if file contains illegal characters
     */
    public static boolean isValidFileName(final String name) {
    	/*valid if no illegal chars found*/
        return !name.matches(INVALID_FILENAME_CHAR_REGEX);
    }

    public static boolean isValidFromExtension(final String path, final String extension) {
        final String loadFileEnding = getExtension(path);
        // A path without an extension is accepted. Otherwise the comparison is a case-insensitive
        // suffix match: "a.tns" with "tns" is true.
        return (null != loadFileEnding) && ((loadFileEnding.length() == 0) || loadFileEnding.toLowerCase(Locale.getDefault())
                .endsWith(extension.toLowerCase(Locale.getDefault())));
    }

    /**
     * Create the parent folder if necessary.
     * @param file for which to check the parent folder.
     */
    public static void directoryExists(final File file) {
        if (file == null) {
            LOG.warning("directoryExists File object is null!"); //$NON-NLS-1$
            return;
        }
        final File parent = file.getParentFile();
        // Only the parent chain is created, never the file itself.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * If folderName is absolute, returns it un modified.
     * If not, prepend the parent part to it.
     * @param folderName folder to fix
     * @param parent part to prepend if foldername is not absolute
     * @param useBackSlashes if true backslashes are replaced by the platform separator, else forward slashes are.
     * @return foldername
     */
    public static String fixFolderName(final String folderName, final String parent, final boolean useBackSlashes) {
        // A null or empty folderName returns parent unchanged.
        String fixedName = null;
        if ((null != folderName) && !folderName.isEmpty()) {
            if (useBackSlashes) {
                fixedName = folderName.replace("\\", File.separator); //$NON-NLS-1$
            } else {
                fixedName = folderName.replace("/", File.separator); //$NON-NLS-1$
                /*
                 * if it is a windows path, it starts with "c:\" or "\\" for networks, other return unix format
                 * resolving for unix absolute paths -> / combined with relative paths -> ./
                 */
                final String workingDir = Paths.get(".").toAbsolutePath().normalize().toString(); //$NON-NLS-1$
                if (!fixedName.startsWith("\\\\") && !fixedName.matches("^\\w.*") && workingDir.matches("^\\w:.*")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    // This prepends the drive of the working directory, e.g. "C:" from "C:\work",
                    // to a name not starting with a word character or "\\". Without a drive, the name stays.
                    fixedName = workingDir.substring(0, 2).concat(fixedName);
                }
            }

            if (!new File(fixedName).isAbsolute()) {
                // For a relative result, the converted folderName without a prepended drive is
                // appended: "C:\data" + "logs" gives "C:\data\logs".
                final String relativeName = folderName.replace(useBackSlashes ? "\\" : "/", File.separator); //$NON-NLS-1$ //$NON-NLS-2$
                fixedName = parent.endsWith(File.separator) ? parent.concat(relativeName)
                                                                 : parent.concat(File.separator).concat(relativeName);
            }
        } else {
            fixedName = parent;
        }
        return fixedName;
    }
}
