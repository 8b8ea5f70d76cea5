/*
 * Static helpers for four separate jobs: serial descriptor building with name checks, AES key
 * derivation and decryption, one-time messaging delegation setup, and a compare-and-set loop. Only
 * the key helpers work together: buildAesKey uses shiftBytes and xorBytes to form a password, and
 * the key it returns suits decryptAes.
 */
package app.startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.ads.sb0;
import com.google.android.gms.internal.play_billing.l0_2;

import app.messaging.p_2;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import nn.j_2;

import pn.u0_2;
import pn.v0_2;

import qm.l_2;

public abstract class SerialUtils {
  /**
   * Returns a u0_2 of name and serializer, but only after checking the name against each key of
   * v0_2.a.
   */
  public static final u0_2 registerSerializer(String serialName, nn.f_2 serializer) {
    if(an.f_2.D(serialName)) {
      throw new IllegalArgumentException("Blank serial names are prohibited");
    }

    // The name must not clash with a built-in serializer's name
    for(ym.b_2 type : (Set<ym.b_2>)((Map)v0_2.a).keySet()) {
      String annotation = ((rm.e_2)type).c();
      rm.i.b(annotation);
      // The name clashes if it equals, ignoring case, either the mapped key name or rm.i.k of it
      // with "kotlin.".
      annotation = v0_2.a(annotation);

      if(serialName.equalsIgnoreCase(rm.i.k(annotation, "kotlin.")) || serialName.equalsIgnoreCase(annotation)) {
        throw new IllegalArgumentException(an.g_2.g(com.huawei.hms.maps.a_2.g("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name ", serialName, " there already exist ").append(v0_2.a(annotation)).append("Serializer.\n                Please refer to SerialDescriptor documentation for additional information.\n            ").toString()));
      }
    }

    return new u0_2(serialName, serializer);
  }

