/*
 * Lets a caller pick a folder tree through the Storage Access Framework, browse its documents, and
 * return either a chosen file (load) or a target file name (save) in a result Bundle. onCreate
 * binds views, reads the intent extras, then either opens the tree URI passed in or launches the
 * system picker, whose result arrives in onActivityResult and goes to openTree. Navigation keeps a
 * stack of PathEntry items: openTree seeds it with the root, enterFolder pushes, and
 * OnBtnUpDir_Click pops. Each step reloads the shared entries list through FileEntry.loadEntries
 * and re-sorts it from the spinner and toggle. Sort choices are read from SortPreferences at start
 * and written back in onDestroy only when changed.
 */
package com.norritec.fm_saf;

import listing.EntryAdapter;
import listing.PathEntry;
import documents.DocumentNode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;

import app.filebrowser.IconIds;
import app.filebrowser.LayoutIds;
import app.filebrowser.PathUtils;
import app.filebrowser.SortPreferences;
import app.filebrowser.StringIds;
import app.filebrowser.ViewIds;

public class Activity_SAF_fm extends Activity {
    Context context = this;
    String tag = "saf";
    /**
     * Request code that onActivityResult matches to recognise the tree picker's answer.
     */
    final int requestOpenTree = 1;
    /**
     * TYPE extra value that selects load mode, and the mode used when no extras arrive;
     * configureUi treats TYPE 1 as save and any other value as browse.
     */
    final int typeFile = 2;
    final int typeBrowse = 3;
    final int maxEntries = 21;

    int mode;                   // TYPE value received from Intent
    String[] filters;           // file extension filters
    int iconResId;              // app icon resid

    /**
     * FileEntry rows shown by the adapter; loadEntries refills and the sort methods reorder this
     * same list in place, so the adapter must be told with notifyDataSetChanged afterwards.
     */
    ArrayList entries = new ArrayList();
    /**
     * PathEntry items from the tree root at index 0 to the current folder at the top; the Up
     * button is enabled only while it holds more than one.
     */
    ArrayList pathStack = new ArrayList();
    EntryAdapter adapter;
    /**
     * onSortModeChanged does nothing while this is true; onCreate clears it once setup is done.
     */
    boolean creating = true;
    /**
     * Sort mode and direction as loaded from SortPreferences; onDestroy compares against them to
     * decide whether to save.
     */
    int initialSortPos;
    boolean initialSortToggle;

