/*
 * Reads the SIM and network operator codes from Android's TelephonyManager and caches them in two
 * shared static fields. It also maps the first three characters of a code to a region id through a
 * fixed table that is built once when the class loads. refreshOperators is the only method that
 * queries the device; the getters that take a Context call it lazily while their field still holds
 * its initial empty string, and the no-argument getters only read whatever is cached. Each field
 * has three states: an empty string before any read, a non-empty code after a successful read, and
 * null after a read that returned nothing. The region lookups, isInCountry and isUnknownOperator
 * all sit on top of these getters, so their answers depend on whether a refresh has happened yet.
 */
package app.device.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.core.StringDecryptor;

import java.util.HashMap;
import java.util.Locale;

/**
 * Holds only static members, so every caller shares the same cached operator codes and the same
 * prefix table.
 */
public class OperatorHelper {

	/**
	 * Prefix that isInCountry tests against the start of the SIM operator code; it is decrypted
	 * once, when the class is initialised.
	 */
	public static final String countryCodePrefix = StringDecryptor.decrypt("");
	/**
	 * Maps a three-character operator prefix to a region id and is read by lookupRegion. It is a
	 * public HashMap filled in the static block below, so any code that writes to it changes
	 * lookups for every caller.
	 */
	public static final HashMap<String, String> prefixToRegion = new HashMap<>();
	static {
		// Each put decrypts a key and a value at class load. HashMap.put replaces an existing
		// mapping, so if two decrypted keys are equal, the later entry wins. A key can only ever
		// match if it is exactly three characters long, because lookupRegion looks up a substring
		// of length three.
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		prefixToRegion.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	}

	/**
	 * Cached SIM operator code. It starts as an empty string, meaning not yet fetched.
	 * refreshOperators sets it to the device value, or to null when the device reports nothing,
	 * and the Context getters treat null as "already tried, nothing there".
	 */
	public static String simOperator = "";
	/**
	 * Cached network operator code, with the same three states as simOperator: empty before a
	 * read, the code after a successful read, and null after an empty one.
	 */
	public static String networkOperator = "";

	/**
	 * Resolves the region from whatever SIM code is already cached, without querying the device.
	 * Before any refresh it ends in lookupRegion's empty-input branch and returns an empty string.
	 */
	public static String getSimRegionCached(Context context) {
		// The no-argument getter never returns null, so lookupRegion can only return null here
		// when a cached code's prefix has no entry in the table.
		return lookupRegion(context, getSimOperator());
	}

	/**
	 * 获取SIM运营商
	 * @return 运营商代码
	 */
	public static String getSimOperator() {
		// TextUtils.isEmpty is true for both null and "", so the unread state and the
		// read-but-empty state both end in the empty-string return below. Callers never get null
		// from this overload.
		if (!TextUtils.isEmpty(simOperator)) {
			return simOperator;
		}
		return "";
	}

	/**
	 * 获取网络运营商
	 * @return 运营商代码
	 */
	public static String getNetworkOperator() {
		// Same rule as getSimOperator(): null and empty both yield an empty string. This overload
		// never calls refreshOperators, so it reflects only the last refresh made elsewhere.
		if (!TextUtils.isEmpty(networkOperator)) {
			return networkOperator;
		}
		return "";
	}

