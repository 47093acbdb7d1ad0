/*
 * Lists the bookable calendar slots of one membership, with one tab per day. onCreate reads the
 * membership from the launching intent into static fields and registers for the local
 * ReserveNotification broadcast. It calls fetchData only when a nonzero isLogged preference is
 * stored. On a 200 status, fetchData replaces items with the parsed calendars; viewPagerSetup then
 * works out the distinct days, and setupViewPager fills the tab adapter. The adapter builds each
 * tab's fragment from the shared items and days lists, and every ReserveNotification runs the
 * whole fetch again.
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
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import gr.valrorio.sxoleioraptou.Models.Calendars;
import gr.valrorio.sxoleioraptou.Models.Dayz;
import gr.valrorio.sxoleioraptou.Models.Membership;
import gr.valrorio.sxoleioraptou.Rest.AppController;
import gr.valrorio.sxoleioraptou.Rest.CustomRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvailableDatesActivity extends AppCompatActivity {
    /**
     * This is the application context, which fetchData passes to the network check.
     */
    protected Context mContext;
    private ViewPager viewPager;
    ViewPagerAdapter adapter;
    /**
     * Set only in onCreate from preferences; the code here only prints it.
     */
    Integer isLogged;
    Membership membership;
    Activity activity;
    private View mProgressView;
    /**
     * Holds every calendar entry of the last successful answer, and the adapter reads it again
     * each time it builds a page.
     */
    ArrayList<Calendars> items;
    /**
     * Holds one Dayz per distinct dayInfos2 key, in the order each key first appears in items; tab
     * order follows this list.
     */
    ArrayList<Dayz> days;
    RelativeLayout rview;
    TextView noresults;
    TextView head_title;
    String title;
    /**
     * These are static so that AvailableDatesFragment.onCreate can read them, and each onCreate of
     * this activity overwrites them from its intent.
     */
    static String membershiptitle = "";
    static String membershipuid = "";
    SharedPreferences pref;
    private TabLayout tabLayout;
    boolean isResumedFragment = false;


    /**
     * Any ReserveNotification reloads the calendar; the index extra is only logged.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("receiver - MAINPAGEFRAG", "Got message: " + intent.getStringExtra("index"));
            fetchData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_dates);
        Intent im = getIntent();
        // getStringExtra returns null for a missing extra, so both static fields may hold null.
        membershipuid = im.getStringExtra("membershipuid");
        membershiptitle= im.getStringExtra("membershiptitle");
        mProgressView = findViewById(R.id.login_progress);
        rview = findViewById(R.id.rview);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        activity=this;
        mContext = getApplicationContext();

        // This registration is paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mMessageReceiver,
                new IntentFilter("ReserveNotification"));

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        items = new ArrayList<>();

        head_title=findViewById(R.id.head_title);
        // The membership title is shown bold and small on a second line under the resource
        // heading; a null title is rendered as the text null by string concatenation.
        head_title.setText(Html.fromHtml(getResources().getString(R.string.ora_tmima)+"<br/><small>για <b>"+membershiptitle+"</b></small>"));
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The empty-state label is built in code, fills rview and is centred, and stays hidden
        // until a fetch finds no entries or fails.
        noresults = new TextView(this);
        noresults.setLayoutParams(layoutparams1);
        noresults.setGravity(Gravity.CENTER);
        noresults.setText("Δεν υπάρχουν διαθέσιμα ραντεβού.");
        rview.addView(noresults);
        noresults.setVisibility(View.GONE);
        // With no stored login flag nothing is fetched and no label is shown, but a later
        // ReserveNotification still calls fetchData.
        if (pref.getInt("isLogged", 0) != 0) {
            isLogged = pref.getInt("isLogged", 0);
            System.out.println("isLogged:------"+isLogged);
            fetchData();
        }


    }

    /**
     * The empty label is hidden first so a retry starts clean. With no network it shows an alert
     * and returns before the spinner starts, so no spinner is left running.
     */
    public void fetchData() {
        noresults.setVisibility(View.GONE);

        if (!UtilitiesWorx.haveNetworkConnection(activity, mContext)) {

            UtilitiesWorx.Alerting("Σφάλμα Internet :("
                                ,"Δεν βρέθηκε ενεργή σύνδεση στο Internet, που είναι απαραίτητη για την λειτουργία της εφαρμογής."
                                ,activity);
            return;
        }
        System.out.println("onStart");

        showProgress(true);

        // The customer uid falls back to the empty string when no appUserUID is stored, and
        // serviceuid and scheduleuid are sent empty; this map goes to CustomRequest's constructor.
        Map<String, String> params = new HashMap<String, String>();
        params.put("customeruid", pref.getString("appUserUID", ""));
        params.put("apitoken", "YOUR_API_TOKEN");

        params.put("membershipuid", membershipuid);
        params.put("serviceuid", "");
        params.put("scheduleuid", "");


        String reqUrl = "https://www.booking-api.example/api/api/SpotableGetCalendar_SchMeetings";

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET, reqUrl, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The spinner is hidden before parsing, and the catch block hides it
                            // again if parsing throws.
                            showProgress(false);
                            // getString throws if StatusCode or msg is missing, which jumps to the
                            // catch before items is cleared, so the old entries and tabs stay.
                            String code = response.getString("StatusCode");
                            String msg = response.getString("msg");

                            Log.d("page", "showing length: " + response.length());
                            Log.d("page", "showing results: " + response);
                            // StatusCode is compared as a string. Any other value shows the
                            // server's msg in a snackbar and leaves items as they were.
                            if (code.equals("200")) {
                                // A missing list_calendar also throws here, before the clear, so
                                // the previous entries survive.
                                JSONArray calendarsjson = response.getJSONArray("list_calendar");
                                // Cleared on the answer, so overlapping reloads don't add up and
                                // pages built meanwhile still read the last answer.
                                items.clear();
                                if (calendarsjson != null) {
                                    for (int i = 0; i < calendarsjson.length(); i++) {
                                        JSONObject a = (JSONObject) calendarsjson.get(i);
                                        // Each element is turned back into JSON text, and Gson
                                        // maps it onto Calendars by field name.
                                        Gson gson = new Gson();
                                        Calendars m = gson.fromJson(String.valueOf(a), Calendars.class);
                                        items.add(m);
                                    }

                                }
                                // With no entries, only the empty label is shown and the pager is
                                // left as it was; with one or more, days and tabs are rebuilt.
                                if(items.size()>0){
                                    viewPagerSetup();
                                }else{
                                    noresults.setVisibility(View.VISIBLE);
                                }

                            } else {

                                UtilitiesWorx.snackEm(msg,"Attention",Snackbar.LENGTH_LONG,rview,activity);

                            }
                        } catch (Exception e) {
                            showProgress(false);
                            e.printStackTrace();
                            Log.d("page", "exception ");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the spinner goes away and the empty label appears,
                // while items and the tabs keep their last contents.
                showProgress(false);
                noresults.setVisibility(View.VISIBLE);
                VolleyLog.d("Error: " + error.getMessage());
            }
        })



        {
            @Override
            protected Map<String, String> getParams() {
                // This is a new empty map, separate from the params map built above.
                Map<String, String> params = new HashMap<String, String>();




                return params;
            }

        };
        // Adding request to request queue
        int socketTimeout = 10000;
        // Each attempt gets a 10000 ms timeout. With Volley's default of one retry and multiplier
        // 1, the retry's timeout grows to 10000 + 10000 × 1 = 20000 ms.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley delivers both callbacks on the main thread, so they can change views directly.
        AppController.getInstance().addToRequestQueue(jsObjRequest, "json_req");
    }

    /**
     * Groups items into days by dayInfos2, taking each key's first entry as the day's model and
     * numbering days from 1 in the order first seen. For example, keys A, B, A, C give days A=1,
     * B=2, C=3.
     */
    public void viewPagerSetup(){
        String startTime;
        Boolean isNewDay=false;
        days = new ArrayList<Dayz>();
        Integer ids=0;
        for (Calendars cal : items) {
            isNewDay=false;
            if (days.size() > 0) {


                // isNewDay ends true only when no existing day has the same key; a hit resets it
                // to false and stops the scan.
                for (Dayz cs : days) {
                    if (cs.getDayInfos2().equals(cal.getDayInfos2())) {
                        isNewDay = false;
                        break;
                    } else {
                        isNewDay = true;
                    }
                }
            }else{
                // The first entry always starts a day.
                isNewDay=true;
            }

            if(isNewDay) {
                ids++;
                // This keeps the first 16 characters, the date plus hour and minute matching the
                // pattern below; substring throws on a shorter string.
                startTime = cal.getStarts().substring(0, 16);
                // The same start time is formatted twice, as dd/MM and as the full weekday name
                // (EEEE), and the two are joined as the tab label.
                String date_d_m = UtilitiesWorx.getStringDatetoDateString(startTime, "yyyy-MM-dd'T'HH:mm", "dd/MM");
                String date_d = UtilitiesWorx.getStringDatetoDateString(startTime, "yyyy-MM-dd'T'HH:mm", "EEEE");
                Dayz d = new Dayz();
                d.setID(ids);
                d.setNameEl(date_d + " " + date_d_m);
                d.setDayInfos(cal.getDayInfos());
                d.setDayInfos2(cal.getDayInfos2());
                d.setStarts(cal.getStarts());
                d.setScheduleUID(cal.getScheduleUID());
                d.setIsVisible(1);
                d.setUID("");
                days.add(d);
            }
        }

        setupViewPager(viewPager);
    }
    private void setupViewPager(ViewPager viewPager) {
        // The adapter is created only once. Later fetches rebuild days and the tab list with them,
        // so getItem always has one day per tab.
        if (adapter == null) {
            adapter = new ViewPagerAdapter(getSupportFragmentManager());


            if (days.size() > 0) {
                for (int i = 0; i < days.size(); i++) {
                    Dayz dc = days.get(i);

                    // This fragment only counts toward getCount and is never shown, because
                    // getItem builds the displayed page; dayInfos is not stored.
                    adapter.addFrag(new AvailableDatesFragment(), dc.getNameEl(), dc.getDayInfos2());
                }
            }

            // One page on each side of the current one stays alive; pages further away are
            // destroyed and rebuilt through getItem when visited again.
            viewPager.setOffscreenPageLimit(1);

            viewPager.setAdapter(adapter);
            // Tabs take their text from getPageTitle and follow the adapter on later
            // notifyDataSetChanged calls.
            tabLayout.setupWithViewPager(viewPager);
        } else {
            // Both lists are emptied and refilled together, because getCount reads one and
            // getPageTitle reads the other.
            adapter.mFragmentList.clear();
            adapter.mFragmentTitleList.clear();
            for (Dayz dc : days) {
                adapter.addFrag(new AvailableDatesFragment(), dc.getNameEl(), dc.getDayInfos2());
            }
        }
        // Because getItemPosition returns POSITION_NONE, this drops every existing page, so all
        // tabs are rebuilt from the new days.
        adapter.notifyDataSetChanged();
    }

    /**
     * The spinner becomes visible at once and fades over the platform's short animation time, and
     * the end listener sets its final visibility again. Below API 13 it only toggles visibility.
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
        } else {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    //START Custom Adapters
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Only its size is used, by getCount; getItem never returns these entries.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        /**
         * Tab titles, kept index-aligned with mFragmentList by addFrag.
         */
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fragment holding the sorted calendar entries of the day at this position.

            Fragment fragment = new AvailableDatesFragment();
            // position indexes days, which setupViewPager keeps the same length as the fragment
            // list.
            Dayz d=days.get(position);
            ArrayList<Calendars> oneDayItems = new ArrayList<>();
            // Every page scans all items and sets startsDate on each entry, which the sort below
            // needs.
            for (Calendars s : items){
                s.setStartsDate(UtilitiesWorx.getDateStringToDate(s.getStarts().substring(0, 16),"yyyy-MM-dd'T'HH:mm"));
                // Entries with a null key are left out of every page.
                if(s.getDayInfos2()!=null&&s.getDayInfos2().equals(d.getDayInfos2())){
                    oneDayItems.add(s);
                }
            }
            Bundle args = new Bundle();
            // Sorts by start time, earliest first; entries at the same minute keep their server
            // order because Collections.sort is stable.
            Collections.sort(oneDayItems,new Comparator<Calendars>() {
                @Override
                public int compare(Calendars m1, Calendars m2) {
                    return m1.getStartsDate().compareTo(m2.getStartsDate());
                }
            });
            // The fragment only prints this value.
            args.putInt(AvailableDatesFragment.ARG_OBJECT, 1);
            args.putString("membershipuid",membershipuid);
            args.putString("membershiptitle",membershiptitle);
            // Calendars travels as Parcelable inside the arguments, which
            // FragmentStatePagerAdapter keeps when it saves and restores the page.
            args.putParcelableArrayList("items", oneDayItems);

            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }


        /**
         * dayInfos is accepted but not kept.
         */
        public void addFrag(Fragment fragment, String title,String dayInfos) {

            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);

        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
        @Override
        public int getItemPosition(Object object){
            // POSITION_NONE makes each notifyDataSetChanged destroy and recreate all pages, which
            // is how new data reaches pages that are already built.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }
    //END  Custom Adapters


    @Override
    public void onBackPressed() {
        closeactivity();
    }

    /**
     * Ends with RESULT_CANCELED and an empty intent; overridePendingTransition comes after finish
     * so that it applies to this exit.
     */
    public void closeactivity() {
        Intent returnIntent = new Intent();

        setResult(Activity.RESULT_CANCELED,returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // This matches the registration in onCreate and runs before super, so no reload reaches
        // the activity after it is destroyed.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

}
