/*
 * Opens a fixed web address in an external browser when the activity is created, asking for Custom
 * Tabs styling through raw extra keys, then closes itself. If no activity can take the intent, or
 * starting it is refused, a dialog shows the address instead and closes the activity once
 * dismissed.
 */
package com.fenvidor.portal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Locale;

public final class MainActivity extends Activity {
    private static final String WEB = "https://portal.example/index.html";

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        openSite();
    }

    private void openSite() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB));
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        // Custom Tabs extras, passed as raw keys without the support library
        Bundle ex = new Bundle();
        // The session key must be present, even with a null binder, for a browser to treat the
        // intent as a Custom Tabs request.
        ex.putBinder("android.support.customtabs.extra.SESSION", null);
        ex.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", 0xFF10151E);
        ex.putInt("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        i.putExtras(ex);
        try {
            startActivity(i);
            // This runs only after a successful start, so the fallback dialog has a live activity.
            finish();
        } catch (ActivityNotFoundException | SecurityException e) {
            // Only the language code is checked, so any Chinese locale gets the Chinese text.
            boolean zh = Locale.getDefault().getLanguage().equals("zh");
            new AlertDialog.Builder(this)
                .setTitle("UNIT")
                .setMessage((zh ? "请在浏览器中打开以下网址" : "Open this address in a browser") + "\n" + WEB)
                .setPositiveButton(android.R.string.ok, (d, w) -> finish())
                .setOnCancelListener(d -> finish())
                .show();
        }
    }
}
