/*
 * Packs several unrelated roles into one class, with the variant field picking how toString labels
 * an instance. parseConfig turns a JSON string into a PackagePolicy. attachExtractor and
 * attachRetriever point Android media readers at a ParcelFileDescriptor. decrypt runs an RSA-OAEP
 * decryption with a fixed keystore alias, under a static lock shared by every instance. The static
 * keyStoreContext must be assigned before decrypt is called. The bitmap, consumer and completion
 * callbacks do nothing.
 */
package app.compat2;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import app.callbacks2.Consumer2;
import app.clientsync.PackagePolicy;
import app.tasks.OnCompleteListener;
import bd.KeyStoreRequestBuilder;
import com.huawei.wisesecurity.ucs.common.exception.UcsKeyStoreException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.vk.push.core.remote.config.omicron.OmicronEnvironment;
import config.KeyStoreSettings;
import gm.PackageNameList;
import hd.KeyStoreException2;
import java.io.IOException;
import m3.FrameCallback;
import org.json.JSONArray;
import org.json.JSONObject;
import vd.PackageListUtils;
import zc.DecryptResult;
import zc.KeyAlgorithm;

public class MediaKeyHolder implements BitmapConsumer, MediaSourceInitializer, OnCompleteListener, Consumer2, OmicronEnvironment {

    public static KeyStoreSettings keyStoreContext;

    /**
     * Uses variant 15, which has no toString case, so it prints as Object.toString does.
     */
    public static final MediaKeyHolder DEFAULT_INSTANCE = new MediaKeyHolder(15);

    public static final Object LOCK = new Object();

    // Selects which role this instance plays; toString depends on it.
    public final int variant;

    /**
     * Requires the keys is_enabled, is_force and package_names. Any failure, such as a missing key
     * or a non-string array entry, is caught, and the Throwable goes to em.a_2.b, so the result is
     * either a PackagePolicy or whatever that call returns.
     */
    public static Object parseConfig(String str) {
        rm.i.e(str, "str");
        try {
            JSONObject jSONObject = new JSONObject(str);
            boolean isEnabled = jSONObject.getBoolean("is_enabled");
            boolean isForce = jSONObject.getBoolean("is_force");
            JSONArray jSONArray = jSONObject.getJSONArray("package_names");
            PackageNameList packageNames = PackageListUtils.newList();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                String string = jSONArray.getString(i);
                rm.i.d(string, "getString(i)");
                packageNames.add(string);
            }
            return new PackagePolicy(PackageListUtils.build(packageNames), isEnabled, isForce);
        } catch (Throwable throwable) {
            return em.a_2.b(throwable);
        }
    }

    @Override
    public void attachExtractor(MediaExtractor mediaExtractor, Object obj) throws IOException {
        // obj must be a ParcelFileDescriptor; any other type throws ClassCastException before
        // setDataSource runs.
        mediaExtractor.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    public byte[] decrypt(byte[] data) throws UcsKeyStoreException {
        byte[] decrypted;
        // LOCK is static, so decrypt calls on different instances still run one at a time.
        synchronized (LOCK) {
            try {
                // Reads keyStoreContext, so a decrypt before it is assigned throws
                // NullPointerException.
                KeyStoreRequestBuilder builder = new KeyStoreRequestBuilder(keyStoreContext.context);
                builder.algorithm = KeyAlgorithm.RSA_OAEP;
                builder.alias("ucs_alias_rootKey");
                decrypted = ((DecryptResult) builder.build()).getDecryptHandler()
                        .from(data).to();
            } catch (KeyStoreException2 e) {
                LogUcs.e("KeyStoreManager", "doDecrypt failed, " + e.getMessage());
                throw new UcsKeyStoreException("doDecrypt failed , exception " + e.getMessage());
            }
        }
        return decrypted;
    }

    @Override // com.vk.push.core.remote.config.omicron.OmicronEnvironment
    public String name() {
        return "ALPHA";
    }

    @Override // app.compat2.BitmapConsumer
    public void release() {

    }

    @Override
    public void attachRetriever(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    @Override // app.compat2.BitmapConsumer
    public void deliverBitmap(Bitmap bitmap, FrameCallback callback) {

    }


    @Override
    public void accept(Object obj) {

    }

    @Override
    public void onComplete(Throwable throwable) {

    }

    public MediaKeyHolder(int variant) {
        this.variant = variant;
    }

    public MediaKeyHolder(SourceConfig sourceConfig) {
        // sourceConfig is not read; the variant is always 6.
        this.variant = 6;
    }

    @Override
    public String toString() {
        // Only variant 10 gets a custom label: for example, new MediaKeyHolder(10) prints
        // "EmptyConsumer", while 6 or 15 fall through to the default.
        switch (variant) {
            case 10:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }
}
