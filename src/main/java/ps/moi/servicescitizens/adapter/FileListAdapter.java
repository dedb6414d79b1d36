/*
 * Shows thumbnails of picked MediaFile items in a RecyclerView, each with a delete icon that
 * removes that file from the list. The constructor's list is used directly, so getAllItemChecked
 * hands back that same list with any removals already applied.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.MediaFile;

import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.SquareViewItem;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {

    private ArrayList<MediaFile> mediaFiles;
    Context context;

    public FileListAdapter(Context context, ArrayList<MediaFile> mediaFiles) {
        this.mediaFiles = mediaFiles;
        this.context = context;
    }

    /**
     * Static, so it holds only the two views; file_thumbnail is cast to SquareViewItem.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private SquareViewItem fileThumbnail;
        ImageView delete_image;

        ViewHolder(View itemView) {
            super(itemView);
            fileThumbnail = (SquareViewItem) itemView.findViewById(R.id.file_thumbnail);
            delete_image = itemView.findViewById(R.id.delete_image);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.file_list_item, parent, false);
        return new FileListAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MediaFile file = mediaFiles.get(position);
        final Context context = holder.itemView.getContext();
        // Glide loads the file, showing ic_file while it loads and the folder drawable if loading
        // fails; if building the request throws, the catch loads the folder drawable directly.
        try {
            Glide.with(context)
                    .load(file.getFile())
                    .error(context.getResources().getDrawable(R.drawable.folder)).placeholder(R.drawable.ic_file)
                    .into(holder.fileThumbnail);
        } catch (Exception e) {
            Glide.with(context)
                    .load(context.getResources().getDrawable(R.drawable.folder)).placeholder(R.drawable.ic_file)
                    .into(holder.fileThumbnail);
        }

        holder.delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaFiles.remove(position);
                // Rebinding every row also renews the position each delete listener captured, so
                // later taps remove the right entry.
                notifyDataSetChanged();

            }
        });


    }

    public List<MediaFile> getAllItemChecked() {
        // Returns the live list, not a copy.
        return mediaFiles;
    }

    @Override
    public int getItemCount() {
        return mediaFiles.size();
    }
}
