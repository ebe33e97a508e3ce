/*
 * Checks that FndextVersion.main, run with no arguments, prints nothing but "EBS SDK Version :
 * 2.0.1" apart from surrounding whitespace. It points System.out at a buffer and restores the real
 * stream in a finally block, even if main throws.
 */
package oracle.apps.fnd.ext.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class FndextVersionTest {
    @Test
    void printsItsVersionLine() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            FndextVersion.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        assertEquals("EBS SDK Version : 2.0.1", out.toString().trim());
    }
}
