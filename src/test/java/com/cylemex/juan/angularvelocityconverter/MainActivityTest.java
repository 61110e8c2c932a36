/*
 * Robolectric tests for MainActivity, which is started the way the launcher starts it: by
 * resolving the manifest's launcher entry. The helpers select, type and clickMenu change a widget
 * and then idle the main looper, so that posted work has finished before an assertion reads the
 * result text, a toast, the clipboard or the next started intent. Converting 2 revolution/day to
 * degree/day is the shared case for the recompute, copy and send tests. The ad classes come from
 * the stubs, which let the last test count interstitial closes.
 */
package com.cylemex.juan.angularvelocityconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept with the activity so the ad test can drive more lifecycle steps after setup.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * Cast from the launched activity, so setup fails if the launcher entry names another class.
     */
    private MainActivity activity;

    /** Starts the app as Android does: the activity that the manifest's launcher entry names. */
    @Before
    public void startFromLauncher() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This is null when the package has no launcher entry, and then the next line throws,
        // which fails every test.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launched = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and menu exist.
        controller = Robolectric.buildActivity(launched, launch).setup();
        activity = (MainActivity) controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheConverterScreen() {
        assertEquals("Angular Velocity Converter", activity.getSupportActionBar().getTitle());
        Spinner from = activity.findViewById(R.id.spinner1);
        Spinner to = activity.findViewById(R.id.spinner2);
        // Thirteen entries: the twelve units below at positions 1 to 12, plus position 0, where
        // both spinners start and which no test treats as a unit.
        assertEquals(13, from.getCount());
        assertEquals(13, to.getCount());
        assertEquals(0, from.getSelectedItemPosition());
        assertEquals(0, to.getSelectedItemPosition());
        // The factor tables index the units in this order.
        String[] units = {"revolution/day", "revolution/hour", "revolution/minute", "revolution/second",
                "radian/day", "radian/hour", "radian/minute", "radian/second",
                "degree/day", "degree/hour", "degree/minute", "degree/second"};
        for (int position = 1; position <= 12; position++) {
            assertEquals(units[position - 1], from.getItemAtPosition(position).toString());
            assertEquals(units[position - 1], to.getItemAtPosition(position).toString());
        }
        // With no value typed and no units chosen, the result view keeps its initial text.
        assertEquals("Result", result());
    }

    private void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Idling after the change lets any posted listener work finish before the caller reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.value)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String result() {
        return ((TextView) activity.findViewById(R.id.resultado)).getText().toString();
    }

    /** Chooses both units, then types 2: revolution/day to degree/day. */
    private void convertTwoRevolutionsPerDay() {
        // Position 1 is revolution/day and position 9 is degree/day, so 2 × 360 = 720 degree/day,
        // shown as "720.000".
        select(R.id.spinner1, 1);
        select(R.id.spinner2, 9);
        type("2");
    }

    @Test
    public void typingConvertsWithTheChosenPair() {
        convertTwoRevolutionsPerDay();
        assertEquals("720.000", result());
    }

    @Test
    public void changingAUnitRecomputes() {
        convertTwoRevolutionsPerDay();
        // Position 10 is degree/hour: 720 degree/day ÷ 24 = 30.
        select(R.id.spinner2, 10);
        assertEquals("30.000", result());
        // Position 2 is revolution/hour: 2 × 360 = 720 degree/hour, so the same text comes from a
        // different pair.
        select(R.id.spinner1, 2);
        assertEquals("720.000", result());
    }

    @Test
    public void everyUnitConvertsToItselfOnBothPaths() {
        // This is typed before any unit is chosen, so each pair is first checked as a recompute on
        // a unit change.
        type("3");
        for (int position = 1; position <= 12; position++) {
            select(R.id.spinner1, position);
            select(R.id.spinner2, position);
            assertEquals("from unit change, unit " + position, "3.000", result());
            // Clearing resets the result text, so the next check passes only if typing recomputed
            // it.
            type("");
            type("3");
            assertEquals("while typing, unit " + position, "3.000", result());
        }
    }

    @Test
    public void inputChecksResetOrWarn() {
        // Both spinners are still on position 0, so typing warns and keeps the initial text.
        type("2");
        assertEquals("Result", result());
        assertEquals("Select the units", ShadowToast.getTextOfLatestToast());

        select(R.id.spinner1, 1);
        // Cleared so that the next assertion sees a new toast and not the earlier one.
        ShadowToast.reset();
        type("5");
        assertEquals("Result", result());
        assertEquals("Select the units", ShadowToast.getTextOfLatestToast());

        // The unit change alone converts the 5 already typed: 5 × 360 = 1800 degree/day.
        select(R.id.spinner2, 9);
        assertEquals("1800.000", result());
        type("");
        assertEquals("Result", result());

        type("2");
        ShadowToast.reset();
        // "-" is not a number, so the warning appears and the 720.000 from the 2 typed above stays
        // shown.
        type("-");
        assertEquals("Enter a valid value", ShadowToast.getTextOfLatestToast());
        assertEquals("720.000", result());

        ShadowToast.reset();
        // With "-" still in the field, a unit change also warns and does not recompute; a
        // recompute from 2 would have shown 30.000.
        select(R.id.spinner2, 10);
        assertEquals("Enter a valid value", ShadowToast.getTextOfLatestToast());
        assertEquals("720.000", result());
    }

    @Test
    public void patternFollowsTheDistanceToTheNearestWholeNumber() {
        // A distance of 0 gives three decimals, 0.5 and 0.2 give five, 0.0625 gives seven and
        // 0.015625 gives nine. A smaller nonzero gap gets more digits, so %.7f shows 3.0625 in
        // full where %.3f would cut it.
        assertEquals("%.3f", MainActivity.calculoDecimales(720.0));
        assertEquals("%.5f", MainActivity.calculoDecimales(2.5));
        assertEquals("%.7f", MainActivity.calculoDecimales(3.0625));
        assertEquals("%.9f", MainActivity.calculoDecimales(0.015625));
        assertEquals("%.5f", MainActivity.calculoDecimales(1.2));
    }

    @Test
    public void fabCopiesTheShownResult() {
        convertTwoRevolutionsPerDay();
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds exactly the text that the result view shows.
        assertEquals("720.000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The confirmation is looked for among the window's views, not read as a toast.
        assertTrue(shows(activity.getWindow().getDecorView(), "result copied"));
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given string;
     * contentEquals compares any CharSequence, styled text included.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks an item of the menu that the toolbar shows. */
    private void clickMenu(int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Runs the item's action as a tap on it would; flag 0 asks for nothing extra.
        toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Removes one recorded start and returns it, or returns null when none was recorded.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertViewStarted(String url) {
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }

    @Test
    public void aboutShowsTheMakersLine() {
        clickMenu(R.id.about);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Angular Velocity Converter", shadowOf(dialog).getTitle().toString());
        assertEquals("App from SampleApps, made by Alex Sample", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void rateOpensTheStorePage() {
        clickMenu(R.id.calificar);
        // By default Robolectric does not check that some app handles the intent, so the market
        // link is started as it is.
        assertViewStarted("market://details?id=com.cylemex.juan.angularvelocityconverter");
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        String page = "http://play.google.com/store/apps/details?id=com.cylemex.juan.angularvelocityconverter";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // Only the web page can be resolved and the check is on, so starting the market link
        // throws ActivityNotFoundException; the page is recorded only if the activity falls back
        // to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickMenu(R.id.calificar);
        assertViewStarted(page);
    }

    private Intent chosenEmail() {
        Intent chooser = nextStarted();
        // The mail intent is wrapped in a chooser and read back from the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        return email;
    }

    @Test
    public void sendMailsTheConversion() {
        convertTwoRevolutionsPerDay();
        clickMenu(R.id.send);
        Intent email = chosenEmail();
        assertEquals("Angular Velocity Converter - Send result", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("2 revolution/day -> 720.000 degree/day", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackMailsTheMaker() {
        clickMenu(R.id.sendMy);
        Intent email = chosenEmail();
        assertArrayEquals(new String[]{"feedback@sampleapps.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Angular Velocity Converter", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("My opinion on this App is ...", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void seeMoreOpensTheMakersPage() {
        clickMenu(R.id.seemore);
        assertViewStarted("https://play.google.com/store/apps/developer?id=Alex%20Sample&hl=es");
    }

    @Test
    public void adsAreRequestedAndShownOnlyWhenLoaded() {
        // The stub banner gets this text only from loadAd, so this shows that a request was made.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        // Shown in onCreate and onStart, each close requesting a new one.
        assertTrue(activity.mInterstitialAd.isLoaded());

        int[] closed = {0};
        // Replaces the activity's own listener, so later closes no longer request a new ad.
        activity.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        });
        // The first cycle shows the ad still loaded from setup: one close, and nothing is left
        // loaded.
        controller.pause().stop().restart().resume();
        assertEquals(1, closed[0]);
        // Nothing is loaded and no listener reloads, so this cycle shows nothing.
        controller.pause().stop().restart().resume();
        assertEquals(1, closed[0]);
        // The stub ignores the request, so null is enough to make one ad ready.
        activity.mInterstitialAd.loadAd(null);
        clickMenu(R.id.send);
        // The send item also showed the interstitial, which gives the second close.
        assertEquals(2, closed[0]);
    }

    @Test
    public void navegateToUrlViewsTheUrl() {
        MainActivity.navegateToUrl(activity, "https://example.org/page");
        assertViewStarted("https://example.org/page");
    }
}
