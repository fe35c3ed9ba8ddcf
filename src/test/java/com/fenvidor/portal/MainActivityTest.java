/*
 * Robolectric tests of how MainActivity opens the portal address: normally it starts a browsable
 * view intent with a custom-tabs session extra and finishes at once. When no activity can handle
 * that intent, it shows a dialog with localized text and the address, and finishes only after the
 * dialog is closed.
 */
package com.fenvidor.portal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import java.util.Locale;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected address, checked both as the intent data and as the dialog's second line.
     */
    private static final String WEB = "https://portal.example/index.html";

    @Test public void opensBrowser() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(WEB, i.getDataString());
        assertTrue(i.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(i.hasExtra("android.support.customtabs.extra.SESSION"));
        assertTrue(a.isFinishing());
    }

    private void dialog(String text, Consumer<AlertDialog> close) {
        // Makes starting an unresolvable activity throw, steering MainActivity into the dialog
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text + "\n" + WEB, shadowOf(d).getMessage());
        assertFalse(a.isFinishing());
        close.accept(d);
        // Runs the posted dialog callbacks so the finishing check sees their effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test public void dialogUntilOk() {
        dialog("Open this address in a browser", d -> d.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
    }

    @Test public void chineseDialogUntilCancel() {
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.TAIWAN);
        // The finally block restores the previous default locale so later tests are unaffected.
        try { dialog("请在浏览器中打开以下网址", AlertDialog::cancel); } finally { Locale.setDefault(old); }
    }
}
