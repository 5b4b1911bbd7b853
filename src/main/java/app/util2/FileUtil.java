/*
 * Wraps java.io.File for existence checks, deletion and folder creation, plus a check that
 * external storage is mounted; all methods are stateless and take string paths.
 */
package app.util2;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public abstract class FileUtil {
    /**
     * deleteFile delete file
     *
     * @param full_path :file path
     * @return true if success, false if failed
     */
    public static boolean deleteFile(String full_path) {
        // A missing file returns false without calling delete.
        if (fileExists(full_path) == false) return false;
        File fTemp = new File(full_path);
        return fTemp.delete();
    }

    public static boolean fileExists(String full_path) {
        File fTemp = new File(full_path);
        return fTemp.exists();
    }


    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }

        return false;
    }

    /**
     * The folder name is appended to the external storage root; an existing path counts as
     * success, otherwise mkdirs also creates any missing parents.
     */
    public static boolean createExternalFolder(String folder_name) {
        boolean bFlag = false;
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + folder_name);
        file.toString();

        if (!file.exists()) {
            bFlag = file.mkdirs();
        } else
            bFlag = true;

        return bFlag;
    }

    public static boolean createFolder(String full_path) {
        // Starts true so an existing path reports success; only a failed mkdirs returns false.
        boolean bFlag = true;
        File file = new File(full_path);
        file.toString();

        if (!file.exists()) {
            bFlag = file.mkdirs();
            if (bFlag)
                Log.v("CSDCard", "Create a folder " + full_path);
        }

        return bFlag;
    }

    /**
     * deleteDirectory , only delete top level
     *
     * @param path
     */
    public static void deleteDirectory(String path) {
        // Deletes only the direct entries of the folder through deleteFile, keeping the folder
        // itself; a path that is not a directory is only logged.
        File d = new File(path);
        if (d.isDirectory()) {
            String files[] = d.list();

            for (int i = 0; i < files.length; i++) {
                String f = path + "/" + files[i];
                deleteFile(f);
            }
        } else {
            Log.d("EECAL", "deleteDir: ");
        }
    }
}
