/*
 * Feeds a settings list in which each row shows a label and a switch. Labels come from one list
 * and switch states from a parallel list read at the same position, so both must hold at least
 * getCount() entries. Toggling a switch writes 1 or 0 back through DBHelper, choosing the setting
 * by the row position stored in the switch's tag.
 */
package com.Pelrilio.pelrilio.thirdParty;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.Pelrilio.pelrilio.DBHelper;
import com.Pelrilio.pelrilio.R;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList list;
	/**
	 * Stored state per row: an Integer 0 means off, and any other element turns the switch on.
	 */
	private ArrayList value;
	private DBHelper dbHelper;

	public SettingAdapter(Context context, ArrayList valueList,
			ArrayList settingValue) {
		super();
		mContext = context;
		inflater = LayoutInflater.from(context);
		list = valueList;
		value = settingValue;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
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
			// Inflate the layout of the list item
			view = inflater.inflate(R.layout.list_complex, null);
			viewHolder.list_complex_title = (TextView) view
					.findViewById(R.id.list_complex_title);
			viewHolder.switch1 = (Switch) view.findViewById(R.id.switch1);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		System.out.println("viewHolder = " + viewHolder);
		// Set the setting label using typeFace
		Typeface chinesetypeFace = Typeface.createFromAsset(
				mContext.getAssets(), "fonts/FZLTHJW.TTF");
		viewHolder.list_complex_title.setTypeface(chinesetypeFace);
		viewHolder.list_complex_title.setTextSize(15);
		viewHolder.list_complex_title.setText((CharSequence) list.get(position));
		// Set tag to the switch components so that it can update different
		// database value according to the tag appeared
		viewHolder.switch1.setTag(position);
		// Set switch status according to the stored setting value
		if (value.get(position).equals(0)) {
			viewHolder.switch1.setChecked(false);
		} else {
			viewHolder.switch1.setChecked(true);
		}
		// Define onCheckedChangeListener interface
		viewHolder.switch1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Positions map to writes: 0 calls learningRemindSwitchAction, 1
						// downloadSwitchAction, and 2 and 3 both call synSwitchAction; any other
						// position writes nothing.
						if(buttonView.getTag().equals(0)){
							learningRemindSwitchAction(isChecked);
						}else if (buttonView.getTag().equals(1)){
							downloadSwitchAction(isChecked);
						}else if (buttonView.getTag().equals(2)){
							synSwitchAction(isChecked);
						}else if (buttonView.getTag().equals(3)){
							synSwitchAction(isChecked);
						}
					}
				});

		return view;

	}

	// Update dbHelper value according to the switch status
	public void learningRemindSwitchAction(boolean isChecked) {
		// Each action maps the switch state to 1 for on or 0 for off and opens a new DBHelper for
		// the single write, replacing the one held in the field.
		int checked;
		if (isChecked == true) {
			checked = 1;
		} else {
			checked = 0;
		}
		System.out.println("checked = " + checked);
		dbHelper = new DBHelper(mContext);
		dbHelper.settingLearnCall(checked);
	}

	public void numberSwitchAction(boolean isChecked){
		int checked;
		if (isChecked == true) {
			checked = 1;
		} else {
			checked = 0;
		}
		dbHelper = new DBHelper(mContext);
		dbHelper.settingNumber(checked);
	}

	public void downloadSwitchAction(boolean isChecked){
		int checked;
		if (isChecked == true) {
			checked = 1;
		} else {
			checked = 0;
		}
		dbHelper = new DBHelper(mContext);
		dbHelper.settingDownload(checked);
	}

	public void synSwitchAction(boolean isChecked){
		int checked;
		if (isChecked == true) {
			checked = 1;
		} else {
			checked = 0;
		}
		dbHelper = new DBHelper(mContext);
		dbHelper.settingSyn(checked);
	}	
	
	/**
	 * Caches the row's views on the row itself through setTag, so a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {
		TextView list_complex_title;
		Switch switch1;
	}

}
