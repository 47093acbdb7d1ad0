/*
 * Shows the signed-in customer's home screen, with their memberships, next booking and latest
 * news, all loaded from one backend call and redrawn on each refresh. onCreate checks the stored
 * login flag and either loads data or logs out. fetchData requests the main info, refills four
 * shared lists when the status is "200", calls getdetails to redraw the labels, then calls
 * saveDeviceToken to register the push token. The refresh icon's spin is kept in step by paired
 * spinAction calls around each request. A slide-up menu of memberships is shown or hidden by
 * openclosesView according to the static expanded flag, and child screens opened with request code
 * 1 trigger a reload in onActivityResult when they return RESULT_OK.
 */
package gr.valrorio.sxoleioraptou;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import gr.valrorio.sxoleioraptou.Models.Booking;
import gr.valrorio.sxoleioraptou.Models.Company;
import gr.valrorio.sxoleioraptou.Models.Customer;
import gr.valrorio.sxoleioraptou.Models.Membership;
import gr.valrorio.sxoleioraptou.Models.Nea;
import gr.valrorio.sxoleioraptou.Rest.AppController;
import gr.valrorio.sxoleioraptou.Rest.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the lists filled by fetchData in fields, so getdetails, the click handlers and the menu
 * all read the same last-loaded data.
 */
public class MainActivity extends AppCompatActivity {
    protected Context mContext;
    Activity activity;
    SharedPreferences pref;
    Customer customer;
    String customeruid = "";
    FrameLayout mView;
    RelativeLayout rview;
    /**
     * Click listeners read this list through the field at tap time, so a tap always uses the most
     * recent load.
     */
    ArrayList<Membership> memberships;
    RecyclerView recyclerView;
    RecyclerTouchListener membershipTouchListener;
    MembershipRecycleViewAdapter adapter;
    TextView lbl_syndomi_title,lbl_name,lbl_syndromi_isxis,lbl_next_booking,lbl_next_booking_date,lbl_news,lbl_news_date,lbl_news_small_descr;
    ImageView lbl_news_small_img;
    FrameLayout frame_booked;
    ImageButton btn_refresh,btn_account;
    Button button_new_book,button_bookings;
    /**
     * Holds the first entry of the last load that had any bookings, and goBooking opens it. A
     * later load with no bookings leaves it unchanged.
     */
    Booking booking;
    String title;
    ArrayList<Booking> bookings ;
    ArrayList<Company> companies ;
    Nea neo;
    ArrayList<Nea> news;
    /**
     * Set from the stored "isLogged" value only when that value is non-zero; otherwise onCreate
     * leaves it null.
     */
    Integer isLogged;
    /**
     * Static, so the open or closed choice is shared by every instance of this activity. Each
     * caller sets it just before calling openclosesView: true means close and false means open.
     */
    static Boolean expanded=false;
    private View mProgressView;
    /**
     * True while the refresh icon is spinning. spinAction reads it to choose between start and
     * stop, then flips it.
     */
    Boolean isRotating = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mProgressView          = this.findViewById(R.id.login_progress);
        rview= findViewById(R.id.rview);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        activity=this;
        mContext = activity.getApplicationContext();
        lbl_name = findViewById(R.id.lbl_name);
        lbl_syndomi_title = findViewById(R.id.lbl_syndomi_title);
        lbl_syndromi_isxis = findViewById(R.id.lbl_syndromi_isxis);
        lbl_next_booking = findViewById(R.id.lbl_next_booking);
        lbl_next_booking_date = findViewById(R.id.lbl_next_booking_date);
        lbl_news = findViewById(R.id.lbl_news);
        lbl_news_date = findViewById(R.id.lbl_news_date);
        lbl_news_small_img = findViewById(R.id.lbl_news_small_img);
        btn_refresh = findViewById(R.id.btn_refresh);
        button_new_book = findViewById(R.id.outbtn);
        button_bookings= findViewById(R.id.inbtn);
        recyclerView=findViewById(R.id.recyclerView);
        frame_booked= findViewById(R.id.frame_booked);
        frame_booked.setVisibility(View.GONE);
        mView=findViewById(R.id.mView);
        mView.setVisibility(View.GONE);
        // The two leading spaces leave room for the icon. The ImageSpan covers index 0 to 1, so
        // the first space is drawn as the drawable and the second keeps a gap before the text.
        Spannable wordtoSpan = new SpannableString("  Νέα Κράτηση");
        ImageSpan span = new ImageSpan(getApplicationContext(), R.drawable.new_booking, ImageSpan.ALIGN_BOTTOM);
        wordtoSpan.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        button_new_book.setText(wordtoSpan);

