/*
 * A form that adds one manufacturer record. OnBtnAdd needs all three fields filled, rejects a name
 * already in the mfg table, inserts the record and then shows a confirmation that must be
 * acknowledged. Acknowledging it clears the form so another record can be entered. The browse
 * screen reloads its list when this activity returns.
 */
package com.norritec.act_mfg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.R;

import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.DialogHelper;
import app.mfg.Manufacturer;
import app.mfg.ManufacturerDb;
import app.db.DbHelper;

import java.util.ArrayList;
import java.util.Locale;

public class Activity_mfg_add extends MyLangCompat {
    Context context = this;
    EditText mfgInput, productInput, websiteInput;

    ArrayList manufacturers = new ArrayList();
    String dbType = "sqlite";


    /**
     * A blank field after trimming makes the method return with no message and nothing saved.
     */
    public void OnBtnAdd(View view) {
        String mfg = mfgInput.getText().toString().trim();
        if (mfg.length() == 0)
            return;
        String product = productInput.getText().toString().trim();
        if (product.length() == 0)
            return;
        String website = websiteInput.getText().toString().trim();
        if (website.length() == 0)
            return;

        // check duplication; quotes are escaped so the name stays inside the SQL string literal
        String strWhere = String.format(Locale.getDefault(), "name='%s'", mfg.replace("'", "''"));
        int r = DbHelper.getRecordCount(context, "mfg", strWhere, true);
        // Any non-zero count means a row with exactly this name already exists.
        if (r != 0) {
            DialogHelper.showMessageDialog(context,"Error", "Duplicate record !");
            return;
        }


        // save new record to database
        Manufacturer newmfg = new Manufacturer(-1, mfg, product, website);
        // The insert happens before the dialog is built, so the record is already saved by the
        // time the message appears.
        ManufacturerDb.insert(context, newmfg);

        DialogInterface.OnClickListener OkClicker = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                clearInputs();
            }
        };

        // setCancelable(false) means the dialog can only be closed with OK, which guarantees
        // clearInputs runs after every successful add.
        new AlertDialog.Builder(context)
                .setTitle("Message")
                .setIcon(R.drawable.ic_launcher)
                .setMessage("Record is added.")
                .setPositiveButton(context.getResources().getString(R.string.OK), OkClicker)
                .setCancelable(false).show();
    }

    public void initViews() {
        mfgInput = findViewById(R.id.et_mfg);
        productInput = findViewById(R.id.et_product);
        websiteInput = findViewById(R.id.et_website);
    }

    public void clearInputs() {
        mfgInput.setText("");
        productInput.setText("");
        websiteInput.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mfg_add);
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initViews();
        setTitle(getString(R.string.add_mfg));

        Toolbar t = findViewById(R.id.toolbar);
        setSupportActionBar(t);
        t.setTitle(R.string.add_mfg);

        ActivityThemeHelper.setupEdgeToEdge(this);

        // Loads the existing records at startup and logs their count.
        ManufacturerDb.loadAll(context, manufacturers);
        Log.v("EECAL", "count=" + manufacturers.size());

    }
}
