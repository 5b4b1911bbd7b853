/*
 * Callback that receives an action string and a result code from a dialog.
 */
package app.filebrowser;

public interface DialogResultListener
{
    void onDialogResult(String action, int result);
}
