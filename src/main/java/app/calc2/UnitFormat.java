/*
 * Turns raw SI values in farads, henries, ohms, hertz and volts into display strings with a metric
 * prefix, and snaps or steps component values to the value series chosen in settings. Each
 * formatter compares the unscaled value against powers of 1000 to pick a prefix, scales it, then
 * formats with a precision that either shrinks as the scaled number grows or is fixed by the
 * caller. The series helpers build a fresh GainSolver per call and read the current resistor,
 * capacitor or inductor series from the AppSettings singleton. The automatic capacitance,
 * inductance and resistance formatters also read a series setting to choose their precision tier,
 * so output follows whatever settings are active at call time, and no state is kept between calls.
 * All number formatting uses the default locale, so the decimal separator follows the device, for
 * example "4,7 nF" in a German locale.
 */
package app.calc2;

import app.util2.AppSettings;
import java.util.Locale;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated directly and is
 * used through the class name.
 */
public abstract class UnitFormat {

    /**
     * The resistor series is read from AppSettings on each call, so a settings change takes effect
     * on the next call. A new GainSolver is made each time. Each roundDown... steps to the next
     * smaller series value and each roundUp... to the next larger one, as the - and + buttons need.
     */
    public static double roundDownResistorSeries(double val) {
        return new GainSolver().previousValue(AppSettings.getInstance().getResTol(), val);
    }

    public static double roundUpResistorSeries(double val) {
        return new GainSolver().nextValue(AppSettings.getInstance().getResTol(), val);
    }

    /**
     * Picks pF, nF, uF, mF or F by testing the farad value against 1e-9, 1e-6, 1e-3 and 1, scales
     * it into that unit, and then applies one of two precision tiers chosen by the capacitor
     * series setting. The thresholds are checked on the unscaled value, so exactly 1e-9 falls
     * through to nF and prints as "1.0 nF" rather than "1000 pF".
     */
    public static String formatCapacitance(double capacitance) {
        // Compares enum positions rather than specific series: any SeriesType declared at or after
        // e24 takes this tier, which shows one decimal below 10 and none from 10 up, while the
        // else branch keeps an extra decimal.
        if (AppSettings.getInstance().getCapTol().ordinal() >= AppSettings.SeriesType.e24.ordinal()) {
            // Zero and negative values are below 1e-9 as well, so they land in the pF branch; zero
            // gives "0.0 pF" here and "0.00 pF" in the other tier.
            if(capacitance < 1.e-9) {
                capacitance *= 1.e12;
                if (capacitance < 10) {
                    return String.format(Locale.getDefault(), "%.1f pF", capacitance);
                }
                return String.format(Locale.getDefault(), "%.0f pF", capacitance);
            }
            else if(capacitance < 1.e-6) {
                capacitance *= 1.e9;
                if (capacitance < 10) {
                    return String.format(Locale.getDefault(), "%.1f nF", capacitance);
                }
                return String.format(Locale.getDefault(), "%.0f nF", capacitance);
            }
            else if(capacitance < 1.e-3) {
                capacitance *= 1.e6;
                if (capacitance < 10) {
                    return String.format(Locale.getDefault(), "%.1f uF", capacitance);
                }
                return String.format(Locale.getDefault(), "%.0f uF", capacitance);
            }
            else if(capacitance < 1.0) {
                capacitance *= 1.e3;
                if (capacitance < 10) {
                    return String.format(Locale.getDefault(), "%.1f mF", capacitance);
                }
                return String.format(Locale.getDefault(), "%.0f mF", capacitance);
            }
            // Nothing beyond farads is offered, so large values stay unscaled; 1500 F prints as
            // "1500 F".
            if (capacitance < 10) {
                return String.format(Locale.getDefault(), "%.1f F", capacitance);
            }
            return String.format(Locale.getDefault(), "%.0f F", capacitance);
        } else {
            // This tier uses three steps on the scaled value: two decimals below 10, one below
            // 100, none above. For example 4.7e-9 gives "4.70 nF", 47e-9 gives "47.0 nF" and
            // 470e-9 gives "470 nF".
            if (capacitance < 1.e-9) {
                capacitance *= 1.e12;
                if (capacitance < 10) {
                    return String.format(Locale.getDefault(), "%.2f pF", capacitance);
                } else if (capacitance < 100) {
                    return String.format(Locale.getDefault(), "%.1f pF", capacitance);
                }
                return String.format(Locale.getDefault(), "%.0f pF", capacitance);
            } else if (capacitance < 1.e-6) {
                capacitance *= 1.e9;
                if (capacitance < 10) {
                    return String.format(Locale.getDefault(), "%.2f nF", capacitance);
                } else if (capacitance < 100) {
                    return String.format(Locale.getDefault(), "%.1f nF", capacitance);
                }
                return String.format(Locale.getDefault(), "%.0f nF", capacitance);
            } else if (capacitance < 1.e-3) {
                capacitance *= 1.e6;
                if (capacitance < 10) {
                    return String.format(Locale.getDefault(), "%.2f uF", capacitance);
                } else if (capacitance < 100) {
                    return String.format(Locale.getDefault(), "%.1f uF", capacitance);
                }
                return String.format(Locale.getDefault(), "%.0f uF", capacitance);
            } else if (capacitance < 1.0) {
                capacitance *= 1.e3;
                if (capacitance < 10) {
                    return String.format(Locale.getDefault(), "%.2f mF", capacitance);
                } else if (capacitance < 100) {
                    return String.format(Locale.getDefault(), "%.1f mF", capacitance);
                }
                return String.format(Locale.getDefault(), "%.0f mF", capacitance);
            }
            if(capacitance < 10) {
                return String.format(Locale.getDefault(), "%.2f F", capacitance);
            } else if(capacitance < 100) {
                return String.format(Locale.getDefault(), "%.1f F", capacitance);
            }
            return String.format(Locale.getDefault(), "%.0f F", capacitance);
        }
    }

