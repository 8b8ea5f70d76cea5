/*
 * Gson-mapped configuration entry with group, item name and value fields; only the name and value
 * have getters.
 */
package app.location.model;

import com.google.gson.annotations.SerializedName;

public class ConfigItem {
    @SerializedName("groupName")
    private String groupName;

    @SerializedName("itemName")
    private String itemName;

    @SerializedName("itemValue")
    private String itemValue;

    public String getItemName() {
        return itemName;
    }

    public String getItemValue() {
        return itemValue;
    }
}
