/*
 * Feeds a list whose rows each show one text label, drawn with a font loaded from the app's assets
 * at size 15 in a fixed light red. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.Pelrilio.pelrilio.thirdParty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Pelrilio.pelrilio.DBHelper;
import com.Pelrilio.pelrilio.R;

import java.util.ArrayList;

public class SettingLogoutAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList list;
	private DBHelper dbHelper;
	private int _isCanDownload;

	public SettingLogoutAdapter(Context context, ArrayList valueList) {
		super();
		mContext = context;
		inflater = LayoutInflater.from(context);
		list = valueList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Neither getItem nor getItemId reflects the row: the first always returns null and the
		// second always returns 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			// Inflate the layout of list_logout
			view = inflater.inflate(R.layout.list_logout, null);
			viewHolder.list_logout_title = (TextView) view
					.findViewById(R.id.list_logout_title);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Each list element is cast to CharSequence, so the list must hold strings or other
		// character sequences.
		viewHolder.list_logout_title.setText((CharSequence) list.get(position));
		// The typeface is created from the asset file on every getView call, recycled rows
		// included.
		Typeface chinesetypeFace = Typeface.createFromAsset(
				mContext.getAssets(), "fonts/FZLTHJW.TTF");
		viewHolder.list_logout_title.setTypeface(chinesetypeFace);
		viewHolder.list_logout_title.setTextSize(15);
		viewHolder.list_logout_title.setTextColor(Color.rgb(249, 126, 121));

		return view;
	}

	class ViewHolder {
		TextView list_logout_title;
	}

}
