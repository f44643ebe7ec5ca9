package com.ti.education.utils.files;

import com.ti.education.utils.spacer.SpacerBackgroundTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileUtilsGen {
    private static final Logger LOG = Logger.getLogger(FileUtilsGen.class.getName());
    /**
     * Characters that are not allowed in file names.
     * Just add here what you don't want in filenames
     */
    @SuppressWarnings("nls")
	private static final String INVALID_FILENAME_CHAR_REGEX = ".*[\"\\/*?<>Â¿=%$#\\(\\)\\{\\}\\[\\]|:\\\\\\.]+.*";

    /**
     * File copy using nio API (FileChannel)
     *
     * @param sourcePath source files
     * @param destPath   target path
     * @throws IOException from nio API
     */
    public static void fileCopy(final String sourcePath, final String destPath) throws IOException {
        FileChannel sourceChannel = null;
        FileChannel destChannel = null;
        try {
            sourceChannel = new FileInputStream(sourcePath).getChannel();
            destChannel = new FileOutputStream(destPath).getChannel();
            final long size = sourceChannel.size();
            final long startTime = System.currentTimeMillis();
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
            throw e;
        } finally {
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
        final ICopyProgress progress = (null == inProgress) ? new NullCopyProgress() : inProgress;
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
        	valid = file.exists();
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
                filename = filename.substring(0, filename.lastIndexOf("." + ext)); //$NON-NLS-1$
            }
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
                    fixedName = workingDir.substring(0, 2).concat(fixedName);
                }
            }

            if (!new File(fixedName).isAbsolute()) {
                final String relativeName = folderName.replace(useBackSlashes ? "\\" : "/", File.separator); //$NON-NLS-1$ //$NON-NLS-2$
                fixedName = parent.endsWith(File.separator) ? parent.concat(relativeName)
                                                                 : parent.concat(File.separator).concat(relativeName);
            }
        } else {
            fixedName = parent;
        }
        return fixedName;
    }

    /**
     * Application temp folder, created lazily by {@link #getNspireTempFolder()}
     */
    private static File nspireTempFolder = null;

    /**
     * @see #setTempFolderConfiguration(boolean, boolean, boolean, boolean)
     */
    static class TempFolderConfiguration {

        private final String flavor;

        private final boolean cas;

        public TempFolderConfiguration(final boolean teApp, final boolean ceToolBox, final boolean nspireNavNet,
                                       final boolean isCas) {
            this.flavor = generateStringFlavor(teApp, ceToolBox, nspireNavNet);
            this.cas = isCas;
        }

        /**
         * @return the flavor
         */
        public String getFlavor() {
            return this.flavor;
        }

        /**
         * @return the isCAS
         */
        public boolean isCas() {
            return this.cas;
        }

        /**
         * ceToolBox takes precedence over teApp. "NNC" needs both ceToolBox and nspireNavNet. With
         * neither flag set the flavor is "SE".
         */
        private String generateStringFlavor(final boolean teApp, final boolean ceToolBox, final boolean nspireNavNet) {
            String flavor = null;
            if (ceToolBox) {
                if (nspireNavNet) {
                    flavor = "NNC";
                } else {
                    flavor = "CE";
                }
            } else if (teApp) {
                flavor = "TE";
            } else {
                flavor = "SE";
            }
            return flavor;
        }

    }

    /**
     * This stays null until setTempFolderConfiguration runs. The temp prefix then has no flavor
     * part.
     */
    private static TempFolderConfiguration conf = null;

    /**
     * Define the configuration to detect the temp folder
     */
    public static void setTempFolderConfiguration(final boolean teApp, final boolean ceToolBox, final boolean nspireNavNet,
                                                  final boolean isCas) {
        // Call this before the first getNspireTempFolder. The folder name is fixed once it is
        // created, and later prefixes for clearing follow the new value.
        conf = new TempFolderConfiguration(teApp, ceToolBox, nspireNavNet, isCas);
    }

    /**
     * Launch a background process to cleaning tmp folders or files created by this application
     */
    public static void clearTempFolder() {
        // Deletion runs on a background task, so large leftover trees do not block the caller.
        new SpacerBackgroundTask(new Runnable() {
            @SuppressWarnings("synthetic-access")
            @Override
            public void run() {
                // The prefix is the same for every run with this configuration, so leftovers from
                // earlier runs of the same flavor match.
                final String prefixFiles = generateTempFolderName();
                final String currentTempFolderName = getNspireTempFolder().getName();
                final File tmpFolder = new File(System.getProperty("java.io.tmpdir")); //$NON-NLS-1$
                // LIST FILES WHICH CONTAIN THE PREFIX, EXCEPT THE CURRENT TEMP FOLDER
                final String[] applicationsTmpRelatedFiles = tmpFolder.list(new FilenameFilter() {

                    @Override
                    public boolean accept(final File folder, final String name) {
						// The current run's folder is excluded, so only other folders and files
						// carrying the prefix are removed.
						return !currentTempFolderName.equals(name) && name.contains(prefixFiles);
                    }
                });
                // File.list returns null when the temp directory cannot be read. An empty match
                // returns an empty array and skips the loop.
                if (null == applicationsTmpRelatedFiles) {
                    LOG.log(Level.INFO, "clearTempFiles::No temporal folders found"); //$NON-NLS-1$
                } else {
                    final String tmpFolderName = tmpFolder.getAbsolutePath();
					for (final String element : applicationsTmpRelatedFiles) {
						LOG.log(Level.INFO, "clearTempFiles::Deleting temp folder: " + tmpFolderName + File.separator + element); //$NON-NLS-1$
						// The name is checked again before deleting, so the active temp folder is
						// never removed here.
						if (!currentTempFolderName.equals(element)) {
							deleteFile(tmpFolderName + File.separator + element);
						}
					}
                }
            }
        }, "Deleting tmp folder/files", LOG).start();
    }

    /**
     * Builds the prefix of the application temp folder.
     * @return TI-Nspire, followed by -flavor and -CAS when configured, and an underscore
     */
    private static String generateTempFolderName() {
        // Examples: with no configuration the prefix is "TI-Nspire_". With CE and CAS it is
        // "TI-Nspire-CE-CAS_".
        final StringBuffer tmpFolderNameBuilder = new StringBuffer();
        tmpFolderNameBuilder.append("TI-Nspire"); //$NON-NLS-1$
        if (null != conf) {
            tmpFolderNameBuilder.append('-');
            tmpFolderNameBuilder.append(conf.getFlavor());
            if (conf.isCas()) {
                tmpFolderNameBuilder.append("-CAS"); //$NON-NLS-1$
            }
        }
        tmpFolderNameBuilder.append('_');
        return tmpFolderNameBuilder.toString();
    }

    public static File getNspireTempFolder() {
        // Locking the class makes every thread get the same single application temp folder.
        synchronized (FileUtilsGen.class) {
            if (null == nspireTempFolder) {
                try {
                    // createTempFile reserves a unique name as an empty file. That file is deleted
                    // below and recreated as a directory under the same name.
                    nspireTempFolder = File.createTempFile(generateTempFolderName(), ""); //$NON-NLS-1$
                } catch (final IOException e) {
                    LOG.log(Level.WARNING, "Unable to create tempFolder::" + e); //$NON-NLS-1$
                }
                if (nspireTempFolder.exists()) {
                    //TODO consider recycle bin
                    nspireTempFolder.delete();
                }
                nspireTempFolder.mkdir();

            }
            return nspireTempFolder;
        }
    }

    public static File createTmpFile(final String prefix) {
        return createTmpFile(prefix, "", null); //$NON-NLS-1$
    }

    public static File createTmpFile(final String prefix, final String extension) {
        return createTmpFile(prefix, extension, null);
    }

    public static File createTmpFile(final String prefix, final String extension, final String pathInter) {
        File tmpFile = null;
        // The file always lands under the application temp folder, unless pathInter is an existing
        // path inside it.
        File parentFolder = validateTempParentFolder(pathInter);
        try {
            // An empty extension gives a name with no suffix. The result is null if creation
            // fails.
            tmpFile = File.createTempFile(prefix, extension, parentFolder);
        } catch (final IOException e) {
            LOG.log(Level.WARNING, "Unable to create tempFile::" + e); //$NON-NLS-1$
        }
        return tmpFile;
    }

    public static File createTmpFolder() {
        return createTmpFolder("temp", "", null);
    }

    public static File createTmpFolder(final String prefix) {
        return createTmpFolder(prefix, "", null);
    }

    public static File createTmpFolder(final String prefix, final String parentPath) {
        return createTmpFolder(prefix, "", parentPath);
    }

    public static File createTmpFolder(final String prefix, final String suffix, final String parentPath) {
        File tempFolder = null;
        File parentFolder = validateTempParentFolder(parentPath);

        try {
            // The same reserve-delete-mkdirs sequence turns a unique temp file name into a
            // directory.
            tempFolder = File.createTempFile(prefix, suffix, parentFolder);
            tempFolder.delete();
            tempFolder.mkdirs();
        } catch (final IOException e) {
            LOG.log(Level.WARNING, "Unable to create tempFolder::" + e); //$NON-NLS-1$
        }
        return tempFolder;
    }


    private static File validateTempParentFolder(final String parentPath) {
        File parentFolder = null;
        // A null or empty parentPath falls back to the application temp folder, creating it on
        // first use.
        if (null == parentPath || "".equals(parentPath)) {
            parentFolder = getNspireTempFolder();
        } else {
            parentFolder = new File(parentPath);
            if (!parentFolder.exists()) {
                parentFolder = getNspireTempFolder();
            } else if (!parentPath.contains(getNspireTempFolder().getAbsolutePath())) {
                parentFolder = getNspireTempFolder();
            }
        }
        return parentFolder;
    }
}
