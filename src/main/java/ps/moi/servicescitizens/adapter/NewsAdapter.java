/*
 * Feeds a RecyclerView with news entries from a list the caller passes in, and supports a paging
 * spinner at the end of that list. Each normal row gets a title, an insert date and an image, and
 * tapping the row opens Details_news_activity with the entry's ID. addLoadingFooter appends a
 * placeholder entry and sets isLoadingAdded, which makes getItemViewType draw the last position
 * with the progress layout. removeLoadingFooter undoes both, and the helpers pair every list edit
 * with the matching notify call.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Details_news_activity;
import ps.moi.servicescitizens.Models.News.new_sec;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.PicassoTrustAll;

public class NewsAdapter  extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {


    /**
     * Kept by reference, so the helpers below also change the caller's list.
     */
    private List<new_sec> Data;
    private Context context;

    private static final int LOADING = 1;
    private static final int ITEM = 0;
    /**
     * While true, whatever sits last in Data is drawn as the footer, so remove the footer before
     * appending more items.
     */
    private boolean isLoadingAdded = false;
    public NewsAdapter(Context context, List<new_sec> Data) {

        this.Data = Data;
        this.context = context;
    }

    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }

        return viewHolder;
    }


    private ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1 = inflater.inflate(R.layout.rownews, parent, false);
        return new ViewHolder(v1);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final new_sec item = Data.get(position);
        switch (getItemViewType(position)) {
            case ITEM:

                holder.title2.setText(item.getTitle());
                holder.time2.setText(item.getINSERT_DATE());

                // Joining with an empty string turns a null image name into the text null rather
                // than passing null to load.
                PicassoTrustAll.getInstance(context).load("" + item.getIMAGE_NAME())
                        .into(holder.img_home2);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, Details_news_activity.class);
                        // Android requires this flag when an activity is started from a context
                        // that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle=new Bundle();
                        bundle.putString("ID", item.getID());

                        intent.putExtras(bundle);

                        context.startActivity(intent);
                    }
                });
                break;
            case LOADING:
//                Do nothing
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return Data == null ? 0 : Data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with five entries and the footer added, position 4 is LOADING and positions 0
        // to 3 are ITEM.
        return (position == Data.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
       Helpers
       _________________________________________________________________________________________________
    */

    public void add(new_sec item) {
        Data.add(item);
        // The new entry's index is the size after the add, so a list of 3 becomes 4 and index 3 is
        // announced.
        notifyItemInserted(Data.size() - 1);
    }

    public void addAll(List<new_sec> items) {
        for (new_sec item : items) {
            add(item);
        }
    }

    public void remove(new_sec item) {
        // indexOf matches by equals, so with duplicates only the first match goes, and an absent
        // item changes nothing.
        int position = Data.indexOf(item);
        if (position > -1) {
            Data.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset first. Each loop pass removes index 0 and announces it, so three
        // entries give three removals at position 0.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public void addLoadingFooter() {


        isLoadingAdded = true;
        // The placeholder is an empty new_sec, and onBindViewHolder does nothing for LOADING.
        add(new new_sec());
    }

    public void removeLoadingFooter() {


        isLoadingAdded = false;

        // The list must not be empty, since index -1 makes getItem throw.
        int position = Data.size() - 1;
        new_sec item = getItem(position);

        if (item != null) {
            Data.remove(position);
            notifyItemRemoved(position);
        }
    }

    public new_sec getItem(int position) {


        return Data.get(position);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /*
   View Holders
   _________________________________________________________________________________________________
*/

    public class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView title2, time2;
        ImageView img_home2;

        public ViewHolder(View view) {
            super(view);
            title2 = view.findViewById(R.id.title2);
            time2 = view.findViewById(R.id.time2);
            img_home2 = view.findViewById(R.id.img_home2);
        }
    }


    /**
     * Runs the parent's lookups on item_progress, and whatever they find is never used because
     * binding skips LOADING.
     */
    protected class LoadingVH extends ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);


        }
    }


}
