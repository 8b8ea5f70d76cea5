package app.settings;

import json.JsonName;

/**
 * Serialized under the JSON key "type"; defaults to AGNSS.
 */
public final class AgnssConfig {
    @JsonName("type") private String positionType = "AGNSS";
}
