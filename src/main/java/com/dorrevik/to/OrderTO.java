package com.dorrevik.to;

/**
 * The wallet before a payment, a payment's order, or a row of the charge and consume histories.
 */
public class OrderTO extends ResTO {
	public String orderNo;
	/** The balance, in beans (100 a yuan). */
	public int walletMoney;
	public boolean havaPayPassword;
	public boolean havaUnpayOrder;
	public String amount;
	public String payMethod;
	public String gameName;
	public String createDate;
}
