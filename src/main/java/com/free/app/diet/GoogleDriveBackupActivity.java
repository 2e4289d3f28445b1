package com.free.app.diet;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.FileContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class GoogleDriveBackupActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	static Uri fileUri;

	private GoogleAccountCredential credential;
	private GoogleApiClient mGoogleApiClient;
	static Drive service;

	final static int REQUEST_ACCOUNT_PICKER = 1;
	final static int REQUEST_AUTHORIZATION = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		credential = GoogleAccountCredential.usingOAuth2(this, Arrays.asList(DriveScopes.DRIVE));
		startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {

		case REQUEST_ACCOUNT_PICKER:
			// Only when an account was actually picked; cancelling leaves service null and nothing
			// is uploaded.
			if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
				String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
				if (accountName != null) {
					credential.setSelectedAccountName(accountName);
					// service and fileUri are static, so they outlive this instance and are read
					// from the upload thread.
					service = getDriveService(credential);
					setFileUri();
				}
			}
			break;

		case REQUEST_AUTHORIZATION:
			if (resultCode == Activity.RESULT_OK) {
				saveFileToDrive();
			} else {
				// If authorization is refused, the account picker is shown again rather than the
				// activity closing.
				startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
			}
			break;

		default:
			break;

		}
	}

	private void setFileUri() {
		String path = App.getAppFileDirPath();
		// The backup is always the fixed file DIET_BACKUP.zip in the app's Diet folder.
		fileUri = Uri.fromFile(new File(path + File.separator + "DIET_BACKUP.zip"));

		saveFileToDrive();
	}

	private void saveFileToDrive() {
		// request.execute() does network I/O, which must not run on the main thread, so the upload
		// runs on its own thread.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// File's binary content
					java.io.File fileContent = new java.io.File(fileUri.getPath());
					FileContent mediaContent = new FileContent("application/zip", fileContent);

					// File's metadata.
					com.google.api.services.drive.model.File body = new com.google.api.services.drive.model.File();
					body.setTitle(fileContent.getName());
					body.setMimeType("application/zip");

					// File's content.
					// URI의 파일 패스는 실제 파일 시스템의 위치를 직접적으로 나타낸다.
					Drive.Files.Insert request = service.files().insert(body, mediaContent);
					MediaHttpUploader uploader = request.getMediaHttpUploader();

					// Indicate whether direct media upload is enabled. A value of
					// "True" indicates that direct media upload is
					// enabled and a value of "False" indicates otherwise.
					uploader.setDirectUploadEnabled(false);

					// Sets the size for each media chunk. The chunk size may be
					// modified in between uploader requests. If a chunk
					// size is not specified then DEFAULT_CHUNK_SIZE will be used.
					// The given chunk size must be a multiple of
					// 256KB.
					uploader.setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE * 40);

					// Sets the progress listener to send progress notifications
					// to.
					uploader.setProgressListener(new FileUploadProgressListener(GoogleDriveBackupActivity.this, fileUri.getPath()));

					// Blocks until the whole file is sent; a missing file or network error ends up
					// in the IOException catch and is only printed.
					com.google.api.services.drive.model.File file = request.execute();

					if (file != null) {
						// Posted through runOnUiThread since this runs on the worker thread.
						showToast("text file uploaded: " + file.getTitle());
					}

				} catch (final UserRecoverableAuthIOException e) {
					// Drive needs the user to grant access; the result returns as
					// REQUEST_AUTHORIZATION and retries the upload.
					GoogleDriveBackupActivity.this.startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		t.start();
	}

	/**
	 * Build a Drive service object.
	 * 
	 * @param credential
	 *            OAuth 2.0 credential.
	 * @return Drive service object.
	 */
	private Drive getDriveService(GoogleAccountCredential credential) {
		return new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential).build();
	}

	public void showToast(final String toast) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 구글 드라이브 클라이언트 연결 성공 시.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
	}

	/**
	 * 구글 드라이브 클라이언트 연결 종료 시.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
	}

	/**
	 * 구글 드라이브 클라이언트 연결 실패 시.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	/**
	 * Static so it keeps no implicit outer reference beyond the activity passed in.
	 */
	static class FileUploadProgressListener implements MediaHttpUploaderProgressListener {
		final GoogleDriveBackupActivity activity;
		private String mFileUploadedName;

		public FileUploadProgressListener(GoogleDriveBackupActivity activity, String fileUploadedName) {
			this.activity = activity;
			this.mFileUploadedName = fileUploadedName;
		}

		@Override
		public void progressChanged(MediaHttpUploader uploader) throws IOException {
			if (uploader != null) {
				switch (uploader.getUploadState()) {

				case MEDIA_IN_PROGRESS:
					// getProgress() is a fraction from 0 to 1, e.g. 0.25 logs 25.0%.
					double progress = uploader.getProgress() * 100;
					LogUtil.d("Upload to Dropbox: " + mFileUploadedName + " - " + String.valueOf(progress) + "%");
					break;

				default:
					break;
				}
			}
		}
	}
}
