/*
 * Implements a file browser and picker screen. It reads its settings from the launching intent's
 * extras and returns a chosen path in a FILENAME result extra. onCreate resolves a starting
 * directory, lists it into the files list behind the adapter, and wires the list, spinner and
 * button listeners. Entering a folder, the up button and the location spinner each reassign
 * currentPath, refill files through FileUtils.listFilteredFiles and re-sort through
 * OnAscendToggleBtn_Click, which also refreshes the adapter. The picker mode decides what a file
 * tap and the OK button do, a long-press menu renames, deletes or opens entries, and changed sort
 * settings are stored to preferences in onDestroy.
 */
package com.norritec.fm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.filebrowser.AlertDialogHelper;
import app.filebrowser.ChoiceDialog;
import app.filebrowser.DarkModeHelper;
import app.filebrowser.DialogResultListener;
import app.filebrowser.FileListAdapter;
import app.filebrowser.FileUtils;
import app.filebrowser.IconIds;
import app.filebrowser.LayoutIds;
import app.filebrowser.PathUtils;
import app.filebrowser.ResourceIds;
import app.filebrowser.SortPreferences;
import app.filebrowser.StringIds;
import app.filebrowser.ViewIds;
import app.util2.AndroidVersion;

/**
 * Keeps all picker state in fields that the anonymous listeners share. Most handlers read
 * currentPath, files and pickerType, so onCreate must set them before any listener can fire.
 */
public class fileManager_activity extends AppCompatActivity {


    /**
     * Added to the exclusion list on every relist, so an entry with this name never appears in any
     * listing.
     */
    final String configFileName = "config.txt";
    /**
     * Alias of the activity, so anonymous listener classes can pass a Context without qualifying
     * this.
     */
    Context context = this;
    Spinner sortSpinner;
    ListView fileList;
    /**
     * Backing list for the adapter. Listing, sorting, rename and delete all mutate this same
     * object in place and then notify the adapter; no new adapter is created after onCreate.
     */
    ArrayList<FileItem> files = new ArrayList();
    FileListAdapter adapter;
    ToggleButton sortToggle;
    EditText fileNameInput;
    Button okButton, filterButton;
    Spinner locationSpinner;
    TextView pathDisplay, filterLabel;
    ImageButton upButton, sortIconButton;
    /**
     * Snapshot of the stored sort mode and direction, taken in onCreate; onDestroy writes a
     * preference only when the current value differs from its snapshot.
     */
    int initialSortIndex;
    boolean initialAscend;


    /*
     * 0 = view file only
     * 1 = select and save file
     * 2 = select file only
     */
    int pickerType, flag;
    /**
     * sdcardFolder is a subfolder name under the external storage root and becomes "" when the
     * extra is absent. currentPath is the directory whose entries files holds.
     */
    String  logTag = "filemgr", sdcardFolder = "", currentPath, appName = "";
    /**
     * Icon resource for dialogs; 0 means the dialogs get no icon.
     */
    int appIconId;
    /* flag=0 : defFileOrPath is full path, include filename at end
       flag=1 : defFileOrPath is full path, do not include filename at end */
    String filterPattern, dialogTitle, defFileOrPath, defFileName;
    /**
     * Set from the HideLocationSpinner extra; applyPickerMode hides the location spinner when it
     * is true.
     */
    boolean hideLocationSpinner;

    // Sort mode constants
    public final int SORT_NAME_ASC = 0, SORT_DATE_ASC = 1, SORT_SIZE_ASC = 2, SORT_TYPE_ASC = 3;

