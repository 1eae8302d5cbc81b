/*
 * Builds a tabbed list screen for one parent item. The item's subcategories from DbQueries become
 * tab entries, each paired by index with its own GuideList, and TabPagerView takes both lists.
 * When there are no subcategories, a single GuideList for the item itself is used. The title bar
 * is looked up before addContent runs, so it comes from the base layout rather than the pager.
 */
package com.talnerix.mp1.view.activity;

import android.content.Context;
import android.os.Bundle;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.data.entry.Category;
import com.talnerix.mp1.logic.action.DbQueries;
import com.talnerix.mp1.view.activity.base.BaseActivity;
import com.talnerix.mp1.view.kit.GuideList;
import com.talnerix.mp1.view.kit.TabPagerView;
import com.talnerix.mp1.view.kit.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideActivity extends BaseActivity {

	private TitleBar titleBar;
	private String itemId;
	private boolean showMenu = false;
	private Context context;
	private List guideLists = new ArrayList();
	private List categoryItems = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// 取得传过来的值
		Bundle bundle = this.getIntent().getExtras();
		// itemid is required, because it is parsed as an int for the search button and a missing
		// or non-numeric value throws.
		itemId = bundle.getString("itemid");
		String menuString = bundle.getString("menu");
		if (menuString != null) {
			showMenu = Boolean.parseBoolean(menuString);
		}

		titleBar = (TitleBar) findViewById(R.id.kit_title_bar);
		titleBar.showBackButton();
		titleBar.showCategoryTitle(itemId);
		titleBar.showSearchButton(1, Integer.parseInt(itemId));

		List list = DbQueries.getCategories(itemId);
		if (list != null && list.size() > 0) {
			Map item = null;
			for (int i = 0; i < list.size(); i++) {
				String title = ((Category) list.get(i)).getTitle();
				long id = ((Category) list.get(i)).getCategoryId();
				item = new HashMap();
				item.put("text", title);
				// Ids are stored as strings so that loadGuideLists can pass them straight to
				// setCategoryId; for example, id 12 is stored as "12".
				item.put("id", "" + id);
				categoryItems.add(item);
			}
		}

		loadGuideLists();

		TabPagerView pager = new TabPagerView(context, categoryItems, guideLists);
		super.addContent(pager);
	}

	private void loadGuideLists() {
		// Walking the entries in order keeps guide list i aligned with tab entry i.
		if (categoryItems != null && categoryItems.size() > 0) {
			for (int i = 0; i < categoryItems.size(); i++) {
				addGuideList((String) ((Map) categoryItems.get(i)).get("id"));
			}
		} else {
			// With no subcategories, the parent item's own id backs the single list.
			addGuideList(itemId);
		}
	}

	private void addGuideList(String categoryId) {
		GuideList gl = new GuideList(context, null);
		gl.setCategoryId(categoryId);
		guideLists.add(gl);
	}

}
