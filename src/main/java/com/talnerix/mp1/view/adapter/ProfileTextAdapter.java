/*
 * Adapts a list of maps to rows that show each map's "title" value in a single TextView. Rows are
 * recycled: a new row is inflated only when the list view supplies none. Its ProfileTextHolder is
 * stored as the view tag, so reused rows skip the findViewById lookup.
 */
package com.talnerix.mp1.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnerix.mp1.app.R;

import java.util.List;
import java.util.Map;

/**
 * 属性文本适配器
 *
 */
public final class ProfileTextAdapter extends BaseAdapter {

	private List items = null;
	private Context context;

	public ProfileTextAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// No data is returned here; row content comes only from items inside getView.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// 获得数据项以进行显示
		ProfileTextHolder holder;
		if (convertView == null) {
			// 填充项页面
			convertView = LayoutInflater.from(context).inflate(R.layout.kit_profile_text_list_item, null);
			// 从项页面中获得元素
			holder = new ProfileTextHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.profile_text_list_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ProfileTextHolder) convertView.getTag();
		}
		// Each map's "title" must be a CharSequence or null, or this cast throws.
		holder.titleView.setText((CharSequence) ((Map) items.get(position)).get("title"));

		// 返回格式化的项
		return convertView;
	}
}
