/*
 * Exercises GaltaLio_2's static helpers. copyFile must append the source to the target, and the
 * weekday conversions must fall back on unknown input. javaVersionsCheck must judge the JRE from
 * the user.language and java.version system properties, so the tests set those properties
 * directly. zurueck then restores the values this test instance captured before the test ran.
 */
package GaltaLio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J60 (copyFile, weekdays) and the javaVersionsCheck of J11. */
class GaltaLio_2Test {

    private final String sprache = System.getProperty("user.language");
    private final String version = System.getProperty("java.version");

    /**
     * Runs after every test, so a changed language or version cannot leak into later tests in the
     * same JVM.
     */
    @AfterEach
    void zurueck() {
        System.setProperty("user.language", sprache);
        System.setProperty("java.version", version);
    }

    @Test
    void copyFileHaengtAn(@TempDir Path dir) throws Exception {
        File quelle = Files.writeString(dir.resolve("a.txt"), "neu").toFile();
        File ziel = Files.writeString(dir.resolve("b.txt"), "alt-").toFile();
        GaltaLio_2.copyFile(quelle, ziel);
        assertEquals("alt-neu", Files.readString(ziel.toPath()));
    }

    @Test
    void wochentage() {
        assertEquals(Calendar.MONDAY, GaltaLio_2.getWochenTagId("Montag"));
        assertEquals(Calendar.FRIDAY, GaltaLio_2.getWochenTagId("Freitag"));
        assertEquals(Calendar.SATURDAY, GaltaLio_2.getWochenTagId("Samstag"));
        // A misspelled name is expected to fall back to Calendar.SUNDAY.
        assertEquals(Calendar.SUNDAY, GaltaLio_2.getWochenTagId("Montga"));
        assertEquals("Mittwoch", GaltaLio_2.getWochenTagName(Calendar.WEDNESDAY));
        assertEquals("Sonntag", GaltaLio_2.getWochenTagName(Calendar.SUNDAY));
        assertEquals("Samstag", GaltaLio_2.getWochenTagName(Calendar.SATURDAY));
        // 0 lies outside Calendar's day numbers 1 to 7 and is expected to give Samstag.
        assertEquals("Samstag", GaltaLio_2.getWochenTagName(0));
    }

    private static boolean pruefe(String sprache, String version) {
        System.setProperty("user.language", sprache);
        System.setProperty("java.version", version);
        return GaltaLio_2.javaVersionsCheck();
    }

    @Test
    void javaVersionsCheck() {
        assertTrue(pruefe("de", "1.6.0_17"));
        assertTrue(pruefe("en", "1.7.0_01"));
        // The same version passes with de and en but must fail with fr, so the language takes part
        // in the decision.
        assertFalse(pruefe("fr", "1.7.0_01"));
        assertTrue(pruefe("de", "17.0.2"));
        assertTrue(pruefe("de", "21"));
    }

    /**
     * For a version below 1.6.0_17 the check is expected to open a JDialog. The helper thread
     * polls up to 200 times every 50 ms, about 10 s, and disposes the first showing dialog on the
     * event thread, so a dialog waiting for input does not hold up the call.
     */
    @Test
    void alteJreMeldetFehlerImDialog() throws Exception {
        Thread schliesser = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        SwingUtilities.invokeLater(w::dispose);
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        schliesser.start();
        assertFalse(pruefe("de", "1.6.0_16"));
        // Joins so the thread cannot outlive this test and close another test's dialog.
        schliesser.join();
    }
}
