/*
 * Static helpers that turn dates into display text, file stamps and SQL date literals, parse
 * display text back into dates, compute quarter codes, and adjust id and number values. Each
 * format or parse call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package GaltaLio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Datums-, Quartals- und Zahlenformate. Alles was auf ForDB oder ToSave endet, ist ein
 * vollstaendiges SQL-Literal mit eigenen Anfuehrungszeichen, und "null" fuer ein fehlendes Datum.
 */
public class TherOS_Format {

    /** Sitzungen ab diesem Datum sind geplant (Ablaufplan), davor haben sie stattgefunden. */
    public static Date getDateForAblaufPlan() {
        Calendar cal = Calendar.getInstance();
        // clear() first zeroes every field, so the result is midnight with no time of day left
        // over; Calendar months count from 0, so 11 is December.
        cal.clear();
        cal.set(2999, 11, 31);
        return cal.getTime();
    }

    public static String getDateForAblaufPlanString() {
        return dateTostringToYYYYMMDDForDB(getDateForAblaufPlan());
    }

    public static String dateTostringToYYYYMMDDForDB(Date datum) {
        // A null date becomes the bare word null, so the result can be placed unquoted into SQL
        // text in either case.
        if (datum == null) return "null";
        return "'" + new SimpleDateFormat("yyyy-MM-dd").format(datum) + "'";
    }

    /** Passt zu to_timestamp(x,'dd.MM.yyyy HH24:MI:SS'). */
    public static String timeStampTostringToSave(Date datum) {
        if (datum == null) return "null";
        return "'" + new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(datum) + "'";
    }

    public static String dateTostringToDDMMYYYYToShow(Date datum) {
        return format(datum, "dd.MM.yyyy");
    }

    public static String dateToDateAndTimeStringToShow(Date datum) {
        return format(datum, "dd.MM.yyyy HH:mm");
    }

    public static String dateToTimeStringToShow(Date datum) {
        return format(datum, "HH:mm");
    }

    public static String dateToDateAndTimeStringToFileStamp(Date datum) {
        return format(datum, "yyyyMMdd_HHmmss");
    }

    /** z.B. "Montag, 31.03.2024" */
    public static String dateTostringWithWeekDay(Date datum) {
        Calendar cal = Calendar.getInstance();
        // datum must not be null here; DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        cal.setTime(datum);
        return GaltaLio_2.getWochenTagName(cal.get(Calendar.DAY_OF_WEEK)) + ", " + dateTostringToDDMMYYYYToShow(datum);
    }

    private static String format(Date datum, String muster) {
        // The display formats give an empty string for null instead of the word null.
        if (datum == null) return "";
        return new SimpleDateFormat(muster).format(datum);
    }

    /** null, wenn der Text kein Datum dd.MM.yyyy ist (z.B. "--"). */
    public static Date stringToDateToDDMMYYYY(String datum) {
        return parse(datum, "dd.MM.yyyy");
    }

    public static Date stringTotimeStamp(String datum) {
        return parse(datum, "dd.MM.yyyy HH:mm:ss");
    }

    private static Date parse(String datum, String muster) {
        if (datum == null) return null;
        SimpleDateFormat sdf = new SimpleDateFormat(muster);
        // Non-lenient parsing rejects values such as day 32 or month 13 instead of rolling them
        // into the next month or year; null input, or text that does not match, gives null.
        sdf.setLenient(false);
        try {
            return sdf.parse(datum.trim());
        } catch (ParseException ex) {
            return null;
        }
    }

    public static Date setTimeOnZero(Date datum) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(datum);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /** Quartal als Quartalsnummer und Jahr, z.B. "12024". */
    public static String getQuatalVonDatum(Date datum) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(datum);
        // MONTH counts from 0, so May is 4 and 4/3+1 gives quarter 2; the four-digit year follows
        // with no separator, so a date in May yields "2" followed by the year.
        return "" + (cal.get(Calendar.MONTH) / 3 + 1) + cal.get(Calendar.YEAR);
    }

    public static String getAktuelleQuatal() {
        return getQuatalVonDatum(new Date());
    }

    public static boolean liegtDatumImAktuellenQuartal(Date datum) {
        return getQuatalVonDatum(datum).equals(getAktuelleQuatal());
    }

    public static boolean liegtDatumInQuartal(Date datum, String quartal) {
        // Only the passed code is trimmed, so it must use the same quarter-then-year form.
        return getQuatalVonDatum(datum).equals(quartal.trim());
    }

    public static Vector getAbrechnungsProgNamenVec() {
        Vector namen = new Vector();
        namen.add("Elefant");
        return namen;
    }

    /**
     * Im Case-Manager (cm) tragen die IDs die Standort-Kennung vorn (wie 99990012); sie wird fuer
     * den Startwert der Sequenz abgeschnitten. Sonst bleibt der Wert, null wird 0.
     */
    public static Long getMaxIdOhneStandOrt(Long max, boolean cm, String standOrtId) {
        if (max == null) return Long.valueOf(0);
        String s = max.toString();
        // With cm, standOrtId "9999" and max 99990012, the text starts with the prefix and is
        // longer than it, so "0012" remains and parses to 12. The length test keeps that remainder
        // from being empty, and without cm standOrtId is never read.
        if (cm && standOrtId.length() > 0 && s.length() > standOrtId.length() && s.startsWith(standOrtId)) {
            return Long.valueOf(s.substring(standOrtId.length()));
        }
        return max;
    }

    /** Rundet auf halbe Einheiten. */
    public static double runden(double wert) {
        // Doubling, rounding to a whole number and halving gives the nearest multiple of 0.5: 2.2
        // becomes 4.4, then 4, then 2.0; 2.3 becomes 4.6, then 5, then 2.5.
        return Math.round(wert * 2) / 2.0;
    }

    public static String convertPoint2Comma(String s) {
        return s.replace('.', ',');
    }

    public static String convertComma2Point(String s) {
        return s.replace(',', '.');
    }

    public static String parse(String s) {
        if (s == null) return "";
        return s;
    }
}
