/*
 * Robolectric tests for the promo flow. SplashRun serves a config from the stub server and runs
 * SplashActivity. The splash fills static state: AppController.appList, Common.sdkAdData,
 * Common.CF/CURL, the AppPrefrence keys and AllAdsKeyPlace.videoAds. The grid screens Skip, Skip2,
 * More, Moread and Exit then show that list, open store pages, or move on. This state outlives
 * each test, so @Before clears it through SplashRun.reset. Most tests must run the splash before
 * building a grid screen. The empty-list test is the exception: it builds its screens without a
 * splash run.
 */
package com.dalderex.fourphotophonedialer.sdkad;

import static com.dalderex.fourphotophonedialer.sdkad.SplashRun.apps;
import static com.dalderex.fourphotophonedialer.sdkad.SplashRun.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Activity.FirstActivity;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromoFlowTest {

    /**
     * Hotlinks h1,h2, cross-platform c1,c2 and account-wise a1,a2. apps() gives each app the
     * package "pkg.<name>", which the store links below rely on.
     */
    static final String FULL = config("false", apps("h1", "h2"), apps("c1", "c2"), apps("a1", "a2"));

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void clearPromoState() {
        SplashRun.reset();
    }

    private static List<String> names(List<CrossPlatformDatum> list) {
        List<String> names = new ArrayList<>();
        for (CrossPlatformDatum d : list) {
            names.add(d.getAppName());
        }
        return names;
    }

    private static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static RecyclerView laidOutGrid(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // Measure and layout at 1080x1920 make the grid create its child rows. Without them
        // getChildAt would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void splashFillsPromoListInCodedOrderStoresSettingsAndOpensSkip() throws Exception {
        // Running twice checks that a second launch does not add the apps again: the count below
        // is 6, not 12.
        SplashRun.run(tmp.getRoot(), FULL); // an earlier launch in the same process
        Intent next = SplashRun.run(tmp.getRoot(), FULL);

        assertEquals(SkipActivity.class.getName(), next.getComponent().getClassName());
        List<String> names = names(AppController.appList);
        assertEquals(6, names.size());
        // Hotlinks come first in coded order. The cross-platform and account-wise groups follow in
        // that order, but order inside each group is not fixed, so sets are compared.
        assertEquals(Arrays.asList("h1", "h2"), names.subList(0, 2));
        assertEquals(new HashSet<>(Arrays.asList("c1", "c2")), new HashSet<>(names.subList(2, 4)));
        assertEquals(new HashSet<>(Arrays.asList("a1", "a2")), new HashSet<>(names.subList(4, 6)));
        // sdkAdData holds only the hotlink apps.
        assertEquals(Arrays.asList("h1", "h2"), names(Common.sdkAdData));
        assertEquals("false", Common.CF);
        assertEquals("https://example.org/new", Common.CURL);
        AppPrefrence prefs = new AppPrefrence(RuntimeEnvironment.getApplication());
        // These values come from the json_data keys "AM APP ID", "AM INTERSTITIAL" and "FB
        // BANNER". Ads_On_Off comes from ads_show_flag "1".
        assertEquals("am-app", prefs.getAM_AppID());
        assertEquals("am-inter", prefs.appSharedPref.getString(prefs.AM_INTERTITIAL, null));
        assertEquals("fb-banner", prefs.appSharedPref.getString(prefs.FB_BANNER_HOME, null));
        assertEquals("1", prefs.appSharedPref.getString(prefs.Ads_On_Off, null));
        // The one video_ads entry, "V", is copied into the ad helper's list.
        assertEquals(1, AllAdsKeyPlace.videoAds.size());
        assertEquals("V", AllAdsKeyPlace.videoAds.get(0).getAppName());
    }

    @Test
    public void splashWithNoAppsOrNoServerOpensFirstActivity() throws Exception {
        // Empty arrays for all three groups leave nothing to promote, so the splash goes straight
        // to FirstActivity. newFolder gives a fresh root.
        Intent next = SplashRun.run(tmp.newFolder(), config("false", "[]", "[]", "[]"));
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppController.appList.isEmpty());

        // A null config stops the server before the splash runs, which is the server-down case.
        next = SplashRun.run(tmp.newFolder(), null);
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppController.appList.isEmpty());
    }

    @Test
    public void promoGridsShowAppsThreeToARowAndOpenTheStorePage() throws Exception {
        SplashRun.run(tmp.getRoot(), FULL);
        for (Class<? extends Activity> grid : Arrays.asList(SkipActivity.class, Skip2Activity.class,
                MoreActivity.class, MoreadActivity.class)) {
            RecyclerView rv = laidOutGrid(Robolectric.buildActivity(grid).setup().get());
            // Every grid shows three apps per row, and each shows all 6 apps.
            assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
            assertEquals(6, rv.getAdapter().getItemCount());
        }

        Activity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        RecyclerView rv = laidOutGrid(skip);
        View first = rv.getChildAt(0);
        assertEquals("h1", ((TextView) first.findViewById(R.id.txt_app_name)).getText().toString());
        first.findViewById(R.id.installl_btn).performClick();
        assertEquals(Uri.parse("market://details?id=pkg.h1"), shadowOf(skip).getNextStartedActivity().getData());

        // No store app on the device, only a browser: the https page opens instead.
        Application app = RuntimeEnvironment.getApplication();
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=pkg.h2");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(app).checkActivities(true);
        rv.getChildAt(1).findViewById(R.id.installl_btn).performClick();
        assertEquals(web, shadowOf(skip).getNextStartedActivity().getData());
    }

    @Test
    public void promoGridsSkipAndBackGoWhereCoded() throws Exception {
        SplashRun.run(tmp.getRoot(), FULL);
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // Skip opens FirstActivity and closes this screen.
        skip.findViewById(R.id.txtskip).performClick();
        assertEquals(FirstActivity.class.getName(), opened(skip));
        assertTrue(skip.isFinishing());
        skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // Back only needs to finish SkipActivity. The test checks no next screen.
        skip.onBackPressed();
        assertTrue(skip.isFinishing());

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.txt_skip).performClick();
        assertEquals(FirstActivity.class.getName(), opened(more));
        assertTrue(more.isFinishing());

        Skip2Activity skip2 = Robolectric.buildActivity(Skip2Activity.class).setup().get();
        skip2.onBackPressed();
        assertTrue(skip2.isFinishing());

        MoreadActivity moread = Robolectric.buildActivity(MoreadActivity.class).setup().get();
        // Back on MoreadActivity leads to ExitActivity, unlike the other grids.
        moread.onBackPressed();
        assertEquals(ExitActivity.class.getName(), opened(moread));
    }

    @Test
    public void promoGridsWithEmptyListGoOnAsCoded() {
        Activity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // Skip and Skip2 jump straight to FirstActivity, and Moread to ExitActivity.
        assertEquals(FirstActivity.class.getName(), opened(skip));
        assertTrue(skip.isFinishing());
        Activity skip2 = Robolectric.buildActivity(Skip2Activity.class).setup().get();
        assertEquals(FirstActivity.class.getName(), opened(skip2));
        Activity moread = Robolectric.buildActivity(MoreadActivity.class).setup().get();
        assertEquals(ExitActivity.class.getName(), opened(moread));
        Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // MoreActivity stays open on an empty grid with its no-internet text hidden.
        assertEquals(0, laidOutGrid(more).getAdapter().getItemCount());
        assertEquals(View.GONE, more.findViewById(R.id.txt_no_internet).getVisibility());
        assertFalse(more.isFinishing());
    }

    @Test
    public void exitCountsDownThenYesThanksAndNoReturnsToFirst() throws Exception {
        SplashRun.run(tmp.getRoot(), FULL);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(6, laidOutGrid(exit).getAdapter().getItemCount());
        TextView yes = exit.findViewById(R.id.txt_exit);
        // The Yes button starts disabled while a countdown runs.
        assertFalse(yes.isEnabled());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // After 2 s the label shows a single digit 1 to 5 and stays disabled. By 6 s in total it
        // reads "Yes".
        assertTrue(yes.getText().toString().matches("[1-5]"));
        assertFalse(yes.isEnabled());
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals("Yes", yes.getText().toString());
        yes.performClick();
        Intent thanks = shadowOf(exit).getNextStartedActivity();
        assertEquals(Thankyou.class.getName(), thanks.getComponent().getClassName());
        assertTrue(exit.isFinishing());
        // Thankyou is started with the very intent ExitActivity sent, and the test expects it to
        // finish itself within 2 s.
        Thankyou thankyou = Robolectric.buildActivity(Thankyou.class, thanks).setup().get();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(thankyou.isFinishing());

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // No, like back below, returns to FirstActivity and finishes the exit screen.
        exit.findViewById(R.id.txt_no).performClick();
        assertEquals(FirstActivity.class.getName(), opened(exit));
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.onBackPressed();
        assertEquals(FirstActivity.class.getName(), opened(exit));
        assertTrue(exit.isFinishing());
    }
}
