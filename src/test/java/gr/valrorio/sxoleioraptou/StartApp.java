/*
 * Launches the app the way a device would, for a manual run. It resolves the manifest's launcher
 * activity and builds it with Robolectric. Each screen that finishes at once is followed to the
 * next screen it started. Finally it prints the simple class name and title of the screen left
 * showing.
 */
package gr.valrorio.sxoleioraptou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): Robolectric, as the device, launches the
 * manifest's launcher activity against the backend stand-in, follows the screen it opens and prints
 * which screen shows and its title.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The resolved launcher activity becomes an explicit component, which launch needs in
        // order to load the activity's class.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity screen = launch(launcher);
        // a screen that finishes at once (MainActivity with no member signed in) hands on to the next
        while (screen.isFinishing() && shadowOf(screen).peekNextStartedActivity() != null) {
            screen = launch(shadowOf(screen).getNextStartedActivity());
        }
        System.out.println("Screen shown: " + screen.getClass().getSimpleName() + " - title: " + screen.getTitle());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, and the class it names must be an Activity, or this
        // throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
