package com.dorrevik.widget.info;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.dorrevik.CallbackListener;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;

/**
 * Consume history list. Each page is fetched with the user's mid and token, and each OrderTO
 * becomes a ConsumeHistoryItem row.
 */
public class ConsumeAdapter extends ResAdapter {

	private UserTO mUser;

	public ConsumeAdapter(Context context, UserTO user, CallbackListener listener) {
		super(context, listener);
		mUser = user;
		// getUri reads mUser, so it is assigned before the first page is requested.
		nextPage();
	}

	@Override
	public Uri getUri(int pn, int ps) {
		return UriHelper.getConsumeHistoryUri(mUser.mid, mUser.token, pn, ps);
	}

	@Override
	public View createItem(ResTO to) {
		OrderTO order = (OrderTO) to;
		ConsumeHistoryItem item = new ConsumeHistoryItem(mContext);
		// Order number, game name and amount go beside their labels; the time sits at the right
		// of the amount line.
		item.setText1(order.orderNo);
		item.setText2(order.gameName);
		item.setText3(order.amount);
		item.setText4(order.createDate);
		return item;
	}
}
