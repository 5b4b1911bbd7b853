/*
 * Mails a report for a LabeledValue code, such as the one runChecks returns. It gets JSON from
 * ErrorReport, builds the subject from the English app name and the code, and passes everything to
 * FileOpener.sendEmail. The user then chooses the mail app and can still decline to send.
 */
package app.util2;

import android.content.Context;

import com.norritec.opamp_tools.R;

abstract public class ReportMailer {
    public static void sendReport(Context context, LabeledValue val)
    {
        //generate error text
        String errorText = ErrorReport.buildErrorText(context, val.getValue());
        String errorJson = ErrorReport.buildErrorJson(context, val.getValue());
        String rawErrorCode = HashUtil.reverseString(":rrE");
        String rawErrorInfo = HashUtil.reverseString(":ofniWH");
        // With a code of 19793, the subject is the app name followed by, in parentheses, the
        // reversed prefix and then 19793.
        String subject = context.getString(R.string.app_name_en) + " ("+rawErrorCode+ val.getValue() +")";
        String content = rawErrorInfo + errorJson;
        String to = "developer@example.com";
        FileOpener.sendEmail(context, new String[]{to}, subject, content);
    }
}
