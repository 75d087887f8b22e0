/*
 * Stores string values in two private SharedPreferences files, "Configuration" and "persistence",
 * with matching put, remove, get and clear methods for each file. Every write uses commit(), which
 * writes synchronously before returning. The synchronized methods lock only this instance.
 * AdvertisementManager builds a new instance for each call, so those calls do not share a lock.
 */
package com.selvivia.android.market.api2;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

	private Context context;

	private SharedPreferences configPrefs;
	private SharedPreferences persistPrefs;

	public PreferenceStore(Context context) {
		if (context == null) {
			throw new NullPointerException("context == null");
		}
		this.context = context;
		this.configPrefs = this.context.getSharedPreferences("Configuration", Context.MODE_PRIVATE);
		this.persistPrefs = this.context.getSharedPreferences("persistence", Context.MODE_PRIVATE);
	}

	public synchronized void putConfig(String key, String value) {
		if (key == null) {
			throw new NullPointerException("name == null");
		}
		// Under the Editor contract, putString with a null value acts like remove.
		configPrefs.edit().putString(key, value).commit();
	}

	public synchronized void removeConfig(String key) {
		if (key == null) {
			throw new NullPointerException("name == null");
		}
		configPrefs.edit().remove(key).commit();
	}

	public synchronized String getConfig(String key) {
		if (key == null) {
			throw new NullPointerException("name == null");
		}
		// A missing key returns null. AdvertisementManager relies on this to treat a never-stored
		// version as a mismatch.
		return configPrefs.getString(key, null);
	}

	public synchronized void clearConfig() {
		configPrefs.edit().clear().commit();
	}

	public synchronized void putPersistent(String key, String value) {
		if (key == null) {
			throw new NullPointerException("name == null");
		}
		persistPrefs.edit().putString(key, value).commit();
	}

	public synchronized void removePersistent(String key) {
		if (key == null) {
			throw new NullPointerException("name == null");
		}
		persistPrefs.edit().remove(key).commit();
	}

	public synchronized String getPersistent(String key) {
		if (key == null) {
			throw new NullPointerException("name == null");
		}
		return persistPrefs.getString(key, null);
	}

	public synchronized void clearPersistent() {
		persistPrefs.edit().clear().commit();
	}

}
