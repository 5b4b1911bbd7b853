/*
 * Shows apps grouped into titled sections and opens an app's store page when its row is tapped.
 * onCreate reads the EN_APP and TITLE extras, sets up the toolbar, then calls the section builders
 * in a fixed order. Each builder fills an AppEntry list, mostly through addApp, and appends a
 * Section to the shared sections list only when that list is non-empty. A SectionAdapter shows the
 * sections. The click listener maps a tapped row back to its AppEntry through Section.findPosition
 * and starts an ACTION_VIEW intent on the entry's market URI.
 */
package com.norritec.more_app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import moreapp.AppEntry;
import moreapp.AppIds;
import moreapp.DevicePosition;
import moreapp.LayoutIds;
import moreapp.Section;
import moreapp.SectionAdapter;
import moreapp.StringIds;
import moreapp.ViewIds;

import java.util.ArrayList;

import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;

public class Activity_moreapp extends AppCompatActivity {
    /**
     * Kept as a field so the anonymous click listener can start activities and show toasts,
     * because this inside the listener refers to the listener itself.
     */
    Context context=this;
    /**
     * Filled by the section builders during onCreate and shared with the adapter and the click
     * handler; its order follows the order in which the builders are called.
     */
    ArrayList sections;
    SectionAdapter adapter=null;
    AppEntry selectedItem;
    /**
     * addApp reads this, so it must be set before any builder runs; onCreate sets it from the
     * EN_APP extra.
     */
    boolean englishOnly;
    String title="";

    /**
     * sections is created here, before onCreate runs, so the builders always have a list to append
     * to.
     */
    public Activity_moreapp() {
        sections=new ArrayList();
    }

    /**
     * With englishOnly set, only entries whose include flag is true are added; otherwise include
     * is ignored and every entry is added. The stored link is the market details scheme followed
     * by packageName.
     */
    public void addApp( ArrayList al_app, boolean include, int icon, String title, String desc,String packageName)
    {
        if (englishOnly)
        {
            if (include) {
                al_app.add(new AppEntry(icon, title, desc, "market://details?id="+packageName));
            }
        }
        else
        {
            al_app.add(new AppEntry(icon, title, desc, "market://details?id="+packageName));
        }
    }

    /**
     * All three entries pass include true, so this section is added whether or not englishOnly is
     * set.
     */
    public void addDataLoggerSection()
    {
        Section p =new Section("Data Logger");
        ArrayList al_app=new ArrayList();
        addApp(al_app,true, AppIds.gps_logger_lite, "GPS Logger Lite","Log gps data into SD card","com.example.gpsloggerlite");
        addApp( al_app,true, AppIds.nmea_tools, "NMEA Tools","Log raw NMEA sentences into SD card","com.example.nmeapaserpro");
        addApp(al_app,true, AppIds.gsensor_logger, "G-Sensor Logger","Log accelerometer data CSV file","com.example.gsensor_debug");
        p.setApps(al_app);
        // A section with no entries is never appended, so it never reaches the adapter.
        if (al_app.size()!= 0) sections.add(p);
    }

    public void addMathsSection()
    {
        Section p =new Section("Maths");
        ArrayList al_app=new ArrayList();
        addApp( al_app,true, AppIds.linear_equations, "Linear Equations", "Solver linear equations", "com.example.linearequation");
        addApp(al_app, true, AppIds.quadratic_equations, "Quadratic Equations", "Solve quadratic equations showing real roots and complex roots", "com.example.quadratic");
        addApp(al_app,true, AppIds.cubic_equations, "Cubic Equations","Solve cubic equations showing real roots and complex roots","com.example.cubicequation");
        p.setApps(al_app);
        if (al_app.size() != 0) sections.add(p);
    }



