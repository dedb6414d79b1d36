/*
 * Shows procedure videos as cards, each holding a title and an embedded player widget, and filters
 * them by title. The Filter returned by getFilter computes matches from Data in performFiltering.
 * It then swaps videoListFiltered in publishResults and calls notifyDataSetChanged. Binding and
 * counting read only videoListFiltered, and every bind starts the card's player with that record's
 * link and title.
 */
package ps.moi.servicescitizens.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hb.xvideoplayer.MxVideoPlayerWidget;

import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.Models.Video.videoModel;
import ps.moi.servicescitizens.R;

/**
 * Video list with a case-insensitive title filter. Rows are bound from videoListFiltered, which
 * starts as the same list as Data.
 */
public class VideoProceduresAdapter extends RecyclerView.Adapter<VideoProceduresAdapter.ViewHolder>implements Filterable {

    /**
     * Full unfiltered list; filtering only reads it, and an empty query restores it as the bound
     * list.
     */
    private List<videoModel> Data;
    Activity activity;
    private Context context;
    private List<videoModel> videoListFiltered;


    public VideoProceduresAdapter(Context context, List<videoModel> data, Activity activity) {
        this.Data = data;
        this.context = context;
        this.activity=activity;

        // The filtered list starts as the same object as Data, not a copy.
        videoListFiltered=data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attach set to false applies the parent's layout params while
        // leaving it to the RecyclerView to add the card.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_video, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Runs off the main thread, so the bound list changes only in publishResults.
                List<videoModel> result;
                if (charString.isEmpty()) {
                    result = Data;
                } else {
                    List<videoModel> filteredList = new ArrayList<>();
                    for (videoModel row : Data) {
                        // Both sides are lower-cased, so query "Pass" matches title "passport
                        // guide"; a null title throws and fails the filtering.
                        if (row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast needs an ArrayList: filtered results always are, but an empty query
                // returns Data itself, so Data must also be an ArrayList or this throws
                // ClassCastException.
                videoListFiltered = (ArrayList<videoModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {



        final videoModel data = this.videoListFiltered.get(position);

        holder.name.setText(data.getTitle());

       try {
           // Any exception from the player, including a null widget or a bad link, is swallowed,
           // leaving the card with only its title.
           holder.videoPlayerWidget.startPlay(data.getVideoLink(), 1, data.getTitle());
       }catch (Exception e){

       }

    }




    @Override
    public int getItemCount() {
        try{
            // A null filtered list reports 0 rows instead of crashing.
            return videoListFiltered.size();
        }catch (NullPointerException r){
            return 0;
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView name;
       MxVideoPlayerWidget videoPlayerWidget;


        public ViewHolder(View itemView) {
            super(itemView);


            name =(TextView)itemView.findViewById(R.id.title);
            try{
                 // findViewById returns null rather than throwing when the id is missing, so the
                 // widget is then null and startPlay fails inside the catch in onBindViewHolder.
                 videoPlayerWidget = itemView.findViewById(R.id.mpw_video_player);
                    }catch(Exception e){

                  }
         }
    }


}
