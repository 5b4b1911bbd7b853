/*
 * Holds one file-manager entry (name, byte size, modification time and, for folders, a child
 * count) and turns it into display text. Callers fill it with initFile or initFolder, then read
 * the formatted size and date. The nested comparators sort lists of entries by name, size, date or
 * extension, in either direction. Each of them puts directories ahead of files whatever the
 * direction, and compares by the chosen key only when both entries are of the same kind.
 */
package com.norritec.fm;

import java.text.DateFormat;
import java.util.Comparator;

// File item view in filemanager display
public class FileItem {
    public String name;         //file name
    public String sizeText;     // size text
    /**
     * Set by initFile and initFolder; every comparator checks this before comparing keys.
     */
    public boolean isDirectory;
    public long size;           //file size
    public long modified;       // last modified
    /**
     * Only initFolder assigns this; size and sizeText stay empty for folders.
     */
    public long childCount;     //item in folder

    /**
     * Picks the largest binary unit the size reaches, using thresholds of 1024, 1024² and 1024³.
     * For example, 1536 gives 1.5 kB, and 1023 stays "1023 B". The decimal separator follows the
     * default locale, because String.format uses it.
     */
    public String formatSize() {
        if (size >= 1024 * 1024 * 1024) {
            return String.format("%.1f GB", size / (1024.0 * 1024.0 * 1024.0));
        } else if (size >= 1024 * 1024) {
            return String.format("%.1f MB", size / (1024.0 * 1024.0));
        } else if (size >= 1024) {
            return String.format("%.1f kB", size / (1024.0));
        } else {
            return String.format("%d B", size);
        }
    }

    public void initFile(String strName, long lastModified, long filesize) {
        this.name = strName;
        this.modified = lastModified;
        this.size = filesize;
        // Always expressed in kB with one decimal, so 512 bytes becomes 0.5 kB. This text differs
        // from what formatSize would produce for the same size.
        this.sizeText = String.format("%.1f kB",filesize/(1024.0));
        this.isDirectory = false;

    }

    public void initFolder(String strName, long lastModified, long itemInFolder) {
        this.name = strName;
        this.modified = lastModified;
        // Folders get size 0, so the size comparators find all folders equal. A stable sort then
        // keeps folders in their existing order.
        this.size = 0;
        this.sizeText = "";
        this.childCount = itemInFolder;
        this.isDirectory = true;
    }

    /**
     * DateFormat.format accepts a Number, so modified is read as milliseconds since the epoch. The
     * output uses the default locale's medium date-time style.
     */
    public String formatDate() {
        java.text.DateFormat ds = java.text.DateFormat.getDateTimeInstance();
        return ds.format(modified);
    }

    //--------------------------------------------------------------------------
    // compare by name, in ascending order
    public static class NameComparator implements Comparator
    {
        public NameComparator() {
        }

        /**
         * Folders sort before files. Within the same kind, names compare without regard to case,
         * so "apple" comes before "Banana".
         */
        public int compareItems(FileItem o1, FileItem o2)
        {
            if (o1.isDirectory == o2.isDirectory) {
                return o1.name.compareToIgnoreCase( o2.name);
            }
            else {
                return o1.isDirectory? -1:1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Casts both arguments, so a list given to this comparator must hold only FileItem
            // objects, or a ClassCastException is thrown.
            return compareItems((FileItem)o1,(FileItem)o2);
        }
    }

    // compare by name, in descending order
    public static class NameDescComparator implements Comparator
    {
        public NameDescComparator() {
        }

        public int compareItems(FileItem o1, FileItem o2){
            if (o1.isDirectory == o2.isDirectory) {
                // Only the name order is negated; the directory-first rule on the else branch
                // stays the same in both directions.
                return -o1.name.compareToIgnoreCase( o2.name);
            }
            else {
                return o1.isDirectory? -1:1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((FileItem)o1,(FileItem)o2);
        }
    }