    /**
     * The first two entries bypass addApp and are marked with highlight(), so englishOnly never
     * filters them. Every later entry also passes include true.
     */
    public void addElectronicsSection()
    {
        Section p =new Section("Electronics");
        ArrayList al_app=new ArrayList();
        al_app.add(
                new AppEntry(AppIds.pico_workshop,"Pico workshop using MicroPython", "Display, sensor, automation and IoT projects", "market://details?id="+"com.example.pico_workshop").highlight()
               );
        al_app.add(
                new AppEntry(AppIds.pico_workshop_arduino,"Pico workshop using Arduino IDE", "Display, sensors, automation, weather and meter projects", "market://details?id="+"com.example.pico_workshop_arduino2").highlight()
        );
        addApp(al_app,true, AppIds.rpi_workshop, "Raspberry Pi Workshop","\u2022 Displays, sensors, automation, IoT projects and more...\r\n","com.example.rpi_workshop");
        addApp(al_app,true, AppIds.arduino_workshop, "Arduino workshop","\u2022 Displays, sensors, automation, IoT projects and more...\r\n","com.example.arduinoworkshop");
        addApp(al_app,true, AppIds.maker_projects, "Maker projects 360","\u2022 Support 8051, Atmega16, Arduino Uno, NodeMCU, STM32, Raspberry Pi\r\n" +
                "\u2022 Displays, sensors, automation, IoT projects\r\n","com.example.mymakerproject");
        addApp(al_app,true, AppIds.c8051_tutorial, "8051 tutorial","21 projects with C source code\r\n" +
                "\u2022 8051 C language\r\n" +
                "\u2022 Baud calculator\r\n" +
                "\u2022 Auto generate C source code of timer mode 0,1,2\r\n" +
                "\u2022 Generate data pattern of 8x8 LED matrix\r\n" +
                "\u2022 21 projects including LED, buzzer, key switch, external interrupt, 7-segment display, 8x8 led matrix, timer (mode 0,1,2), 4x4 keypad, piano, serial debug monitor, 16x2 LCM, eeprom,etc\r\n","com.example.C8051_tutoriallite");
        addApp(al_app,true, AppIds.c8051_studio, "8051 Studio","Generate C source code by a few clicks\r\n" +
                "\u2022 Support led, key switch, keypad, LCM, etc\r\n" +
                "\u2022 Fast timer 0,1 setting\r\n" +
                "\u2022 Pin conflict detection\r\n","com.example.C8051_studio");
        addApp(al_app,true, AppIds.avr_tutorial, "AVR Tutorial","Generate C source code by a few clicks\r\n" +
                "\u2022 Support led, key switch, keypad, LCM, etc\r\n" +
                "\u2022 Fast timer, uart setting\r\n" +
                "\u2022 Pin conflict detection\r\n","com.example.atmega_tutoriallite");
        addApp(al_app,true, AppIds.timer555_calculator, "Timer 555 Calculator","Calculate 555 astable and monostable circuit","com.example.timer555calculator");
        addApp(al_app,true, AppIds.electronic_toolbox, "Electronic toolbox", "Collection of basic electronic calculators\r\n" +
                "\u2022 Resistor in series / parallel\r\n" +
                "\u2022 Ratio R1/R2, voltage divider\r\n" +
                "\u2022 Ohm's Law calculation\r\n" +
                "\u2022 Star-delta conversion\r\n" +
                "\u2022 RC charging circuit\r\n" +
                "\u2022 RC, RL, LC Filter\r\n" +
                "\u2022 Timer 555 circuit\r\n","com.example.eecalculator");
        addApp(al_app,true, AppIds.voltage_regulator, "Voltage Regulator", "\u2022 To find out resistors making a desired output voltage\r\n" +
                "\u2022 Calculate resistor values / output voltage\r\n" +
                "\u2022 Export result to CSV file\r\n","com.example.regulator");
        addApp(al_app,true, AppIds.rc_circuit, "RC Circuit", "1.Calculate time constant by R and\n2. Calculate cutoff frequency by resistor and capacitor values","com.example.rccircuit");
        addApp(al_app,true, AppIds.lc_circuit, "LC Circuit", "Calculate resonant frequency by capacitor and inductor values","com.example.lccircuit");
        addApp(al_app,true, AppIds.star_delta, "Star-Delta Calculator", "1. Convert resistor star network to delta network\n2. Convert resistor delta network to star network","com.example.stardelta");
        addApp(al_app,true, AppIds.ohms_law, "Ohm's Law Calculator", "1. Ohm's law (dc) 2. Ohm's law (ac) ","com.example.ohmslaw");

        p.setApps(al_app);
        if (al_app.size() != 0) sections.add(p);
    }


