/*
 * Main tab screen that builds five tabs: Bioscopen, Film overzicht, Top 10, Acties and Informatie.
 * It exposes the controller, tab host and resources as static fields for the other screens. The
 * film and info tabs start disabled with grey icons until Bioscopen calls makeActiveWidget after a
 * cinema is picked. A header text follows the tag of the current tab.
 */
package selvilin.android.view;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import selvilin.android.Constants;
import selvilin.android.R;
import selvilin.android.controller.MainController;

import com.flurry.android.FlurryAgent;

public class Main extends TabActivity {

	public static Resources res;
	/**
	 * Created once when the class loads and shared by every screen through Main.MAINCONTROLLER.
	 */
	public static MainController MAINCONTROLLER = new MainController();

	public static TabHost tabHost;
	TextView text_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Runs before the first tab is added, and with it the Bioscopen screen, whose onStart
		// reads the controller's cinemas.
		MAINCONTROLLER.initMainController();

		this.text_view = (TextView) findViewById(R.id.textView1);
		this.text_view.setText("Bioscopen");

		// Kept static so makeActiveWidget can load the coloured icons from outside this instance.
		res = getResources();

		tabHost = getTabHost();
		tabHost.setup();

		Drawable filmSelector = res
				.getDrawable(R.drawable.icon_filmoverzicht_darkgrey);
		Drawable infoSelector = res.getDrawable(R.drawable.icon_info_darkgrey);

		TabHost.TabSpec first_tab = tabHost.newTabSpec("Bioscopen");
		first_tab.setIndicator("Bioscopen",
				res.getDrawable(R.drawable.icon_bioscopen)).setContent(
				new Intent(this, Bioscopen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				);
		tabHost.addTab(first_tab);

		TabHost.TabSpec second_tab = tabHost.newTabSpec("Film overzicht");
		second_tab.setIndicator("Film overzicht", filmSelector).setContent(
				new Intent(this, FilmOverzicht.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(second_tab);
		// Index 1 is the film tab, which stays unselectable until makeActiveWidget enables it.
		tabHost.getTabWidget().getChildAt(1).setEnabled(false);

		TabHost.TabSpec third_tab = tabHost.newTabSpec("Top 10");
		third_tab.setIndicator("Top 10", res.getDrawable(R.drawable.icontop10))
				.setContent(new Intent(this, TopTen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(third_tab);

		TabHost.TabSpec fourth_tab = tabHost.newTabSpec("Acties");
		fourth_tab.setIndicator("Acties",
				res.getDrawable(R.drawable.icon_actie)).setContent(
				new Intent(this, Acties.class));
		tabHost.addTab(fourth_tab);

		TabHost.TabSpec fifth_tab = tabHost.newTabSpec("Informatie");
		fifth_tab.setIndicator("Informatie", infoSelector)
				.setContent(new Intent(this, Informatie.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(fifth_tab);
		// Index 4 is the info tab, which is locked like the film tab.
		tabHost.getTabWidget().getChildAt(4).setEnabled(false);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				// Each tab's tag equals its indicator label, so the header shows the visible tab
				// name.
				text_view.setText(tabHost.getCurrentTabTag());
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Constants.FLURRY_API_KEY);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Needs onCreate to have set tabHost and res, and must run on the UI thread, which Bioscopen
	 * ensures by posting the call. It expects each indicator to be a ViewGroup whose first child
	 * is the icon ImageView; otherwise the casts throw. It swaps the grey icons of tabs 1 and 4
	 * for coloured ones, enables both and selects the film tab.
	 */
	public static void makeActiveWidget() {
		ViewGroup vg = (ViewGroup) Main.tabHost.getTabWidget().getChildAt(1);
		ImageView iv = (ImageView) vg.getChildAt(0);
		iv.setImageDrawable(Main.res.getDrawable(R.drawable.icon_filmoverzicht));
		Main.tabHost.getTabWidget().getChildAt(1).setEnabled(true);

		ViewGroup vg2 = (ViewGroup) Main.tabHost.getTabWidget().getChildAt(4);
		ImageView iv2 = (ImageView) vg2.getChildAt(0);
		iv2.setImageDrawable(Main.res.getDrawable(R.drawable.icon_info));
		Main.tabHost.getTabWidget().getChildAt(4).setEnabled(true);

		Main.tabHost.setCurrentTab(1);
	}

	public static void returnToCinema() {
		// Tab 0 is the Bioscopen cinema list.
		Main.tabHost.setCurrentTab(0);
	}
}
