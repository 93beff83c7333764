/*
 * Pages through messages for one user, building each list row as a MsgItem that shows the sender's
 * avatar, time, name and content.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.dorrevik.CallbackListener;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util_2;

public class MsgAdapter extends ResAdapter{

    private UserTO mUser;

    public MsgAdapter(Context context, UserTO user, CallbackListener listener) {
        super(context, listener);
        // Assigned before nextPage() requests the first page, since getUri reads the user's mid
        // and token.
        mUser = user;
        nextPage();
    }

    @Override
    public Uri getUri(int pn, int ps) {
        return UriHelper.getMsgUri(mUser.mid, mUser.token, pn, ps);
    }

    @Override
    public View createItem(ResTO t) {
        // Any ResTO other than MsgTO fails this cast with a ClassCastException.
        MsgTO to = ((MsgTO)t);
        MsgItem item = new MsgItem(mContext);
        // The default icon shows at once and is also the fallback passed to loadBitmap for the
        // remote avatar.
        item.getImageView().setImageBitmap(Util_2.getUserDefaultIcon(mContext));
        Util_2.loadBitmap(mContext, item.getImageView(), 
                to.createdAvatar, Util_2.getUserDefaultIcon(mContext));
        item.setTime(to.createdDate);
        item.setUser(to.createdByInfo);
        item.setContent(to.content);
        return item;
    }


}
