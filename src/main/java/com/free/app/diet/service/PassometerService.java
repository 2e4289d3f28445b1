/*
 * Background pedometer that counts steps from accelerometer swings and stores the running count
 * for today through DBPassometerManager. onStartCommand marks the pedometer on in preferences and
 * reloads today's saved count into the static step field. It then registers the sensor listener
 * and starts a one-second timer. onSensorChanged samples the sensor at most once per 150 ms and
 * counts a step when the combined axis change is fast enough. After each step it saves a row and
 * broadcasts the count with SERVICE_NAME as the action. The timer resets the count to zero when
 * the date changes, and onDestroy unregisters everything and marks the pedometer off.
 */
package com.free.app.diet.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBPassometerManager;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PassometerService extends Service implements SensorEventListener {
	/**
	 * Used as the broadcast action for step updates, with the count stored under
	 * BROADCAST_PASSOMETER_SETP_KEY.
	 */
	public final static String SERVICE_NAME = "com.velviza.calorie140115.passometer.service";
	public final static String BROADCAST_PASSOMETER_SETP_KEY = "BROADCAST_PASSOMETER_SETP_KEY";

	private SensorManager sensorManager;
	private Sensor accelerormeterSensor;
	/**
	 * Compared against the scaled change rate computed in onSensorChanged; a higher value needs a
	 * sharper swing to count a step.
	 */
	private static final int SHAKE_THRESHOLD = 525;
	private float speed;
	private long lastTime;
	private float lastX;
	private float lastY;
	private float lastZ;
	private float x;
	private float y;
	private float z;

	private static final int DATA_X = 0;
	private static final int DATA_Y = 1;
	private static final int DATA_Z = 2;

	private Timer timer;
	private boolean isActive;
	private static final int GAP_TIME = 150; // 单位(millisecond) 毫秒
	/**
	 * Date string from DateUtil.getDate, kept to let the timer notice midnight; stored rows use
	 * getDateHyphen instead.
	 */
	String currentDate;

	public static final int PASSOMETER_STATE_START = 0;
	
	// 칼로리 계산을 위해 현재는 하드코딩으로 박아넣습니다.
	public static final float PASSOMETER_ONE_WORING_CALORIE = 0.0334f;
	
	@Override
	public void onCreate() {

		super.onCreate();
		try {
			LogUtil.e("********************************");
			LogUtil.e("********************************");
			LogUtil.e("********************************");
			LogUtil.e("PassometerService.onCreate()");
			LogUtil.e("********************************");
			LogUtil.e("********************************");
			LogUtil.e("********************************");
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	@Override
	public void onDestroy() {

		try {
			LogUtil.e("PassometerService.onDestroy()");
			isActive = false;
			if (sensorManager != null)
				sensorManager.unregisterListener(this);

			stopTimer();

			// The preference flag lets other screens see that the pedometer is off; the static
			// count is also zeroed.
			SharedPreferences sharedPreferences = getSharedPreferences(
					"Diet", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("PREFERENCE_KEY_PASSOMETER_ONOFF", false);
			editor.commit();
			step = 0;
		} catch (Throwable t) {
			LogUtil.e(t);
		}

		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);
		try {
			LogUtil.e("PassometerService.onStart(" + intent + ", " + startId
					+ ")");
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			LogUtil.e("PassometerService.onStartCommand(" + intent + ", "
					+ flags + ", " + startId + ")");
			// Gates saving and broadcasting in onSensorChanged; onDestroy clears it.
			isActive = true;

			currentDate = DateUtil.getDate();
			
			SharedPreferences sharedPreferences = getSharedPreferences(
					"Diet", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("PREFERENCE_KEY_PASSOMETER_ONOFF", true);
			editor.commit();
			
			// Restores today's stored count so that counting continues after a restart instead of
			// starting from zero.
			int saveStep = DBPassometerManager.getInstance(this).selectWorkingNumber(
						DateUtil.getDateHyphen());
			LogUtil.i("saveStep = "+saveStep);
			step = saveStep;
			
			Intent intent2 = new Intent(SERVICE_NAME);
			intent2.putExtra(BROADCAST_PASSOMETER_SETP_KEY, step);
			sendBroadcast(intent2);

			if (sensorManager == null)
				sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

			if (accelerormeterSensor == null)
				accelerormeterSensor = sensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

			sensorManager.registerListener(this, accelerormeterSensor,
					SensorManager.SENSOR_DELAY_GAME);

			startTimer();

		} catch (Throwable t) {
			LogUtil.e(t);
		}

		// START_STICKY asks the system to recreate the service after killing it, which runs this
		// method again and reloads the count.
		return START_STICKY;
	}

	@Override
	public boolean stopService(Intent name) {
		try {
			LogUtil.e("PassometerService.stopService(" + name + ")");
		} catch (Throwable t) {
			LogUtil.e(t);
		}
		return super.stopService(name);
	}

	@Override
	public IBinder onBind(Intent intent) {
		try {
			LogUtil.e("PassometerService.onBind(" + intent + ")");
		} catch (Throwable t) {
			LogUtil.e(t);
		}
		return null;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		try {
			LogUtil.e("PassometerService.onRebind(" + intent + ")");
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// 该方法表明Sensor的值发生改变时回调,
	// 根据假设传感器的变化大于指定值则视为一次摇 晃,某个意图可以在此时触发
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			long currentTime = System.currentTimeMillis();

			long gap = currentTime - lastTime;
			// Readings closer than 150 ms to the last sample are dropped, and last values change
			// only when a sample is taken.
			if (gap > GAP_TIME) {
				lastTime = currentTime;
				x = event.values[DATA_X];
				y = event.values[DATA_Y];
				z = event.values[DATA_Z];

				// The absolute change in the axis sum per ms is scaled by 10000; for example a
				// change of 12 over 200 ms gives 600, above 525, so one step counts.
				speed = Math.abs(x + y + z - lastX - lastY - lastZ) / gap
						* 10000;

				if (speed > SHAKE_THRESHOLD) {
					step++;
					LogUtil.e("step = " + step);

					// When inactive the counter still rises, but nothing is saved or broadcast.
					if (!isActive)
						return;

					DBDiaryRowObject data = new DBDiaryRowObject();
					data.setRegName("만보계");
					data.setRegKind(5); // 만보계로 올려주기 위해 5.
					// The calorie field holds the step count, and kind 5 marks the row as a
					// pedometer entry.
					data.setRegCalorie(step); // 스텝수로 저장하기 위해 수행한 값은 스텝임.
					data.setRegDate(DateUtil.getDateHyphen());
					DBPassometerManager.getInstance(this).insertWorkingRowData(data);
					LogUtil.d("브로드캐스트 샌드");
					Intent intent = new Intent(SERVICE_NAME);
					intent.putExtra(BROADCAST_PASSOMETER_SETP_KEY, step);
					sendBroadcast(intent);
				}
				// Kept as the baseline for the next sampled reading.
				lastX = event.values[DATA_X];
				lastY = event.values[DATA_Y];
				lastZ = event.values[DATA_Z];
			}
		}
	}

	/**
	 * Static, so screens can read the live count through getWorkStep without binding to the
	 * service.
	 */
	static int step = 0;

	public static int getWorkStep() {
		return step;
	}

	// 걸음 카운트 초기화!
	public static void initWorkStep() {
		step = 0;
	}

	/**
	 * Any previous timer is cancelled first so that only one date check runs; the first check runs
	 * at once, then one per second.
	 */
	private void startTimer() {
		stopTimer();
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				try {
					String newDate = DateUtil.getDate();

					// 날짜가 바뀌면 걸음 수를 0으로 초기화하여 저장합니다.
					if (!currentDate.equals(newDate)) {
						// On a new date the count returns to zero and a zero row is saved for the
						// new day, so the display restarts at 0.
						step = 0;
						currentDate = DateUtil.getDate();
						DBDiaryRowObject data = new DBDiaryRowObject();
						data.setRegName("만보계");
						data.setRegKind(5); // 만보계로 올려주기 위해 5.
						data.setRegCalorie(step); // 스텝수로 저장하기 위해 수행한 값은 스텝임.
						data.setRegDate(DateUtil.getDateHyphen());
						DBPassometerManager.getInstance(PassometerService.this).insertWorkingRowData(data);

						Intent intent = new Intent(SERVICE_NAME);
						intent.putExtra(BROADCAST_PASSOMETER_SETP_KEY, step);
						sendBroadcast(intent);
					}

				} catch (Throwable t) {
					LogUtil.e(t);
				}
			}
		}, 0, 1000);
	}

	/**
	 * Safe to call when no timer exists; cancelling stops all future runs.
	 */
	public void stopTimer() {
		if (timer != null) {
			try {
				timer.cancel();
				timer = null;
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
	}

}
