/*
 * Holds the user's profile as string fields and reads it back from a serialized file at a fixed
 * path on external storage. It also prints itself as JSON through Gson. getProfilePath gives the
 * file's location, and getProfileObjectFileRead deserializes it through a stream that accepts only
 * this class. A missing file or any failure gives an empty profile whose fields are all null.
 * Nothing here writes the file.
 */
package com.free.app.diet.object;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

import android.os.Environment;

import com.google.gson.Gson;

/**
 * The user's profile. Field names are the JSON keys of the web page; the object is kept
 * serialized in Diet/profile.dat on external storage.
 */
public class ProfileObject implements Serializable {
	/**
	 * Must equal the value stored in the file; a different value makes readObject throw, and the
	 * reader then returns an empty profile.
	 */
	private static final long serialVersionUID = 1L;

	private String nick_idx;
	private String nickname;
	private String sex;
	private String byear;
	private String bmonth;
	private String bday;
	private String stature;
	private String weight;
	private String goal_weight;
	private String goal_term;
	private String goal_term_type;
	private String day_target_cal;
	private String day_exercise_cal;
	private String active_mass;
	private String email;

	/**
	 * Builds "<external storage>/Diet/profile.dat" without checking whether the folder or the file
	 * exists.
	 */
	public static String getProfilePath() {
		return new File(Environment.getExternalStorageDirectory(), "Diet").getAbsolutePath() + File.separator + "profile.dat";
	}

	/** The saved profile, or an empty one when none can be read. */
	public static ProfileObject getProfileObjectFileRead() {
		File file = new File(getProfilePath());
		if (file.exists()) {
			try {
				// Only ProfileObject's own class descriptor may appear in the stream. Any other
				// class named there throws InvalidClassException before it is loaded, and the
				// outer catch turns that into an empty profile. String fields are written without
				// a class descriptor, so they pass this check.
				ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file)) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						if (!ProfileObject.class.getName().equals(desc.getName())) {
							throw new InvalidClassException(desc.getName());
						}
						return super.resolveClass(desc);
					}
				};
				try {
					return (ProfileObject) ois.readObject();
				} finally {
					// Closed in finally, so the file is released even when readObject or the cast
					// throws.
					ois.close();
				}
			} catch (Throwable e) {
				// Catches every Throwable, including a bad cast or a corrupt stream, and falls
				// through to the empty profile below.
				e.printStackTrace();
			}
		}
		return new ProfileObject();
	}

	@Override
	public String toString() {
		// Gson uses the field names as JSON keys and by default leaves out fields that are null.
		return new Gson().toJson(this);
	}

	public String getNick_idx() {
		return nick_idx;
	}

	public void setNick_idx(String nick_idx) {
		this.nick_idx = nick_idx;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getByear() {
		return byear;
	}

	public void setByear(String byear) {
		this.byear = byear;
	}

	public String getBmonth() {
		return bmonth;
	}

	public void setBmonth(String bmonth) {
		this.bmonth = bmonth;
	}

	public String getBday() {
		return bday;
	}

	public void setBday(String bday) {
		this.bday = bday;
	}

	public String getStature() {
		return stature;
	}

	public void setStature(String stature) {
		this.stature = stature;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getGoal_weight() {
		return goal_weight;
	}

	public void setGoal_weight(String goal_weight) {
		this.goal_weight = goal_weight;
	}

	public String getGoal_term() {
		return goal_term;
	}

	public void setGoal_term(String goal_term) {
		this.goal_term = goal_term;
	}

	public String getGoal_term_type() {
		return goal_term_type;
	}

	public void setGoal_term_type(String goal_term_type) {
		this.goal_term_type = goal_term_type;
	}

	public String getDay_target_cal() {
		return day_target_cal;
	}

	public void setDay_target_cal(String day_target_cal) {
		this.day_target_cal = day_target_cal;
	}

	public String getDay_exercise_cal() {
		return day_exercise_cal;
	}

	public void setDay_exercise_cal(String day_exercise_cal) {
		this.day_exercise_cal = day_exercise_cal;
	}

	public String getActive_mass() {
		return active_mass;
	}

	public void setActive_mass(String active_mass) {
		this.active_mass = active_mass;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
