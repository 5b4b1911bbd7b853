/*
 * Shows a sectioned list of op-amp formula pages and opens the tapped page in Activity_webview, or
 * shows a pro-only dialog for locked entries. onCreate builds the list. When the edition does not
 * read pages from assets, it first runs downloadFormulas, which copies a packed asset into the
 * app's working folder, decrypts it to a zip when its extension matches a decoded code, and unzips
 * it into a formula subfolder. addAllItems then fills formulaItems, and the adapter displays that
 * same list. Click positions are used directly as indexes into formulaItems. The working folder
 * from Myapp is where pages are extracted and where openFormula later builds file paths.
 */
package com.norritec.act_formula;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.act_about.Activity_about;
import com.norritec.common.Activity_webview;
import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.dialog.MessageDialog;
import app.dialog.ResultListener;

import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.AppSetup;
import app.util2.Edition;
import app.util2.FileUtil;
import app.util2.FileOpener;
import app.util2.Base64XorCipher;
import app.util2.ZipExtractor;
import app.util2.FileDecryptor;

import formula.FormulaAdapter;
import formula.FormulaItem;

import java.io.File;
import java.util.ArrayList;

public class Activity_formula extends MyLangCompat {
    public final String logTag = "EECAL";
    FormulaAdapter adapter;
    ListView listView;
    Myapp app;
    ArrayList<FormulaItem> formulaItems = new ArrayList<>(); //entries shown in the formula list
    ArrayList<FormulaItem> pendingItems = new ArrayList<>();
    Context context = this;
    String thanksMessage;
    int selectedIndex = -1;

    final int defaultCodeA = 0;
    final int defaultCodeB = 0;

    public void initListView() {
        listView = findViewById(R.id.lv);
    }

    /**
     * opamp item
     */
    public void addOpampItems() {
        // The section header is attached only to the first entry of each section, by chaining
        // setHeader onto the item that set returns.
        formulaItems.add((new FormulaItem().set(getString(R.string.rc_filter), "formula/formula_rc_filter.htm")).setHeader(getString(R.string.basic)));
        formulaItems.add(new FormulaItem().set(getString(R.string.inverting_amplifier), "formula/formula_opamp_inv.htm"));
        formulaItems.add(new FormulaItem().set(getString(R.string.non_inverting_amplifier), "formula/formula_opamp_non_inv.htm"));
        formulaItems.add(new FormulaItem().set(getString(R.string.differential_amplifier), "formula/formula_opamp_diff.htm"));
        formulaItems.add(new FormulaItem().set(getString(R.string.instrumentaton_amplifier), "formula/formula_opamp_instrumentation.htm"));
        formulaItems.add(new FormulaItem().set(getString(R.string.summing_amplifier), "formula/formula_opamp_summing.htm"));

    }

    public void addComparatorItems() {
        formulaItems.add((new FormulaItem().set(getString(R.string.inverting_comparator), "formula/formula_opamp_inverting_comparator.htm")).setHeader(getString(R.string.comparator)));
        formulaItems.add(new FormulaItem().set(getString(R.string.non_inverting_comparator), "formula/formula_opamp_non_inverting_comparator.htm").setPro());
    }

    /**
     * add all menu items to formula list
     */
    public void addAllItems() {
        // The calls run in this order, so sections appear as basics, comparators, oscillators,
        // then misc. formulaItems is never cleared, so calling this twice would duplicate every
        // entry.
        addOpampItems();
        addComparatorItems();
        addOscillatorItems();
        addMiscItems();
    }

    /**
     * misc item
     */
    public void addMiscItems() {
        formulaItems.add(new FormulaItem().set(getString(R.string.differentiator_amplifier), "formula/formula_opamp_differentiator.htm").setHeader(getString(R.string.misc)));
        formulaItems.add(new FormulaItem().set(getString(R.string.integrator_amplifier), "formula/formula_opamp_integrator.htm"));
        formulaItems.add(new FormulaItem().set(getString(R.string.negative_resistance), "formula/formula_opamp_neg_resistance.htm"));
        formulaItems.add(new FormulaItem().set(getString(R.string.active_inductor), "formula/formula_opamp_impedance_converter.htm"));
        formulaItems.add(new FormulaItem().setAlternate(getString(R.string.lanletra_key_filter), "formula/formula_lanletra.htm"));
        formulaItems.add(new FormulaItem().setAlternate(getString(R.string.twin_t_notch_filter), "formula/formula_notch.htm"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ee_formula);

        // Screens under 7 inches diagonal are locked to portrait. For example, 6.5 is locked,
        // while 7.0 or more keeps free rotation.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //disable landscape
        }
        // app must be set before downloadFormulas runs, because that method reads
        // app.getWorkingFolder().
        app = (Myapp) getApplication();
        setTitle(getString(R.string.formula));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.formula);
        ActivityThemeHelper.setupEdgeToEdge(this);

        initListView();

        // Extraction runs synchronously during creation, so pages exist in the working folder
        // before any click can build a file path to them.
        if (!Edition.useAssets()) {
            downloadFormulas();
        }
        addAllItems();


