package encryption;

/**
 * Hex-Darstellung von Bytefolgen, mit der Schlüssel, Geheimtexte und Lizenz-Signaturen als Text
 * ohne Feldtrenner gespeichert werden.
 */
public final class HexArmor {

    /**
     * Lower-case digits only, so byteArrayToHex never writes upper-case text.
     */
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexArmor() {
    }

    /** Wandelt Hex-Text (Groß- oder Kleinbuchstaben) in Bytes um */
    public static byte[] hexToByteArray(String hex) {
        // Odd length or a character that is no hex digit is an IllegalArgumentException, which
        // callers with a checked contract wrap.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex text of odd length");
        }

        // Two hex characters make one byte: "0aff" gives {0x0a, (byte) 0xff}. Empty text gives an
        // empty array.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("No hex digit at " + (2 * i));
            }
            // For example 'f','f' gives 0xff, which as a byte is -1.
            data[i] = (byte) ((high << 4) | low);
        }

        return data;
    }

    /** Wandelt Bytes in Hex-Text aus Kleinbuchstaben um */
    public static String byteArrayToHex(byte[] data) {
        // Sized for exactly two characters per byte. An empty array gives "".
        StringBuffer sb = new StringBuffer(data.length * 2);
        for (byte b : data) {
            // The mask is needed because b >> 4 keeps the sign. For -1 it is still -1, which would
            // index DIGITS at -1.
            sb.append(DIGITS[(b >> 4) & 0x0f]);
            sb.append(DIGITS[b & 0x0f]);
        }

        return sb.toString();
    }
}
