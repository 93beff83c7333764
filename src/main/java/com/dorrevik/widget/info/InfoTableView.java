/*
 * Lays out six InfoTableItem cells as a three-row, two-column grid separated by one-pixel divider
 * lines. The vertical stack holds line, row, line, row, line, row, line, and each row holds a
 * vertical divider, cell, divider, cell, divider. Sizes are set only by onPort or onLand, which
 * give every cell the same width and height, size the horizontal lines to match, and pass the mode
 * on to each cell. Icons and titles are fixed at build time; callers fill in the rest through the
 * getItem accessors.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrevik.util.Util_2;

public class InfoTableView extends LinearLayout {
	private InfoTableItem mItem11;
	private InfoTableItem mItem12;
	private InfoTableItem mItem21;
	private InfoTableItem mItem22;
	private InfoTableItem mItem31;
	private InfoTableItem mItem32;

	private View mLine1, mLine2, mLine3, mLine4;
	private View mLinel0;
	private View mLinel1;
	private View mLinel2;
	private View mLinel3;
	private View mLinel4;
	private View mLinel5;
	private View mLinel6;
	private View mLinel7;
	private View mLinel8;

	private Context mContext;

	public InfoTableView(Context context) {
		super(context);
		mContext = context;
		setOrientation(VERTICAL);
		initViews();
	}

	private void initViews() {
		mItem11 = new InfoTableItem(mContext);
		mItem12 = new InfoTableItem(mContext);
		mItem21 = new InfoTableItem(mContext);
		mItem22 = new InfoTableItem(mContext);
		mItem31 = new InfoTableItem(mContext);
		mItem32 = new InfoTableItem(mContext);

		// The three row layouts are not kept in fields; they stay horizontal, the LinearLayout
		// default, so each holds its cells side by side.
		LinearLayout mLinearLayout1 = new LinearLayout(mContext);
		LinearLayout mLinearLayout2 = new LinearLayout(mContext);
		LinearLayout mLinearLayout3 = new LinearLayout(mContext);

		mLine1 = new View(mContext);
		mLine1.setBackgroundColor(Util_2.getColor(mContext, "dcn_info_line"));
		mLine2 = new View(mContext);
		mLine2.setBackgroundColor(Util_2.getColor(mContext, "dcn_info_line"));
		mLine3 = new View(mContext);
		mLine3.setBackgroundColor(Util_2.getColor(mContext, "dcn_info_line"));
		mLine4 = new View(mContext);
		mLine4.setBackgroundColor(Util_2.getColor(mContext, "dcn_info_line"));

		addView(mLine1);
		addView(mLinearLayout1);
		addView(mLine2);
		addView(mLinearLayout2);
		addView(mLine3);
		addView(mLinearLayout3);
		addView(mLine4);

		// Nine vertical dividers, three per row: one before, one between and one after the two
		// cells.
		mLinel0 = createLineV();
		mLinel1 = createLineV();
		mLinel2 = createLineV();
		mLinel3 = createLineV();
		mLinel4 = createLineV();
		mLinel5 = createLineV();
		mLinel6 = createLineV();
		mLinel7 = createLineV();
		mLinel8 = createLineV();

		mLinearLayout1.addView(mLinel0);
		mLinearLayout1.addView(mItem11);
		mLinearLayout1.addView(mLinel1);
		mLinearLayout1.addView(mItem12);
		mLinearLayout1.addView(mLinel2);
		mLinearLayout2.addView(mLinel3);
		mLinearLayout2.addView(mItem21);
		mLinearLayout2.addView(mLinel4);
		mLinearLayout2.addView(mItem22);
		mLinearLayout2.addView(mLinel5);
		mLinearLayout3.addView(mLinel6);
		mLinearLayout3.addView(mItem31);
		mLinearLayout3.addView(mLinel7);
		mLinearLayout3.addView(mItem32);
		mLinearLayout3.addView(mLinel8);

		initItem11();
		initItem12();
		initItem21();
		initItem22();
		initItem31();
		initItem32();
	}

	private View createLineV() {
		View v = new View(mContext);
		v.setBackgroundColor(Util_2.getColor(mContext, "dcn_info_line"));
		// The width of 1 is in raw pixels, and MATCH_PARENT makes each divider as tall as its row.
		v.setLayoutParams(new LinearLayout.LayoutParams(1,
				LayoutParams.MATCH_PARENT));
		return v;
	}

	/**
	 * Each initItem method fixes a cell's icon by resource name and its title text; button text
	 * and click handling are left to callers.
	 */
	private void initItem11() {
		mItem11.setIcon(Util_2.getDrawableId(mContext,
				"dcn_icon_item_11"));
		mItem11.setTitle("登录密码");
	}

	private void initItem12() {
		mItem12.setIcon(Util_2.getDrawableId(mContext,
				"dcn_icon_item_12"));
		mItem12.setTitle("绑定手机号码：");
	}

	private void initItem21() {
		mItem21.setIcon(Util_2.getDrawableId(mContext,
				"dcn_icon_item_21"));
		mItem21.setTitle("绑定密保问题：");
	}

	private void initItem22() {
		mItem22.setIcon(Util_2.getDrawableId(mContext,
				"dcn_icon_item_22"));
		mItem22.setTitle("支付安全性：");
	}

	private void initItem31() {
		mItem31.setIcon(Util_2.getDrawableId(mContext,
				"dcn_icon_item_31"));
		mItem31.setTitle("最近充值：");
	}

	private void initItem32() {
		mItem32.setIcon(Util_2.getDrawableId(mContext,
				"dcn_icon_item_32"));
		mItem32.setTitle("最近消费：");
	}

	/**
	 * Prot
	 */
	public void onPort() {
		int w = Util_2.getInt(mContext, 208);
		int h = Util_2.getInt(mContext, 148);

		// Each horizontal line spans a full row: two cells plus the three 1-pixel vertical
		// dividers, e.g. a w of 208 gives 208 * 2 + 3 = 419 pixels, at 1 pixel tall.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				w * 2 + 3, 1);
		mLine1.setLayoutParams(llp);
		mLine2.setLayoutParams(llp);
		mLine3.setLayoutParams(llp);
		mLine4.setLayoutParams(llp);

		// One LayoutParams instance is shared by all six cells, so they all get the same w by h
		// size.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		mItem11.setLayoutParams(lp);
		mItem12.setLayoutParams(lp);
		mItem21.setLayoutParams(lp);
		mItem22.setLayoutParams(lp);
		mItem31.setLayoutParams(lp);
		mItem32.setLayoutParams(lp);

		// Passes portrait on so each cell stacks its icon above its text.
		mItem11.onPort();
		mItem12.onPort();
		mItem21.onPort();
		mItem22.onPort();
		mItem31.onPort();
		mItem32.onPort();

	}

	/**
	 * Land
	 */
	public void onLand() {
		// Landscape cells are wider and much shorter than portrait ones, matching the cells'
		// side-by-side icon and text.
		int w = Util_2.getInt(mContext, 354);
		int h = Util_2.getInt(mContext, 82);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				w * 2 + 3, 1);
		mLine1.setLayoutParams(llp);
		mLine2.setLayoutParams(llp);
		mLine3.setLayoutParams(llp);
		mLine4.setLayoutParams(llp);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		mItem11.setLayoutParams(lp);
		mItem12.setLayoutParams(lp);
		mItem21.setLayoutParams(lp);
		mItem22.setLayoutParams(lp);
		mItem31.setLayoutParams(lp);
		mItem32.setLayoutParams(lp);

		mItem11.onLand();
		mItem12.onLand();
		mItem21.onLand();
		mItem22.onLand();
		mItem31.onLand();
		mItem32.onLand();

	}

	public InfoTableItem getItem11() {
		return mItem11;
	}

	public InfoTableItem getItem12() {
		return mItem12;
	}

	public InfoTableItem getItem21() {
		return mItem21;
	}

	public InfoTableItem getItem22() {
		return mItem22;
	}

	public InfoTableItem getItem31() {
		return mItem31;
	}

	public InfoTableItem getItem32() {
		return mItem32;
	}

	/**
	 * don't show any item
	 */
	public void hide() {
		// Hides every cell and divider but leaves the three row layouts and this view itself
		// visible.
		mItem11.setVisibility(GONE);
		mItem12.setVisibility(GONE);
		mItem21.setVisibility(GONE);
		mItem22.setVisibility(GONE);
		mItem31.setVisibility(GONE);
		mItem32.setVisibility(GONE);
		mLine1.setVisibility(GONE);
		mLine2.setVisibility(GONE);
		mLine3.setVisibility(GONE);
		mLine4.setVisibility(GONE);
		mLinel0.setVisibility(GONE);
		mLinel1.setVisibility(GONE);
		mLinel2.setVisibility(GONE);
		mLinel3.setVisibility(GONE);
		mLinel4.setVisibility(GONE);
		mLinel5.setVisibility(GONE);
		mLinel6.setVisibility(GONE);
		mLinel7.setVisibility(GONE);
		mLinel8.setVisibility(GONE);
	}

	public void show() {

	}
}
