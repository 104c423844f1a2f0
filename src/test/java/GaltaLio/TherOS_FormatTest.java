/*
 * Pins down TherOS_Format's conversions between dates, quarters, numbers and text, plus a
 * TherOS_Crypt round trip and TherOS_IniFile's parsing into sections. Dates are built with fixed
 * seconds so every format's seconds field is checked.
 */
package GaltaLio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules under the jobs: TherOS_Format's literals and quarters, TherOS_Crypt, TherOS_IniFile. */
class TherOS_FormatTest {

    /**
     * The month is 1-based here and shifted to Calendar's 0-based month. clear zeroes the
     * milliseconds, so equal arguments give equal Dates, and the seconds are always 5, so formats
     * with and without seconds differ.
     */
    private static Date tag(int jahr, int monat, int tag, int stunde, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(jahr, monat - 1, tag, stunde, minute, 5);
        return cal.getTime();
    }

    @Test
    void sqlLiteraleTragenIhreAnfuehrungszeichen() {
        Date d = tag(2024, 3, 31, 14, 7);
        assertEquals("'2024-03-31'", TherOS_Format.dateTostringToYYYYMMDDForDB(d));
        assertEquals("'31.03.2024 14:07:05'", TherOS_Format.timeStampTostringToSave(d));
        // The SQL literals carry their own quotes, and null becomes the bare word null for direct
        // use in a statement.
        assertEquals("null", TherOS_Format.dateTostringToYYYYMMDDForDB(null));
        assertEquals("null", TherOS_Format.timeStampTostringToSave(null));
        assertEquals(TherOS_Format.dateTostringToYYYYMMDDForDB(TherOS_Format.getDateForAblaufPlan()),
                TherOS_Format.getDateForAblaufPlanString());
        // The plan date must lie in the future and match its string form.
        assertTrue(new Date().before(TherOS_Format.getDateForAblaufPlan()));
    }

    @Test
    void anzeigeUndEinlesen() {
        Date d = tag(2024, 3, 31, 14, 7);
        assertEquals("Sonntag, 31.03.2024", TherOS_Format.dateTostringWithWeekDay(d));
        assertEquals("31.03.2024 14:07", TherOS_Format.dateToDateAndTimeStringToShow(d));
        assertEquals("", TherOS_Format.dateTostringToDDMMYYYYToShow(null));
        assertEquals("20240331_140705", TherOS_Format.dateToDateAndTimeStringToFileStamp(d));
        // Both an unparsable text and a nonexistent day return null, so parsing is strict rather
        // than lenient.
        assertNull(TherOS_Format.stringToDateToDDMMYYYY("--"));
        assertNull(TherOS_Format.stringToDateToDDMMYYYY("31.02.2024"));
        assertEquals(d, TherOS_Format.stringTotimeStamp("31.03.2024 14:07:05"));
        // Resetting the time gives the same Date as parsing the day alone, that is local midnight.
        assertEquals(TherOS_Format.stringToDateToDDMMYYYY("31.03.2024"), TherOS_Format.setTimeOnZero(d));
    }

    @Test
    void quartale() {
        // The quarter code is the quarter digit followed by the four-digit year; the last minute
        // of March is still quarter 1, the first minute of April quarter 2.
        assertEquals("12024", TherOS_Format.getQuatalVonDatum(tag(2024, 3, 31, 23, 59)));
        assertEquals("22024", TherOS_Format.getQuatalVonDatum(tag(2024, 4, 1, 0, 0)));
        assertEquals("42023", TherOS_Format.getQuatalVonDatum(tag(2023, 12, 31, 0, 0)));
        // A trailing space in the quarter code is tolerated.
        assertTrue(TherOS_Format.liegtDatumInQuartal(tag(2024, 5, 2, 0, 0), "22024 "));
        assertFalse(TherOS_Format.liegtDatumInQuartal(tag(2023, 5, 2, 0, 0), "22024"));
        assertTrue(TherOS_Format.liegtDatumImAktuellenQuartal(new Date()));
        assertEquals(TherOS_Format.getQuatalVonDatum(new Date()), TherOS_Format.getAktuelleQuatal());
    }

    @Test
    void zahlen() {
        assertEquals(Long.valueOf(0), TherOS_Format.getMaxIdOhneStandOrt(null, false, ""));
        // null gives 0, and with the flag false the id is unchanged. With true the prefix 9999 is
        // removed, so 99990012 becomes 12, while 512 lacks the prefix and stays.
        assertEquals(Long.valueOf(99990012), TherOS_Format.getMaxIdOhneStandOrt(99990012L, false, ""));
        assertEquals(Long.valueOf(12), TherOS_Format.getMaxIdOhneStandOrt(99990012L, true, "9999"));
        assertEquals(Long.valueOf(512), TherOS_Format.getMaxIdOhneStandOrt(512L, true, "9999"));
        // 75/50 = 1.5 stays 1.5, and 60/50 = 1.2 is expected to give 1.0.
        assertEquals(1.5, TherOS_Format.runden(75 / 50.0));
        assertEquals(1.0, TherOS_Format.runden(60 / 50.0));
        assertEquals("05,50", TherOS_Format.convertPoint2Comma("05.50"));
        assertEquals(1.5, Double.parseDouble(TherOS_Format.convertComma2Point("1,5")));
        assertEquals("", TherOS_Format.parse(null));
        assertFalse(TherOS_Format.getAbrechnungsProgNamenVec().isEmpty());
    }

    @Test
    void cryptGibtZurueckWasEsVerschluesselt() throws Exception {
        TherOS_Crypt crypt = new TherOS_Crypt();
        String geheim = crypt.encryptOld("Müller-Lüdenscheidt");
        assertFalse(geheim.contains("Müller"));
        // The round trip must hold across two separate instances.
        assertEquals("Müller-Lüdenscheidt", new TherOS_Crypt().decrypt(geheim));
        assertThrows(Exception.class, () -> crypt.decrypt("kein Schlüssel"));
    }

    @Test
    void iniDateiInAbschnitten(@TempDir Path dir) throws Exception {
        Path ini = dir.resolve("ambos.ini");
        // The file has a comment line, mixed-case keys, spaces around '=' and a value that itself
        // ends in '='.
        Files.writeString(ini, "; Kommentar\n[Zentrum]\nDBLocation = localhost:5432/ambos\ndbuser=ambos\n"
                + "dbpassword=abc==\n\n[Filiale]\ndbname=POSTGRES\n");
        Hashtable sections = new TherOS_IniFile(ini.toString()).getSections();
        assertEquals(2, sections.size());
        Hashtable zentrum = (Hashtable) sections.get("Zentrum");
        // Keys are read lower-case and trimmed, and a value keeps everything after the first '='.
        assertEquals("localhost:5432/ambos", zentrum.get("dblocation"));
        assertEquals("abc==", zentrum.get("dbpassword"));
        assertEquals("POSTGRES", ((Hashtable) sections.get("Filiale")).get("dbname"));
        assertThrows(Exception.class, () -> new TherOS_IniFile(dir.resolve("fehlt.ini").toString()));
    }
}
