package com.ti.education.utils.spacer;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs a task on a background thread of its own name, logging whatever the task throws.
 */
public class SpacerBackgroundTask extends Thread {

    private final Runnable task;

    private final Logger log;

    /**
     * @param task work to run in the background
     * @param name name of the background thread
     * @param log  logger that gets whatever the task throws
     */
    public SpacerBackgroundTask(final Runnable task, final String name, final Logger log) {
        // The name goes to Thread, so getName() in the log message identifies the task.
        super(name);
        this.task = task;
        this.log = log;
    }

    @Override
    public void run() {
        // Catches Throwable, Errors included, so a failing task is logged with its thread name and
        // the thread then ends normally.
        try {
            this.task.run();
        } catch (final Throwable t) {
            this.log.log(Level.SEVERE, "Background task '" + getName() + "' failed", t); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
