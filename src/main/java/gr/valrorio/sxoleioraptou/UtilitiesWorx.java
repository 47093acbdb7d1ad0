/*
 * Static methods called from the activities, with no state kept between calls. The date helpers
 * chain: getStringDatetoDateString parses with getDateStringToDate and then formats the result,
 * and getDateInMillis takes such a parsed Date, turning the null from a failed parse into a
 * ParseException.
 */
package gr.valrorio.sxoleioraptou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers the screens share: network check, alerts, snackbars and date conversions.
 */
public class UtilitiesWorx {

    public static boolean haveNetworkConnection(Activity activity, Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which gives false; a
        // network that exists but is not connected also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void Alerting(String title, String message, Activity activity) {
        // The dialog belongs to the activity's window, so the activity must still be running. The
        // OK button with a null listener only dismisses it, and because the dialog is cancelable,
        // back or an outside tap dismisses it too.
        new AlertDialog.Builder(activity, R.style.MyDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * duration is a Snackbar length, such as Snackbar.LENGTH_LONG.
     */
    public static void snackEm(String message, String title, int duration, View view, Activity activity) {
        // Snackbar.make walks up from the given view to find a parent to show in.
        Snackbar.make(view, message, duration).show();
    }

    /**
     * Reformats a date string from one pattern to another; an unparsable date gives "".
     */
    public static String getStringDatetoDateString(String date, String fromPattern, String toPattern) {
        Date parsed = getDateStringToDate(date, fromPattern);
        // Formatting uses the device's default locale and time zone, the same as the parse, so the
        // calendar date is kept.
        return parsed == null ? "" : new SimpleDateFormat(toPattern).format(parsed);
    }

    /**
     * Parses a date string; an unparsable one gives null.
     */
    public static Date getDateStringToDate(String date, String pattern) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing, and parse stops once the pattern is satisfied and ignores any trailing
            // text; only text it cannot read from the start gives null.
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date moved by the given minutes, in milliseconds.
     */
    public static long getDateInMillis(Date date, int minutes) throws ParseException {
        if (date == null) {
            throw new ParseException("no date", 0);
        }
        // The long multiplier keeps the product from overflowing int: 30 minutes adds 1,800,000
        // ms, and a negative count moves the time earlier.
        return date.getTime() + minutes * 60000L;
    }
}
