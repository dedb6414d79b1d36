/*
 * Renders complaints (msgModel) as row_message rows: title, type, send date, status and
 * description. A reply block is shown or hidden separately for each row. A null list gives a count
 * of zero, so onBindViewHolder is never reached with it.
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

import ps.moi.servicescitizens.Models.msgModel;
import ps.moi.servicescitizens.R;

/**
 * The citizen's complaints (MessagesActivity). The list may be null when the server has none.
 */
public class msgAdapter extends RecyclerView.Adapter<msgAdapter.MyViewHolder> {
    private Context context;
    private List<msgModel> msgList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, type, date, status, description, replay;
        LinearLayout ll_replay;

        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            type = view.findViewById(R.id.type);
            date = view.findViewById(R.id.date);
            status = view.findViewById(R.id.status);
            description = view.findViewById(R.id.description);
            replay = view.findViewById(R.id.replay);
            ll_replay = view.findViewById(R.id.ll_replay);
        }
    }

    public msgAdapter(Context context, List<msgModel> list) {
        this.context = context;
        this.msgList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_message, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final msgModel msg = msgList.get(position);
        holder.title.setText("" + msg.getTitle());
        holder.type.setText("نوع الشكوى: " + msg.getComplaintType());
        // The date first goes through "" +, so a null becomes "null" instead of throwing. Then
        // every T is replaced by a space, so a value shaped "yyyy-MM-ddTHH:mm:ss" shows as
        // "yyyy-MM-dd HH:mm:ss".
        holder.date.setText("تاريخ الإرسال: " + ("" + msg.getInsertDate()).replace("T", " "));
        holder.status.setText("الحالة: " + msg.getStatus());
        holder.description.setText("" + msg.getDescription());
        // the reply part shows only once the complaint has been answered
        if (msg.getReplay() != null && !msg.getReplay().equals("")) {
            holder.replay.setText("الرد: " + msg.getReplay());
            holder.ll_replay.setVisibility(View.VISIBLE);
        } else {
            // The else branch is needed because rows are recycled. Without it, a row that last
            // showed an answered complaint would keep its reply block visible for an unanswered
            // one.
            holder.ll_replay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return msgList == null ? 0 : msgList.size();
    }
}
