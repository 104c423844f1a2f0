/*
 * Static helpers that share no state: a startup check that the user language is English or German
 * and the running Java version is new enough, with an error dialog when it is too old; an
 * append-mode byte copy between files; and mapping between German weekday names and Calendar day
 * constants, each way.
 */
package GaltaLio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import javax.swing.JOptionPane;

public class GaltaLio_2 {

    public static boolean javaVersionsCheck() {
        try {
            // A missing user.language property makes equals throw, and the catch then returns
            // false.
            String sLanguage = System.getProperty("user.language");
            if ((sLanguage.equals("en") || sLanguage.equals("de")) == false) {
                // Unterstützung nur in Deutsch und Englisch
                return false;
            }

            String sVersion = System.getProperty("java.version");
            // A version like "1.6.0_20" splits to "1.6.0" and "20", giving 160 and 20.0; a version
            // without "_" has update 0, and one that does not start with "1." (Java 9 and later,
            // such as "17.0.2" or "21") is new enough.
            sVersion = sVersion.replaceAll("\"", "");
            String[] parts1 = sVersion.split("_");
            String s1 = parts1[0];
            String s2 = parts1.length > 1 ? parts1[1] : "0";
            Double dversion = Double.parseDouble(s2);
            String sVer = "";
            // Dropping the dots turns "1.6.0" into "160"; other non-digits, as in "17-ea", make
            // parseInt throw, so the check returns false.
            for (int li = 0; li < s1.length(); li++) {
                if (s1.charAt(li) != '.') {
                    sVer = sVer + s1.charAt(li);
                }
            }

            boolean useJRE = true;
            Integer iVersion = Integer.parseInt(sVer);
            // "1.5.0_22" gives 150 and fails whatever the update; "1.7.0_01" gives 170 and passes.
            if (iVersion.intValue() < 160 && s1.startsWith("1.")) {
                useJRE = false;
            } else if ((iVersion.intValue() == 160) && (dversion < 17.0)) {
                // Within 1.6.0 the update must reach 17: "1.6.0_16" fails, "1.6.0_17" passes.
                useJRE = false;
            }
            if (useJRE == false) {
                // With a null parent the modal dialog is centred on screen and blocks until
                // dismissed.
                JOptionPane.showMessageDialog(null,
                        "Sie haben auf dem Rechner eine ältere Java-JRE-Version \"" + sVersion + "\"!"
                        + "Bitte installieren Sie erst Java-JRE-Version " + "1.6.0_07" + " oder höher!"
                        + "Dann starten Sie die Ambos-Installation noch mal",
                        "Java-Version",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * Copies byte by byte through buffers; destFile is created if absent and otherwise kept, with
     * the new bytes going after its content, because the output stream opens in append mode.
     */
    public static void copyFile(File srcFile, File destFile) throws FileNotFoundException, IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(srcFile));
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destFile, true));

        int i = 0;
        while ((i = bis.read()) != -1) {
            bos.write(i);
        }

        bis.close();
        // Closing the buffered output flushes its last bytes, which would otherwise be lost.
        bos.close();

    }

    /**
     * Unknown names, including typos, map to Sunday.
     */
    public static int getWochenTagId(String sWochTag) {
        // Matching is exact and case-sensitive, so "montag" gives Sunday, and a null name throws
        // NullPointerException.
        if (sWochTag.equals("Montag")) {
            return Calendar.MONDAY;
        } else if (sWochTag.equals("Dienstag")) {
            return Calendar.TUESDAY;
        } else if (sWochTag.equals("Mittwoch")) {
            return Calendar.WEDNESDAY;
        } else if (sWochTag.equals("Donnerstag")) {
            return Calendar.THURSDAY;
        } else if (sWochTag.equals("Freitag")) {
            return Calendar.FRIDAY;
        } else if (sWochTag.equals("Samstag")) {
            return Calendar.SATURDAY;
        } else {
            return Calendar.SUNDAY;
        }
    }

    public static String getWochenTagName(int iWochTag) {
        switch (iWochTag) {
            case Calendar.SUNDAY:
                return "Sonntag";
            case Calendar.MONDAY:
                return "Montag";
            case Calendar.TUESDAY:
                return "Dienstag";
            case Calendar.WEDNESDAY:
                return "Mittwoch";
            case Calendar.THURSDAY:
                return "Donnerstag";
            case Calendar.FRIDAY:
                return "Freitag";
            case Calendar.SATURDAY:
        }
        // SATURDAY falls through to here, as does any value outside 1 to 7, such as 0.
        return "Samstag";
    }

}
