/*
 * Opens real windows and checks them from the test thread. The wait frame must be centred and
 * titled, and the status bar must advance by itself. The progress monitor's dialog must appear and
 * then disappear after stop.
 */
package GaltaLio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/** J58: the wait window and the progress indicators, in real windows. */
class TherOS_FensterTest {

    /**
     * Polls up to 100 times every 50 ms, about 5 s, and returns the condition's last value, so a
     * slow window system fails an assertion instead of hanging.
     */
    private static boolean warte(BooleanSupplier bedingung) throws InterruptedException {
        for (int i = 0; i < 100 && !bedingung.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return bedingung.getAsBoolean();
    }

    @Test
    void warteFensterMitLaufendemBalken() throws Exception {
        TherOS_WaitMessageBoxProgBarFrame fenster = new TherOS_WaitMessageBoxProgBarFrame("Datenbank wird aktualisiert");
        assertTrue(fenster.isOpen());
        Dimension bild = Toolkit.getDefaultToolkit().getScreenSize();
        // Centred for a width of 582: on a 1920-pixel screen x is (1920 - 582) / 2 = 669.
        assertEquals((bild.width - 582) / 2, fenster.getX());
        assertEquals("Bitte warten...", fenster.getTitle());

        TherOS_ProgressBarStatus balken = new TherOS_ProgressBarStatus();
        assertTrue(warte(() -> balken.progressBar.getValue() > 3));
        fenster.stop();
        assertFalse(fenster.isOpen());
    }

    /**
     * Any showing JDialog counts as the monitor.
     */
    private static boolean monitorSichtbar() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) return true;
        }
        return false;
    }

    @Test
    void fortschrittsMonitorLaeuftBisStop() throws Exception {
        TherOS_ProgressMonitor monitor = new TherOS_ProgressMonitor(2000, "Import");
        assertTrue(warte(TherOS_FensterTest::monitorSichtbar));
        monitor.stop();
        assertTrue(warte(() -> !monitorSichtbar()));
    }
}
