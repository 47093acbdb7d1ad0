/*
 * Inflates the platform two-line row for each Membership in the list MainActivity passes in,
 * putting the membership title in text1 and the package name in text2. The item count and each
 * bind read that list directly, so it must not change without a notify on this adapter.
 */
package gr.valrorio.sxoleioraptou;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gr.valrorio.sxoleioraptou.Models.Membership;

import java.util.ArrayList;

/**
 * Rows of MainActivity's membership menu: the title, and the package where there is one.
 */
public class MembershipRecycleViewAdapter extends RecyclerView.Adapter<MembershipRecycleViewAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<Membership> data;
    private Context context;
    String type;

    public MembershipRecycleViewAdapter(Activity activity, ArrayList<Membership> data, Context context, String type) {
        this.activity = activity;
        // Keeps the caller's list, so a refetch into it shows on the next notify.
        this.data = data;
        this.context = context;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Membership membership = data.get(position);
        holder.title.setText(membership.getMembershipTitle());
        holder.subtitle.setText(membership.getPackageName());
        // Visibility is set on every bind, so a recycled row whose subtitle was hidden shows it
        // again for a membership with a package; an empty package name still shows, as a blank
        // line.
        holder.subtitle.setVisibility(membership.getPackageName() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;

        ViewHolder(View view) {
            super(view);
            // These ids belong to android.R.layout.simple_list_item_2, inflated above.
            title = view.findViewById(android.R.id.text1);
            subtitle = view.findViewById(android.R.id.text2);
        }
    }
}
