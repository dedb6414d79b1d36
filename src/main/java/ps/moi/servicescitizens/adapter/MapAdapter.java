/*
 * Lists map places, each row with a title and an icon picked by ParentID. Tapping a row works on
 * the static MapsActivity.mMap: it clears the map, drops one marker at the place's coordinates
 * with its title bubble open, and animates the camera to it. A null Data list is reported as zero
 * rows.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import ps.moi.servicescitizens.Map.MapsActivity;
import ps.moi.servicescitizens.Models.Maps.map_data;
import ps.moi.servicescitizens.R;

public class MapAdapter extends RecyclerView.Adapter<MapAdapter.ViewHolder> {
    private Context context;

    /**
     * Held by reference; a null list is allowed and counts as zero rows.
     */
    private List<map_data> Data;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView address;
        ImageView icon;


        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            address = (TextView) view.findViewById(R.id.address);
            icon = (ImageView) view.findViewById(R.id.icon);
        }

    }

    public MapAdapter(Context context, List<map_data> places) {
        this.Data = places;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_map, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final MapAdapter.ViewHolder viewHolder, int i) {
        final map_data item = Data.get(i);
        viewHolder.title.setText(item.getTitle());
        // The icon is chosen by numeric ParentID. Only 1, 24, 60, 67 and 92 change the view, and
        // 92 sets the background rather than the image. A recycled row starts from the layout's
        // icon: no image on the green background.
        viewHolder.icon.setImageDrawable(null);
        viewHolder.icon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        if (item.getParentID() == 1) {
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.w_buildings));
        } else if (item.getParentID() == 24) {
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.w_hospital_buildings));
        } else if (item.getParentID() == 60) {
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.w_control));
        } else if (item.getParentID() == 67) {
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.w_police_station));
        } else if (item.getParentID() == 92) {
            // Here the logo replaces the colorPrimary background set above, and the image stays
            // null.
            viewHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.logo_white2));

        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before the map is ready does nothing.
                if (MapsActivity.mMap == null) {
                    return;
                }
                // Clearing first leaves the chosen place as the only marker on the map.
                MapsActivity.mMap.clear();
                LatLng latlng = new LatLng(item.getLat(), item.getLng());
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latlng)
                        .title(item.getTitle());
                // showInfoWindow opens the title bubble at once, without a tap on the marker.
                MapsActivity.mMap.addMarker(markerOptions).showInfoWindow();

                // Animates to zoom level 16.7 centred on the place.
                MapsActivity.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16.7f));
            }
        });


    }

    @Override
    public int getItemCount() {
        // Catching the NullPointerException turns a null Data into 0 rows.
        try {
            return Data.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }
}
