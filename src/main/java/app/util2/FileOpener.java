/*
 * Static helpers that copy packaged assets into the file system, hand files or text to other apps
 * through chooser intents, register files with the media scanner, and build a one-line description
 * of the app and device. The methods keep no state and do not depend on one another. copyAsset and
 * assetExists both read through the context's AssetManager. sendEmail and shareFile only build and
 * launch intents and never learn what the receiving app did. Failures come back as return codes, a
 * toast or a log line, except in shareFile, which has no catch, so FileProvider and startActivity
 * exceptions reach the caller.
 */
package app.util2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.norritec.opamp_tools.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileOpener
{
    /**
     * Copy from asset folder to phone
     *
     * @param context main activity
     * @param srcfile source file full path
     * @param dstfile destination file full path
     * @return -1=fail 0=success
     */
    public static int copyAsset(Context context, String srcfile, String dstfile)
    {
        // A 1 KB buffer is reused for every chunk, so an asset of any size is streamed rather than
        // loaded whole into memory.
        byte[] buffer = new byte[1024];

        // Empty paths are rejected before any I/O is done; a null path throws here instead,
        // because length() is called on it directly.
        if (srcfile.length() == 0 || dstfile.length() == 0)
        {
            return (-1);
        }
        AssetManager assetManager = context.getAssets();
        File outFile = new File(dstfile);
        try (InputStream in = assetManager.open(srcfile);
             OutputStream out = new FileOutputStream(outFile))
        {
            int read = 0;
            // The loop stops on any non-positive count, including the -1 at end of stream. For
            // example, a 2500-byte asset is written as chunks of 1024, 1024 and 452 bytes.
            read = in.read(buffer);
            while (read > 0)
            {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
        } catch (FileNotFoundException e)
        {
            // FileNotFoundException must be caught before IOException because it is a subclass of
            // it; both print the trace and return -1.
            e.printStackTrace();
            return (-1);
        } catch (IOException e)
        {
            e.printStackTrace();
            return (-1);
        }
        return (0);
    }

    /**
     * strip off path, return only basename
     *
     * @param fullName File name with path
     * @return File name without path
     */
    public static String baseName(String fullName)
    {
        int idx;

        // lastIndexOf finds the final slash, so "a/b/c.jpg" becomes "c.jpg". A name with no "/" is
        // returned unchanged, and a name ending in "/" yields an empty string.
        idx = fullName.lastIndexOf("/");
        if (idx != -1)
        {
            fullName = fullName.substring(idx + 1, fullName.length());
        }
        return fullName;
    }


    /**
     * Send email message thru email app
     * @param context               main activity
     * @param to                    e-mail recipients
     * @param subject               subject
     * @param content               message content
     */
    public static void sendEmail(Context context, String[] to,String subject, String content)
    {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle mail; the
        // recipients, subject and body travel as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try
        {
            context.startActivity(Intent.createChooser(emailIntent, "Choose an email client from..."));

        }
        catch (ActivityNotFoundException ex)
        {
            // When no activity can handle the chooser, the user sees a toast instead of the app
            // crashing.
            Toast.makeText(context, "No email client installed.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Share a file thru other App
     * @param context Main activity
     * @param strPathname filename including path
     */
    public static void shareFile(Context context, String strPathname) {

        Log.d("EECAL","Share_file: "+strPathname);
        final Intent intent = (new Intent(Intent.ACTION_SEND));
        Uri mUri;
        // The authority must match a FileProvider declared by the app, and the file must lie under
        // a path that provider exposes; otherwise getUriForFile throws IllegalArgumentException.
        mUri = FileProvider.getUriForFile(context, "com.example.opamp_tools.myfileprovider", new File(strPathname));
        // The wildcard MIME type lets any receiver offer itself. The same content URI goes in both
        // the data field and EXTRA_STREAM, and the read-grant flag lets the chosen app open it.
        intent.setDataAndType(mUri, "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, mUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share file using"));
    }

    /**
     * Scan media files and add to gallery(from gallery app)
     *
     * @param context main activity
     * @param paths   string array of files
     */
    public static void scanMedia(Context context, String[] paths)
    {
        // The scan runs asynchronously, and null MIME types let the scanner infer the type from
        // each file. The callback only logs each path and URI, so the caller gets no completion
        // signal.
        MediaScannerConnection.scanFile(context, paths, null,
                new MediaScannerConnection.OnScanCompletedListener()
                {
                    @Override
                    public void onScanCompleted(String path, Uri uri)
                    {
                        Log.i("scanner", "scanned" + path + ":");
                        Log.i("scanner", "->uri=" + uri);
                    }
                });
    }

    /**
     * Find manufacturer, model number, version number
     *
     * @param context Main activity
     * @return string "appname vX (manufacturer_model, Vver)"
     */
    static public String getAppInfo(Context context)
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        String strVersion = "";

        try
        {
            // Flags 0 request only the basic package record, which is enough to read versionName.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            strVersion = pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // If the package lookup fails, the version is left empty, giving a result such as
            // "Name v (maker_model, V13)".
            strVersion = "";
            Log.v("get version", e.getMessage());
        }

        // Example: with version "1.2" and Android release "13", the result reads "<app_name> v1.2
        // (<MANUFACTURER>_<MODEL>, V13)".
        return context.getString(R.string.app_name) + " v" + strVersion + " (" + manufacturer + "_" + model + ", V" + version + ")";
    }

    /**
     * Check whether an asset exists or not
     *
     * @param assetPath e.g. "Zip/Divider_Divider vs L.jpg"
     * @return true = exists
     */
    static public boolean
    assetExists(Context context, String assetPath)
    {
        // Existence is tested by actually opening the asset; any exception, not only not-found, is
        // reported as false. The stream is closed at once because only the successful open
        // matters.
        AssetManager mngr = context.getAssets();
        InputStream is = null;
        try
        {
            is = mngr.open(assetPath);
            is.close();
        } catch (Exception e)
        {
            e.printStackTrace();
            return (false);
        }
        return (true);
    }
}