    /**
     * When fixedDecimals is false the decimals argument is ignored and the series-dependent
     * precision of formatCapacitance applies instead.
     */
    public static String formatCapacitanceOption(double capacitance, boolean fixedDecimals, int decimals) {
        if(!fixedDecimals){
            return formatCapacitance(capacitance);
        }
        return formatCapacitanceFixed(capacitance, decimals);
    }

    /**
     * Uses the same prefix thresholds as formatCapacitance but a single caller-chosen precision
     * and no series lookup. For example 2.2e-5 with decimals 1 is below 1e-3 but not 1e-6, scales
     * by 1e6 to 22 and gives "22.0 uF".
     */
    public static String formatCapacitanceFixed(double capacitance, int decimals) {
        // builds a format such as "%.2f" for the requested number of decimals
        String f = String.format(Locale.getDefault(), "%%.%df", decimals);
        if(capacitance < 1.e-9) {
            capacitance *= 1.e12;
           return String.format(Locale.getDefault(), f, capacitance) + " pF";
        }
        else if(capacitance < 1.e-6) {
            capacitance *= 1.e9;
            return String.format(Locale.getDefault(), f, capacitance) + " nF";
        }
        else if(capacitance < 1.e-3) {
            capacitance *= 1.e6;
            return String.format(Locale.getDefault(), f, capacitance) + " uF";
        }
        else if(capacitance < 1.0) {
            capacitance *= 1.e3;
            return String.format(Locale.getDefault(), f, capacitance) + " mF";
        }
        return String.format(Locale.getDefault(), f, capacitance) + " F";
    }

