/*
 * Gson model whose positionType field is written under the key type and defaults to AGNSS.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

public final class AgnssConfig {
    @SerializedName("type") private String positionType = "AGNSS";
}
