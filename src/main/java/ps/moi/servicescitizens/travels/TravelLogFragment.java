/*
 * Fragment tab that lists the user's border crossings from the CrossTrans endpoint. onCreateView
 * reads the token, sets up the list, and starts a load behind a DynamicBox loading layout.
 * setUserVisibleHint loads once more the first time the tab becomes visible after the view exists,
 * guarded by isLogLoaded. A successful response replaces the adapter; a 429 or a network failure
 * shows the box's retry layout, and any other error shows the cv card instead of the title card.
 */
package ps.moi.servicescitizens.travels;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.dynamicbox.DynamicBox;

import org.json.JSONException;
import org.json.JSONObject;

import ps.moi.servicescitizens.Models.CitizenTravelModel;
import ps.moi.servicescitizens.Models.CitizenTravelModel1;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.TravelAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelLogFragment extends Fragment {
    /**
     * On success this is replaced by the response list; the clear before it empties the old list.
     */
    private List<CitizenTravelModel> travelList = new ArrayList<CitizenTravelModel>();
    private RecyclerView recyclerView;
    TravelAdapter MyAdapter;
    CardView cv, cv_title;
    DynamicBox box;

    String IDno = "";
    String Token = "";

    /**
     * Set only in setUserVisibleHint, so the load in onCreateView does not count toward it.
     */
    boolean isLogLoaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sets the static title view on MainTravelsActivity on every hint change, whether the tab
        // is becoming visible or hidden.
        MainTravelsActivity.titleTravels.setText("سجل السفر");
        // Before onCreateView there is no token or box yet; onCreateView loads then.
        if (isVisibleToUser && !isLogLoaded && box != null) {
            SearchResult();
            isLogLoaded = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        View view = inflater.inflate(R.layout.fragment_log, container, false);
        cv = (CardView) view.findViewById(R.id.cv);

        cv_title = (CardView) view.findViewById(R.id.cv_title);
        SharedPreferences prefs = getActivity().getSharedPreferences("moi", Context.MODE_PRIVATE);
        IDno = prefs.getString("ID_NO", "");
        Token = prefs.getString("token", "");


        LinearLayoutManager MyLayoutManager = new LinearLayoutManager(getActivity());
        MyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(MyLayoutManager);
        // The box overlays the recycler view with loading and error layouts and hides them again
        // through hideAll.
        box = new DynamicBox(getContext(), recyclerView);
        box.showLoadingLayout();
        SearchResult();
        return view;
    }

    public void SearchResult() {
        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        // Sends the token with a form-encoded content type to the CrossTrans endpoint.
        Call<CitizenTravelModel1> call = apiService.CrossTrans(Token,
                "CrossTrans", "application/x-www-form-urlencoded");
        call.enqueue(new Callback<CitizenTravelModel1>() {
            @Override
            public void onResponse(Call<CitizenTravelModel1> call, Response<CitizenTravelModel1> response) {
                if (response.isSuccessful()) {

                    // On success the title card shows and the cv card hides.
                    cv_title.setVisibility(View.VISIBLE);
                    cv.setVisibility(View.GONE);
                    box.hideAll();

                    travelList.clear();
                    travelList = response.body().getData();
                    // A new adapter is built around the response list on every success.
                    MyAdapter = new TravelAdapter(travelList);
                    recyclerView.setAdapter(MyAdapter);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    MyAdapter.notifyDataSetChanged();
                } else {
                    // 429 means too many requests; the box offers a tap to retry, which shows
                    // loading again and repeats the request. A tab the user has left has no
                    // context for the message, and no one to retry.
                    if (response.code() == 429) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                        box.showInternetOffLayout();
                        box.setInternetOffTitle("تعذر إحضار البيانات بسبب");
                        box.setInternetOffMessage(getString(R.string.msg_429));
                        box.setClickListener(v -> {
                            box.showLoadingLayout();
                            SearchResult();
                        });
                        return;
                    }
                    // Any other error code shows the cv card and hides the title; the error body
                    // is parsed as JSON but not used, and a missing body leads to a toast with the
                    // exception message.
                    try {
                        box.hideAll();
                        cv.setVisibility(View.VISIBLE);
                        cv_title.setVisibility(View.GONE);
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                    } catch (NullPointerException e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CitizenTravelModel1> call, Throwable t) {
                // On a network failure the title card hides and the retry layout shows; a
                // NullPointerException raised here is swallowed.
                try {
                    cv_title.setVisibility(View.GONE);
                    box.showInternetOffLayout();
                    box.setInternetOffTitle("تعذر إحضار البيانات بسبب");
                    box.setInternetOffMessage("خطأ في الإتصال بالانترنت");
                    // Tapping retry shows loading again and repeats the request.
                    box.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            box.showLoadingLayout();
                            SearchResult();
                        }
                    });
                } catch (NullPointerException ex) {

                }
            }
        });
    }
}
