/*
 * Checks that PackageInfoHolder gives the same reader for the application and for its base
 * context. The reader finds the app's own package info and label and throws NameNotFoundException
 * for a package that isn't installed. The test app, installed normally, is not an instant app.
 */
package app.info;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageInfoTest {
    @Test
    public void readerLooksUpInstalledPackagesOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfoReader reader = PackageInfoHolder.obtain(app);
        assertSame(reader, PackageInfoHolder.obtain(app.getBaseContext()));
        assertEquals(app.getPackageName(), reader.getPackageInfo(app.getPackageName(), 0).packageName);
        assertEquals(app.getString(app.getApplicationInfo().labelRes), reader.getApplicationLabel(app.getPackageName()).toString());
        try {
            reader.getApplicationInfo("no.such.package", 0);
            fail();
        } catch (PackageManager.NameNotFoundException expected) {
        }
    }

    @Test
    public void anInstalledAppIsNoInstantApp() {
        assertFalse(InstantApps.isInstantApp(RuntimeEnvironment.getApplication()));
    }
}
