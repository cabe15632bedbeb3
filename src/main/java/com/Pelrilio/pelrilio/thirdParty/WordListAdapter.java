/*
 * Feeds a list of Word objects, each row showing the foreign word, a memory-level icon chosen from
 * the word's test level, and up to three symbol icons parsed from getYinYang(). Views are cached
 * in a ViewHolder on the row's tag, so every per-row setting, images and layout params included,
 * must be reset on each call or a recycled row shows its previous word's state. Drawables are
 * looked up by name at run time with getIdentifier.
 */
package com.Pelrilio.pelrilio.thirdParty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Pelrilio.pelrilio.R;
import com.Pelrilio.pelrilio.Word;

import java.util.ArrayList;

public class WordListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Elements are cast to Word on each use; any other element type throws ClassCastException in
	 * getView.
	 */
	private ArrayList list;

	public WordListAdapter(Context context, ArrayList valueList) {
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
			// Inflate the layout of word_list_item
			view = inflater.inflate(R.layout.word_list_item, null);
			viewHolder.img = (ImageView) view.findViewById(R.id.img);
			viewHolder.title = (TextView) view.findViewById(R.id.title);
			viewHolder.fimg = (ImageView) view.findViewById(R.id.fimg);
			viewHolder.mimg = (ImageView) view.findViewById(R.id.mimg);
			viewHolder.plimg = (ImageView) view.findViewById(R.id.plimg);
			viewHolder.levelimg = (ImageView) view.findViewById(R.id.levelimg);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		System.out.println("viewHolder = " + viewHolder);
		// The title shows only the foreign word; the Chinese text held in each Word is not
		// displayed in this list.
		viewHolder.title.setText(((Word)this.list.get(position)).getForeignWord());
		// The typeface is read from the asset file on each call, for recycled rows as well.
		Typeface foreginType = Typeface.createFromAsset(mContext.getAssets(), "fonts/HelveticaNeueUltraLight.ttf");
		viewHolder.title.setTypeface(foreginType);
		viewHolder.title.setTextSize(20);
		viewHolder.title.setTextColor(Color.rgb(75, 75, 75));
		
		
		
		// Test levels 1 to 4 share memorylevel_icon_1, and levels 5 to 9 map to icons 2 to 6, so
		// level 7 gives memorylevel_icon_4; zero, negative values and anything above 9 fall to
		// icon 0. getIdentifier returns 0 for a drawable name it cannot find.
		if (((Word)this.list.get(position)).getTestLevel() > 0 && ((Word)this.list.get(position)).getTestLevel() <= 4) {
			int memoryLevel_1 = mContext.getResources().getIdentifier(
					"memorylevel_icon_" + 1, "drawable", "com.Pelrilio.pelrilio");
			viewHolder.levelimg.setImageResource(memoryLevel_1);
		} else if (((Word)this.list.get(position)).getTestLevel() == 5) {
			int memoryLevel_2 = mContext.getResources().getIdentifier(
					"memorylevel_icon_" + 2, "drawable", "com.Pelrilio.pelrilio");
			viewHolder.levelimg.setImageResource(memoryLevel_2);
		} else if (((Word)this.list.get(position)).getTestLevel() == 6) {
			int memoryLevel_3 = mContext.getResources().getIdentifier(
					"memorylevel_icon_" + 3, "drawable", "com.Pelrilio.pelrilio");
			viewHolder.levelimg.setImageResource(memoryLevel_3);
		} else if (((Word)this.list.get(position)).getTestLevel() == 7) {
			int memoryLevel_4 = mContext.getResources().getIdentifier(
					"memorylevel_icon_" + 4, "drawable", "com.Pelrilio.pelrilio");
			viewHolder.levelimg.setImageResource(memoryLevel_4);
		} else if (((Word)this.list.get(position)).getTestLevel() == 8) {
			int memoryLevel_5 = mContext.getResources().getIdentifier(
					"memorylevel_icon_" + 5, "drawable", "com.Pelrilio.pelrilio");
			viewHolder.levelimg.setImageResource(memoryLevel_5);
		} else if (((Word)this.list.get(position)).getTestLevel() == 9) {
			int memoryLevel_6 = mContext.getResources().getIdentifier(
					"memorylevel_icon_" + 6, "drawable", "com.Pelrilio.pelrilio");
			viewHolder.levelimg.setImageResource(memoryLevel_6);
		} else {
			int memoryLevel_0 = mContext.getResources().getIdentifier(
					"memorylevel_icon_" + 0, "drawable", "com.Pelrilio.pelrilio");
			viewHolder.levelimg.setImageResource(memoryLevel_0);
		}
		
		// Splitting on "-" turns "f-m" into ["f","m"]. An empty string yields one empty token and
		// leaves every symbol view empty. Tokens other than f, m and pl are skipped.
		viewHolder.fimg.setImageDrawable(null);
		// Clearing all three symbol views first is needed because rows are recycled: without it a
		// word with only "f" would still show the "m" or "pl" symbol left from the view's previous
		// word.
		viewHolder.mimg.setImageDrawable(null);
		viewHolder.plimg.setImageDrawable(null);
		// getYinYang() must not return null here, since split is called on its result directly.
		String[] yinyangArray = ((Word)this.list.get(position)).getYinYang().split("-");
		for (int i = 0; i < yinyangArray.length; i++) {
			// Each of f, m and pl owns one ImageView, and its left margin in pixels depends on how
			// many tokens there are and where the token stands: the last token always sits at 540,
			// and each earlier one steps left by 50. For "pl-m-f" that puts pl at 440, m at 490
			// and f at 540.
			if (yinyangArray[i].equals("f")) {
				// 根据i的值动态设置图片的左边距
				// Add（540,10,0,0）means left=540,top=10
				RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// With four or more tokens no branch matches, so the view keeps whatever layout
				// params it already had, possibly ones set for a previous row.
				if (yinyangArray.length == 1) {
					// 固定位置只有一个词的形式时
					mp.setMargins(540, 10, 0, 0);
					viewHolder.fimg.setLayoutParams(mp);

				} else if (yinyangArray.length == 2 && i == 0) {
					// 第一个词
					mp.setMargins(490, 10, 0, 0);
					viewHolder.fimg.setLayoutParams(mp);
				} else if (yinyangArray.length == 2 && i == 1) {
					// 第二个词
					mp.setMargins(540, 10, 0, 0);
					viewHolder.fimg.setLayoutParams(mp);
				} else if (yinyangArray.length == 3 && i == 0) {
					// 第一个词
					mp.setMargins(440, 10, 0, 0);
					viewHolder.fimg.setLayoutParams(mp);
				} else if (yinyangArray.length == 3 && i == 1) {
					// 第二个词
					mp.setMargins(490, 10, 0, 0);
					viewHolder.fimg.setLayoutParams(mp);
				} else if (yinyangArray.length == 3 && i == 2) {
					// 第三个词
					mp.setMargins(540, 10, 0, 0);
					viewHolder.fimg.setLayoutParams(mp);
				}

				// The drawable name is built from the token itself, so "f" resolves
				// round_symbol_f; the m and pl branches do the same with their own tokens.
				int fimgId = mContext.getResources().getIdentifier(
						"round_symbol_" + yinyangArray[i], "drawable",
						"com.Pelrilio.pelrilio");
				// A repeated token reuses the same view, so in "f-f" the second pass moves fimg to
				// 540 and only one f symbol shows.
				viewHolder.fimg.setImageResource(fimgId);

			} else if (yinyangArray[i].equals("m")) {
				// 根据i的值动态设置图片的左边距
				RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				if (yinyangArray.length == 1) {
					// 固定位置只有一个词的形式时
					mp.setMargins(540, 10, 0, 0);
					viewHolder.mimg.setLayoutParams(mp);

				} else if (yinyangArray.length == 2 && i == 0) {
					// 第一个词
					mp.setMargins(490, 10, 0, 0);
					viewHolder.mimg.setLayoutParams(mp);
				} else if (yinyangArray.length == 2 && i == 1) {
					// 第二个词
					mp.setMargins(540, 10, 0, 0);
					viewHolder.mimg.setLayoutParams(mp);
				} else if (yinyangArray.length == 3 && i == 0) {
					// 第一个词
					mp.setMargins(440, 10, 0, 0);
					viewHolder.mimg.setLayoutParams(mp);
				} else if (yinyangArray.length == 3 && i == 1) {
					// 第二个词
					mp.setMargins(490, 10, 0, 0);
					viewHolder.mimg.setLayoutParams(mp);
				} else if (yinyangArray.length == 3 && i == 2) {
					// 第三个词
					mp.setMargins(540, 10, 0, 0);
					viewHolder.mimg.setLayoutParams(mp);
				}

				int fimgId = mContext.getResources().getIdentifier(
						"round_symbol_" + yinyangArray[i], "drawable",
						"com.Pelrilio.pelrilio");
				viewHolder.mimg.setImageResource(fimgId);

			} else if (yinyangArray[i].equals("pl")) {
				// 根据i的值动态设置图片的左边距
				RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				if (yinyangArray.length == 1) {
					// 固定位置只有一个词的形式时
					mp.setMargins(540, 10, 0, 0);
					viewHolder.plimg.setLayoutParams(mp);

				} else if (yinyangArray.length == 2 && i == 0) {
					// 第一个词
					mp.setMargins(490, 10, 0, 0);
					viewHolder.plimg.setLayoutParams(mp);
				} else if (yinyangArray.length == 2 && i == 1) {
					// 第二个词
					mp.setMargins(540, 10, 0, 0);
					viewHolder.plimg.setLayoutParams(mp);
				} else if (yinyangArray.length == 3 && i == 0) {
					// 第一个词
					mp.setMargins(440, 10, 0, 0);
					viewHolder.plimg.setLayoutParams(mp);
				} else if (yinyangArray.length == 3 && i == 1) {
					// 第二个词
					mp.setMargins(490, 10, 0, 0);
					viewHolder.plimg.setLayoutParams(mp);
				} else if (yinyangArray.length == 3 && i == 2) {
					// 第三个词
					mp.setMargins(540, 10, 0, 0);
					viewHolder.plimg.setLayoutParams(mp);
				}

				int fimgId = mContext.getResources().getIdentifier(
						"round_symbol_" + yinyangArray[i], "drawable",
						"com.Pelrilio.pelrilio");
				viewHolder.plimg.setImageResource(fimgId);
			}
		}
		
		return view;
	}

	/**
	 * fimg, mimg and plimg hold the f, m and pl symbols, levelimg holds the memory-level icon and
	 * title holds the foreign word.
	 */
	class ViewHolder {
		ImageView img;
		ImageView fimg;
		ImageView mimg;
		ImageView plimg;
		ImageView levelimg;
		TextView title;
	}

}
