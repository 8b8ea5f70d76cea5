/*
 * Two constructors give two unrelated roles that share the same Object-typed fields. The pool
 * constructor builds a chain of b4_2 entries linked through e, each holding in d a wg1 array taken
 * from an ah1 pool. keyStore points at the first entry still kept and iv at the entry being
 * written. prepareWrite and trimTo take arrays from the pool and return them under its lock, and
 * the static copy methods and readSampleData read across the chain. The other constructor stores
 * decryption inputs and a position, which onResult uses once authentication reports a status.
 */
package com.e1c.mobile;

import android.media.MediaCodec;
import android.os.Build;

import com.google.android.gms.internal.ads.ah1;
import com.google.android.gms.internal.ads.b4_2;
import com.google.android.gms.internal.ads.e01;
import com.google.android.gms.internal.ads.l5_2;
import com.google.android.gms.internal.ads.mf0;
import com.google.android.gms.internal.ads.p1_2;
import com.google.android.gms.internal.ads.s91;
import com.google.android.gms.internal.ads.v91;
import com.google.android.gms.internal.ads.wg1;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

// Serves either as a sample data queue over pooled allocations or as a pending biometric decryption request.
public final class CipherSampleReader implements com.e1c.mobile.AuthCallback
{
    /**
     * onResult passes this value back to Biometrics, and prepareWrite uses it as the offset
     * compared with the write entry's c.
     */
    public long position;
    public final Object cipher;
    public Object keyStore;
    public Object alias;
    public Object iv;
    /**
     * Holds an ah1 in the pool role and the data byte array in the decryption role; onResult casts
     * it to byte[].
     */
    public final Object pool;

    public CipherSampleReader(ah1 pool)
    {
        this.pool = pool;

        // All three cursor fields start on one shared entry created with 0L.
        cipher = new mf0(32);
        b4_2 node = new b4_2(0L);
        keyStore = node;
        alias = node;
        iv = node;
    }

    /**
     * Skips entries whose c is at or below position. It then copies offset bytes (here offset is a
     * byte count) into buffer, reading each entry's array from index position minus b and moving
     * to the next entry when position reaches c. Example: with an entry whose b is 0 and c is 100,
     * and position 90, a request for 20 bytes copies 10 from index 90 and then 10 from index 0 of
     * the next entry. Returns the entry where copying stopped so callers can continue from it.
     */
    public static b4_2 copyToBuffer(b4_2 node, long position, ByteBuffer buffer, int offset) {
        while (position >= node.c) {
            node = (b4_2)node.e;
        }

        while(offset > 0) {
            int bytesWrite = Math.min(offset, (int)(node.c - position));
            buffer.put(((wg1)node.d).a, (int)(position - node.b), bytesWrite);
            offset -= bytesWrite;
            position += (long)bytesWrite;
            if(position == node.c) {
                node = (b4_2)node.e;
            }
        }

        return node;
    }

    /**
     * Same walk as copyToBuffer, but writes into target from index 0; offset is the total byte
     * count and offset - remain is how much of target is already filled.
     */
    public static b4_2 copyToArray(b4_2 node, long position, byte[] target, int offset) {
        while (position >= node.c) {
            node = (b4_2)node.e;
        }

        int remain = offset;
        while (remain > 0) {
            int bytesCopy = Math.min(remain, (int)(node.c - position));
            System.arraycopy(((wg1)node.d).a, (int)(position - node.b), target, offset - remain, bytesCopy);
            remain -= bytesCopy;
            position += (long)bytesCopy;
            if(position == node.c) {
                node = (b4_2)node.e;
            }
        }

        return node;
    }

