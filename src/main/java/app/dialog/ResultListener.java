/*
 * Callback the dialogs use to report which button closed them, as a result code.
 */
package app.dialog;

public interface ResultListener {
    void onResult(String s, int result_code);
}
