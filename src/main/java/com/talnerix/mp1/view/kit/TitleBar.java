/*
 * Shared title bar with three slots. The left slot holds the app icon or a back button. The center
 * holds a logo or title text. The right holds config, send, share and search buttons. Each show
 * method first hides the rest of its slot, so after the call one item of that slot is visible. The
 * center title can come from a category row in the database. Config and search clicks go to
 * listener classes that read this bar's context and, for search, the searchType and categoryId
 * stored here.
 */
package com.talnerix.mp1.view.kit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.data.entry.Category;

import java.util.List;

/**
 * 控制整个APP中共用的Title Bar所有的操作
 * 
 * 
 */
public class TitleBar extends RelativeLayout {
	private ImageView iconLogo;
	private ImageView centerLogo;
	private TextView centerTitle;

	private ImageButton backButton;
	private ImageButton configButton;
	private ImageButton shareButton;
	private ImageButton searchButton;
	private ImageButton sendButton;
	/**
	 * Stored by showSearchButton and read by TitleBarSearchListener when the button is clicked.
	 */
	int searchType;
	int categoryId;
	
	/**
	 * Kept so the click listeners can open links with it.
	 */
	Context context = null;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.kit_title_bar, this,
				true);
		this.context = context;

		iconLogo = (ImageView) this.findViewById(R.id.title_bar_icon_logo);
		centerLogo = (ImageView) this.findViewById(R.id.title_bar_center_logo);
		centerTitle = (TextView) this
				.findViewById(R.id.title_bar_center_title);

		backButton = (ImageButton) this.findViewById(R.id.title_bar_back_btn);
		configButton = (ImageButton) this
				.findViewById(R.id.title_bar_config_btn);
		shareButton = (ImageButton) this
				.findViewById(R.id.title_bar_share_btn);
		searchButton = (ImageButton) this
				.findViewById(R.id.title_bar_search_btn);
		sendButton = (ImageButton) this.findViewById(R.id.title_bar_send_btn);

	}

	public final void showIconLogo() {
		hideLeftButtons();
		iconLogo.setVisibility(View.VISIBLE);
	}

	public final void showBackButton() {
		hideLeftButtons();
		// Each call attaches a new listener, replacing the previous one.
		backButton.setOnClickListener(new TitleBarBackListener(this));
		backButton.setVisibility(View.VISIBLE);
	}

	private void hideLeftButtons() {
		backButton.setVisibility(View.GONE);
		iconLogo.setVisibility(View.GONE);
	}

	public final void hideCenter() {
		centerLogo.setVisibility(View.GONE);
		centerTitle.setVisibility(View.GONE);
	}

	public final void showCenterLogo() {
		hideCenter();
		centerLogo.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks up the category row by id and shows its title in the center.
	 */
	public final void showCategoryTitle(String categoryId) {
		// 根据类别ID找到对应的CategoryTitle，在中间显示
		String sql = "select * from category where category_id=" + categoryId;
		List categoryList = SqliteDatabase.getInstance().query(Category.class,
				sql);
		// If no category row matches, the center slot is left as it was.
		if (categoryList != null && categoryList.size() > 0) {
			String title = ((Category) categoryList.get(0)).getTitle();
			hideCenter();
			centerTitle.setVisibility(View.VISIBLE);
			centerTitle.setText(title);
		}
	}

	public final void showTitle(String title) {
		hideCenter();
		centerTitle.setVisibility(View.VISIBLE);
		centerTitle.setText(title);
	}

	public final void hideRightButtons() {
		configButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
	}

	/**
	 * Each call attaches a new config listener, replacing the previous one.
	 */
	public final void showConfigButton() {
		hideRightButtons();
		configButton.setOnClickListener(new TitleBarConfigListener(this));
		configButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 在标题栏上显示一个发送按钮，请注意，它的点击时间需要由用户自定义提供一个OnClick的动作
	 * 
	 * @param onClickListener
	 */
	public final void showSendButton(View.OnClickListener onClickListener) {
		hideRightButtons();
		// The given listener replaces any earlier one; passing null leaves the button visible with
		// no click action.
		sendButton.setOnClickListener(onClickListener);
		sendButton.setVisibility(View.VISIBLE);
	}

	public final void showSearchButton(int searchType,int categoryId) {
		hideRightButtons();
		// These fields are read when the button is clicked, so a later call changes what the
		// search link carries.
		this.searchType = searchType;
		this.categoryId=categoryId;
		searchButton.setOnClickListener(new TitleBarSearchListener(this));
		searchButton.setVisibility(View.VISIBLE);
	}

}
