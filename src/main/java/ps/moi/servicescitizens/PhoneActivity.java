/*
 * Shows a one-column list of phone entries fetched by SERVICE_NUMBERS. The last fetched list is
 * kept as JSON in the default shared preferences so it can be shown when the request fails.
 * onCreate sets the return fade and the fonts, shows the progress frame and starts the request.
 * The success path saves the list through saveSharedPreferencesLogList, and the failure path reads
 * it back through loadSharedPreferencesLogList. A 429 closes the screen.
 */
package ps.moi.servicescitizens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.transition.Fade;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.Models.Phone.PhoneListModel;
import ps.moi.servicescitizens.Models.Phone.PhoneListModelAPIs;
import ps.moi.servicescitizens.adapter.PhoneListAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneActivity extends AppCompatActivity {
	RecyclerView recyclerView;
	PhoneListAdapter nAdapter;
	FrameLayout progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupWindowTransition();


		// adding custom font
		ViewPump.init(ViewPump.builder()
				.addInterceptor(new CalligraphyInterceptor(
						new CalligraphyConfig.Builder()
								.setDefaultFontPath("fonts/Regular.ttf")
								.setFontAttrId(R.attr.fontPath)
								.build()))
		.build());
		setContentView(R.layout.phone_number);
		recyclerView = findViewById(R.id.rv2);
		progressBar = findViewById(R.id.progressBar);
		ImageView back = findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		progressBar.setVisibility(View.VISIBLE);
		// A span count of 1 lays the grid out as a single column.
		GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		SERVICE_NUMBERS();
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		finish();
		return true;
	}


	// fade transition when returning from this activity
	private void setupWindowTransition() {
		// Window transitions exist only from Lollipop (API 21). Older devices use the animations
		// set in onBackPressed instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Fade fade = new Fade();
			fade.setDuration(1000);
			getWindow().setReturnTransition(fade);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// From API 21 up, the 1000 ms return fade from setupWindowTransition applies, so the
		// custom animations are set only below that level.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			overridePendingTransition(R.anim.about_enter, R.anim.about_exit);
		}
	}


	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}



	public void SERVICE_NUMBERS() {
		ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);

		Call<PhoneListModelAPIs> call = apiService.SERVICE_NUMBERS();
		call.enqueue(new Callback<PhoneListModelAPIs>() {
			@Override
			public void onResponse(Call<PhoneListModelAPIs> call, Response<PhoneListModelAPIs> response) {
				if (response.isSuccessful()) {
					progressBar.setVisibility(View.GONE);
					List<PhoneListModel> results = fetchResults(response);
					// Sized to the result count, so rows that have been built can all be kept
					// cached off screen while scrolling.
					recyclerView.setItemViewCacheSize(results.size());
					// Each successful fetch overwrites the cached copy that onFailure reads.
					saveSharedPreferencesLogList(results);
					nAdapter = new PhoneListAdapter(PhoneActivity.this, results);
					recyclerView.setAdapter(nAdapter);
				}else{
					// Error codes other than 429 only hide the progress frame, and no adapter is
					// set.
					progressBar.setVisibility(View.GONE);
					if (response.code() == 429){
						Toast.makeText(PhoneActivity.this,getString(R.string.msg_429),Toast.LENGTH_LONG).show();
						finish();
					}
				}
			}

			@Override
			public void onFailure(Call<PhoneListModelAPIs> call, Throwable t) {
				try {
					// fall back to the cached list
					nAdapter = new PhoneListAdapter(PhoneActivity.this , loadSharedPreferencesLogList());
					recyclerView.setAdapter(nAdapter);
					// Uses INVISIBLE here, not GONE as in onResponse, so the frame keeps its space
					// in the layout.
					progressBar.setVisibility(View.INVISIBLE);
					Toast.makeText(PhoneActivity.this,"غير متصل بالانترنت" , Toast.LENGTH_LONG).show();
				}catch (NullPointerException e){

				}
			}
		});
	}

	private List<PhoneListModel> fetchResults(Response<PhoneListModelAPIs> response) {
		return response.body().getResult().getData();
	}


	/**
	 * Serializes the whole list with Gson under the "phoneList" key. apply updates the in-memory
	 * preferences at once and writes to disk in the background.
	 */
	public void saveSharedPreferencesLogList(List<PhoneListModel> phoneList) {
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefsEditor = mPrefs.edit();
		Gson gson = new Gson();
		String json = gson.toJson(phoneList);
		prefsEditor.putString("phoneList", json);
		prefsEditor.apply();
	}

	/**
	 * Reads "phoneList" back. When the key is missing, the default makes isEmpty true, and an
	 * empty list is returned without parsing.
	 */
	public List<PhoneListModel> loadSharedPreferencesLogList() {
		List<PhoneListModel> phoneList = new ArrayList<PhoneListModel>();
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		Gson gson = new Gson();
		String json = mPrefs .getString("phoneList", "");
		if (json.isEmpty()) {
			phoneList = new ArrayList<PhoneListModel>();
		} else {
			// The TypeToken keeps the generic element type, so Gson builds PhoneListModel objects
			// rather than generic maps.
			Type type = new TypeToken<List<PhoneListModel>>(){}.getType();
			phoneList = gson.fromJson(json, type);
		}

		return phoneList;
	}
}