    // compare by size, in ascending order
    public static class SizeComparator implements Comparator
    {
        public SizeComparator() {
        }

        public int compareItems(FileItem o1, FileItem o2)
        {
            if (o1.isDirectory == o2.isDirectory) {
                // Returns -1, 0 or 1 from direct comparisons, so the result does not depend on the
                // difference between the sizes.
                if (o1.size > o2.size) {
                    return 1;
                }
                else if (o1.size == o2.size) {
                    return 0;
                }
                else {
                    return -1;
                }
            }
            else {
                return o1.isDirectory? -1:1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((FileItem)o1,(FileItem)o2);
        }
    }

    // compare by size, in descending order
    public static class SizeDescComparator implements Comparator
    {
        public SizeDescComparator() {
        }

        public int compareItems(FileItem o1, FileItem o2)
        {
            if (o1.isDirectory== o2.isDirectory) {
                if (o1.size > o2.size) {
                    return -1;
                }
                else if (o1.size == o2.size) {
                    return 0;
                }
                else {
                    return 1;
                }
            }
            else {
                return o1.isDirectory? -1:1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((FileItem)o1,(FileItem)o2);
        }
    }

    // compare by date, in ascending order
    public static class DateComparator implements Comparator
    {
        public DateComparator() {
        }

        public int compareItems(FileItem o1, FileItem o2)
        {
            if (o1.isDirectory== o2.isDirectory) {
                // Uses the same three-way pattern as the size comparator, applied to the
                // modification time in milliseconds.
                if (o1.modified > o2.modified) {
                    return 1;
                }
                else if (o1.modified == o2.modified) {
                    return 0;
                }
                else {
                    return -1;
                }
            }
            else {
                return o1.isDirectory? -1:1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((FileItem)o1,(FileItem)o2);
        }
    }

    // compare by date, in descending order
    public static class DateDescComparator implements Comparator
    {
        public DateDescComparator() {
        }

        public int compareItems(FileItem o1, FileItem o2)
        {
            if (o1.isDirectory== o2.isDirectory) {
                if (o1.modified > o2.modified) {
                    return -1;
                }
                else if (o1.modified == o2.modified) {
                    return 0;
                }
                else {
                    return 1;
                }
            }
            else {
                return o1.isDirectory? -1:1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((FileItem)o1,(FileItem)o2);
        }
    }

    // compare by extension, in ascending order
    public static class ExtensionComparator implements Comparator
    {
        public ExtensionComparator() {
        }

        public int compareItems(FileItem o1, FileItem o2)
        {
            if (o1.isDirectory== o2.isDirectory) {
                // lastIndexOf returns -1 when the name has no dot, and adding 1 makes it 0. In
                // that case the whole name serves as the extension: "README" compares as "README",
                // and "a.tar.gz" compares as "gz". Folders are compared the same way among
                // themselves.
                String ext1=o1.name.substring(o1.name.lastIndexOf(".")+1);
                String ext2=o2.name.substring(o2.name.lastIndexOf(".")+1);
                return ext1.compareToIgnoreCase(ext2);
            }
            else {
                return o1.isDirectory? -1:1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((FileItem)o1,(FileItem)o2);
        }
    }

    // compare by extension, in decending order
    public static class ExtensionDescComparator implements Comparator
    {
        public ExtensionDescComparator() {
        }

        public int compareItems(FileItem o1, FileItem o2)
        {
            if (o1.isDirectory== o2.isDirectory) {
                String ext1=o1.name.substring(o1.name.lastIndexOf(".")+1);
                String ext2=o2.name.substring(o2.name.lastIndexOf(".")+1);
                // Negates only the extension comparison, so directories still come first.
                return -ext1.compareToIgnoreCase(ext2);
            }
            else {
                return o1.isDirectory? -1:1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((FileItem)o1,(FileItem)o2);
        }
    }

}
