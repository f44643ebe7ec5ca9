package com.ti.education.utils.files;

/**
 * Copy progress used when the caller passes none: it does nothing with the counts.
 */
public final class NullCopyProgress implements ICopyProgress {

    /**
     * Both calls do nothing, and the total is discarded.
     */
    @Override
    public void setLimitTotalItems(final int totalItems) {
        // Nothing to report to.
    }

    @Override
    public void incrementCopiedItems() {
        // Nothing to report to.
    }
}