        // The adapter receives the same formulaItems list, which keeps adapter positions and list
        // indexes aligned.
        adapter = new FormulaAdapter(context, formulaItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is passed straight through as the index into formulaItems.
                openFormula(position);
            }
        });


        thanksMessage = getString(R.string.thanks_for_buying);

    }


    /**
     * add oscillator items
     */
    public void addOscillatorItems() {
        formulaItems.add((new FormulaItem().setHeader(getString(R.string.oscillator))).set(getString(R.string.phase_shift_oscillator), "formula/formula_osc_phase_shift.htm"));
        formulaItems.add(new FormulaItem().set(getString(R.string.wien_bridge_oscillator), "formula/formula_osc_wien.htm").setPro());
        formulaItems.add(new FormulaItem().set(getString(R.string.cytanex_oscillator), "formula/formula_cytanex.htm").setPro());
        formulaItems.add(new FormulaItem().set(getString(R.string.hartley_oscillator), "formula/formula_hartley.htm").setPro());
    }



    /*
     * Copy the packed formula pages into the working folder and extract them there
     */
    public void downloadFormulas() {
        // Returns early unless the items report being outdated or the packed file is missing from
        // the working folder.
        if (needsDownload() == false) {
            return;
        }

        Log.d(logTag, "c");
        // The asset path is assembled at run time from reversed literal pieces. Its base name is
        // reused for the copy in the working folder.
        String addr = AppSetup.reverseText(new String("z") + new String("p") + ".alumrof/alumrof") + new String("p");
        String[] codes = {"REhI"};

        // The extension decides below whether the copied file needs decrypting before it is
        // unzipped.
        String ext = AppSetup.getFileExtension(addr);
        String f = app.getWorkingFolder() + "/" + FileOpener.baseName(addr);
        // Any previous copy at the target path is removed before the asset is copied there.
        FileUtil.deleteFile(f);
        FileOpener.copyAsset(context, addr, f);

        // On a case-insensitive match, the copy is decrypted into a sibling .zip, the copy is
        // deleted, and f then points at the zip. Otherwise f is unzipped as it is.
        if (ext.compareToIgnoreCase(keyedDecode(codes[0])) == 0) {
            String filename2 = extractZip(f);
            FileUtil.deleteFile(f);
            f = filename2;
        }

        String save_folder = app.getWorkingFolder() + "/formula/";
        FileUtil.createFolder(save_folder);
        // A null result from unzip returns before markUpdated is called, so needsDownload stays
        // true and the next launch tries again.
        if (ZipExtractor.unzip(context, f, save_folder, new String[]{}, false) == null)
            return;
        // Recording the update here, after a whole extraction, means needsDownload returns false
        // on later launches unless the items become outdated or the packed file is gone.
        new FormulaItem().markUpdated(context);

    }

    /**
     * Decrypts filename into the sibling path given by zipPathFor, after deleting any file already
     * at that path, and returns that new path.
     */
    public String extractZip(String filename) {
        FileDecryptor decryptor = new FileDecryptor();
        String newfilename = zipPathFor(filename);
        FileUtil.deleteFile(newfilename);
        decryptor.decryptFile(filename, newfilename);
        return newfilename;
    }


    /**
     * Reverses the byte-built key string and uses it as the XOR key for Base64XorCipher. In this
     * file the decoded text is used only as the extension compared in downloadFormulas.
     */
    public String keyedDecode(String encoded) {
        String s = new String(new byte[]{'k', 'e', 'y'}); //placeholder key
        String s1 = new StringBuilder(s).reverse().toString();
        return Base64XorCipher.decodeXor(encoded, s1);
    }


    /**
     * FormulaItem's outdated check short-circuits. The file-existence check in the working folder
     * runs only when the items are current.
     */
    public boolean needsDownload() {
        if (new FormulaItem().isOutdated(context)) {
            return true;
        }
        String form_zip = AppSetup.reverseText("piz.alumrof");
        String f = app.getWorkingFolder() + "/" + form_zip;
        File file = new File(f);
        return !file.exists();
    }

    /*
     * Open the selected formula in a webview, or offer the pro version
     */
    public void openFormula(int index) {
        // There is no bounds check, so index must be a valid position in formulaItems, as click
        // positions from the adapter are.
        FormulaItem item = formulaItems.get(index);

        // Pro entries open the dialog only for users who are not pro. Pro users and non-pro
        // entries both reach the web view.
        if ((item.type == FormulaItem.TYPE_PRO) && (app.isPro() == false)) {
            showProDialog();

        } else {
            Bundle bundle = new Bundle();
            // html_src tells Activity_webview how to read html. Code 0 goes with the
            // asset-relative path, and code 2 goes with an absolute path. For example,
            // "formula/formula_osc_wien.htm" becomes "<working
            // folder>/formula/formula_osc_wien.htm".
            if (Edition.useAssets()) {
                bundle.putString("html", item.html);
                bundle.putInt("html_src", 0);
            } else {
                String f = app.getWorkingFolder() + "/" + item.html;
                bundle.putInt("html_src", 2);
                bundle.putString("html", f);
            }
            bundle.putString("Title", item.title);

            Intent intent = new Intent(context, Activity_webview.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Replaces the extension with .zip in the same folder. For example, "/w/pages.dat" gives
     * folder "/w", base "pages.dat" and home "pages", so the result is "/w/pages.zip".
     */
    public String zipPathFor(String filename) {
        String folder = AppSetup.getParentPath(filename);
        String base = AppSetup.getFileName(filename);
        String home = AppSetup.removeExtension(base);
        return folder + "/" + home + ".zip";
    }


    /**
     * Shows a message with OK and GOPRO buttons. A negative result from the listener opens
     * Activity_about, and any other result just closes the dialog.
     */
    public void showProDialog() {
        String message;
        message = getString(R.string.availabe_pro_only);

        MessageDialog dialog = new MessageDialog();
        dialog.init(context, this, getString(R.string.MESSAGE), message, getString(R.string.OK), getString(R.string.GOPRO), R.drawable.ic_launcher);
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String val, int returncode) {
                if (returncode == MessageDialog.resultNegative) {
                    Intent intent = new Intent(context, Activity_about.class);
                    startActivity(intent);
                }
            }
        });


    }


}