    /**
     * Its single entry passes include true, so the section is added in either mode.
     */
    public void addFinanceSection()
    {
        Section p =new Section("Finance");
        ArrayList al_app=new ArrayList();
        addApp(al_app, true, AppIds.easy_expense, "Easy Expese", "\u2022 Keep tracks of income and expense\r\n" +
                "\u2022 Customize income and expense categories\r\n" +
                "\u2022 Report generation\r\n" +
                "\u2022 Export to CSV file\r\n","com.example.easyexpense");
        p.setApps(al_app);
        if (al_app.size() != 0) sections.add(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_moreapp);

        // On screens below 7 inches the screen is locked to portrait.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Bundle extras=getIntent().getExtras();
        // Without any extras, filtering stays on and the title stays the empty string set on the
        // field.
        englishOnly=true;
        if (extras!=null) {
            // Bundle.getBoolean returns false for a missing key, so extras without EN_APP turn
            // filtering off.
            englishOnly=extras.getBoolean("EN_APP");
            title=extras.getString("TITLE");
            // A missing TITLE falls back to the default_title string resource.
            if (title==null) title=getString(StringIds.default_title);
        }

        Toolbar toolbar = findViewById(ViewIds.toolbar);

        setSupportActionBar(toolbar);
        toolbar.setTitle(title);

        ActivityThemeHelper.setupEdgeToEdge(this);

        // The builders run only after englishOnly is settled, since addApp depends on it. Their
        // call order fixes the order of sections, from Machine learning first to Misc. last.
        addMachineLearningSection();
        addUtilitiesSection();
        addSportsSection();
        addDataLoggerSection();
        addFinanceSection();
        addElectronicsSection();
        addHongKongSection();
        addGameSection();
        addMathsSection();
        addMiscSection();

        final ListView listView=findViewById(ViewIds.listview);
        // The adapter is created after every builder has run, so it receives the completed
        // sections list.
        adapter=new SectionAdapter(this, sections);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View vw, int position, long id) {
                listView.getItemAtPosition(position);

                Log.v("Listview","select "+ position);
                // findPosition turns the flat list position into a section index and an item index
                // within that section's getApps() list; together they pick the tapped AppEntry.
                DevicePosition pos =Section.findPosition(sections,position);

                // The tapped entry is also kept in selectedItem after the click.
                selectedItem=(AppEntry) ((Section)sections.get(pos.sectionIndex)).getApps().get(pos.itemIndex);
                Uri uri = Uri.parse(selectedItem.url);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
                // If no installed app handles the market URI, startActivity throws
                // ActivityNotFoundException, and a long toast with the no_market_app string is
                // shown instead of the activity crashing.
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context,getString(StringIds.no_market_app),Toast.LENGTH_LONG).show();
                }
            }
        });

        // Gives the activity the same title the toolbar received.
        setTitle(title);
    }

    /**
     * Its single entry passes include true, so the Game section is always added.
     */
    public void addGameSection() {
        Section p =new Section("Game");
        ArrayList al_app=new ArrayList();

        addApp(al_app, true, AppIds.number65536, "65536","Puzzle game","com.example.number65536");

        p.setApps(al_app);
        if (al_app.size() != 0) sections.add(p);
    }

    public void addHongKongSection() {
        // Its only entry passes include false, so this section appears only when englishOnly is
        // false, for example when EN_APP is passed as false.
        Section p =new Section("香港");
        ArrayList al_app=new ArrayList();
        addApp( al_app,false, AppIds.hkid_verifier, "香港身份證驗證器","檢查香港身份證號碼是否正確","com.example.hkidverifier");
        p.setApps(al_app);
        if (al_app.size() != 0) sections.add(p);
    }


    /**
     * Both entries are added directly with highlight(), skipping the englishOnly check, so this
     * section is always present.
     */
    public void addMachineLearningSection()
    {
        Section p =new Section("Machine learning");
        ArrayList al_app=new ArrayList();
        al_app.add(
                new AppEntry(AppIds.linear_regression,"Linear regression playgrounds", "1 Simple and multiple linear regression\n2. Support prediction and  normal equation", "market://details?id="+"com.example.linearregressionplayground").highlight()
        );
        al_app.add(
                new AppEntry(AppIds.logistic_regression,"Logistic regression playground", "* Support multiple features dataset\n* Importing dataset from CSV files", "market://details?id="+"com.example.logisticregressionplayground").highlight()
        );

        p.setApps(al_app);
        if (al_app.size() != 0) sections.add(p);
    }



    /**
     * One include-true entry, so the section is added in either mode.
     */
    public void addMiscSection() {
        Section p = new Section("Misc.");
        ArrayList al_app = new ArrayList();
        addApp(al_app, true, AppIds.sd_refresh, "SD Refresh", "Refresh files in SDCard","com.example.sdrefresh");
        p.setApps(al_app);
        if (al_app.size() != 0) sections.add(p);
    }

    /**
     * All three entries pass include true, so the section does not depend on englishOnly.
     */
    public void addSportsSection() {
        Section p = new Section("Sports");
        ArrayList al_app = new ArrayList();
        addApp(al_app, true, AppIds.my_bowling, "My Bowling", "Record bowling score or pin location in database","com.example.mybowling");
        addApp(al_app, true, AppIds.duckpin_bowling, "Scoreboard for duckpin", "Record bowling score or pin location in database","com.example.duckpinbowling");
        addApp(al_app, true, AppIds.archery, "Archery Score Keeper", "Keep track score of each session","com.example.archery");

        p.setApps(al_app);
        if (al_app.size() != 0) sections.add(p);
    }

    /**
     * Both entries pass include true, so this section is added in either mode.
     */
    public void addUtilitiesSection()
    {
        Section p =new Section("Utilities");
        ArrayList al_app=new ArrayList();
        addApp(al_app, true, AppIds.secure_delete, "Secure delete","Delete files\r\n*** Deleted files CANNOT be recovered ***","com.example.securedelete");
        addApp(al_app, true, AppIds.cube_timer, "Cube Timer","Records the time for completion of Rubik 3x3x3, 4x4x4 etc.","com.example.cubetimer");

        p.setApps(al_app);
        if (al_app.size() != 0) sections.add(p);
    }
}
