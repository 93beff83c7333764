/*
 * Abstract paged list adapter that keeps the loaded ResTO entries and caches one row view per
 * position. Row views are built by the subclass through createItem. While more pages may exist, a
 * LoadFootItem footer row is appended. The footer's next and retry buttons call nextPage, which
 * requests page mPn+1 of getPs items from the subclass's getUri through ResModel, appends the
 * result and detects the last page by a short page. The adapter starts with only the footer row;
 * loading begins when nextPage runs, from a footer button or a subclass call.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrevik.CallbackListener;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.ResModel;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.LoadFootItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ResAdapter extends BaseAdapter{
    /**
     * Loaded entries in row order. Pages are only ever appended, so an existing position always
     * keeps its entry.
     */
    private List<ResTO> mList;
    /**
     * View cache indexed by position. It may contain null gaps for rows not yet shown.
     */
    private List<View> mItems;
    /**
     * Number of pages loaded so far. The request asks for mPn + 1, so the first request is page 1.
     */
    private int mPn = 0;
    /**
     * Set once a page arrives whose size differs from getPs. From then on the footer row is
     * dropped, and nothing here resets it.
     */
    private boolean mIsEnd = false;
    /**
     * Blocks a second request while one is in flight.
     */
    private boolean mIsLoading = false;
    private LoadFootItem mFootLoadItem;
    
    protected Context mContext;
    protected CallbackListener mListener;
    
    public ResAdapter(Context context, CallbackListener listener) {
        mContext = context;
        mListener = listener;
        mList = new ArrayList<ResTO>();
        mItems = new ArrayList<View>();
        mFootLoadItem = new LoadFootItem(context);
        mFootLoadItem.setOnNextButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
            }
        });
        mFootLoadItem.setOnRetryButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
            }
        });
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the data; use getTo for the ResTO.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // For example, 20 loaded entries with more pages possible gives 21 rows, and row 20 is the
        // footer.
        int size = mList.size();
        if(!mIsEnd) {
            size++;
        }
        return size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item;
        // The footer check comes first. Other rows ignore convertView and are reused from the
        // cache by position; a jump past the cached rows leaves gaps, filled when shown.
        if(!mIsEnd && position == getCount() - 1){
            item = mFootLoadItem;
        }else if(mItems.size() > position && mItems.get(position) != null){
            item = mItems.get(position);
        }else{
            ResTO to = mList.get(position);
            item = createItem(to);
            while(mItems.size() <= position){
                mItems.add(null);
            }
            mItems.set(position, item);
        }
        return item;
    }
    
    protected void nextPage() {
        if(!mIsLoading) {
            // Without network only the retry button is shown, and the loading flag stays false so
            // the next tap can try again.
            if(!Util_2.checkNet(mContext)){
                mFootLoadItem.showRetryButton();
            }else{
                // The flag is set before the request starts, so taps during loading do nothing.
                mIsLoading = true;
                mFootLoadItem.showLoading();
                Uri uri = getUri(mPn + 1, getPs());
                ResModel model = new ResModel(uri, false, new DataCallback<ResTO>() {
                    @Override
                    public void onSuccess(ResTO result) {
                        // A non-null message or a positive code counts as a server error. The page
                        // counter is not advanced, so a retry asks for the same page.
                        if(result.errorMsg != null || result.errorCode > 0){
                            mFootLoadItem.showRetryButton();
                            ResAdapter.this.onError(result.errorCode, result.errorMsg);
                            mIsLoading = false;
                        }else{
                            mList.addAll(result.getList());
                            mPn++;
                            // With a page size of 10, a page of 7 or 0 items ends the list and
                            // removes the footer. A page of exactly 10 shows the next button. When
                            // the last page is full, the following request returns fewer items and
                            // ends the list.
                            if(result.getList().size() != getPs()){
                                mIsEnd = true;
                            }else{
                                mFootLoadItem.showNextButton();
                            }
                            // The notification makes the list re-read getCount, which now includes
                            // the new rows and, at the end, no footer.
                            notifyDataSetChanged();
                            mIsLoading = false;
                        }
                    }
                    
                    @Override
                    public void onFailure(Throwable e) {
                        mFootLoadItem.showRetryButton();
                        if(mListener != null) {
                            // If no throwable is supplied, the error carries an empty message.
                            String msg = "";
                            if(e != null) {
                                msg = e.getMessage();
                            }
                            mListener.onError(new Error(msg));
                        }
                        // The flag is cleared on failure too, so the retry button can start a new
                        // request.
                        mIsLoading = false;
                    }
                });
                model.load();
            }
        }
    }
    
    /**
     * Hook for subclasses that does nothing by default. Only server-reported errors reach it;
     * network failures go to mListener instead.
     */
    protected void onError(int code, String msg){}
    
    /**
     * The page size drives both the request and end detection, so an override changes both.
     */
    public int getPs(){
        return 10;
    }
    
    public abstract View createItem(ResTO to);
    
    public abstract Uri getUri(int page, int ps);
    
    public ResTO getTo(int position) {
        // Returns null for a position past the loaded entries, such as the footer row.
        return mList != null && mList.size() > position ? mList.get(position) : null;
    }
}
