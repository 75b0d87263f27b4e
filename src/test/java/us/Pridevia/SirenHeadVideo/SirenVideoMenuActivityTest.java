/*
 * Robolectric tests that drive SirenVideoMenuActivity by starting it, pressing dialog buttons and
 * clicking views. They tell which ads were shown by reading the log lines that the ad stubs write
 * under the tags in AD_TAGS. AdMob ads close only when the main looper is idled, so a test must
 * call closeAds() before checking what a closed ad starts. Preferences and logs persist across
 * start() calls within one test, so a test can restart the menu and watch the ad list grow.
 */
package us.Pridevia.SirenHeadVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SirenVideoMenuActivityTest {
    /**
     * Messages the InterstitialAd stub logs for each AdMob unit, numbered in the order the menu
     * falls through them while earlier ones are shown and not yet closed.
     */
    private static final String ADMOB1 = "show " + SirenVideoMenuActivity.admobAdsID5Dollars;
    private static final String ADMOB2 = "show " + SirenVideoMenuActivity.admobAdsID3Dollars;
    private static final String ADMOB3 = "show " + SirenVideoMenuActivity.admobAdsID;
    /**
     * Logged by ShowAdPlacementContent when the "video" placement is shown.
     */
    private static final String UNITY = "show video";
    /**
     * StartAppAd.showAd logs this; StartAppAd.onBackPressed logs "onBackPressed" instead, and
     * shown() returns both.
     */
    private static final String STARTAPP = "showAd";
    /**
     * Only log lines with these tags count as shown ads, so other log output from the app never
     * appears in shown().
     */
    private static final List<String> AD_TAGS = Arrays.asList("InterstitialAd", "UnityMonetization", "StartAppAd");

    private final Application app = RuntimeEnvironment.getApplication();
    private SirenVideoMenuActivity menu;

    /**
     * The preferences the menu reads and writes, named after the package, so a test can preset
     * "first" or "ads" before start() and read "first" and "rated" after it.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * setup() runs create, start and resume, so the first ad or any dialog appears before this
     * returns; a second call replaces menu with a new activity.
     */
    private SirenVideoMenuActivity start() {
        menu = Robolectric.buildActivity(SirenVideoMenuActivity.class).setup().get();
        return menu;
    }

    private void tap(int id) {
        menu.findViewById(id).performClick();
    }

    /** The user closes the AdMob ads shown so far: the stand-in closes them when the main looper runs. */
    private static void closeAds() {
        // One idle() runs every posted onAdClosed, so ads shown by several taps all close together
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Dialog button clicks are delivered through a handler, so idle() is needed for their effects,
     * such as finishing or showing an ad; throws NullPointerException if no dialog was shown.
     */
    private static AlertDialog press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Rebuilt from the whole log on each call, so the list holds the ads of every start() in the
     * current test, in the order shown.
     */
    private static List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (AD_TAGS.contains(item.tag)) {
                shown.add(item.msg);
            }
        }
        return shown;
    }

    /**
     * Each call removes one started intent, so repeated calls walk the started activities in order
     * and give null once none remain.
     */
    private String nextStartedData() {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void startShowsTheFullScreenMenu() {
        start();
        assertTrue(menu.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int id : new int[] {R.id.ngvjuauxjb, R.id.joitsqakttcaude, R.id.mvhatcaaghrcng,
                R.id.dmnerskjftlxhoslktev, R.id.ljxhxjoeyuxsnrgnciiddmkknz}) {
            assertTrue(menu.findViewById(id) instanceof ImageView);
        }
        assertTrue(menu.findViewById(R.id.piiuuixaremx) instanceof CheckBox);
    }

    @Test
    public void offlineShowsADialogThatClosesTheMenu() {
        // Must run before start() so the menu's connection check sees no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        AlertDialog dialog = press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("No connection", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void firstStartShowsAnAdAndIsNoLongerFirst() {
        start();
        assertEquals(Arrays.asList(ADMOB1), shown());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(prefs().getBoolean("first", true));
    }

    @Test
    public void laterStartAsksForARatingAndYesOpensTheStore() {
        prefs().edit().putBoolean("first", false).commit();
        start();
        AlertDialog dialog = press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Can you help?", shadowOf(dialog).getTitle().toString());
        assertEquals("market://details?id=us.Pridevia.SirenHeadVideo", nextStartedData());
        assertTrue(prefs().getBoolean("rated", false));
        assertTrue(shown().isEmpty());
    }

    @Test
    public void ratingNoOrNoStoreOrRatedShowAnAd() {
        prefs().edit().putBoolean("first", false).commit();
        start();
        // No shows the ad and leaves "rated" unset.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList(ADMOB1), shown());
        assertFalse(prefs().getBoolean("rated", false));

        // With activity checking on, startActivity throws when nothing resolves the market link,
        // so Yes still stores "rated" but shows an ad instead.
        shadowOf(app).checkActivities(true);
        start();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(ADMOB1, ADMOB1), shown());
        assertTrue(prefs().getBoolean("rated", false));

        // Clearing the recorded dialogs lets the null check below prove that a rated user gets no
        // dialog, only the ad.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList(ADMOB1, ADMOB1, ADMOB1), shown());
    }

    @Test
    public void tappingAVideoOpensItOnYouTubeAfterTheAd() {
        start();
        tap(R.id.mvhatcaaghrcng);
        // The YouTube intent waits for the ad's onAdClosed, so nothing has started yet.
        assertNull(nextStartedData());
        closeAds();
        assertEquals("vnd.youtube:GSK4fPxU_28", nextStartedData());
        tap(R.id.dmnerskjftlxhoslktev);
        closeAds();
        assertEquals("vnd.youtube:TZAhbDp_AYI", nextStartedData());
        tap(R.id.ljxhxjoeyuxsnrgnciiddmkknz);
        closeAds();
        assertEquals("vnd.youtube:zXI_XHplB7A", nextStartedData());
        // the ad reloads after each video, and a later ad of that unit opens no video
        tap(R.id.joitsqakttcaude);
        closeAds();
        assertNull(nextStartedData());
        // Five ADMOB1 lines: one at start plus one for each of the four taps, since each closed ad
        // is loaded again.
        assertEquals(Arrays.asList(ADMOB1, ADMOB1, ADMOB1, ADMOB1, ADMOB1), shown());
    }

    @Test
    public void videoTapsUseTheAdsInOrderThenOpenAtOnceWithAStartAppAd() {
        start();
        for (int i = 0; i < 5; i++) {
            tap(R.id.mvhatcaaghrcng);
        }
        // Without closing, the start ad and the first tap use ADMOB1, then taps two to four take
        // ADMOB2, the Unity video and ADMOB3; with none left ready, the fifth shows a StartApp ad.
        assertEquals(Arrays.asList(ADMOB1, ADMOB1, ADMOB2, UNITY, ADMOB3, STARTAPP), shown());
        closeAds();
        // Once the three AdMob ads close, their videos start; with the Unity and StartApp taps
        // that makes five identical intents.
        for (int i = 0; i < 5; i++) {
            assertEquals("vnd.youtube:GSK4fPxU_28", nextStartedData());
        }
    }

    @Test
    public void youTubeFallsBackToTheWebThenToAnAd() {
        // With activity checking on, neither the YouTube app nor a browser resolves, so the first
        // video opens nothing and a third ADMOB1 shows as the last fallback.
        shadowOf(app).checkActivities(true);
        start();
        tap(R.id.mvhatcaaghrcng);
        closeAds();
        assertNull(nextStartedData());
        assertEquals(Arrays.asList(ADMOB1, ADMOB1, ADMOB1), shown());

        String web = "https://www.youtube.com/watch?v=TZAhbDp_AYI";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A browser registered for the web address lets the second video open there once its
        // vnd.youtube intent fails.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        tap(R.id.dmnerskjftlxhoslktev);
        closeAds();
        assertEquals(web, nextStartedData());
    }

    @Test
    public void moreVideosShowsAnAd() {
        start();
        tap(R.id.joitsqakttcaude);
        // One ADMOB1 from start and one from the tap.
        assertEquals(Arrays.asList(ADMOB1, ADMOB1), shown());
    }

    @Test
    public void checkingOrUncheckingTheAdBoxShowsAnAd() {
        start();
        tap(R.id.piiuuixaremx);
        tap(R.id.piiuuixaremx);
        // The first tap uses ADMOB1 again; the second, with that ad still open and so not loaded,
        // falls to ADMOB2.
        assertEquals(Arrays.asList(ADMOB1, ADMOB1, ADMOB2), shown());
    }

    @Test
    public void openStartsTheVideoAdThatClosesWhenItFinishes() {
        start();
        tap(R.id.ngvjuauxjb);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(VideoAdActivity.class.getName(), intent.getComponent().getClassName());
        // Building the started activity shows the Unity placement, whose stub finishes at once, so
        // the activity is already finishing.
        VideoAdActivity videoAd = Robolectric.buildActivity(VideoAdActivity.class, intent).setup().get();
        assertEquals(Arrays.asList(ADMOB1, UNITY), shown());
        assertTrue(videoAd.isFinishing());
    }

    @Test
    public void openStartsNothingWithoutAdsAndTheVideoAdClosesWhenNoneIsReady() {
        // With "ads" false, the open view starts nothing, yet the start ad and video ads still
        // show: three taps use ADMOB1, ADMOB2 and the Unity video, so a fresh VideoAdActivity
        // finds no placement ready and finishes.
        prefs().edit().putBoolean("ads", false).commit();
        start();
        tap(R.id.ngvjuauxjb);
        assertNull(shadowOf(menu).getNextStartedActivity());

        tap(R.id.mvhatcaaghrcng);
        tap(R.id.mvhatcaaghrcng);
        tap(R.id.mvhatcaaghrcng);
        assertTrue(Robolectric.buildActivity(VideoAdActivity.class).setup().get().isFinishing());
        assertEquals(Arrays.asList(ADMOB1, ADMOB1, ADMOB2, UNITY), shown());
    }

    @Test
    public void backShowsTheReadyAdAndClosesTheMenu() {
        // Back shows ADMOB1 again after the start ad, giving two lines, and finishes the menu.
        start().onBackPressed();
        closeAds();
        assertEquals(Arrays.asList(ADMOB1, ADMOB1), shown());
        assertTrue(menu.isFinishing());

        start();
        // After the start ad, four taps use ADMOB1, ADMOB2, the Unity video and ADMOB3, leaving
        // none ready, so back falls to StartApp's back ad.
        for (int i = 0; i < 4; i++) {
            tap(R.id.mvhatcaaghrcng);
        }
        menu.onBackPressed();
        assertEquals("onBackPressed", shown().get(shown().size() - 1));
        assertTrue(menu.isFinishing());
    }
}