    /**
     * Always shows three decimals, multiplying up for values below 1 Hz and dividing down from 1
     * kHz upward. For example 1500 is below 1e6 but not 1e3, so it becomes 1.5 and prints "1.500
     * kHz".
     */
    public static String formatFrequency(double frequency) {
        // Zero is handled first because it would otherwise fall into the first branch and read
        // "0.000 uHz". The comparisons that follow do not take the absolute value, so any negative
        // frequency also lands in the uHz branch.
        if(frequency == 0.0)
            return "0 Hz";

        if(frequency < 1.e-3) {
            frequency *= 1.e6;
            return String.format(Locale.getDefault(), "%.3f uHz", frequency);
        }
        else if(frequency < 1.0) {
            frequency *= 1.e3;
            return String.format(Locale.getDefault(), "%.3f mHz", frequency);
        }
        else if(frequency < 1.e3)
            return String.format(Locale.getDefault(), "%.3f Hz", frequency);
        else if(frequency < 1.e6) {
            frequency /= 1.e3;
            return String.format(Locale.getDefault(), "%.3f kHz", frequency);
        }
        else if(frequency < 1.e9) {
            frequency /= 1.e6;
            return String.format(Locale.getDefault(), "%.3f MHz", frequency);
        }
        else if(frequency < 1.e12) {
            frequency /= 1.e9;
            return String.format(Locale.getDefault(), "%.3f GHz", frequency);
        }
        // THz is the largest prefix, so every value from 1e12 up is shown in it.
        frequency /= 1.e12;
        return String.format(Locale.getDefault(), "%.3f THz", frequency);
    }

    /**
     * Mirrors formatCapacitance with henry prefixes and the same thresholds. The precision tier is
     * chosen from getCapTol, the capacitor series setting, so changing that setting also changes
     * how inductances are shown.
     */
    public static String formatInductance(double inductance) {
        if (AppSettings.getInstance().getCapTol().ordinal() >= AppSettings.SeriesType.e24.ordinal()) {
            if(inductance < 1.e-9) {
                inductance *= 1.e12;
                if (inductance < 10) {
                    return String.format(Locale.getDefault(), "%.1f pH", inductance);
                }
                return String.format(Locale.getDefault(), "%.0f pH", inductance);
            }
            else if(inductance  < 1.e-6) {
                inductance  *= 1.e9;
                if (inductance  < 10) {
                    return String.format(Locale.getDefault(), "%.1f nH", inductance );
                }
                return String.format(Locale.getDefault(), "%.0f nH", inductance );
            }
            else if(inductance  < 1.e-3) {
                inductance  *= 1.e6;
                if (inductance  < 10) {
                    return String.format(Locale.getDefault(), "%.1f uH", inductance );
                }
                return String.format(Locale.getDefault(), "%.0f uH", inductance );
            }
            else if(inductance  < 1.0) {
                inductance  *= 1.e3;
                if (inductance  < 10) {
                    return String.format(Locale.getDefault(), "%.1f mH", inductance );
                }
                return String.format(Locale.getDefault(), "%.0f mH", inductance );
            }
            if (inductance  < 10) {
                return String.format(Locale.getDefault(), "%.1f H", inductance );
            }
            return String.format(Locale.getDefault(), "%.0f H", inductance );
        } else {
            // Same three-step precision as the capacitance formatter. For example 3.3e-5 H scales
            // to 33 and prints "33.0 uH" here, against "33 uH" in the other tier.
            if (inductance < 1.e-9) {
                inductance *= 1.e12;
                if (inductance  < 10) {
                    return String.format(Locale.getDefault(), "%.2f pH", inductance );
                } else if (inductance  < 100) {
                    return String.format(Locale.getDefault(), "%.1f pH", inductance );
                }
                return String.format(Locale.getDefault(), "%.0f pH", inductance );
            } else if (inductance  < 1.e-6) {
                inductance  *= 1.e9;
                if (inductance  < 10) {
                    return String.format(Locale.getDefault(), "%.2f nH", inductance );
                } else if (inductance  < 100) {
                    return String.format(Locale.getDefault(), "%.1f nH", inductance );
                }
                return String.format(Locale.getDefault(), "%.0f nH", inductance );
            } else if (inductance  < 1.e-3) {
                inductance  *= 1.e6;
                if (inductance  < 10) {
                    return String.format(Locale.getDefault(), "%.2f uH", inductance );
                } else if (inductance  < 100) {
                    return String.format(Locale.getDefault(), "%.1f uH", inductance );
                }
                return String.format(Locale.getDefault(), "%.0f uH", inductance );
            } else if (inductance  < 1.0) {
                inductance  *= 1.e3;
                if (inductance  < 10) {
                    return String.format(Locale.getDefault(), "%.2f mH", inductance );
                } else if (inductance  < 100) {
                    return String.format(Locale.getDefault(), "%.1f mH", inductance );
                }
                return String.format(Locale.getDefault(), "%.0f mH", inductance );
            }
            if(inductance  < 10) {
                return String.format(Locale.getDefault(), "%.2f H", inductance );
            } else if(inductance  < 100) {
                return String.format(Locale.getDefault(), "%.1f H", inductance );
            }
            return String.format(Locale.getDefault(), "%.0f H", inductance );
        }
    }

