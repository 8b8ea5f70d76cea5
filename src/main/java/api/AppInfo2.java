/*
 * Declares string getters for app build, device, locale, SDK and token details; it has no setters.
 */
package api;

public interface AppInfo2 {

  String getAppName();

  String getVersionName();

  String getBuildType();

  String getPackageName();

  String getSurface();

  String getDeviceId();

  String getLocale();

  String getSdkVersion();

  String getToken();

}