    //for mediascan, update file changes
    private void scanFiles(String[] filenames) {
        // Passing null MIME types lets the scanner infer them from the file names. The callback
        // only logs each path and its content URI, and nothing in the UI waits for it.
        MediaScannerConnection.scanFile(this, filenames, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String filename, Uri uri) {
                Log.i("ExternalStorageEx", "Scanned " + filename + ":");
                Log.i("ExternalStorageEx", "-> uri=" + uri);
            }
        });
    }

    // Helper method to get folder path
    public String getSdcardFolderPath() {
        // An empty folder name gives the bare storage root with no trailing slash; otherwise the
        // result is root + "/" + folder, so folder logs gives root/logs.
        if (sdcardFolder.length() == 0) {
            return android.os.Environment.getExternalStorageDirectory().toString();
        }
        return android.os.Environment.getExternalStorageDirectory().toString() + "/" + sdcardFolder;
    }

    void openFile(String fn) {
        // Used by the long-press Open action, with the activity as the context.
        openFileWithChooser(context, fn);
    }

    /**
     * Open file with FileProvider and available app chooser
     */
    public void openFileWithChooser(Context context, String fullFileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // The fixed authority must match a FileProvider declared for the app, and the file must
        // lie under that provider's configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context,
                "com.example.opamp_tools.myfileprovider",
                new File(fullFileName));

        // Takes everything after the last dot, lowercased: "Notes.TXT" gives "txt". With no dot,
        // lastIndexOf returns -1, so the whole name is used as the extension.
        String extension = fullFileName.substring(fullFileName.lastIndexOf(".") + 1).toLowerCase();
        // getMimeTypeFromExtension returns null for an extension it does not know, and the intent
        // then carries no type.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        intent.setDataAndType(uri, mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app the user picks read the content URI without needing storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(Intent.createChooser(intent, "Open file using"));
    }

    public void updateBackground() {
        LinearLayout ll = findViewById(ViewIds.bottomPanel);
        // Picks one of two fixed panel colors depending on dark mode; it runs only at the end of
        // onCreate.
        if (DarkModeHelper.isDarkMode(this) == false) {
            ll.setBackgroundColor(0xffffffdb);
        } else {
            ll.setBackgroundColor(0xff7f7f6d);
        }
    }

    /**
     * Re-sorts files using the spinner's current mode and the toggle's direction, then passes
     * currentPath to the adapter and refreshes it. Every relist, rename and toggle goes through
     * here, so this is where list order and the adapter's base path are brought up to date. The
     * view argument is unused, which is why internal callers pass null. A spinner position outside
     * 0..3 skips sorting but still refreshes.
     */
    public void OnAscendToggleBtn_Click(View view) {

        boolean isAscending = sortToggle.isChecked();
        int sortMode = sortSpinner.getSelectedItemPosition();

        // Apply sort based on current mode
        switch (sortMode) {
            case SORT_NAME_ASC: sortByName(isAscending); break;
            case SORT_DATE_ASC: sortByDate(isAscending); break;
            case SORT_SIZE_ASC: sortBySize(isAscending); break;
            case SORT_TYPE_ASC: sortByType(isAscending); break;
        }

        adapter.setBasePath(currentPath);
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips the direction by hand, updates the arrow icon, then re-sorts with the new direction.
     */
    public void OnBtnSort_Click(View view) {
        // Toggle sort direction
        sortToggle.setChecked(!sortToggle.isChecked());
        updateSortIcon();
        // Re-apply current sort
        OnAscendToggleBtn_Click(null);
    }

    /**
     * Confirms the name in fileNameInput, whether typed or filled by tapping a list entry. Empty
     * input does nothing. Save mode (1) may append an extension and asks before overwriting; load
     * mode (2) accepts only an existing file. Mode 0 matches neither branch, so nothing is
     * returned.
     */
    public void OnLoadSaveBtn_Click(View view) {
        String filename = fileNameInput.getText().toString();
        boolean need_add_extension = false;
        if (filename.length() == 0) {
            return;
        }

        // filter the filename extension
        if (pickerType == 1) {  // select and save file
            // Unless the filter contains *.* or an entry equal to the typed name's extension
            // (compared ignoring case), the first filter entry is appended. For example, filter
            // "txt,log" and name "notes" give "notes.txt".
            String ext = PathUtils.getExtension(filename);

            String[] result = filterPattern.split(",");
            need_add_extension = true;
            for (int i = 0; i < result.length; i++) {
                // A *.* entry clears the flag without breaking; no later entry can set the flag
                // again, so the result is the same.
                if (result[i].compareToIgnoreCase("*.*") == 0) {
                    need_add_extension = false;
                } else if (result[i].compareToIgnoreCase(ext) == 0) {
                    need_add_extension = false;
                    break;
                }
            }
            if (need_add_extension) {
                filename += "." + result[0];   // add first extension if exist
            }
        }


        String full_pathname;
        // The root needs no extra separator: "/" with "a.txt" gives "/a.txt", while "/data/logs"
        // gives "/data/logs/a.txt".
        if (currentPath.equalsIgnoreCase("/")) {
            full_pathname = currentPath + filename;
        } else {
            full_pathname = currentPath + "/" + filename;
        }
        // Existence decides the branch below: in save mode it triggers the overwrite prompt, and
        // in load mode it is required.
        boolean fn_exist = FileUtils.exists(full_pathname);

        if (pickerType == 1) {   //save file

            // OK returns the path; Cancel only dismisses the prompt and leaves the picker open.
            if (fn_exist) {  // check if file need overwrite ?
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle(appName);
                if (appIconId != 0) {  // set icon
                    alertDialog.setIcon(appIconId);
                }
                alertDialog.setMessage(filename + " " + getString(StringIds.fileExistsOverwrite));

                // Copy captured by the OK listener, so the path returned is the one computed
                // above.
                final String target = full_pathname;
                alertDialog.setPositiveButton(getString(StringIds.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        returnFile(target);

                    }
                });

                alertDialog.setNegativeButton(getString(StringIds.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                alertDialog.show();
            } else {
                returnFile(full_pathname);  //file not exist, just return
            }
        } else if (pickerType == 2) {   // select existing file only

            // Load mode returns only a file that exists; otherwise it shows an alert and the
            // picker stays open.
            if (fn_exist) {

                returnFileName(full_pathname);
            } else {
                final String message = getString(StringIds.fileNotFound);

                AlertDialogHelper.showAlert(context, appName, filename + "\r\n" + message, appIconId);
            }

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key down finishes through cancelAndFinish and consumes the event, so the default
        // back handling does not run for that press.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    cancelAndFinish();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Configures titles, button text and visible controls for the given mode; onCreate calls it
     * after the extras are normalized, so filterPattern and dialogTitle are not null. The
     * parameter shadows the field of the same name.
     */
    public void applyPickerMode(int pickerType) {
        if (hideLocationSpinner == true) {
            locationSpinner.setVisibility(View.GONE);
        }


        PathUtils.getExtension(defFileOrPath);
        // The button shows "*.*" when the first entry is *.*; otherwise it shows the entries
        // joined again with commas, so "txt,log" shows "txt,log".
        String[] result = filterPattern.split(",");
        if (result[0].compareToIgnoreCase("*.*") == 0) {
            filterButton.setText("*.*");
        } else {
            String s = "";
            for (int i = 0; i < result.length; i++) {
                if (i != 0) s = s + ",";
                s = s + result[i];
            }
            filterButton.setText(s);
        }

        switch (pickerType) {
            case 1: {  // save file
                // An empty title falls back to the built-in string; setTitle(int) treats the value
                // as a resource id.
                if (dialogTitle.length() == 0) {
                    setTitle(StringIds.save);
                } else {
                    setTitle(dialogTitle);
                }
                okButton.setText(getString(StringIds.save));
            }
            break;


            case 2: {
                if (dialogTitle.length() == 0) {
                    setTitle(StringIds.load);
                } else {
                    setTitle(dialogTitle);
                }
                okButton.setText(getString(StringIds.load));
                // Load mode blocks typing, so a name can only come from tapping a list entry.
                fileNameInput.setEnabled(false);
            }
            break;

            // Mode 0 and any other value get the view-only layout: the name field, filter
            // controls, OK button and bottom panel are all hidden.
            default: {
                setTitle(StringIds.titleView);
                filterLabel.setVisibility(View.GONE);
                fileNameInput.setVisibility(View.GONE);

                okButton.setVisibility(View.GONE);
                filterButton.setVisibility(View.GONE);

                LinearLayout ll = findViewById(ViewIds.bottomPanel);
                ll.setVisibility(View.GONE);

            }
            break;
        }
    }

    public void removeFileAt(int index) {
        int size = files.size();
        // An out-of-range index is ignored and leaves the list unchanged.
        if (index >= 0 && index < size) {    //remove entry if found
            files.remove(index);
        }
    }

    /**
     * Cancelling still reports RESULT_OK, with an empty FILENAME, so the caller tells it apart by
     * the empty string rather than by the result code.
     */
    public void cancelAndFinish() {
        Intent result = new Intent();
        result.putExtra("FILENAME", "");
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Must run after setContentView and before any code that uses these fields; onCreate calls it
     * right after setting the layout.
     */
    public void bindViews() {
        sortSpinner = findViewById(ViewIds.sortSpinner);
        fileList = findViewById(ViewIds.fileList);
        sortToggle = findViewById(ViewIds.sortToggle);

        filterLabel = findViewById(ViewIds.filterLabel);
        fileNameInput = findViewById(ViewIds.fileNameInput);
        okButton = findViewById(ViewIds.okButton);

        filterButton = findViewById(ViewIds.filterButton);
        locationSpinner = findViewById(ViewIds.locationSpinner);
        pathDisplay = findViewById(ViewIds.pathDisplay);
        sortIconButton = findViewById(ViewIds.sortIconButton);
        upButton = findViewById(ViewIds.upButton);
    }

    /**
     * Used by load mode; it sets the same result as returnFile.
     */
    public void returnFileName(String fn) {
        Intent result = new Intent();
        result.putExtra("FILENAME", fn);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The long-pressed row's position, used both to look up the item and, later, to replace or
        // remove it in files.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        int id = item.getItemId();
        FileItem f = getFileItem(info.position);
        // Always joins with "/", unlike the click and OK handlers, which treat the root "/"
        // separately.
        final String path = currentPath + "/" + f.name;

        if (id == ViewIds.menuRename) {   //rename
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            View promptsView = View.inflate(this, LayoutIds.renameDialog, null);

            final EditText nameEdit = promptsView.findViewById(ViewIds.renameInput);
            nameEdit.setText(f.name);

            // filename select, without extension
            int index = f.name.lastIndexOf(".");
            if (index == -1) {
                nameEdit.setSelection(0, nameEdit.length());
            } else {
                nameEdit.setSelection(0, index);
            }


            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(getString(StringIds.rename));
            if (appIconId != 0) {  // set icon
                alertDialog.setIcon(appIconId);
            }
            alertDialog.setView(promptsView);
            // Add the buttons
            alertDialog.setPositiveButton(context.getResources().getString(StringIds.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    String filename_new = nameEdit.getText().toString();
                    String dest_file = currentPath + "/" + filename_new;

                    // renameFile returns 0 on success, -2 for one error case with its own message,
                    // and any other value for a general failure.
                    int result = FileUtils.renameFile(path, dest_file);
                    if (result == 0) {
                        final String[] filename = {path, dest_file};
                        // Scans both the old and the new path so the media index drops the old
                        // entry and picks up the new one.
                        scanFiles(filename);
                        // The item is updated in place and re-sorted, because the new name can
                        // move its position under name or type sorting.
                        f.name = filename_new;
                        replaceFileAt(info.position, f);
                        OnAscendToggleBtn_Click(null);
                    } else if (result == -2) {
                        AlertDialogHelper.showAlert(context, appName, getString(StringIds.renameError), appIconId);
                    } else {
                        AlertDialogHelper.showAlert(context, appName, getString(StringIds.renameFailed), appIconId);

                    }

                }
            });

            // There is no negative button; the dialog closes through back or an outside touch.
            alertDialog.setCancelable(true);
            AlertDialog alert = alertDialog.create();

            alert.show();
            // Set after show so the window exists; it keeps the keyboard open for editing the
            // name.
            alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else if (id == ViewIds.menuDelete) {  //delete
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(getString(StringIds.delete));
            if (appIconId != 0) {  // set icon
                alertDialog.setIcon(appIconId);
            }

            alertDialog.setMessage(getString(StringIds.deleteConfirm) + "\r\n\r\n" + f.name);
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton(getString(StringIds.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The list entry is removed only when the delete succeeds; a failure shows an
                    // alert and leaves the list as it was.
                    if (FileUtils.deleteFile(path)) {
                        // The same path is passed twice; the scan updates the media index for the
                        // removed file.
                        final String[] filename = {path, path};
                        scanFiles(filename);
                        // Removing one entry does not change the order of the others, so no
                        // re-sort is needed.
                        removeFileAt(info.position);
                        adapter.notifyDataSetChanged();
                    } else {
                        AlertDialogHelper.showAlert(context, appName, getString(StringIds.deleteFailed), appIconId);

                    }
                }
            });

            alertDialog.setNegativeButton(getString(StringIds.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.show();

        } else if (id == ViewIds.menuOpen) {   //open

            openFile(path);

        } else if (id == ViewIds.menuDeleteAll) {   //delete all
            // Only a positive answer in the choice dialog runs deleteAllFiles; any other result
            // leaves everything untouched.
            final String message = getString(StringIds.deleteAllConfirm) + "\r\n";

            ChoiceDialog choiceDialog = new ChoiceDialog();
            choiceDialog.init(context, this, getString(StringIds.delete), message, "Yes", "No", IconIds.icDeleteAll);
            choiceDialog.show();
            choiceDialog.setListener(new DialogResultListener() {
                @Override
                public void onDialogResult(String s, int result_code) {
                    if (result_code == ChoiceDialog.resultPositive) {
                        deleteAllFiles();
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityFileManager);

        // Lock to portrait when below 7 inches
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The default result, so leaving without choosing reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);

        bindViews();


        // Without mounted external storage, nothing can be listed, so the screen shows a toast,
        // finishes with an empty FILENAME and returns before any extras are read.
        if (!FileUtils.isExternalStorageMounted()) {
            Toast.makeText(context, StringIds.storageUnavailable, Toast.LENGTH_LONG).show();

            Intent result = new Intent();
            result.putExtra("FILENAME", "");
            setResult(Activity.RESULT_CANCELED, result);
            finish();
            return;
        }

        hideLocationSpinner = false;
        Bundle extras = getIntent().getExtras();
        dialogTitle = extras.getString("TITLE");
        // getInt returns 0 when the extra is missing, which selects view-only mode; FLAG below
        // likewise defaults to 0.
        pickerType = extras.getInt("TYPE");

        filterPattern = extras.getString("FILTER");
        defFileOrPath = extras.getString("DEF_FILE_OR_PATH");
        flag = extras.getInt("FLAG");

        boolean show_upfolder = extras.getBoolean("show_hidden_up_folder");
        // The location spinner is always hidden here, and the up button is shown only when
        // show_hidden_up_folder is true.
        locationSpinner.setVisibility(View.GONE);

        if (show_upfolder) {
            upButton.setVisibility(View.VISIBLE);
        } else {
            upButton.setVisibility(View.GONE);
        }

        appIconId = extras.getInt("APP_ICON_ID");

        appName = extras.getString("APP_NAME");
        sdcardFolder = extras.getString("SDCARD_FOLDER");

        if (appName == null) {
            appName = "";
        }

        if (sdcardFolder == null) {
            sdcardFolder = "";
        }


        hideLocationSpinner = extras.getBoolean("HideLocationSpinner");

        // A missing filter becomes *.*, which accepts every extension in the save check.
        if (filterPattern == null) {
            filterPattern = "*.*";
        }


        // A missing default path makes the else branch below choose the start folder.
        if (defFileOrPath == null) {
            defFileOrPath = "";
            currentPath = "";
        }

        if (dialogTitle == null) {
            dialogTitle = "";
        }

         /*
             no filename,      ""
             w/ filename       /logs/a.edy
         */
        applyPickerMode(pickerType);
        // The stored direction sets the toggle and the arrow icon before the first sort.
        initialAscend = SortPreferences.isSortAscending(context);
        sortToggle.setChecked(initialAscend);
        updateSortIcon();

         /*
          * 3 types
          * A. w/o filename, absolute path
          * 	/logs
          * 	/a.txt
          *
          * B. full filename
          * C. no defFileOrPath,  first time run, do not known the path name
          *
          * 			path = "/logs",     		filename ="a.edy"
          *
          */
        if (defFileOrPath.length() != 0 ) {

            // With flag 0, the value is split into a folder and a default file name. If that
            // folder is not a directory, the start folder falls back to storage root + "/" +
            // sdcardFolder.
            if (flag == 0) {
                currentPath = PathUtils.getParentPath(defFileOrPath);
                defFileName = PathUtils.getFileName(defFileOrPath);

                if (FileUtils.isDirectory(currentPath) == false) {
                    currentPath = android.os.Environment.getExternalStorageDirectory().toString() + "/" + sdcardFolder;
                }
            } else {
                // With flag 1, the whole value is the folder, there is no default name, and the
                // same fallback applies.
                currentPath = defFileOrPath;
                defFileName = "";

                if (FileUtils.isDirectory(currentPath) == false) {
                    currentPath = android.os.Environment.getExternalStorageDirectory().toString() + "/" + sdcardFolder;
                }
            }
        } else {

            // With an empty sdcardFolder, this path ends in "/", unlike getSdcardFolderPath, which
            // returns the bare root.
            currentPath = android.os.Environment.getExternalStorageDirectory().toString() + "/" + sdcardFolder;
            defFileName = "";
        }

        pathDisplay.setText(currentPath);

        // The default name is prefilled only when one was derived from the path.
        if (defFileName.length() != 0) {
            fileNameInput.setText(defFileName);
        }

        ArrayList<String> exclude_files = new ArrayList<String>();
        exclude_files.add(configFileName);
        // Fills files with entries of currentPath that match filterPattern, excluding the config
        // file name.
        FileUtils.listFilteredFiles(currentPath, filterPattern, exclude_files, files);
        adapter = new FileListAdapter(this, files);
        fileList.setAdapter(adapter);

        // A long press opens the context menu built in onCreateContextMenu.
        registerForContextMenu(fileList);


        // Applies the stored sort mode and direction to the first listing before it is shown.
        OnAscendToggleBtn_Click(null);

        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                fileList.getItemAtPosition(position);

                Log.v("Listview", "select " + position);
                FileItem f = getFileItem(position);

                // A folder tap appends its name (with no extra "/" at the root), relists, and
                // re-sorts, which also refreshes the adapter.
                if (f.isDirectory) {

                    if (currentPath.equalsIgnoreCase("/")) {
                        currentPath = currentPath + f.name;
                    } else {
                        currentPath = currentPath + "/" + f.name;
                    }

                    pathDisplay.setText(currentPath);

                    ArrayList<String> exclude_files = new ArrayList<String>();
                    exclude_files.add(configFileName);
                    FileUtils.listFilteredFiles(currentPath, filterPattern, exclude_files, files);

                    OnAscendToggleBtn_Click(null);
                } else {
                    // In view mode a file tap opens the file in another app; in the picker modes
                    // it only fills the name field, and the OK button confirms.
                    if (pickerType == 0) {  // view only mode

                        String full_path_name = "";
                        if (currentPath.equalsIgnoreCase("/")) {
                            full_path_name = currentPath + f.name;
                        } else {
                            full_path_name = currentPath + "/" + f.name;
                        }

                        openFileWithChooser(context, full_path_name);
                    } else {
                        fileNameInput.setText(f.name);
                    }
                }

            }
        });

        // store initial sorting value for saving preference at on destroy
        initialSortIndex = SortPreferences.getSortMode(context);
        // Selects the stored sort mode before the listener is attached.
        sortSpinner.setSelection(initialSortIndex);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.v("start selected", String.valueOf(position));

                // Sort using the current direction
                boolean isAscending = sortToggle.isChecked();

                // Sorts by the chosen mode using the toggle's current direction.
                switch (position) {
                    case SORT_NAME_ASC: sortByName(isAscending); break;
                    case SORT_DATE_ASC: sortByDate(isAscending); break;
                    case SORT_SIZE_ASC: sortBySize(isAscending); break;
                    case SORT_TYPE_ASC: sortByType(isAscending); break;
                }

                // Update sort indicator icon
                switch (position) {
                    case SORT_NAME_ASC: sortIconButton.setImageResource(IconIds.sortName); break;
                    case SORT_DATE_ASC: sortIconButton.setImageResource(IconIds.sortDate); break;
                    case SORT_SIZE_ASC: sortIconButton.setImageResource(IconIds.sortSize); break;
                    case SORT_TYPE_ASC: sortIconButton.setImageResource(IconIds.sortType); break;
                }
                // currentPath has not changed, so only a refresh is needed, with no setBasePath
                // call.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View V) {
                String parent_path = PathUtils.getParentDirectory(currentPath);

                // The parent of the top directory is the same path, so the button does nothing
                // there.
                if (parent_path.equalsIgnoreCase(currentPath)) {   //do nothing
                    return;
                }

                currentPath = parent_path;
                pathDisplay.setText(currentPath);
                // Resets the location spinner to position 0, which its listener ignores, so this
                // does not trigger another navigation.
                locationSpinner.setSelection(0);
                ArrayList<String> exclude_files = new ArrayList<String>();
                exclude_files.add(configFileName);
                FileUtils.listFilteredFiles(currentPath, filterPattern, exclude_files, files);
                OnAscendToggleBtn_Click(null);
            }
        });
        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the current directory and is ignored, 1 is the app's storage
                // folder, 2 is the storage root, and any higher position is the public Downloads
                // folder.
                if (position == 0) {   //current dir
                    return;
                } else if (position == 1) {  //sdcard + folder name
                    currentPath = getSdcardFolderPath();
                } else if (position == 2) {  //sdcard
                    currentPath = new File(android.os.Environment.getExternalStorageDirectory().toString()).toString();
                } else {     //downloads
                    currentPath = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                }
                pathDisplay.setText(currentPath);
                ArrayList<String> exclude_files = new ArrayList<String>();
                exclude_files.add(configFileName);
                FileUtils.listFilteredFiles(currentPath, filterPattern, exclude_files, files);


                OnAscendToggleBtn_Click(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        /* show the dropdown menu when click the sort up down image button */
        sortIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sort icon button shows the sort mode icon and opens the sort spinner.
                sortSpinner.performClick();
            }
        });

        // Runs last, after every view is bound and configured.
        updateBackground();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only rows of the file list get this menu; the row's name becomes its header.
        if (v.getId() == ViewIds.fileList) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            FileItem f = getFileItem(info.position);

            menu.setHeaderTitle(f.name);
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(ResourceIds.fileContextMenu, menu);
        }
    }

    @Override
    public void onDestroy() {
        // Saves only the values that changed since onCreate took its snapshot.
        super.onDestroy();

        // save sorting values
        int currentSortMode = sortSpinner.getSelectedItemPosition();
        if (currentSortMode != initialSortIndex) {
            SortPreferences.setSortMode(context, currentSortMode);
        }
        boolean currentSortOrder = sortToggle.isChecked();
        if (currentSortOrder != initialAscend) {
            SortPreferences.setSortAscending(context, currentSortOrder);
        }
    }

    /**
     * Used by save mode, both directly and after an overwrite is confirmed.
     */
    public void returnFile(String fn) {
        Intent result = new Intent();
        result.putExtra("FILENAME", fn);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    public void updateSortIcon() {
        // This direction button is not bound in bindViews, so it is looked up on every call.
        ImageButton imageButton = findViewById(ViewIds.sortDirectionButton);

        int drawableId;
        if (sortToggle.isChecked()) {
            drawableId = IconIds.sortAscending;
        } else {
            drawableId = IconIds.sortDescending;
        }
        imageButton.setImageResource(drawableId);
    }

    // Sort helpers, one per sort mode
    public void sortByName(boolean ascending) {
        // Each direction uses its own comparator from FileItem. Collections.sort is stable, so
        // entries that compare equal keep their previous order; the same holds for the other three
        // sort helpers.
        if (ascending) {
            Collections.sort(files,new FileItem.NameComparator());
        } else {
            Collections.sort(files,new FileItem.NameDescComparator());
        }
    }

    public void sortByDate(boolean ascending) {
        if (ascending) {
            Collections.sort(files,new FileItem.DateComparator());
        } else {
            Collections.sort(files,new FileItem.DateDescComparator());
        }
    }

    public void sortBySize(boolean ascending) {
        if (ascending) {
            Collections.sort(files,new FileItem.SizeComparator());
        } else {
            Collections.sort(files,new FileItem.SizeDescComparator());
        }
    }

    public void sortByType(boolean ascending) {
        if (ascending) {
            Collections.sort(files,new FileItem.ExtensionComparator());
        } else {
            Collections.sort(files,new FileItem.ExtensionDescComparator());
        }
    }

    /**
     * Like removeFileAt, an out-of-range index leaves the list untouched.
     */
    public void replaceFileAt(int index, FileItem fi) {
        int size = files.size();
        if (index >= 0 && index < size) {    //replace entry if found
            files.set(index, fi);
        }
    }

    /**
     * Deletes every plain file in currentPath that is currently listed; folders are skipped and
     * stay in the list.
     */
    public void deleteAllFiles() {

        Log.d(logTag, "delete_all_handler: m_path =" + currentPath);
        File directory = new File(currentPath);

        for (int i = files.size() - 1; i >= 0; i--) {   // iterate backwards so removal keeps indexes valid
            File f = new File(currentPath, files.get(i).name);
            if (f.isDirectory() == true) {   //skip folder
                continue;
            }

            File file = new File(currentPath, files.get(i).name);
            // The outcome is only logged; the entry is removed from files after the attempt either
            // way.
            boolean deleted = file.delete();

            Log.d(logTag, "delete_all_handler: file=" + files.get(i).name + " -> " + ((deleted) ? "OK" : "Fail"));
            files.remove(i);
        }
        // Refreshes once after the loop instead of once per removal.
        adapter.notifyDataSetChanged();
    }


    public FileItem getFileItem(int idx) {
        int size = files.size();
        // Returns null for an index outside the list.
        if ((idx >= 0) && (idx < size)) {
            return files.get(idx);
        }
        return null;
    }
}
