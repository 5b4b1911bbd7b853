/*
 * Which form of the formula pages this build ships: the plain HTML assets (true) or the packed
 * archive that is unpacked into the working folder (false).
 */
package app.util2;

public abstract class Edition {
    public static boolean useAssets() {
        return true;
    }
}
