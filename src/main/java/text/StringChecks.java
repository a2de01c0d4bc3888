package text;

public final class StringChecks {
    /**
     * True for a non-empty run of the digits 0-9 (no sign), so Integer.valueOf can read it as
     * long as it fits.
     */
    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') return false;
        }
        return true;
    }
}
