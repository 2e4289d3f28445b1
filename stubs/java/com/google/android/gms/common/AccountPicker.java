// Stand-in for Google Play services' com.google.android.gms.common.AccountPicker (not served; the sign-in
// service can't be rebuilt), as google-api-client-android's GoogleAccountCredential calls it: hands on to
// the platform's account chooser, which answers with AccountManager.KEY_ACCOUNT_NAME.
package com.google.android.gms.common;

import java.util.ArrayList;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

public final class AccountPicker {

	private AccountPicker() {
	}

	public static Intent newChooseAccountIntent(Account selectedAccount, ArrayList<Account> allowableAccounts,
			String[] allowableAccountTypes, boolean alwaysPromptForAccount, String descriptionOverrideText,
			String addAccountAuthTokenType, String[] addAccountRequiredFeatures, Bundle addAccountOptions) {
		return AccountManager.newChooseAccountIntent(selectedAccount, allowableAccounts, allowableAccountTypes,
				alwaysPromptForAccount, descriptionOverrideText, addAccountAuthTokenType, addAccountRequiredFeatures,
				addAccountOptions);
	}
}
