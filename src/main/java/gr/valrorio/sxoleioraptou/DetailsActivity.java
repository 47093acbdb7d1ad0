/*
 * Shows the signed-in member's full name, username, email and mobile, read once in onCreate from
 * the Customer JSON that LoginActivity saved under "appCustomer". Back, or closeactivity, ends the
 * screen with RESULT_CANCELED and a slide to the right.
 */
package gr.valrorio.sxoleioraptou;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import gr.valrorio.sxoleioraptou.Models.Customer;

/**
 * The signed-in member's details, as LoginActivity stored them.
 */
public class DetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // With no "appCustomer" saved, the "{}" default parses to a Customer whose fields are all
        // null.
        Customer customer = new Gson().fromJson(pref.getString("appCustomer", "{}"), Customer.class);
        ((TextView) findViewById(R.id.lbl_name)).setText(customer.getFName() + " " + customer.getLName());
        ((TextView) findViewById(R.id.lbl_username)).setText(customer.getUsername());
        ((TextView) findViewById(R.id.lbl_email)).setText(customer.getEmail());
        ((TextView) findViewById(R.id.lbl_mobile)).setText(customer.getMobile());
    }

    @Override
    public void onBackPressed() {
        closeactivity();
    }

    public void closeactivity() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
        // Must come after finish so the slide replaces the default closing animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
