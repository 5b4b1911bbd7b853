/*
 * Icons of the apps in the more-apps list; each is the one placeholder icon until real art exists.
 */
package moreapp;

import com.norritec.opamp_tools.R;

/**
 * Only static icon ids live here; the class is abstract and is never instantiated.
 */
public abstract class AppIds {
    /**
     * All 32 fields hold the same id, R.drawable.ic_moreapp, so code cannot tell apps apart by
     * these values. Two of them could not serve as distinct cases in a switch or as distinct map
     * keys.
     */
    public static final int gps_logger_lite = R.drawable.ic_moreapp;
    public static final int nmea_tools = R.drawable.ic_moreapp;
    public static final int gsensor_logger = R.drawable.ic_moreapp;
    public static final int linear_equations = R.drawable.ic_moreapp;
    public static final int quadratic_equations = R.drawable.ic_moreapp;
    public static final int cubic_equations = R.drawable.ic_moreapp;
    public static final int pico_workshop = R.drawable.ic_moreapp;
    public static final int pico_workshop_arduino = R.drawable.ic_moreapp;
    public static final int rpi_workshop = R.drawable.ic_moreapp;
    public static final int arduino_workshop = R.drawable.ic_moreapp;
    public static final int maker_projects = R.drawable.ic_moreapp;
    public static final int c8051_tutorial = R.drawable.ic_moreapp;
    public static final int c8051_studio = R.drawable.ic_moreapp;
    public static final int avr_tutorial = R.drawable.ic_moreapp;
    /**
     * To give an app its own art, point only its field at a new drawable; the rest keep the shared
     * id.
     */
    public static final int timer555_calculator = R.drawable.ic_moreapp;
    public static final int electronic_toolbox = R.drawable.ic_moreapp;
    public static final int voltage_regulator = R.drawable.ic_moreapp;
    public static final int rc_circuit = R.drawable.ic_moreapp;
    public static final int lc_circuit = R.drawable.ic_moreapp;
    public static final int star_delta = R.drawable.ic_moreapp;
    public static final int ohms_law = R.drawable.ic_moreapp;
    public static final int easy_expense = R.drawable.ic_moreapp;
    /**
     * This value is the shared drawable id like every other field here, not the number in its
     * name.
     */
    public static final int number65536 = R.drawable.ic_moreapp;
    public static final int hkid_verifier = R.drawable.ic_moreapp;
    public static final int linear_regression = R.drawable.ic_moreapp;
    public static final int logistic_regression = R.drawable.ic_moreapp;
    public static final int sd_refresh = R.drawable.ic_moreapp;
    public static final int my_bowling = R.drawable.ic_moreapp;
    public static final int duckpin_bowling = R.drawable.ic_moreapp;
    public static final int archery = R.drawable.ic_moreapp;
    public static final int secure_delete = R.drawable.ic_moreapp;
    public static final int cube_timer = R.drawable.ic_moreapp;
}
