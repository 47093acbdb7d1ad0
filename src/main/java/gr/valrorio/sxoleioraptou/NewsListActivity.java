/*
 * Loads the news as soon as the screen is created: fetchData checks the network, then sends the
 * signed-in member's UID with device details through the shared Volley queue, and fills the
 * ListView from the "news" array of a "200" answer. A SimpleAdapter binds each row's title and its
 * date, reformatted from yyyy-MM-dd to dd/MM/yyyy, and the no-results label shows only for an
 * empty array. Other codes show the server's msg in a snackbar, while exceptions and network
 * errors only hide the progress view. Back, or closeactivity, ends with RESULT_CANCELED and a
 * slide to the right.
 */
package gr.valrorio.sxoleioraptou;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import gr.valrorio.sxoleioraptou.Models.Nea;
import gr.valrorio.sxoleioraptou.Rest.AppController;
import gr.valrorio.sxoleioraptou.Rest.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the news of the same call MainActivity makes, each with its title and date.
 */
public class NewsListActivity extends AppCompatActivity {
    /**
     * Application context, used for the connectivity check.
     */
    protected Context mContext;
    Activity activity;
    SharedPreferences pref;
    ListView clist;
    TextView noresults;
    private View mProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        activity = this;
        mContext = getApplicationContext();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        clist = findViewById(R.id.clist);
        noresults = findViewById(R.id.noresults);
        mProgressView = findViewById(R.id.login_progress);
        // Runs once per creation; nothing here reloads the list later.
        fetchData();
    }

    public void fetchData() {
        // Without a network the dialog is all that appears; the list and the no-results label stay
        // untouched.
        if (!UtilitiesWorx.haveNetworkConnection(activity, mContext)) {
            UtilitiesWorx.Alerting("Σφάλμα Internet :(", "Δεν βρέθηκε ενεργή σύνδεση στο Internet, που είναι απαραίτητη για την λειτουργία της εφαρμογής.", activity);
            return;
        }
        showProgress(true);
        Map<String, String> params = new HashMap<String, String>();
        // The UID that LoginActivity stored; when nobody is signed in, it is sent as an empty
        // string.
        params.put("customeruid", pref.getString("appUserUID", ""));
        params.put("loginmodule", "spotable");
        params.put("deviceID", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("platform", "Android");
        params.put("apitoken", "YOUR_API_TOKEN");

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET,
                "https://www.backend-host.example/api/api/SpotableGetMainInfos", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            showProgress(false);
                            String statusCode = response.getString("StatusCode");
                            String msg = response.getString("msg");
                            // StatusCode is compared as text with "200".
                            if (statusCode.equals("200")) {
                                // Rows go into a fresh list set on a new adapter, so each answer
                                // replaces the whole list.
                                List<Map<String, String>> rows = new ArrayList<>();
                                JSONArray news = response.getJSONArray("news");
                                for (int i = 0; i < news.length(); i++) {
                                    // String.valueOf turns the array element back into JSON text
                                    // for Gson, which fills Nea by its @SerializedName keys.
                                    Nea nea = new Gson().fromJson(String.valueOf(news.get(i)), Nea.class);
                                    Map<String, String> row = new HashMap<>();
                                    row.put("title", nea.getNameEl());
                                    // Only the first ten characters of Datein are parsed, the
                                    // yyyy-MM-dd part of a longer timestamp. A null or shorter
                                    // Datein throws, which the catch below handles, and then no
                                    // adapter is set; a date that cannot be parsed gives an empty
                                    // date line.
                                    row.put("date", UtilitiesWorx.getStringDatetoDateString(nea.getDatein().substring(0, 10), "yyyy-MM-dd", "dd/MM/yyyy"));
                                    rows.add(row);
                                }
                                // The keys "title" and "date" go to text1 and text2 of the
                                // two-line platform row.
                                clist.setAdapter(new SimpleAdapter(activity, rows, android.R.layout.simple_list_item_2,
                                        new String[]{"title", "date"}, new int[]{android.R.id.text1, android.R.id.text2}));
                                // Set on each successful answer: shown for an empty array, hidden
                                // otherwise.
                                noresults.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // The server's msg stays up for a long snackbar duration, anchored
                                // to the list.
                                UtilitiesWorx.snackEm(msg, "Attention", Snackbar.LENGTH_LONG, clist, activity);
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
                // Network failures, HTTP errors and unparsable bodies only hide the progress view
                // and log, so the list stays without rows.
                showProgress(false);
                VolleyLog.d("Error: " + error.getMessage());
            }
        });
        // The first attempt gets 10 s, then Volley's default single retry gets 20 s.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsObjRequest, "json_req");
    }

    private void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Showing starts from alpha 0 after a finished hide and fades over the platform's short
        // animation time; the end listener applies the final visibility again.
        mProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        closeactivity();
    }

    /**
     * Returns RESULT_CANCELED with an empty Intent to a caller that started the screen for a
     * result; overridePendingTransition must follow finish to replace the closing animation.
     */
    public void closeactivity() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
