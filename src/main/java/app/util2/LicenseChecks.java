/*
 * Reports trial and license state; both checks return false unconditionally.
 */
package app.util2;

public abstract class LicenseChecks {

    public static boolean isTrialExpired() {
        return false;
    }

    public static boolean isLicensed() {
        return false;
    }
}
