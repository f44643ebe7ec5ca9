/*
 * Checks that DocumentSettings keeps all eight integer settings through Java serialization, by
 * writing an instance to a byte array and reading it back.
 */
package com.ti.education.utils.settings;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class DocumentSettingsTest {

    /**
     * Lists the getters in the order the test expects the constructor values back; the distinct
     * values 1 to 8 expose any lost or swapped field.
     */
    private static int[] fields(final DocumentSettings s) {
        return new int[] {s.getDisplayDigits(), s.getAngle(), s.getExponentialFormat(), s.getComplexFormat(),
            s.getExactOrApproximate(), s.getVectorFormat(), s.getBase(), s.getUnitSystem()};
    }

    @Test
    void survivesSerialization() throws Exception {
        final DocumentSettings settings = new DocumentSettings(1, 2, 3, 4, 5, 6, 7, 8);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream through try-with-resources flushes every byte before toByteArray
        // reads them.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(settings);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8}, fields((DocumentSettings) in.readObject()));
        }
    }
}
