/*
 * Lists the user's notifications, with unread ones in the bold font, read ones in the medium font,
 * and the date cut short when its time is midnight. Tapping an unread row has its Holder send
 * SET_UNREAD with the stored token and the entry's SEQ. On success the Holder marks the local
 * entry as read, redraws the row in the light font, and fetches the new unread count into
 * HomeActivityNew.notification. Token is an adapter field that is read on every bind and used by
 * both server calls.
 */
package ps.moi.servicescitizens.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.HomeActivityNew;
import ps.moi.servicescitizens.Models.Notification.COUNT_UNREAD_NOTIFYModel;
import ps.moi.servicescitizens.Models.Notification.NotificationMSG;
import ps.moi.servicescitizens.Models.ResponseModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NotificationMSG.NotificationData> list;
    String Token;

    public NotificationsAdapter(Context context, List<NotificationMSG.NotificationData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notifications, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Read again on each bind, so a token saved after the adapter was built is used by the
        // next row that is bound.
        Token = context.getSharedPreferences("moi", Context.MODE_PRIVATE).getString("token", "");
        final Holder notificationHolder = (Holder) holder;

        // Fonts are loaded from assets on every bind, and createFromAsset throws if a file is
        // missing under fonts.
        Typeface font_bold = Typeface.createFromAsset(context.getAssets(), "fonts/bold.otf");
        Typeface font_medium = Typeface.createFromAsset(context.getAssets(), "fonts/medium.otf");

        final NotificationMSG.NotificationData notification = list.get(position);


        // unread notifications are shown in bold
        if(notification.getIS_READ()==0){
            notificationHolder.title.setTypeface(font_bold);
            notificationHolder.massege.setTypeface(font_bold);
        }
        else {
            notificationHolder.title.setTypeface(font_medium);
            notificationHolder.massege.setTypeface(font_medium);
        }

        notificationHolder.title.setText(notification.getTITLE()+"");
        notificationHolder.massege.setText(notification.getMESSAGE()+"");
        // Only the exact text T00:00:00 is replaced, so a midnight value keeps its date followed
        // by a space, and any other time is shown unchanged.
        notificationHolder.date.setText(  notification.getINSERT_DATE().replace("T00:00:00", " "));


        notificationHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looked up again at click time, so an entry already marked read by an earlier
                // successful call sends no second request.
                NotificationMSG.NotificationData notification = list.get(position);

                if (notification.getIS_READ()==0) {
                    notificationHolder.SetReadNotification(notification.getSEQ()+"");
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * An inner, non-static class, so it can reach the adapter's context, list and Token.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView title, massege, date, show;

        ProgressDialog dialog;

        public void SetReadNotification(String SEQ) {
            ApiInterface  apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
            // enqueue runs the request in the background, and Retrofit on Android delivers these
            // callbacks on the main thread, so views can be changed inside them.
            Call<ResponseModel> call = apiService.SET_UNREAD(Token,SEQ);
            call.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    if (response.isSuccessful()) {
                        // kept as read, so the row stays light when it is bound again
                        list.get(getAdapterPosition()).setIS_READ(1);
                        // The count is fetched only after the server has accepted the change, so
                        // the badge matches the server.
                        GetNotificationNumber();

                        dialog.dismiss();

                        Typeface font_light = Typeface.createFromAsset(context.getAssets(), "fonts/light.ttf");

                        title.setTypeface(font_light);
                        massege.setTypeface(font_light);

                        date.setTextColor(context.getResources().getColor(R.color.black_overlay));

                    }
                    // Runs for every response, whether it succeeded or not.
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // On failure the entry stays unread, so a later tap sends the request again.
                    dialog.dismiss();


                    Toast.makeText(context, "حدث خطأ في الاتصال بالانترنت يرجى التأكد من الشبكة والمحاولة مرى اخرى", Toast.LENGTH_LONG).show();
                }
            });
        }


        /**
         * Asks for the unread total with Token and writes it to HomeActivityNew.notification; a
         * failure or an unsuccessful response leaves the shown number as it was.
         */
        public void GetNotificationNumber() {
            ApiInterface  apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
            Call<COUNT_UNREAD_NOTIFYModel> call = apiService.GET_COUNT_UNREAD_NOTIFY(Token);
            call.enqueue(new Callback<COUNT_UNREAD_NOTIFYModel>() {
                @Override
                public void onResponse(Call<COUNT_UNREAD_NOTIFYModel> call, Response<COUNT_UNREAD_NOTIFYModel> response) {
                    if (response.isSuccessful()) {

                        HomeActivityNew.notification.setNumber(response.body().getTotalCount());


                    }

                }
                @Override
                public void onFailure(Call<COUNT_UNREAD_NOTIFYModel> call, Throwable t) {
                }
            });


        }




        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            massege = itemView.findViewById(R.id.massege);
            date = itemView.findViewById(R.id.date);
            show = itemView.findViewById(R.id.show);

            // Uses the adapter's context, which the adapter's constructor sets before any Holder
            // can be created.
            dialog = new ProgressDialog(context);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("جاري التحميل يرجى الإنتظار ....");
            dialog.setIndeterminate(true);
            dialog.setCanceledOnTouchOutside(false);
        }
    }


}
