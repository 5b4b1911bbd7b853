/*
 * Checks that AnimatorScaleReader returns 1 while the global animator_duration_scale setting is
 * unset, and returns the stored value once it is written. The first assertion needs a fresh
 * settings store, so it has to come before putFloat.
 */
package app.animation;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimatorScaleReaderTest {
    @Test
    public void readsTheSystemScaleOrNormalSpeed() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals(1f, new AnimatorScaleReader().getAnimatorDurationScale(resolver), 0f);
        Settings.Global.putFloat(resolver, "animator_duration_scale", 0.5f);
        assertEquals(0.5f, new AnimatorScaleReader().getAnimatorDurationScale(resolver), 0f);
    }
}
