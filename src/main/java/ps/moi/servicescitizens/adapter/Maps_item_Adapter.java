/*
 * Lists the places of one category as text rows inside MapListAdapter's nested list. Tapping a row
 * opens detialsMapsActivity with the place's coordinates and title passed as extras.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Map.detialsMapsActivity;
import ps.moi.servicescitizens.Models.Maps.map_data;
import ps.moi.servicescitizens.R;

public class Maps_item_Adapter extends RecyclerView.Adapter<Maps_item_Adapter.ViewHolder> {
    private Context context;


    /**
     * Held by reference; a null list counts as zero rows.
     */
    private List<map_data> Data;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt;


        public ViewHolder(View view) {
            super(view);
            txt = (TextView) view.findViewById(R.id.txt);

        }

    }

    public Maps_item_Adapter(Context context, List<map_data> places) {
        this.Data = places;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_map, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final Maps_item_Adapter.ViewHolder viewHolder, int i) {
        final map_data item = Data.get(i);
        // The title is shown with two leading spaces.
        viewHolder.txt.setText("  " + item.getTitle());



        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, detialsMapsActivity.class);
                // NEW_TASK lets startActivity run even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle extras = new Bundle();
                // Latitude and longitude go in as doubles under "Lat" and "Lng", the title as a
                // String under "Title"; the receiving screen must use these exact keys.
                extras.putDouble("Lat",item.getLat());
                extras.putDouble("Lng",item.getLng());
                extras.putString("Title",item.getTitle());

                intent.putExtras(extras);
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        try {
            // Catching the NullPointerException turns a null Data into 0 rows.
            return Data.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }
}
