/*
 * Reads an ini file once, in the constructor, into a table from section name to a table of key to
 * value, which getSections hands out.
 */
package GaltaLio;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Liest eine ini-Datei: [Abschnitt] gefolgt von Zeilen schluessel=wert. Schluessel werden klein
 * geschrieben abgelegt; Zeilen mit ; oder # am Anfang sind Kommentare.
 */
public class TherOS_IniFile {

    private Hashtable sections = new Hashtable();

    public TherOS_IniFile(String fileName) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(fileName));
        try {
            Hashtable section = null;
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = new Hashtable();
                    // A later section with the same name replaces the earlier one's entries as a
                    // whole; section names keep their case, unlike keys.
                    sections.put(line.substring(1, line.length() - 1).trim(), section);
                } else if (section != null && line.indexOf('=') > 0) {
                    int pos = line.indexOf('=');
                    section.put(line.substring(0, pos).trim().toLowerCase(), line.substring(pos + 1).trim());
                }
            }
        } finally {
            in.close();
        }
    }

    /** Abschnittsname -> (Schluessel -> Wert) */
    public Hashtable getSections() {
        return sections;
    }
}
