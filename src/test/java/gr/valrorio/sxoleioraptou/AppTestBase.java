/*
 * Gives each Robolectric test its own backend and points AppController.rewrite at it through the
 * "backend.url" system property, then clears the Picasso singleton afterwards. Volley's worker
 * threads fetch the replies, but answers are delivered on the main looper, so tests advance with
 * waitUntil, which runs the looper in 50 ms steps until a condition holds. signIn chains the
 * helpers: it fills and submits LoginActivity, waits for it to finish, starts the MainActivity it
 * asked for with next, and waits for the memberships to load.
 */
package gr.valrorio.sxoleioraptou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import gr.valrorio.sxoleioraptou.Rest.AppController;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test gets a fresh backend stand-in on a free local port; the app reaches it through the
 * "backend.url" setting. Helpers drive the screens as a member would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStandIn().start(0);
        // Set before any request is made; rewrite reads the property again for every URL.
        System.setProperty("backend.url", "http://127.0.0.1:" + backend.port());
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // as when the process ends: the next test's AppController sets Picasso's singleton again
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Runs the main looper, with its clock, until the condition holds (the answer arrived). */
    protected static void waitUntil(BooleanSupplier condition) {
        // A 15 s cap; the condition is checked before each step, so one that is already true
        // returns without running the looper.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                // The short sleep gives Volley's network and cache threads time to post their
                // answers between looper runs.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what the main looper has due in the next 50 ms: answers, layout, short delays. */
    protected static void idle() {
        // Advances the looper's clock as it runs, so posts delayed by up to 50 ms come due in a
        // single call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Counts, from now on, the answers the app has handled to the backend call of the given name. */
    protected static AtomicInteger answered(String call) {
        AtomicInteger answers = new AtomicInteger();
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            // REQUEST_FINISHED fires for successes, errors and cancellations alike, so this counts
            // handled answers, not successful ones. getUrl is the query URL that CustomRequest
            // built before rewriting, so a call name such as "SpotableLogin" matches its path, and
            // a name that is the prefix of another call's name matches both.
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains(call)) {
                answers.incrementAndGet();
            }
        });
        return answers;
    }

    /** Whether some TextView under the activity's window shows text containing the given part. */
    protected static boolean shows(Activity activity, String part) {
        return shows(activity.getWindow().getDecorView(), part);
    }

    protected static boolean shows(View view, String part) {
        // isShown is false if the view or any ancestor is not VISIBLE, so hidden labels do not
        // count; the search goes depth-first and stops at the first match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the activity that the given one asked for, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no start of " + type.getSimpleName(), intent != null && intent.getComponent().getClassName().equals(type.getName()));
        // setup runs create, start, post-create, resume and visible, so any request the screen
        // makes in onCreate begins at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in through LoginActivity and gives back the main screen it opens, loaded. */
    protected MainActivity signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("maria");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.sign_in_button).performClick();
        // LoginActivity finishes only on a "200" answer, so a refused sign-in ends in the 15 s
        // timeout here.
        waitUntil(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        // MainActivity fills memberships only after its own backend call answers.
        waitUntil(() -> main.memberships.size() > 0);
        return main;
    }
}
