/*
 * Holds one serializable banner record. BannerDataResponse.fromJson creates one from each JSON
 * element, reading the keys BANNER_ID, BANNER_TYPE, MOVING_ROUTE, BANNER_CONTS, LINK_URL and
 * VIEWTIME in constructor order. Every field can be changed later through its setter.
 */
package com.free.app.diet.object;

import java.io.Serializable;

public class BannerData implements Serializable {
	private static final long serialVersionUID = 4706979075240802344L;

	/**
	 * These starting values never survive construction, because the only constructor sets all six
	 * fields through their setters.
	 */
	private int bannerId = 0;
	private int bannerType = 1;
	private int movingRoute = 1;
	private String bannerConts = "";
	private String linkUrl = "";
	private int viewTime = 24;

	public BannerData(int bannerId, int bannerType, int movingRoute, String bannerConts, String linkUrl, int viewTime) {
		setBannerId(bannerId);
		setBannerType(bannerType);
		setMovingRoute(movingRoute);
		setBannerConts(bannerConts);
		setLinkUrl(linkUrl);
		setViewTime(viewTime);
	}
	
	/**
	 * Prints the fields one per line, with each line after the first starting " , ".
	 * BannerDataResponse.toString joins several of these outputs.
	 */
	@Override
	public String toString() {
		String str = "";
		str += "{ bannerId = "+bannerId+"\n";
		str += " , bannerType = "+bannerType+"\n";
		str += " , movingRoute = "+movingRoute+"\n";
		str += " , bannerConts = "+bannerConts+"\n";
		str += " , linkUrl = "+linkUrl+"\n";
		str += " , viewTime = "+viewTime+" }";
		return str;
	}

	public int getBannerId() {
		return bannerId;
	}

	public void setBannerId(int bannerId) {
		this.bannerId = bannerId;
	}

	public int getBannerType() {
		return bannerType;
	}

	public void setBannerType(int bannerType) {
		this.bannerType = bannerType;
	}

	public int getMovingRoute() {
		return movingRoute;
	}

	public void setMovingRoute(int movingRoute) {
		this.movingRoute = movingRoute;
	}

	public String getBannerConts() {
		return bannerConts;
	}

	public void setBannerConts(String bannerConts) {
		this.bannerConts = bannerConts;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public int getViewTime() {
		return viewTime;
	}

	public void setViewTime(int viewTime) {
		this.viewTime = viewTime;
	}

}
