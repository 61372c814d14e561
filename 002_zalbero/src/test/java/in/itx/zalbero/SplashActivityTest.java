/*
 * Checks the launcher's splash screen: its texts, its fade-in, the hand-over to MainActivity at
 * 2800 ms with slide transitions, and that leaving early starts nothing. The choreographer is
 * paused before each test, so the animations and the delayed hand-over advance only through
 * MainActivityTest.idle.
 */
package in.itx.zalbero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void runAnimationsInLooperTime() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void launcherSplashPlaysItsIntroThenHandsOverToMainActivity() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("in.itx.zalbero");
        // The launch intent resolves to SplashActivity, so the test builds the same activity the
        // launcher would start.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        TextView brand = splash.findViewById(R.id.splash_brand);
        TextView tagline = splash.findViewById(R.id.splash_tagline);
        assertEquals(splash.getString(R.string.app_name), brand.getText().toString());
        assertEquals(splash.getString(R.string.app_tagline), tagline.getText().toString());
        // The brand starts transparent and the intro fades it in.
        assertEquals(0f, brand.getAlpha(), 0f);

        // 2799 ms is one short of the hand-over: the brand and logo are fully opaque, but nothing
        // has started yet.
        MainActivityTest.idle(2799);
        assertEquals(1f, brand.getAlpha(), 0f);
        assertEquals(1f, splash.findViewById(R.id.splash_logo).getAlpha(), 0f);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The last millisecond reaches 2800, when MainActivity starts with the slide transitions
        // and the splash finishes.
        MainActivityTest.idle(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.slide_in_right, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivityTest.idle(1000);
        // Back at 1000 ms finishes the splash. After destroy, 2000 more ms carries the clock to
        // 3000, past 2800, and nothing starts, so the pending hand-over is cancelled.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        MainActivityTest.idle(2000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
