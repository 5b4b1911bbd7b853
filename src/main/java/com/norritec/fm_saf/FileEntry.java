/*
 * Holds one listed document: its name, type, size, timestamp and the DocumentNode it came from,
 * plus the static loader that fills the activity's list from a folder's children. loadEntries
 * clears the output, skips invalid children and files whose extension matches no filter, and
 * records a child count for folders. Each comparator puts directories before files in both
 * directions, then orders by name, extension, size or formatted date.
 */
package com.norritec.fm_saf;

import android.net.Uri;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;

import app.filebrowser.PathUtils;
import documents.DocumentNode;

public class FileEntry
{
    final String tag = "saf";

    /**
     * Source node; enterFolder lists its children when this row is a folder.
     */
    public DocumentNode node;
    public Uri uri;
    public String name;
    public boolean isDirectory;
    public String mimeType;
    /**
     * Set only for directories, at the cost of one extra listChildren call per folder.
     */
    public long childCount;
    public long size;
    /**
     * Passed to DateFormat.format as a Number, which treats it as milliseconds since the epoch.
     */
    public long lastModified;

    // UI state (selection only)
    public boolean selected;

    public FileEntry() {
    }

    /**
     * Returns without touching out when the folder is null or not a directory, or when filters is
     * null, so the caller keeps its previous list. Otherwise out is cleared and refilled. Files
     * pass when a filter is "*.*" or equals the name's extension from PathUtils, ignoring case.
     * Folders always pass.
     */
    public static void loadEntries(DocumentNode folderNode, ArrayList out, String[] filters) {
        if (folderNode == null || !folderNode.isDirectory()) {
            return;
        }
        if (filters == null) {
            return;
        }

        out.clear();

        DocumentNode[] children = folderNode.listChildren();
        for (DocumentNode child : children) {
            if (!child.isValid())
                continue;

            FileEntry entry = new FileEntry();
            entry.name = child.getName();
            entry.mimeType = child.getMimeType();
            entry.size = child.getSize();
            entry.uri = child.getUri();
            entry.lastModified = child.getLastModified();
            entry.node = child;
            entry.isDirectory = child.isDirectory();

            if (entry.isDirectory == false) {
                boolean result = false;
                for (int i=0;i<filters.length; i++) {
                    String filterExt = filters[i];
                    if (filterExt.compareToIgnoreCase("*.*") == 0)
                        result = true;
                    else {
                        String fileExt = PathUtils.getExtension(entry.name);
                        if (filterExt.compareToIgnoreCase( fileExt) == 0)
                            result = true;
                    }
                    if (result) {
                        break;
                    }
                }
                if (!result)
                    continue;
            } else {
                // Counts the folder's children for display; this lists each subfolder once.
                entry.childCount = child.listChildren().length;
            }
            out.add(entry);
        }
    }

