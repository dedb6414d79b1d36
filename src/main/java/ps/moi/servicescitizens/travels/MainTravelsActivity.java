/*
 * Shows the citizen's travel screens as two tabs under one shared title. onCreate sets up the
 * fonts, stores the title view in the static titleTravels before the pager gets its adapter, and
 * then links the TabLayout to the pager. The tab labels and the fragments come from
 * TravelsPagerAdapter, which always has exactly two pages.
 */
package ps.moi.servicescitizens.travels;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ps.moi.servicescitizens.R;

/**
 * The citizen's travels: two tabs, the travel log (TravelLogFragment) and the passport
 * (PassportFragment). Each tab writes its own name into titleTravels when it is shown.
 */
public class MainTravelsActivity extends AppCompatActivity {

    /**
     * The screen title. The tabs set it from setUserVisibleHint, which the pager calls before
     * their views exist, so it is assigned before the pager gets its adapter.
     */
    public static TextView titleTravels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView so the layout is inflated with the default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_main_travels);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTravels = (TextView) findViewById(R.id.title);
        // Matches the label of tab 0, which the pager shows first.
        titleTravels.setText("سجل السفر");

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new TravelsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Creates one tab per getCount, labelled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The legacy behaviour, so that the fragments get setUserVisibleHint when they are shown.
     */
    static class TravelsPagerAdapter extends FragmentPagerAdapter {

        @SuppressWarnings("deprecation")
        TravelsPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives PassportFragment; with getCount at 2, only position
            // 1 reaches it.
            if (position == 0) {
                return new TravelLogFragment();
            }
            return new PassportFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab 0's label is the same text as the initial title set in onCreate.
            return position == 0 ? "سجل السفر" : "جواز السفر";
        }
    }
}
