/*
 * Lazily builds one process-wide PackageInfoReader on the first request and returns that same
 * reader afterwards; access is synchronized, and the reader keeps the application context when one
 * exists.
 */
package app.info;

import android.content.Context;

public class PackageInfoHolder {

  private static final PackageInfoHolder INSTANCE = new PackageInfoHolder();

  private PackageInfoReader reader = null;


  public static PackageInfoReader obtain(Context context) {
    return INSTANCE.getReader(context);
  }

  public final synchronized PackageInfoReader getReader(Context context) {
    if (reader == null) {
      context = context.getApplicationContext() == null ? context : (context.getApplicationContext());
      reader = new PackageInfoReader(context);
    }
    return reader;
  }
}
