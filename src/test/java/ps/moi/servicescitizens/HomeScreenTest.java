/*
 * Drives MainActivityHome under Robolectric against the backend inherited from BackendTestBase.
 * Each test builds the activity and waits for its views to fill. The tests then check the news
 * titles and dates, the ad cards, the gate counts with their arrow drawables, and the intent that
 * a news tap starts. They also cover the one-ad case and a relaunch after the server stops, which
 * must still show the titles from the first launch.
 */
package ps.moi.servicescitizens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher's home screen, from the backend replacement through the Firebase setting. */
public class HomeScreenTest extends BackendTestBase {

    /**
     * Returns once both the first news title and the erez count are non-empty, so the news and the
     * gate data have both reached the screen before anything reads them.
     */
    private MainActivityHome launch() {
        MainActivityHome home = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        waitFor(() -> text(home, R.id.title1).length() > 0 && text(home, R.id.erez_number).length() > 0);
        return home;
    }

    private static int drawableOf(MainActivityHome home, int id) {
        // Robolectric's shadow drawable records the resource id it was created from, so comparing
        // it with an R.drawable constant shows which arrow image was set.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheNewestNewsTheAdsAndTheGatesAndOpensANews() {
        MainActivityHome home = launch();

        assertEquals("افتتاح مركز شرطة جديد في غزة لتقديم الخدمات للمواطنين على مدار الساعة ضمن خطة تطوير الخدمات الشرطية",
                text(home, R.id.title1));
        assertEquals("2024-06-28", text(home, R.id.time1));
        assertEquals("الإدارة العامة للمرور تطلق حملة لتنظيم حركة السير ...", text(home, R.id.title2));
        assertEquals("الدفاع المدني يخمد حريقاً في منزل سكني في النصيرات...", text(home, R.id.title3));
        assertEquals("2024-06-22", text(home, R.id.time3));

        // The ads get their own wait because launch only waits for the news and gate views.
        waitFor(() -> home.findViewById(R.id.img_ads1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ads2).getVisibility());

        assertEquals("5", text(home, R.id.rafah_number));
        assertEquals(R.drawable.up, drawableOf(home, R.id.rafah_up));
        assertEquals("2", text(home, R.id.karm_number));
        assertEquals(R.drawable.dow, drawableOf(home, R.id.karm_up));
        assertEquals("12", text(home, R.id.erez_number));

        home.findViewById(R.id.news1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Details_news_activity.class.getName(), next.getComponent().getClassName());
        assertEquals("47", next.getExtras().getString("ID"));
    }

    @Test
    public void oneAdHidesTheSecondCard() {
        // The served data is changed before launch, because the activity requests it while it is
        // being set up.
        server.array("ads").remove(1);
        MainActivityHome home = launch();
        waitFor(() -> home.findViewById(R.id.ads2).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void unreachableServerShowsTheTitlesSavedOnTheLastVisit() {
        String saved = text(launch(), R.id.title1);
        // The first launch must finish before the server stops, so whatever it saved is there for
        // the next build to show.
        server.stop();

        // Built without launch, so the only condition waited on is the saved title.
        MainActivityHome home = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        waitFor(() -> saved.equals(text(home, R.id.title1)));
        assertEquals("2024-06-28", text(home, R.id.time1));
    }
}
