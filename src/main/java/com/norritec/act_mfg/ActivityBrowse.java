/*
 * Shows the stored manufacturers in a list and lets the user search, edit and add records. The
 * list and the adapter share the manufacturers object, and every load or edit ends with
 * notifyDataSetChanged. A tap opens the row's website in a browser. A long press opens an edit
 * dialog, and its OK writes the change to both the list and ManufacturerDb. The add menu item
 * starts Activity_mfg_add for a result, and the whole list is reloaded when that screen returns.
 */
package com.norritec.act_mfg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.R;

import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.DialogHelper;
import app.adapter.ManufacturerAdapter;
import app.mfg.Manufacturer;
import app.mfg.ManufacturerDb;

import java.util.ArrayList;

public class ActivityBrowse extends MyLangCompat {

    Context context = this;
    EditText searchInput;
    ListView listView;
    ManufacturerAdapter adapter;
    String dbType = "sqlite";

    final int addRequestCode = 1000;

    /**
     * The adapter holds a reference to this same object, and the ManufacturerDb loaders are handed
     * it rather than returning a new list, so it must never be reassigned or the adapter would
     * keep showing the old one.
     */
    ArrayList manufacturers = new ArrayList<Manufacturer>();

    /**
     * Empty input loads every record. Any other input loads only the rows whose DESC or NAME
     * contains it as a substring, and the "No items found" message is shown only for such a
     * filtered search.
     */
    public void OnBtnSearch_Click(View view) {
        hideKeyboard();

        String input = searchInput.getText().toString();
        if (input.length() == 0) {
            // full load
            ManufacturerDb.loadAll(context, manufacturers);
        } else {
            // escape quotes so the input stays inside the SQL string literal
            String escaped = input.replace("'", "''");
            // Example: input O'Neil is escaped to O''Neil, giving " DESC LIKE '%O''Neil%' OR NAME
            // LIKE '%O''Neil%' ", and the doubled quote keeps the literal closed where intended.
            String strSQL = " DESC LIKE '%" + escaped + "%' OR NAME LIKE '%" + escaped + "%' ";
            ManufacturerDb.loadWhere(context, manufacturers, strSQL);
            if (manufacturers.size() == 0) {
                DialogHelper.showMessageDialog(context,getString(R.string.app_name), "No items found !");
            }
        }

        // Runs on both branches because both have changed the shared list's contents, including
        // when a search leaves it empty.
        adapter.notifyDataSetChanged();
    }

    /**
     * pos must be mfg's index in manufacturers, because the OK path passes it on to
     * updateManufacturer, which calls set(pos, ...). A null record opens nothing.
     */
    public void showEditDialog(int pos, Manufacturer mfg) {
        if (mfg == null)
            return;

        View layout = getLayoutInflater().inflate(R.layout.dialog_mfg_modify, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(context);

        final EditText et_mfg, et_product, et_website;

        adb.setTitle(getString(R.string.MODIFY));
        adb.setView(layout);

        et_mfg = layout.findViewById(R.id.et_mfg);
        et_product = layout.findViewById(R.id.et_product);
        et_website = layout.findViewById(R.id.et_website);
        et_mfg.setText(mfg.getName());
        et_product.setText(mfg.getProduct());
        et_website.setText(mfg.getWebsite());

        // Each field is trimmed, and if any one is blank the handler returns before saving, so the
        // dialog closes and the record stays unchanged with no message.
        adb.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String strMfg = et_mfg.getText().toString().trim();
                if (strMfg.length() == 0)
                    return;
                String strProduct = et_product.getText().toString().trim();
                if (strProduct.length() == 0)
                    return;
                String strWebsite = et_website.getText().toString().trim();
                if (strWebsite.length() == 0)
                    return;

                // save changes
                updateManufacturer(pos, mfg, strMfg, strProduct, strWebsite);
            }
        });
        adb.setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        Dialog dialog = adb.create();
        dialog.show();
        // Runs after show() and keeps the soft keyboard visible while the prefilled fields are
        // being edited.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void initViews() {
        listView = findViewById(R.id.listView1);
        searchInput = findViewById(R.id.et_input);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void startAddActivity() {
        Intent intent = new Intent(context, Activity_mfg_add.class);
        // The request code is the value onActivityResult matches to reload the list.
        startActivityForResult(intent, addRequestCode);
    }

    // database + display list
    public void updateManufacturer(int idx, Manufacturer mfg, String strMfg, String strProduct, String strWebsite) {
        // Changes the record in place, stores it back at idx, persists it and refreshes the list.
        // idx must be a valid index or set throws IndexOutOfBoundsException.
        if (mfg == null) {
            return;
        }
        mfg.setValues(strMfg, strProduct, strWebsite);
        manufacturers.set(idx, mfg);
        // update database
        ManufacturerDb.update(context, mfg);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so the list is reloaded from the database even when the user
        // backs out of the add screen without saving.
        switch (requestCode) {
            case addRequestCode :
                // reload the full list from the database
                ManufacturerDb.loadAll(context, manufacturers);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        // Portrait is locked only when AndroidVersion reports a screen diagonal below 7 inches;
        // larger screens keep the default orientation.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initViews();
        setTitle(getString(R.string.manufacturer));

        Toolbar t = findViewById(R.id.toolbar);
        setSupportActionBar(t);
        t.setTitle(R.string.manufacturer);

        ActivityThemeHelper.setupEdgeToEdge(this);

        // load all manufacturers
        ManufacturerDb.loadAll(context, manufacturers);
        Log.v("EECAL", "count=" + manufacturers.size());
        // The adapter is built on the list that was just loaded, which is why click positions can
        // index manufacturers directly.
        adapter = new ManufacturerAdapter(context, manufacturers);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.v("EECAL", "selected=" + i);

                // The position i is used directly as an index, which relies on the adapter rows
                // matching manufacturers one to one.
                Manufacturer mfg = (Manufacturer) manufacturers.get(i);
                openWebsite(mfg.getWebsite());
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.v("EECAL", "long click selected=" + i);
                Manufacturer mfg = (Manufacturer) manufacturers.get(i);

                showEditDialog(i, mfg);
                // Returning true consumes the long press, so the short-click listener does not
                // also open the website.
                return true;
            }
        });
        // Hides the keyboard on entry even though the search field is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mfg, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id==R.id.menu_add) {
            startAddActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openWebsite(String strURL) {
        String url = strURL;
        if (url.startsWith("http://") == false && url.startsWith("https://") == false) {
            url = "http://" + strURL;
        }
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No default browser found !", Toast.LENGTH_LONG).show();
        }
    }
}
