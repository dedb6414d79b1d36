/*
 * Shows the identity details for the stored token, fetched each time the view is created.
 * onCreateView configures a spinner dialog, reads the token from the "moi" preferences, and finds
 * the detail text views, the photo view, the details container ll and the message card cv. It then
 * calls Get_IDNO_Data directly. On success the callback fills the text views and the photo and
 * shows ll. On an error status or a failure it hides the progress bar and either shows cv with a
 * message or toasts one. There is no visibility flag and no retry path here, unlike the two list
 * pages.
 */
package ps.moi.servicescitizens.citizin;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import org.json.JSONObject;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.CIDModel;
import ps.moi.servicescitizens.Models.CitizenID;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CtznDetails1Fragment extends Fragment {
    /**
     * Text views for each detail field; MSG is the view that error text is written into.
     */
    TextView tvNameAR, tvIDCard, tvBirth, tvGender, tvReligion, tvRelational, tvCity,street
    ,num_home,qur,MSG;
    ProgressBar progressBar;
    /**
     * Set up as an indeterminate spinner that an outside touch cannot cancel; both callbacks
     * dismiss it.
     */
    ProgressDialog dialog;
    ImageView img_card;
    CardView cv;
    LinearLayout ll;

    String Token;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Same process-wide font setup as the list pages, repeated on each view creation.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        View v = inflater.inflate(R.layout.fragment_nest1_citizen, container, false);
        dialog = new ProgressDialog(getContext());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("جاري تحميل البيانات . يرجى الإنتظار ....");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

        progressBar = (ProgressBar) v.findViewById(R.id.progress_loader);
        // The token defaults to an empty string when the preference is missing.
        SharedPreferences prefs = getActivity().getSharedPreferences("moi", getContext().MODE_PRIVATE);
        Token = prefs.getString("token", "");
        cv = (CardView) v.findViewById(R.id.cv);
        ll = (LinearLayout) v.findViewById(R.id.id_ll); // to display or notDisplay
        img_card = v.findViewById(R.id.img_card);
        tvNameAR = (TextView) v.findViewById(R.id.name_ar);
        tvIDCard = (TextView) v.findViewById(R.id.id_card);
        tvBirth = (TextView) v.findViewById(R.id.birt_date);
        tvGender = (TextView) v.findViewById(R.id.gender);
        tvReligion = (TextView) v.findViewById(R.id.religion);
        tvRelational = (TextView) v.findViewById(R.id.reltional);
        tvCity = (TextView) v.findViewById(R.id.city);
        street = (TextView) v.findViewById(R.id.street);
        num_home=v.findViewById(R.id.num_home);
        qur=v.findViewById(R.id.qur);
        MSG = (TextView) v.findViewById(R.id.name);
        // The request starts as soon as the views are found, whether or not the page is visible,
        // because every field the callback touches has been assigned above.
        Get_IDNO_Data();
        return v;
    }

    public void Get_IDNO_Data() {
        // Sends the token with the "CtznDetails" action; getData on the body yields a single
        // CitizenID record.
        ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class).Citizen(Token, "CtznDetails","application/x-www-form-urlencoded").enqueue(new Callback<CIDModel>() {
            @Override
            public void onResponse(Call<CIDModel> call, Response<CIDModel> response) {
                if (response.isSuccessful()) {


                    CitizenID citizenID = response.body().getData();


                    tvNameAR.setText(citizenID.getCI_FULL_NAME());
                    tvIDCard.setText(citizenID.getID_NO());
                    tvBirth.setText(citizenID.getCI_BIRTH_DT());
                    tvGender.setText(citizenID.getCI_SEX());
                    tvReligion.setText(citizenID.getCI_RELIGION());
                    tvRelational.setText(citizenID.getCI_PERSONALITY());
                    tvCity.setText(citizenID.getCI_CITY());
                    street.setText(citizenID.getCI_STREET_ARB());
                    // Concatenating with an empty string turns whatever the getter returns into
                    // text, so a null quarter or house number shows as "null" instead of throwing.
                    qur.setText(citizenID.getCI_QUARTER()+"");
                    num_home.setText(citizenID.getCI_HOUSE_NO()+"");

                    // Only the first element of the IMAGE array is used. An empty string selects
                    // the built-in placeholder drawable; anything else is decoded from Base64 into
                    // bytes and then into a Bitmap.
                    if (!citizenID.getIMAGE()[0].equals(""))
                    {
                        byte[] decodedString = Base64.decode(citizenID.getIMAGE()[0],Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        img_card.setImageBitmap(decodedByte);
                    }
                    else {

                        img_card.setImageDrawable(img_card.getResources().getDrawable(R.drawable.no_photo_icon_big_ar));
                    }



                    // INVISIBLE hides the progress bar but keeps its space in the layout.
                    progressBar.setVisibility(View.INVISIBLE);
                    ll.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                } else {

                    try {
                        if (response.code() == 401) {
                            Toast.makeText(getContext(), "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            // The logout call runs right after the toast and before the error body
                            // is read.
                            MainActivityHome.LogoutAndClearLogin();
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                        }else if (response.code() == 429) {
                            Toast.makeText(getContext(), getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            // A 429 shows the rate-limit text both as a toast and in the message
                            // card, and ll keeps whatever visibility it already had.
                            MSG.setText(getString(R.string.msg_429));
                            progressBar.setVisibility(View.INVISIBLE);
                            cv.setVisibility(View.VISIBLE);
                        } else {
                            // The error card replaces the details, and the server's "Message" field
                            // is toasted.
                            progressBar.setVisibility(View.INVISIBLE);
                            // Any other status swaps the details for the error card and toasts the
                            // "Message" field of the JSON error body.
                            cv.setVisibility(View.VISIBLE);
                            ll.setVisibility(View.GONE);
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(getContext(), jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<CIDModel> call, Throwable t) {
                // These two calls sit outside the try, so they run even if showing the card fails.
                progressBar.setVisibility(View.INVISIBLE);
                dialog.dismiss();
                try {
                    cv.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.GONE);
                    // The card shows a fixed connection-error text instead of a server message.
                    MSG.setText("حدث خطأ في الاتصال بالسيرفر");
                } catch (NullPointerException NP) {
                }
            }
        });



    }


}
