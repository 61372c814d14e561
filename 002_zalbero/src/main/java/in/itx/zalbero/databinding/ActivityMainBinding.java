/*
 * Binds the main layout's views to typed fields in one pass and fails fast if any is absent.
 * inflate builds the view tree and passes it to bind. bind looks up each required id below the
 * root in a fixed order, stops at the first miss, and reports that id's resource name. Otherwise
 * it hands every view to the private constructor, so a successful bind yields an object whose
 * fields are all non-null and whose root is the layout's FrameLayout.
 */
package in.itx.zalbero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.itx.zalbero.R;

public final class ActivityMainBinding implements ViewBinding {
	/**
	 * Root of the inflated tree; held privately and exposed through getRoot, unlike the child
	 * views.
	 */
	private final FrameLayout rootView;

	public final Button btnRetry;

	public final View dot1;

	public final View dot2;

	public final View dot3;

	public final FrameLayout fullscreenContainer;

	public final TextView loadBrand;

	public final View loadGlow;

	public final ImageView loadLogo;

	public final View loadRing1;

	public final View loadRing2;

	public final TextView loadText;

	public final FrameLayout loadingScreen;

	public final View logoGlowLayer;

	public final LinearLayout offlineLayout;

	public final ProgressBar progressBar;

	public final SwipeRefreshLayout swipeRefresh;

	public final WebView webview;

	/**
	 * Private, so instances come only from bind, which has already checked every argument for
	 * null.
	 */
	private ActivityMainBinding(FrameLayout rootView, Button btnRetry, View dot1, View dot2, View dot3,
			FrameLayout fullscreenContainer, TextView loadBrand, View loadGlow, ImageView loadLogo,
			View loadRing1, View loadRing2, TextView loadText, FrameLayout loadingScreen,
			View logoGlowLayer, LinearLayout offlineLayout, ProgressBar progressBar,
			SwipeRefreshLayout swipeRefresh, WebView webview) {
		this.rootView = rootView;
		this.btnRetry = btnRetry;
		this.dot1 = dot1;
		this.dot2 = dot2;
		this.dot3 = dot3;
		this.fullscreenContainer = fullscreenContainer;
		this.loadBrand = loadBrand;
		this.loadGlow = loadGlow;
		this.loadLogo = loadLogo;
		this.loadRing1 = loadRing1;
		this.loadRing2 = loadRing2;
		this.loadText = loadText;
		this.loadingScreen = loadingScreen;
		this.logoGlowLayer = logoGlowLayer;
		this.offlineLayout = offlineLayout;
		this.progressBar = progressBar;
		this.swipeRefresh = swipeRefresh;
		this.webview = webview;
	}

	@Override
	public FrameLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates with no parent, so the XML root's layout attributes are not resolved against a
	 * container and the root is returned detached.
	 */
	public static ActivityMainBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Always inflates with attach false and adds the root afterwards, so the returned tree's
		// root is the layout root rather than parent; when attachToParent is true, parent must be
		// non-null or addView throws NullPointerException.
		View root = inflater.inflate(R.layout.activity_main, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityMainBinding bind(View rootView) {
		// Breaks out with the id of the first missing view.
		int id;
		missingId: {
			// id is reassigned before each lookup, so after a break it holds the id that failed;
			// lookups run in alphabetical id order, so if both btn_retry and webview are missing,
			// only btn_retry is reported.
			id = R.id.btn_retry;
			// findChildViewById searches the descendants of rootView, not rootView itself.
			Button btnRetry = ViewBindings.findChildViewById(rootView, id);
			if (btnRetry == null) {
				break missingId;
			}

			id = R.id.dot1;
			View dot1 = ViewBindings.findChildViewById(rootView, id);
			if (dot1 == null) {
				break missingId;
			}

			id = R.id.dot2;
			View dot2 = ViewBindings.findChildViewById(rootView, id);
			if (dot2 == null) {
				break missingId;
			}

			id = R.id.dot3;
			View dot3 = ViewBindings.findChildViewById(rootView, id);
			if (dot3 == null) {
				break missingId;
			}

			id = R.id.fullscreen_container;
			FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
			if (fullscreenContainer == null) {
				break missingId;
			}

			id = R.id.load_brand;
			TextView loadBrand = ViewBindings.findChildViewById(rootView, id);
			if (loadBrand == null) {
				break missingId;
			}

			id = R.id.load_glow;
			View loadGlow = ViewBindings.findChildViewById(rootView, id);
			if (loadGlow == null) {
				break missingId;
			}

			id = R.id.load_logo;
			ImageView loadLogo = ViewBindings.findChildViewById(rootView, id);
			if (loadLogo == null) {
				break missingId;
			}

			id = R.id.load_ring1;
			View loadRing1 = ViewBindings.findChildViewById(rootView, id);
			if (loadRing1 == null) {
				break missingId;
			}

			id = R.id.load_ring2;
			View loadRing2 = ViewBindings.findChildViewById(rootView, id);
			if (loadRing2 == null) {
				break missingId;
			}

			id = R.id.load_text;
			TextView loadText = ViewBindings.findChildViewById(rootView, id);
			if (loadText == null) {
				break missingId;
			}

			id = R.id.loading_screen;
			FrameLayout loadingScreen = ViewBindings.findChildViewById(rootView, id);
			if (loadingScreen == null) {
				break missingId;
			}

			id = R.id.logo_glow_layer;
			View logoGlowLayer = ViewBindings.findChildViewById(rootView, id);
			if (logoGlowLayer == null) {
				break missingId;
			}

			id = R.id.offline_layout;
			LinearLayout offlineLayout = ViewBindings.findChildViewById(rootView, id);
			if (offlineLayout == null) {
				break missingId;
			}

			id = R.id.progress_bar;
			ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.swipe_refresh;
			SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
			if (swipeRefresh == null) {
				break missingId;
			}

			id = R.id.webview;
			WebView webview = ViewBindings.findChildViewById(rootView, id);
			if (webview == null) {
				break missingId;
			}

			// rootView must be a FrameLayout; any other root passes every lookup but throws
			// ClassCastException here.
			return new ActivityMainBinding((FrameLayout) rootView, btnRetry, dot1, dot2, dot3,
					fullscreenContainer, loadBrand, loadGlow, loadLogo, loadRing1, loadRing2,
					loadText, loadingScreen, logoGlowLayer, offlineLayout, progressBar, swipeRefresh,
					webview);
		}
		// Reached only through a break, after which id still names the missing view.
		String missingId = rootView.getResources().getResourceName(id);
		// The message carries the full resource name, for example "in.itx.zalbero:id/webview",
		// rather than the raw integer id.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
