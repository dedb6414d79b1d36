/*
 * Walks through the public screens the home screen opens, under Robolectric against the inherited
 * test backend: paged news with a retried page, news details, phone groups, the procedures guide
 * and its dialog, searchable video guides, the places map and category tabs, offline fallbacks and
 * ad pages. The helpers tap a view, check and build the started activity, force layout on
 * RecyclerViews so that rows exist, and find fragments by class. Some tests point
 * Config.BASIC_URL_NewSCitizen at a local HttpServer with a chosen answer, and a finally block
 * restores the real URL so later requests and tests reach the shared backend again.
 */
package ps.moi.servicescitizens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import ps.moi.servicescitizens.Map.ListLocationActivity;
import ps.moi.servicescitizens.Map.Map_activity_tab;
import ps.moi.servicescitizens.Map.MapsActivity;
import ps.moi.servicescitizens.Map.detialsMapsActivity;
import ps.moi.servicescitizens.Procedure.ProceduresActivity;
import ps.moi.servicescitizens.Procedure.VideoProceduresActivity;
import ps.moi.servicescitizens.activity.TouchImageView;
import ps.moi.servicescitizens.activity.webview_activity2;
import ps.moi.servicescitizens.adapter.NewsAdapter;
import ps.moi.servicescitizens.rest.Config;

/** The public screens, each opened from the launcher's home screen. */
public class PublicScreensTest extends BackendTestBase {

    /**
     * Waits only for the first news title, which is enough to know the home screen has loaded
     * before one of its tiles is tapped.
     */
    private MainActivityHome home() {
        MainActivityHome home = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        waitFor(() -> text(home, R.id.title1).length() > 0);
        return home;
    }

