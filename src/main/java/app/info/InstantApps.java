package app.info;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

/** Utility class relating to instant apps. */
public abstract class InstantApps {

  private static Context cachedContext;
  private static Boolean cachedInstantApp;

  /**
   * Returns {@code true} if the current app is an instant application. The result is cached per
   * application context.
   */
  public static synchronized boolean isInstantApp(Context context) {
    Context applicationContext = context.getApplicationContext();
    // The cache hits only when the same application context object is passed again; a different
    // one triggers a fresh check.
    if (cachedContext != null && cachedInstantApp != null && cachedContext == applicationContext) {
      return cachedInstantApp;
    }
    // Cleared before the check so a thrown exception leaves no stale answer paired with the old
    // context.
    cachedInstantApp = null;
    if (PlatformVersion.isAtLeastO()) {
      cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
    } else {
      try {
        // Older platforms: the instant apps runtime class is only present inside an instant app.
        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
        cachedInstantApp = true;
      } catch (ClassNotFoundException e) {
        cachedInstantApp = false;
      }
    }
    // Stored last, so the context is recorded only once a result exists.
    cachedContext = applicationContext;
    return cachedInstantApp;
  }
}
