/*
 * Backup and restore screen. Local backup writes DIET_BACKUP.zip in the app file directory and
 * reports the result. Google backup builds the same zip, then opens GoogleDriveBackupActivity.
 * Local restore runs LoadTask. Drive restore first asks for an account, builds the Drive service
 * from it, then runs GoogleLoadTask. Each task starts only when its field is still null.
 */
package com.free.app.diet;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.free.app.diet.db.DBManager;
import com.free.app.diet.db.DBPassometerManager;
import com.free.app.diet.object.ProfileObject;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.elrotec.android.util.DialogUtils;
import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 백업/복원 화면
 */
public class BackupActivity extends Activity implements View.OnClickListener {

	static final int REQUEST_ACCOUNT_PICKER = 1;
	static final int REQUEST_AUTHORIZATION = 3;

	/**
	 * Static, so it stays set across instances of this screen once an account has been chosen.
	 */
	public static Drive service;

	LoadTask loadTask;
	GoogleLoadTask googleloadTask;
	ProgressBar progressBar;
	boolean authTwice;

	private GoogleAccountCredential credential;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_activity);

		progressBar = (ProgressBar) findViewById(R.id.backup_progressbar);
		((TextView) findViewById(R.id.backup_path_textview)).setText(getString(R.string.more_backup_path, getZipPath()));
		findViewById(R.id.backup_local_backup_button).setOnClickListener(this);
		findViewById(R.id.backup_local_load_button).setOnClickListener(this);
		findViewById(R.id.backup_google_backup_button).setOnClickListener(this);
		findViewById(R.id.backup_google_load_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backup_local_backup_button:
			if (makeBackupZip()) {
				DialogUtils.simpleDialog(this, getString(R.string.more_backup_complete));
			}
			break;
		case R.id.backup_local_load_button:
			if (loadTask == null) {
				loadTask = new LoadTask(this);
				loadTask.execute();
			}
			break;
		case R.id.backup_google_backup_button:
			if (makeBackupZip()) {
				startActivity(new Intent(this, GoogleDriveBackupActivity.class));
			}
			break;
		case R.id.backup_google_load_button:
			credential = GoogleAccountCredential.usingOAuth2(this, Arrays.asList(DriveScopes.DRIVE));
			startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_ACCOUNT_PICKER) {
			// Needs OK, non-null data and an account name; otherwise nothing happens.
			if (resultCode == RESULT_OK && data != null && data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) != null) {
				credential.setSelectedAccountName(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
				service = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential).build();
				startGoogleLoad();
			}
		} else if (requestCode == REQUEST_AUTHORIZATION) {
			if (resultCode == RESULT_OK) {
				startGoogleLoad();
			}
		}
	}

	private void startGoogleLoad() {
		if (googleloadTask == null) {
			googleloadTask = new GoogleLoadTask(this);
			googleloadTask.execute();
		}
	}

	private String getZipPath() {
		return App.getAppFileDirPath() + File.separator + "DIET_BACKUP.zip";
	}

	/** 복원 작업이 읽는 파일들(diary.db, passometer.db, profile.dat, dday.txt, 사진)을 DIET_BACKUP.zip 으로 묶는다. */
	private boolean makeBackupZip() {
		try {
			String dbDir = App.getAppFileDirPath() + File.separator + "db" + File.separator;
			// Overwrites any earlier zip at the same path.
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(getZipPath()));
			try {
				addZipFile(zos, new File(dbDir + DBManager.DB_FILE_NAME));
				addZipFile(zos, new File(dbDir + DBPassometerManager.DB_FILE_NAME));
				addZipFile(zos, new File(ProfileObject.getProfilePath()));

				zos.putNextEntry(new ZipEntry("dday.txt"));
				// Stored as a text entry, empty when the setting was never saved; getBytes uses
				// the default charset.
				zos.write(getSharedPreferences("Diet", 0).getString("PREFERENCE_KEY_DIET_D_DAY", "").getBytes());
				zos.closeEntry();

				// listFiles gives null when the folder is missing. Entries use bare file names and
				// subfolders are skipped, so two files with the same name make putNextEntry throw
				// and the backup report failure.
				File[] pictures = new File(App.getDirPicturePath()).listFiles();
				if (pictures != null) {
					for (File picture : pictures) {
						addZipFile(zos, picture);
					}
				}
			} finally {
				zos.close();
			}
			return true;
		} catch (Throwable e) {
			LogUtil.e(e);
			DialogUtils.simpleDialog(this, getString(R.string.more_backup_fail));
			return false;
		}
	}

	private void addZipFile(ZipOutputStream zos, File file) throws IOException {
		// Missing files are skipped silently, so the zip lacks that entry.
		if (!file.isFile()) return;

		zos.putNextEntry(new ZipEntry(file.getName()));
		FileInputStream input = new FileInputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int read;
			while ((read = input.read(buffer)) != -1) {
				zos.write(buffer, 0, read);
			}
		} finally {
			input.close();
		}
		zos.closeEntry();
	}
}
