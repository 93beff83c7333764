/*
 * Builds a confirmation screen: a background panel holding a fixed message, then a "done" button.
 * The message says the order was received, the balance should be enough, and the purchase will
 * arrive within minutes. The caller supplies the button's click handler; unlike the input views,
 * there is no keyboard path.
 */
package com.dorrevik.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

public class PayFinishView extends LinearLayout{
	private Button mButton;
	public PayFinishView(Context ctx) {
		super(ctx);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		int fh = Util_2.getInt(ctx, 108);
		
		{
			// The panel has a fixed height fh and centers its content.
			LinearLayout l1 = new LinearLayout(ctx);
			{
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, fh);
				lp.topMargin = Util_2.getInt(ctx, 38);
				l1.setLayoutParams(lp);
			}
			l1.setBackgroundResource(Util_2.getDrawableId(ctx, "dcn_msg_bg"));
			l1.setGravity(Gravity.CENTER);
			addView(l1);
			
			{
				// The fixed width tw makes the long message wrap onto several lines inside the
				// panel.
				int tw = Util_2.getInt(ctx, 334);
				TextView t1 = new TextView(ctx);
				t1.setText("订单已收到，请确保余额充足，所购买的商品将在几分钟之后自动到账。");
				t1.setTextSize(Util_2.getTextSize(ctx, 20));
				t1.setTextColor(Util_2.getColor(ctx, "dcn_title_button_choosed"));
				{
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							tw, LayoutParams.WRAP_CONTENT);
					t1.setLayoutParams(lp);
				}
				l1.addView(t1);
			}
		}
		
		int bw = Util_2.getInt(ctx, 156);
		int bh = Util_2.getInt(ctx, 48); 
		mButton = new Button(ctx);
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					bw, bh);
			lp.topMargin = Util_2.getInt(ctx, 30);
			mButton.setLayoutParams(lp);
		}
		// No text size is set on this button, so it keeps Button's default size, unlike the other
		// pay views.
		mButton.setText("完成");
		mButton.setGravity(Gravity.CENTER);
		mButton.setBackgroundResource(Util_2.getDrawableId(ctx, "dcn_select_button_green"));
		mButton.setTextColor(Color.WHITE);
		addView(mButton);
	}
	public void setOnButtonClickListener(OnClickListener l) {
		mButton.setOnClickListener(l);
	}
}