    /**
     * Fills buffer for one sample, using info.d as the read position and info.c as the remaining
     * length, and advances both as bytes are consumed. If buffer.a(0x40000000) is true, the crypto
     * header is parsed first. If buffer.a(0x10000000) is true, a 4-byte size splits what is left
     * between buffer.e and buffer.h. Otherwise all info.c bytes go to buffer.e. Returns the entry
     * where reading stopped.
     */
    public static b4_2 readSampleData(
            b4_2 node, v91 buffer, l5_2 info, mf0 buff) {

        if(buffer.a(0x40000000))  {
            long sampleData = info.d;
            int subsampleCount = 1;
            buff.g(1);
            // The first byte carries a flag in its top bit and, in its low seven bits, the number
            // of bytes copied into the IV array. Example: 0x88 sets the flag and reads 8 IV bytes.
            b4_2 headerNode = copyToArray(node, sampleData, buff.a, 1);
            ++sampleData;
            byte header = buff.a[0];
            boolean errorHandling = (header & 0x80) != 0;
            int secondary16 = header & 0x7f;
            s91 cryptoData = buffer.d;
            // The IV array is reused and zeroed before the copy, so a shorter IV leaves the
            // trailing bytes as zeros.
            if(cryptoData.a == null) {
                cryptoData.a = new byte[16];
            } else {
                Arrays.fill(cryptoData.a, (byte)0);
            }

            node = copyToArray(headerNode, sampleData, cryptoData.a , secondary16);
            sampleData += (long)secondary16;
            // With the flag set, a 2-byte field read through buff.D() gives subsampleCount;
            // without it, one subsample is used.
            if(errorHandling) {
                buff.g(2);
                node = copyToArray(node, sampleData, buff.a, 2);
                sampleData += 2L;
                subsampleCount = buff.D();
            }

            // Existing arrays are reused when they are long enough, so they may have more entries
            // than subsampleCount; numSubSamples tells how many of them count.
            int clearDataSizes[] = cryptoData.d;
            if (clearDataSizes == null || clearDataSizes.length < subsampleCount)
                clearDataSizes = new int[subsampleCount];

            int encryptedDataSizes[] = cryptoData.e;
            if(encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount)
                encryptedDataSizes = new int[subsampleCount];

            if(errorHandling) {
                // Each subsample takes 6 bytes, a clear size read by D and an encrypted size read
                // by C, so 3 subsamples read 18 bytes.
                secondary16 = subsampleCount * 6;
                buff.g(secondary16);
                node = copyToArray(node, sampleData, buff.a, secondary16);
                sampleData += (long)secondary16;
                buff.j(0);

                for (int i = 0; i < subsampleCount; ++i) {
                    clearDataSizes[i] = buff.D();
                    encryptedDataSizes[i] = buff.C();
                }
            } else {
                // With no subsample table, everything left after the header bytes read so far
                // counts as encrypted. Example: info.c of 100 with a 1-byte header and an 8-byte
                // IV gives 91.
                clearDataSizes[0] = 0;
                encryptedDataSizes[0] = info.c - (int)(sampleData - info.d);
            }
            p1_2 trackEncryptionBoxParameters = (p1_2)info.e;
            cryptoData.f = subsampleCount;
            cryptoData.d = clearDataSizes;
            cryptoData.e = encryptedDataSizes;
            cryptoData.b = trackEncryptionBoxParameters.b;
            cryptoData.a = cryptoData.a;
            cryptoData.c = trackEncryptionBoxParameters.a;

            cryptoData.g = trackEncryptionBoxParameters.c;
            cryptoData.h = trackEncryptionBoxParameters.d;
            MediaCodec.CryptoInfo cryptoInfo = cryptoData.i;
            cryptoInfo.numSubSamples = subsampleCount;
            cryptoInfo.numBytesOfClearData = clearDataSizes;
            cryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            cryptoInfo.key = trackEncryptionBoxParameters.b;
            cryptoInfo.iv = cryptoData.a;
            cryptoInfo.mode = trackEncryptionBoxParameters.a;
            // MediaCodec.CryptoInfo.setPattern exists only from API level 24, so older devices
            // skip the pattern.
            if (Build.VERSION.SDK_INT >= 24) {
                e01 cryptoInfoHoder = cryptoData.j;

                MediaCodec.CryptoInfo.Pattern pattern = (MediaCodec.CryptoInfo.Pattern)cryptoInfoHoder.d;
                pattern.set(trackEncryptionBoxParameters.c, trackEncryptionBoxParameters.d);
                ((MediaCodec.CryptoInfo)cryptoInfoHoder.c).setPattern(pattern);
            }

            // Moves info past the header bytes just consumed: d grows and c shrinks by the same
            // amount.
            long copyBytes = info.d;
            int bytesRead = (int)(sampleData - copyBytes);
            info.d = copyBytes + bytesRead;
            info.c -= bytesRead;
        }

        // A 4-byte length read through C sets how much goes into buffer.e. What remains after that
        // goes into buffer.h, which is cleared and reused if its capacity is large enough and
        // otherwise replaced by a new ByteBuffer.
        if(buffer.a(0x10000000)) {
            buff.g(4);
            b4_2 sizeNode = copyToArray(node, info.d, buff.a, 4);
            int dataSize = buff.C();
            info.d += 4L;
            info.c -= 4;
            buffer.e(dataSize);
            b4_2 dataNode = copyToBuffer(sizeNode, info.d, buffer.e , dataSize);
            info.d += (long)dataSize;
            int remaining = info.c - dataSize;
            info.c = remaining;
            Buffer supplementalData = buffer.h;
            if (supplementalData != null && supplementalData.capacity() >= remaining) {
                ((Buffer)buffer.h).clear();
            } else {
                buffer.h = ByteBuffer.allocate(remaining);
            }
            return copyToBuffer(dataNode, info.d, buffer.h , info.c);
        }

        // Without that flag, buffer.e(info.c) is called and the whole remaining sample is copied
        // into buffer.e.
        buffer.e(info.c);
        return copyToBuffer(node, info.d, buffer.e, info.c);
    }

