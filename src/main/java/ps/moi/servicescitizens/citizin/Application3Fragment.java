/*
 * Shows a list of CitizenApplication records fetched from the server with the token stored in the
 * "moi" preferences. onCreateView inflates the layout, reads the token, and wraps the RecyclerView
 * in a DynamicBox that starts on its loading layout. It then starts the first fetch if the page is
 * already visible; otherwise setUserVisibleHint starts it. SearchResult enqueues the request, and
 * its callback replaces the loading layout with one of four results: the list and its count, an
 * error card, a toast, or an offline layout whose click retries. SearchResult relies on the view
 * fields assigned in onCreateView, so it must not run before them.
 */
package ps.moi.servicescitizens.citizin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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

import mehdi.sakout.dynamicbox.DynamicBox;

import org.json.JSONObject;

import ps.moi.servicescitizens.Models.ApplictionsModel;
import ps.moi.servicescitizens.Models.CitizenApplication;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.transactionAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Application3Fragment extends Fragment {
    View view;
    DynamicBox box;
    CardView cv;
    TextView number;
    /**
     * Holds the "token" preference sent with each request; it is an empty string when the
     * preference is absent.
     */
    String Token;
    String IDN;
    /**
     * Starts empty and is replaced, not filled, by each successful response.
     */
    List<CitizenApplication> list;
    RecyclerView recyclerView;
    transactionAdapter mAdapter;
    CardView cv_title;
    /**
     * Belongs to the fragment instance, not its view, and nothing in this class resets it.
     */
    boolean isDataLoaded = false;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag keeps later visibility changes from refetching; after the first load, only the
        // retry button fetches again. A page shown before its view exists loads from onCreateView.
        if (isVisibleToUser && !isDataLoaded && view != null) {

            isDataLoaded = true;
            SearchResult();

        }
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Installs a process-wide ViewPump with a Calligraphy interceptor, so views inflated
        // afterwards default to fonts/Regular.ttf. This runs again on every view creation.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        view = inflater.inflate(R.layout.fragment_nest3_citizen, container, false);
        // Both preferences default to an empty string. They are read once per view creation, so a
        // changed token is picked up only on the next onCreateView.
        SharedPreferences prefs = getActivity().getSharedPreferences("moi", getContext().MODE_PRIVATE);
        Token = prefs.getString("token", "");
        IDN = prefs.getString("ID_NO", "");
        list = new ArrayList<>();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        cv_title = (CardView) view.findViewById(R.id.cv_title);
        // The title card stays hidden until a successful response shows it.
        cv_title.setVisibility(View.GONE);
        cv = (CardView) view.findViewById(R.id.cv);
        number = (TextView) view.findViewById(R.id.number);
        recyclerView = view.findViewById(R.id.rv2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);
        // DynamicBox overlays the RecyclerView with a loading or offline layout, or with none. It
        // starts on loading until the callback decides.
        box = new DynamicBox(getContext(), recyclerView);
        box.showLoadingLayout();
        // Re-runs the setter now that view is non-null, so its guard can pass for a page that is
        // already visible.
        if (getUserVisibleHint()) setUserVisibleHint(true);
        return view;
    }

    public void SearchResult() {
        // Enqueues the call asynchronously with the token, the "Application" action and a form
        // content type. Retrofit on Android delivers the callbacks on the main thread, which lets
        // them touch views directly.
        ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class).Application(Token, "Application","application/x-www-form-urlencoded").enqueue(new Callback<ApplictionsModel>() {
            @Override
            public void onResponse(Call<ApplictionsModel> call, Response<ApplictionsModel> response) {
                if (response.isSuccessful()) {

                    box.hideAll();
                    list.clear();
                    cv_title.setVisibility(View.VISIBLE);
                    // The list reference is swapped for the response's result, and the count shows
                    // its size as text; a result of 3 entries sets number to "3".
                    list = response.body().getResult();
                    number.setText(list.size() + "");

                    // A fresh adapter is built for each response instead of updating the old one.
                    mAdapter = new transactionAdapter(getContext(), list);
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Any exception here, such as unparsable error JSON, is swallowed after the
                    // toast or the message card. On 401 and 429 the loading layout stays.
                    try {
                        if (response.code() == 401) {
                            Toast.makeText(getContext(), "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            JSONObject jObjError = new JSONObject(response.errorBody().string());

                        }else if (response.code() == 429) {
                            Toast.makeText(getContext(), getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                        } else {


                            // Any other status replaces the loading layout and the list with the
                            // message card cv. Its text comes from the "Message" field of the JSON
                            // error body.
                            cv_title.setVisibility(View.GONE);
                            box.hideAll();
                            cv.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            // The message view is looked up through getView, the fragment's
                            // current root, rather than through the stored view field.
                            TextView msg = getView().findViewById(R.id.name);
                            msg.setText(jObjError.getString("Message"));
                        }
                    } catch (Exception e) {
                    }

                }

            }

            @Override
            public void onFailure(Call<ApplictionsModel> call, Throwable t) {
                // Only a NullPointerException is caught here, unlike the broad catch in
                // onResponse.
                try {
                    cv_title.setVisibility(View.GONE);
                    box.showInternetOffLayout();
                    box.setInternetOffTitle("تعذر إحضار البيانات بسبب");
                    box.setInternetOffMessage("خطأ في الإتصال بالانترنت");
                    // The click shows the loading layout again and reissues SearchResult.
                    // isDataLoaded is not consulted, so this retry works after the first load.
                    box.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            box.showLoadingLayout();
                            SearchResult();

                        }
                    });
                } catch (NullPointerException NP) {
                }

            }
        });

    }


}
