/*
 * Shows the about screen with a fixed title. A back press closes it with a cancelled result and a
 * slide transition.
 */
package gr.valrorio.sxoleioraptou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("Σχολή Παράδειγμα");
    }

    @Override
    public void onBackPressed() {
        closeactivity();
    }

    public void closeactivity() {
        Intent returnIntent = new Intent();

        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        // This runs after finish so that the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
