package com.ti.education.utils.files;

/**
 * Progress of a copy made by {@link FileUtils#copyFiles(java.io.File, java.io.File, ICopyProgress)}.
 * The caller implements it, for instance to drive a progress bar.
 */
public interface ICopyProgress {

    /**
     * Called once, before the copy starts.
     *
     * @param totalItems number of files that will be copied
     */
    void setLimitTotalItems(int totalItems);

    /**
     * Called once after each copied file.
     */
    void incrementCopiedItems();
}
