package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy policy link of the consent page opens the policy in the protocol page, themed. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolWebActivityTest {

    @Test
    public void thePrivacyLinkOfTheConsentPageLoadsThePolicyWithTheThemeColour() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // A fresh start with no consent, so the consent page shows its text with links.
        NewStartActivity start = Robolectric.buildActivity(NewStartActivity.class).setup().get();
        TextView tips = start.findViewById(R.id.tips_tv);
        // The clickable spans in the tips text, in text order; there are two links.
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // The first link is the privacy policy.
        links[0].onClick(tips);
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(ProtocolWebActivity.class.getName(), opened.getComponent().getClassName());

        // Robolectric does not launch started intents, so the protocol page is built from the
        // captured one.
        ProtocolWebActivity page = Robolectric.buildActivity(ProtocolWebActivity.class, opened).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(R.id.message_detail)).getLastLoadedUrl();
        // The loaded URL is the failure message. The address ends with a colour parameter.
        assertTrue(loaded, loaded.startsWith("https://activity.app.example/views/privacy-mobile/?color="));

        // The back icon finishes the page.
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
