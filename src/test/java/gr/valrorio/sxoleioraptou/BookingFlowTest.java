/*
 * Robolectric tests of booking: the dates screen with one tab a day, the reserve screen,
 * confirming and cancelling a booking, and the bookings list, all run against the in-memory
 * backend that the base class keeps in backend. The helpers chain together. dates signs in and
 * opens AvailableDatesActivity, day switches its pager and finds that tab's slot list, and status
 * reads one row's button text. reserveFirstDay taps the first free slot, and bookPicked books the
 * picked hour through the confirm dialog. Tests change backend.slots and backend.reservations
 * directly before acting, so each relies on the seed data: hourly slots on the coming four days
 * with the third day closed, and one booking, BK00001, two days ahead at 10:00.
 */
package gr.valrorio.sxoleioraptou;

import static gr.valrorio.sxoleioraptou.MainActivityTest.label;
import static gr.valrorio.sxoleioraptou.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import backend.BackendStandIn;
import gr.valrorio.sxoleioraptou.Models.Calendars;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class BookingFlowTest extends AppTestBase {

    /**
     * Opens the dates screen of the given membership uid for a freshly signed-in member and
     * returns it once the screen has shown its first answer, whatever that answer was.
     */
    AvailableDatesActivity dates(String membershipUid) {
        signIn();
        Intent intent = new Intent().putExtra("membershipuid", membershipUid).putExtra("membershiptitle", "Τίτλος");
        AvailableDatesActivity dates = Robolectric.buildActivity(AvailableDatesActivity.class, intent).setup().get();
        // Three exits cover the three possible answers: days loaded into the pager adapter, an
        // empty list shown as the no-results text, or the membership-not-found error. Without the
        // last one, an unknown membership such as M-9 would never meet the wait.
        waitUntil(() -> dates.adapter != null || dates.noresults.isShown() || shows(dates, "δεν βρέθηκε"));
        return dates;
    }

    /** The slot list of the given day tab, once the tab is shown. */
    static ListView day(AvailableDatesActivity dates, int page) {
        ((ViewPager) dates.findViewById(R.id.viewpager)).setCurrentItem(page);
        // Lets the pager create the selected page's fragment and view before the search below
        // runs.
        idle();
        // Pages are matched by their day, not by their place in the fragment manager, because that
        // list also holds the fragments of other pages. Each fragment must carry a non-empty items
        // list, because its first item's day is what identifies it.
        for (Fragment f : dates.getSupportFragmentManager().getFragments()) {
            ArrayList<Calendars> items = f.getArguments().getParcelableArrayList("items");
            // Only a fragment whose view exists is returned, so a fragment that has no view cannot
            // be taken for the page asked for.
            if (f.getView() != null && items.get(0).getDayInfos2().equals(dates.days.get(page).getDayInfos2())) {
                return ((AvailableDatesFragment) f).clist;
            }
        }
        throw new AssertionError("no page " + page);
    }

    /**
     * Builds the row afresh through the adapter instead of reading a laid-out child, so a row that
     * is not on screen can be read too.
     */
    static String status(ListView list, int row) {
        return ((android.widget.Button) list.getAdapter().getView(row, null, list).findViewById(R.id.button_status)).getText().toString();
    }

    @Test
    public void datesShowOneTabADayWithEachSlotsStatus() {
        // M-2 has one 18:00 class a day. Its four tabs are the three open days plus the closed
        // third day, which the backend lists as an entry without slots.
        AvailableDatesActivity theory = dates("M-2");
        assertEquals(4, theory.adapter.getCount());
        Set<String> statuses = new TreeSet<>();
        for (int page = 0; page < 4; page++) {
            statuses.add(status(day(theory, page), 0));
        }
        // The TreeSet compares statuses regardless of tab order. The first day is full (two places
        // taken by others out of a capacity of two), the closed day is unavailable, and the
        // remaining days are free.
        assertEquals(new TreeSet<>(Set.of("ΠΛΗΡΕΣ", "ΔΙΑΘΕΣΙΜΟ", "MH ΔΙΑΘΕΣΙΜΟ")), statuses);
        assertEquals("ΠΛΗΡΕΣ", status(day(theory, 0), 0));
        assertEquals("MH ΔΙΑΘΕΣΙΜΟ", status(day(theory, 2), 0));

        AvailableDatesActivity driving = dates("M-1");
        // Tab 1 is the day two days ahead, where the member already holds the 10:00 driving hour
        // as BK00001.
        assertEquals("ΕΝΕΡΓΗ ΚΡΑΤΗΣΗ", status(day(driving, 1), 0));
        assertEquals("ΔΙΑΘΕΣΙΜΟ", status(day(driving, 0), 0));
    }

    @Test
    public void aBookingsBroadcastReloadsTheDaysWithOneTabADayOfTheNewAnswer() {
        AvailableDatesActivity dates = dates("M-1");
        assertEquals(4, dates.adapter.getCount());
        // Shows the last tab first so that its fragment exists before the reload replaces the
        // days.
        day(dates, 3);
        String lastDay = LocalDate.now().plusDays(4).toString();
        // Removing every slot of the fourth day leaves that day out of the calendar answer, so
        // after the broadcast the tabs must drop from four to three.
        backend.slots.keySet().removeIf(uid -> uid.contains(lastDay));
        LocalBroadcastManager.getInstance(dates).sendBroadcast(new Intent("ReserveNotification"));
        waitUntil(() -> dates.adapter.getCount() == 3);
        // After the reload, tab 2 must be the closed third day, read from the new answer.
        assertEquals("MH ΔΙΑΘΕΣΙΜΟ", status(day(dates, 2), 0));
    }

    @Test
    public void closedScreensLeaveNoReceiverOfBookingsBroadcasts() throws Exception {
        signIn();
        // LocalBroadcastManager offers no public way to count receivers, so its private map, keyed
        // by receiver, is read by reflection.
        Field field = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        field.setAccessible(true);
        Map<?, ?> receivers = (Map<?, ?>) field.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()));
        int before = receivers.size();
        Intent intent = new Intent().putExtra("membershipuid", "M-1");
        ActivityController<AvailableDatesActivity> dates = Robolectric.buildActivity(AvailableDatesActivity.class, intent).setup();
        ActivityController<BookingsActivity> list = Robolectric.buildActivity(BookingsActivity.class).setup();
        waitUntil(() -> dates.get().adapter != null && list.get().adapter != null);
        // Showing a tab also creates a day fragment. With it, the test expects at least three new
        // receivers, more than one per screen.
        day(dates.get(), 1);
        assertTrue(receivers.size() > before + 2);
        // Destroying both screens in the full pause, stop, destroy order must unregister
        // everything that they and their fragments added.
        dates.pause().stop().destroy();
        list.pause().stop().destroy();
        assertEquals(before, receivers.size());
    }

    @Test
    public void noSlotsShowTheNoResultsTextAndAnErrorTheServersMessage() {
        // With no slots and no closed days, the calendar answer is an empty list, which the screen
        // shows as no results.
        backend.slots.clear();
        backend.closedDays.clear();
        assertTrue(dates("M-1").noresults.isShown());
        // The backend does not know M-9, so it answers 404 with the message checked below, and the
        // no-results text must stay hidden.
        AvailableDatesActivity unknown = dates("M-9");
        assertTrue(shows(unknown, "Η συνδρομή δεν βρέθηκε."));
        assertFalse(unknown.noresults.isShown());
    }

    @Test
    public void tapsOpenReserveForAFreeSlotBookingForABookedOneAndNothingOnAClosedDay() {
        AvailableDatesActivity dates = dates("M-1");
        // Tab 0 is tomorrow, a free day, so tapping its first row starts ReserveActivity with
        // tomorrow's date in dayInfos2.
        ListView free = day(dates, 0);
        free.performItemClick(null, 0, 0);
        Intent reserve = shadowOf(dates).getNextStartedActivity();
        assertEquals(ReserveActivity.class.getName(), reserve.getComponent().getClassName());
        assertEquals(LocalDate.now().plusDays(1).toString(), reserve.getStringExtra("dayInfos2"));

        // Tab 1 holds the member's booking, so the tap opens that booking's screen, which is
        // recognised by the seeded code BK00001.
        day(dates, 1).performItemClick(null, 0, 0);
        BookingActivity booking = next(dates, BookingActivity.class);
        waitUntil(() -> shows(booking, "BK00001"));

        // Tab 2 is the closed day, and tapping it must start nothing.
        day(dates, 2).performItemClick(null, 0, 0);
        assertNull(shadowOf(dates).getNextStartedActivity());
    }

    /**
     * Opens the reserve screen for tomorrow's driving hours under M-1 and waits until its hour
     * list has an adapter.
     */
    ReserveActivity reserveFirstDay() {
        AvailableDatesActivity dates = dates("M-1");
        day(dates, 0).performItemClick(null, 0, 0);
        ReserveActivity reserve = next(dates, ReserveActivity.class);
        waitUntil(() -> reserve.adapter != null);
        return reserve;
    }

    /**
     * Presses the positive button of the most recent dialog, so a dialog must already be showing.
     */
    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Books the hour picked and gives back the confirmation screen of the member's second booking. */
    BookingActivity bookPicked(ReserveActivity reserve) {
        reserve.findViewById(R.id.bookbtn).performClick();
        confirm();
        waitUntil(reserve::isFinishing);
        // Two reservations are expected: the seeded R-1 and the new one. The new one gets code
        // BK00002 because the backend's counter started at 1.
        assertEquals(2, backend.reservations.size());
        BookingActivity booking = next(reserve, BookingActivity.class);
        waitUntil(() -> shows(booking, "BK00002"));
        return booking;
    }

    @Test
    public void bookingAnHourCreatesTheReservationSchedulesTheReminderAndConfirms() throws Exception {
        ReserveActivity reserve = reserveFirstDay();
        RecyclerView hours = reserve.findViewById(R.id.recyclerView);
        // Tomorrow has three driving hours, 09:00, 10:00 and 11:00, each with one place and none
        // booked, which gives three rows.
        waitUntil(() -> hours.getChildCount() == 3);
        // The three taps on row 1 pin what checkSchedule reports after each tap, and that the
        // static timeSlot ends up holding row 1's hours. tap spaces the taps a second apart so
        // they are never read as a double tap.
        tap(hours, 1);
        assertFalse(reserve.checkSchedule(1));
        tap(hours, 1);
        assertTrue(reserve.checkSchedule(1));
        tap(hours, 1);
        assertEquals("10:00-11:00", ReserveActivity.timeSlot);

        BookingActivity booking = bookPicked(reserve);
        // The confirmation screen shows the confirm picture and hides the cancel button.
        assertEquals(R.drawable.confirm, shadowOf(((ImageView) booking.findViewById(R.id.topImageView)).getDrawable()).getCreatedFromResId());
        assertFalse(booking.findViewById(R.id.cancelbtn).isShown());

        // the reminder follows the day's calendar entry, which starts with the 09:00 hour
        LocalDateTime starts = LocalDate.now().plusDays(1).atTime(9, 0);
        AlarmManager alarms = (AlarmManager) reserve.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Worked through: the entry starts at 09:00 tomorrow, so the alarm must fire at 10:00
        // tomorrow in the device's zone, expressed in epoch milliseconds.
        assertEquals(starts.plusMinutes(60).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.getTriggerAtMs());
        // Firing the alarm's PendingIntent by hand and then idling lets the queued work run and
        // post the notification.
        alarm.operation.send();
        idle();
        NotificationManager manager = (NotificationManager) reserve.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The title joins the entry's start hour, the service name and the day in dd/MM/yyyy.
        assertEquals("09:00 Μάθημα Οδήγησης " + label(starts, "dd/MM/yyyy"), shadowOf(notification).getContentTitle().toString());
        // Tapping the notification must open the main screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aFullOrMissingHourIsRefusedWithTheServersReason() {
        // each screen starts with no hour picked: one picked on a screen that was then left is not
        assertTrue(reserveFirstDay().changeSchedule(0));
        // A second screen with no hour picked leads to the backend's answer for an empty
        // scheduleuid, which is the no-hour message awaited below.
        ReserveActivity reserve = reserveFirstDay();
        reserve.findViewById(R.id.bookbtn).performClick();
        confirm();
        // String.valueOf turns a missing message into text, so the wait keeps going until the
        // answer's dialog replaces the confirm dialog.
        waitUntil(() -> "Δεν επιλέξατε ώρα.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        reserve.changeSchedule(0);
        // ReserveActivity.scheduleUID holds the picked 09:00 slot. One place taken by others fills
        // its capacity of one, so the backend answers 409 full and adds no reservation.
        backend.slots.get(ReserveActivity.scheduleUID).reservedByOthers = 1;
        reserve.findViewById(R.id.bookbtn).performClick();
        confirm();
        waitUntil(() -> "Η ώρα είναι πλήρης.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(1, backend.reservations.size());
    }

    @Test
    public void nextBookingOpensItsDetailsWithCodeAndQr() {
        MainActivity main = signIn();
        // Opens the next booking, which is the seeded BK00001 two days ahead at 10:00-11:00.
        main.goBooking(null);
        BookingActivity booking = next(main, BookingActivity.class);
        waitUntil(() -> shows(booking, "BK00001"));
        assertTrue(shows(booking, "Μάθημα Οδήγησης"));
        assertTrue(shows(booking, "10:00-11:00"));
        // The QR code must be drawn into a bitmap.
        assertTrue(((ImageView) booking.findViewById(R.id.img_qrcode)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void cancellingFreesTheSlotReloadsTheListCancelsTheReminderAndCloses() throws Exception {
        ReserveActivity reserve = reserveFirstDay();
        // Books tomorrow's 09:00 hour, which schedules exactly one reminder alarm.
        reserve.changeSchedule(0);
        reserve.findViewById(R.id.bookbtn).performClick();
        confirm();
        waitUntil(reserve::isFinishing);
        AlarmManager alarms = (AlarmManager) reserve.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        BookingsActivity list = Robolectric.buildActivity(BookingsActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.clist);
        // Two rows are expected, and the backend sorts them by start. The new booking for 09:00
        // tomorrow is therefore row 0, ahead of the seeded booking two days ahead.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 0, 0);
        BookingActivity booking = next(list, BookingActivity.class);
        waitUntil(() -> shows(booking, "BK00002"));
        // The backend cancels only on mode 3, which removes the reservation. After that the
        // reminder must be gone, the open list must reload to one row, and the booking screen must
        // close.
        booking.findViewById(R.id.cancelbtn).performClick();
        confirm();
        waitUntil(() -> shows(booking, "H κράτηση σας BK00002 εχει ακυρωθεί."));
        assertEquals(1, backend.reservations.size());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        waitUntil(booking::isFinishing);
    }

    @Test
    public void bookingsListReloadsOnSwipeAndOnReturnAndOpensANewBooking() throws Exception {
        signIn();
        BookingsActivity list = Robolectric.buildActivity(BookingsActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.clist);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);

        // The seeded booking is taken out and kept, so it can be put back before the reload on
        // return.
        BackendStandIn.Reservation seeded = backend.reservations.remove("R-1");
        // SwipeRefreshLayout keeps its listener in a private field. Calling that listener directly
        // runs the same reload a pull would, without building a gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.swiperefresh))).onRefresh();
        waitUntil(list.noresults::isShown);
        // Idling lets the list lay out its empty adapter before its children are counted.
        idle();
        assertEquals(0, rows.getChildCount());

        list.goNewBooking(null);
        Intent newBooking = shadowOf(list).getNextStartedActivity();
        assertEquals(AvailableDatesActivity.class.getName(), newBooking.getComponent().getClassName());
        backend.reservations.put("R-1", seeded);
        // Delivering RESULT_OK for the started new-booking intent acts as coming back from it,
        // which must reload the list with the restored booking.
        shadowOf(list).receiveResult(newBooking, Activity.RESULT_OK, new Intent());
        waitUntil(() -> rows.getAdapter().getCount() == 1 && !list.noresults.isShown());
    }

    @Test
    public void aReloadKeepsItsRowsUntilTheAnswerAndOverlappingReloadsListEachBookingOnce() {
        signIn();
        BookingsActivity list = Robolectric.buildActivity(BookingsActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.clist);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The counter returned for the bookings call lets the wait below end only once both
        // overlapping fetches have been answered.
        AtomicInteger answers = answered("SpotableGetBookings");
        // The two fetches overlap because the first is not awaited. If each answer added its rows,
        // the single booking would be listed twice.
        list.fetchData();
        list.fetchData();
        // a first touch lays the rows out again before the answers, as entering touch mode does
        rows.onTouchModeChanged(true);
        waitUntil(() -> answers.get() == 2);
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void newBookingFromMyBookingsShowsAllDaysAndBooksUnderTheSlotsMembership() {
        signIn();
        BookingsActivity list = Robolectric.buildActivity(BookingsActivity.class).setup().get();
        list.goNewBooking(null);
        // From My Bookings no membership is named, so the backend lists the services of both
        // memberships for each day, and there are still four day tabs.
        AvailableDatesActivity dates = next(list, AvailableDatesActivity.class);
        waitUntil(() -> dates.adapter != null);
        assertEquals(4, dates.adapter.getCount());

        // Row 1 of the tab two days ahead is the theory entry, which comes after the driving entry
        // in the backend's answer for that day.
        day(dates, 1).performItemClick(null, 1, 0);
        ReserveActivity reserve = next(dates, ReserveActivity.class);
        waitUntil(() -> reserve.adapter != null);
        // Picks the only hour of that class, 18:00.
        reserve.changeSchedule(0);
        BookingActivity booking = bookPicked(reserve);
        // The booking must come out under M-2, the membership of the slot's service. That is why
        // it shows the theory service and the membership title Θεωρία.
        assertTrue(shows(booking, "Θεωρία ΚΟΚ"));
        assertEquals("Θεωρία", ((TextView) booking.findViewById(R.id.lbl_syndromi_duration)).getText().toString().trim());
    }
}
