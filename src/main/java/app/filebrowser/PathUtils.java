/*
 * String helpers that split '/'-separated paths and file names, plus integer parsing with a
 * fallback value.
 */
package app.filebrowser;

public abstract class PathUtils
{
    public static String getExtension(String strFileName)
    {
        // The last dot wins: "a.tar.gz" gives "gz", and "notes" gives "".
        int i = strFileName.lastIndexOf(".");
        if (i != -1)
        {
            String ext = strFileName.substring(i + 1);
            return ext;
        } else
        {
            return "";
        }
    }

    public static String getFileName(String strFullPath)
    {
        // A path with no slash gives "", not the input: "/sd/a.txt" gives "a.txt", but "a.txt"
        // gives "".
        int i = strFullPath.lastIndexOf("/");
        if (i != -1)
        {
            return strFullPath.substring(i + 1, strFullPath.length());
        } else
        {
            return "";
        }
    }

    public static String getParentPath(String strPath)
    {
        // Here "/sd" gives "", unlike getParentDirectory.
        int i = strPath.lastIndexOf("/");
        if (i != -1)
        {

            return strPath.substring(0, i);
        } else
        {
            return "";
        }
    }

    public static int parseIntOr(String str, int errValue)
    {
        int result;
        try
        {
            // Null or non-numeric text, such as "12a", returns errValue.
            result = Integer.parseInt(str);
        } catch (NumberFormatException e)
        {
            result = errValue;
        }
        return result;
    }

    public static String getParentDirectory(String strPath)
    {
        int i = strPath.lastIndexOf("/");
        if (i != -1)
        {
            // A slash at index 0 keeps the root, so "/sd" gives "/"; a path with no slash is
            // returned unchanged.
            if (i != 0)
            {
                return strPath.substring(0, i);
            } else
            {
                return strPath.substring(0, 1);
            }
        } else
        {
            return strPath;
        }
    }
}
