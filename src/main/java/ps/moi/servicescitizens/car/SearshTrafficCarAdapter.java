/*
 * Binds a list of traffic violations to rows of the row_search_car_traffic layout. Each ViewHolder
 * looks up its four text views once, and onBindViewHolder fills them from the violation at that
 * position. The list passed to the constructor is held by reference, so getItemCount and binding
 * always read its current contents.
 */
package ps.moi.servicescitizens.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.car.model_car.CarTrafficModel;

public class SearshTrafficCarAdapter
        extends RecyclerView.Adapter<SearshTrafficCarAdapter.ViewHolder> {

    /**
     * The caller's list is stored as given, not copied.
     */
    private List<CarTrafficModel> carData;
    private Context context;

    public SearshTrafficCarAdapter(Context context, List<CarTrafficModel> data) {
        this.carData = data;
        this.context = context;
    }

    // region Inflate view and create view holder
    @Override
    public SearshTrafficCarAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_car_traffic, null);
        return new SearshTrafficCarAdapter.ViewHolder(view);
    }

    // endregion

    @Override
    public void onBindViewHolder(
            final SearshTrafficCarAdapter.ViewHolder holder, final int position) {
        // RecyclerView passes a position from 0 to getItemCount() - 1, so the get stays in range.
        final CarTrafficModel current = carData.get(position);

        // The four fields map to violation, date, place and price, each set as the text the model
        // returns.
        holder.traffic.setText(current.getData_Traffic());
        holder.date_traffic.setText(current.getDate_Traffic());
        holder.place.setText(current.getPlace_Traffic());
        holder.price.setText(current.getPrice_Traffic());


    }

    /**
     * size of traffic violations list
     */
    @Override
    public int getItemCount() {
        // The row count follows the held list's size, so an empty list shows no rows.
        return carData.size();
    }

    /**
     * Create view holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView  traffic,
                date_traffic,place,price;
        public ViewHolder(View view) {
            super(view);

            // Looking the views up once here spares onBindViewHolder a search each time a row is
            // rebound.
            traffic= (TextView) view.findViewById(R.id.traffic);
            date_traffic= (TextView) view.findViewById(R.id.date_traffic);
            place= (TextView) view.findViewById(R.id.place);
            price= (TextView) view.findViewById(R.id.price);




        }
    }


}
