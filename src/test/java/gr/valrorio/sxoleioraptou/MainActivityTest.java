/*
 * Robolectric tests of the main screen and the screens it opens: memberships, the next booking and
 * news from the main-info call, the device token, refresh, the membership menu, details, news,
 * links and the about screens. Two static helpers are shared with BookingFlowTest: label formats a
 * time the way the screens are expected to show it, and tap sends a real touch to a RecyclerView
 * row. Each test signs in first and then reads the screen or its started intents. Tests that count
 * backend requests take their snapshot only after the sign-in traffic has settled.
 */
package gr.valrorio.sxoleioraptou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTestBase {

    /**
     * Formats with SimpleDateFormat in the default locale and time zone, so the expected weekday
     * and date text follows the device's settings.
     */
    static String label(LocalDateTime time, String pattern) {
        return new SimpleDateFormat(pattern).format(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
    }

    /** Taps the row at the given position of a RecyclerView, as a finger would: a second apart, no double tap. */
    static void tap(RecyclerView list, int position) {
        // Advancing the main looper by a second first keeps consecutive taps further apart than a
        // double tap, and also runs any pending layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row must be laid out, because findViewByPosition gives null for a row that is not on
        // screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        // getX and getY are relative to the RecyclerView, the same frame its touch events use, so
        // x and y are the row's centre.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart make a click, not a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void mainScreenShowsMembershipsNextBookingAndNewsAndSavesTheDeviceToken() {
        MainActivity main = signIn();
        // The seeded booking is at 10:00 two days ahead and is shown as the weekday, then dd/MM,
        // then the hours.
        LocalDateTime starts = LocalDate.now().plusDays(2).atTime(10, 0);
        assertTrue(shows(main, "Δίπλωμα Αυτοκινήτου"));
        assertTrue(shows(main, "Μάθημα Οδήγησης"));
        assertEquals(label(starts, "EEEE") + " " + label(starts, "dd/MM") + " 10:00-11:00",
                ((TextView) main.findViewById(R.id.lbl_next_booking_date)).getText().toString());
        assertTrue(shows(main, "Νέα τμήματα θεωρίας"));
        assertTrue(shows(main, "Ημ/νία: " + label(LocalDate.now().minusDays(2).atStartOfDay(), "dd/MM/yyyy")));
        // the latest news' picture, as the stand-in serves it (48x32; the placeholder is 24x24)
        ImageView image = main.findViewById(R.id.lbl_news_small_img);
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 48
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 32);

        // The token must reach both the shared preferences and the backend, which stores it under
        // the device ID.
        String token = FirebaseInstanceId.getInstance().getToken();
        waitUntil(() -> token.equals(PreferenceManager.getDefaultSharedPreferences(main).getString("deviceToken", "")));
        assertTrue(backend.deviceTokens.containsValue(token));
    }

    @Test
    public void refreshLoadsAgainAndTwoOverlappingRefreshesListEachMembershipOnce() {
        MainActivity main = signIn();
        // With every reservation removed, the refreshed screen must show the no-bookings text.
        backend.reservations.clear();
        AtomicInteger answers = answered("SpotableGetMainInfos");
        main.findViewById(R.id.btn_refresh).performClick();
        main.findViewById(R.id.btn_refresh).performClick();
        // After both overlapping answers there must be two memberships, not four, so the second
        // answer replaces the first instead of adding to it.
        waitUntil(() -> answers.get() == 2);
        assertTrue(shows(main, "Δεν έχετε κάνει κρατήσεις"));
        assertEquals(2, main.memberships.size());
    }

    @Test
    public void membershipMenuOpensTheDatesOfTheTappedMembershipAndCloses() {
        MainActivity main = signIn();
        View menu = main.findViewById(R.id.mView);
        // The menu opens as VISIBLE and closes as GONE.
        main.findViewById(R.id.outbtn).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        main.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, menu.getVisibility());

        // The membership list has two rows. Row 1 is M-2, whose uid and title must travel to the
        // dates screen.
        main.goMembership(null);
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() == 2);
        tap(main.findViewById(R.id.recyclerView), 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AvailableDatesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("M-2", intent.getStringExtra("membershipuid"));
        assertEquals("Θεωρία", intent.getStringExtra("membershiptitle"));
    }

    @Test
    public void afterARefreshOneTapStartsOneDatesScreen() {
        MainActivity main = signIn();
        int sent = backend.requests;
        main.findViewById(R.id.btn_refresh).performClick();
        // Waits until the refresh's request has gone out and the memberships are back, so the list
        // below is built from the new answer.
        waitUntil(() -> backend.requests > sent && main.memberships.size() > 0);
        main.goMembership(null);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 2);
        tap(list, 0);
        assertEquals("M-1", shadowOf(main).getNextStartedActivity().getStringExtra("membershipuid"));
        // A second started activity would mean one tap had opened the dates screen twice.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void detailsAndNewsScreensShowTheMemberAndTheNews() {
        MainActivity main = signIn();
        main.goCustomer(null);
        DetailsActivity details = next(main, DetailsActivity.class);
        assertTrue(shows(details, "Μαρία Παπαδοπούλου"));
        assertTrue(shows(details, "maria@example.org"));

        main.goNews(null);
        NewsListActivity news = next(main, NewsListActivity.class);
        ListView list = news.findViewById(R.id.clist);
        waitUntil(() -> list.getAdapter() != null);
        // Two news items are expected, with the older one, from ten days ago, second.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(1).toString().contains(label(LocalDate.now().minusDays(10).atStartOfDay(), "dd/MM/yyyy")));
        assertFalse(shows(news, "Δεν βρέθηκαν εγγραφές"));
    }

    @Test
    public void withoutNetworkTheFetchShowsTheInternetAlertAndSendsNothing() {
        MainActivity main = signIn();
        // Waiting for the device token first keeps its request from landing after the snapshot and
        // raising the count.
        waitUntil(() -> !backend.deviceTokens.isEmpty());
        int sent = backend.requests;
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the refresh must show its alert instead of sending a request.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.goRefresh(null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Internet not found. Please connect and try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(sent, backend.requests);
    }

    @Test
    public void linksSendABrowsableViewIntent() {
        MainActivity main = signIn();
        // Links must open a browser through ACTION_VIEW with the browsable category.
        main.web(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://www.booking-platform.example", intent.getDataString());

        main.goValrorio(null);
        ValrorioActivity about = next(main, ValrorioActivity.class);
        about.web(null);
        assertEquals("https://www.developer-site.example", shadowOf(about).getNextStartedActivity().getDataString());
        about.spotable(null);
        assertEquals("https://www.reservation-platform.example", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutScreensOpenAndShowTheVersion() {
        MainActivity main = signIn();
        main.goAbout(null);
        assertEquals("Σχολή Παράδειγμα", next(main, AboutActivity.class).getTitle().toString());
        assertTrue(shows(Robolectric.buildActivity(AboutMainActivity.class).setup().get(), "Σχολή Παράδειγμα"));
        main.goValrorio(null);
        ValrorioActivity valrorio = next(main, ValrorioActivity.class);
        assertEquals("Version: 1.3.1(3)", ((TextView) valrorio.findViewById(R.id.mVersionTextView)).getText().toString());
    }
}
