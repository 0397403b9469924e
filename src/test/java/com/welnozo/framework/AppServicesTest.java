/*
 * Calls AppServices' static entry points on a Robolectric-built App and checks the dialogs, toasts
 * and view intents that result. After each call idleMainLooper runs, so that work posted to the
 * main looper is done before ShadowAlertDialog or ShadowToast is read. click does the same after
 * pressing a button. The rating test traces showRatingAlert's count, with a threshold of 2,
 * through each of its three buttons and a reset of its preferences.
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    private static final String URL = "https://example.com/game";

    private App app;

    @Before
    public void setUp() {
        // setup runs the activity through create, start and resume, so it is live before any
        // static AppServices call.
        app = Robolectric.buildActivity(App.class).setup().get();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idleMainLooper();
    }

    private void assertOpened(String url) {
        // getNextStartedActivity uses up the intent it returns and gives null when none is left,
        // so each check sees a new start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    @Test
    public void showMessageAsDialogOrToast() {
        AppServices.androidShowMessage("Saved", "Your ride is saved", "OK", 0);
        idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(dialog).getTitle());
        assertEquals("Your ride is saved", shadowOf(dialog).getMessage());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // OK opens the dialog's missing URL, a failure openURL swallows.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A last argument of 1 shows a toast instead, so the latest alert dialog is still the one
        // from before.
        AppServices.androidShowMessage("Saved", "Level unlocked", "OK", 1);
        idleMainLooper();
        assertEquals("Level unlocked", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void openUrlAndUrlMessageBox() {
        AppServices.openURL(URL);
        assertOpened(URL);

        AppServices.openURLMessageBox("More games", "Open the store?", "Open", "Cancel", URL);
        idleMainLooper();
        // Cancel must start nothing; the second box, answered with Open, must start the view
        // intent.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(app).getNextStartedActivity());

        AppServices.openURLMessageBox("More games", "Open the store?", "Open", "Cancel", URL);
        idleMainLooper();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertOpened(URL);
    }

    /** One call of showRatingAlert with a threshold of 2: the new rate dialog, or null for none. */
    private static AlertDialog rateCall() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        AppServices.showRatingAlert("Biker", URL, 2);
        idleMainLooper();
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        // Comparing with the dialog from before the call tells a new dialog apart from one that
        // was already the latest.
        return after == before ? null : after;
    }

    @Test
    public void ratingPromptAtThresholdAndItsThreeButtons() {
        // With a threshold of 2, the first call shows nothing and the second shows the prompt,
        // titled with the given name.
        assertNull(rateCall());
        AlertDialog dialog = rateCall();
        assertEquals("Rate Biker", shadowOf(dialog).getTitle());

        // Remind me later starts the count again: the next call shows nothing and the one after
        // prompts.
        click(dialog, DialogInterface.BUTTON_NEUTRAL); // Remind me later
        assertNull(rateCall());
        click(rateCall(), DialogInterface.BUTTON_NEGATIVE); // No, thanks
        // After No, thanks, the next two calls show nothing.
        assertNull(rateCall());
        assertNull(rateCall());

        // Clearing the apprater preferences wipes the count and the refusal, so the threshold of 2
        // applies again from the start.
        app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().clear().commit();
        assertNull(rateCall());
        // Rate opens the URL, and the calls after it show no more prompts.
        click(rateCall(), DialogInterface.BUTTON_POSITIVE); // Rate
        assertOpened(URL);
        assertNull(rateCall());
        assertNull(rateCall());
    }
}
