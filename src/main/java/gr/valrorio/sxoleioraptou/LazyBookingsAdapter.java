/*
 * Binds each Booking in a list it shares with its caller to a cell_booking row. A row shows the
 * service name with an optional second note, the membership name with an optional first note, and
 * the weekday, day/month and start-end time. Rows are recycled through a ViewHolder kept in each
 * view's tag. getItem and getItemId both return the position, so callers map positions to bookings
 * themselves, as BookingsActivity does with its own list.
 */
package gr.valrorio.sxoleioraptou;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import gr.valrorio.sxoleioraptou.Models.Booking;

import java.util.ArrayList;

/**
 * List adapter for the user's bookings.
 */
public class LazyBookingsAdapter extends BaseAdapter{
    private Activity activity;
    private ArrayList<Booking> data;
    /**
     * Static, so it is shared by all instances; each constructor replaces it with an inflater from
     * its own activity.
     */
    private static LayoutInflater inflater=null;
    String type;
    private Fragment fragment;

    public LazyBookingsAdapter(Activity a, ArrayList<Booking> d, String type, Fragment fragment) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
        this.fragment = fragment;
    }




    public int getCount() {
        // Follows the caller's list directly, so changes to that list appear after
        // notifyDataSetChanged or when a new adapter is set.
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;

        ViewHolder holder;
        // A fresh row is inflated and its views are looked up once; a recycled row gets them back
        // from its tag.
        if(convertView==null){
            vi = inflater.inflate(R.layout.cell_booking, parent, false);
            holder = new ViewHolder();
            holder.thumb_image = vi.findViewById(R.id.imageView);
            holder.title = vi.findViewById(R.id.title);
            holder.date = vi.findViewById(R.id.date);
            holder.subtitle = vi.findViewById(R.id.subtitle);
            vi.setTag(holder);
        }
        else
            holder = (LazyBookingsAdapter.ViewHolder)vi.getTag();

        Booking bo = data.get(position);
        // All four strings come from parsing "yyyy-MM-dd'T'HH:mm:ss". The date line reads weekday,
        // then dd/MM, then a range such as 18:00-19:30.
        String datestring = UtilitiesWorx.getStringDatetoDateString(bo.getReservationStarts(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM");
        String datestring2 = UtilitiesWorx.getStringDatetoDateString(bo.getReservationStarts(),"yyyy-MM-dd'T'HH:mm:ss","EEEE");
        String datestringstart = UtilitiesWorx.getStringDatetoDateString(bo.getReservationStarts(),"yyyy-MM-dd'T'HH:mm:ss","HH:mm");
        String datestringend = UtilitiesWorx.getStringDatetoDateString(bo.getReservationEnds(),"yyyy-MM-dd'T'HH:mm:ss","HH:mm");

        String title = bo.getServiceName();
        String subtitle = bo.getMembershipName();

        String misc1 = "";
        // A null or empty note becomes "", so the markup below only gains it when it is present;
        // the second note is also wrapped in small text.
        if(bo.getMeetingMisc1()!=null && ! bo.getMeetingMisc1().equals("") ){
            misc1 = bo.getMeetingMisc1();
        }

        String misc2 = "";
        if(bo.getMeetingMisc2()!=null && ! bo.getMeetingMisc2().equals("") ){
            misc2 = "<small>"+bo.getMeetingMisc2()+"</small>";
        }

        // Html.fromHtml turns the bold, line break and small tags into styled text.
        holder.title.setText(Html.fromHtml("<b>"+title+"</b> <br/>"+misc2));
        holder.subtitle.setText(Html.fromHtml("<b>"+subtitle +"</b> "+ misc1 ));
        holder.date.setText(
                datestring2+
                        " " +
                        datestring+" "
                        +datestringstart+"-"+datestringend);

        return vi;
    }

    class ViewHolder {
        /**
         * Only title, subtitle, date and thumb_image are assigned in getView.
         */
        TextView id;
        TextView name;
        TextView title;
        TextView subtitle;
        TextView date;
        TextView link;
        ImageView thumb_image;
        ProgressBar progressBar;
        ImageButton mDelImageButton;
        int loader;

    }
}
