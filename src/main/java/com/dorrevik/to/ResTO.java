package com.dorrevik.to;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply of the platform server. A refusal carries errorCode above 0 and errorMsg; a success
 * leaves errorMsg null. A paged reply holds its rows in the list.
 */
public class ResTO {
	public int errorCode;
	public String errorMsg;
	private List<ResTO> mList = new ArrayList<ResTO>();

	public List<ResTO> getList() {
		return mList;
	}
}
