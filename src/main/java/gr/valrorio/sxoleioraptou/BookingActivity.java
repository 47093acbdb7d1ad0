/*
 * Shows one booking, fetched by the reservation id passed in the launching Intent, and lets the
 * user cancel it. onCreate picks one of two layouts from the "fromaction" extra, then calls
 * fetchData only when a logged-in flag is stored. fetchData parses the reply into items, and
 * getdetails renders the first entry. getdetails also fills the shared fields reservationuid,
 * booking_code and the notification values. The cancel dialog leads to cancelBooking, which reads
 * those fields, so cancelling depends on getdetails having run first. Every exit goes through
 * closeactivity.
 */
package gr.valrorio.sxoleioraptou;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.appevents.internal.AppEventUtility;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import gr.valrorio.sxoleioraptou.Models.Booking;
import gr.valrorio.sxoleioraptou.Rest.AppController;
import gr.valrorio.sxoleioraptou.Rest.CustomRequest;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookingActivity extends AppCompatActivity {
    /**
     * Activity reference used by dialogs, alerts, the QR colour lookup and the network check.
     * mContext holds the application context, which is used for broadcasts and notification
     * cancelling.
     */
    Activity activity;
    protected Context mContext;
    TextView lbl_next_booking_msg;
    TextView lbl_next_booking_code;
    TextView lbl_next_booking_date;
    TextView lbl_next_booking_trainer;
    TextView lbl_next_booking_date_confirmed;
    LinearLayout linear_2;
    TextView lbl_next_booking;
    TextView noresults;
    TextView head_title;
    ImageView img_qrcode;
    RelativeLayout rview;
    Button closebtn,cancelbtn;
    private View mProgressView;
    SharedPreferences pref;
    /**
     * Bookings parsed from the last fetch. Only index 0 is ever displayed, and fetchData clears
     * the list before each request.
     */
    ArrayList<Booking> items;
    Date class_starting;
    /**
     * Value computed in getdetails from class_starting. cancelBooking passes it as the
     * notification time and, cast to int, as its id.
     */
    long notification_millis;
    ImageView topImageView;
    String title;
    String customeruid = "";
    String booking_code = "";
    /**
     * Starts as the Intent extra. getdetails replaces it with the id from the parsed booking, and
     * that value is what cancelBooking sends.
     */
    String reservationuid = "";
    String bookingdate = "";
    /**
     * True when opened in confirmation mode. The header, booking date and cancel button are then
     * hidden.
     */
    Boolean fromaction;
    Integer isLogged;
    /**
     * Title and text used when cancelling the reminder. They are built from the displayed booking
     * in getdetails.
     */
    String title_action = "";
    String notification_title = "";
    String notification_txt = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        mProgressView = findViewById(R.id.login_progress);
        rview= findViewById(R.id.rview);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        activity = this;
        mContext= getApplicationContext();
        // Defaults to false before the extra is read, so a missing extra gives the details layout.
        fromaction = false;
        lbl_next_booking_msg = findViewById(R.id.lbl_name);
        lbl_next_booking = findViewById(R.id.lbl_syndomi_title);
        lbl_next_booking_code = findViewById(R.id.lbl_gym);
        lbl_next_booking_date = findViewById(R.id.lbl_syndromi_isxis);
        lbl_next_booking_trainer = findViewById(R.id.lbl_syndromi_duration);
        lbl_next_booking_date_confirmed = findViewById(R.id.lbl_next_booking_date_confirmed);
        head_title= findViewById(R.id.head_title);
        linear_2= findViewById(R.id.linear_2);

        cancelbtn = findViewById(R.id.cancelbtn);
        img_qrcode = findViewById(R.id.img_qrcode);
        topImageView = findViewById(R.id.topImageView);
        items = new ArrayList<>();
        class_starting = new Date();
        Intent intent = getIntent();
        reservationuid = intent.getStringExtra("reservationuid");
        fromaction = intent.getBooleanExtra("fromaction",false);
        if(fromaction){

            head_title.setVisibility(View.GONE);
            lbl_next_booking_date_confirmed.setVisibility(View.GONE);
            cancelbtn.setVisibility(View.GONE);
            lbl_next_booking_msg.setText("Επιβεβαίωση Κράτησης");
            topImageView.setImageResource(R.drawable.confirm);
            // Slides the image vertically from 460 pixels above its place down to its place, while
            // x stays fixed.
            final TranslateAnimation animation = new TranslateAnimation(
                    0.0f, 0.0f, -460f, 0.0f);
            animation.setDuration(500); // animation duration
            animation.setRepeatCount(0); // animation repeat count
            animation.setRepeatMode(Animation.REVERSE); // repeatmode
            animation.getStartOffset();
            animation.setStartTime(100);
            // Keeps the image at its end position once the slide finishes.
            animation.setFillAfter(true);

            topImageView.startAnimation(animation); // start animation
            // The 500 ms delay equals the slide duration, so the QR image bounces only after the
            // top image has arrived.
            YoYo.with(Techniques.Bounce)
                    .delay(500)
                    .duration(500)
                    .repeat(0)
                    .playOn(findViewById(R.id.img_qrcode));
        } else {
            head_title.setVisibility(View.VISIBLE);
            head_title.setText("Λεπτομέρειες Κράτησης");
            lbl_next_booking_date_confirmed.setVisibility(View.VISIBLE);
            cancelbtn.setVisibility(View.VISIBLE);
            topImageView.setImageResource(R.drawable.exercise_2);
        }
        // The dialog text uses booking_code, which stays empty until getdetails has filled it.
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity,R.style.MyDialogTheme);
                alertDialogBuilder.setTitle("Ακύρωση Κράτησης")
                        .setMessage("Είστε σίγουροι για την ακύρωση της κράτησης με κωδικό " + booking_code+";")
                        .setCancelable(true)
                        .setPositiveButton("ΕΠΙΒΕΒΑΙΩΣΗ",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // Only the positive button sends a request. The negative button
                                // just dismisses the dialog.
                                cancelBooking();
                            }
                        });

                alertDialogBuilder.setNegativeButton("Άκυρο",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        // Without a stored non-zero isLogged value no request is made, and the screen keeps its
        // layout defaults.
        if (pref.getInt("isLogged", 0)!= 0) {
            isLogged = pref.getInt("isLogged", 0);
            customeruid = pref.getString("appUserUID", "0");
            System.out.println("isLogged:------"+isLogged);
            fetchData();
        }
    }
    public void fetchData(){
        // When offline, only an alert is shown and no progress spinner appears.
        boolean connected = UtilitiesWorx.haveNetworkConnection(activity,mContext);
        if(!connected){
            UtilitiesWorx.Alerting("Σφάλμα Internet :(", "Δεν βρέθηκε ενεργή σύνδεση στο Internet, που είναι απαραίτητη για την λειτουργία της εφαρμογής.", activity);
        } else {
            System.out.println("onStart");
            showProgress(true);
            // Clearing items first means a repeated fetch cannot append to an earlier result, so
            // items.get(0) is always from this reply.
            items.clear();
            Map<String, String> params = new HashMap<String, String>();
            params.put("reservationuid", reservationuid);
            params.put("customeruid", pref.getString("appUserUID", ""));
            params.put("loginmodule", "spotable");
            // Sends the device's Settings.Secure.ANDROID_ID with the request.
            params.put("deviceID", Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            params.put("platform", "Android");
            params.put("apitoken", "YOUR_API_TOKEN");
            CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET,
                    "https://www.booking-api.example/api/api/SpotableGetBookings", params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject res) {
                            try {

                                // The spinner is hidden before parsing, so it also disappears when
                                // StatusCode is not "200". In that case the reply is otherwise
                                // ignored.
                                showProgress(false);
                                String StatusCode = res.getString("StatusCode");
                                String msg = res.getString("msg");
                                Log.d("page", "showing length: " + res.length());
                                Log.d("page", "showing results: " + res);

                                if (StatusCode.equals("200")) {
                                    JSONArray jsonArray = res.getJSONArray("spotablebookings");
                                    if (jsonArray != null) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject APIresult = (JSONObject) jsonArray.get(i);
                                            // Each array element is turned back into text and
                                            // mapped by Gson onto Booking. Gson matches JSON keys
                                            // to the Booking field names.
                                            Booking item = new Gson().fromJson(String.valueOf(APIresult), Booking.class);
                                            items.add(item);
                                        }
                                    }
                                    if(items.size() > 0){
                                        // getdetails can throw WriterException and can fail on
                                        // missing dates. The catch below handles both by logging
                                        // only.
                                        getdetails();
                                    } else {
                                        UtilitiesWorx.Alerting("Σφάλμα", "Δεν βρέθηκαν δεδομένα.", activity);
                                    }
                                }

                            } catch (Exception e) {
                                showProgress(false);
                                e.printStackTrace();
                                Log.d("page", "exception ");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showProgress(false);
                            VolleyLog.d("Error: " + error.getMessage());
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> headers = new HashMap<>();

                    return headers;
                }

            };

            // Adding request to request queue
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request runs asynchronously on the shared queue. Both listeners are called later
            // on the main thread.
            AppController.getInstance().addToRequestQueue(jsObjRequest,
                    "json_req");
        }
    }
    /**
     * Renders items[0] into the labels and stores the values that cancelling needs. Callers must
     * ensure items is non-empty, since get(0) throws otherwise.
     */
    public void getdetails() throws WriterException {
        Booking booking = items.get(0);
        // Keeps the first 16 characters, which for a value shaped like yyyy-MM-ddTHH:mm:ss is
        // everything up to the minutes. This is the input format given to getDateStringToDate
        // below.
        String dtm= booking.getReservationStarts().substring(0, 16);
        // The reservation start is parsed with the same pattern four times, giving dd/MM, the
        // weekday name, HH:mm, and the end time as HH:mm.
        String booking_date = UtilitiesWorx.getStringDatetoDateString(booking.getReservationStarts(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM");
        String booking_day = UtilitiesWorx.getStringDatetoDateString(booking.getReservationStarts(),"yyyy-MM-dd'T'HH:mm:ss","EEEE");
        String booking_start = UtilitiesWorx.getStringDatetoDateString(booking.getReservationStarts(),"yyyy-MM-dd'T'HH:mm:ss","HH:mm");
        String booking_end = UtilitiesWorx.getStringDatetoDateString(booking.getReservationEnds(),"yyyy-MM-dd'T'HH:mm:ss","HH:mm");
        lbl_next_booking.setText(booking.getServiceName());
        lbl_next_booking_date.setText(booking_day + " " + booking_date + " " + booking_start + "-" + booking_end);
        lbl_next_booking_trainer.setText(booking.getStaffName());
        String booking_date_confirmed = "Ημ/νια που κάνατε την κράτηση: ";
        // DateIn is parsed with a milliseconds pattern, unlike the reservation times.
        String booking_date_confirmed_only = UtilitiesWorx.getStringDatetoDateString(booking.getDateIn(),"yyyy-MM-dd'T'HH:mm:ss.SSS","dd-MM-yyyy HH:mm");
        booking_date_confirmed += booking_date_confirmed_only;
        lbl_next_booking_date_confirmed.setText(booking_date_confirmed);
        // The row is shown only for a non-null, non-empty staff name. The label inside it gets its
        // text further down.
        if(booking.getStaffName() != null && !booking.getStaffName().equals("")) {
            linear_2.setVisibility(View.VISIBLE);
        } else {
            linear_2.setVisibility(View.GONE);
        }
        String mem_name = "";
        String exercise = "";
        String exercise_2 = "";
        // Each optional part falls back to an empty string, so a null never reaches Html.fromHtml.
        // The membership name gets a trailing space to separate it from the next text.
        if(booking.getMembershipName() != null) {
            mem_name = booking.getMembershipName() + " ";
        }
        if(booking.getMeetingMisc1() != null) {
            exercise =  booking.getMeetingMisc1();
        }
        if(booking.getMeetingMisc2() != null) {
            exercise_2 = booking.getMeetingMisc2();
        }
        // The text is read as HTML, so tags sent by the server are rendered rather than shown
        // literally.
        lbl_next_booking_trainer.setText(Html.fromHtml(mem_name + exercise));
        lbl_next_booking_msg.setText(Html.fromHtml(exercise_2));
        // set global vars for derivative actions
        reservationuid = booking.getRESERVATIONUID();
        booking_code = booking.getReservationCode();
        notification_title = booking_date + " " + booking.getServiceName();
        notification_txt = "Υπενθύμιση κράτησης σήμερα " + booking_day + " " + booking_date + " και ώρα " + booking_start;
        // dtm has no seconds, so class_starting is the start minute.
        class_starting = UtilitiesWorx.getDateStringToDate(dtm,"yyyy-MM-dd'T'HH:mm");
        try {
            // A ParseException here is only logged, and notification_millis keeps its earlier
            // value (0 on first load).
            notification_millis = UtilitiesWorx.getDateInMillis(class_starting,60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A 200x200 encode is tried first as a check. The shown bitmap is a second, 400x400
        // encode. encodeAsBitmap returns null on failure, and then the image view stays unchanged.
        if(encodeAsBitmap(booking_code, 200, 200) != null) {
            Bitmap bitmap = encodeAsBitmap(booking_code, 400, 400);
            img_qrcode.setImageBitmap(bitmap);
        }
        lbl_next_booking_code.setText(booking_code);
    }
    /**
     * Sends the cancel request for reservationuid. Call it after getdetails, because the id, code
     * and notification fields it uses are set there.
     */
    public void cancelBooking(){
        boolean connected = UtilitiesWorx.haveNetworkConnection(activity,mContext);
        if(!connected){
            UtilitiesWorx.Alerting("Σφάλμα Internet :(", "Δεν βρέθηκε ενεργή σύνδεση στο Internet, που είναι απαραίτητη για την λειτουργία της εφαρμογής.", activity);
        } else {
            System.out.println("onStart");
            showProgress(true);
            Map<String, String> params = new HashMap<String, String>();
            params.put("apitoken", "YOUR_API_TOKEN");
            params.put("customeruid", pref.getString("appUserUID",""));
            params.put("reservationuid", reservationuid);
            // Token and time are each computed from a fresh new Date(), in UTC, with the same
            // pattern.
            params.put("transaction_tkn", generate_trans_token());
            params.put("transaction_tm",generate_trans_time());
            params.put("mode", "3");
            CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET,
                    "https://www.booking-api.example/api/api/SpotableUpdateReservation", params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject res) {
                            try {

                                showProgress(false);
                                String StatusCode = res.getString("StatusCode");
                                String msg = res.getString("msg");
                                Log.d("page", "showing length: " + res.length());
                                Log.d("page", "showing results: " + res);
                                // Only "200" is treated as success. Any other code shows the
                                // server's msg in a snackbar and leaves the activity open.
                                if(StatusCode.equals("200")){
                                    Log.d("sender", "ReserveNotification >> Broadcasting message");
                                    // In-process receivers registered for "ReserveNotification"
                                    // get the cancelled reservation id under "index".
                                    Intent intent = new Intent("ReserveNotification");
                                    // You can also include some extra data.
                                    intent.putExtra("index",reservationuid);
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                    // THE CANCELATION FOR NOTIFICATION HAPPENS HERE
                                    ReserveActivity.cancelNotification(mContext, notification_millis, notification_title, notification_txt, "", (int)notification_millis);
                                    UtilitiesWorx.snackEm("H κράτηση σας " + booking_code + " εχει ακυρωθεί.","Info",Snackbar.LENGTH_LONG,rview,activity);
                                    // The 3500 ms delay gives the LENGTH_LONG snackbar time to
                                    // show before the activity closes with RESULT_OK.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override public void run() {
                                            closeactivity();
                                        }
                                    },3500);
                                }else {
                                    UtilitiesWorx.snackEm(msg,"Attention",Snackbar.LENGTH_LONG,rview,activity);
                                }

                            } catch (Exception e) {
                                showProgress(false);
                                e.printStackTrace();
                                Log.d("page", "exception ");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showProgress(false);
                            VolleyLog.d("Error: " + error.getMessage());
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> headers = new HashMap<>();

                    return headers;
                }

            };

            // Adding request to request queue
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(jsObjRequest,
                    "json_req");
        }
    }
    // PROGRESSBAR
    private void showProgress(final boolean show) {

        // On API 13 and later the view fades. Visibility is set before the fade starts and set
        // again in onAnimationEnd. On older versions visibility just switches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Setting visibility first makes the view visible while its alpha rises. When hiding,
            // the view goes GONE at once.
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);

        }

    }
    //qr bitmap generation
    Bitmap encodeAsBitmap(String str, Integer x,Integer y) throws WriterException {
        Bitmap bitmap = null;
        try {
            BitMatrix result = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, x, y, null);
            int w = result.getWidth();
            int h = result.getHeight();
            // Pixels are stored row-major: row yy starts at index yy*w. Set modules use
            // R.color.black and the rest R.color.itw_white.
            int[] pixels = new int[w * h];
            for (int yy = 0; yy < h; yy++) {
                int offset = yy * w;
                for (int xx = 0; xx < w; xx++) {
                    pixels[offset + xx] = result.get(xx, yy) ? activity.getResources().getColor(R.color.black) : activity.getResources().getColor(R.color.itw_white);
                }
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The stride passed is x, the requested width, with the matrix width w used as the
            // copy width.
            bitmap.setPixels(pixels, 0, x, 0, 0, w, h);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    public String generate_trans_time(){
        // M, d, H, m and s are unpadded, so single-digit values appear without a leading zero. The
        // time is formatted in UTC to keep it independent of the device zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d-H-m-s");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }
    /**
     * Hashes the stored user id, the current UTC time string and a fixed suffix with SHA-1, then
     * lowercases the hex result. It also refreshes the customeruid field as a side effect.
     */
    public String generate_trans_token(){
        customeruid = pref.getString("appUserUID","");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d-H-m-s");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcTime = sdf.format(new Date());
        String token = sha1Hash(customeruid + utcTime + "YOUR_TOKEN_SALT");
        return token.toLowerCase();
    }

    /**
     * Returns the SHA-1 of the UTF-8 bytes as hex from AppEventUtility.bytesToHex. It returns null
     * when SHA-1 or UTF-8 is unavailable.
     */
    String sha1Hash( String toHash ) {
        String hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance( "SHA-1" );
            byte[] bytes = toHash.getBytes("UTF-8");
            digest.update(bytes, 0, bytes.length);
            bytes = digest.digest();
            hash = AppEventUtility.bytesToHex(bytes);
        } catch( NoSuchAlgorithmException e ) {
            e.printStackTrace();
        } catch( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
        return hash;
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeactivity as well, so the caller receives RESULT_OK whether or not
        // anything was cancelled.
        closeactivity();
    }
    public void closeactivity (){
        // The result Intent carries no extras, so only the result code reaches the caller.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
        // Called right after finish so the exit uses the slide animations instead of the default
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
