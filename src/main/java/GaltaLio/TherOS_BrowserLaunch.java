/*
 * Passes a file path or address to the operating system's own opener, chosen by the os.name
 * prefix: rundll32 on Windows, open on Mac, xdg-open otherwise, without waiting for it.
 */
package GaltaLio;

/**
 * Oeffnet eine Datei oder Adresse im Standard-Browser des Systems.
 */
public class TherOS_BrowserLaunch {

    public static void open(String url) throws Exception {
        String os = System.getProperty("os.name").toLowerCase();
        if (os.startsWith("windows")) {
            new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", url).start();
        } else if (os.startsWith("mac")) {
            new ProcessBuilder("open", url).start();
        } else {
            new ProcessBuilder("xdg-open", url).start();
        }
    }
}
