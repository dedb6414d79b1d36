package ps.moi.servicescitizens.Map;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.Models.Maps.MapListModelAPI;
import ps.moi.servicescitizens.Models.Maps.map_data;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.MapAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows every place as a map marker, plus a horizontal list below. mMap is static, is set only
 * in onMapReady and is let go with the view; the markers go on whichever comes last, the map or the places.
 */
public class MapsActivity extends Fragment implements OnMapReadyCallback {

    public static GoogleMap mMap;

    View view;

    RecyclerView recyclerView;

    MapAdapter nAdapter;

    ProgressDialog dialog2;

    List<map_data> resultsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        view = inflater.inflate(R.layout.activity_maps, container, false);

        dialog2 = new ProgressDialog(getContext());
        dialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog2.setMessage("جاري جلب البيانات . يرجى الإنتظار ....");
        dialog2.setIndeterminate(true);
        dialog2.setCanceledOnTouchOutside(false);

        recyclerView = view.findViewById(R.id.rv);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady, while the places request is sent right after.
        // Either may come first; addMarkers runs on both and acts once both are there.
        mapFragment.getMapAsync(this);

        dialog2.show();

        // Empty text is sent as ctr here, while the list fragment sends "0".
        LOCATION_PLACES("");

        return view;

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        addMarkers();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMap = null; // the map goes with this view; a new view waits for its own
    }

    public void LOCATION_PLACES(String ctr) {

        final ApiInterface mService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        mService.LOCATION_PLACES(ctr).enqueue(new Callback<MapListModelAPI>() {
            @Override
            public void onResponse(Call<MapListModelAPI> call, Response<MapListModelAPI> response) {
                if (response.isSuccessful()) {

                    dialog2.dismiss();

                    resultsList = new ArrayList<>();

                    resultsList = response.body().getResult().getData();

                    // The horizontal layout is set only on a successful reply. Until then the list
                    // has no layout manager.
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // A cache size equal to the item count keeps every item view once it has been
                    // created, instead of rebinding it.
                    recyclerView.setItemViewCacheSize(resultsList.size());

                    nAdapter = new MapAdapter(getContext(), resultsList);

                    recyclerView.setAdapter(nAdapter);

                    addMarkers();


                } else {
                    // On HTTP errors, only 429 tells the user anything. The map and list stay
                    // empty.
                    dialog2.dismiss();
                    if (response.code() == 429) {

                        // The view's context: the fragment may be detached by the time the reply comes
                        Toast.makeText(view.getContext(), R.string.msg_429, Toast.LENGTH_LONG).show();
                    }


                }

            }

            @Override
            public void onFailure(Call<MapListModelAPI> call, Throwable t) {
                // There is no cached fallback here. A failure leaves the map without markers.
                try {
                    dialog2.dismiss();
                    Toast.makeText(getContext(), "حدث خطأ في الإتصال بالإنترنت", Toast.LENGTH_LONG).show();
                } catch (NullPointerException e) {
                }

            }
        });
    }

    /**
     * Marks every place and centers the camera on the first one, once both the map and the places
     * are there.
     */
    private void addMarkers() {
        if (mMap == null || resultsList == null) {
            return;
        }
        if (!resultsList.isEmpty()) {
            // The first place is the camera target, at zoom 10. An empty result adds
            // no markers and leaves the camera where it is.
            LatLng firstPlace = new LatLng(resultsList.get(0).getLat(), resultsList.get(0).getLng());

            for (int i = 0; i < resultsList.size(); i++) {

                LatLng place = new LatLng(resultsList.get(i).getLat(), resultsList.get(i).getLng());
                // Appending "" turns a null title into the text "null".
                mMap.addMarker(new MarkerOptions().position(place).title(resultsList.get(i).getTitle() + ""));

            }

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(firstPlace, 10f));
        }
    }
}