    /**
     * As with capacitance, decimals only matters when fixedDecimals is true.
     */
    public static String formatInductanceOption(double inductance, boolean fixedDecimals, int decimals) {
        if(!fixedDecimals){
            return formatInductance(inductance);
        }
        return formatInductanceFixed(inductance, decimals);
    }

    /**
     * Same prefix steps as formatInductance with one fixed precision and no settings lookup;
     * 4.7e-3 with decimals 2 is below 1 but not 1e-3, so it scales to 4.7 and gives "4.70 mH".
     */
    public static String formatInductanceFixed(double inductance, int decimals){
        // builds a format such as "%.2f" for the requested number of decimals
        String f = String.format(Locale.getDefault(), "%%.%df", decimals);
        if(inductance < 1.e-9) {
            inductance *= 1.e12;
            return String.format(Locale.getDefault(), f, inductance) + " pH";
        }
        else if(inductance < 1.e-6) {
            inductance *= 1.e9;
            return String.format(Locale.getDefault(), f, inductance) + " nH";
        }
        else if(inductance < 1.e-3) {
            inductance *= 1.e6;
            return String.format(Locale.getDefault(), f, inductance) + " uH";
        }
        else if(inductance < 1.0) {
            inductance *= 1.e3;
            return String.format(Locale.getDefault(), f, inductance) + " mH";
        }
        return String.format(Locale.getDefault(), f, inductance) + " H";
    }

    /**
     * Snaps to the nearer of two adjacent series values around res. The comparison is strict, so
     * an exact tie returns the lower value: with neighbours 100 and 120, res 112 gives distances
     * 12 and 8 and returns 120, while res 110 gives 10 and 10 and returns 100.
     */
    public static double snapToNearestResistor(double res) {
        GainSolver solver = new GainSolver();
        // res1 is the series value below res, and res2 the one above res1, not above res.
        double res1 = solver.previousValue(AppSettings.getInstance().getResTol(), res);
        double res2 = solver.nextValue(AppSettings.getInstance().getResTol(), res1);

        // pick whichever neighbouring series value is closer
        if(Math.abs(res - res1) > Math.abs(res - res2))
            return res2;
        else
            return res1;
    }

    /**
     * Works like snapToNearestResistor but takes the series from the capacitor setting; a tie
     * again returns the lower value.
     */
    public static double snapToNearestCapacitor(double capacitor) {
        GainSolver solver = new GainSolver();
        double cap1 = solver.previousValue(AppSettings.getInstance().getCapTol(), capacitor);
        double cap2 = solver.nextValue(AppSettings.getInstance().getCapTol(), cap1);

        // pick whichever neighbouring series value is closer
        if(Math.abs(capacitor - cap1) > Math.abs(capacitor - cap2))
            return cap2;
        else
            return cap1;
    }

