// Stand-in for gcm.jar's com.google.android.gcm.GCMBaseIntentService (Google's push service, not served):
// turns the REGISTRATION/RECEIVE intents from GCMBroadcastReceiver into the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	private final String[] senderIds;

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
		this.senderIds = senderIds;
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onDeletedMessages(Context context, int total);

	protected abstract void onError(Context context, String errorId);

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	public void onHandleIntent(Intent intent) {
		Context context = this;
		if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
			String regId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (regId != null) {
				GCMRegistrar.setRegistrationId(context, regId);
				onRegistered(context, regId);
			} else if (intent.getStringExtra("unregistered") != null) {
				String old = GCMRegistrar.getRegistrationId(context);
				GCMRegistrar.setRegistrationId(context, "");
				onUnregistered(context, old);
			} else if (error != null) {
				// On SERVICE_NOT_AVAILABLE this stub registers again at once, with no delay, where
				// gcm.jar's class schedules the retry through AlarmManager with a randomised,
				// doubling backoff.
				if ("SERVICE_NOT_AVAILABLE".equals(error) && onRecoverableError(context, error)) {
					GCMRegistrar.register(context, senderIds);
				} else {
					onError(context, error);
				}
			}
		} else if (GCMRegistrar.ACTION_RECEIVE.equals(intent.getAction())) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				String total = intent.getStringExtra("total_deleted");
				onDeletedMessages(context, total == null ? 0 : Integer.parseInt(total));
			} else {
				onMessage(context, intent);
			}
		}
	}
}
