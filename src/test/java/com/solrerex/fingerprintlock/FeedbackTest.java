/*
 * Checks the feedback form fragment in four ways. It opens only once, into the home screen's
 * container. Its own back button closes it, and the system back key closes it before the exit
 * prompt appears. It refuses an empty message. On a filled message it either hands the text to the
 * mail app or, when that app is missing, opens the app's store page.
 */
package com.solrerex.fingerprintlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The feedback form on the home screen. */
public class FeedbackTest extends AppTest {

    /**
     * Each test sets this before the helpers run, since openForm and send click through it.
     */
    private Finger_Main_Activity home;

    private Fragment openForm() {
        home.findViewById(R.id.fingerprint_feedback).performClick();
        idle();
        // Idling first lets the fragment transaction commit, so the tag lookup finds the form.
        return home.getSupportFragmentManager().findFragmentByTag("FeedbackReport");
    }

    private Intent send(String text) {
        Fragment form = openForm();
        ((EditText) form.getView().findViewById(R.id.feedbackEdittext)).setText(text);
        form.getView().findViewById(R.id.feedBackSubmitImageView).performClick();
        // Half a second lets the closing animation finish and the form be removed before the
        // started activity is read.
        pass(500);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void formOpensOnceAndBackClosesItBeforeAskingToExit() {
        home = home();
        Fragment form = openForm();
        assertEquals(R.id.supporter_for_show_views, ((View) form.getView().getParent()).getId());
        // A second click while the form is open must not add another fragment.
        openForm();
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());

        form.getView().findViewById(R.id.feedBackImageViewForBack).performClick();
        pass(500);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("FeedbackReport"));

        openForm();
        // The first back press only removes the form; the exit prompt comes on the second press.
        home.onBackPressed();
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("FeedbackReport"));
        assertNull(HomeScreenTest.latestDialog());
        home.onBackPressed();
        assertNotNull(HomeScreenTest.latestDialog());
    }

    @Test
    public void emptySendShowsAToastAndKeepsTheForm() {
        home = home();
        assertNull(send(""));
        assertEquals("Please write feedback response or your problem !", ShadowToast.getTextOfLatestToast());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("FeedbackReport"));
    }

    @Test
    public void filledSendOpensTheMailAppOrItsStorePageAndClosesTheForm() {
        home = home();
        // No mail package is installed yet, so sending opens that app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.gm", send("Works well").getDataString());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("FeedbackReport"));

        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.google.android.gm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mail);
        // Once the package is installed, the started intent is a chooser that wraps the mail
        // intent, so the target package and text are read from its extra.
        Intent mailIntent = send("Works well").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", mailIntent.getPackage());
        assertEquals("Works well", mailIntent.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("FeedbackReport"));
    }
}
