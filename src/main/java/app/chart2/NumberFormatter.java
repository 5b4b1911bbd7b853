/*
 * Turns numbers into short strings with a fixed count of decimals, either scaled to an SI prefix
 * from p to T or left plain, using the device locale, so the decimal separator may be a comma.
 */
package app.chart2;

import java.util.Locale;

public abstract class NumberFormatter {
    public static String formatSi(double val,int dp)
    {
        String format= "%."+dp+"f";
        String sciFormat = "%."+dp+"e";

        // Thresholds are tested from largest down and rounding happens afterwards, so 999.96 with
        // one decimal prints 1000.0, not 1.0k.
        if (val >= 1e12) {
            return String.format(Locale.getDefault(),format + "T", val/1e12);
        } else if (val >= 1e9) {
            return String.format(Locale.getDefault(),format + "G", val/1e9);
        } else if (val >= 1e6) {
            return String.format(Locale.getDefault(),format + "M", val/1e6);
        } else if (val >= 1e3) {
            return String.format(Locale.getDefault(),format + "k", val/1e3);
        } else if (val >= 1) {
            return String.format(Locale.getDefault(),format, val);
        } else if (val >= 1e-3) {
            return String.format(Locale.getDefault(),format + "m", val*1e3);
        } else if (val >= 1e-6) {
            return String.format(Locale.getDefault(),format + "\u03bc", val*1e6);
        } else if (val >= 1e-9) {
            return String.format(Locale.getDefault(),format + "n", val*1e9);
        } else if (val >= 1e-12) {
            return String.format(Locale.getDefault(),format + "p", val*1e12);
        }else if(val==0)
        {
            return "0";
        }
        else {
            return String.format(Locale.getDefault(),sciFormat, val);
        }
    }

    public static String formatFixed(double val,int dp)
    {
        String format= "%."+dp+"f";
        return String.format(Locale.getDefault(), format, val);
    }

}
