/*
 * Checks that each ColorIds constant points at the colour resource with the same name, by asking
 * the app's Resources for each id's entry name. A wrong id in ColorIds fails here.
 */
package app.resources;

import static org.junit.Assert.*;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorIdsTest {
    @Test
    public void colorIdsNameTheirColours() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("colorToolbarText", res.getResourceEntryName(ColorIds.colorToolbarText));
        assertEquals("colorControlGrey", res.getResourceEntryName(ColorIds.colorControlGrey));
        assertEquals("colorButtonOrange", res.getResourceEntryName(ColorIds.colorButtonOrange));
    }
}
