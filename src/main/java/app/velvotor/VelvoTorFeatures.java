/*
 * Holds one Feature named app_set_id at version 1, created once in the static initializer and
 * exposed both on its own and as a one-element array.
 */
package app.velvotor;

import com.google.android.gms.common.Feature;

public abstract class VelvoTorFeatures {
    public static final Feature velvoTorFeature;
    public static final Feature[] velvoTorFeatures;

    static {
        Feature feature2 = new Feature("app_set_id", 1L);
        velvoTorFeature = feature2;
        Feature[] featureArr = new Feature[1];
        featureArr[0] = feature2;
        velvoTorFeatures = featureArr;
    }
}
