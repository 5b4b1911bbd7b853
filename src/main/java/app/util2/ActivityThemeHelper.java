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
import androidx.core.view.i1_2;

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
            // The main view takes the a, c and d components of these insets as left, right and
            // bottom padding, with zero top; the app bar takes the top padding instead.
            androidx.core.graphics.Insets systemBars = insets.f(WindowInsetsCompat.Type.f() | WindowInsetsCompat.Type.a());
            v.setPadding(systemBars.a, 0, systemBars.c, systemBars.d);

            androidx.core.graphics.Insets statusBars=insets.f(WindowInsetsCompat.Type.e());
            // Precondition: the same layout also holds R.id.appbar, because this lookup result is
            // used directly.
            activity.findViewById(R.id.appbar).setPadding(0, statusBars.b, 0,0);

            return WindowInsetsCompat.b;
        });

        // Set transparent status and navigation bars
        Window window = activity.getWindow();
        window.setStatusBarColor(activity.getResources().getColor(
                android.R.color.transparent));
        window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));

        // Passes true when the activity is not in dark mode, as decided by ThemeUtils.isDarkMode.
        i1_2.a(activity.getWindow(), activity.getWindow().getDecorView()).b(!ThemeUtils.isDarkMode(activity));

        // Adjust system bar colors based on OS version
        int sdkInt = Build.VERSION.SDK_INT;
        // Runs after the transparent assignment above, so the status bar ends up colorPrimaryDark.
        activity.getWindow().setStatusBarColor(
                activity.getResources().getColor(R.color.colorPrimaryDark));

        if (sdkInt >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }

        i1_2.a(activity.getWindow(), activity.getWindow().getDecorView()).c(false);

        // The contrast setting exists only from API 29, hence the version check.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            activity.getWindow().setNavigationBarContrastEnforced(false);
        }
    }
}
