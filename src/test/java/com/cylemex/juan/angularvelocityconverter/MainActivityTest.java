package com.cylemex.juan.angularvelocityconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    /** Starts the app as Android does: the activity that the manifest's launcher entry names. */
    @Before
    public void startFromLauncher() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launched = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launched, launch).setup();
        activity = (MainActivity) controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheConverterScreen() {
        assertEquals("Angular Velocity Converter", activity.getSupportActionBar().getTitle());
        Spinner from = activity.findViewById(R.id.spinner1);
        Spinner to = activity.findViewById(R.id.spinner2);
        assertEquals(13, from.getCount());
        assertEquals(13, to.getCount());
        assertEquals(0, from.getSelectedItemPosition());
        assertEquals("revolution/day", from.getItemAtPosition(1).toString());
        assertEquals("degree/second", to.getItemAtPosition(12).toString());
        assertEquals("Result", ((TextView) activity.findViewById(R.id.resultado)).getText().toString());
    }
}
