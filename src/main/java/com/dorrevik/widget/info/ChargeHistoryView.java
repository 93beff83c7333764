/*
 * Builds the charge record screen: a title bar at the top and a ListView below it that fills the
 * remaining space. The list's rows come from a ChargeAdapter built from the user and callback
 * listener passed to the constructor. Back handling is passed through to the title bar's back
 * listener.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorrevik.CallbackListener;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkDetailTitle;

/**
 * @category 充值记录界面
 */
public class ChargeHistoryView extends RelativeLayout {
	private SdkDetailTitle mDetailTitle;
	public ChargeHistoryView(Context context,UserTO user,CallbackListener listener) {
		super(context);
		final int ID_TITLE = 1001;
		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(ID_TITLE);
		mDetailTitle.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mDetailTitle.setTitle("   充值记录");
		this.addView(mDetailTitle);
		
		ListView listView = new ListView(context);
		RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// BELOW the title with FILL_PARENT height makes the list take all space under the title
		// bar rather than overlapping it.
		layoutParams11.addRule(RelativeLayout.BELOW, ID_TITLE);
		listView.setLayoutParams(layoutParams11);
		this.addView(listView);
		
		listView.setFadingEdgeLength(0);
		// A fully transparent cache colour hint lets the list background drawable show while
		// scrolling instead of a solid fill, and a zero fading edge length turns off the edge
		// fade.
		listView.setCacheColorHint(Color.argb(0,0,0,0));
		listView.setDivider(context.getResources().getDrawable(Util_2.getDrawableId(context, "dcn_line_listview")));
		listView.setBackgroundResource(Util_2.getDrawableId(context, "dcn_msg_bg"));
		
		// The adapter receives the same user and listener as this view; row content and loading
		// depend entirely on it.
		ChargeAdapter adapter = new ChargeAdapter(context,user,listener);
		listView.setAdapter(adapter);
	}
	
	public void setOnBackListener(View.OnClickListener listener){
		mDetailTitle.setOnBackListener(listener);
	}
}
