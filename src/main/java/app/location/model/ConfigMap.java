/*
 * TypeToken subclass that captures HashMap<String, String> so Gson can deserialize into that
 * generic type.
 */
package app.location.model;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class ConfigMap extends TypeToken<HashMap<String, String>> {

}
