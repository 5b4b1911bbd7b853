/*
 * Parses numbers in the device's current locale, falling back to a given default.
 */
package app.util2;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * NumberParser wraps commonly used numeric parsing helpers.
 */
public abstract class NumberParser {

    public static double parseDoubleOrDefault(String text, double fallback) {
        try {
            // Parsing stops at the first character it cannot use, so "12abc" gives 12, while "abc"
            // throws ParseException and returns the fallback; in comma-decimal locales "1,5" gives
            // 1.5.
            return NumberFormat.getInstance().parse(text).doubleValue();
        } catch (ParseException e) {
            return fallback;
        }
    }
}
