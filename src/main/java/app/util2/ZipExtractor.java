/*
 * Extracts a zip archive into a destination folder and returns the destination paths it wrote,
 * after passing them to FileOpener.scanMedia. Only files whose names end with one of the given
 * extensions are kept. Entries are streamed one at a time through ZipInputStream, and every
 * directory or file target is first checked by isInsideFolder, so names with ".." or absolute
 * parts cannot land outside the destination. When create_folder_p is false, each file is flattened
 * to its base name by FileOpener.baseName, so files with the same name from different folders
 * overwrite each other.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

import app.filebrowser.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

abstract public class ZipExtractor
{
    /**
     * Unzip zipfile to dst folder and return extracted file list
     *
     * @param zipFile         zip file , full path
     * @param strDst          Destination folder
     * @param extensions      Allow extensions (Ex: jpg,gif,png..)
     * @param create_folder_p create folder or not in the zip file
     * @return ArrayList<String>, or null when the archive cannot be read or a file not written
     */
    public static ArrayList unzip(Context context, String zipFile, String strDst, String[] extensions, boolean create_folder_p)
    {
        // A path is added to this list before its bytes are written; a copy that fails partway
        // returns null instead of the list.
        ArrayList<String> file_list = new ArrayList<>();
        byte[] buffer = new byte[1024];
        FileUtils.createDirectory(strDst);	//make sure strDst is available

        try (FileInputStream fInput = new FileInputStream(zipFile);
             ZipInputStream zipInput = new ZipInputStream(fInput))
        {
            ZipEntry entry;
            while ((entry = zipInput.getNextEntry()) != null)
            {
                if (entry.isDirectory())
                { //directory
                    Log.v("unzip", "<Folder>" + entry.getName());
                    // Targets are built by plain concatenation, so strDst needs a trailing
                    // separator: "/sd/out/" + "img/" gives "/sd/out/img/".
                    if (create_folder_p && isInsideFolder(strDst, strDst + entry.getName()))
                    {
                        FileUtils.createDirectory(strDst + entry.getName());
                    }
                } else
                { //file

                    Log.v("unzip", "filename=" + entry.getName());
                    //filter on file extensions
                    boolean match_p = false;
                    // An empty extensions array disables filtering. Otherwise matching is a
                    // case-insensitive suffix test, so "jpg" accepts both "A.JPG" and "b.xjpg".
                    if (extensions.length == 0)
                    { //no filter on file extension , accepted all
                        match_p = true;
                    } else
                    {
                        for (int e = 0; e < extensions.length; e++)
                        {
                            if (entry.getName().toUpperCase().endsWith(extensions[e].toUpperCase()))
                            {
                                match_p = true;
                            }
                        }
                    }

                    if (!match_p)
                    {
                        //ignore unmatched files
                        continue;
                    }


                    String target_file;
                    if (create_folder_p == false)
                    {
                        target_file = FileOpener.baseName(entry.getName());
                    } else
                    {
                        target_file = entry.getName();
                    }
                    if (!isInsideFolder(strDst, strDst + target_file))
                    {
                        //ignore entries resolving outside strDst
                        continue;
                    }
                    file_list.add(strDst + target_file);

                    // If the file already exists, the FileOutputStream opened next truncates it,
                    // so old content is replaced rather than appended to.
                    new File(strDst + target_file).createNewFile(); //create empty file first
                    try (FileOutputStream fout = new FileOutputStream(strDst + target_file))
                    { //overwrite target_file
                        int len;
                        // ZipInputStream.read returns -1 at the end of the current entry, not the
                        // whole archive, so this loop copies exactly one entry.
                        while ((len = zipInput.read(buffer)) != -1)
                        {
                            fout.write(buffer, 0, len);
                        }
                    }

                    zipInput.closeEntry();
                }
            }
        } catch (Exception e)
        {
            // Any exception stops extraction at the current entry. Files already written stay on
            // disk, and the caller gets null rather than a list that looks complete.
            System.out.println(e);
            return null;
        }

        //add to media gallery
        FileOpener.scanMedia(context, file_list.toArray(new String[file_list.size()]));
        return file_list;
    }

    /**
     * Canonical paths resolve ".", ".." and symlinks before comparing. Adding the separator keeps
     * "/sd/out" from matching "/sd/outside/x". A path equal to the base itself, such as an entry
     * "./", returns false, because its canonical form has no trailing separator.
     */
    private static boolean isInsideFolder(String strDst, String path) throws IOException
    {
        String base = new File(strDst).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
}
