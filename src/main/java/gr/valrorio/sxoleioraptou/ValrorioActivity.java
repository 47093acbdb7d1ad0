/*
 * Shows an info screen with the installed app's version name and code and a logo that slides in
 * and then bounces. Two button handlers open fixed web pages in a browser. web and spotable differ
 * only in the address they open.
 */
package gr.valrorio.sxoleioraptou;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class ValrorioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valrorio);

        ImageButton logoButton = findViewById(R.id.logoButton);

        TextView mVersionTextView = findViewById(R.id.mVersionTextView);
        try {
            // Looks up this app's own package; on NameNotFoundException only the stack trace is
            // printed and the text keeps whatever the layout sets. Otherwise it reads as "Version:
            // name(code)".
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int verCode = pInfo.versionCode;
            String version = pInfo.versionName;
            mVersionTextView.setText(Html.fromHtml("<b>Version:</b> " + version + "(" + verCode + ")"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TranslateAnimation mAnimation;
        // The logo starts 1700 pixels above its place and slides down over 300 ms after a 100 ms
        // offset. fillAfter keeps it at the end position, and with a repeat count of 0 the REVERSE
        // mode never takes effect.
        mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
                -1700, TranslateAnimation.ABSOLUTE, 0);
        mAnimation.setDuration(300);
        mAnimation.setRepeatCount(0);
        mAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        mAnimation.setStartOffset(100);
        mAnimation.setFillAfter(true);
        logoButton.startAnimation(mAnimation);


// The bounce starts 300 ms after setup, while the slide ends at 100 + 300 = 400 ms, so the two run
// together for about 100 ms.
YoYo.with(Techniques.Bounce)
        .delay(300) // ms
        .duration(500)
        .repeat(0)
        .playOn(logoButton);

    }

    /**
     * Public with a View parameter so a layout click attribute can call it. The BROWSABLE category
     * limits the targets to apps that accept web links, and when none is found the exception is
     * only printed.
     */
    public void web(View v) {
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        viewIntent.setData(Uri.parse("https://www.developer-site.example"));
        try
        {
            startActivity(viewIntent);
        }
        catch(ActivityNotFoundException e)
        {
            System.out.println(e);
        }

    }

    /**
     * Works the same as web, with only the address changed.
     */
    public void spotable(View v) {
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        viewIntent.setData(Uri.parse("https://www.reservation-platform.example"));
        try
        {
            startActivity(viewIntent);
        }
        catch(ActivityNotFoundException e)
        {
            System.out.println(e);
        }

    }
}
