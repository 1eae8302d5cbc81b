package com.talnerix.mp1.view.kit;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.action.SystemInfo;
import com.talnerix.mp1.view.adapter.PagerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A horizontal tab menu over a ViewPager. Each tab is a map whose "text" key holds its title, with
 * one fragment per page.
 */
public final class TabPagerView extends LinearLayout {

	public TabPagerView(Context context, List tabs, List fragments) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.kit_tab_pager, this, true);
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity)context;
		this.tabs = tabs;
		this.fragments = fragments;
		currentIndex = 0;
		titleBar = (TitleBar)activity.findViewById(R.id.kit_title_bar);
		// With no tabs, the menu bar is hidden and only the pager is set up.
		if (this.tabs != null && this.tabs.size() > 0) {
			menuScroll = (HorizontalScrollView)findViewById(R.id.menu_bar_scroll_view);
			menuGrid = (GridView)findViewById(R.id.gvTopBar);
			// One column per tab. The grid width is set explicitly so it can exceed the screen and
			// scroll horizontally.
			menuGrid.setNumColumns(this.tabs.size());
			menuWidth = computeMenuWidth();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)menuGrid.getLayoutParams();
			params.width = menuWidth;
			menuGrid.setLayoutParams(params);
			SimpleAdapter menuBarAdapter = new SimpleAdapter(activity, this.tabs, R.layout.kit_tab_pager_menu_item, new String[] {
				"text"
			}, new int[] {
				R.id.tab_host_menu_item_text
			});
			menuGrid.setAdapter(menuBarAdapter);
			menuGrid.setOnItemClickListener(new TabMenuItemClickListener(this));
		} else {
			menuScroll = (HorizontalScrollView)findViewById(R.id.menu_bar_scroll_view);
			menuScroll.setVisibility(View.GONE);
		}
		// Runs in both branches. It selects page 0, which initialises the first fragment.
		initPager();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// With no tabs, null or empty, the loop in highlightTab never runs, so the unset menuGrid
		// is never touched.
		highlightTab(currentIndex);
	}

	// Up to four tabs share the screen width; more tabs are sized by their longest title
	private int computeMenuWidth() {
		if (tabs.size() <= 4) {
			int screenWidth = SystemInfo.getScreenWidth(activity);
			// A 1080px screen with 3 tabs gives 360px per tab (integer division). The menu is
			// exactly the screen width.
			menuItemWidth = screenWidth / tabs.size();
			return screenWidth;
		}
		int maxTitleLength = 0;
		for (int i = 0; i < tabs.size(); i++) {
			String title = (String)((Map)tabs.get(i)).get("text");
			int titleLength = title.length();
			if (titleLength > maxTitleLength) {
				maxTitleLength = titleLength;
			}
		}

		if (maxTitleLength <= 3) {
			menuItemWidth = getResources().getDimensionPixelSize(R.dimen.hero_menu_bar_item_width_mini);
		} else {
			// A longest title of 5 characters at 40px per word gives 200px per tab. Six tabs then
			// make a 1200px menu.
			menuItemWidth = maxTitleLength * getResources().getDimensionPixelSize(R.dimen.hero_menu_bar_item_width_per_word);
		}
		return menuItemWidth * tabs.size();
	}

	// Pages are initialised lazily the first time they are shown
	final void selectTab(int index) {
		pager.setCurrentItem(index);
		// Fragments must implement Initializable. init runs at most once per index.
		if (!(Boolean) loadedFlags.get(index)) {
			((Initializable)fragments.get(index)).init();
			loadedFlags.set(index, true);
		}
	}

	final void highlightTab(int currentIndex) {
		for (int i = 0; tabs != null && i < tabs.size(); i++) {
			View view = menuGrid.getChildAt(i);
			TextView tabText = (TextView)view.findViewById(R.id.tab_host_menu_item_text);
			ImageView tabSelected = (ImageView)view.findViewById(R.id.tab_host_menu_item_selected);
			tabText.setTextColor(getResources().getColor(R.color.zl_title_font_color));
			// Every tab is reset to the normal colour with its marker hidden. Only currentIndex is
			// then marked.
			tabSelected.setVisibility(View.GONE);
			if (i == currentIndex) {
				tabText.setTextColor(getResources().getColor(R.color.zl_title_selected_color));
				tabSelected.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initPager() {
		pager = (ViewPager)findViewById(R.id.vPager);
		for (int i = 0; i < fragments.size(); i++) {
			// One false flag per fragment, so selectTab can test any page index directly.
			loadedFlags.add(false);
		}
		PagerViewAdapter adapter = new PagerViewAdapter(fragments);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		selectTab(0);
	}

	private ViewPager pager;
	private List loadedFlags = new ArrayList();
	private List tabs = new ArrayList();
	private GridView menuGrid;
	int currentIndex;
	private Activity activity;
	private List fragments = new ArrayList();
	private TitleBar titleBar;
	private int menuWidth;
	int menuItemWidth;
	HorizontalScrollView menuScroll;
	// false while a tab click drives the page change; the menu bar only scrolls when true
	boolean ignoreScroll = true;
}
