// Stand-in for the messenger share-link SDK's com.kakao.KakaoTalkLinkMessageBuilder (not served):
// collects the message parts into a Bundle that KakaoLink.sendMessage puts into its Intent.
package com.kakao;

import android.os.Bundle;

public class KakaoTalkLinkMessageBuilder {

	private final Bundle message = new Bundle();

	KakaoTalkLinkMessageBuilder() {
	}

	public KakaoTalkLinkMessageBuilder addText(String text) {
		message.putString("text", text);
		return this;
	}

	public KakaoTalkLinkMessageBuilder addImage(String url, int width, int height) {
		message.putString("imageUrl", url);
		message.putInt("imageWidth", width);
		message.putInt("imageHeight", height);
		return this;
	}

	public KakaoTalkLinkMessageBuilder addAppButton(String text, Bundle appAction) {
		message.putString("buttonText", text);
		message.putBundle("appAction", appAction);
		return this;
	}

	public Bundle build() {
		return new Bundle(message);
	}
}
