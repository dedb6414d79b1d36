/*
 * Shows the signed-in user's vehicles as a vertical list inside a fragment. onCreateView inflates
 * the layout and keeps the list, progress bar, title card and no-data card in fields.
 * setUserVisibleHint calls GetCar the first time the fragment becomes visible, guarded by
 * areCarsLoaded. GetCar reads the saved token, requests the "Car" endpoint asynchronously, and on
 * reply fills the list and either binds an adapter under the title card or shows the no-data card.
 * A 401, a 429 or a failed connection each hide the progress bar and show a message instead.
 */
package ps.moi.servicescitizens.car;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.SearshCarAdapter;
import ps.moi.servicescitizens.car.model_car.CarInfoModel;
import ps.moi.servicescitizens.car.model_car.CarInfoModelAPI;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Search_Car extends Fragment {

    RecyclerView recyclerView;
    View view;
    List<CarInfoModel> list;
    String token;
    ProgressBar progressBar;
    CardView cv_title, cv;

    //loads the data once when this fragment becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The shared title in MainCarActivity is set on every call, whether the fragment is
        // becoming visible or hidden.
        MainCarActivity.titleCar.setText("بيانات المركبات");
        // The flag is set right after the request is started and is never reset in this class, so
        // later visibility changes do not repeat or refresh the request.
        if (isVisibleToUser && !areCarsLoaded) {
            GetCar();
            areCarsLoaded = true;
        }

    }

    boolean areCarsLoaded = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        //  Intialzie font
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        //  inflate viwe
        view = inflater.inflate(R.layout.result_recycler_view, container, false);
        //  find cardView Id's
        cv_title = view.findViewById(R.id.cv_title);
        // This is the no-data card; GetCar shows it when the server returns an empty list or an
        // error code other than 401 and 429.
        cv = (CardView) view.findViewById(R.id.cv);
        //  create arraylist
        list = new ArrayList<CarInfoModel>();
        //  Initialize layout manager
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // The layout manager is vertical, so vehicles stack one per row.
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // use a linear layout manager
        recyclerView.setLayoutManager(mLayoutManager);

        // The bar stays visible until GetCar's callback hides it on a successful reply, on a 401
        // or 429, on any other error code, or on a failed connection.
        progressBar = view.findViewById(R.id.progress_loader);


        return view;

    }

    //loads the citizen's vehicles from the server
    public void GetCar() {
        // The token saved under "moi"/"token" is sent with the request; getActivity() is used
        // here, so this runs only while the fragment is attached.
        SharedPreferences shared = getActivity().getSharedPreferences("moi", Context.MODE_PRIVATE);
        token = shared.getString("token", "");

        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        // enqueue sends the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread, so they can touch views directly.
        Call<CarInfoModelAPI> call = apiService.Car(token, "Car", "application/x-www-form-urlencoded");
        call.enqueue(new Callback<CarInfoModelAPI>() {
            @Override
            public void onResponse(Call<CarInfoModelAPI> call, Response<CarInfoModelAPI> response) {
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    CarInfoModelAPI cars = response.body();

                    // Clearing before adding means a reply replaces the list contents rather than
                    // appending to them.
                    list.clear();
                    list.addAll(cars.getData());

                    // For example, three vehicles show the title card and a three-row adapter;
                    // zero vehicles hide the title and show the no-data card instead.
                    if (list.size() > 0) {
                        //show cardView of Title
                        cv_title.setVisibility(View.VISIBLE);

                        SearshCarAdapter adapter = new SearshCarAdapter(getContext(), list);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                    } else {
                        cv_title.setVisibility(View.GONE);
                        //show cardView No Any Data
                        cv.setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        // For a 401 the progress bar is hidden before the error body is read, so
                        // it is not left on if reading or parsing the "Message" field throws; any
                        // such exception is caught below and nothing further happens.
                        if (response.code() == 401) {
                            progressBar.setVisibility(View.GONE);
                            JSONObject json = new JSONObject(response.errorBody().string());
                            Toast.makeText(getActivity(), json.getString("Message"), Toast.LENGTH_LONG).show();
                            // After the server's message is shown, the user is logged out through
                            // MainActivityHome.
                            MainActivityHome.LogoutAndClearLogin();
                        } else if (response.code() == 429) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            cv.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<CarInfoModelAPI> call, Throwable t) {

                // Covers cases where no HTTP response arrived at all, as opposed to the error
                // codes handled above.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
            }
        });

    }

}
