/*
 * Supplies paged game entries for an index list: getUri builds each page request from the user's
 * token, and createItem turns each returned GameTO into an IndexItem row whose button opens the
 * game's url.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorrevik.CallbackListener;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.GameTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util_2;

public class IndexAdapter extends ResAdapter {
	private UserTO mUser;

	public IndexAdapter(Context context, UserTO user,
			CallbackListener listener) {
		super(context, listener);
		// getUri reads mUser.token, so the user has to be stored before nextPage() is started.
		mUser = user;
		nextPage();
	}

	@Override
	public Uri getUri(int pn, int ps) {
		return UriHelper.getIndexUri(mUser.token, pn, ps);
	}

	@Override
	public View createItem(final ResTO to) {
		final GameTO game = (GameTO) to;
		IndexItem item = new IndexItem(mContext);
		item.getImageView().setImageBitmap(
				Util_2.getGameDefaultIcon(mContext));
		Util_2.loadBitmap(mContext, item.getImageView(),
				game.logo, Util_2.getGameDefaultIcon(mContext));
		item.setSize(game.size);
		item.setName(game.gameName);
		item.setDesc(game.description);
		item.setVersion(game.version);
		try {
			// A star value that is null or not a whole number, such as "4.5", falls back to 0,
			// which IndexItem.setStar shows as the empty rating.
			item.setStar(Integer.parseInt(game.star));
		} catch (Exception e) {
			item.setStar(0);
		}
		item.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(game.url));
				mContext.startActivity(intent);
			}
		});
		return item;
	}

}
