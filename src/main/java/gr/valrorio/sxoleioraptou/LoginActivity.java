/*
 * Signs a member in: attemptLogin checks the two fields and the network, then sends the
 * credentials with device details to the sign-in call through the shared Volley queue. A "200"
 * StatusCode saves the member to the default SharedPreferences, where DetailsActivity and
 * NewsListActivity read it, then opens MainActivity and finishes this screen; any other code shows
 * the server's msg in a dialog. showProgress brackets the request, and every outcome hides it
 * again: success, refusal, parse exception or network error.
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
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.Gson;

import gr.valrorio.sxoleioraptou.Models.Customer;
import gr.valrorio.sxoleioraptou.Rest.AppController;
import gr.valrorio.sxoleioraptou.Rest.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in screen. MainActivity.logout opens it whenever no member is signed in.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Application context, used only for the connectivity check.
     */
    protected Context mContext;
    Activity activity;
    SharedPreferences pref;
    EditText mUsernameView, mPasswordView;
    private View mProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = this;
        mContext = getApplicationContext();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        mUsernameView = findViewById(R.id.username);
        mPasswordView = findViewById(R.id.password);
        mProgressView = findViewById(R.id.login_progress);
    }

    /**
     * Takes a View so a button's click handler can call it directly; nothing is sent unless both
     * fields are filled and a network is connected.
     */
    public void attemptLogin(View view) {
        // Only the username is trimmed, so a username of spaces counts as empty while a password
        // keeps its spaces.
        String username = mUsernameView.getText().toString().trim();
        String password = mPasswordView.getText().toString();
        // The username is checked first; when it is empty, the password error is not set on the
        // same press.
        if (username.isEmpty()) {
            mUsernameView.setError("Το πεδίο είναι υποχρεωτικό");
            return;
        }
        if (password.isEmpty()) {
            mPasswordView.setError("Το πεδίο είναι υποχρεωτικό");
            return;
        }
        if (!UtilitiesWorx.haveNetworkConnection(activity, mContext)) {
            UtilitiesWorx.Alerting("Σφάλμα Internet :(", "Δεν βρέθηκε ενεργή σύνδεση στο Internet, που είναι απαραίτητη για την λειτουργία της εφαρμογής.", activity);
            return;
        }
        // Shown only after all checks pass, so an early return never leaves the progress view up.
        showProgress(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("loginmodule", "spotable");
        // Settings.Secure.ANDROID_ID identifies the device to the backend.
        params.put("deviceID", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("platform", "Android");
        params.put("apitoken", "YOUR_API_TOKEN");

        // CustomRequest puts every param into the URL's query string.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET,
                "https://www.backend-host.example/api/api/SpotableLogin", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            showProgress(false);
                            // StatusCode arrives as a string, so success is a text match with
                            // "200"; a missing StatusCode or msg key throws JSONException into the
                            // catch below.
                            String statusCode = response.getString("StatusCode");
                            String msg = response.getString("msg");
                            if (statusCode.equals("200")) {
                                // The customer object is kept as JSON text so the same string can
                                // be stored whole under "appCustomer".
                                String json = response.getJSONObject("customer").toString();
                                Customer customer = new Gson().fromJson(json, Customer.class);
                                // commit writes synchronously, so the keys are on disk before
                                // MainActivity starts; "isLogged" 1 marks the session, and
                                // "appUserUID" is the customeruid that NewsListActivity sends.
                                pref.edit()
                                        .putInt("isLogged", 1)
                                        .putString("appUserUID", customer.getCustomerUID())
                                        .putString("appUserFName", customer.getFName())
                                        .putString("appUserLName", customer.getLName())
                                        .putString("appUserUsername", customer.getUsername())
                                        .putString("appCustomer", json)
                                        .commit();
                                startActivity(new Intent(activity, MainActivity.class));
                                // Finishing takes the sign-in screen off the back stack, so back
                                // from MainActivity does not return here.
                                finish();
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                UtilitiesWorx.Alerting("Προσοχή", msg, activity);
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
                // Timeouts, HTTP errors and unparsable bodies all land here; the failure is only
                // logged and the form stays as it was.
                showProgress(false);
                VolleyLog.d("Error: " + error.getMessage());
            }
        });
        // The first attempt waits 10000 ms; with Volley's default of one retry and a backoff
        // multiplier of 1, the retry waits 20000 ms, so a silent server is given up on after about
        // 30 s.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The "json_req" tag lets pending requests be cancelled by tag through the queue.
        AppController.getInstance().addToRequestQueue(jsObjRequest, "json_req");
    }

    private void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Showing sets the visibility first and then fades alpha up to 1 from wherever the last
        // hide left it, which is 0 after a completed hide; the fade lasts the platform's short
        // animation time, and the end listener applies the final visibility again once it
        // finishes.
        mProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}
