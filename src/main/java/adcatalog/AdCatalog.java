package adcatalog;

import com.norritec.opamp_tools.R;

import java.util.ArrayList;

import adsdata.AppEntry;

/**
 * The house apps the ads wall shows, the same apps as the more-apps screen. The wall shows each
 * entry at most once at a time and changes every row on each refresh, so the list holds more
 * entries than the rows of the tallest screen (about 30). With englishOnly the apps in other
 * languages are left out.
 */
public class AdCatalog {
    public ArrayList entries = new ArrayList();

    public AdCatalog(boolean englishOnly) {
        add("Linear regression playground", "Simple and multiple linear regression", "linearregressionplayground");
        add("Logistic regression playground", "Datasets with many features, CSV import", "logisticregressionplayground");
        add("Secure delete", "Delete files so they cannot be recovered", "securedelete");
        add("Cube Timer", "Time your Rubik 3x3x3, 4x4x4 solves", "cubetimer");
        add("My Bowling", "Record bowling scores and pin locations", "mybowling");
        add("Scoreboard for duckpin", "Record duckpin scores and pin locations", "duckpinbowling");
        add("Archery Score Keeper", "Keep the score of each session", "archery");
        add("GPS Logger Lite", "Log GPS data to the SD card", "gpsloggerlite");
        add("NMEA Tools", "Log raw NMEA sentences to the SD card", "nmeapaserpro");
        add("G-Sensor Logger", "Log accelerometer data to a CSV file", "gsensor_debug");
        add("Easy Expense", "Track income and expense, export to CSV", "easyexpense");
        add("Pico workshop using MicroPython", "Display, sensor, automation and IoT projects", "pico_workshop");
        add("Pico workshop using Arduino IDE", "Display, sensor, weather and meter projects", "pico_workshop_arduino2");
        add("Raspberry Pi Workshop", "Displays, sensors, automation, IoT projects", "rpi_workshop");
        add("Arduino workshop", "Displays, sensors, automation, IoT projects", "arduinoworkshop");
        add("Maker projects 360", "8051, Atmega16, Arduino, NodeMCU, STM32, Pi", "mymakerproject");
        add("8051 tutorial", "21 projects with C source code", "C8051_tutoriallite");
        add("8051 Studio", "Generate C source code by a few clicks", "C8051_studio");
        add("AVR Tutorial", "Generate C source code by a few clicks", "atmega_tutoriallite");
        add("Timer 555 Calculator", "555 astable and monostable circuits", "timer555calculator");
        add("Electronic toolbox", "Basic electronic calculators", "eecalculator");
        add("Voltage Regulator", "Resistors for a desired output voltage", "regulator");
        add("RC Circuit", "Time constant and cutoff frequency", "rccircuit");
        add("LC Circuit", "Resonant frequency of L and C", "lccircuit");
        add("Star-Delta Calculator", "Convert star and delta resistor networks", "stardelta");
        add("Ohm's Law Calculator", "Ohm's law, dc and ac", "ohmslaw");
        if (!englishOnly) add("香港身份證驗證器", "檢查香港身份證號碼是否正確", "hkidverifier");
        add("65536", "Puzzle game", "number65536");
        add("Linear Equations", "Solve linear equations", "linearequation");
        add("Quadratic Equations", "Real and complex roots of quadratics", "quadratic");
        add("Cubic Equations", "Real and complex roots of cubics", "cubicequation");
        add("SD Refresh", "Refresh files in the SD card", "sdrefresh");
    }

    private void add(String title, String description, String name) {
        entries.add(new AppEntry(R.drawable.ic_launcher, title, description, "com.example." + name));
    }
}