	/**
	 * 根据运营商代码的前三位查找地区
	 * @param context Context
	 * @param networkOperator 运营商代码
	 * @return 地区id
	 */
	public static String lookupRegion(Context context, String networkOperator) {
		// Null input and strings shorter than three characters both end in the empty-string
		// return. The length check keeps substring(0, 3) from throwing
		// StringIndexOutOfBoundsException.
		if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() >= 3) {
			// Takes the first three characters of the code. For an operator string such as "31026"
			// the prefix is "310", and the remaining characters play no part in the lookup.
			String prefix = networkOperator.substring(0, 3);
			// HashMap.get returns null when the prefix has no entry. Callers can therefore get
			// null for an unmapped prefix but an empty string for missing or short input, and must
			// handle both.
			String region = prefixToRegion.get(prefix);
			return region;
		}
		return "";
	}

	/**
	 * 刷新运营商信息
	 * @param context Context
	 */
	public static void refreshOperators(Context context) {
		// The service name is decrypted at call time. This lookup sits outside the try block, so
		// an exception thrown by ContextUtil.getSystemServiceByName reaches the caller. A null
		// manager instead fails on the next line, inside the try, and that exception is swallowed.
		TelephonyManager telephonyManager = (TelephonyManager) ContextUtil.getSystemServiceByName(context, StringDecryptor.decrypt(""));
		// Any exception while reading is caught and dropped, and any field not yet assigned keeps
		// its previous value. If the first read throws, simOperator stays empty, so the next
		// Context getter call tries again.
		try {
			// Both codes are read in one pass, so a refresh triggered by either Context getter
			// updates both cached fields together.
			simOperator = telephonyManager.getSimOperator();
			networkOperator = telephonyManager.getNetworkOperator();
			
			// An empty result becomes null rather than staying empty. This is what stops
			// getSimOperator(Context) from refreshing again on every call.
			if (TextUtils.isEmpty(simOperator)) {
				simOperator = null;
			}
			// Same conversion for the network code, so later calls to getNetworkOperator(Context)
			// return an empty string without another device query.
			if (TextUtils.isEmpty(networkOperator)) {
				networkOperator = null;
			} else {
				networkOperator.substring(0, 3);
			}
		} catch (Exception e) {}
	}

	/**
	 * 判断运营商是否未知
	 * @param operator 运营商代码
	 * @return true=未知运营商
	 */
	public static boolean isUnknownOperator(String operator) {
		// Null and the empty string count as unknown at once. This covers both the read-but-empty
		// state and any missing code passed in.
		boolean unknown = null == operator || operator.equals("");
		if (unknown) {
			return true;
		} else {
			String op = operator.toLowerCase(Locale.US);
			// A code that contains the decrypted marker anywhere, not only at the start, is
			// reported as unknown.
			return op.contains(StringDecryptor.decrypt(""));
		}
	}

	/**
	 * 获取网络运营商所属地域
	 * @param context Context
	 * @return 地域id
	 */
	public static String getNetworkRegion(Context context) {
		// Works like getSimRegionCached but for the network code. It reads only the cached value
		// and never triggers a refresh, so it returns an empty string until some Context getter
		// has run refreshOperators.
		return lookupRegion(context, getNetworkOperator());
	}

	/**
	 * 获取网络运营商代码
	 * @param context Context
	 * @return 运营商代码
	 */
	public static String getNetworkOperator(Context context) {
		// Null means a previous refresh found no network code. The method then returns an empty
		// string and does not query the device again, because only the initial empty string leads
		// to a refresh.
		if (null == networkOperator) {
			return "";
		}
		// A non-empty cached code is returned as it is; only the initial empty string falls
		// through to the refresh.
		if (!TextUtils.isEmpty(networkOperator)) {
			return networkOperator;
		}
		// After the refresh the field may hold a code, null if the device reported nothing, or
		// still an empty string if the read threw, and it is returned unchanged. This call can
		// therefore return null the first time, while later calls return an empty string.
		refreshOperators(context);
		return networkOperator;
	}

	/**
	 * 检查SIM运营商代码是否以指定前缀开头
	 * @param context Context
	 * @return true=以该前缀开头
	 */
	public static boolean isInCountry(Context context) {
		// Uses the refreshing getter, so calling isInCountry can itself trigger the first device
		// query.
		String simOperator = getSimOperator(context);
		// Returns false for null, empty or marker-containing codes before the prefix test, so a
		// missing SIM code is never treated as in the country.
		if (isUnknownOperator(simOperator)) {
			return false;
		} else {
			// Compares only the leading characters against countryCodePrefix. The match is
			// case-sensitive and uses the original code, not the lowercased one.
			return simOperator.startsWith(countryCodePrefix);
		}
	}

	/**
	 * Alias of getSimOperator(Context), with the same lazy refresh and the same possible null on
	 * the first call.
	 */
	public static String getSimOperatorCode(Context context) {
		return getSimOperator(context);
	}

	/**
	 * Unlike getNetworkRegion, this path can trigger a refresh, so it can return a region on its
	 * first call when the device reports a network code.
	 */
	public static String getNetworkRegionByOperator(Context context) {
		return lookupRegion(context, getNetworkOperatorCode(context));
	}

	/**
	 * 检查是否插有SIM卡
	 */
	public static boolean hasSimCard(Context context) {
		// Asks the context for the telephony service by a name held in a string resource, not
		// through ContextUtil. This method neither reads nor updates the cached operator fields.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.getString(com.cdandroid.hzshorcts.R.string.telephony_service_name));
		// Defaults to true, so if an IllegalStateException is thrown the answer stays "card
		// present".
		boolean hasCard = true;
		try {
			// Only state 1, which Android defines as TelephonyManager.SIM_STATE_ABSENT, counts as
			// no card. Every other state, including unknown or locked, is reported as a card being
			// present.
			if (telephonyManager.getSimState() == 1) {
				hasCard = false;
			}
		} catch (IllegalStateException e) {}

		return hasCard;
	}

	/**
	 * Alias of getNetworkOperator(Context), with its lazy refresh and the same possible null on
	 * the first call.
	 */
	public static String getNetworkOperatorCode(Context context) {
		return getNetworkOperator(context);
	}

	/**
	 * 获取SIM运营商
	 * @param context Context
	 * @return 运营商代码
	 */
	public static String getSimOperator(Context context) {
		// Null records an earlier refresh that found no SIM code. Returning an empty string here
		// keeps the no-card case from querying the device on each call.
		if (null == simOperator) {
			return "";
		}
		// A cached non-empty code is returned without touching the device.
		if (!TextUtils.isEmpty(simOperator)) {
			return simOperator;
		}
		// Reached only while the field holds its initial empty string, or stayed empty because the
		// previous refresh threw. The refresh fills both cached fields, and this field is returned
		// as it stands, which is null when the device reported no SIM operator.
		refreshOperators(context);
		return simOperator;
	}

	/**
	 * 获取SIM运营商所属地域
	 * @param context Context
	 * @return 地域id
	 */
	public static String getSimRegion(Context context) {
		// Goes through getSimOperatorCode, so unlike getSimRegionCached it may query the device
		// first. The result follows lookupRegion: a region id, null for an unmapped prefix, or an
		// empty string when no usable code is available.
		return lookupRegion(context, getSimOperatorCode(context));
	}

}
