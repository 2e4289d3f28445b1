/*
 * Decides, on each call, whether to show a server-driven end-of-service alert, a full-screen end
 * banner or an end banner dialog, or whether to fall back to a toast-then-exit sequence.
 * showTerminateAlert checks the end alert first and otherwise hands off to checkOpenFullBanner.
 * That method falls through to checkOpenDlgBanner, which in turn falls through to finishProcess
 * when no banner is due. Each alert records its date, and each banner also its time, in one
 * private SharedPreferences file, and later calls use these to throttle repeats. The static
 * isFinishKey flag carries the first fallback call over to the next one. The returned boolean is
 * true once something has been shown and false once the activity has been finished.
 */
package com.app.integration.app.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.free.app.diet.App;
import com.free.app.diet.BannerFullActivity;
import com.free.app.diet.object.BannerData;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.LogUtil;

public class TerminateAlertDialog {

    /**
     * All dates and times written under these keys live in one private preference file, and each
     * banner's date and time are committed together in one edit.
     */
    private static final String PREFERENCE_NAME_TERMINATE = "PREFERENCE_NAME_TERMINATE";
    private static final String PREFERENCE_KEY_TERMINATE_ALERT_DATE = "PREFERENCE_KEY_TERMINATE_ALERT_DATE";
    private static final String PREFERENCE_KEY_BANNER_DLG_END_ALERT_DATE = "PREFERENCE_KEY_BANNER_DLG_END_ALERT_DATE";
    private static final String PREFERENCE_KEY_BANNER_FULL_END_ALERT_DATE = "PREFERENCE_KEY_BANNER_FULL_END_ALERT_DATE";
    private static final String PREFERENCE_KEY_BANNER_DLG_END_ALERT_TIME = "PREFERENCE_KEY_BANNER_DLG_END_ALERT_TIME";
    private static final String PREFERENCE_KEY_BANNER_FULL_END_ALERT_TIME = "PREFERENCE_KEY_BANNER_FULL_END_ALERT_TIME";


    /**
     * Set by the first finishProcess call so that the following call exits; it stays set until
     * initFinishKey clears it.
     */
    private static boolean isFinishKey = false;

    private static Activity activity;

    /**
     * After this reset, the next finishProcess call shows the toast again instead of exiting.
     */
    public static void initFinishKey() {
        isFinishKey = false;
    }

    /**
     * Returns true when an alert, banner or toast has been started. Returns false when
     * finishProcess exited the app or when any exception was caught, in which case the activity is
     * also finished.
     */
    public static boolean showTerminateAlert(Activity activity) {
        BannerData alertBannerDataDlg = null, alertBannerDataFull = null;
        boolean isActivityDestroy = false;

        try {
            LogUtil.d("AppInfoEnum.INSTANCE.getAppInfoObject() = " + AppInfoEnum.INSTANCE.getAppInfoObject());

            if (AppInfoEnum.INSTANCE.getAppInfoObject() != null) {
                LogUtil.d("IntegrationAppInfo.getEndUpdateYn() = " + AppInfoEnum.INSTANCE.getAppInfoObject().getEndUpdateYn());
            }

            if (App.getRequestResponse().getEndData() != null && App.getRequestResponse().getEndData().size() > 0) {
                LogUtil.d("App.getRequestResponse().getEndData().size() = " + App.getRequestResponse().getEndData().size());

                // Scans every end-data entry: type 1 becomes the dialog banner and type 4 the full
                // banner, and a later entry of the same type replaces an earlier one.
                for (int i = 0; i < App.getRequestResponse().getEndData().size(); i++) {
                    if (App.getRequestResponse().getEndData().get(i).getBannerType() == 1) {
                        alertBannerDataDlg = App.getRequestResponse().getEndData().get(i);
                    }

                    if (App.getRequestResponse().getEndData().get(i).getBannerType() == 4) {
                        alertBannerDataFull = App.getRequestResponse().getEndData().get(i);
                    }
                }
            }

            // Missing keys default to an empty string; the time strings are parsed as integers
            // only inside the banner checks.
            SharedPreferences sharedPreferences = activity.getSharedPreferences(PREFERENCE_NAME_TERMINATE, Context.MODE_PRIVATE);
            String saveDate = sharedPreferences.getString(PREFERENCE_KEY_TERMINATE_ALERT_DATE, "");
            String saveDateDlg = sharedPreferences.getString(PREFERENCE_KEY_BANNER_DLG_END_ALERT_DATE, "");
            String saveDateFull = sharedPreferences.getString(PREFERENCE_KEY_BANNER_FULL_END_ALERT_DATE, "");
            String saveDateDlgTime = sharedPreferences.getString(PREFERENCE_KEY_BANNER_DLG_END_ALERT_TIME, "");
            String saveDateFullTime = sharedPreferences.getString(PREFERENCE_KEY_BANNER_FULL_END_ALERT_TIME, "");

            String currentDate = DateUtil.getDate();
            String currentTime = DateUtil.getTime();

            LogUtil.d("saveDate = " + saveDate + ", currentDate = " + currentDate + ", currentTime = " + currentTime);
            LogUtil.d("saveDateDlg = " + saveDateDlg + ", saveDateDlgTime = " + saveDateDlgTime);
            LogUtil.d("saveDateFull = " + saveDateFull + ", saveDateFullTime = " + saveDateFullTime);

            // The end alert takes priority over both banners, but only when endUpdateYn is
            // non-null and equals "Y" in any case.
            if (AppInfoEnum.INSTANCE.getAppInfoObject() != null && AppInfoEnum.INSTANCE.getAppInfoObject().getEndUpdateYn() != null
                    && AppInfoEnum.INSTANCE.getAppInfoObject().getEndUpdateYn().equalsIgnoreCase("Y")) {

                LogUtil.d("IntegrationAppInfo..getEndViewCnt() = " + AppInfoEnum.INSTANCE.getAppInfoObject().getEndViewCnt());

                // With endViewCnt exactly "Y", the end alert shows once per saved date and later
                // calls that day fall through to the banners. Any other value shows the alert on
                // every call.
                if (AppInfoEnum.INSTANCE.getAppInfoObject().getEndViewCnt().equals("Y")) {

                    if (saveDate.equals(currentDate)) {
                        isActivityDestroy = checkOpenFullBanner(activity, saveDateFull, saveDateFullTime, alertBannerDataFull,
                                saveDateDlg, saveDateDlgTime, alertBannerDataDlg);
                    } else {
                        showAlertDialog(activity, currentDate);
                        isActivityDestroy = true;
                    }
                } else {
                    showAlertDialog(activity, currentDate);
                    isActivityDestroy = true;
                }
            } else {
                isActivityDestroy = checkOpenFullBanner(activity, saveDateFull, saveDateFullTime, alertBannerDataFull,
                        saveDateDlg, saveDateDlgTime, alertBannerDataDlg);
            }
        } catch (Exception e) {
            // This catch also handles a NumberFormatException thrown while parsing stored or
            // current times in the banner checks, so a bad value ends the activity rather than
            // leaving it open.
            LogUtil.e(e);
            activity.finish();
            isActivityDestroy = false;
        }

        return isActivityDestroy;
    }

