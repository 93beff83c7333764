package com.dorrevik.to;

/** A row of the messages list. */
public class MsgTO extends ResTO {
	public String title;
	public String content;
	public String createdByInfo;
	public String createdAvatar;
	public String createdDate;
}
