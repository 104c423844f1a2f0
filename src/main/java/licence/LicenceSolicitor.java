package licence;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import encryption.HexArmor;

/**
 * Prüft signierte Lizenzzeilen und macht daraus Lizenzen. Eine Zeile hat die Form
 * {@code LL:Produkt:Institut:Ausstellungsdatum:Leasing-Ende:Signatur} oder
 * {@code SL:Produkt:Institut:Ausstellungsdatum:Sitzungsanzahl:Signatur}, Daten als yyyy-MM-dd; das
 * Leasing-Ende gilt bis zum Ende dieses Tages. Die Signatur ist SHA1withDSA über den Text vor dem
 * letzten Doppelpunkt in ISO-8859-1 (so wird die Lizenzdatei gelesen), als Hex.
 */
public class LicenceSolicitor {

    /**
     * Must match the algorithm the lines were signed with, or every line fails to verify.
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1withDSA";

    private final PublicKey key;

    public LicenceSolicitor(PublicKey key) {
        this.key = key;
    }

    /** Prüft die Signatur einer Lizenzzeile und gibt die Lizenz zurück */
    public AbstractLicence getLicenceFromString(String text) throws InvalidLicenceException {
        // Every fault, a missing text included, must be an InvalidLicenceException: SQLLicenceStore
        // catches only that one and skips the line.
        if (text == null) {
            throw new InvalidLicenceException("No licence text");
        }
        // Spaces and line ends around the line are dropped, because they were not part of the
        // signed text.
        String line = text.trim();
        // The last colon is taken because the hex signature holds none, while the fields before it
        // do.
        int cut = line.lastIndexOf(':');
        if (cut < 0) {
            throw new InvalidLicenceException("Licence without signature");
        }
        String signedText = line.substring(0, cut);
        // The signature is checked before splitting, so no field of an unsigned line is ever read.
        this.verify(signedText, line.substring(cut + 1));

        // The limit -1 keeps trailing empty fields. "LL:P:G:2024-01-01:" gives five fields and
        // then fails in parsing, not in the count.
        String[] fields = signedText.split(":", -1);
        if (fields.length != 5) {
            throw new InvalidLicenceException("Licence needs type, product, grantee, date and value");
        }
        try {
            // The issue date is only checked for its format. Its value is not kept.
            LocalDate.parse(fields[3]);
            if ("LL".equals(fields[0])) {
                // End of lease 2024-03-31 becomes the start of 1 April in the system zone minus 1
                // ms, so 23:59:59.999 on 31 March. The next day's start also covers days of a
                // daylight-saving change.
                long end = LocalDate.parse(fields[4]).plusDays(1).atStartOfDay(ZoneId.systemDefault())
                        .toInstant().toEpochMilli() - 1;
                return new LeaseLicence(signedText, fields[1], fields[2], new Date(end));
            }
            if ("SL".equals(fields[0])) {
                // Zero is allowed. Text that is no number becomes an InvalidLicenceException
                // below.
                long quantity = Long.parseLong(fields[4]);
                if (quantity < 0) {
                    throw new InvalidLicenceException("Negative session quantity: " + quantity);
                }
                return new SessionLicence(signedText, fields[1], fields[2], quantity);
            }
        } catch (DateTimeException | NumberFormatException e) {
            throw new InvalidLicenceException("Malformed licence field: " + e.getMessage(), e);
        }
        // Reached for any type other than LL and SL, even when the dates parse.
        throw new InvalidLicenceException("Unknown licence type: " + fields[0]);
    }

    private void verify(String signedText, String signatureHex) throws InvalidLicenceException {
        // A Signature is made per call because it is not thread-safe.
        boolean valid;
        try {
            Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(this.key);
            // The same charset the licence file is read with, so the bytes match those that were
            // signed.
            sig.update(signedText.getBytes(StandardCharsets.ISO_8859_1));
            valid = sig.verify(HexArmor.hexToByteArray(signatureHex));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new InvalidLicenceException("Cannot verify licence signature: " + e.getMessage(), e);
        }
        if (!valid) {
            throw new InvalidLicenceException("Licence signature does not match");
        }
    }
}