    /** Taps a view and builds the screen it starts. */
    private static <T extends Activity> T open(Activity from, View tapped, Class<T> cls) {
        // The tap must start exactly the expected class. The intent it started is then used to
        // build that activity, so any extras it carries reach the new screen.
        tapped.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static RecyclerView laid(View rv) {
        // Forces a measure and layout pass at a fixed 1080 by 1920 size, so the RecyclerView
        // creates and binds holders for the positions in view before the test looks them up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return (RecyclerView) rv;
    }

    private static View row(View rv, int position) {
        // The list is laid out again after the scroll, because findViewHolderForAdapterPosition
        // returns null for a position that has no bound holder yet.
        laid(rv).scrollToPosition(position);
        return laid(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(View rv) {
        RecyclerView.Adapter<?> a = ((RecyclerView) rv).getAdapter();
        // Gives -1 while no adapter is attached, so a wait on a real count keeps failing until the
        // adapter arrives.
        return a == null ? -1 : a.getItemCount();
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        // Throws when no fragment of that class is attached, and names the class in the failure.
        throw new AssertionError(cls.getName());
    }

    @Test
    public void moreNewsLoadsEveryPageWithoutBlankCardsAndOpensANews() {
        MainActivityHome home = home();
        NewsMore more = open(home, home.findViewById(R.id.fab_more), NewsMore.class);
        RecyclerView rv = more.findViewById(R.id.rv2);
        waitFor(() -> count(rv) == 11); // the first 10 and the loading footer

        // Each scroll to the last row loads one more page of ten: 21, 31 and 41 are the loaded
        // news plus the footer. The last page adds seven, so 47 is every news item with the footer
        // gone.
        for (int expected : new int[]{21, 31, 41, 47}) {
            laid(rv).scrollToPosition(count(rv) - 1);
            laid(rv);
            // Advances the main looper's clock by a second, so tasks posted with a delay after the
            // scroll get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> count(rv) == expected);
        }
        NewsAdapter adapter = (NewsAdapter) rv.getAdapter();
        for (int i = 0; i < 47; i++) {
            // Newest first with no gap or duplicate at any page boundary: position i must hold ID
            // 47 - i, so 0 holds 47 and 46 holds 1.
            assertEquals(String.valueOf(47 - i), adapter.getItem(i).getID());
        }
        // Reading the last row's title checks that the final page's card is filled in and not
        // blank.
        assertEquals("افتتاح قاعة انتظار جديدة لخدمة المسافرين في رفح", text(row(rv, 46), R.id.title2));

        // Tapping the first row must open details for ID 47, the newest news.
        row(rv, 0).performClick();
        Intent details = shadowOf(more).getNextStartedActivity();
        assertEquals(Details_news_activity.class.getName(), details.getComponent().getClassName());
        assertEquals("47", details.getExtras().getString("ID"));
    }

    @Test
    public void aLaterNewsPageThatFailsIsAskedForAgainAtTheNextScroll() throws IOException {
        MainActivityHome home = home();
        NewsMore more = open(home, home.findViewById(R.id.fab_more), NewsMore.class);
        RecyclerView rv = more.findViewById(R.id.rv2);
        waitFor(() -> count(rv) == 11);
        // Scrolls to the top and then to the bottom, so every call gives a fresh scroll to the end
        // even when the list is already there. It always returns true, so it can come first in a
        // condition and run on every check.
        BooleanSupplier scrolledDown = () -> {
            laid(rv).scrollToPosition(0);
            laid(rv).scrollToPosition(count(rv) - 1);
            laid(rv);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return true;
        };
        // The real base URL is saved here and restored in the finally block below, so the retry
        // reaches the working backend.
        String url = Config.BASIC_URL_NewSCitizen;
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", ex -> {
            asked.incrementAndGet();
            ex.close(); // no answer: page 2 fails on the network
        });
        down.start();
        Config.BASIC_URL_NewSCitizen = "http://127.0.0.1:" + down.getAddress().getPort() + "/";
        try {
            // Keeps scrolling until the dead server has received at least one request, which means
            // the fetch of page 2 has been attempted and failed.
            waitFor(() -> scrolledDown.getAsBoolean() && asked.get() > 0);
        } finally {
            down.stop(0);
            Config.BASIC_URL_NewSCitizen = url;
        }
        // Once the URL is restored, further scrolling must bring the count past 11, so the failed
        // page is asked for again.
        waitFor(() -> scrolledDown.getAsBoolean() && count(rv) > 11);
        // Position 10 is the first item of page 2, and 47 - 10 gives 37, so the retry fetched page
        // 2 itself and did not skip ahead to page 3.
        assertEquals("37", ((NewsAdapter) rv.getAdapter()).getItem(10).getID());
    }

    @Test
    public void newsDetailsShowTheDateTitleHtmlDetailsAndImage() {
        MainActivityHome home = home();
        Details_news_activity details = open(home, home.findViewById(R.id.news1), Details_news_activity.class);
        waitFor(() -> text(details, R.id.date).length() > 0);

        assertEquals("2024-06-28", text(details, R.id.date));
        assertEquals("افتتاح مركز شرطة جديد في غزة لتقديم الخدمات للمواطنين على مدار الساعة", text(details, R.id.adv_title));
        String body = text(details, R.id.adv_description);
        assertTrue(body, body.startsWith("افتتاح مركز شرطة جديد في غزة لتقديم الخدمات للمواطنين على مدار الساعة."));
        // Text from deeper in the HTML must be present with no '<' anywhere, so the markup was
        // rendered as text and not shown raw.
        assertTrue(body, body.contains("ضمن خطة تطوير الخدمات الشرطية: وأكدت") && !body.contains("<"));
        waitFor(() -> ((ImageView) details.findViewById(R.id.news_image)).getDrawable() != null);
    }

    @Test
    public void phoneNumbersOpenAGroupAndDialANumber() {
        MainActivityHome home = home();
        PhoneActivity phones = open(home, home.findViewById(R.id.cv_phone), PhoneActivity.class);
        View rv = phones.findViewById(R.id.rv2);
        // Five phone groups are expected once the list has loaded.
        waitFor(() -> count(rv) == 5);
        assertEquals("الدفاع المدني", text(row(rv, 1), R.id.name));

        View police = row(rv, 0);
        assertEquals("الشرطة", text(police, R.id.name));
        // Tapping a group's title expands it, which makes its inner number list visible.
        police.findViewById(R.id.title).performClick();
        View numbers = police.findViewById(R.id.rv);
        assertEquals(View.VISIBLE, numbers.getVisibility());
        // The outer list is laid out again after the expansion, so the expanded group has its size
        // before the inner rows are looked up.
        laid(rv);
        View gaza = row(numbers, 1);
        assertEquals("شرطة غزة", text(gaza, R.id.name_center));
        assertEquals("082863000", text(gaza, R.id.phone_num));

        // A number row starts ACTION_DIAL with a tel: URI made from the displayed number.
        gaza.performClick();
        Intent dial = shadowOf(phones).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:082863000", dial.getDataString());
    }

    @Test
    public void proceduresGuideListsADepartmentsProceduresAndShowsOne() {
        MainActivityHome home = home();
        ProceduresActivity guide = open(home, home.findViewById(R.id.cv_ijraa), ProceduresActivity.class);
        View rv = guide.findViewById(R.id.recyclerview);
        waitFor(() -> count(rv) == 4);
        assertEquals("الجوازات", text(row(rv, 1), R.id.title));

        View civil = row(rv, 0);
        assertEquals("الأحوال المدنية", text(civil, R.id.title));
        // Tapping the header expands the department, and its procedures list fills asynchronously
        // with three entries.
        civil.findViewById(R.id.header).performClick();
        View procedures = civil.findViewById(R.id.rv_procedures);
        waitFor(() -> count(procedures) == 3);
        laid(rv);
        View lost = row(procedures, 0);
        assertEquals("إصدار بطاقة هوية بدل فاقد", text(lost, R.id.header_title));
        assertEquals("تغيير العنوان", text(row(procedures, 2), R.id.header_title));

        lost.performClick();
        // A progress dialog shows first while the details load, so the wait is for the latest
        // dialog to become the AlertDialog holding the fields.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View d = dialog.getWindow().getDecorView();
        assertEquals("المواطنون من سن 16 عاماً فأكثر", text(d, R.id.d_target));
        assertEquals("جميع محافظات القطاع", text(d, R.id.FIELD_OF_APPLICATION));
        assertEquals("مكاتب الأحوال المدنية", text(d, R.id.d_PLACE));
        assertEquals("50 شيكل", text(d, R.id.d_PRICE));
        assertEquals("1- صورة شخصية حديثة\n2- إفادة فقدان من الشرطة\n3- شهادة الميلاد", text(d, R.id.d_attach));
    }

    /**
     * Points the app at a throwaway server that answers every request with status and body once
     * held is counted down; stop() it and restore Config after.
     */
    private static HttpServer answer(int status, String body, CountDownLatch held) throws IOException {
        // Every path gets the same handler, so any request the app makes to the overridden base
        // URL receives this answer.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            try {
                // Holds each answer until the latch reaches zero. An interruption is swallowed and
                // the answer is sent anyway.
                held.await();
            } catch (InterruptedException ignored) {
            }
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked body,
            // so an empty body is sent with none.
            ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        s.start();
        // Changes the shared base URL, so every caller saves it first and restores it in a finally
        // block.
        Config.BASIC_URL_NewSCitizen = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        return s;
    }

