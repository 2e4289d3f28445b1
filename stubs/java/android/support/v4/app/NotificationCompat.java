// Replaces support-v4 r7's android.support.v4.app.NotificationCompat (its Builder lacks setPriority and build()):
// the Builder hands on to the platform's android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationCompat {

	/**
	 * Needs API 16 for setPriority and build(); the support class also works on older versions.
	 */
	public static class Builder {

		private final Notification.Builder builder;

		public Builder(Context context) {
			builder = new Notification.Builder(context);
		}

		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public Builder setTicker(CharSequence tickerText) {
			builder.setTicker(tickerText);
			return this;
		}

		public Builder setContent(RemoteViews views) {
			builder.setContent(views);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		public Builder setPriority(int priority) {
			builder.setPriority(priority);
			return this;
		}

		public Notification build() {
			return builder.build();
		}
	}
}
