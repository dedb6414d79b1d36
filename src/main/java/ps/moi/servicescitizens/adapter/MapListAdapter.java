/*
 * Shows map categories as expandable rows. Each bind sends a LOCATION_PLACES request for the
 * category id, and the reply fills the row's nested rv2 with a Maps_item_Adapter listing that
 * category's places. Tapping a row toggles rv2 and swaps its two arrow images. The tag on rv2 ties
 * each reply to the category the holder currently shows. A null Data list is reported as zero
 * rows.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Models.Maps.MapListModelAPI;
import ps.moi.servicescitizens.Models.Maps.map_data;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapListAdapter extends RecyclerView.Adapter<MapListAdapter.ViewHolder> {
    private Context context;


    /**
     * Held by reference; a null list is allowed and counts as zero rows.
     */
    private List<map_data> Data;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView rv2;
        ImageView image_view, image_view2, icon;
        LinearLayout expand_field;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            icon = (ImageView) view.findViewById(R.id.icon);
            image_view = (ImageView) view.findViewById(R.id.image_view);
            image_view2 = (ImageView) view.findViewById(R.id.image_view2);
            rv2 = (RecyclerView) view.findViewById(R.id.rv2);
            expand_field = view.findViewById(R.id.expand_field);
        }

        /**
         * Fetches the places for category id and installs a new Maps_item_Adapter on rv2.
         * Non-successful responses, and replies for a category the holder no longer shows, are
         * ignored with no message.
         */
        public void LOCATION_PLACES(final String id) {

            rv2.setTag(id); // the category whose places rv2 waits for
            ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
            Call<MapListModelAPI> call = apiService.LOCATION_PLACES(id);
            call.enqueue(new Callback<MapListModelAPI>() {
                @Override
                public void onResponse(Call<MapListModelAPI> call, Response<MapListModelAPI> response) {
                    // Example: a holder bound to "24" is rebound to "60" before the reply arrives;
                    // the tag is now "60", so the reply for "24" fails equals and is dropped.
                    if (response.isSuccessful() && id.equals(rv2.getTag())) {
                        // Assumes a successful reply has a body with a result and its data list.
                        List<map_data> dataList = response.body().getResult().getData();
                        // The third argument reverses the layout, so the first place is drawn at
                        // the bottom of rv2.
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
                        rv2.setHasFixedSize(true);
                        rv2.setLayoutManager(mLayoutManager);
                        rv2.setItemAnimator(new DefaultItemAnimator());
                        // Each accepted reply installs a fresh adapter, replacing whatever rv2
                        // showed before.
                        Maps_item_Adapter adapter = new Maps_item_Adapter(context, dataList);
                        rv2.setAdapter(adapter);

                    }
                }

                @Override
                public void onFailure(Call<MapListModelAPI> call, Throwable t) {
                    // A failure only shows a message; a NullPointerException from showing it is
                    // swallowed so the callback ends quietly.
                    try {
                        Toast.makeText(context, "حدث خطأ في الإتصال بالإنترنت", Toast.LENGTH_LONG).show();
                    } catch (NullPointerException e) {
                    }

                }
            });

        }

    }

    public MapListAdapter(Context context, List<map_data> categories) {
        this.Data = categories;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final MapListAdapter.ViewHolder viewHolder, int i) {
        final map_data item = Data.get(i);
        viewHolder.title.setText(item.getTitle());
        // A recycled holder starts collapsed, as the layout does
        viewHolder.image_view.setVisibility(View.VISIBLE);
        viewHolder.image_view2.setVisibility(View.GONE);
        viewHolder.rv2.setVisibility(View.GONE);
        // The request goes out on every bind, so a row scrolled back into view fetches its places
        // again; rv2 stays hidden until the row is tapped.
        viewHolder.LOCATION_PLACES(item.getID());
        // Ids are compared as strings here, while MapAdapter compares ParentID as a number for the
        // same five values. Any other id shows no icon.
        if (item.getID().equals("1")) {
            viewHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.buildings));
        } else if (item.getID().equals("24")) {
            viewHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.hospital_buildings));
        } else if (item.getID().equals("60")) {
            viewHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.control));
        } else if (item.getID().equals("67")) {
            viewHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.police_station));
        } else if (item.getID().equals("92")) {
            viewHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.logo_white));

        } else {
            // Clears the background so a recycled holder does not keep a previous category's icon.
            viewHolder.icon.setBackground(null);
        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggle the expanded list and its arrow icons
                if (viewHolder.image_view.getVisibility() == View.VISIBLE) {
                    viewHolder.image_view.setVisibility(View.GONE);
                    viewHolder.image_view2.setVisibility(View.VISIBLE);
                    viewHolder.rv2.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.image_view2.setVisibility(View.GONE);
                    viewHolder.image_view.setVisibility(View.VISIBLE);
                    viewHolder.rv2.setVisibility(View.GONE);


                }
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
