/*
 * Hosts two pages in a ViewPager, and setupWithViewPager makes one tab per page, taking the tab
 * labels from the adapter's getPageTitle. TabsAdapter builds a page's fragment when the pager
 * first needs it. FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem
 * is not asked again for a page that already exists.
 */
package ps.moi.servicescitizens.Map;

import android.content.Context;
import android.os.Bundle;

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
 * The places screen: a map tab (MapsActivity) and a list tab (ListLocationActivity).
 */
public class Map_activity_tab extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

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
        setContentView(R.layout.activity_map_tab);

        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    static class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fm) {
            // With this behaviour only the page on screen is resumed; the other page is held at
            // the started state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the map and every other position the list; getCount keeps the
            // positions to 0 and 1.
            return position == 0 ? new MapsActivity() : new ListLocationActivity();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "الخريطة" : "قائمة الأماكن";
        }
    }
}