    /**
     * Resolves the tree's root document, shows its display name, resets the path stack to that
     * root and lists its children. Returns false when the root query yields no cursor, so onCreate
     * can fall back to the picker; in that case the stack has already been cleared and is left
     * empty.
     */
    boolean openTree(Uri treeUri) {
        String folderDocumentId = DocumentsContract.getTreeDocumentId(treeUri);
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, folderDocumentId);
        Uri folderDocUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, folderDocumentId);
        Log.v(tag, "treeUri=" + treeUri);
        Log.v(tag, "docuri=" + folderDocUri);
        Log.v(tag, "childrenUri=" + childrenUri);
        ContentResolver resolver = getContentResolver();

        treeUriText.setText(treeUri.toString());
        pathStack.clear();
        PathEntry path_current = new PathEntry();
        // Queries the single root document; the loop below keeps the name of the last row read.
        Cursor cursor = resolver.query(folderDocUri,
                new String[] {"_display_name", "mime_type", "_size"}, null, null, null);
        if (cursor == null) {
            return false;
        }

        // Read the display name of the tree root folder
        try {
            while (cursor.moveToNext()) {
                Log.d(tag, "found doc =" + cursor.getString(0) + ", mime=" + cursor.getString(1));
                // treeUri is stored only when the provider returned a row for the root.
                this.treeUri = treeUri;  // save treeUri
                pathText.setText(cursor.getString(0));
                path_current.name = cursor.getString(0);
            }
        } finally {
            closeQuietly(cursor);
        }

        // This root node is what OnBtnUpDir_Click reloads once the stack is back to its first
        // entry.
        DocumentNode folderDocument = DocumentNode.fromTreeUri(this, treeUri);
        FileEntry.loadEntries(folderDocument, entries, filters);
        path_current.node = folderDocument;
        pathStack.add(path_current);

        adapter.setEntries(entries);

        upButton.setEnabled(canGoUp());
        // Applies the current sort to the fresh list and refreshes the adapter.
        OnAscendToggleBtn_Click(null);

        // folderUri tracks the current folder's document URI and is returned as DOC_URI_FOLDER in
        // save mode.
        folderUri = folderDocUri;
        return true;
    }

    public boolean canGoUp() {
        return pathStack.size() > 1;
    }

    LinearLayout layout;
    TextView treeUriText;
    Button upButton;
    TextView pathText;
    ListView listView;
    ToggleButton sortToggle;
    Spinner sortSpinner;
    ImageButton sortIconButton;

    TextView hintLabel;
    EditText nameEdit;
    Button saveButton;
    Button filterButton;
    ImageButton dropdownButton;

    Uri treeUri;
    Uri folderUri;
    /**
     * Set when a file row is tapped; load mode returns it as DOC_URI_FILE.
     */
    Uri selectedFileUri = null;

    public void cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Linear, case-insensitive match against the listed names; returns the first matching index or
     * -1. For example "Notes.TXT" matches a row named "notes.txt".
     */
    public int findEntryIndex(String s) {
        for (int i=0;i <entries.size(); i++) {
            FileEntry e = (FileEntry) entries.get(i);
            int result = s.compareToIgnoreCase(e.name);
            if (result == 0)
                return i;
        }
        return -1;
    }

    /**
     * Asks before overwriting an existing file. Yes deletes the entry and deleteFile then repeats
     * the save; Cancel only dismisses the dialog and the activity stays open.
     */
    public void confirmDelete(int index, String filename) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(appName);
        if (iconResId != 0)
            builder.setIcon(iconResId);
        String prompt = "'" + filename + "' " + getString(StringIds.DELETE_CONFIRM);
        builder.setMessage(prompt);
        builder.setPositiveButton(getString(StringIds.YES), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        deleteFile(index, filename);
                    }
                });
        builder.setNegativeButton(getString(StringIds.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    // ImageButton (Ascend) click handler
    public void OnAscendToggleBtn_Click(View v) {
        boolean asc = sortToggle.isChecked();

        int item = sortSpinner.getSelectedItemPosition();
        switch (item) {
            case 0 :
                sortByName(asc);
                break;
            case 1 :
                sortByExtension(asc);
                break;
            case 2 :
                sortBySize(asc);
                break;
            case 3 :
                sortByDate(asc);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips the direction toggle, updates its icon, then re-sorts with the new direction.
     */
    public void OnBtnSort_Click(View v) {
        boolean asc = sortToggle.isChecked();
        sortToggle.setChecked(!asc);
        // swap them.
        updateSortIcon();

        OnAscendToggleBtn_Click(null);
    }


    // Select folder button handler
    public void OnBtnSelectFolder_Click(View V) {
        // Opens the system folder-tree picker; its answer is handled in onActivityResult under
        // requestOpenTree.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        startActivityForResult(intent, requestOpenTree);
    }

    /**
     * Builds the result Bundle and finishes with RESULT_OK; an empty name does nothing. In any
     * mode other than load, the name gets the first filter's extension when it matches no filter.
     * If the current folder already lists that name, the overwrite dialog is shown and this method
     * returns; a confirmed delete calls it again, and then the name is no longer found. Example:
     * filters {"txt"} and a typed "report" give "report.txt".
     */
    public void OnLoadSaveBtn_Click(View v) {
        String filename = nameEdit.getText().toString();
        if (filename.length() == 0)
            return;

        // Return the result to the caller via Bundle

        Bundle result = new Bundle();
        // TREE_URI is the picked tree, not the current subfolder.
        result.putString("TREE_URI", folderTreeUri.toString());

        if (mode != typeFile) {
            // Save mode: confirm overwrite of an existing file

            Log.v(tag, "folder uri : " + folderUri.toString());
            result.putString("DOC_URI_FOLDER", folderUri.toString());
            String ext = PathUtils.getExtension(filename);
            boolean found = false;
            for (int i=0;i<filters.length; i++) {
                String filterName = filters[i];
                // A "*.*" filter accepts any name, so nothing is appended.
                if (filterName.compareToIgnoreCase("*.*") == 0)
                    found = true;
                if (filterName.compareToIgnoreCase(ext) == 0)
                    found = true;
                if (found)
                    break;
            }
            if (found == false)
                filename = filename + "." + filters[0];     // add 1st filter extension

            // Only the current folder's listing is checked for a clash.
            int index = findEntryIndex(filename);
            if (index != -1) {
                confirmDelete(index, filename);
                return;
            }
        }
        else {
            // Load file
            Log.v(tag, "selected file uri : " + selectedFileUri.toString());
            // The name field is disabled in load mode, so a non-empty name comes only from tapping
            // a file row, which also set selectedFileUri.
            result.putString("DOC_URI_FILE",selectedFileUri.toString());
        }
        result.putString("FILENAME", filename);

        Intent returnIntent = new Intent();
        returnIntent.putExtras(result);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Loads the children of the second-to-last stack node before popping the top, then makes the
     * new top the current folder. Example: stack [root, root/a, root/a/b] loads a, pops b and
     * shows "root/a".
     */
    public void OnBtnUpDir_Click(View v) {
        if (canGoUp() ==  false)
            return;

        FileEntry.loadEntries(((PathEntry)pathStack.get(pathStack.size()-2)).node, entries, filters);
        adapter.setEntries(entries);
        adapter.notifyDataSetChanged();
        pathStack.remove(pathStack.size()-1);
        PathEntry path_current = (PathEntry) pathStack.get(pathStack.size()-1);
        pathText.setText(path_current.name);
        folderUri = path_current.node.getUri();
        upButton.setEnabled(canGoUp());

        // update sort
        OnAscendToggleBtn_Click(null);
    }

    /**
     * Deletes the listed document by its own URI. A FileNotFoundException is logged and leaves the
     * list unchanged. On success it drops the row and re-runs OnLoadSaveBtn_Click, which finishes
     * the save with the name still in nameEdit. If the provider reports false, nothing more
     * happens and the activity stays open.
     */
    public void deleteFile(int index, String filename) {
        boolean deleted = false;

        // The listed entry's own document URI, so a name typed in another case or a provider
        // whose document ids are not paths still deletes the listed file.
        Uri entryUri = ((FileEntry) entries.get(index)).uri;

        ContentResolver resolver = getContentResolver();
        try {
            deleted = DocumentsContract.deleteDocument(resolver, entryUri);
        } catch (FileNotFoundException e) {
            Log.e(tag, "Overwrite_handler: " + e.getMessage());
            return;
        }
        String s = deleted == true ? "ok" : "fail";
        Log.v(tag, "Delete " + filename + " result=" + s);
        if (deleted) {
            if (index != -1) {
                entries.remove(index);
                OnLoadSaveBtn_Click(null);
            }
        }
    }

    String appName;
    /**
     * A cancelled picker ends the activity as cancelled. On success it keeps a persistable grant
     * so the returned TREE_URI can be opened again later, then lists the tree.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestOpenTree) {
            if (resultCode != Activity.RESULT_OK) {
                // Exit without doing anything else
                cancelAndFinish();
            } else {
                // Only the read and write grant bits from the result's flags are kept when taking
                // the persistable permission.
                int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(data.getData(), takeFlags);
                folderTreeUri = data.getData();

                Log.d(tag, String.format("Open Directory result Uri : %s", data.getData()));

                // Process external folder

                openTree(data.getData());
            }
        }
    }

    /**
     * Tree URI from the TREE_URI extra or from the picker; returned to the caller as TREE_URI.
     */
    Uri folderTreeUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(tag, "Activity_SAF_fm:onCreate");
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.MAIN);

        // Cancelled is the default result, so leaving without a choice reports cancellation.
        setResult(Activity.RESULT_CANCELED);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        bindViews();
        // Must run before configureUi, which reads mode, filters and appName.
        readArguments(getIntent().getExtras());
        configureUi();

        upButton.setEnabled(false);
        // The adapter must exist before openTree or any sort, since both call it.
        adapter = new EntryAdapter(context, entries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FileEntry e = (FileEntry) entries.get(position);
                Log.v(tag, "file entry url : " + e.uri.toString());
                // Tapping a folder descends into it; tapping a file puts its name in the name
                // field and remembers its URI.
                if (e.isDirectory) {
                    folderUri = e.uri;
                    enterFolder(e);
                } else {
                    nameEdit.setText(e.name);
                    selectedFileUri = e.uri;
                }
            }
        });

        // The stored direction and mode are applied while creating is still true, so
        // onSortModeChanged ignores the selection made here.
        initialSortToggle = SortPreferences.isSortAscending(context);
        sortToggle.setChecked(initialSortToggle);
        updateSortIcon();
        initialSortPos = SortPreferences.getSortMode(context);
        sortSpinner.setSelection(initialSortPos);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onSortModeChanged(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        dropdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortSpinner.performClick();
            }
        });

        // From here on, spinner changes re-sort the list.
        creating = false;

        // Select the folder tree at startup

        if (folderTreeUri == null) {
            // With no tree given the picker opens; a tree whose root cannot be queried also falls
            // back to the picker.
            OnBtnSelectFolder_Click(null);
        } else {
            if (openTree(folderTreeUri) == false)
                OnBtnSelectFolder_Click(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Sort mode persistence: save sort state if it changed

        int currentSortPos = sortSpinner.getSelectedItemPosition();
        if (currentSortPos != initialSortPos) {
            SortPreferences.setSortMode(context, currentSortPos);
        }

        boolean currentAscending = sortToggle.isChecked();
        if (currentAscending != initialSortToggle) {
            SortPreferences.setSortAscending(context, currentAscending);
        }
    }

    /**
     * The filter button shows at most the first two filters, joined by a comma;
     * {"txt","csv","log"} shows "txt,csv". Load and save titles use appName when it is non-empty.
     * Browse mode hides the name row, the buttons and the hint.
     */
    public void configureUi() {
        if (filters != null) {
            if (filters.length == 1)
                filterButton.setText(filters[0]);
            else {
                String filterText = filters[0] + "," + filters[1];
                filterButton.setText(filterText);
            }
        }

        switch (mode) {
            case typeFile: // Load mode
                if (appName.length() == 0)
                    setTitle(StringIds.LOAD_TITLE);
                else
                    setTitle(appName);
                saveButton.setText(getString(StringIds.LOAD_TITLE));
                nameEdit.setEnabled(false);
                break;
            case 1: // Save mode
                if (appName.length() == 0)
                    setTitle(StringIds.SAVE_TITLE);
                else
                    setTitle(appName);
                saveButton.setText(getString(StringIds.SAVE_TITLE));
                break;
            default:
                setTitle(StringIds.BROWSE_TITLE);
                hintLabel.setVisibility(View.GONE);
                nameEdit.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                filterButton.setVisibility(View.GONE);
                LinearLayout header = findViewById(ViewIds.NAME_ROW);
                header.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Without extras it uses load mode, the default icon, an empty appName and a "*.*" filter, and
     * folderTreeUri stays null. A missing FILTER also falls back to "*.*". A missing TYPE reads as
     * 0, which configureUi shows as browse. An absent or empty TREE_URI leaves the picker to be
     * shown.
     */
    public void readArguments(Bundle extras) {
        if (extras == null) {
            mode = typeFile;
            iconResId = IconIds.DEFAULT;
            appName = "";
            filters = new String[] {"*.*"};
        } else {
            mode = extras.getInt("TYPE");
            filters = extras.getStringArray("FILTER");
            iconResId = extras.getInt("ICON");
            appName = extras.getString("APPNAME", "");
            if (filters == null)
                filters = new String[] {"*.*"};
            String treeUriString = extras.getString("TREE_URI");
            if ((treeUriString == null) || (treeUriString.length() == 0))
                folderTreeUri = null;
            else
                folderTreeUri = Uri.parse(treeUriString);
        }
        Log.v(tag, String.format("filters size=%d, filter0=%s", filters.length, filters[0]));
    }

    public void bindViews() {
        layout = findViewById(ViewIds.LAYOUT);
        treeUriText = findViewById(ViewIds.TREE_URI_TEXT);
        pathText = findViewById(ViewIds.PATH_TEXT);
        upButton = findViewById(ViewIds.UP_BUTTON);
        listView = findViewById(ViewIds.LIST_VIEW);
        // The tree URI label stays hidden, though openTree still writes to it.
        treeUriText.setVisibility(View.GONE);
        dropdownButton = findViewById(ViewIds.DROPDOWN_BUTTON);
        sortToggle = findViewById(ViewIds.SORT_TOGGLE);
        sortSpinner = findViewById(ViewIds.SORT_SPINNER);
        sortIconButton = findViewById(ViewIds.SORT_ICON_BUTTON);
        hintLabel = findViewById(ViewIds.HINT_LABEL);
        nameEdit = findViewById(ViewIds.NAME_EDIT);
        saveButton = findViewById(ViewIds.SAVE_BUTTON);
        filterButton = findViewById(ViewIds.FILTER_BUTTON);
    }


    /**
     * Reloads entries from the tapped folder's node and pushes a PathEntry named after the
     * previous top plus "/" and the folder name. Example: top "Docs", entering "a" gives "Docs/a";
     * with an empty stack it would be "/a".
     */
    public void enterFolder(FileEntry e) {
        if (e == null)
            return;

        DocumentNode folderDocument = e.node;
        FileEntry.loadEntries(folderDocument, entries, filters);
        adapter.setEntries(entries);
        adapter.notifyDataSetChanged();

        PathEntry path_current;
        if (pathStack.size() != 0)
            path_current = (PathEntry) pathStack.get(pathStack.size() - 1);
        else
            path_current = null;

        PathEntry path_new = new PathEntry();
        path_new.name = (path_current == null ? "" : path_current.name) + "/" + e.name;
        path_new.node = folderDocument;
        pathStack.add(path_new);
        pathText.setText(path_new.name);
        upButton.setEnabled(canGoUp());

        OnAscendToggleBtn_Click(null);
    }


    /**
     * Shows the ascending or descending icon that matches the toggle.
     */
    public void updateSortIcon() {
        ImageButton btn = findViewById(ViewIds.SORT_ICON_BUTTON);
        btn.setImageResource(sortToggle.isChecked() ? IconIds.SORT_ASC : IconIds.SORT_DESC);
    }

    public void sortByName(boolean ascending) {
        if (ascending)
            java.util.Collections.sort(entries, new FileEntry.NameComparator());
        else
            java.util.Collections.sort(entries, new FileEntry.NameDescComparator());
    }

    public void sortByDate(boolean ascending) {
        if (ascending)
            java.util.Collections.sort(entries, new FileEntry.DateComparator());
        else
            java.util.Collections.sort(entries, new FileEntry.DateDescComparator());
    }


    public void sortByExtension(boolean ascending) {
        if (ascending)
            java.util.Collections.sort(entries, new FileEntry.ExtensionComparator());
        else
            java.util.Collections.sort(entries, new FileEntry.ExtensionDescComparator());
    }

    public void sortBySize(boolean ascending) {
        if (ascending)
            java.util.Collections.sort(entries, new FileEntry.SizeComparator());
        else
            java.util.Collections.sort(entries, new FileEntry.SizeDescComparator());
    }

    // Spinner sort mode changed.
    public void onSortModeChanged(int position) {
        if (creating)
            return;
        // Apply sort immediately using the current ascending toggle state
        boolean asc = sortToggle.isChecked();
        switch (position) {
            case 0:
                sortByName(asc);
                dropdownButton.setImageResource(IconIds.SORT_NAME);
                break;
            case 1:
                sortByExtension(asc);
                dropdownButton.setImageResource(IconIds.SORT_EXT);
                break;
            case 2:
                sortBySize(asc);
                dropdownButton.setImageResource(IconIds.SORT_SIZE);
                break;
            case 3:
                sortByDate(asc);
                dropdownButton.setImageResource(IconIds.SORT_DATE);
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Closes the resource, rethrowing runtime exceptions and dropping checked ones.
     */
    public void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

}