    /**
     * Status 0 decrypts. When no cipher was supplied, it builds an AES/CBC/PKCS7Padding cipher
     * from the keystore key and the IV, then hands the cipher, the byte[] in pool and the position
     * to Biometrics.finishDecryption. Any exception becomes status 2 with its localized message.
     * Status 1 reports 1 with no message, status 2 reports the given message, and other statuses
     * report nothing.
     */
    @Override
    public void onResult(int status, String msg) {
        long position = this.position;
        if (status == 0) {
            try {
                Cipher cipher = (Cipher) this.cipher;
                if (cipher == null) {
                    KeyStore keyStore = (KeyStore) this.keyStore;
                    String alias = (String) this.alias;
                    byte[] iv = (byte[]) this.iv;
                    SecretKey key = (SecretKey) keyStore.getKey(alias, null);
                    cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
                }
                Biometrics.finishDecryption(cipher, (byte[]) pool, position);
                return;
            } catch (Exception e) {
                msg = e.getLocalizedMessage();
            }
        } else {
            if (status == 1) {
                Biometrics.notifyGetDataComplete(1, null, position);
                return;
            }
            if (status != 2) {
                return;
            }
        }
        Biometrics.notifyGetDataComplete(2, msg, position);
    }

    /**
     * Returns each leading entry whose c is at or below position to the pool and advances keyStore
     * past it, keeping entries that still hold bytes at or after position. A position of -1 does
     * nothing.
     */
    public void trimTo(long position) {
        if (position != -1L) {
            b4_2 firstNode;
            while (true) {
                firstNode = (b4_2)keyStore;
                if (position < firstNode.c) {
                    break;
                }
                ah1 pool = (ah1)this.pool;
                wg1 block = (wg1)firstNode.d;

                // Under the pool's monitor the array is pushed at index c, b is decremented, and
                // waiting threads are woken.
                synchronized(pool) {
                    pool.d[pool.c++] = block;
                    --pool.b;
                    pool.notifyAll();
                }

                b4_2 releasedNode = (b4_2)keyStore;
                // Clearing d and e unlinks the released entry from both the array now back in the
                // pool and the rest of the chain.
                releasedNode.d = null;
                b4_2 nextNode = (b4_2)releasedNode.e;
                releasedNode.e = null;
                keyStore = nextNode;
            }

            // If alias lies before the new head, it moves to the head so it no longer refers to a
            // released entry.
            if (((b4_2)alias).b < firstNode.b) {
                alias = firstNode;
            }
        }
    }

    /**
     * Gives the iv entry an array if it has none, then returns how many of writeSize bytes fit
     * between position and that entry's c. Example: with c at 65536 and position 65500, a request
     * for 100 returns 36.
     */
    public int prepareWrite(int writeSize) {
        b4_2 writeNode = (b4_2)iv;
        if ((wg1)writeNode.d == null) {
            ah1 pool = (ah1)this.pool;
            wg1 block;
            // Under the pool's lock, b is incremented. An array is popped from the top of pool.d
            // when c is positive; otherwise a new 0x10000-byte array is made, and pool.d doubles
            // in length once b exceeds it (a fifth array on a length of 4 gives 8), so trimTo has
            // room to push every array back.
            synchronized(pool) {
                int allocatedCount = ++pool.b;
                int availableCount = pool.c;
                if (availableCount > 0) {
                    wg1[] dataBlocks = pool.d;
                    availableCount--;
                    pool.c = availableCount;
                    block = dataBlocks[availableCount];
                    if (block == null) {
                        throw null;
                    }

                    // The popped slot is cleared so that pool.d no longer refers to an array now
                    // in use.
                    dataBlocks[availableCount] = null;
                } else {
                    block = new wg1(new byte[0x10000]);
                    wg1[] dataBlocks = pool.d;
                    int length = dataBlocks.length;
                    if (allocatedCount > length) {
                        pool.d = Arrays.copyOf(dataBlocks, length + length);
                    }
                }
            }

            // A new entry built from this entry's c is linked through e, so the next write entry
            // is ready when this one fills.
            b4_2 nextAllocationNode = new b4_2(((b4_2)iv).c);
            writeNode.d = block;
            writeNode.e = nextAllocationNode;
        }

        return Math.min(writeSize, (int)(((b4_2)iv).c - position));
    }

    /**
     * Decryption-role constructor. cipher may be null, in which case onResult builds one from
     * keyStore, alias and iv; data is kept in pool.
     */
    public CipherSampleReader(long position, Cipher cipher, KeyStore keyStore, String alias, byte[] iv, byte[] data) {
        this.position = position;
        this.cipher = cipher;
        this.keyStore = keyStore;
        this.alias = alias;
        this.iv = iv;
        this.pool = data;
    }
}
