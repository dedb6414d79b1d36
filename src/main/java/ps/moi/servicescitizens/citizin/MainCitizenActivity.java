/*
 * Builds the civil-record screen: it installs the default font, sets the heading and back button,
 * and attaches a three-page ViewPager to the tab strip. getItem maps each position to a fragment.
 * The title array sets both the page count and the tab labels, so the array and the switch must be
 * changed together when a tab is added.
 */
package ps.moi.servicescitizens.citizin;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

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
 * The citizen record: three tabs, the personal details, the relatives and the applications.
 * The relatives and applications tabs load when they are first shown (setUserVisibleHint), so the
 * pager keeps the legacy user-visible-hint behaviour and all three pages alive.
 */
public class MainCitizenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fonts are registered before setContentView so the layout inflated there gets the default
        // font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_main_citizen);

        TextView title = findViewById(R.id.title);
        title.setText("السجل المدني");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        ViewPager viewPager = findViewById(R.id.viewpager);
        // every page's view exists before its tab is first shown, so the tab's loading finds its
        // views and token
        viewPager.setOffscreenPageLimit(2);
        // With a limit of 2, all three pages stay in reach of any selected page, so none of them
        // is destroyed while the user switches tabs.
        viewPager.setAdapter(new CitizenPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    static class CitizenPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"البيانات الشخصية", "الأقارب", "المعاملات"};

        CitizenPagerAdapter(FragmentManager fm) {
            // In this mode the base class calls setUserVisibleHint on each page as it becomes
            // primary or stops being primary. The relatives and applications pages react to that
            // call.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 1 and 2 match the second and third titles. Any other position, including
            // 0, gives the personal details page.
            switch (position) {
                case 1:
                    return new Relations2Fragment();
                case 2:
                    return new Application3Fragment();
                default:
                    return new CtznDetails1Fragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends this activity's view inflation through the interceptors
        // installed in onCreate.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
