/*
 * Lists a citizen's movement records, one row per CitizenTravelModel. Each row shows the movement
 * name, border name, cause and destination. The transfer date-time string is split on single
 * spaces: the first part goes to the date view and the second and third parts, joined by a space,
 * go to the time view.
 */
package ps.moi.servicescitizens.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Models.CitizenTravelModel;
import ps.moi.servicescitizens.R;

public class TravelAdapter extends RecyclerView.Adapter<TravelAdapter.ViewHolder> {

    /**
     * Must not be null: getItemCount and onBindViewHolder call it without a check.
     */
    private List<CitizenTravelModel> Data;

    public TravelAdapter(List<CitizenTravelModel> data) {
        this.Data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_travel, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        final CitizenTravelModel data = this.Data.get(position);

        holder.move_type.setText(data.getMOVENAME());
        // Example: a value "a b c" gives date "a" and time "b c"; "a b" has no third part, so the
        // time is cleared. Two spaces in a row produce an empty part, so "a  b" shows time " b".
        String [] dateTime=data.getCTZN_TRANS_DT().split(" ");
        // split always returns at least one element for a non-null string, so index 0 never fails;
        // a null value throws before this line.
        holder.date.setText(dateTime[0]);
        holder.border.setText(data.getBORDERNAME());
        try {
            // With fewer than three parts, the index error is caught and the time view is
            // emptied, since a recycled holder would still show the previous record's time.
            holder.time.setText(dateTime[1] + " " + dateTime[2]);
        }catch (Exception r){
            holder.time.setText("");

                }

        holder.sabab.setText(data.getCAUSESNAME());
        holder.country.setText(data.getDESTINATION());
    }

    @Override
    public int getItemCount() {
        return this.Data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView move_type,sabab,date,border,time,country;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            move_type=itemView.findViewById(R.id.move_type);
            sabab=itemView.findViewById(R.id.sabab);
            date=itemView.findViewById(R.id.date);
            border=itemView.findViewById(R.id.border);
            time=itemView.findViewById(R.id.time);
            // The layout id is spelled contry while the field is country.
            country=itemView.findViewById(R.id.contry);
        }
    }
}
