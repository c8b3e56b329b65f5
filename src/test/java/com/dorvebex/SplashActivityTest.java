/*
 * Tests the About screens. A test reaches About through the main screen's menu and launches
 * SplashActivity with the captured intent. It checks the texts and that Cancel closes the screen.
 * Learn More must fade the content out before starting SplashMoreActivity, and the content must
 * show again when the user comes back. The pager on the More screen must wrap at both ends.
 */
package com.dorvebex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.androidpedometerapp.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private ActivityController<SplashActivity> openAbout() {
        DorveBex main = Robolectric.buildActivity(DorveBex.class).setup().get();
        shadowOf(main).clickMenuItem(DorveBex.MENU_ABOUT);
        // Robolectric only records the intent and starts nothing, so the test builds the About
        // screen itself from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    @Test
    public void aboutShowsVersionAndPayoffAndCancelCloses() {
        SplashActivity splash = openAbout().get();

        assertEquals("com.androidpedometerapp 1.0", text(splash.findViewById(R.id.splash_application_version)));
        assertEquals("记录你走的每一步", text(splash.findViewById(R.id.splash_payoff_line)));
        splash.findViewById(R.id.button_splash_cancel).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void learnMoreFadesOutOpensMorePagesAndReturnShowsPage() {
        ActivityController<SplashActivity> controller = openAbout();
        SplashActivity splash = controller.get();

        splash.findViewById(R.id.button_splash_learn_more).performClick();
        // No activity starts at the moment of the click; the start waits for the fade-out.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Letting 1.1 s pass finishes the fade, after which the container is hidden and the More
        // screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        assertEquals(View.INVISIBLE, splash.container.getVisibility());
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashMoreActivity.class.getName(), intent.getComponent().getClassName());
        // Running through pause, stop and restart acts out a return from the More screen, which is
        // what makes the container visible again.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, splash.container.getVisibility());
    }

    @Test
    public void morePagesFadeInAndWrapAtBothEnds() {
        SplashMoreActivity more = Robolectric.buildActivity(SplashMoreActivity.class).create().get();
        // The fade-in is set on the container during create, so create alone is enough to see it.
        assertTrue(more.findViewById(R.id.splash_container).getAnimation() instanceof AlphaAnimation);
        ViewFlipper flipper = more.findViewById(R.id.splash_more_flipper);
        View previous = more.findViewById(R.id.button_splash_preview);
        View next = more.findViewById(R.id.button_splash_next);

        previous.performClick();
        // Going back from the first page wraps to the last one, and going forward from the last
        // wraps to page 0.
        assertEquals(flipper.getChildCount() - 1, flipper.getDisplayedChild());
        next.performClick();
        assertEquals(0, flipper.getDisplayedChild());
        next.performClick();
        assertEquals(1, flipper.getDisplayedChild());
    }
}
