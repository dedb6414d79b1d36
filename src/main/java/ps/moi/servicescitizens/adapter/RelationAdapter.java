/*
 * Shows each RelationsModel as a row_relation row: the name, then the ID number, the relation and
 * the birth date, each after an Arabic label. The list is taken by reference in the constructor
 * and must not be null, because getItemCount calls size() on it directly.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Models.RelationsModel;
import ps.moi.servicescitizens.R;

/**
 * The citizen's relatives (Relations2Fragment).
 */
public class RelationAdapter extends RecyclerView.Adapter<RelationAdapter.MyViewHolder> {
    private Context context;
    private List<RelationsModel> relationList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, id_num, relative, birth_date;

        MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            id_num = view.findViewById(R.id.id_num);
            relative = view.findViewById(R.id.relative);
            birth_date = view.findViewById(R.id.birth_date);
        }
    }

    public RelationAdapter(Context context, List<RelationsModel> list) {
        this.context = context;
        this.relationList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_relation, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final RelationsModel relation = relationList.get(position);
        // Joining with an empty string makes a null name show as the text "null" instead of
        // reaching setText as null. The labelled fields below get the same effect from their
        // prefixes.
        holder.name.setText("" + relation.getNAME());
        holder.id_num.setText("رقم الهوية: " + relation.getID_NO());
        holder.relative.setText("صلة القرابة: " + relation.getCD_ARB_TR());
        holder.birth_date.setText("تاريخ الميلاد: " + relation.getCI_BIRTH_DT());
    }

    @Override
    public int getItemCount() {
        return relationList.size();
    }
}
