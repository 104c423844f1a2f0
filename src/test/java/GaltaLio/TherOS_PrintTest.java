package GaltaLio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * J59: printing hands fileName + ".html" to the browser. The pom puts src/test/bin first on the
 * PATH, whose xdg-open writes what it was asked to open into $BROWSER_LOG.
 */
class TherOS_PrintTest {

    @Test
    void druckOeffnetDieHtmlDateiImBrowser(@TempDir Path dir) throws Exception {
        Path log = Path.of(System.getenv("BROWSER_LOG"));
        // A log left by an earlier run would let the test pass without printing.
        Files.deleteIfExists(log);
        String datei = dir.resolve("Hausarztbrief").toString();
        TherOS_Print.convert2psAndPrint(null, datei, "text/html");
        // The browser runs in another process, so the log is polled for up to 5 s.
        for (int i = 0; i < 100 && !Files.exists(log); i++) {
            Thread.sleep(50);
        }
        assertEquals(datei + ".html", Files.readString(log).trim());
    }
}
