package com.e1c.mobile.huawei;

import java.util.HashMap;

import reflect.TypeReference;

/**
 * Type marker for {@code HashMap<String, String>}, used to parse push message data.
 */
class StringMapTypeToken extends TypeReference<HashMap<String, String>> {
	/**
	 * Has no state of its own; the map type is carried by the extends clause.
	 */
	public StringMapTypeToken() {}
}
