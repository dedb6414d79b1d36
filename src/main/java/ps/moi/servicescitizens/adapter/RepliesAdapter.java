/*
 * Binds SignAction messages into row_reply rows of sender name, note and insert date, in the
 * list's own order. After refilling the list and notifying, the caller can call scrollToPosition
 * to move a given RecyclerView to the last row.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Models.Msg.SignAction;
import ps.moi.servicescitizens.R;

/**
 * The messages of one urgency request's thread, oldest first: sender, text and date. It holds
 * the caller's list itself, so the caller refills that list and notifies.
 */
public class RepliesAdapter extends RecyclerView.Adapter<RepliesAdapter.ViewHolder> {

    private final List<SignAction> data;
    private final Context context;

    public RepliesAdapter(Context context, List<SignAction> data) {
        this.context = context;
        this.data = data;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView full_name, note, insert_date;

        ViewHolder(View itemView) {
            super(itemView);
            full_name = itemView.findViewById(R.id.full_name);
            note = itemView.findViewById(R.id.note);
            insert_date = itemView.findViewById(R.id.insert_date);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SignAction item = data.get(position);
        // The getter values go to setText unchanged, so a null field shows an empty view. The
        // labelled adapters show "null" instead.
        holder.full_name.setText(item.getFullName());
        holder.note.setText(item.getNote());
        holder.insert_date.setText(item.getInsertDate());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Scrolls the list to its last (newest) message.
     */
    public void scrollToPosition(RecyclerView recyclerView) {
        // This check covers an empty thread, where the target would be -1, which is not a valid
        // position. Example: with 5 messages, the list scrolls to position 4.
        if (getItemCount() > 0) {
            recyclerView.scrollToPosition(getItemCount() - 1);
        }
    }
}
