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
 * Charge history list. Each page is fetched with the user's mid and token, and each OrderTO
 * becomes a ChargeHistoryItem row.
 */
public class ChargeAdapter extends ResAdapter {

	private UserTO mUser;

	public ChargeAdapter(Context context, UserTO user, CallbackListener listener) {
		super(context, listener);
		mUser = user;
		// getUri reads mUser, so it is assigned before the first page is requested.
		nextPage();
	}

	@Override
	public Uri getUri(int pn, int ps) {
		return UriHelper.getChargeHistoryUri(mUser.mid, mUser.token, pn, ps);
	}

	@Override
	public View createItem(ResTO to) {
		OrderTO order = (OrderTO) to;
		ChargeHistoryItem item = new ChargeHistoryItem(mContext);
		item.setText0(order.orderNo);
		item.setText1(order.amount);
		item.setText2(order.payMethod);
		item.setText3(order.createDate);
		return item;
	}
}
