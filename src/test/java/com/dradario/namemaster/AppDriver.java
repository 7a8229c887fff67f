/*
 * Drives the app the way a user would. startHome launches the home screen from the launcher
 * intent, and addProfile fills in and saves the add screen, then hands its result back to home.
 * AsyncTask work runs inline on the calling thread and idle drains the main looper, so once a
 * helper returns, all work it posted has run.
 */
package com.dradario.namemaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dradario.namemaster.activity.AddBasicinfoActivity;
import com.dradario.namemaster.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Drives the app from its start as a user would. */
public class AppDriver {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static HomeActivity startHome() {
        // Set before the activity starts so that its background tasks run synchronously.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.dradario.namemaster");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        idle();
        return home;
    }

    /** Opens the add screen from home's add button, fills it in and saves; returns the add screen. */
    public static AddBasicinfoActivity addProfile(HomeActivity home, String xing, String birth, boolean female, boolean single) {
        home.findViewById(R.id.button7).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        AddBasicinfoActivity add = Robolectric.buildActivity(AddBasicinfoActivity.class, request).setup().get();
        ((EditText) add.findViewById(R.id.editText)).setText(xing);
        EditText birthField = add.findViewById(R.id.editText2);
        birthField.setText(birth);
        // An empty birth time skips the picker and leaves the field blank for the validation case.
        if (birth.length() > 0) {
            // the picker opens at the field's time; confirming writes it back
            birthField.performClick();
            idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        if (female) {
            add.findViewById(R.id.button3).performClick();
        }
        if (single) {
            add.findViewById(R.id.button4).performClick();
        }
        add.findViewById(R.id.button7).performClick();
        idle();
        // Only a successful save finishes the add screen; its result code is then delivered to
        // home as a real return would be.
        if (add.isFinishing()) {
            shadowOf(home).receiveResult(request, shadowOf(add).getResultCode(), null);
            idle();
        }
        return add;
    }
}
