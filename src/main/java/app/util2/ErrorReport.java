/*
 * Gathers diagnostic facts about the app and device (app name and version, a timestamp, build
 * identifiers, the installing package, the Android release and API level) together with a
 * caller-supplied error code. buildErrorJson packs them into a JSON object guarded by an MD5
 * checksum from HashUtil, while buildErrorText writes them as key:value lines. Lookup failures are
 * logged and leave empty or "null" values rather than aborting the report.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.norritec.opamp_tools.R;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * ErrorReport use to build the error report
 */
public abstract class ErrorReport {

    /**
     * buildErrorJson create an error report in JSON format
     *
     * @param ctx
     * @param error_code
     * @return
     */
    public static String buildErrorJson(Context ctx, int error_code) {
        String installer = "";

        // 讀取安裝程式套件名稱
        try {
            // API 30 and up read the installer from getInstallSourceInfo; older levels use
            // getInstallerPackageName. Any exception leaves the empty string in place.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                installer = ctx.getPackageManager().getInstallSourceInfo(ctx.getPackageName()).getInstallingPackageName();
            } else {
                installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null installer is written as the literal text "null", so the field always carries a
        // string.
        if (installer == null) installer = "null";

        // Android系統訊息
        String APILevel;
        String AndroidVersion = android.os.Build.VERSION.RELEASE;
        APILevel = "" + android.os.Build.VERSION.SDK_INT;

        // 讀取App版本號碼
        String verStr = "";
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // If the package is not found, verStr stays empty and the report is still built.
            verStr = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("get version", e.getMessage());
        }

        JSONObject jroot = new JSONObject();

        try {
            JSONObject jsub = new JSONObject();
            jsub.put("App name", ctx.getString(R.string.app_name));
            jsub.put("App version", verStr);
            // The pattern gives local time with milliseconds and a numeric zone offset such as
            // +0800.
            jsub.put("Date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(System.currentTimeMillis()));
            // Several keys here and below end with a space ("Error code ", "Info ", "Checksum ");
            // readers of this JSON must match them exactly.
            jsub.put("Error code ", error_code);
            jsub.put("Product", android.os.Build.PRODUCT);
            jsub.put("Fingerprint", android.os.Build.FINGERPRINT);
            jsub.put("Hardware", android.os.Build.HARDWARE);
            jsub.put("Manufacturer", android.os.Build.MANUFACTURER);
            jsub.put("Model", android.os.Build.MODEL);
            jsub.put("Brand", android.os.Build.BRAND);
            jsub.put("Device", android.os.Build.DEVICE);
            jsub.put("Installer", installer);
            jsub.put("Android", AndroidVersion);
            jsub.put("API level", APILevel);

            // The checksum is the MD5 hex of the inner object's JSON text, taken before it is
            // nested, so it covers only the app and device fields.
            String checksum = HashUtil.md5Hex(jsub.toString());
            jroot.put("Info ", jsub);
            jroot.put("Checksum ", checksum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jroot.toString();
    }

    /***
     * buildErrorText create an error report in plain text
     *
     * @param ctx
     * @param error_code
     * @return
     */
    public static String buildErrorText(Context ctx, int error_code) {
        String appName = "";
        String installer = "";
        String verStr = "";

        appName = ctx.getString(R.string.app_name);

        // App版本號碼
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            verStr = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("get version", e.getMessage());
        }

        String DateStr = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(System.currentTimeMillis());
        String Product = android.os.Build.PRODUCT;
        String Fingerprint = android.os.Build.FINGERPRINT;
        String Hardware = android.os.Build.HARDWARE;
        String Manufacturer = android.os.Build.MANUFACTURER;
        String Model = android.os.Build.MODEL;
        String Brand = android.os.Build.BRAND;
        String device = android.os.Build.DEVICE;

        // 讀取安裝程式套件名稱
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                installer = ctx.getPackageManager().getInstallSourceInfo(ctx.getPackageName()).getInstallingPackageName();
            } else {
                installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Android系統訊息
        String APILevel;
        String AndroidVersion = android.os.Build.VERSION.RELEASE;
        APILevel = "" + android.os.Build.VERSION.SDK_INT;

        // This call sets the installer that goes into the text, replacing whatever the
        // version-dependent lookup above produced.
        installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
        if (installer == null) installer = "null";

        // Lines are joined with CRLF in a fixed order with the error code last; unlike the JSON
        // form, no checksum is added.
        String body = "app_name:" + appName + "\r\n";
        body += "app_ver:" + verStr + "\r\n";

        body += "Date:" + DateStr + "\r\n";
        body += "Product:" + Product + "\r\n";
        body += "Fingerprint:" + Fingerprint + "\r\n";
        body += "Hardware:" + Hardware + "\r\n";
        body += "Manufacturer:" + Manufacturer + "\r\n";
        body += "Model:" + Model + "\r\n";
        body += "Brand:" + Brand + "\r\n";
        body += "Device:" + device + "\r\n";
        body += "Installer:" + installer + "\r\n";
        body += "Android:" + AndroidVersion + "\r\n";
        body += "API level:" + APILevel + "\r\n";
        body += "Error code:" + error_code + "\r\n";
        return body;
    }
}
