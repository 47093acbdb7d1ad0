/*
 * Shows one day's calendar entries in a list and opens the next screen when one is tapped. The
 * entries and the membership uid and title arrive in arguments built by AvailableDatesActivity's
 * pager adapter. A tap on a closed day does nothing. An entry with a reservation uid opens
 * BookingActivity with it, and any other entry opens ReserveActivity with its schedule, service
 * and day key. Between onActivityCreated and onDestroy the fragment listens for the local
 * RefreshNotification broadcast.
 */
package gr.valrorio.sxoleioraptou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import gr.valrorio.sxoleioraptou.Models.Calendars;

import java.util.ArrayList;

public class AvailableDatesFragment extends Fragment {
    public static final String ARG_OBJECT = "object";
    public static final String ARG_MEMUID = "object";
    public static final String IS_MENU = "1";
    private AvailableDatesActivity activity;
    LazyCalendarAdapter adapter;
    ListView clist;
    String membershipuid = "";
    String membershiptitle = "";


    /**
     * Each RefreshNotification calls getDetails, which only logs.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("receiver - MAINPAGEFRAG", "Got message: " + intent.getStringExtra("index"));

            getDetails();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These start from the activity's static fields, and onCreateView overwrites both from the
        // arguments.
        membershipuid=AvailableDatesActivity.membershipuid;
        membershiptitle=AvailableDatesActivity.membershipuid;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("RefreshNotification"));
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_available_dates, container, false);

        clist = rootView.findViewById(R.id.clist);

        // The pager adapter always sets arguments before it returns the fragment.
        Bundle args = getArguments();
        System.out.println(args.getInt(ARG_OBJECT));
        membershipuid = args.getString("membershipuid");
        membershiptitle = args.getString("membershiptitle");
        // The list was just inflated, so this is 0 and the selection below starts at the top.
        int currentPosition = clist.getFirstVisiblePosition();
        ArrayList<Calendars> items = args.getParcelableArrayList("items");

        // The same items list is used by the click handler to map a row position to its entry.
        adapter = new LazyCalendarAdapter(getActivity(), items, "", null);
        clist.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        clist.invalidateViews();
        clist.setSelection(currentPosition);
        clist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Log.d("name", "index: "+clist.getItemAtPosition(position).toString());
                Calendars item = items.get(position);
                Intent intent = new Intent(getActivity(), BookingActivity.class);


                // This is checked after the intent is built, so a closed day ends the tap without
                // starting any screen.
                if (item.getIsClosedDay() == 1) {
                    return;
                }
                // toString and String.valueOf accept a uid of any type; only a null or empty value
                // leads to ReserveActivity.
                if(item.getUserReservationUID()!=null&&!item.getUserReservationUID().toString().isEmpty()) {
                    intent.putExtra("reservationuid", String.valueOf(item.getUserReservationUID()));
                }else{

                    intent = new Intent(getActivity(), ReserveActivity.class);
                    intent.putExtra("scheduleUID", item.getScheduleUID());
                    intent.putExtra("serviceUID", item.getServiceUID());
                    intent.putExtra("dayInfos2", item.getDayInfos2());

                }
                // If an instance of the target is already in the task, the activities above it are
                // closed before it is shown.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Uses request code 1; the host activity's onActivityResult passes the result on
                // through super.
                startActivityForResult(intent, 1);

                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        });


        return rootView;
    }



    @Override
    public void onDestroy() {
        // This matches the registration made in onActivityCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Only logs; no data is reloaded.
     */
    public void getDetails() {
        Log.d("sender", "RefreshNotification >> Received Broadcasting message in fragment");


    }




}
