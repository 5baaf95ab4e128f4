/*
 * Builds a two-tab action bar, one tab per screen, with each tab's fragment created once in
 * onCreate. Selecting a tab swaps that fragment into the activity's root content view, so only the
 * chosen screen's views exist at a time.
 */
package com.dorlaren.cycalculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Launcher: hosts the speed and skid patch screens as two action bar tabs.
 */
public class AppActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText("Speed")
				.setTabListener(new TabListener(new SpeedFragment())));
		actionBar.addTab(actionBar.newTab().setText("Skid Patch")
				.setTabListener(new TabListener(new SkidPatchFragment())));
	}

	/**
	 * Holds one fragment for the life of its tab, so that tab's fragment object is reused on every
	 * selection.
	 */
	private static class TabListener implements ActionBar.TabListener {
		private final Fragment fragment;

		TabListener(Fragment fragment) {
			this.fragment = fragment;
		}

		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			// replace detaches whatever fragment held the content view, which is why the speed
			// views vanish after switching to the skid patch tab.
			ft.replace(android.R.id.content, fragment);
		}

		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}

		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}
	}
}
