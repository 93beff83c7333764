/*
 * Shows four tab buttons of equal width in one horizontal row and tracks which one is chosen. For
 * an index from 0 to 3, setPosition marks that button chosen and the other three not, and stores
 * the index that getPosition returns; the constructor starts at position 0. onPort and onLand
 * resize all four buttons to a portrait or landscape height and forward the mode to each button.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrevik.util.Util_2;

public class InfoTitle extends LinearLayout {
	private InfoTitleButton mButton0;
	private InfoTitleButton mButton1;
	private InfoTitleButton mButton2;
	private InfoTitleButton mButton3;

	private int mProtHight;
	private int mLandHight;

	private LayoutParams mLP;

	private int mPositon;

	private Context mContext;

	public InfoTitle(Context context) {
		super(context);
		mContext = context;
		initButtons();
		setPosition(0);
	}

	private void initButtons() {
		mProtHight = Util_2.getInt(mContext, 86);
		mLandHight = Util_2.getInt(mContext, 65);

		// One LayoutParams is shared by all four buttons; with weight 1 each, they split the row
		// width equally.
		mLP = new LayoutParams(LayoutParams.MATCH_PARENT, mProtHight);
		mLP.weight = 1;

		mButton0 = new InfoTitleButton(mContext);
		mButton1 = new InfoTitleButton(mContext);
		mButton2 = new InfoTitleButton(mContext);
		mButton3 = new InfoTitleButton(mContext);

		// The buttons are added before mLP is applied, so they use default layout params until
		// onPort or onLand is called.
		addView(mButton0);
		addView(mButton1);
		addView(mButton2);
		addView(mButton3);

		mButton0.setIcon(Util_2.getDrawableId(mContext,
				"dcn_title_main"), Util_2.getDrawableId(mContext,
				"dcn_title_main_choosed"));
		mButton1.setIcon(Util_2.getDrawableId(mContext,
				"dcn_title_msg"), Util_2.getDrawableId(mContext,
				"dcn_title_msg_choosed"));
		mButton2.setIcon(Util_2.getDrawableId(mContext,
				"dcn_title_game"), Util_2.getDrawableId(mContext,
				"dcn_title_game_choosed"));
		mButton3.setIcon(Util_2.getDrawableId(mContext,
				"dcn_title_more"), Util_2.getDrawableId(mContext,
				"dcn_title_more_choosed"));

		mButton0.setText("  首页  ");
		mButton1.setText("  消息  ");
		mButton2.setText("  精品  ");
		mButton3.setText("更多");

		// Only the last tab calls hideLine.
		mButton3.hideLine();
	}

	/**
	 * Prot mode
	 */
	public void onPort() {
		// mLP is changed in place, and passing it to each button again through setLayoutParams
		// requests a new layout so the new height takes effect.
		mLP.height = mProtHight;
		mButton0.setLayoutParams(mLP);
		mButton1.setLayoutParams(mLP);
		mButton2.setLayoutParams(mLP);
		mButton3.setLayoutParams(mLP);
		mButton0.onPort();
		mButton1.onPort();
		mButton2.onPort();
		mButton3.onPort();
	}

	/**
	 * Land mode
	 */
	public void onLand() {
		mLP.height = mLandHight;
		mButton0.setLayoutParams(mLP);
		mButton1.setLayoutParams(mLP);
		mButton2.setLayoutParams(mLP);
		mButton3.setLayoutParams(mLP);
		mButton0.onLand();
		mButton1.onLand();
		mButton2.onLand();
		mButton3.onLand();
	}

	/**
	 * Set the listener of button click events.
	 * 
	 * @param position
	 *            The button position.
	 * @param l
	 *            The listener you want to add.
	 */
	public void setOnClickListener(int position, View.OnClickListener l) {
		// Positions outside 0 to 3 are ignored and no listener is set.
		switch (position) {
		case 0:
			mButton0.setOnClickListener(l);
			break;
		case 1:
			mButton1.setOnClickListener(l);
			break;
		case 2:
			mButton2.setOnClickListener(l);
			break;
		case 3:
			mButton3.setOnClickListener(l);
			break;
		}
	}

	/**
	 * Set the button position.
	 * 
	 * @param position
	 */
	public void setPosition(int position) {
		// The index is stored even when it is outside 0 to 3; in that case no button's chosen
		// state changes.
		mPositon = position;
		switch (position) {
		case 0:
			mButton0.setChoosed(true);
			mButton1.setChoosed(false);
			mButton2.setChoosed(false);
			mButton3.setChoosed(false);
			break;
		case 1:
			mButton0.setChoosed(false);
			mButton1.setChoosed(true);
			mButton2.setChoosed(false);
			mButton3.setChoosed(false);
			break;
		case 2:
			mButton0.setChoosed(false);
			mButton1.setChoosed(false);
			mButton2.setChoosed(true);
			mButton3.setChoosed(false);
			break;
		case 3:
			mButton0.setChoosed(false);
			mButton1.setChoosed(false);
			mButton2.setChoosed(false);
			mButton3.setChoosed(true);
			break;
		}
	}

	public int getPosition() {
		return mPositon;
	}

}
