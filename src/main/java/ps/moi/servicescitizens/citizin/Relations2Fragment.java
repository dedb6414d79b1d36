/*
 * Shows relation records as a vertical list with a count, fetched with the token stored in the
 * "moi" preferences. onCreateView reads the token, finds the views, and wraps the RecyclerView in
 * a DynamicBox that starts on its loading layout. The first fetch starts there if the page is
 * already visible, and otherwise from setUserVisibleHint. SearchResult's callback shows one of
 * three results: the list and its size, a retry layout for a 429 or a network failure, or a
 * message card for any other error. Each retry click shows the loading layout and calls
 * SearchResult again, whatever the state of isDataLoaded.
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

import ps.moi.servicescitizens.Models.RelationModel;
import ps.moi.servicescitizens.Models.RelationsModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.RelationAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Relations2Fragment extends Fragment {
    View view;
    DynamicBox box;
    CardView cv;
    TextView number;
    /**
     * Start as empty strings; the request waits for onCreateView, which reads them.
     */
    String Token = "";
    String IDN = "";
    List<RelationsModel> list;
    RecyclerView recyclerView;
    /**
     * A fresh adapter is assigned after each successful response.
     */
    RelationAdapter mAdapter;

    /**
     * Belongs to the fragment instance, not its view, and nothing in this class resets it.
     */
    boolean isDataLoaded = false;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page shown before its view exists loads from onCreateView, once the token is read.
        if (isVisibleToUser && !isDataLoaded && view != null) {

            SearchResult();
            // Setting the flag after the call is enough, because SearchResult only enqueues the
            // request and returns before any further visibility change can run.
            isDataLoaded = true;

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Installs the process-wide ViewPump font setup again on every view creation.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        view = inflater.inflate(R.layout.fragment_nest2_citizen, container, false);
        // Token and ID_NO default to an empty string when missing.
        SharedPreferences prefs = getActivity().getSharedPreferences("moi", getContext().MODE_PRIVATE);
        Token = prefs.getString("token", "");
        cv = (CardView) view.findViewById(R.id.cv);
        IDN = prefs.getString("ID_NO", "");
        list = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        number = (TextView) view.findViewById(R.id.number);
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(mLayoutManager);
        // DynamicBox overlays the RecyclerView, starting on its loading layout until the callback
        // replaces it.
        box = new DynamicBox(getContext(), recyclerView);
        box.showLoadingLayout();
        // Re-runs the setter now that view is non-null, so its guard can pass for a page that is
        // already visible.
        if (getUserVisibleHint()) setUserVisibleHint(true);
        return view;
    }

    public void SearchResult() {

        // Sends the token with the "Relations" action and a form content type; the callbacks
        // arrive on the main thread.
        ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class).Relations(Token, "Relations", "application/x-www-form-urlencoded").enqueue(new Callback<RelationModel>() {
            @Override
            public void onResponse(Call<RelationModel> call, Response<RelationModel> response) {
                if (response.isSuccessful()) {

                    box.hideAll();
                    // The list reference is replaced by the body's data, and its size becomes the
                    // count; 5 relations set number to "5".
                    list = response.body().getData();
                    number.setText(list.size() + "");

                    mAdapter = new RelationAdapter(getContext(), list);
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    mAdapter.notifyDataSetChanged();
                } else {
                    try {
                        if (response.code() == 401) {
                            Toast.makeText(getContext(), "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            JSONObject jObjError = new JSONObject(response.errorBody().string());

                        } else if (response.code() == 429) {
                            Toast.makeText(getContext(), getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            // Unlike the applications page, a 429 here shows the offline layout
                            // with the rate-limit text, so a click can retry.
                            box.showInternetOffLayout();
                            box.setInternetOffTitle("تعذر إحضار البيانات بسبب");
                            box.setInternetOffMessage(getString(R.string.msg_429));
                            box.setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    box.showLoadingLayout();
                                    SearchResult();

                                }
                            });
                        } else {
                            // labeled_number is found through the stored view field, while the
                            // message view is found through getView. Both resolve against the
                            // inflated root while the view exists.
                            TextView labeledNumber = view.findViewById(R.id.labeled_number);
                            labeledNumber.setVisibility(View.GONE);
                            box.hideAll();

                            cv.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            // The card text is the "Message" field of the JSON error body. A body
                            // without that field throws JSONException, which the catch swallows
                            // and leaves the card's text unchanged.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            TextView msg = getView().findViewById(R.id.name);
                            msg.setText(jObjError.getString("Message"));
                        }
                    } catch (Exception e) {
                    }

                }

            }

            @Override
            public void onFailure(Call<RelationModel> call, Throwable t) {
                // Only a NullPointerException is caught. The count label is hidden before the
                // offline layout appears.
                try {
                    TextView labeledNumber = view.findViewById(R.id.labeled_number);
                    labeledNumber.setVisibility(View.GONE);
                    box.showInternetOffLayout();
                    box.setInternetOffTitle("تعذر إحضار البيانات بسبب");
                    box.setInternetOffMessage("خطأ في الإتصال بالانترنت");
                    // The retry click shows the loading layout again and reissues SearchResult.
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
