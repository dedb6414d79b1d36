/*
 * Shows a list of Prevent records that the caller passes in, one prevent_raw_item row per record
 * with five text fields, and rows have no click handling.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Models.Prevent;
import ps.moi.servicescitizens.R;

public class PreventAdapter extends RecyclerView.Adapter<PreventAdapter.MyViewHolder> {
    private List<Prevent> preventList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        Context context;
        /**
         * The names differ from the view ids: type is typ_p, cuses is CUSES_p and note is notes_p.
         */
        TextView type,cuses,date_p,ORG_p,note;


        MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            type = view.findViewById(R.id.typ_p);
            cuses = view.findViewById(R.id.CUSES_p);
            date_p = view.findViewById(R.id.date_p);
            ORG_p = view.findViewById(R.id.ORG_p);
            note = view.findViewById(R.id.notes_p);

        }
    }

    /**
     * The list is kept by reference, so later changes appear only after the adapter is notified.
     */
    public PreventAdapter(List<Prevent> preventList) {
        this.preventList = preventList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prevent_raw_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Prevent prevent =preventList.get(position);
        // Each value is joined to an empty string, so null shows as the text null and any other
        // non-string value is shown through its toString.
        holder.type.setText(""+prevent.getTYP());
        holder.cuses.setText(""+prevent.getCUSES());
        holder.date_p.setText(""+ prevent.getDT());
        holder.ORG_p.setText(""+  prevent.getBAN_ORG_DESC());
        holder.note.setText(""+prevent.getNOTES());

    }

    @Override
    public int getItemCount() {
        return preventList.size();
    }

}
