package com.dorrevik.to;

/** A row of the games list. */
public class GameTO extends ResTO {
	public String gameName;
	public String logo;
	public String size;
	public String description;
	public String version;
	public String star;
	public String url;
}
