package com.dorrevik.to;

/**
 * A platform account: the sign-in reply, the account check of password recovery and the
 * member center's account page.
 */
public class UserTO extends ResTO {
	public long mid;
	public String token;
	public String userName;
	public String nickName;
	public String password;
	/** The name the user typed to sign in. */
	public String loginStr;
	public boolean isFast;
	/** The bound phone, masked, or null. */
	public String memberNum;
	public boolean isBindMobile;
	/** The security question, or null. */
	public String question;
	public boolean isPayPassword;
	public long lastLoginTime;
	public String lastLoginTimeStr;
	/** The last charge, in fen. */
	public int chargeMoney;
	/** The last spending, in yuan. */
	public float consumeMoney;
	public String icon;
	public String gender;
	public int level;
	public long createDate;
}
