/*
 * Lists travel ticket records, one row per Recordes_Travel_InfoModel. Each row shows a one-based
 * sequence number, the name, ID, passport and status. It also has sections for the urgent request
 * state, the bus and the sheet name, each shown only when its text is non-empty. Each conditional
 * view gets its visibility set in both branches, so a recycled row shows or hides sections by the
 * current record alone. getItemCount treats a null list as empty.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Models.TravelModels.Recordes_Travel_InfoModel;
import ps.moi.servicescitizens.R;

public class TicktAdapter extends RecyclerView.Adapter<TicktAdapter.ViewHolder> {

    /**
     * Rows to show; a null list yields zero rows instead of a crash.
     */
    private List<Recordes_Travel_InfoModel> Data;
    Context context;


    public TicktAdapter(Context context, List<Recordes_Travel_InfoModel> data){
        this.Data = data;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_travel_tiket, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Recordes_Travel_InfoModel data = this.Data.get(position);



        // String concatenation turns a null name, ID or passport into " null" rather than
        // throwing.
        holder.name.setText(" "+data.getName());
          holder.id_card.setText(" "+data.getId_Num());
          holder.passport.setText(" "+data.getPassport());
          // The sequence number is one-based: position 0 shows 1, position 4 shows 5.
          holder.seq.setText(""+(position+1));
        holder.status.setText(""+data.getFlag());
        // equals is called on each getter result, so the model must return "" rather than null for
        // absent values or binding throws NullPointerException.
        if (data.getAPP_FLAG_TEXT().equals(""))
            holder.AcceptedMessage.setVisibility(View.GONE);
        else {
            holder.AcceptedMessage.setVisibility(View.VISIBLE);
            // A fixed Arabic label is prefixed to the urgent request text.
            holder.AcceptedMessage.setText("حالة طلب الاستعجال : "+ data.getAPP_FLAG_TEXT());
        }
        // Only the passport row's visibility depends on the value; the passport text itself was
        // already set above in every case.
        if (data.getPassport().equals(""))
            holder.passport_ll.setVisibility(View.GONE);
        else
            holder.passport_ll.setVisibility(View.VISIBLE);

        if (data.getBus().equals(""))
            holder.bus.setVisibility(View.GONE);
        else {
            holder.bus.setVisibility(View.VISIBLE);
            // The bus number is shown after a fixed Arabic label, and the sheet name below it
            // likewise.
            holder.Bus_num.setText("باص رقم " + data.getBus());

        }
        if (data.getNameSheet().equals(""))
            holder.NameSheetL.setVisibility(View.GONE);
        else {
            holder.NameSheetL.setVisibility(View.VISIBLE);
            holder.NameSheet.setText("الكشف: " + data.getNameSheet());

        }

    }




    @Override
    public int getItemCount() {
        // Catching the NullPointerException makes a null list report 0 rows.
        try{return Data.size();}
        catch (NullPointerException e)
        { return 0;}
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Containers whose visibility onBindViewHolder toggles per record.
         */
        LinearLayout passport_ll,bus,NameSheetL;
        public TextView seq;
        public TextView name;
        public TextView id_card;
        public TextView passport;
        public TextView status;
        public TextView AcceptedMessage;
        TextView Bus_num,NameSheet;



        public ViewHolder(View itemView) {
            super(itemView);
            passport_ll     = itemView.findViewById(R.id.passport_ll);
            bus             = itemView.findViewById(R.id.bus);
            NameSheetL      = itemView.findViewById(R.id.NameSheetL);

            seq             =itemView.findViewById(R.id.seq);
            name            =itemView.findViewById(R.id.name);
            id_card         =itemView.findViewById(R.id.id_card);
            passport        =itemView.findViewById(R.id.passport);
            status          =itemView.findViewById(R.id.status);
            Bus_num         =itemView.findViewById(R.id.Bus_num);
            NameSheet       =itemView.findViewById(R.id.NameSheet);
            AcceptedMessage =itemView.findViewById(R.id.AcceptedMessage);

        }
    }








}
