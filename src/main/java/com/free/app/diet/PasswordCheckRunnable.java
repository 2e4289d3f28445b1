/*
 * Decides the outcome once four digits are entered, working directly on PasswordActivity's fields.
 * It runs from postDelayed on the activity's title view, so it executes on the UI thread. In
 * registration, the first entry is held in activity.password and the second must match it before
 * it is saved. In on/off mode with a stored passcode, a match clears the preference. In check
 * mode, a match opens MainActivity. Each mismatch empties the slots and shows a message.
 */
package com.free.app.diet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class PasswordCheckRunnable implements Runnable {
	/**
	 * The activity is held only until this posted run finishes.
	 */
	private final PasswordActivity activity;

	PasswordCheckRunnable(PasswordActivity passwordActivity) {
		activity = passwordActivity;
	}

	@Override
	public void run() {
		if (activity.isPassOnOff) {
			if (activity.isPassConfig) {
				// An empty password means this is the first registration entry. Example: entering
				// 1234 stores "1234" here and clears the slots. The next run goes to the else
				// branch to confirm.
				if (activity.password.equals("")) {
					// first entry: remember it and ask for confirmation
					for (int i=0; i<activity.passStrings.length; i++) {
						activity.password += activity.passStrings[i].trim();
						activity.passStrings[i] = "";
						activity.pwBoxImageViews[i].setImageResource(R.drawable.qwert_input_password_n);
					}
					activity.infoTextView.setText(activity.getString(R.string.passwordActivity_infoConfirm));
				} else {
					String password = "";
					for (int i=0; i<activity.passStrings.length; i++) {
						password += activity.passStrings[i].trim();
					}
					// On a mismatch activity.password keeps the first entry, so the user must
					// re-enter that first code rather than start over.
					if (password.equals(activity.password)) {
						SharedPreferences preferences = activity.getSharedPreferences("Diet", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("PREFERENCE_KEY_PASSWORD_TEXT", activity.password);
						// commit writes synchronously, so the value is stored before finish closes
						// the screen.
						editor.commit();
						activity.finish();
					} else {
						for (int i=0; i<activity.passStrings.length; i++) {
							activity.passStrings[i] = "";
							activity.pwBoxImageViews[i].setImageResource(R.drawable.qwert_input_password_n);
						}
						activity.infoTextView.setText(activity.getString(R.string.passwordActivity_infoNotEqual));
					}
				}
			} else {
				// correct password turns the lock off
				String password = "";
				for (int i=0; i<activity.passStrings.length; i++) {
					password += activity.passStrings[i].trim();
				}
				if (password.equals(activity.password)) {
					SharedPreferences preferences = activity.getSharedPreferences("Diet", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					// Storing "" makes the next on/off launch treat the passcode as absent and
					// start registration.
					editor.putString("PREFERENCE_KEY_PASSWORD_TEXT", "");
					editor.commit();
					activity.finish();
				} else {
					activity.infoTextView.setText(activity.getString(R.string.passwordActivity_infoErrorPassword));
					for (int i=0; i<activity.passStrings.length; i++) {
						activity.passStrings[i] = "";
						activity.pwBoxImageViews[i].setImageResource(R.drawable.qwert_input_password_n);
					}
				}
			}
		} else {
			String password = "";
			for (int i=0; i<activity.passStrings.length; i++) {
				password += activity.passStrings[i].trim();
			}
			if (password.equals(activity.password)) {
				// The check screen finishes after starting MainActivity, so it leaves the back
				// stack.
				activity.startActivity(new Intent(activity, MainActivity.class));
				activity.finish();
			} else {
				activity.infoTextView.setText(activity.getString(R.string.passwordActivity_infoErrorPassword));
				for (int i=0; i<activity.passStrings.length; i++) {
					activity.passStrings[i] = "";
					activity.pwBoxImageViews[i].setImageResource(R.drawable.qwert_input_password_n);
				}
			}
		}
	}
}