    /**
     * The date is committed before the dialog is built, and commit writes synchronously, so the
     * next showTerminateAlert call sees today's date even if showing the dialog fails.
     */
    private static void showAlertDialog(final Activity activity, String currentDate) {
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(PREFERENCE_NAME_TERMINATE, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PREFERENCE_KEY_TERMINATE_ALERT_DATE, currentDate);
            editor.commit();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("알림");
            builder.setMessage(AppInfoEnum.INSTANCE.getAppInfoObject().getEndMsg());
            // Because the dialog is cancelable, dismissing it with Back or an outside tap runs
            // neither button, so the app neither opens the URL nor exits.
            builder.setCancelable(true);
            // A failure here, such as an ActivityNotFoundException for an unhandled or null URL,
            // is only logged and the dialog still closes.
            builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        LogUtil.d("IntegrationAppInfo.getEndUrl() = " + AppInfoEnum.INSTANCE.getAppInfoObject().getEndUrl());

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(AppInfoEnum.INSTANCE.getAppInfoObject().getEndUrl()));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            });

            builder.setPositiveButton("종료", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    finishExit(activity);
                }
            });
            builder.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Records the date and time that checkOpenDlgBanner compares against on later calls, then
     * shows the banner's contents as the dialog text.
     */
    private static void showAlertBannerDialog(final Activity activity, final String currentDate, final String currentTime,
                                              final BannerData data) {
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(PREFERENCE_NAME_TERMINATE, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PREFERENCE_KEY_BANNER_DLG_END_ALERT_DATE, currentDate);
            editor.putString(PREFERENCE_KEY_BANNER_DLG_END_ALERT_TIME, currentTime);
            editor.commit();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("알림");
            builder.setMessage(data.getBannerConts());
            builder.setCancelable(true);
            builder.setPositiveButton("종료", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    finishExit(activity);
                }
            });
            builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        LogUtil.d("data.getLinkUrl() = " + data.getLinkUrl());

                        // The banner click is logged before the link is opened; because both share
                        // one try block, an exception from the log request skips opening the link.
                        App.requestBannerLog(data.getBannerId());

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(data.getLinkUrl()));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Instead of a dialog, this launches BannerFullActivity. The banner contents go under the
     * image-URL extra and the type extra is "END", and the throttle date and time are committed
     * before the launch.
     */
    private static void showAlertFullBanner(final Activity activity, final String currentDate, final String currentTime,
                                             final BannerData data) {
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(PREFERENCE_NAME_TERMINATE, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PREFERENCE_KEY_BANNER_FULL_END_ALERT_DATE, currentDate);
            editor.putString(PREFERENCE_KEY_BANNER_FULL_END_ALERT_TIME, currentTime);
            editor.commit();

            Intent intent = new Intent(activity, BannerFullActivity.class);
            intent.putExtra("INTENT_EXTRA_BANNER_ID", data.getBannerId());
            intent.putExtra("INTENT_EXTRA_BANNER_IMGURL", data.getBannerConts());
            intent.putExtra("INTENT_EXTRA_BANNER_TYPE", "END");
            intent.putExtra("INTENT_EXTRA_BANNER_URL", data.getLinkUrl());
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * The full banner wins when it is due; otherwise the decision passes to the dialog banner and
     * then to finishProcess, and the return value is passed back unchanged.
     */
    private static boolean checkOpenFullBanner(final Activity activity, String savedDateFull, String saveFullTime,
                                               BannerData alertInfoFull, String saveDateDlg, String saveDlgTime, BannerData alertInfoDlg) {
        boolean isDlgAlert = true;
        int alertHour;

        if (alertInfoFull != null) {
            String currentDate = DateUtil.getDate();
            String currentTime = DateUtil.getTime();

            // On a new day the banner shows immediately; only repeats on the same saved date are
            // throttled by viewTime.
            if (savedDateFull.equals(currentDate)) {
                LogUtil.d("alertHour  = " + alertInfoFull.getViewTime());
                LogUtil.d("(currentTime - saveTime)  = " + (Integer.valueOf(currentTime) - Integer.valueOf(saveFullTime)));

                try {
                    // viewTime is divided into 24 with integer division: 3 gives 8, 5 gives 4 and
                    // 30 gives 0, while 0 throws ArithmeticException and is turned into 0 here.
                    alertHour = 24 / alertInfoFull.getViewTime();
                } catch (Exception e) {
                    alertHour = 0;
                }

                LogUtil.d("alertHour = " + alertHour);

                // The threshold is alertHour times 100 on the parsed time values; with viewTime 6,
                // saved 1030 and current 1500 give 470, at least 400, so the banner shows again,
                // whereas an alertHour of 0 shows it whenever the difference is not negative.
                if (Integer.valueOf(currentTime) - Integer.valueOf(saveFullTime) >= alertHour * 100) {
                    showAlertFullBanner(activity, currentDate, currentTime, alertInfoFull);
                    isDlgAlert = true;
                } else {
                    isDlgAlert = checkOpenDlgBanner(activity, saveDateDlg, saveDlgTime, alertInfoDlg);
                }
            } else {
                showAlertFullBanner(activity, currentDate, currentTime, alertInfoFull);
                isDlgAlert = true;
            }
        } else {
            isDlgAlert = checkOpenDlgBanner(activity, saveDateDlg, saveDlgTime, alertInfoDlg);
        }

        return isDlgAlert;
    }

    /**
     * Applies the same same-day and viewTime throttle as checkOpenFullBanner to the type 1 banner,
     * using its own saved date and time.
     */
    private static boolean checkOpenDlgBanner(final Activity activity, String saveDate, String saveTime, BannerData alertInfo) {
        boolean isDlgAlert = true;
        int alertDlgHour;

        if (alertInfo != null) {
            String currentDate = DateUtil.getDate();
            String currentTime = DateUtil.getTime();

            if (saveDate.equals(currentDate)) {
                LogUtil.d("alertDlgHour  = " + alertInfo.getViewTime());
                LogUtil.d("(currentTime - saveTime)  = " + (Integer.valueOf(currentTime) - Integer.valueOf(saveTime)));

                try {
                    alertDlgHour = 24 / alertInfo.getViewTime();
                } catch (Exception e) {
                    alertDlgHour = 0;
                }

                LogUtil.d("alertDlgHour = " + alertDlgHour);

                // When the dialog banner is not yet due again, control falls back to the
                // toast-then-exit sequence.
                if (Integer.valueOf(currentTime) - Integer.valueOf(saveTime) >= alertDlgHour * 100) {
                    showAlertBannerDialog(activity, currentDate, currentTime, alertInfo);
                    isDlgAlert = true;
                } else {
                    isDlgAlert = finishProcess(activity);
                }
            } else {
                showAlertBannerDialog(activity, currentDate, currentTime, alertInfo);
                isDlgAlert = true;
            }
        } else {
            isDlgAlert = finishProcess(activity);
        }

        return isDlgAlert;
    }

    /**
     * On the first call this only shows the toast, sets the flag and returns true; on the next
     * call, unless initFinishKey ran in between, it exits and returns false.
     */
    private static boolean finishProcess(Activity activity) {
        boolean isActivityDestroy = false;

        if (isFinishKey) {
            finishExit(activity);
        } else {
            isFinishKey = true;
            Toast.makeText(activity, "Back 키를 한번 더 누르면 종료됩니다.", Toast.LENGTH_SHORT).show();
            isActivityDestroy = true;
        }

        return isActivityDestroy;
    }

    /**
     * Package-private so other classes in this package can use it. It finishes the given activity
     * before calling App.exit, and any exception from either call is only logged.
     */
    static void finishExit(Activity activity) {
        try {
            activity.finish();
            App.exit();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
