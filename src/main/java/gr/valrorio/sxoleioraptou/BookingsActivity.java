/*
 * Shows the signed-in user's bookings in a list that is reloaded from a web service. fetchData
 * sends a GET request carrying the stored user id and the device id. On a 200 answer it turns the
 * "spotablebookings" array into Booking objects in the shared items list, and getdetails binds a
 * fresh LazyBookingsAdapter over that same list. Reloads come from onCreate when "isLogged" is
 * non-zero, from pull-to-refresh, from a local "ReserveNotification" broadcast, and from any
 * started activity that returns RESULT_OK. Tapping a row opens BookingActivity for that booking.
 */
package gr.valrorio.sxoleioraptou;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.Gson;

import gr.valrorio.sxoleioraptou.Models.Booking;
import gr.valrorio.sxoleioraptou.Rest.AppController;
import gr.valrorio.sxoleioraptou.Rest.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookingsActivity extends AppCompatActivity {
    /**
     * Filled only by fetchData and handed by reference to each adapter, so the rows on screen and
     * the click positions index the same list.
     */
    ArrayList<Booking> items;
    Activity activity;
    ListView clist;

    private View mProgressView;
    RelativeLayout rview;
    LazyBookingsAdapter adapter;
    TextView noresults;
    CardView cardview_2;
    SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Refreshed from the "appUserUID" preference with "0" as default, while the request reads that
     * preference again itself with "" as default.
     */
    String customeruid="";
    /**
     * Set only when the stored value is non-zero; otherwise it stays null.
     */
    Integer isLogged;
    SharedPreferences pref;
    protected Context mContext;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookings);
        mProgressView = findViewById(R.id.login_progress);
        rview = findViewById(R.id.rview);
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        activity = this;
        mContext = getApplicationContext();
        items  = new ArrayList<>();
        clist = findViewById(R.id.clist);
        noresults = findViewById(R.id.noresults);
        noresults.setVisibility(View.INVISIBLE);

        cardview_2 = findViewById(R.id.cardview_2);
        cardview_2.setVisibility(View.INVISIBLE);

        // Registered here and unregistered in onDestroy, so broadcasts trigger reloads only while
        // the activity exists.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mMessageReceiver,
                new IntentFilter("ReserveNotification"));

        mySwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mySwipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    System.out.println( "onRefresh called from SwipeRefreshLayout");
                    fetchData();
                }
            }
        );

        // A stored "isLogged" of 0, or none at all, leaves the list empty until a pull-to-refresh,
        // a broadcast or a returning activity calls fetchData.
        if(pref.getInt("isLogged", 0)!=0){
            isLogged = pref.getInt("isLogged", 0);
            customeruid = pref.getString("appUserUID","0");
            System.out.println("isLogged:------" + isLogged);
            fetchData();
        }

    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The "index" extra is only logged; any broadcast matching the filter causes a full
            // reload.
            String message = intent.getStringExtra("index");
            Log.d("receiver - MAINPAGEFRAG", "Got message: " + message);
            fetchData();
        }
    };

    public void fetchData() {

        customeruid = pref.getString("appUserUID","0");
        noresults.setVisibility(View.INVISIBLE);
        // Without a connection it shows an alert and returns before the progress view appears and
        // before any request is queued.
        boolean havenet = UtilitiesWorx.haveNetworkConnection(activity,mContext);
        if(!havenet){
            UtilitiesWorx.Alerting("Σφάλμα Internet :(","Δεν βρέθηκε ενεργή σύνδεση στο Internet, που είναι απαραίτητη για την λειτουργία της εφαρμογής.",activity);
            return;
        }

        System.out.println("onStart");
        // After this, every outcome (a parsed answer, a parse exception or a Volley error) hides
        // the progress view and stops the refresh spinner again.
        showProgress(true);

        Map<String, String> params = new HashMap<String, String>();
        params.put("reservationuid", "");
        params.put("customeruid", pref.getString("appUserUID",""));
        params.put("loginmodule", "spotable");
        // ANDROID_ID is read from the secure settings, so the server receives a per-device
        // identifier with each request.
        params.put("deviceID", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("platform", "Android");
        params.put("apitoken", "YOUR_API_TOKEN");

        CustomRequest jsonObgetRequest = new CustomRequest(Request.Method.GET,
                "https://www.booking-api.example/api/api/SpotableGetBookings",params,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mySwipeRefreshLayout.setRefreshing(false);
                try {
                    showProgress(false);
                    String statuscode = response.getString("StatusCode");
                    // The value is discarded, but org.json's getString throws when "msg" is
                    // missing, so such an answer goes to the catch and the current rows stay.
                    response.getString("msg");
                    Log.d("page", "showing length: " +  response.length() );
                    Log.d("page", "showing results: " + response );
                    // StatusCode is compared as a string. Any other value leaves items as they were
                    // and the no-results text hidden.
                    if(statuscode.equals("200")){
                        // A missing or non-array "spotablebookings" throws here, before items is
                        // cleared, so the old rows remain.
                        JSONArray res = response.getJSONArray("spotablebookings");
                        // Cleared on the answer, just before the new adapter, so the rows shown meanwhile
                        // keep their list and overlapping reloads don't add up.
                        items.clear();
                        if ( res!=null ) {
                            for (int i=0;i<res.length();i++){
                                JSONObject jobj = (JSONObject) res.get(i);
                                // Each element is written back to JSON text and parsed by Gson, so
                                // which fields get filled depends on Booking's Gson field names.
                                Booking bo = new Gson().fromJson(jobj+"",Booking.class);
                                items.add(bo);
                            }
                        }
                        // The adapter is built on every answer, so an empty one also clears the
                        // rows already shown.
                        if(items.size()>0){
                            noresults.setVisibility(View.INVISIBLE);
                            getdetails();
                        }else{
                            noresults.setVisibility(View.VISIBLE);
                            getdetails();
                        }
                    }
                } catch (Exception e) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    showProgress(false);
                    e.printStackTrace();
                    Log.d("page","exception ");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure keeps the previous list and tells the user nothing
                // beyond the log.
                mySwipeRefreshLayout.setRefreshing(false);
                showProgress(false);
                VolleyLog.d("Error: " + error.getMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }
        };
        // Each attempt gets a ten-second timeout, with Volley's default retry count and backoff
        // multiplier.
        jsonObgetRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObgetRequest,
                "json_req");

    }


    /**
     * Builds a new adapter on every call and sets the click listener again. The adapter shares
     * items with this activity, so a row position maps straight to a booking: tapping the third
     * row gives position 2 and items.get(2).
     */
    public void getdetails() {
        adapter = new LazyBookingsAdapter(activity, items, null, null );
        clist.setAdapter(adapter);

        clist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View itemView,
                                    int position, long rowId) {
                Object o = clist.getItemAtPosition(position);

                Log.d( "name" , "index: "+o.toString());

                Booking bo = items.get(position);
                Intent k = new Intent(activity, BookingActivity.class);
                // The cast needs Booking to implement Parcelable; otherwise the click throws
                // ClassCastException.
                k.putExtra("item", (Parcelable) bo);
                k.putExtra("reservationuid",bo.getRESERVATIONUID());
                // Request code 1; onActivityResult reloads the list whenever this screen comes
                // back with RESULT_OK.
                startActivityForResult(k, 1);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });

    }

    public void goNewBooking(View v) {
        Intent k = new Intent(this, AvailableDatesActivity.class);
        // Sets this activity's own result, not the started one's; closeactivity sets it again
        // before finishing.
        setResult(RESULT_OK, k);
        startActivityForResult(k, 1);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }


    /**
     * Shows or hides the progress UI.
     */

    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // The fade uses the platform's short animation duration.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // The final visibility is applied both before the fade and again in onAnimationEnd.
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
    @Override
    public void onBackPressed()
    {
        // Routed through closeactivity, so the caller always gets RESULT_OK together with the
        // reverse slide transition.
        closeactivity();
    }


    public void closeactivity() {
        Intent k = new Intent();
        setResult(RESULT_OK, k);
        this.finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }



    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /** Reloads the bookings when a started activity returns RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so RESULT_OK from either BookingActivity or
        // AvailableDatesActivity triggers a reload; any other result does nothing.
        switch (resultCode) {
            case RESULT_OK: {
                  fetchData();
            }
        }
    }

}
