/*
 * Fragment that fetches a list of places once its view is built and shows them in a vertical
 * RecyclerView. A spinner dialog is shown before the request, and each callback dismisses it. A
 * successful reply is shown and then cached by saveSharedPreferencesLogList. A failed call reads
 * that cache back through loadSharedPreferencesLogList, so the user sees the last saved list, or
 * an empty one if none was saved.
 */
package ps.moi.servicescitizens.Map;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.Models.Maps.MapListModelAPI;
import ps.moi.servicescitizens.Models.Maps.map_data;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.MapListAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists places fetched with "0". Each successful result is stored as JSON under "locationList" in the
 * default preferences, so the last list can be shown when the request fails.
 */
public class ListLocationActivity extends Fragment {

    View view;

    RecyclerView recyclerView;

    MapListAdapter nAdapter;

    ProgressDialog dialog2;

    List<map_data> resultsList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sets the global default font each time the view is created. It only affects views
        // inflated through a ViewPump-wrapped context, and this fragment does not wrap one itself.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        view = inflater.inflate(R.layout.activity_list_maps, container, false);

        // setCanceledOnTouchOutside(false) stops taps outside the dialog from closing the spinner.
        // The back key can still cancel it, and the request keeps running either way.
        dialog2 = new ProgressDialog(getContext());
        dialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog2.setMessage("جاري جلب البيانات . يرجى الإنتظار ....");
        dialog2.setIndeterminate(true);
        dialog2.setCanceledOnTouchOutside(false);

        // Finds the same R.id.rv view as recyclerView below, so both fields point at one
        // RecyclerView, and the layout manager set here is replaced by the one set below.
        multiLevelRecyclerView = view.findViewById(R.id.rv);

        multiLevelRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        dialog2.show();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The request is sent only after the RecyclerView has its layout manager, because the
        // callbacks attach adapters to it.
        LOCATION_PLACES("0");

        return view;

    }

    RecyclerView multiLevelRecyclerView;

    /**
     * ctr is passed to the API as given. A successful reply replaces resultsList with the returned
     * list.
     */
    public void LOCATION_PLACES(String ctr) {

        final ApiInterface mService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        mService.LOCATION_PLACES(ctr).enqueue(new Callback<MapListModelAPI>() {
            @Override
            public void onResponse(Call<MapListModelAPI> call, Response<MapListModelAPI> response) {
                if (response.isSuccessful()) {

                    dialog2.dismiss();

                    resultsList = new ArrayList<>();

                    // The adapter gets this same list object, and the same list is then serialized
                    // for the cache.
                    resultsList = response.body().getResult().getData();
                    nAdapter = new MapListAdapter(getContext(), resultsList);

                    recyclerView.setAdapter(nAdapter);

                    // Cache the list so it can be shown when offline
                    saveSharedPreferencesLogList(resultsList);

                } else {
                    dialog2.dismiss();
                    // Error codes other than 429 only dismiss the spinner. No adapter is set and
                    // the cache is not read, so the list stays blank.
                    if (response.code() == 429) {

                        Toast.makeText(view.getContext(), R.string.msg_429, Toast.LENGTH_LONG).show();
                    }


                }

            }

            @Override
            public void onFailure(Call<MapListModelAPI> call, Throwable t) {
                try {

                    // Fall back to the last cached list
                    nAdapter = new MapListAdapter(getContext(), loadSharedPreferencesLogList());

                    recyclerView.setAdapter(nAdapter);

                    dialog2.dismiss();
                    Toast.makeText(getContext(), "حدث خطأ في الإتصال بالإنترنت", Toast.LENGTH_LONG).show();
                } catch (NullPointerException e) {
                }

            }
        });
    }

    /**
     * Overwrites the previous cache with the whole list serialized by Gson. apply() writes in the
     * background, so nothing waits for the disk. Both methods take the view's context, which a reply
     * that comes after the fragment is detached still has.
     */
    public void saveSharedPreferencesLogList(List<map_data> locationList) {
        // Uses the app's default preferences, so the cache outlives this fragment.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        SharedPreferences.Editor editor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(locationList);
        editor.putString("locationList", json);
        editor.apply();
    }

    /**
     * Returns an empty list when nothing has been saved, because getString then falls back to ""
     * and Gson is skipped. Otherwise the TypeToken supplies the full List<map_data> type, which a
     * class literal cannot carry because of erasure, so Gson builds map_data objects.
     */
    public List<map_data> loadSharedPreferencesLogList() {
        List<map_data> locationList = new ArrayList<>();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        Gson gson = new Gson();
        String json = mPrefs.getString("locationList", "");
        if (json.isEmpty()) {
            locationList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<map_data>>() {
            }.getType();
            locationList = gson.fromJson(json, type);
        }
        return locationList;
    }


}