  /**
   * Throws unless all three parts are non-empty, of equal length and exactly twice the key length,
   * the salt and algorithm are non-empty, and the count is not negative. For a 16-byte key each
   * part has 32 characters, and the PBE request asks for 128 bits.
   */
  public static SecretKeySpec buildAesKey(sb0 data) throws NoSuchAlgorithmException, InvalidKeySpecException {
    String algorithm = (String)data.g;
    int length = data.c;
    String salt = (String)data.f;
    String part1 = data.a;
    String part2 = (String)data.d;
    String part3 = (String)data.e;
    int iterCount = data.b;
    if((TextUtils.isEmpty(part1)) || (TextUtils.isEmpty(part2)) || (TextUtils.isEmpty(part3)) || (TextUtils.isEmpty(salt)) || (part1.length() != part2.length()) || (part2.length() != part3.length()) || (part3.length() != length * 2) || (iterCount < 0) || (TextUtils.isEmpty(algorithm))) {
      throw new IllegalArgumentException("invalid data for generating the key.");
    }

    Log.d("AGC_Keys", "build aes key, iterationCount:" + iterCount);
    // The password is assembled from the three parts by shifting and xoring
    byte[] keyBytes = u9.a_2.a(part1);
    byte[] ivBytes = u9.a_2.a(part2);
    byte[] tempBytes = u9.a_2.a(part3);
    // The order is fixed: shift part one left by 4, xor with part two, shift right by 6, then xor
    // with part three; xorBytes throws if the decoded lengths differ.
    shiftBytes(keyBytes, -4);
    keyBytes = xorBytes(keyBytes, ivBytes);
    shiftBytes(keyBytes, 6);
    String passwordText = u9.a_2.b(xorBytes(keyBytes, tempBytes));
    // Only the encoded bytes of the derived secret are kept, rewrapped as an AES key.
    SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm);
    KeySpec keySpec = new PBEKeySpec(passwordText.toCharArray(), u9.a_2.a(salt), iterCount, length * 8);
    SecretKey secretKey = factory.generateSecret(keySpec);
    Log.d("AGC_Keys", "build aes key end");
    return new SecretKeySpec(secretKey.getEncoded(), "AES");
  }

  // A negative shift moves bits left, a positive one right
  public static void shiftBytes(byte[] bytes, int shift) {
    for(int index = 0; index < bytes.length; ++index) {
      if(shift < 0) {
        // The byte cast drops overflowing bits: 0x13 shifted by -4 gives 0x30.
        bytes[index] = (byte)((byte)(((byte)(bytes[index] << -shift))));
      }
      else {
        // The byte is sign-extended first, so 0xC0 shifted by 6 gives 0xFF, while 0x40 gives 0x01.
        bytes[index] = (byte)((byte)(((byte)(bytes[index] >> shift))));
      }
    }
  }

  // Layout of the input: one leading byte, a 16-byte IV, then the cipher text
  public static byte[] decryptAes(SecretKeySpec key, byte[] cipherText) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    if(key == null) {
      throw new NullPointerException("key or cipherText must not be null.");
    }

    // For a 49-byte input, bytes 1 to 16 form the IV and the 32 bytes from offset 17 are
    // decrypted.
    byte[] iv = Arrays.copyOfRange(cipherText, 1, 17);
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
    // Mode 2 is Cipher.DECRYPT_MODE; the PKCS5 padding is stripped from the result.
    cipher.init(2, key, ivSpec);
    return cipher.doFinal(cipherText, iv.length + 1, cipherText.length - iv.length - 1);
  }

  /**
   * Returns a new array of per-index xors without changing the inputs; 0x0F with 0xF0 gives 0xFF.
   */
  public static byte[] xorBytes(byte[] left, byte[] right) {
    if(left.length != right.length) {
      throw new IllegalArgumentException("left and right must be the same length.");
    }

    byte[] xorData = new byte[left.length];
    int xorIndex = 0;

    while(xorIndex < left.length) {
      xorData[xorIndex] = (byte)((byte)((byte)(left[xorIndex] ^ right[xorIndex])));
      ++xorIndex;
    }

    return xorData;
  }

  /**
   * The lambda fills a fresh nn.a_2 before its list size is read, so the element count includes
   * what it added; the kind is always j_2.d.
   */
  public static final nn.h_2 buildSerialDescriptorWithBuilder(String serialName, nn.g_2[] elements, l_2 builder) {
    if(an.f_2.D(serialName)) {
      throw new IllegalArgumentException("Blank serial names are prohibited");
    }

    nn.a_2 descriptorBuilder = new nn.a_2(serialName);
    builder.invoke(descriptorBuilder);
    return new nn.h_2(serialName, j_2.d, descriptorBuilder.a.size(), fm.i.v(elements), descriptorBuilder);
  }

  /**
   * Works like the builder form, but for any kind other than j_2.d, which is refused.
   */
  public static final nn.h_2 buildStructureDescriptor(String serialName, n6.a_2 kind, nn.g_2[] elements, l_2 builder) {
    rm.i.e(serialName, "serialName");

    if(an.f_2.D(serialName)) {
      throw new IllegalArgumentException("Blank serial names are prohibited");
    }

    if(kind.equals(j_2.d)) {
      throw new IllegalArgumentException("For StructureKind.CLASS please use \'buildClassSerialDescriptor\' instead");
    }

    nn.a_2 descriptorBuilder = new nn.a_2(serialName);
    builder.invoke(descriptorBuilder);
    return new nn.h_2(serialName, kind, descriptorBuilder.a.size(), fm.i.v(elements), descriptorBuilder);
  }

  /**
   * No lambda runs, so the element count is taken from an untouched nn.a_2.
   */
  public static nn.h_2 buildDescriptor(String serialName, n6.a_2 kind, nn.g_2[] elements) {
    rm.i.e(serialName, "serialName");

    if(an.f_2.D(serialName)) {
      throw new IllegalArgumentException("Blank serial names are prohibited");
    }

    if(kind.equals(j_2.d)) {
      throw new IllegalArgumentException("For StructureKind.CLASS please use \'buildClassSerialDescriptor\' instead");
    }

    nn.a_2 descriptorBuilder = new nn.a_2(serialName);
    return new nn.h_2(serialName, kind, descriptorBuilder.a.size(), fm.i.v(elements), descriptorBuilder);
  }

  /**
   * Returns at once if proxy_notification_initialized is stored as true. Otherwise it settles the
   * delegation flag and, on API 29 or later, runs a p_2 with it and a new g7.h_2; older versions
   * only call b7.b_2.g(null).
   */
  public static void initMessagingDelegation(Context context) {
    boolean is_proxy_initialized = n6.a_2.c(context).getBoolean("proxy_notification_initialized", false);
    if(!is_proxy_initialized) {
      // Delegation is enabled unless the manifest meta-data turns it off
      try {
        Context applicationContext = context.getApplicationContext();
        PackageManager packageM = applicationContext.getPackageManager();
        // A missing package manager or application info is handled as a failed lookup, which the
        // catch turns into enabled.
        if(packageM == null) {
          throw new PackageManager.NameNotFoundException();
        }

        ApplicationInfo appInfo = packageM.getApplicationInfo(applicationContext.getPackageName(), 128);
        if(appInfo == null) {
          throw new PackageManager.NameNotFoundException();
        }

        BaseBundle metaData = appInfo.metaData;
        if(metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
          // From here the variable holds the delegation flag, not the stored one.
          is_proxy_initialized = appInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
        }
        else {
          is_proxy_initialized = true;
        }
      }
      catch(PackageManager.NameNotFoundException e) {
        is_proxy_initialized = true;
      }

      if(Build.VERSION.SDK_INT >= 29) {
        g7.h_2 proxyNotificationSource = new g7.h_2();
        new p_2(context, is_proxy_initialized, proxyNotificationSource).run();
      }
      else {
        b7.b_2.g(null);
      }
    }
  }


  /**
   * Retries while the field still holds expected, compared by reference; returns true on a
   * successful set and false once a different value is seen.
   */
  public static boolean casWithRetry(AtomicReferenceFieldUpdater updater, l0_2 owner, Object expected, Object update) {
    do {
      if(updater.compareAndSet(owner, expected, update)) {
        return true;
      }
    } while(updater.get(owner) == expected || updater.get(owner) == expected);

    return false;
  }
}
