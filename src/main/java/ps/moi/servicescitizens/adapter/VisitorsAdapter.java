/*
 * Shows visitor search results as cards with the Arabic and English names in a bold asset font,
 * the visitor number, the date of birth and an optional photo decoded from Base64 text. The photo
 * views are shown only when the picture text is non-empty and decoding does not throw; otherwise
 * both the image and its card are hidden. Tapping a card starts result_search_card_visitor with
 * that visitor's number under the extra key "Idno".
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Models.Visitor.VisitorsSearchResponseAPI;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.VisitorsOrg.result_search_card_visitor;

public class VisitorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read both by binding and by the click listener, which looks the visitor up at click time.
     */
    private List<VisitorsSearchResponseAPI.VisitorsSearchResponse.VisitorsSearchModel> visitorList;
    private Context context;
    public VisitorsAdapter(List<VisitorsSearchResponseAPI.VisitorsSearchResponse.VisitorsSearchModel> visitorList , Context context) {
        this.visitorList = visitorList;
        this.context =context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.result_visitor_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates this ViewHolder, so the check always passes in the code
        // here.
        if (holder instanceof ViewHolder) {
            final VisitorsSearchResponseAPI.VisitorsSearchResponse.VisitorsSearchModel visitor = visitorList.get(position);
            // The font is loaded from assets on every bind; if fonts/bold.otf is missing,
            // createFromAsset throws and binding fails.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/bold.otf");
            ((ViewHolder) holder).full_name.setText(visitor.getFullNameAr());
            ((ViewHolder) holder).full_name.setTypeface(typeface);
            ((ViewHolder) holder).id_card.setText(""+visitor.getVisitorNo());
            ((ViewHolder) holder).date_Birth.setText(""+visitor.getDOB());
            ((ViewHolder) holder).name_en.setText(visitor.getFullNameEn());
            ((ViewHolder) holder).name_en.setTypeface(typeface);

            // The outer catch handles a null picture, whose equals call throws, by hiding the
            // photo views.
            try {
                if (!visitor.getPicture().equals("")) {
                    try {
                        // Invalid Base64 throws and hides the photo; bytes that decode but are not
                        // an image make decodeByteArray return null without throwing, so the card
                        // is shown with no bitmap.
                        byte[] b = Base64.decode(visitor.getPicture(), Base64.DEFAULT);
                        Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
                        ((ViewHolder) holder).img.setImageBitmap(bmp);
                        ((ViewHolder) holder).cv_img.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).img.setVisibility(View.VISIBLE);
                    } catch (Exception e){
                        ((ViewHolder) holder).img.setVisibility(View.GONE);
                        ((ViewHolder) holder).cv_img.setVisibility(View.GONE);
                    }
                }else {
                    ((ViewHolder) holder).img.setVisibility(View.GONE);
                    ((ViewHolder) holder).cv_img.setVisibility(View.GONE);

                }
            }catch (Exception r){
                ((ViewHolder) holder).img.setVisibility(View.GONE);
                ((ViewHolder) holder).cv_img.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return visitorList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever items are inserted or removed before a row.
        return position;
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView full_name;
        TextView name_en;
        TextView id_card;
        TextView date_Birth;
        ImageView img;
        CardView cv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            full_name = (TextView)itemView.findViewById(R.id.name);
            name_en =(TextView)itemView.findViewById(R.id.name_en);
            id_card = (TextView)itemView.findViewById(R.id.card_id);
            date_Birth = (TextView)itemView.findViewById(R.id.date);
            img =(ImageView) itemView.findViewById(R.id.img_cityizen);
            cv_img =(CardView) itemView.findViewById(R.id.cv_img);

            // The listener is attached once per holder and reads the current binding position at
            // click time, so a recycled card opens the visitor it now shows; while unbound the
            // position is -1 and the get throws.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, result_search_card_visitor.class);
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Idno", visitorList.get(getBindingAdapterPosition()).getVisitorNo());
                    context.startActivity(intent);
                }
            });

        }
    }
}
