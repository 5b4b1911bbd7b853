/*
 * Static helpers over java.io.File for existence and type checks, delete, rename with error codes,
 * directory creation and building a filtered folder listing. listFilteredFiles fills a list
 * supplied by the caller with FileItem entries. It matches a comma-separated extension filter
 * through PathUtils.getExtension and skips names on an exclusion list.
 */
package app.filebrowser;

import android.os.Environment;
import android.util.Log;

import com.norritec.fm.FileItem;

import java.io.File;
import java.util.ArrayList;

public abstract class FileUtils
{
    public static boolean deleteFile(String strFolder)
    {
        File f;

        // Returns false for a missing path; File.delete also fails on a folder that still has
        // entries.
        if (!exists(strFolder)) return false;

        f = new File(strFolder);
        return f.delete();
    }

    public static boolean isDirectory(String strPath)
    {
        File f = new File(strPath);
        return f.isDirectory();
    }

    public static boolean exists(String strPath)
    {
        File f = new File(strPath);
        return f.exists();
    }

    /**
     * Rename a file/folder
     *
     * @param oldPath existing file/folder path
     * @param newPath new file/folder path
     * @return = 0 : success
     *         <0 : fail
     */
    public static int renameFile(String oldPath, String newPath)
    {
        // Return codes: -1 means the source is missing, -2 means the target already exists, and -3
        // means File.renameTo failed.
        int result = 0;
        if (!exists(oldPath)) return -1;
        if (exists(newPath)) return -2;

        File f1 = new File(oldPath);
        File f2 = new File(newPath);
        if (!f1.renameTo(f2)) result = -3;
        return result;
    }

    public static boolean createDirectory(String strPath)
    {
        boolean result = true;
        File fp;
        fp = new File(strPath);

        // An existing path returns true without checking that it is a directory; mkdirs also
        // creates any missing parent folders.
        if (fp.exists() == false)
        {
            if (fp.mkdirs() == false)
            {

                result = false;
            } else
            {
                Log.v("CSDCard", "Create a folder " + strPath);
            }
        }

        return result;
    }

    public static void listFilteredFiles(String strPath, String strFilter, ArrayList arrExclude, ArrayList arrList) {
        String ext = "";
        String[] strLines = strFilter.split(",");

        String[] strFileTypes = strLines;
        boolean b_display;

        // The list is cleared first, so a failed listing leaves it empty.
        arrList.clear();

        File dir_path = new File(strPath);
        if (!dir_path.exists()) {
            // A missing folder is created first. If that fails, listFiles returns null and the
            // method returns with the list empty.
            dir_path.mkdirs();
        }

        File[] FileList = dir_path.listFiles();
        if (FileList == null) {
            Log.v("SDCard", "FileList[] =null");
            return;
        }

        for (File f : FileList) {
            FileItem fi;
            String strName = f.getName();

            b_display = false;
            // The filter "*.*" matches every file. Otherwise the extension must equal one of the
            // comma-separated entries, ignoring case but without trimming: with "csv, txt" the
            // second entry is " txt" and matches nothing.
            if (0 == strFilter.compareToIgnoreCase("*.*")) {
                b_display = true;
            } else {
                ext = PathUtils.getExtension(strName);
                for (int j = 0; j < strFileTypes.length; j++) {
                    if (0 == ext.compareToIgnoreCase(strFileTypes[j])) {
                        b_display = true;
                        break;
                    }
                }
            }

            // remove excluded files
            for (int i = 0; i < arrExclude.size(); i++) {
                // Exclusions are compared against the whole file name, ignoring case.
                if (0 == strName.compareToIgnoreCase((String) arrExclude.get(i))) {
                    b_display = false;
                    break;
                }
            }


            // Folders skip the filter and exclusion checks. A folder is listed only if listing its
            // own entries succeeds and it is readable, and that entry count becomes its child
            // count.
            if (new File(f.getAbsolutePath()).isDirectory()) {
                File file = new File(f.getAbsolutePath());
                File[] kids = file.listFiles();
                if (kids != null && file.canRead()) {
                    fi = new FileItem();
                    fi.initFolder(strName, f.lastModified(), kids.length);
                    arrList.add(fi);
                }
            } else {
                if (b_display) {
                    fi = new FileItem();

                    fi.initFile(strName, f.lastModified(), f.length());
                    arrList.add(fi);
                }
            }
        }
    }


    /**
     * Checks if external storage is available for read and write
     *
     */
    public static boolean isExternalStorageMounted() {
        // True only for MEDIA_MOUNTED; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and so
        // returns false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

}
