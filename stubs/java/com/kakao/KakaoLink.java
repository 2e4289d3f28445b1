// Stand-in for the messenger share-link SDK's com.kakao.KakaoLink (not served; the messenger can't be rebuilt):
// sendMessage hands the built message to the messenger app as an ACTION_SEND Intent for package com.kakao.talk.
package com.kakao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class KakaoLink {

	private static final String MESSENGER_PACKAGE = "com.kakao.talk";

	public static KakaoLink getKakaoLink(Context context) {
		return new KakaoLink();
	}

	public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
		return new KakaoTalkLinkMessageBuilder();
	}

	public void sendMessage(Bundle message, Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(MESSENGER_PACKAGE);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, message.getString("text"));
		intent.putExtras(message);
		context.startActivity(intent);
	}
}
