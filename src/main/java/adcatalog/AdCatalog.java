/*
 * Builds the fixed list of house-app entries once, in the constructor, and exposes it through the
 * public entries field. Each add call wraps an icon id, a title, a one-line description and a
 * short name into an AppEntry and appends it, so the wall sees the apps in the order of the calls.
 * englishOnly is checked once, and it drops only the hkid_verifier entry. The list is never
 * changed after the constructor returns.
 */
package adcatalog;

import java.util.ArrayList;

import adsdata.AppEntry;
import moreapp.AppIds;

/**
 * The house apps the ads wall shows, the same apps as the more-apps screen. The wall shows each
 * entry at most once at a time and changes every row on each refresh, so the list holds more
 * entries than the rows of the tallest screen (about 30). With englishOnly the apps in other
 * languages are left out.
 */
public class AdCatalog {
    /**
     * Holds AppEntry objects in the order they were added: 32 entries, or 31 when englishOnly
     * leaves out hkid_verifier. The field is public and mutable, so any changes made by the wall
     * reach every reader of this catalog.
     */
    public ArrayList entries = new ArrayList();

    /**
     * Each short name here becomes part of a package name, so a typo in one makes that entry match
     * no preferred package and open a store page that is not the app's.
     */
    public AdCatalog(boolean englishOnly) {
        add(AppIds.linear_regression, "Linear regression playground", "Simple and multiple linear regression", "linearregressionplayground");
        add(AppIds.logistic_regression, "Logistic regression playground", "Datasets with many features, CSV import", "logisticregressionplayground");
        add(AppIds.secure_delete, "Secure delete", "Delete files so they cannot be recovered", "securedelete");
        add(AppIds.cube_timer, "Cube Timer", "Time your Rubik 3x3x3, 4x4x4 solves", "cubetimer");
        add(AppIds.my_bowling, "My Bowling", "Record bowling scores and pin locations", "mybowling");
        add(AppIds.duckpin_bowling, "Scoreboard for duckpin", "Record duckpin scores and pin locations", "duckpinbowling");
        add(AppIds.archery, "Archery Score Keeper", "Keep the score of each session", "archery");
        add(AppIds.gps_logger_lite, "GPS Logger Lite", "Log GPS data to the SD card", "gpsloggerlite");
        add(AppIds.nmea_tools, "NMEA Tools", "Log raw NMEA sentences to the SD card", "nmeapaserpro");
        add(AppIds.gsensor_logger, "G-Sensor Logger", "Log accelerometer data to a CSV file", "gsensor_debug");
        add(AppIds.easy_expense, "Easy Expense", "Track income and expense, export to CSV", "easyexpense");
        add(AppIds.pico_workshop, "Pico workshop using MicroPython", "Display, sensor, automation and IoT projects", "pico_workshop");
        add(AppIds.pico_workshop_arduino, "Pico workshop using Arduino IDE", "Display, sensor, weather and meter projects", "pico_workshop_arduino2");
        add(AppIds.rpi_workshop, "Raspberry Pi Workshop", "Displays, sensors, automation, IoT projects", "rpi_workshop");
        add(AppIds.arduino_workshop, "Arduino workshop", "Displays, sensors, automation, IoT projects", "arduinoworkshop");
        add(AppIds.maker_projects, "Maker projects 360", "8051, Atmega16, Arduino, NodeMCU, STM32, Pi", "mymakerproject");
        add(AppIds.c8051_tutorial, "8051 tutorial", "21 projects with C source code", "C8051_tutoriallite");
        add(AppIds.c8051_studio, "8051 Studio", "Generate C source code by a few clicks", "C8051_studio");
        add(AppIds.avr_tutorial, "AVR Tutorial", "Generate C source code by a few clicks", "atmega_tutoriallite");
        add(AppIds.timer555_calculator, "Timer 555 Calculator", "555 astable and monostable circuits", "timer555calculator");
        add(AppIds.electronic_toolbox, "Electronic toolbox", "Basic electronic calculators", "eecalculator");
        add(AppIds.voltage_regulator, "Voltage Regulator", "Resistors for a desired output voltage", "regulator");
        add(AppIds.rc_circuit, "RC Circuit", "Time constant and cutoff frequency", "rccircuit");
        add(AppIds.lc_circuit, "LC Circuit", "Resonant frequency of L and C", "lccircuit");
        add(AppIds.star_delta, "Star-Delta Calculator", "Convert star and delta resistor networks", "stardelta");
        add(AppIds.ohms_law, "Ohm's Law Calculator", "Ohm's law, dc and ac", "ohmslaw");
        // This is the only conditional entry, so the englishOnly flag changes the entry count by
        // exactly one.
        if (!englishOnly) add(AppIds.hkid_verifier, "香港身份證驗證器", "檢查香港身份證號碼是否正確", "hkidverifier");
        add(AppIds.number65536, "65536", "Puzzle game", "number65536");
        add(AppIds.linear_equations, "Linear Equations", "Solve linear equations", "linearequation");
        add(AppIds.quadratic_equations, "Quadratic Equations", "Real and complex roots of quadratics", "quadratic");
        add(AppIds.cubic_equations, "Cubic Equations", "Real and complex roots of cubics", "cubicequation");
        add(AppIds.sd_refresh, "SD Refresh", "Refresh files in the SD card", "sdrefresh");
    }

    /**
     * Prefixes the short name to form the package name, for example "cubetimer" becomes
     * "com.example.cubetimer". AppEntry copies that string into marketId as well, so package
     * matching and the store page both depend on this one value.
     */
    private void add(int icon, String title, String description, String name) {
        entries.add(new AppEntry(icon, title, description, "com.example." + name));
    }
}
