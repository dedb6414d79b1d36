/*
 * Lists the people on a ticket, one row per entry of TicketActivity.ListConfirms, with a one-based
 * sequence number, a name and a checkbox. When sheet settings exist, each row also has four radio
 * options that store a date. The adapter keeps no list of its own: binding reads, and the row's
 * controls write, the static ListConfirms, ListSheets and list fields of TicketActivity. The first
 * option's label and date come from TicketActivity.list's data at the same position, and the other
 * three come from ListSheets.get(0). So when ListSheets is not empty, list's data must have an
 * entry for every row being bound.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ps.moi.servicescitizens.Models.TravelModels.Travel_InfoData;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.travels.TicketActivity;

public class ConfirmAdapter extends RecyclerView.Adapter<ConfirmAdapter.sViewHolder> {
    /**
     * Used here only to resolve the colour resources for row backgrounds.
     */
    Context context;

    class sViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rlInner;
        TextView tvname,seq;

        CheckBox checkBoxparent;
        RadioButton RB_FIRST,RB_NEXT,RB_THIRD,RB_FOURTH;

        public sViewHolder(View view) {
            super(view);
            rlInner = view.findViewById(R.id.rlInner);
            tvname =  view.findViewById(R.id.tvContent);
            checkBoxparent = view.findViewById(R.id.chbContent);
            seq= view.findViewById(R.id.seq);
            RB_FIRST =  view.findViewById(R.id.RB_FIRST);
            RB_NEXT =  view.findViewById(R.id.RB_NEXT);
            RB_THIRD= view.findViewById(R.id.RB_THIRD);
            RB_FOURTH= view.findViewById(R.id.RB_FOURTH);
        }
    }


    public ConfirmAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public sViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new sViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_user_confirm,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull sViewHolder holder, int position) {
        Travel_InfoData.ConfirmsMoldel confirm = TicketActivity.ListConfirms.get(position);
        holder.tvname.setText(confirm.getNAME());
        // Position 0 shows "1", position 1 shows "2", and so on.
        holder.seq.setText((position + 1) + "");
        holder.checkBoxparent.setChecked(TicketActivity.ListConfirms.get(position).getIs_cheked());
        // So is the row colour that goes with it.
        holder.rlInner.setBackgroundColor(context.getResources().getColor(confirm.getIs_cheked() ? R.color.green_open2 : R.color.white));
        // The model is written on click, not on a check-state change, so the setChecked call
        // during binding writes nothing back. Example: ticking the third row sets ListConfirms
        // entry 2 to checked and turns that row green_open2. Unticking it stores false and turns
        // the row white again.
        holder.checkBoxparent.setOnClickListener(view -> {
            boolean checked = holder.checkBoxparent.isChecked();
            TicketActivity.ListConfirms.get(holder.getBindingAdapterPosition()).setIs_cheked(checked);
            if (checked) {
                holder.rlInner.setBackgroundColor(context.getResources().getColor(R.color.green_open2));

            } else {
                holder.rlInner.setBackgroundColor(context.getResources().getColor(R.color.white));

            }

        });

        // With no sheet settings, this bind sets no labels or listeners on the radio options.
        // Every option label and stored value below is taken from the first SheetSetting, apart
        // from the first option, which comes from the row's own data entry.
        if (TicketActivity.ListSheets.size() > 0) {
            holder.RB_FIRST.setText(TicketActivity.list.getResult().getData().get(holder.getBindingAdapterPosition()).getNameSheet());
            // A rebind checks the option whose date the row already holds, so a choice survives
            // scrolling; a row holding none of the options gets the first.
            String first = TicketActivity.list.getResult().getData().get(holder.getBindingAdapterPosition()).getDateSheet();
            String chosen = String.valueOf(confirm.getDateSheet());
            Travel_InfoData.SheetSetting sheets = TicketActivity.ListSheets.get(0);
            // The tests run in order, and the first match wins. Example: if the row's date differs
            // from the first option's date but equals THIRD_BOOK_VAL, then RB_THIRD is checked.
            RadioButton option = chosen.equals(first) ? holder.RB_FIRST : chosen.equals(sheets.getNEXT_BOOK_VAL()) ? holder.RB_NEXT
                    : chosen.equals(sheets.getTHIRD_BOOK_VAL()) ? holder.RB_THIRD : chosen.equals(sheets.getFOURTH_BOOK_VAL()) ? holder.RB_FOURTH : holder.RB_FIRST;
            option.setChecked(true);
            // The first option's date is written directly rather than left to the listener. If the
            // button was already checked, setChecked(true) raises no change event and the model
            // would keep no date.
            if (option == holder.RB_FIRST) {
                TicketActivity.ListConfirms.get(holder.getBindingAdapterPosition()).setDateSheet(first);
            }

            // Each listener looks the row up again by its binding position when it fires, so it
            // writes to the entry the holder shows at that moment. Only a change to checked stores
            // a date; the button being unchecked stores nothing.
            holder.RB_FIRST.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    TicketActivity.ListConfirms.get(holder.getBindingAdapterPosition()).setDateSheet(TicketActivity.list.getResult().getData().get(holder.getBindingAdapterPosition()).getDateSheet());

                }
            });


            // Options two to four show the label strings of the first SheetSetting, and each
            // stores its matching *_VAL string as the row's date.
            holder.RB_NEXT.setText(TicketActivity.ListSheets.get(0).getNEXT_BOOK());
            holder.RB_NEXT.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    TicketActivity.ListConfirms.get(holder.getBindingAdapterPosition()).setDateSheet(TicketActivity.ListSheets.get(0).getNEXT_BOOK_VAL());
                }
            });

            holder.RB_THIRD.setText(TicketActivity.ListSheets.get(0).getTHIRD_BOOK());
            holder.RB_THIRD.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    TicketActivity.ListConfirms.get(holder.getBindingAdapterPosition()).setDateSheet(TicketActivity.ListSheets.get(0).getTHIRD_BOOK_VAL());

                }
            });

            holder.RB_FOURTH.setText(TicketActivity.ListSheets.get(0).getFOURTH_BOOK());
            holder.RB_FOURTH.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    TicketActivity.ListConfirms.get(holder.getBindingAdapterPosition()).setDateSheet(TicketActivity.ListSheets.get(0).getFOURTH_BOOK_VAL());
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared ListConfirms, so after that list changes the adapter
        // must be notified before the change is shown.
        return TicketActivity.ListConfirms.size();
    }
}
