/*
 * Shows a list of NGO membership records that the caller passes in, one ngos_raw_item row per
 * record with five text fields, and rows have no click handling.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Models.NGOs.ngo_data;
import ps.moi.servicescitizens.R;

public class NogsAdapter extends RecyclerView.Adapter<NogsAdapter.MyViewHolder> {
    private List<ngo_data> ngoList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        Context context;
        TextView name,Assoc_name,MEMBER_CAT_desc,MEMBERSHIP_TYPE_CD_desc,status_cd_desc;


        MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            name = view.findViewById(R.id.name);
            Assoc_name = view.findViewById(R.id.Assoc_name);
            MEMBER_CAT_desc = view.findViewById(R.id.MEMBER_CAT_desc);
            MEMBERSHIP_TYPE_CD_desc = view.findViewById(R.id.MEMBERSHIP_TYPE_CD_desc);
            status_cd_desc = view.findViewById(R.id.status_cd_desc);

        }
    }

    /**
     * The list is kept by reference, not copied.
     */
    public NogsAdapter(List<ngo_data> ngoList) {
        this.ngoList = ngoList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ngos_raw_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ngo_data ngo =ngoList.get(position);
        // Prefixing an empty string turns a null value into the text null rather than clearing the
        // field, and turns any non-string value into text.
        holder.name.setText(""+ngo.getFULL_NAME());
        holder.Assoc_name.setText(""+ngo.getAssoc_name());
        holder.MEMBERSHIP_TYPE_CD_desc.setText(""+ ngo.getMEMBERSHIP_TYPE_CD_desc());
        holder.status_cd_desc.setText(""+ngo.getStatus_cd_desc());
        holder.MEMBER_CAT_desc.setText(""+ngo.getMEMBER_CAT_desc());

    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so after the caller changes it the RecyclerView shows
        // the change only once the adapter is notified.
        return ngoList.size();
    }

}