    /**
     * Below 1 kilohm no prefix is used; above that the value is divided into kilohm, megohm or
     * gigohm, with gigohm covering everything from 1e9 up. The symbol after the number is the
     * Greek capital omega. For example 4700 divides to 4.7 and prints "4.7 kΩ" in this tier.
     */
    public static String formatResistance(double resistance) {
        // The precision tier here follows the resistor series setting, by the same ordinal rule.
        if (AppSettings.getInstance().getResTol().ordinal() >= AppSettings.SeriesType.e24.ordinal()) {
            if (resistance < 1.e3) {
                if (resistance < 10) {
                    return String.format(Locale.getDefault(), "%.1f \u03A9", resistance);
                }
                return String.format(Locale.getDefault(), "%.0f \u03A9", resistance);
            } else if (resistance < 1.e6) {
                resistance /= 1.e3;
                if (resistance < 10) {
                    return String.format(Locale.getDefault(), "%.1f k\u03A9", resistance);
                }
                return String.format(Locale.getDefault(), "%.0f k\u03A9", resistance);
            } else if (resistance < 1.e9) {
                resistance /= 1.e6;
                if (resistance < 10) {
                    return String.format(Locale.getDefault(), "%.1f M\u03A9", resistance);
                }
                return String.format(Locale.getDefault(), "%.0f M\u03A9", resistance);
            }
            resistance /= 1.e9;
            if (resistance < 10) {
                return String.format(Locale.getDefault(), "%.1f G\u03A9", resistance);
            }
            return String.format(Locale.getDefault(), "%.0f G\u03A9", resistance);
        } else {
            // Three-step precision on the scaled value; 4700 gives "4.70 kΩ" and 47 gives "47.0
            // Ω".
            if (resistance < 1.e3) {
                if (resistance < 10) {
                    return String.format(Locale.getDefault(), "%.2f \u03A9", resistance);
                } else if (resistance < 100) {
                    return String.format(Locale.getDefault(), "%.1f \u03A9", resistance);
                }
                return String.format(Locale.getDefault(), "%.0f \u03A9", resistance);
            } else if (resistance < 1.e6) {
                resistance /= 1.e3;
                if (resistance < 10) {
                    return String.format(Locale.getDefault(), "%.2f k\u03A9", resistance);
                } else if (resistance < 100) {
                    return String.format(Locale.getDefault(), "%.1f k\u03A9", resistance);
                }
                return String.format(Locale.getDefault(), "%.0f k\u03A9", resistance);
            } else if (resistance < 1.e9) {
                resistance /= 1.e6;
                if (resistance < 10) {
                    return String.format(Locale.getDefault(), "%.2f M\u03A9", resistance);
                } else if (resistance < 100) {
                    return String.format(Locale.getDefault(), "%.1f M\u03A9", resistance);
                }
                return String.format(Locale.getDefault(), "%.0f M\u03A9", resistance);
            }
            resistance /= 1.e9;
            if (resistance < 10) {
                return String.format(Locale.getDefault(), "%.2f G\u03A9", resistance);
            } else if (resistance < 100) {
                return String.format(Locale.getDefault(), "%.1f G\u03A9", resistance);
            }
            return String.format(Locale.getDefault(), "%.0f G\u03A9", resistance);
        }
    }

    /**
     * With fixedDecimals false the decimals argument has no effect and formatResistance picks the
     * precision.
     */
    public static String formatResistanceOption(double resistance, boolean fixedDecimals, int decimals) {
        if(!fixedDecimals){
            return formatResistance(resistance);
        }
        return formatResistanceFixed(resistance, decimals);
    }

