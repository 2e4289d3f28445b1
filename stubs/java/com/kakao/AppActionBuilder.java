// Stand-in for the messenger share-link SDK's com.kakao.AppActionBuilder (not served):
// the app button's action, one AppActionInfoBuilder Bundle per OS, keyed by the OS name.
package com.kakao;

import android.os.Bundle;

public class AppActionBuilder {

	private final Bundle action = new Bundle();

	public AppActionBuilder addActionInfo(Bundle actionInfo) {
		action.putBundle(actionInfo.getString("os"), actionInfo);
		return this;
	}

	public Bundle build() {
		return new Bundle(action);
	}
}