    /**
     * The fixed-width, zero-padded pattern makes string order equal time order down to whole
     * seconds, which the date comparators rely on; times within the same second compare equal.
     * Uses the default time zone.
     */
    public String getIsoDate()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = sdf.format(lastModified);
        return dateStr;
    }

    /**
     * Locale-dependent date and time text, meant for display rather than ordering.
     */
    public String getLocalDate()
    {
        String dateStr =  DateFormat.getDateTimeInstance().format(lastModified);
        return  dateStr;
    }

    /**
     * Directories first, then case-insensitive name order.
     */
    public static class NameComparator implements Comparator {
        public int compareEntries( FileEntry e1, FileEntry e2)
        {
            if (e1.isDirectory != e2.isDirectory) {
                if (e1.isDirectory)
                    return -1;
                else
                    return 1;
            }
            return e1.name.compareToIgnoreCase(e2.name);
        }

        public int compare( Object o1, Object o2)
        {
            return compareEntries((FileEntry) o1, (FileEntry) o2);
        }
    };

    /**
     * Only the name order is reversed; directories still come first.
     */
    public static class NameDescComparator implements Comparator {
        public int compareEntries( FileEntry e1, FileEntry e2)
        {
            if (e1.isDirectory != e2.isDirectory) {
                if (e1.isDirectory)
                    return -1;
                else
                    return 1;
            }
            return -e1.name.compareToIgnoreCase(e2.name);
        }

        public int compare( Object o1, Object o2)
        {
            return compareEntries((FileEntry) o1, (FileEntry) o2);
        }
    };

    /**
     * Directories first, then smaller sizes first; equal sizes compare as 0.
     */
    public static class SizeComparator implements Comparator {
        public int compareEntries( FileEntry e1, FileEntry e2)
        {
            if (e1.isDirectory != e2.isDirectory) {
                if (e1.isDirectory)
                    return -1;
                else
                    return 1;
            }
            if (e1.size > e2.size)
                return 1;
            else if (e1.size == e2.size)
                return 0;
            else
                return -1;
        }

        public int compare( Object o1, Object o2)
        {
            return compareEntries((FileEntry) o1, (FileEntry) o2);
        }
    };

    /**
     * The directory branch's values are inverted in advance because the whole result is negated,
     * so a directory against a file yields 1, then -1, and still sorts first.
     */
    public static class SizeDescComparator implements Comparator {
        public int compareEntries( FileEntry e1, FileEntry e2)
        {
            int result = 0;

            // result is negated below, so directories still come first
            if (e1.isDirectory != e2.isDirectory) {
                if (e1.isDirectory)
                    result = 1;
                else
                    result = -1;
            }
            else {
                if (e1.size > e2.size)
                    result = 1;
                else if (e1.size == e2.size)
                    result = 0;
                else
                    result = -1;
            }
            return -result;
        }

        public int compare( Object o1, Object o2)
        {
            return compareEntries((FileEntry) o1, (FileEntry) o2);
        }
    };


    /**
     * Orders by the ISO date strings, which equals time order to the second.
     */
    public static class DateComparator implements Comparator {
        public int compareEntries( FileEntry e1, FileEntry e2)
        {
            if (e1.isDirectory != e2.isDirectory) {
                if (e1.isDirectory)
                    return -1;
                else
                    return 1;
            }

            String datestr1 = e1.getIsoDate();
            String datestr2 = e2.getIsoDate();

            return datestr1.compareToIgnoreCase(datestr2);
        }

        public int compare( Object o1, Object o2)
        {
            return compareEntries((FileEntry) o1, (FileEntry) o2);
        }
    };

    public static class DateDescComparator implements Comparator {
        public int compareEntries( FileEntry e1, FileEntry e2)
        {
            if (e1.isDirectory != e2.isDirectory) {
                if (e1.isDirectory)
                    return -1;
                else
                    return 1;
            }
            String datestr1 = e1.getIsoDate();
            String datestr2 = e2.getIsoDate();

            return -datestr1.compareToIgnoreCase(datestr2);
        }

        public int compare( Object o1, Object o2)
        {
            return compareEntries((FileEntry) o1, (FileEntry) o2);
        }
    };


    /**
     * Compares the text after the last dot, ignoring case. A name without a dot gives lastIndexOf
     * -1, so the whole name is used: "README" compares as "README" and "a.tar.gz" as "gz".
     */
    public static class ExtensionComparator implements Comparator {
        public int compareEntries( FileEntry e1, FileEntry e2)
        {
            if (e1.isDirectory != e2.isDirectory) {
                if (e1.isDirectory)
                    return -1;
                else
                    return 1;
            }

            String ext1 = e1.name.substring(e1.name.lastIndexOf(".")+1);
            String ext2 = e2.name.substring(e2.name.lastIndexOf(".")+1);

            return ext1.compareToIgnoreCase(ext2);

        }

        public int compare( Object o1, Object o2)
        {
            return compareEntries((FileEntry) o1, (FileEntry) o2);
        }
    };

    /**
     * Reverses only the extension order; directories still come first.
     */
    public static class ExtensionDescComparator implements Comparator {
        public int compareEntries( FileEntry e1, FileEntry e2)
        {
            if (e1.isDirectory != e2.isDirectory) {
                if (e1.isDirectory)
                    return -1;
                else
                    return 1;
            }

            String ext1 = e1.name.substring(e1.name.lastIndexOf(".")+1);
            String ext2 = e2.name.substring(e2.name.lastIndexOf(".")+1);

            return -ext1.compareToIgnoreCase(ext2);
        }

        public int compare( Object o1, Object o2)
        {
            return compareEntries((FileEntry) o1, (FileEntry) o2);
        }
    };



    /**
     * Below 1024 bytes it shows the plain number, below 1024*1024 kB with one decimal, otherwise
     * MB with two. Example: 1536 gives "1.5 kB" and 3145728 gives "3.00 MB". String.format uses
     * the default locale, so the decimal separator may vary.
     */
    public String getSizeText()
    {
        if (size < 1024) {
            return String.format("%d", size);
        }
        else if (size < 1024*1024) {
            double size2 = (double)size / 1024;
            return String.format("%.1f kB", size2);
        }
        else {
            double size2 = (double)size/1024/1024;
            return String.format("%.2f MB", size2);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
