/*
 * Wraps the PackageManager of a stored Context with three lookups by package name, each throwing
 * NameNotFoundException when the package is not installed.
 */
package app.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoReader {
  protected final Context context;

  public PackageInfoReader(Context context) {
    this.context = context;
  }


  public ApplicationInfo getApplicationInfo(String packageName, int flags)
      throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationInfo(packageName, flags);
  }


  public CharSequence getApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
    // Fetches the ApplicationInfo with no flags, then asks the PackageManager for its display
    // label.
    return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
  }


  public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }
}
