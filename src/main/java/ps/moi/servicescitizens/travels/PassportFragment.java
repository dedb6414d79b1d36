/*
 * Shows the signed-in user's passport details in the travels screen, fetched each time the
 * fragment's view is created. onCreateView inflates the layout, binds the fields, and calls
 * Get_passport_Data. Its callback either fills the details layout ll and the passport picture, or
 * hides ll and shows the message card cv with text chosen by the response code. The progress
 * loader is hidden in every outcome handled below, except for a 401. setUserVisibleHint writes the
 * tab title into MainTravelsActivity's static title view.
 */
package ps.moi.servicescitizens.travels;

import android.content.Context;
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
import ps.moi.servicescitizens.Models.PassportModel;
import ps.moi.servicescitizens.Models.PassportModel1;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassportFragment extends Fragment {

    /**
     * Token is read from the "moi" preferences in onCreateView and sent with the request.
     */
    String Token;
    /**
     * onCreateView binds these fields before the request is made, so the callback can use them.
     * MSG is the view with id name, which is separate from the names view that the error branches
     * write to.
     */
    TextView name, passport_id, date_of_birth, main_place, mother_name, position, start_date, end_date,MSG;
    ImageView img_passport;
    View view;
    CardView cv;
    LinearLayout ll;
    ProgressBar progressBar;

    /**
     * The framework needs this empty public constructor to recreate the fragment.
     */
    public PassportFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The title is set on every call, whether the fragment is becoming visible or hidden. It
        // relies on MainTravelsActivity having already bound titleTravels.
        MainTravelsActivity.titleTravels.setText("جواز السفر");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The interceptor is installed before inflating, so inflation after this point uses the
        // default-font configuration.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        view = inflater.inflate(R.layout.fragment_passport, container, false);
        SharedPreferences prefs = getActivity().getSharedPreferences("moi", Context.MODE_PRIVATE);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_loader);
        Token = prefs.getString("token", "");
       String  ID_NO = prefs.getString("ID_NO", "");
        cv = (CardView) view.findViewById(R.id.cv);
         ll = (LinearLayout) view.findViewById(R.id.passport_ll);
        img_passport = (ImageView) view.findViewById(R.id.img_card);
        name = (TextView) view.findViewById(R.id.name_eng);
        passport_id = (TextView) view.findViewById(R.id.id_card);
        position = (TextView) view.findViewById(R.id.work);
        date_of_birth = (TextView) view.findViewById(R.id.birt_date);
        main_place = (TextView) view.findViewById(R.id.birt_place);
        mother_name = (TextView) view.findViewById(R.id.mother_name);
        start_date = (TextView) view.findViewById(R.id.start_date);
        end_date = (TextView) view.findViewById(R.id.exp_date);
        MSG=(TextView) view.findViewById(R.id.name);


        // The request starts in each onCreateView call, so rebuilding the fragment's view fetches
        // the data again.
        Get_passport_Data();
        return view;
    }


    public void Get_passport_Data() {
        // Sends the token with the path "Passport" and a form-urlencoded content type,
        // asynchronously; the callback applies the results.
        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<PassportModel1> mService = apiService.Passport(Token, "Passport", "application/x-www-form-urlencoded");
        mService.enqueue(new Callback<PassportModel1>() {
            @Override
            public void onResponse(Call<PassportModel1> call, Response<PassportModel1> response) {
                // A tab the user has left has no resources for the picture or the messages.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    cv.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // Only the first record of the returned data list is displayed.
                    PassportModel d = response.body().getData().get(0);
                    name.setText(d.getENG_NAME());
                    passport_id.setText(d.getPASSPORT_NO());
                    position.setText(d.getPROFESSION_ARB());
                    date_of_birth.setText(d.getBIRTH_DATE());
                    main_place.setText(d.getP_O_B_ARB());
                    mother_name.setText(d.getMOTHER_ARB());
                    start_date.setText(d.getISSUED_ON());
                    end_date.setText(d.getEXPIRY_DATE());
                    // The first element of the picture array holds the image as Base64, and an
                    // empty string selects the bundled placeholder instead. If the decoded bytes
                    // are not a valid image, decodeByteArray returns null and the image view is
                    // left blank.
                    if (!d.getPicture()[0].equals("")) {
                        byte[] decodedString = Base64.decode(d.getPicture()[0], Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        img_passport.setImageBitmap(decodedByte);
                    } else {
                        img_passport.setImageDrawable(getResources().getDrawable(R.drawable.no_photo_icon_big_ar));
                    }
                } else {
                    try {
                        if (response.code() == 401) {
                            // The toast and logout run whatever the error body holds; it is parsed
                            // only after them, so a body that is not JSON is swallowed below.
                            Toast.makeText(getContext(), "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                        } else if (response.code() == 429) {
                            // The message replaces the loader in the same card.
                            Toast.makeText(getContext(), getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            ((TextView) view.findViewById(R.id.names)).setText(getString(R.string.msg_429));
                            cv.setVisibility(View.VISIBLE);
                            ll.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        } else if (response.code() == 404) {
                            // A 404 means the user has no passport, and the card shows that
                            // message in place of the details.
                            TextView names = (TextView) view.findViewById(R.id.names);
                            names.setText("نأسف ... لايوجد لديك جواز سفر");
                            cv.setVisibility(View.VISIBLE);
                            ll.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            // Any other error code shows a generic error message in the same card.
                            TextView  names = (TextView) view.findViewById(R.id.names);
                            names.setText("حدث خطأ");
                            cv.setVisibility(View.VISIBLE);
                            ll.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
}

                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onFailure(Call<PassportModel1> call, Throwable t) {
                // Unlike onResponse, this callback does not check isAdded. It only touches views
                // held in fields and sets the connection-error text on MSG.
                try {
                    cv.setVisibility(View.VISIBLE);
                     progressBar.setVisibility(View.GONE);
                    ll.setVisibility(View.GONE);
                    MSG.setText("حدث خطأ في الاتصال بالسيرفير");


                } catch (NullPointerException e) {

                }
            }
        });

    }
}
