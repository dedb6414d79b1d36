/*
 * Shows a vertical list of procedures fetched from the server. onCreate installs the Calligraphy
 * font interceptor, inflates the layout, wires the back image to close the screen and prepares an
 * empty RecyclerView, then Get_departments enqueues a Retrofit call. On success the callback
 * builds the adapter from the returned data and hides the progress bar. A 429 reply or a network
 * failure shows a toast and closes the activity. attachBaseContext wraps the context so the
 * interceptor takes effect when views are inflated.
 */
package ps.moi.servicescitizens.Procedure;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import ps.moi.servicescitizens.Models.Procedures.ProceduresApi;
import ps.moi.servicescitizens.Models.Procedures.procedures;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.ProceduresAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProceduresActivity extends AppCompatActivity {
    ProgressBar progressBar;
    RecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configured before setContentView so views inflated from the layout get fonts/Regular.ttf
        // by default, with the fontPath attribute able to override it per view.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.procedures_activity);
        progressBar = (ProgressBar) findViewById(R.id.progress_loader);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerview = (RecyclerView) findViewById(
                R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);

        Get_departments();
    }

    public void Get_departments() {
        // The call runs asynchronously; until the callback fires the RecyclerView has no adapter
        // and only the progress bar is shown.
        final Call<ProceduresApi> act = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class).GetDepartments();
        act.enqueue(new Callback<ProceduresApi>() {
            @Override
            public void onResponse(Call<ProceduresApi> call, Response<ProceduresApi> response) {
                if (response.isSuccessful()) {

                    List<procedures> procedures = response.body().getResult().getData();
                    ProceduresAdapter departmentsAdapter = new ProceduresAdapter(ProceduresActivity.this, procedures);
                    progressBar.setVisibility(View.GONE);
                    recyclerview.setAdapter(departmentsAdapter);
                }else if (response.code() == 429) {
                    Toast.makeText(ProceduresActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                    ProceduresActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<ProceduresApi> call, Throwable t) {
                // Runs when no reply was received: the loader is hidden and the screen closed with
                // a short fixed Arabic toast, and a NullPointerException thrown in this block is
                // swallowed.
                try {
                    progressBar.setVisibility(View.INVISIBLE);
                    finish();
                    Toast.makeText(ProceduresActivity.this, "يرجى الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                } catch (NullPointerException ex) {

                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up action behaves like the system back button, and returning true marks it
        // handled.
        super.onBackPressed();
        return true;
    }
}
