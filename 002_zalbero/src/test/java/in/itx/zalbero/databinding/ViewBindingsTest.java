/*
 * Checks the generated view bindings for both layouts. inflate fills each field with the view that
 * has the matching id. Inflating into a parent with attach set makes the root that parent's child.
 * bind on a tree that lacks a required view throws a NullPointerException whose message gives that
 * view's full resource name.
 */
package in.itx.zalbero.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import in.itx.zalbero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {

    @Test
    public void bindingsBindTheirLayoutsAndNameAMissingView() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ActivityMainBinding main = ActivityMainBinding.inflate(inflater);
        assertSame(main.webview, main.getRoot().findViewById(R.id.webview));
        assertSame(main.btnRetry, main.getRoot().findViewById(R.id.btn_retry));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ActivitySplashBinding splash = ActivitySplashBinding.inflate(inflater, parent, true);
        assertSame(splash.getRoot(), parent.getChildAt(0));
        assertSame(splash.splashTagline, parent.findViewById(R.id.splash_tagline));

        ((ViewGroup) main.btnRetry.getParent()).removeView(main.btnRetry);
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> ActivityMainBinding.bind(main.getRoot()));
        assertEquals("Missing required view with ID: in.itx.zalbero:id/btn_retry", e.getMessage());
        // An empty layout lacks every view, and splash_brand is the one that the message names.
        e = assertThrows(NullPointerException.class, () -> ActivitySplashBinding.bind(new FrameLayout(RuntimeEnvironment.getApplication())));
        assertEquals("Missing required view with ID: in.itx.zalbero:id/splash_brand", e.getMessage());
    }
}