    /** Taps the guide's first procedure on a server answering status and body: the spinner goes, a toast comes. */
    private void procedureDetailsAnswer(int status, String body) throws IOException {
        MainActivityHome home = home();
        ProceduresActivity guide = open(home, home.findViewById(R.id.cv_ijraa), ProceduresActivity.class);
        View rv = guide.findViewById(R.id.recyclerview);
        waitFor(() -> count(rv) == 4);
        View civil = row(rv, 0);
        civil.findViewById(R.id.header).performClick();
        View procedures = civil.findViewById(R.id.rv_procedures);
        waitFor(() -> count(procedures) == 3);
        laid(rv);
        View lost = row(procedures, 0);
        String real = Config.BASIC_URL_NewSCitizen;
        // A latch of zero releases at once, so the server answers without delay.
        HttpServer s = answer(status, body, new CountDownLatch(0));
        try {
            lost.performClick();
            // The latest dialog right after the tap is the spinner. It must be showing before the
            // answer arrives and gone after it.
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner.isShowing());
            waitFor(() -> !spinner.isShowing());
        } finally {
            s.stop(0);
            Config.BASIC_URL_NewSCitizen = real;
        }
        // Whatever the server answered, the toast that is expected is the same connection-error
        // text.
        assertEquals("حدث خطأ في الإتصال بالسيرفر", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void procedureDetailsWithAnEmptyResultCloseTheSpinner() throws IOException {
        // A success status with an empty Result array gives nothing to show, yet the spinner must
        // still close and the error toast must still appear.
        procedureDetailsAnswer(200, "{\"StatusCode\":1,\"Message\":\"\",\"Result\":[]}");
    }

    @Test
    public void procedureDetailsOnAnErrorStatusCloseTheSpinnerWithAMessage() throws IOException {
        // A 404 carrying its own Message still ends with the generic connection-error toast, not
        // that message.
        procedureDetailsAnswer(404, "{\"StatusCode\":-1,\"Message\":\"الإجراء غير موجود\"}");
    }

    @Test
    public void videoGuidesShowEachVideoWithItsPlayerAndFilterByTitle() {
        MainActivityHome home = home();
        VideoProceduresActivity videos = open(home, home.findViewById(R.id.cv_video), VideoProceduresActivity.class);
        View rv = videos.findViewById(R.id.recyclerview);
        waitFor(() -> count(rv) == 4);
        View second = row(rv, 1);
        assertEquals("خطوات تسجيل السفر عبر التطبيق", text(second, R.id.title));
        assertEquals("▶ خطوات تسجيل السفر عبر التطبيق", text(second, R.id.mpw_video_player));

        ((SearchView) videos.findViewById(R.id.search_view)).setQuery("جواز", false);
        waitFor(() -> count(rv) == 1);
        assertEquals("كيف تحجز موعداً في مكتب الجوازات", text(row(rv, 0), R.id.title));
    }

    @Test
    public void placesShowTheMapTabsListAndACategorysPlaceOnItsOwnMap() {
        MainActivityHome home = home();
        Map_activity_tab tabs = open(home, home.findViewById(R.id.maps_img), Map_activity_tab.class);
        // The two fragments are the map tab and the categories tab. Both must be attached before
        // either is looked up by class.
        waitFor(() -> tabs.getSupportFragmentManager().getFragments().size() == 2);

        // the map tab: no map renderer here, so onMapReady never comes; the list under it still shows
        View places = fragment(tabs, MapsActivity.class).getView().findViewById(R.id.rv);
        waitFor(() -> count(places) == 11);
        assertEquals("مجمع الوزارات - غزة", text(row(places, 0), R.id.title));
        assertEquals("المقر الرئيسي للوزارة", text(row(places, 10), R.id.title));

        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(1).select();
        View categories = fragment(tabs, ListLocationActivity.class).getView().findViewById(R.id.rv);
        waitFor(() -> count(categories) == 5);
        assertEquals("مراكز الشرطة", text(row(categories, 3), R.id.title));
        View hospitals = row(categories, 1);
        assertEquals("المستشفيات", text(hospitals, R.id.title));
        View inside = hospitals.findViewById(R.id.rv2);
        // The category's inner list fills before the tap, and the tap then toggles that list to
        // visible.
        waitFor(() -> count(inside) == 3);
        hospitals.performClick();
        assertEquals(View.VISIBLE, inside.getVisibility());
        laid(categories);
        View shifa = row(inside, 0);
        // The two leading spaces belong to the row's displayed text. The details screen below
        // shows the same title without them.
        assertEquals("  مستشفى الشفاء", text(shifa, R.id.txt));

        shifa.performClick();
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(detialsMapsActivity.class.getName(), next.getComponent().getClassName());
        // The coordinates travel as double extras and are compared within 1e-9.
        assertEquals(31.5245, next.getExtras().getDouble("Lat"), 1e-9);
        assertEquals(34.4445, next.getExtras().getDouble("Lng"), 1e-9);
        // Building the details screen from the same intent checks that its title extra is the one
        // displayed.
        detialsMapsActivity place = Robolectric.buildActivity(detialsMapsActivity.class, next).setup().get();
        assertEquals("مستشفى الشفاء", text(place, R.id.title));
    }

    /** Opens the places screen, leaves it, and only then lets the server answer status and body, till done. */
    private void placesAnswerAfterLeaving(int status, String body, BooleanSupplier done) throws IOException {
        MainActivityHome home = home();
        String real = Config.BASIC_URL_NewSCitizen;
        // The latch holds every server answer until the tab activity is destroyed, so the replies
        // arrive after the screen is gone.
        CountDownLatch left = new CountDownLatch(1);
        HttpServer s = answer(status, body, left);
        try {
            home.findViewById(R.id.maps_img).performClick();
            ActivityController<Map_activity_tab> tabs = Robolectric.buildActivity(Map_activity_tab.class,
                    shadowOf(home).getNextStartedActivity()).setup();
            waitFor(() -> tabs.get().getSupportFragmentManager().getFragments().size() == 2);
            // Runs the activity through pause, stop and destroy before the answers are released.
            tabs.pause().stop().destroy();
            left.countDown();
            // The condition is checked in the try, so the real URL comes back even when the wait
            // fails.
            waitFor(done);
        } finally {
            s.stop(0);
            Config.BASIC_URL_NewSCitizen = real;
        }
    }

    @Test
    public void aRateLimitReplyAfterThePlacesAreLeftShowsItsMessage() throws IOException {
        placesAnswerAfterLeaving(429, "", () -> ShadowToast.shownToastCount() >= 2); // one a tab
        // The latest toast must be the app's msg_429 string, so the rate-limit reply still
        // surfaces after the places screen is destroyed.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_429), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeCategoriesThatComeAfterThePlacesAreLeftAreStillCached() throws IOException {
        // One category comes back with success. The test passes once the default preferences'
        // locationList string contains its title, so the reply is stored even though its screen
        // has gone.
        placesAnswerAfterLeaving(200, "{\"StatusCode\":1,\"Message\":\"\",\"Result\":{\"data\":[{\"ID\":\"24\",\"ParentID\":0,\"Title\":\"المستشفيات\"}]}}",
                () -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                        .getString("locationList", "").contains("المستشفيات"));
    }

    @Test
    public void offlineThePhoneNumbersAndPlaceCategoriesOfTheLastVisitShow() {
        MainActivityHome home = home();
        // The first, online visit loads the phone groups and the place categories before the
        // server stops.
        waitFor(() -> count(open(home, home.findViewById(R.id.cv_phone), PhoneActivity.class).findViewById(R.id.rv2)) == 5);
        Map_activity_tab tabs = open(home, home.findViewById(R.id.llmap), Map_activity_tab.class);
        waitFor(() -> tabs.getSupportFragmentManager().getFragments().size() == 2);
        waitFor(() -> count(fragment(tabs, ListLocationActivity.class).getView().findViewById(R.id.rv)) == 5);
        server.stop();

        PhoneActivity phones = open(home, home.findViewById(R.id.cv_phone), PhoneActivity.class);
        View groups = phones.findViewById(R.id.rv2);
        waitFor(() -> count(groups) == 5);
        // With the server down, the offline toast shows while the saved groups still fill the
        // list.
        assertEquals("غير متصل بالانترنت", ShadowToast.getTextOfLatestToast());
        assertEquals("الشرطة", text(row(groups, 0), R.id.name));

        Map_activity_tab again = open(home, home.findViewById(R.id.llmap), Map_activity_tab.class);
        waitFor(() -> again.getSupportFragmentManager().getFragments().size() == 2);
        View categories = fragment(again, ListLocationActivity.class).getView().findViewById(R.id.rv);
        waitFor(() -> count(categories) == 5);
        assertEquals("المقرات الحكومية", text(row(categories, 0), R.id.title));

        // no network at all: the map tile stays on the home screen
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.maps_img).performClick();
        // With no network the map tile starts no activity and shows a toast instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("تأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdOpensItsZoomableImageAndThenItsPage() {
        MainActivityHome home = home();
        // The ad card gets its click listener only after the ads have loaded, so the wait is for
        // that listener.
        waitFor(() -> home.findViewById(R.id.ads2).hasOnClickListeners());
        home.findViewById(R.id.ads2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TouchImageView img = dialog.findViewById(R.id.img);
        waitFor(() -> {
            // Picasso hands a picture that is still loading over in batches, on the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return img.getDrawable() != null;
        });

        // Tapping the zoomable image in the dialog starts webview_activity2 from the home screen.
        webview_activity2 page = open(home, img, webview_activity2.class);
        assertEquals("احرص على تجديد جواز سفرك قبل انتهائه", text(page, R.id.title));
        // The page loads the second ad's link, which is the server root followed by ad/2.
        assertEquals(server.rootUrl() + "ad/2", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
