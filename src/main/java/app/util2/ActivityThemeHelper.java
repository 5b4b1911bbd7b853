/*
 * Configures an activity for edge-to-edge drawing: an insets listener pads the main layout and the
 * app bar, then the window's bar colors and appearance flags are set. Views are looked up by id,
 * so the method does nothing until the layout holding R.id.main has been set.
 */
package app.util2;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.norritec.opamp_tools.R;

public abstract class ActivityThemeHelper {



    /**
     * Sets up edge-to-edge mode: pads the main layout and the app bar by the window insets
     * and makes the system bars transparent.
     * @param activity The activity to modify.
     */
    public static void setupEdgeToEdge(Activity activity) {
        //Avoid crash id the R.id.main id is missing in the layout
        if (activity.findViewById(R.id.main) == null)
            return;
        // Set up padding for the main layout
        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(R.id.main), (v, insets) -> {
            // The main view takes the left, right and bottom insets as padding, with zero top;
            // the app bar takes the top padding instead.
            androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);

            androidx.core.graphics.Insets statusBars=insets.getInsets(WindowInsetsCompat.Type.statusBars());
            // Precondition: the same layout also holds R.id.appbar, because this lookup result is
            // used directly.
            activity.findViewById(R.id.appbar).setPadding(0, statusBars.top, 0,0);

            return WindowInsetsCompat.CONSUMED;
        });

        // Set transparent status and navigation bars
        Window window = activity.getWindow();
        window.setStatusBarColor(activity.getResources().getColor(
                android.R.color.transparent));
        window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));

        // Passes true when the activity is not in dark mode, as decided by ThemeUtils.isDarkMode.
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightStatusBars(!ThemeUtils.isDarkMode(activity));

        // Adjust system bar colors based on OS version
        int sdkInt = Build.VERSION.SDK_INT;
        // Runs after the transparent assignment above, so the status bar ends up colorPrimaryDark.
        activity.getWindow().setStatusBarColor(
                activity.getResources().getColor(R.color.colorPrimaryDark));

        if (sdkInt >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }

        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightNavigationBars(false);

        // The contrast setting exists only from API 29, hence the version check.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            activity.getWindow().setNavigationBarContrastEnforced(false);
        }
    }
}