        // A new SpannableString and ImageSpan are made for the second button, so the first
        // button's text is not affected by reusing the variables.
        wordtoSpan = new SpannableString("  Οι Κρατήσεις μου");
        span = new ImageSpan(getApplicationContext(), R.drawable.my_bookings, ImageSpan.ALIGN_BOTTOM);
        wordtoSpan.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        button_bookings.setText(wordtoSpan);


        // The lists are created once here and after that only cleared and refilled, so anything
        // holding these references sees each new load.
        bookings = new ArrayList<Booking>();
        companies = new ArrayList<Company>();
        news = new ArrayList<Nea>();
        memberships = new ArrayList<Membership>();
        isRotating=false;
        // A stored isLogged of 0, or no stored value at all since 0 is the default, counts as
        // signed out.
        if(pref.getInt("isLogged",0)!=0){
            isLogged = pref.getInt("isLogged",0);
            // Falls back to "0" here. fetchData reads the same key itself with an empty default
            // and does not use this field.
            customeruid = pref.getString("appUserUID","0");
            System.out.println("isLogged:------"+isLogged);
            fetchData();
        }else{
            // logout finishes this activity and opens the login screen, so no data is fetched on
            // this path.
            logout();
        }

    }

    /**
     * Passed to RecyclerTouchListener in getdetails, where only onClick does any work and
     * onLongClick is empty.
     */
    public interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }

    /**
     * Needs a network: without one it shows an alert and returns before sending any request. When
     * the status is "200", the reply callback replaces all four lists and redraws the screen.
     */
    public void fetchData(){
        if(!UtilitiesWorx.haveNetworkConnection(this,mContext)){
            UtilitiesWorx.Alerting("Σφάλμα Internet :(","Internet not found. Please connect and try again.",this.activity);
            return;
        }
        // If there is no network, the early return above leaves the old data and the spinner
        // untouched.
        // This call starts the refresh spin and flips isRotating to true. Each response path calls
        // spinAction again to flip it back, so the calls must stay paired or the icon spins or
        // stops out of step.
        spinAction();

        Map<String, String> params = new HashMap<String, String>();
        // Reads the user id straight from preferences with an empty default, not from the
        // customeruid field.
        params.put("customeruid", pref.getString("appUserUID",""));
        params.put("loginmodule","spotable");
        // ANDROID_ID identifies the device to the backend. saveDeviceToken sends the same value.
        params.put("deviceID",Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("platform","Android");
        params.put("apitoken","YOUR_API_TOKEN");

        String url = "https://www.backend-host.example/api/api/SpotableGetMainInfos";
        CustomRequest postreq = new CustomRequest(Request.Method.GET, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Called before any parsing, so the spin stops whatever the status
                            // turns out to be.
                            spinAction();
                            // getString throws JSONException if StatusCode or msg is missing. That
                            // lands in the catch below before any list is touched.
                            String statusCode  = response.getString("StatusCode");
                            String msg = response.getString("msg");
                            Log.d("page","showing length: " + response.length());
                            Log.d("page","showing results: " + response);
                            // Only "200" fills the lists and refreshes the labels. Any other
                            // status leaves the lists and the labels unchanged.
                            if(statusCode.equals("500")) {
                            }else if(statusCode.equals("200")) {
                                // Cleared in place on the answer (the membership adapter holds
                                // this same list), so overlapping refreshes don't add up.
                                bookings.clear();
                                companies.clear();
                                news.clear();
                                memberships.clear();
                                // getJSONArray throws JSONException when the key is missing or is
                                // not an array. A missing key therefore jumps to the catch after
                                // the lists have been cleared but before getdetails redraws.
                                JSONArray jarr1= response.getJSONArray("spotablememberships");
                                if(jarr1!=null) {
                                    for (int i = 0; i < jarr1.length(); i++) {
                                        JSONObject jobj = (JSONObject) jarr1.get(i);
                                        // Each element is turned back into text and parsed by Gson
                                        // into the model. Gson fills only the fields whose names
                                        // match the JSON keys.
                                        Membership membership = new Gson().fromJson(String.valueOf(jobj), Membership.class);
                                        memberships.add(membership);
                                    }
                                }
                                jarr1= response.getJSONArray("news");
                                if(jarr1!=null) {
                                    for (int i = 0; i < jarr1.length(); i++) {
                                        JSONObject jobj = (JSONObject) jarr1.get(i);
                                        Nea nea = new Gson().fromJson(String.valueOf(jobj), Nea.class);
                                        news.add(nea);
                                    }
                                }
                                jarr1= response.getJSONArray("companies");
                                if(jarr1!=null) {
                                    for (int i = 0; i < jarr1.length(); i++) {
                                        JSONObject jobj = (JSONObject) jarr1.get(i);
                                        Company company = new Gson().fromJson(String.valueOf(jobj), Company.class);
                                        companies.add(company);
                                    }
                                }
                                jarr1= response.getJSONArray("spotablebookings");
                                if(jarr1!=null) {
                                    for (int i = 0; i < jarr1.length(); i++) {
                                        JSONObject jobj = (JSONObject) jarr1.get(i);
                                        Booking booking = new Gson().fromJson(String.valueOf(jobj), Booking.class);
                                        bookings.add(booking);
                                    }
                                }
                                // getdetails runs inside the try, so an exception it throws, such
                                // as one from a short news date, also ends in the catch.
                                getdetails();
                                // Runs after every successful load; saveDeviceToken decides for
                                // itself whether to send anything.
                                saveDeviceToken();
                            }
                        } catch (Exception e) {
                           // stops the spin only if it still turns (the try stops it first)
                           if (isRotating) spinAction();
                            e.printStackTrace();
                            Log.d("page", "exception ");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called by Volley once the retry is used up, and stops the spin started at the
                // beginning of fetchData.
                spinAction();
                VolleyLog.d("Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        // Ten second timeout with Volley's default one retry and backoff multiplier of 1.0, so
        // Volley waits 10000 ms on the first attempt and 10000 + 10000 × 1.0 = 20000 ms on the retry.
        postreq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postreq,"json_obj_req");

    }

    /**
     * Redraws the screen from the four lists and from the name stored in preferences. It is called
     * only after a "200" load.
     */
    public void getdetails(){

        lbl_name.setText( pref.getString("appUserFName","")+" "+ pref.getString("appUserLName",""));

       // With memberships, the title label becomes a numbered HTML list and the menu's
       // RecyclerView is rebuilt. With none, a not-found message is shown.
       if(memberships.size()>0){
           lbl_syndromi_isxis.setVisibility(View.GONE);
           lbl_syndomi_title.setText("");
           String membStr = "";
           int counter =1;
           for ( Membership membership : memberships) {
               String membership_title = (membership.getMembershipTitle() );
               String membership_package_type_name = "";
               String linebreak="<br/>";
               // The bracketed part is added only when the package type name is non-empty, and it
               // shows the package name followed by the type name. Example: A with package P and
               // type T, then B with no type, gives "1. <b>A</b> <small>(P T)</small><br/>2.
               // <b>B</b> ".
               if(membership.getPackageTypeName()!=null&& !membership.getPackageTypeName().equals("")){
                   membership_package_type_name =   "<small>("+membership.getPackageName() +" "+membership.getPackageTypeName()+")</small>";
               }
               // The last entry gets no <br/>, so the label does not end with an empty line.
               if(memberships.size()==counter){
                   linebreak="";
               }
               membStr +=counter+". <b>"+membership_title+"</b> "+membership_package_type_name + linebreak;
               counter++;
           }
           lbl_syndomi_title.setText( Html.fromHtml(membStr));
           if(memberships.size()>0) {
               // A new adapter and layout manager are set on every load. The adapter is held in a
               // local variable, not in the adapter field.
               MembershipRecycleViewAdapter adapter = new MembershipRecycleViewAdapter(
                       activity, memberships,mContext,"list");
               recyclerView.setAdapter(adapter);
               adapter.notifyDataSetChanged();
               LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
               recyclerView.setLayoutManager(layoutManager);
               // the previous load's listener goes, so one tap reaches one listener
               recyclerView.removeOnItemTouchListener(membershipTouchListener);
               // A tap closes the menu (expanded true) and then opens the dates screen for the
               // tapped membership, read from the list at tap time.
               membershipTouchListener = new RecyclerTouchListener( activity, recyclerView, new ClickListener() {
                   @Override
                   public void onClick(View view, int position) {
                       expanded=true;
                       openclosesView();
                       Membership membership =  memberships.get( position);
                       Intent intent = new Intent(activity, AvailableDatesActivity.class);
                       intent.putExtra("membershipuid",membership.getMembershipUID());
                       intent.putExtra("membershiptitle",membership.getMembershipTitle());
                       // Request code 1 makes onActivityResult reload the data when this screen
                       // returns RESULT_OK.
                       activity.startActivityForResult(intent, 1);
                       activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                   }
                   @Override
                   public void onLongClick(View view, int position) {
                   }
               });
               recyclerView.addOnItemTouchListener(membershipTouchListener);

               // With two or more memberships this listener stays in place and opens the menu. The
               // block below replaces it when there is exactly one.
               button_new_book.setOnClickListener(new View.OnClickListener() {
                   public void onClick(View v) {
                       expanded=false;
                       openclosesView();
                   }
               });
           }
           // one membership: the new booking button opens its dates at once, without the menu
           if(memberships.size()==1) {
               button_new_book.setOnClickListener(new View.OnClickListener() {
                   public void onClick(View v) {
                       Membership membership =   memberships.get( 0);
                       Intent intent = new Intent(activity, AvailableDatesActivity.class);
                       intent.putExtra("membershipuid",membership.getMembershipUID());
                       intent.putExtra("membershiptitle",membership.getMembershipTitle());
                       activity.startActivityForResult(intent, 1);
                       activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                   }
               });

           }
       }else{
           lbl_syndomi_title.setText("Δεν βρέθηκαν εγγραφές");
           lbl_syndromi_isxis.setVisibility(View.GONE);
       }

       if(bookings.size()>0){
           // The first booking in the server's list is shown as the next one; no sorting or time
           // comparison is done here.
           Booking reservation = bookings.get(0);
           booking = reservation;
           // Each call parses the start or end text with the same pattern and formats one part of
           // it: day/month, weekday name, or hour:minute. For example, a start at 09:00 and an end
           // at 10:30 make the label end with "09:00-10:30".
           String startDate = UtilitiesWorx.getStringDatetoDateString(reservation.getReservationStarts(), "yyyy-MM-dd'T'HH:mm:ss","dd/MM");
           String startDate2 = UtilitiesWorx.getStringDatetoDateString(reservation.getReservationStarts(), "yyyy-MM-dd'T'HH:mm:ss","EEEE");
           String startTime = UtilitiesWorx.getStringDatetoDateString(reservation.getReservationStarts(), "yyyy-MM-dd'T'HH:mm:ss","HH:mm");
           String endTime = UtilitiesWorx.getStringDatetoDateString(reservation.getReservationEnds(), "yyyy-MM-dd'T'HH:mm:ss","HH:mm");
           lbl_next_booking.setText(reservation.getServiceName());
           lbl_next_booking_date.setText( startDate2+" "+startDate+" "+startTime+"-"+endTime);
       }else{
           lbl_next_booking.setText("Δεν έχετε κάνει κρατήσεις");
           lbl_next_booking_date.setText("");
       }
       // Only the first news item is shown on this screen.
       if(news.size()>0){
         neo = news.get(0);
         lbl_news.setText(neo.getNameEl());
         String myFormatString = "yyyy-MM-dd";
         String myFormatStringTarget  = "dd/MM/yyyy";
         // substring(0, 10) keeps the yyyy-MM-dd part of the date text. A value shorter than ten
         // characters throws, which ends the load in fetchData's catch.
         String startDatef = UtilitiesWorx.getStringDatetoDateString(neo.getDatein().substring(0, 10), myFormatString,myFormatStringTarget);
         lbl_news_date.setText("Ημ/νία: "+startDatef);
         // With no image name, the view keeps whatever it showed before. Picasso shows the
         // placeholder while loading and again if loading fails.
         if(neo.getImg1()!=null){
             Picasso.with(activity)
                     .load("https://www.backend-host.example/Images/News/"+neo.getImg1())
                     .placeholder(R.drawable.placeholder)
                     .error(R.drawable.placeholder)
                     .into(lbl_news_small_img);
         }
       }else{
           // An empty news list blanks the two texts but leaves the image as it was.
           lbl_news.setText("");
           lbl_news_date.setText("");
       }
    }

    /**
     * Always makes the menu visible first. When expanded is true it slides the menu 1700 pixels
     * down and detaches it from rview. When false it reattaches the menu if needed and slides it
     * up from 1700 pixels below.
     */
    public void openclosesView(){

        mView.setVisibility(View.VISIBLE);
        if (expanded) {  // close mini menu
            TranslateAnimation animate = new TranslateAnimation(0,0,0,1700);
            animate.setDuration(300);
            animate.setRepeatCount(0);
            animate.setRepeatMode(0);
            animate.setStartOffset(0);
            animate.setFillAfter(true);
            mView.clearFocus();
            mView.startAnimation(animate);
            // The close branch hides the view and removes it from rview in the same call, so the
            // open branch must add it back before showing it.
            mView.setVisibility(View.GONE);
            rview.removeView(mView);
        } else {  // open mini menu
            // Looking the view up by id keeps mView from being added twice. Adding a view that
            // already has a parent throws IllegalStateException.
            if(rview.findViewById(R.id.mView) == null)
                rview.addView(mView);
            mView.setVisibility(View.VISIBLE);
            TranslateAnimation animate = new TranslateAnimation(0,0,1700,0);
            animate.setDuration(300);
            animate.setRepeatCount(0);
            animate.setRepeatMode(0);
            animate.setStartOffset(0);
            animate.setFillAfter(true);
            mView.startAnimation(animate);


            // The bounce waits 300 ms, the length of the slide, so it plays after the view has
            // arrived.
            YoYo.with(Techniques.Bounce).delay(300).duration(500).repeat(0).playOn(mView);
        }
    }

    /**
     * Starts the rotate animation when the icon is not rotating; otherwise it clears the animation
     * after 2000 ms, so even a quick reply shows two seconds of spin. The flag flips after the try
     * even if the animation call throws, which keeps start and stop calls paired.
     */
    public void spinAction(){
        try {
            if (!isRotating) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
                animation.setFillAfter(true);
                btn_refresh.startAnimation(animation);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn_refresh.clearAnimation();
                    }
                }, 2000);
            }
        } catch(Exception e) {}
        isRotating = !isRotating;
    }

    /**
     * Takes a View so the layout can bind it as a click handler, and it just reloads the data.
     */
    public void goRefresh(View view){
        fetchData();
    }

    public void goCustomer(View view){
        Intent intent = new Intent(this, DetailsActivity.class);
        // setResult sets the result that this activity returns to its own caller when it finishes.
        // It has no effect on the child started next.
        setResult(Activity.RESULT_OK, intent);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    public void goNews(View view){
        Intent intent = new Intent(this, NewsListActivity.class);
        setResult(Activity.RESULT_OK, intent);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Opens the menu only when there is at least one membership; with none the tap does nothing.
     */
    public void goMembership(View view){
        if(memberships.size()>0) {
            expanded=false;
            openclosesView();
        }
    }
    /**
     * Setting expanded to true before the call makes openclosesView take its closing branch.
     */
    public void closesView(View view){
        expanded=true;
        openclosesView();
    }

    /**
     * booking stays null until a load returns at least one booking, so before that the tap does
     * nothing.
     */
    public void goBooking(View view){
        if(booking!=null) {
            Intent intent = new Intent(this, BookingActivity.class);
            // The booking screen is told which reservation to show by its id.
            intent.putExtra("reservationuid", booking.getRESERVATIONUID());
            setResult(Activity.RESULT_OK, intent);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public void goBookings(View view){
        Intent intent = new Intent(this, BookingsActivity.class);
        setResult(Activity.RESULT_OK, intent);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Follows the same rule as the listeners set in getdetails: one membership goes straight to
     * its dates, several open the menu, and none does nothing.
     */
    public void goNewBooking(View view){
        if(memberships.size()>0) {
            if(memberships.size()==1){
                Membership membership =  memberships.get( 0);
                Intent intent = new Intent(activity, AvailableDatesActivity.class);
                intent.putExtra("membershipuid",membership.getMembershipUID());
                intent.putExtra("membershiptitle",membership.getMembershipTitle());
                activity.startActivityForResult(intent, 1);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }else {
                expanded = false;
                openclosesView();
            }
        }
    }
    /**
     * Opens the site in a browser. If no app can handle the link, the exception is caught and only
     * printed.
     */
    public void web(View view){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("https://www.booking-platform.example"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    System.out.println(e);
                }
    }


    public void goValrorio(View view){
        // Started without a transition and built from the application context. Request code 1
        // still routes its result to onActivityResult.
        Intent intent = new Intent(getApplicationContext(), ValrorioActivity.class);
        startActivityForResult(intent, 1);
    }

    public void goAbout(View view){
        Intent intent = new Intent(this, AboutActivity.class);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Removes the stored login and company keys and sets isLogged to 0. It writes with commit,
     * which blocks until the change is saved, before the login screen opens.
     */
    public void logout(){
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("appUserUID");
        editor.remove("appUserName");
        editor.remove("appUserToken");
        editor.remove("appUserEmployeeId");
        editor.remove("appUserUsername");
        editor.remove("appUserPassword");

        editor.remove( "appUserName");
        editor.remove("appUserPassword");
        editor.remove("appUserToken");

        editor.remove("COMUID");
        editor.remove("scenario");
        editor.remove("company");
        editor.remove("scenarios");
        editor.remove("companies");
        editor.remove("ScenarioisMoney");
        editor.remove("loyaldigits");


        // 0 is the value onCreate checks for, so writing it means the next start is treated as
        // signed out.
        editor.putInt("isLogged",0);
        editor.commit();
        // finish only marks the activity to close. The code after it still runs and starts the
        // login screen.
        finish();
        Intent intent = new Intent(activity, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * On API 13 and later it fades the progress view over the system's short animation time and
     * sets the visibility again when the fade ends. On older versions it only toggles the
     * visibility.
     */
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }else {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * getCurrentFocus returns null when no view has focus. The resulting NullPointerException is
     * caught and printed, so in that case the call just returns.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){
            System.out.println(e);
        }
    }


    /**
     * Any return from a child resets the menu, setting expanded to false and hiding the view. Only
     * RESULT_OK with request code 1 reloads the data.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        expanded=false;
        mView.setVisibility(View.GONE);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                fetchData();
            }
        }
    }
    /**
     * Registers the current Firebase push token with the backend. When the status is 200, it
     * stores the token together with the hasDeviceToken flag.
     */
    public void saveDeviceToken(){

        final  String deviceToken = FirebaseInstanceId.getInstance().getToken();

        String url = "https://www.backend-host.example/push/pushtokenv2";
        Map<String, String> params = new HashMap<String, String>();

        params.put("pushuseruid","");
        params.put("deviceToken", deviceToken);
        params.put("deviceID",Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("platform","Android");
        params.put("AccessKey","YOUR_ACCESS_KEY");
        params.put("misc1",pref.getString("appUserUsername", ""));
        params.put("misc2", Build.MANUFACTURER+" "+ Build.MODEL);
        // The request is sent when the stored token differs from the current one, or when
        // hasDeviceToken is already true. It is skipped only when the token matches and no success
        // has been recorded. Without a network, nothing happens at all.
        if( pref.getString("deviceToken", "").equals(deviceToken)==false || pref.getBoolean("hasDeviceToken",false)==true) {
            if (UtilitiesWorx.haveNetworkConnection(activity, mContext)) {
                CustomRequest postreq = new CustomRequest(Request.Method.GET, url, params, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            System.out.println("response: " + response);
                            // StatusCode is read as an int here, while fetchData reads it as a
                            // string.
                            int statusCode = response.getInt("StatusCode");
                            String msg = response.getString("msg");
                            if (statusCode == 200) {
                                // These are two separate edits, each applied in the background.
                                // Both keys are written only when the status is 200.
                                pref.edit().putBoolean("hasDeviceToken", true).apply();
                                pref.edit().putString("deviceToken", deviceToken).apply();

                                System.out.println("token saved:" + deviceToken);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Error: " + error.getMessage());
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        return headers;
                    }
                };

                // No retry policy is set here, so Volley's default timeout and retry apply rather
                // than the ten-second policy used in fetchData.
                AppController.getInstance().addToRequestQueue(postreq, "json_req");
            }
        }
    }
}
