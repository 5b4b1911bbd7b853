/*
 * Tests theme colour lookup and blending, the elevation overlay, theme resource loading and theme
 * wrapping. themed wraps the application in R.style.AppTheme, so attribute lookups read that
 * theme. The elevation-overlay attributes are unset there, and the fallback and disabled cases
 * depend on that.
 */
package app.theme;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.norritec.opamp_tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.theme2.ElevationOverlay;
import app.theme3.ThemeResources;
import app.theme4.ThemeContextHelper;

@RunWith(RobolectricTestRunner.class)
public class ThemeHelpersTest {
    private final Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void themeColorsResolveSetAttributesAndFallBackForUnsetOnes() {
        assertEquals(Integer.valueOf(0xFF1565C0), ThemeColors.resolveThemeColor(themed, R.attr.colorPrimary));
        // An attribute the theme leaves unset resolves to null. getThemeColorOr returns the given
        // default instead, and getThemeColorByName throws IllegalArgumentException.
        assertNull(ThemeColors.resolveThemeColor(themed, R.attr.elevationOverlayAccentColor));
        assertEquals(7, ThemeColors.getThemeColorOr(themed, R.attr.elevationOverlayAccentColor, 7));
        try {
            ThemeColors.getThemeColorByName(themed, R.attr.elevationOverlayAccentColor, "Card");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void blendLaysTheSecondColorOverTheFirst() {
        assertEquals(Color.WHITE, ThemeColors.blendColors(Color.WHITE, Color.BLACK, 0f));
        assertEquals(Color.BLACK, ThemeColors.blendColors(Color.WHITE, Color.BLACK, 1f));
        // Half of 255 is 127.5, and the blend gives 0x7F in each channel.
        assertEquals(0xFF7F7F7F, ThemeColors.blendColors(Color.WHITE, Color.BLACK, 0.5f));
        // The given alpha scales the colour's own alpha instead of replacing it: 128 of 255
        // applied to 128 gives 64.
        assertEquals(64, Color.alpha(ThemeColors.withAlpha(0x80FF0000, 128)));
        assertTrue(ThemeColors.isLightColor(Color.WHITE));
        assertFalse(ThemeColors.isLightColor(Color.BLACK));
        // Fully transparent black, colour 0, counts as not light.
        assertFalse(ThemeColors.isLightColor(0));
    }

    @Test
    public void elevationOverlayTintsOnlyTheSurfaceColor() {
        ElevationOverlay overlay = new ElevationOverlay(true, Color.RED, Color.BLUE, Color.WHITE, 2f);
        // At elevation 8 the overlay's alpha is about 0.0924. Colours other than the surface
        // colour, such as green here, come back unchanged.
        assertEquals(0.0924f, overlay.elevationAlpha(8f), 1e-4f);
        assertEquals(Color.GREEN, overlay.applyOverlay(Color.GREEN, 8f));
        // At zero elevation even the surface colour stays as it is.
        assertEquals(Color.WHITE, overlay.applyOverlay(Color.WHITE, 0f));
        // 9.24 % red over opaque white, then blue at alpha 5; the input's alpha comes back
        assertEquals(0x80FAE2E7, overlay.applyOverlay(0x80FFFFFF, 8f));
        // A disabled overlay returns the surface colour untouched at any elevation.
        assertEquals(Color.WHITE, new ElevationOverlay(false, Color.RED, Color.BLUE, Color.WHITE, 2f).overlayForElevation(8f));
        // the app theme sets no overlay attributes
        assertFalse(new ElevationOverlay(themed).isEnabled());
    }

    @Test
    public void themeResourcesLoadDrawablesAndColorLists() {
        assertNotNull(ThemeResources.getDrawable(themed, R.drawable.ic_launcher));
        // The colour state list's default colour is the accent's value.
        assertEquals(0xFFFF9800, ThemeResources.getColorStateList(themed, R.color.colorAccent).getDefaultColor());
    }

    @Test
    public void themeContextHelperWrapsOnlyWhenAnOverlayIsSet() {
        AttributeSet withOverlay = Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, "@style/AppTheme").build();
        Context wrapped = ThemeContextHelper.wrapWithTheme(RuntimeEnvironment.getApplication(), withOverlay, 0, 0);
        // The overlay attribute names a style, so the helper wraps the context in a
        // ContextThemeWrapper set to that theme.
        assertEquals(R.style.AppTheme, ((ContextThemeWrapper) wrapped).getThemeResId());
        // already wrapped in that theme: not stacked again
        assertSame(themed, ThemeContextHelper.wrapWithTheme(themed, withOverlay, 0, 0));
        AttributeSet plain = Robolectric.buildAttributeSet().build();
        // With no overlay attribute, the same context comes back unwrapped.
        assertSame(themed, ThemeContextHelper.wrapWithTheme(themed, plain, 0, 0));
    }
}
