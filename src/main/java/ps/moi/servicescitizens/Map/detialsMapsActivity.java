/*
 * onCreate reads the place from the intent, sets the header and asks the map fragment for its map;
 * onMapReady runs later with the map and draws the marker. lat, lng and title are kept in fields
 * because onMapReady runs after onCreate has returned. Missing "Lat" or "Lng" extras read as 0.0.
 */
package ps.moi.servicescitizens.Map;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ps.moi.servicescitizens.R;

/**
 * Shows one place on the map: extras "Lat" and "Lng" (double) and "Title", the marker's title and
 * the header.
 */
public class detialsMapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    double lat, lng;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_details_maps);

        Bundle extras = getIntent().getExtras();
        lat = extras.getDouble("Lat");
        lng = extras.getDouble("Lng");
        title = extras.getString("Title");

        TextView txt_title = findViewById(R.id.title);
        txt_title.setText(title);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called on the main thread once the map is ready, so nothing is drawn
        // before that.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng place = new LatLng(lat, lng);
        // showInfoWindow opens the title bubble at once, without a tap on the marker.
        googleMap.addMarker(new MarkerOptions().position(place).title(title)).showInfoWindow();
        // moveCamera jumps straight to the place at zoom 16.7, with no animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 16.7f));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
