/*
 * Shows the main about layout only, with no title change or custom back handling.
 */
package gr.valrorio.sxoleioraptou;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AboutMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_main);
    }

}