    /**
     * Boundaries go to the larger prefix: exactly 1e6 with decimals 2 prints "1.00 MΩ", not
     * "1000.00 kΩ".
     */
    public static String formatResistanceFixed(double resistance, int decimals){
        // builds a format such as "%.2f" for the requested number of decimals
        String f = String.format(Locale.getDefault(), "%%.%df", decimals);
        if (resistance < 1.e3) {
            return String.format(Locale.getDefault(), f, resistance) + " \u03A9";
        } else if (resistance < 1.e6) {
            resistance /= 1.e3;
            return String.format(Locale.getDefault(), f, resistance) + " k\u03A9";
        } else if (resistance < 1.e9) {
            resistance /= 1.e6;
            return String.format(Locale.getDefault(), f, resistance) + " M\u03A9";
        } else {
            resistance /= 1.e9;
            return String.format(Locale.getDefault(), f, resistance) + " G\u03A9";
        }
    }

    /**
     * Tests the magnitude with Math.abs, so negative voltages take the same prefix as positive
     * ones, and there is no kilovolt step; anything of magnitude 1 or more stays in volts.
     */
    public static String formatVoltage(double voltage, boolean withUnits, int decimals) {
        String f = String.format("%%.%df", decimals);
        String units = "V";
        String ret;

        // Below one microvolt in magnitude the result switches to scientific notation with three
        // decimals, ignoring the decimals argument, and the unit stays "V"; zero therefore gives
        // "0.000e+00 V".
        if (Math.abs(voltage) < 1.e-6) {
            ret = String.format(Locale.getDefault(), "%.3e", voltage);
        } else if (Math.abs(voltage) < 1.e-3) {
            // For example 2.5e-4 with decimals 1 is below 1e-3 in magnitude, scales by 1e6 and
            // gives "250.0 uV".
            ret = String.format(Locale.getDefault(), f, voltage * 1.e6);
            units = "uV";
        } else if (Math.abs(voltage) < 1.0) {
            ret = String.format(Locale.getDefault(), f, voltage * 1.e3);
            units = "mV";
        } else {
            ret = String.format(Locale.getDefault(), f, voltage);
        }

        // The microvolt or millivolt scaling is applied even when units are left off, so 0.25 with
        // decimals 2 returns just "250.00" and the caller cannot tell it is in millivolts.
        if(withUnits) {
            return String.format(Locale.getDefault(), "%s %s", ret, units);
        }
        return ret;
    }

    public static double roundDownInductorSeries(double inductance) {
        // The inductor series comes from its own setting, separate from the resistor and capacitor
        // series.
        return new GainSolver().previousValue(AppSettings.getInstance().getIndTol(), inductance);
    }

    /**
     * Steps to the next larger value of the inductor series, the counterpart of
     * roundDownInductorSeries.
     */
    public static double roundUpInductorSeries(double inductance) {
        return new GainSolver().nextValue(AppSettings.getInstance().getIndTol(), inductance);
    }

    /**
     * Steps through the capacitor series from getCapTol, the same setting that chooses the
     * precision tier of formatCapacitance and formatInductance.
     */
    public static double roundDownCapacitorSeries(double c) {
        return new GainSolver().previousValue(AppSettings.getInstance().getCapTol(), c);
    }

    /**
     * Steps to the next larger value of the same capacitor series.
     */
    public static double roundUpCapacitorSeries(double c) {
        return new GainSolver().nextValue(AppSettings.getInstance().getCapTol(), c);
    }

    public static String formatPlain(double value){
        // Zero is caught first because it is below 1e-3 in magnitude and would otherwise print in
        // exponent form as "0.000E+00". The magnitude test also sends small negatives to that
        // form, so -0.0005 gives "-5.000E-04".
        if(value == 0.0)
            return "0";

        // For example, 0.0005 gives "5.000E-04" and 12.3456 gives "12.346". Exactly 1e-3 takes the
        // fixed form "0.001". The upper-case exponent is what NumberParser reads back.
        if(Math.abs(value) < 1.e-3) {
            return String.format(Locale.getDefault(), "%.3E", value);
        }
        return String.format(Locale.getDefault(), "%.3f", value);
    }
}
