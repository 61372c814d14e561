/*
 * Plays a timed intro animation on the splash layout, then hands off to MainActivity. onCreate
 * first hides and shrinks each view. It then builds one animator group per element, each with its
 * own start delay, and runs them all in a single AnimatorSet. Separately, it posts the handoff on
 * a main-thread Handler. The animation and the handoff are not linked: the handoff fires on its
 * own timer, and onDestroy drops it if the screen closes first.
 */
package in.itx.zalbero;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * Milliseconds from onCreate until the handoff; the logo pulse runs from 1200 to 1200 + 2 ×
     * 1200 = 3600 ms, so it is still in its second cycle when the handoff fires.
     */
    private static final int SPLASH_DURATION = 2800;
    /**
     * Bound to the main looper so the handoff lambda runs on the UI thread, where startActivity
     * and finish are called; onDestroy clears its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView logo = findViewById(R.id.splash_logo);
        View ring1 = findViewById(R.id.splash_ring1);
        View ring2 = findViewById(R.id.splash_ring2);
        TextView brand = findViewById(R.id.splash_brand);
        TextView tagline = findViewById(R.id.splash_tagline);
        View glow = findViewById(R.id.splash_glow);

        // These presets match each animator's starting value; while the start delays run, the
        // animators have not begun, so without them the views would show at full size and opacity
        // and then jump.
        logo.setAlpha(0f);
        logo.setScaleX(0.3f);
        logo.setScaleY(0.3f);
        ring1.setAlpha(0f);
        ring2.setAlpha(0f);
        ring1.setScaleX(0.1f);
        ring1.setScaleY(0.1f);
        ring2.setScaleX(0.1f);
        ring2.setScaleY(0.1f);
        brand.setAlpha(0f);
        brand.setTranslationY(30f);
        tagline.setAlpha(0f);
        tagline.setTranslationY(20f);
        glow.setAlpha(0f);

        // Glow in
        ObjectAnimator glowAnim = ObjectAnimator.ofFloat(glow, "alpha", 0f, 1f);
        glowAnim.setDuration(600);

        // Logo zoom in
        ObjectAnimator logoScaleX = ObjectAnimator.ofFloat(logo, "scaleX", 0.3f, 1.05f, 1f);
        ObjectAnimator logoScaleY = ObjectAnimator.ofFloat(logo, "scaleY", 0.3f, 1.05f, 1f);
        ObjectAnimator logoFade = ObjectAnimator.ofFloat(logo, "alpha", 0f, 1f);
        logoScaleX.setDuration(700);
        logoScaleY.setDuration(700);
        logoFade.setDuration(400);
        logoScaleX.setInterpolator(new OvershootInterpolator(1.5f));
        logoScaleY.setInterpolator(new OvershootInterpolator(1.5f));

        AnimatorSet logoAnim = new AnimatorSet();
        logoAnim.playTogether(logoScaleX, logoScaleY, logoFade);
        logoAnim.setStartDelay(200);

        // Rings expand
        ObjectAnimator r1sx = ObjectAnimator.ofFloat(ring1, "scaleX", 0.1f, 1f);
        ObjectAnimator r1sy = ObjectAnimator.ofFloat(ring1, "scaleY", 0.1f, 1f);
        // Ring alphas stop at 0.5 and 0.3 rather than 1, and each fade finishes before its
        // expansion does (600 vs 800 ms, 700 vs 1000 ms).
        ObjectAnimator r1a = ObjectAnimator.ofFloat(ring1, "alpha", 0f, 0.5f);
        r1sx.setDuration(800);
        r1sy.setDuration(800);
        r1a.setDuration(600);
        r1sx.setInterpolator(new DecelerateInterpolator(2f));
        r1sy.setInterpolator(new DecelerateInterpolator(2f));

        ObjectAnimator r2sx = ObjectAnimator.ofFloat(ring2, "scaleX", 0.1f, 1f);
        ObjectAnimator r2sy = ObjectAnimator.ofFloat(ring2, "scaleY", 0.1f, 1f);
        ObjectAnimator r2a = ObjectAnimator.ofFloat(ring2, "alpha", 0f, 0.3f);
        r2sx.setDuration(1000);
        r2sy.setDuration(1000);
        r2a.setDuration(700);
        r2sx.setInterpolator(new DecelerateInterpolator(2f));
        r2sy.setInterpolator(new DecelerateInterpolator(2f));

        AnimatorSet ringsAnim = new AnimatorSet();
        ringsAnim.playTogether(r1sx, r1sy, r1a, r2sx, r2sy, r2a);
        ringsAnim.setStartDelay(300);

        // Brand slide up
        ObjectAnimator bFade = ObjectAnimator.ofFloat(brand, "alpha", 0f, 1f);
        ObjectAnimator bSlide = ObjectAnimator.ofFloat(brand, "translationY", 30f, 0f);
        bFade.setDuration(500);
        bSlide.setDuration(500);
        bSlide.setInterpolator(new DecelerateInterpolator());

        AnimatorSet brandAnim = new AnimatorSet();
        brandAnim.playTogether(bFade, bSlide);
        brandAnim.setStartDelay(700);

        // Tagline
        ObjectAnimator tFade = ObjectAnimator.ofFloat(tagline, "alpha", 0f, 1f);
        ObjectAnimator tSlide = ObjectAnimator.ofFloat(tagline, "translationY", 20f, 0f);
        tFade.setDuration(500);
        tSlide.setDuration(500);
        tSlide.setInterpolator(new DecelerateInterpolator());

        AnimatorSet tagAnim = new AnimatorSet();
        tagAnim.playTogether(tFade, tSlide);
        // The delays stagger the text: brand runs 700–1200 ms and tagline 950–1450 ms, so the
        // tagline starts halfway through the brand's slide.
        tagAnim.setStartDelay(950);

        // Logo pulse
        ValueAnimator pX = ObjectAnimator.ofFloat(logo, "scaleX", 1f, 1.06f, 1f);
        ValueAnimator pY = ObjectAnimator.ofFloat(logo, "scaleY", 1f, 1.06f, 1f);
        pX.setDuration(1200);
        pY.setDuration(1200);
        // A repeat count of 1 plays the 1 → 1.06 → 1 cycle twice, and each cycle ends at 1, so the
        // logo rests at normal size.
        pX.setRepeatCount(1);
        pY.setRepeatCount(1);
        pX.setInterpolator(new AccelerateDecelerateInterpolator());
        pY.setInterpolator(new AccelerateDecelerateInterpolator());
        pX.setStartDelay(1200);
        pY.setStartDelay(1200);

        AnimatorSet all = new AnimatorSet();
        // playTogether starts every child at once; ordering comes only from each child's own start
        // delay, so retiming an element means changing its delay, not its place in this list.
        all.playTogether(glowAnim, logoAnim, ringsAnim, brandAnim, tagAnim, pX, pY);
        all.start();

        handler.postDelayed(() -> {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            // Called right after startActivity so the slide animations replace the default
            // transition; finish then takes the splash off the back stack, so Back from
            // MainActivity does not return here.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }, SPLASH_DURATION);
    }

    @Override
    protected void onDestroy() {
        // Back or a recreation ends this screen before the handoff: the pending handoff goes too.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
