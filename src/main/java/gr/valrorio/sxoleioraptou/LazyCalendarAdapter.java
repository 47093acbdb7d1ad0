/*
 * Binds each Calendars entry to a cell_calendar row showing the class title, the staff name, the
 * time range and the date. A status button shows availability through its colour and label. The
 * status checks run in order, so a later one wins: full overrides available, booked overrides
 * full, and a closed day overrides everything. Rows for closed days or for classes with no places
 * left are disabled. View lookups are reused through a ViewHolder stored in the row's tag.
 */
package gr.valrorio.sxoleioraptou;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import gr.valrorio.sxoleioraptou.Models.Calendars;

import java.util.ArrayList;

/**
 * List adapter for the calendar classes and their availability.
 */
public class LazyCalendarAdapter extends BaseAdapter{
    private Activity activity;
    private ArrayList<Calendars> data;
    private static LayoutInflater inflater=null;
    String type;
    private Fragment fragment;

    public LazyCalendarAdapter(Activity a, ArrayList<Calendars> d, String type, Fragment fragment) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
        this.fragment = fragment;
    }




    public int getCount() {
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
        if(convertView==null){
            vi = inflater.inflate(R.layout.cell_calendar, parent, false);
            holder = new ViewHolder();
            holder.thumb_image = vi.findViewById(R.id.imageView);
            holder.title = vi.findViewById(R.id.title);
            holder.date = vi.findViewById(R.id.date);
            holder.button_status = vi.findViewById(R.id.button_status);

            vi.setTag(holder);
        }
        else
            holder = (ViewHolder)vi.getTag();

        Calendars cal = data.get(position);
        
        // Start and end are cut to their first 16 characters, "yyyy-MM-ddTHH:mm", which drops the
        // seconds. A shorter string throws StringIndexOutOfBoundsException, and a null one throws
        // NullPointerException.
        String datestart = cal.getStarts().substring(0,16);
        String dateend = cal.getEnds().substring(0,16);
        String datestring = UtilitiesWorx.getStringDatetoDateString(datestart,"yyyy-MM-dd'T'HH:mm","dd/MM");
        String datestring2 = UtilitiesWorx.getStringDatetoDateString(datestart,"yyyy-MM-dd'T'HH:mm","EEEE");
        String datestringstart = UtilitiesWorx.getStringDatetoDateString(datestart,"yyyy-MM-dd'T'HH:mm","HH:mm");
        String datestringend = UtilitiesWorx.getStringDatetoDateString(dateend,"yyyy-MM-dd'T'HH:mm","HH:mm");

        // A missing staff name leaves an empty small line under the bold title.
        String title="<b>"+cal.getTitle()+"</b><br/><small>"+ (cal.getStaffName()!=null ? cal.getStaffName()  : "") +"</small>";

        holder.title.setText(Html.fromHtml(title));
        // Unlike the bookings list, the time range comes first, then the day/month.
        holder.date.setText(datestringstart+"-"+datestringend+" "+datestring);
        // The colour and enabled state are reset on every bind because a recycled row may still
        // carry another class's status.
        holder.button_status.setBackgroundColor(activity.getResources().getColor(R.color.itw_green2));
        vi.setEnabled(true);


        // The row is disabled when the day is closed or when ClassHasPositions is 0.
        if(cal.getIsClosedDay()==1 || cal.getClassHasPositions()==0 ){
            vi.setEnabled(false);
        }

        String descr = "ΔΙΑΘΕΣΙΜΟ";
        if(cal.getClassHasPositions()==0 ){
            holder.button_status.setBackgroundColor(activity.getResources().getColor(R.color.itw_red));
            descr = "ΠΛΗΡΕΣ";
        }


        // Example: ClassHasPositions 0 with IsUserBooked 1 first turns red, then is overwritten
        // with the booked colour and label, while the row stays disabled.
        if(cal.getIsUserBooked()==1 ){
            holder.button_status.setBackgroundColor(activity.getResources().getColor(R.color.itw_thalasi));
            descr = "ΕΝΕΡΓΗ ΚΡΑΤΗΣΗ";
        }

        // Checked last, so a closed day's gray colour and label replace any earlier status.
        if(cal.getIsClosedDay()==1 ){
            holder.button_status.setBackgroundColor(activity.getResources().getColor(R.color.itw_gray_disabled));
            descr = "MH ΔΙΑΘΕΣΙΜΟ";
        }
        holder.button_status.setText(descr);

        return vi;
    }

    class ViewHolder {
        TextView id;
        TextView name;
        TextView title;
        TextView date;
        TextView link;
        ImageView thumb_image;
        ProgressBar progressBar;
        Button button_status;
        int loader;

    }
}
