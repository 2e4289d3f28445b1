// Stand-in for the messenger share-link SDK's com.kakao.AppActionInfoBuilder (not served):
// what the app button runs on one OS: the execute param the app is opened with and the market param.
package com.kakao;

import android.os.Bundle;

public class AppActionInfoBuilder {

	private final Bundle info = new Bundle();

	private AppActionInfoBuilder(String os) {
		info.putString("os", os);
	}

	public static AppActionInfoBuilder createAndroidActionInfoBuilder() {
		return new AppActionInfoBuilder("android");
	}

	public static AppActionInfoBuilder createiOSActionInfoBuilder() {
		return new AppActionInfoBuilder("ios");
	}

	public AppActionInfoBuilder setExecuteParam(String executeParam) {
		info.putString("executeParam", executeParam);
		return this;
	}

	public AppActionInfoBuilder setMarketParam(String marketParam) {
		info.putString("marketParam", marketParam);
		return this;
	}

	public Bundle build() {
		return new Bundle(info);
	}
}
