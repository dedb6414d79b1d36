/*
 * Sets up the vehicles screen: the default font through ViewPump, a heading and back button, and a
 * one-tab ViewPager whose only page is Search_Car. The pager runs in the legacy user-visible-hint
 * mode. Its adapter holds back the primary-item call until the fragment is attached, and then
 * delivers it once from finishUpdate.
 */
package ps.moi.servicescitizens.car;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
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
 * My vehicles: hosts Search_Car in a tab. Search_Car loads when it is shown (setUserVisibleHint)
 * and sets its heading in titleCar.
 */
public class MainCarActivity extends AppCompatActivity {

    /**
     * This field is static, so it outlives the activity and refers to the view set by the most
     * recent onCreate. It is null until onCreate has run once.
     */
    public static TextView titleCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPump is set up before setContentView so the layout inflated there already goes
        // through the font interceptor.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_main_car);

        titleCar = findViewById(R.id.title);
        titleCar.setText("المركبات");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new CarPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    static class CarPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"مركباتي"};
        /**
         * Holds the page that was named primary before it was attached. It is kept until
         * finishUpdate and then cleared, so the hint is delivered only once.
         */
        private Fragment pendingPrimary;
        private int pendingPosition;

        CarPagerAdapter(FragmentManager fm) {
            // In this mode the base class calls setUserVisibleHint(true) on the primary page, and
            // that call is what starts Search_Car's loading.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment each time it is called. FragmentPagerAdapter calls getItem
            // only when the FragmentManager has no fragment for the position, so after a
            // recreation the restored fragment is reused.
            return new Search_Car();
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * The pager names the first page primary before finishUpdate attaches it; Search_Car loads
         * on that visible hint and needs its activity, so the hint waits until the page is added.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (((Fragment) object).isAdded()) {
                super.setPrimaryItem(container, position, object);
            } else {
                pendingPrimary = (Fragment) object;
                pendingPosition = position;
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // This runs after super.finishUpdate has committed the transaction that adds the page,
            // so a page created in this pass is now added. If it still isn't added, it stays
            // pending for the next update.
            if (pendingPrimary != null && pendingPrimary.isAdded()) {
                Fragment fragment = pendingPrimary;
                pendingPrimary = null;
                super.setPrimaryItem(container, pendingPosition, fragment);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends this activity's view inflation through the interceptors
        // installed in onCreate.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
