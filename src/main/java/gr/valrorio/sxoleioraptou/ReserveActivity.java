/*
 * Loads one service's calendar for one date, shows the first entry's details and its free time
 * slots, and books the slot the user picks. The path is onCreate, then fetchData, which parses the
 * server list and calls getdetails. getdetails fills the labels, prepares the reminder text and
 * time, and installs the slot list. Taps then go through changeSchedule, and a confirmed bookbtn
 * dialog calls createBooking. The selected slot lives in static fields, so it is shared with other
 * classes. On success createBooking broadcasts the reservation id locally, schedules an exact
 * alarm for NotificationService and opens BookingActivity.
 */
package gr.valrorio.sxoleioraptou;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.facebook.appevents.internal.AppEventUtility;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import gr.valrorio.sxoleioraptou.Models.Calendars;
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
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReserveActivity extends AppCompatActivity {

    SharedPreferences pref;
    Button bookbtn;
    /**
     * getdetails fills lbl_next_booking with the title, lbl_next_booking_date with the weekday and
     * date, and lbl_next_booking_trainer with the staff name; the bookbtn dialog reads the first
     * two back as text.
     */
    TextView lbl_next_booking, lbl_next_booking_date, lbl_next_booking_code, lbl_next_booking_date_confirmed, lbl_next_booking_trainer;
    LinearLayout linear_2;
    TextView noresults;

    RecyclerView recyclerView;
    StringRecycleViewAdapter adapter;

    /**
     * These are static and shared by every ReserveActivity; onCreate resets them, so each screen
     * starts with no slot selected. An empty string means no slot is selected.
     */
    static String scheduleUID="";
    static List<String> scheduleuids;
    static String timeSlot="";
    static List<String> hours;
    /**
     * Starts as the intent extra, is overwritten by the server's Reservation value in
     * createBooking, and is then passed on to BookingActivity.
     */
    String reservationuid="";

    /**
     * fetchData fills this from list_calendar; getdetails only ever reads index 0.
     */
    ArrayList<Calendars> items ;
    Date class_starting;
    /**
     * Set in getdetails from class_starting. It keeps its previous value, 0 on a fresh screen, if
     * getdetails never runs or getDateInMillis throws.
     */
    long notification_millis;
    Button closebtn;
    protected Context mContext;
    Activity activity;

    private View mProgressView;
    ImageView img_qrcode, topImageView;
    RelativeLayout rview;
    String customeruid="", booking_code="", serviceUID="", dayInfos2="", bookingdate="", title_action="", notification_title="", notification_txt="";
    String title;
    Integer selectedIndex=0;
    String starts_time_peaked="", peaked_date_string="";
    Integer  isLogged;
    Boolean  fromaction;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve);
        mProgressView = findViewById(R.id.login_progress);
        rview = findViewById(R.id.rview);
        recyclerView = findViewById(R.id.recyclerView);
        // Default shared preferences; isLogged decides whether anything is loaded, and appUserUID
        // is the customer id sent with every request.
        pref = PreferenceManager.getDefaultSharedPreferences(ReserveActivity.this);
        activity =    this;
        mContext =    getApplicationContext();
        bookbtn = findViewById(R.id.bookbtn);
        lbl_next_booking = findViewById(R.id.lbl_syndomi_title);
        lbl_next_booking_code = findViewById(R.id.lbl_gym);
        lbl_next_booking_date = findViewById(R.id.lbl_syndromi_isxis);
        lbl_next_booking_trainer = findViewById(R.id.lbl_syndromi_duration);
        lbl_next_booking_date_confirmed = findViewById(R.id.lbl_next_booking_date_confirmed);
        linear_2 = findViewById(R.id.linear_2);

        items = new ArrayList<>();
        hours = new ArrayList<>();
        scheduleuids = new ArrayList<>();

        // The static lists and selection outlive any single screen, so they are cleared here; a
        // choice made on an earlier ReserveActivity then cannot carry over into this one.
        hours.clear();
        scheduleuids.clear();
        scheduleUID = "";
        timeSlot = "";

        class_starting = new Date();

        Intent intent = getIntent();
        // Missing extras come back as null (false for fromaction); serviceUID and dayInfos2 go
        // straight into fetchData's query parameters.
        serviceUID = intent.getStringExtra("serviceUID");
        dayInfos2 = intent.getStringExtra("dayInfos2");
        reservationuid = intent.getStringExtra("reservationuid");
        fromaction = intent.getBooleanExtra("fromaction", false);

        // Only a logged-in user (isLogged not 0) triggers the calendar load; otherwise the labels
        // and slot list stay empty.
        if(pref.getInt("isLogged",0) != 0) {
            customeruid = pref.getString("appUserUID", "");
            isLogged = pref.getInt("isLogged", 0);
            System.out.println("isLogged:------"+isLogged);
            fetchData();
        }
        // The confirmation message is built from the label texts and the static timeSlot at tap
        // time, and only the positive button calls createBooking. Nothing here checks for a
        // selection: with none, the message shows an empty time and scheduleuid is sent as "".
        bookbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
                builder.setTitle("Επιβεβαίωση Κράτησης")
                        .setMessage(Html.fromHtml( "Πρόκειται να κάνετε κράτηση για συνάντηση με <b>" + lbl_next_booking.getText() + "</b> την <b>" + lbl_next_booking_date.getText() + "</b> στις <b>" + timeSlot + "</b>. Είστε σίγουροι;"))
                        .setCancelable(true)
                        .setPositiveButton("ΕΠΙΒΕΒΑΙΩΣΗ", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                createBooking();
                            }
                        });

                builder.setNegativeButton("Άκυρο", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();


            }
        });

    }

    /**
     * Fetches the calendar for serviceUID on dayInfos2. Without a network connection it shows an
     * alert and sends nothing. Otherwise it shows the progress view, empties items and queues a
     * GET request whose response handler parses the entries and hands over to getdetails.
     */
    public void fetchData()
    {

        if (!UtilitiesWorx.haveNetworkConnection(activity, mContext))
        {
            UtilitiesWorx.Alerting("Σφάλμα Internet :(", "Δεν βρέθηκε ενεργή σύνδεση στο Internet, που είναι απαραίτητη για την λειτουργία της εφαρμογής.", activity);
            return;
        }
        System.out.println("onStart");
        showProgress( true);
        String tag_json_obj = "json_req";

        items.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("customeruid", pref.getString("appUserUID",""));
        params.put("apitoken", "YOUR_API_TOKEN");
        // Read from a static field of AvailableDatesActivity, so that screen must have set it
        // before this request is built.
        params.put("membershipuid", AvailableDatesActivity.membershipuid);
        params.put("serviceuid", serviceUID);
        params.put("scheduleuid", "");
        params.put("date", dayInfos2);

        CustomRequest jsonObjReq = new CustomRequest(com.android.volley.Request.Method.GET,
                "https://www.booking-host.example/api/api/SpotableGetCalendar_SchMeetings", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            showProgress( false);

                            String statusCode = response.getString("StatusCode");
                            String resultmsg = response.getString("msg");
                            Log.d("page", "showing length: " + response.length());
                            Log.d("page", "showing results: " + response);

                            // StatusCode is compared as a string, so only the exact text "200"
                            // counts as success; any other code shows the server's msg in a
                            // Snackbar.
                            if(statusCode.equals("200") )
                            {
                                JSONArray calendarsjson = response.getJSONArray("list_calendar");
                                // getJSONArray throws JSONException when list_calendar is absent.
                                // That exception lands in the catch below, which only hides the
                                // progress and logs.
                                if (calendarsjson != null) { // parse json data to objects if available
                                    for (int i=0;i<calendarsjson.length();i++){
                                        JSONObject eachcalendar = (JSONObject) calendarsjson.get(i);
                                        Gson gson = new Gson();
                                        Calendars calendar = gson.fromJson(String.valueOf(eachcalendar), Calendars.class);
                                        items.add(calendar);
                                    }
                                }

                                // An empty list changes nothing on screen and shows no message.
                                if(items.size()>0)
                                {
                                    getdetails();
                                }
                            }else{
                                UtilitiesWorx.snackEm(resultmsg, "Attention", Snackbar.LENGTH_LONG, rview, activity);
                            }

                        } catch (Exception e) {
                            showProgress( false);
                            e.printStackTrace();
                            Log.d("page", "exception " );
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                showProgress( false);
                VolleyLog.d("Error: " + error.getMessage());
            }
        }){
            // Returns an empty map, so the request's parameters come only from the map given to
            // the constructor.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // 10000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));



        // Queued on the shared AppController queue under the tag "json_req"; Volley delivers the
        // listeners on the main thread, which is why they can touch views directly.
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

    }

    /**
     * Uses only the first calendar entry. It fills the labels, builds the reminder title, text and
     * trigger time for createBooking, and replaces the static slot lists before showing them in
     * the RecyclerView.
     */
    public void getdetails(){

        Calendars calendar = items.get(0);
        String starts = calendar.getStarts();
        String ends = calendar.getEnds();
        // Keeping 16 characters leaves exactly yyyy-MM-dd'T'HH:mm (4+1+2+1+2+1+2+1+2 = 16) and
        // drops seconds and anything after them. A string shorter than 16 characters throws
        // StringIndexOutOfBoundsException, which nothing here catches.
        starts = starts.substring(0, 16);
        ends = ends.substring(0, 16);
        String startingDate =  UtilitiesWorx.getStringDatetoDateString(starts, "yyyy-MM-dd'T'HH:mm", "dd/MM/yyyy");
        String startingHour =  UtilitiesWorx.getStringDatetoDateString(starts, "yyyy-MM-dd'T'HH:mm", "HH:mm");
        String endHour =  UtilitiesWorx.getStringDatetoDateString(ends, "yyyy-MM-dd'T'HH:mm", "HH:mm");
        // The pattern EEEE asks for the full weekday name, which is shown before the dd/MM/yyyy
        // date.
        String dateText =  UtilitiesWorx.getStringDatetoDateString(starts, "yyyy-MM-dd'T'HH:mm", "EEEE");



        lbl_next_booking.setText(calendar.getTitle());
        lbl_next_booking_date.setText(dateText+" "+startingDate);
        lbl_next_booking_trainer.setText(calendar.getStaffName());
        bookingdate = calendar.getDayInfos2();

        // Built now but used only in createBooking, after the server accepts the reservation.
        notification_title =startingHour +" "+calendar.getTitle()+" "+startingDate;
        notification_txt = "Υπενθύμιση κράτησης "+calendar.getTitle()+" για σήμερα "+dateText+" "+startingDate+" και ώρα "+startingHour+".";

        class_starting = UtilitiesWorx.getDateStringToDate(starts, "yyyy-MM-dd'T'HH:mm");
        // On ParseException notification_millis keeps its earlier value, so the reminder would be
        // scheduled with that value.
        try {
            notification_millis = UtilitiesWorx.getDateInMillis(class_starting, 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // scheduleuids and hours are parallel lists: position i in both refers to the same slot,
        // and changeSchedule reads both by the tapped position.
        scheduleuids = calendar.getAvailableScheduleuids();
        hours = calendar.getAvailableHours();


        // With no slots no adapter is set and no touch listener is added, so changeSchedule can't
        // be reached through the list.
        if(scheduleuids !=null && scheduleuids.size() > 0) {

            adapter = new StringRecycleViewAdapter(activity, calendar.getAvailableHours(), mContext, "list");
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged(); // Notify the adapter
            RecyclerView.LayoutManager eLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(eLayoutManager);

            // getdetails runs once per successful fetchData, and onCreate calls that once, so a
            // single touch listener is attached.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, recyclerView, new MainActivity.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    changeSchedule(position);

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));


        }
    }

    // Toggles the selected time slot; returns false when the slot gets deselected
    public boolean changeSchedule(Integer position){
        // Worked example with slots A and B: tapping A selects A (true), then tapping B switches
        // to B (true), then tapping B again clears the selection to "" (false). timeSlot always
        // follows scheduleUID.
        boolean check = false;

        String thisscheduleuid = scheduleuids.get(position);
        String thistimeSlot = hours.get(position);

        if(scheduleUID.equals("")){
            scheduleUID = thisscheduleuid;
            timeSlot =  thistimeSlot;
            check = true;
        }else{

            if(scheduleUID.equals(thisscheduleuid))
            {
                scheduleUID = "";
                timeSlot =  "";
                check = false;
            }else{
                scheduleUID = thisscheduleuid;
                timeSlot =  thistimeSlot;
                check = true;
            }
        }
        System.out.println(scheduleUID);
        // Redraws every row after the static selection changes.
        adapter.notifyDataSetChanged();
        return check;
    }

    /**
     * Returns true when nothing is selected or when the slot at position isn't the selected one,
     * and false for the selected slot. The checks use == and !=, so they compare references; they
     * match only when scheduleUID holds the same String object taken from scheduleuids, as
     * changeSchedule stores it.
     */
    public boolean checkSchedule(Integer position){

        boolean check = false;

        String thisscheduleuid = scheduleuids.get(position);

        if(  scheduleUID =="")
        {
            check = true;
        }else if(scheduleUID != thisscheduleuid) {
            check = true;
        }else{
            check = false;
        }

        return check;
    }



    /**
     * Sends the reservation for the selected scheduleUID. Without a network connection it alerts
     * and stops. The request carries a transaction token and a UTC transaction time; on success
     * the response drives the broadcast, the reminder alarm and the move to BookingActivity.
     */
    public void createBooking(){


        if (!UtilitiesWorx.haveNetworkConnection(activity, mContext))
        {
            UtilitiesWorx.Alerting("Σφάλμα Internet :(", "Δεν βρέθηκε ενεργή σύνδεση στο Internet, που είναι απαραίτητη για την λειτουργία της εφαρμογής.", activity);
            return;
        }
        System.out.println("onStart");
        showProgress( true);
        String tag_json_obj = "json_req";

        Map<String, String> params = new HashMap<String, String>();
        params.put("apitoken", "YOUR_API_TOKEN");
        params.put("customeruid", pref.getString("appUserUID",""));
        params.put("scheduleuid", scheduleUID);
        params.put("membershipuid", AvailableDatesActivity.membershipuid);
        // The token hashes the customer id with the current UTC time in the same pattern that
        // generate_trans_time produces on the next line.
        params.put("transaction_tkn", generate_trans_token());
        params.put("transaction_tm", generate_trans_time());

        CustomRequest jsonObjReq = new CustomRequest(com.android.volley.Request.Method.GET,
                "https://www.booking-host.example/api/api/SpotableCreateReservation_SchMeetings", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            showProgress( false);

                            String statusCode = response.getString("StatusCode");
                            String resultmsg = response.getString("msg");

                            Log.d("page", "showing length: " + response.length());
                            Log.d("page", "showing results: " + response);

                            if(statusCode.equals("200") )
                            {
                                // The server's reservation id replaces the one from the intent and
                                // is used in the broadcast and in BookingActivity.
                                reservationuid = response.getString("Reservation");


                                Log.d("sender", "ReserveNotification >> Broadcasting message");
                                // Local broadcast with action ReserveNotification carrying the
                                // reservation id under the key index; only receivers registered in
                                // this app see it.
                                Intent intent = new Intent("ReserveNotification");
                                intent.putExtra("index", reservationuid);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                // The cast keeps only the low 32 bits of the trigger time, so the
                                // alarm's request code is that truncated value. cancelNotification
                                // must be given the same value to remove it.
                                scheduleNotification(mContext, notification_millis , notification_title, notification_txt, "", (int)(notification_millis) );
                                // A plain Handler here uses the main looper. After 10 ms it
                                // finishes this screen and opens BookingActivity with fromaction
                                // true and the new reservation id, sliding in from the right.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        finish();
                                        Intent intent = new Intent(activity, BookingActivity.class);
                                        intent.putExtra("fromaction", true);
                                        intent.putExtra("reservationuid", reservationuid);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    }
                                }, 10);
                            }
                            else
                                {
                                // Any non-"200" status shows the server's msg in an alert and
                                // keeps the user on this screen with the selection intact.
                                UtilitiesWorx.Alerting("Προσοχή", resultmsg, activity);
                            }

                        } catch (Exception e) {
                            showProgress( false);
                            e.printStackTrace();
                            Log.d("page", "exception " );
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                showProgress( false);
                VolleyLog.d("Error: " + error.getMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));



        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

    }

    /**
     * On API 13 and later, sets the visibility first so a fade-in is visible, animates the alpha
     * to 1 or 0, and sets the visibility again when the animation ends. Older versions only toggle
     * the visibility.
     */
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime =  getResources().getInteger(android.R.integer.config_shortAnimTime);
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * M, d, H, m and s are not zero-padded, so 9 h 5 min 7 s ends the string as "-9-5-7" rather
     * than "-09-05-07". The format is fixed to UTC so it does not depend on the device's time
     * zone.
     */
    public String generate_trans_time()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d-H-m-s");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(new Date());
    }

    /**
     * Concatenates the stored customer id, the current UTC time in generate_trans_time's pattern
     * and the salt, hashes the result with SHA-1 and lowercases the hex. It also refreshes the
     * customeruid field from preferences.
     */
    public String generate_trans_token()
    {


        customeruid = pref.getString("appUserUID", "");

        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d-H-m-s");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String transaction_tm = df.format(new Date());
        String AUTHOR_SALT = "YOUR_SALT";

        String  token =  sha1Hash(customeruid+transaction_tm+AUTHOR_SALT);


        return  token.toLowerCase() ;

    }

    /**
     * SHA-1 yields 20 bytes, which bytesToHex turns into 40 hex characters. The method returns
     * null only when one of the two exceptions is caught.
     */
    String sha1Hash( String toHash )
    {
        String hash = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance( "SHA-1" );
            byte[] bytes = toHash.getBytes("UTF-8");
            digest.update(bytes, 0, bytes.length);
            bytes = digest.digest();

            hash = AppEventUtility.bytesToHex( bytes );
        }
        catch( NoSuchAlgorithmException e )
        {
            e.printStackTrace();
        }
        catch( UnsupportedEncodingException e )
        {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * Routed through closeactivity so the caller always receives RESULT_OK with an empty intent
     * and the reverse slide animation.
     */
    @Override
    public void onBackPressed() {
        closeactivity();
    }

    public void closeactivity(){
        Intent resultIntent = new Intent();
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    /**
     * Wraps title, body, url and id in a broadcast to NotificationService and sets an exact
     * RTC_WAKEUP alarm that also fires in idle mode. FLAG_UPDATE_CURRENT replaces the extras of a
     * pending intent that already exists with the same request code. Below API 23 nothing is
     * scheduled.
     */
    public static void scheduleNotification (Context context, long timeInMilliseconds, String title, String body, String url, Integer NOTIFICATION_ID) {
        Intent notificationIntent = new Intent( context, NotificationService.class);
        notificationIntent.putExtra("title",title );
        notificationIntent.putExtra("messageBody", body);
        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingIntent);
        }

    }

    /**
     * Rebuilds a matching PendingIntent, with the same target class and the same request code
     * NOTIFICATION_ID, and cancels its alarm. Extras don't take part in PendingIntent matching,
     * and timeInMilliseconds is not used.
     */
    public static void cancelNotification (Context context, long timeInMilliseconds, String title, String body, String url, Integer NOTIFICATION_ID) {
        Intent notificationIntent = new Intent( context, NotificationService.class);
        notificationIntent.putExtra("title",title );
        notificationIntent.putExtra("messageBody", body);
        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
    }



    /**
     * Posts a notification that opens MainActivity with the message, url and a click marker.
     * CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instead of stacking a new one.
     */
    private void sendNotification(String title, String messageBody, String url) {


        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("name", messageBody);
        intent.putExtra("url", url);
        intent.putExtra("isnotificationclick", "1");

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int requestID = 2;
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 2, so only the
        // latest extras can be delivered.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), requestID, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        System.out.println("preurl12 >>>>>" + url);

        // From API 26 a channel is required. Creating it again with the same id is allowed, so
        // this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "my_notification_channel";
            String name = "My Notifications";

            String GROUP_KEY_TOPIC_POST = "gr.valrorio.sxoleioraptou.TOPIC_POST";
            NotificationChannel mChannel = new NotificationChannel(id, name,
                    NotificationManager.IMPORTANCE_HIGH);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);




            notificationManager.createNotificationChannel(mChannel);


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, id)
                    .setSmallIcon(R.drawable.ic_stat_state)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)

                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setLights(Color.WHITE, 3000, 3000)
                    .setChannelId(id)
                    .setGroup(GROUP_KEY_TOPIC_POST)
                    .setContentIntent(contentIntent);

            NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder (this, id)
                    .setSmallIcon(R.drawable.ic_stat_state)
                    .setContentTitle("Demo School ")
                    .setContentText(messageBody)
                    .setSmallIcon(R.drawable.ic_stat_state)
                    .setGroup(GROUP_KEY_TOPIC_POST)
                    .setGroupSummary(true);


            // The item uses id 2 (requestID) and the group summary uses id 0, so the two don't
            // replace each other and a newer call replaces both.
            notificationManager.notify(requestID, notificationBuilder.build());
            notificationManager.notify(0, summaryBuilder.build());
        }else {

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_stat_state)
                            .setContentTitle(title)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                            .setLights(Color.WHITE, 3000, 3000)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setGroup("gr.valrorio.sxoleioraptou.TOPIC_POST")
                            .setContentIntent(contentIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Below API 26 a single notification with id 0 is posted, replacing any earlier one
            // with that id.
            notificationManager.notify(0, notificationBuilder.build());
        }


    }
}
