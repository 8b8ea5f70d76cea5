/*
 * Immutable entry that pairs a string key with two int values; its only constructor always marks
 * the entry enabled.
 */
package config;

public final class ConfigEntry {
    public final boolean enabled;
    public final String key;
    public final int valueOne;
    public final int valueTwo;

    public ConfigEntry(String key, int valueOne, int valueTwo) {
        this.key = key;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.enabled = true;
    }

}
