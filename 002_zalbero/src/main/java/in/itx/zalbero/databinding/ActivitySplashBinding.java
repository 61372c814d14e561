/*
 * Binds the splash layout's six views to typed fields, with the same inflate-then-bind flow as the
 * main layout's binding. Lookups run in alphabetical id order below the root, the first absent id
 * is reported by resource name, and the root must be a FrameLayout.
 */
package in.itx.zalbero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.itx.zalbero.R;

public final class ActivitySplashBinding implements ViewBinding {
	private final FrameLayout rootView;

	public final TextView splashBrand;

	public final View splashGlow;

	public final ImageView splashLogo;

	public final View splashRing1;

	public final View splashRing2;

	public final TextView splashTagline;

	private ActivitySplashBinding(FrameLayout rootView, TextView splashBrand, View splashGlow,
			ImageView splashLogo, View splashRing1, View splashRing2, TextView splashTagline) {
		this.rootView = rootView;
		this.splashBrand = splashBrand;
		this.splashGlow = splashGlow;
		this.splashLogo = splashLogo;
		this.splashRing1 = splashRing1;
		this.splashRing2 = splashRing2;
		this.splashTagline = splashTagline;
	}

	@Override
	public FrameLayout getRoot() {
		return rootView;
	}

	/**
	 * Null parent and attach false: the root is returned detached from any container.
	 */
	public static ActivitySplashBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Attach is always false here; the root is added to parent only after inflation, so a true
		// attachToParent needs a non-null parent.
		View root = inflater.inflate(R.layout.activity_splash, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivitySplashBinding bind(View rootView) {
		// Breaks out with the id of the first missing view.
		int id;
		missingId: {
			// If several views are missing, only the first in this order is named; with
			// splash_brand and splash_tagline both absent, the message names splash_brand.
			id = R.id.splash_brand;
			TextView splashBrand = ViewBindings.findChildViewById(rootView, id);
			if (splashBrand == null) {
				break missingId;
			}

			id = R.id.splash_glow;
			View splashGlow = ViewBindings.findChildViewById(rootView, id);
			if (splashGlow == null) {
				break missingId;
			}

			id = R.id.splash_logo;
			ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
			if (splashLogo == null) {
				break missingId;
			}

			id = R.id.splash_ring1;
			View splashRing1 = ViewBindings.findChildViewById(rootView, id);
			if (splashRing1 == null) {
				break missingId;
			}

			id = R.id.splash_ring2;
			View splashRing2 = ViewBindings.findChildViewById(rootView, id);
			if (splashRing2 == null) {
				break missingId;
			}

			id = R.id.splash_tagline;
			TextView splashTagline = ViewBindings.findChildViewById(rootView, id);
			if (splashTagline == null) {
				break missingId;
			}

			// The cast throws ClassCastException if the layout root is not a FrameLayout, even
			// though every child lookup succeeded.
			return new ActivitySplashBinding((FrameLayout) rootView, splashBrand, splashGlow,
					splashLogo, splashRing1, splashRing2, splashTagline);
		}
		// id was set just before the failed lookup, so getResourceName turns it into the readable
		// name used in the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
