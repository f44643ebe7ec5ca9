package com.ti.education.utils.gui;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.BooleanSupplier;

/**
 * Finds windows and components for the Swing tests, and waits with a bound.
 */
final class SwingTestSupport {

    private SwingTestSupport() {
    }

    /**
     * Polls every 20 ms, for 5 seconds at most, until the condition holds.
     */
    static void waitUntil(final BooleanSupplier condition) throws InterruptedException {
        // 250 polls × 20 ms = 5 s.
        for (int i = 0; i < 250; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Fails instead of returning, so callers need no check of their own.
        fail("condition not met in 5 s");
    }

    /**
     * @return the visible window of this name, once it shows
     */
    static Window waitForWindow(final String name) throws InterruptedException {
        // A one-element array, because the lambda can capture only effectively final locals.
        final Window[] found = new Window[1];
        waitUntil(() -> {
            for (final Window window : Window.getWindows()) {
                // Only visible windows count, so a hidden window with the same name is skipped.
                if (window.isVisible() && name.equals(window.getName())) {
                    found[0] = window;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * @return the first component of this type in the container's tree, or null
     */
    static <T extends Component> T find(final Container container, final Class<T> type) {
        // Depth-first. A matching container is returned without searching inside it.
        for (final Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                final T inner = find((Container) child, type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
