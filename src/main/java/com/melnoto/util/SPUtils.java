/*
 * Keeps Java-serialized objects in the "sp_utils" preferences file. Set writes the object with
 * ObjectOutputStream, Base64-encodes the bytes and saves them as a string; get decodes and
 * deserializes them back. The single instance is built on the first getInstance call, so the
 * Context passed to later calls is ignored.
 */
package com.melnoto.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores Serializable objects (e.g. the search history list) as Base64 strings in their own
 * preferences file.
 */
public class SPUtils {

    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        // Holding the application context rather than the caller's keeps this long-lived singleton
        // from pinning an activity.
        sp = context.getApplicationContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtils(context);
        }
        return instance;
    }

    public void setObjectPreferences(String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing flushes the stream's buffered block data, so the bytes taken on the next
            // line are complete.
            oos.close();
            sp.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            // An object that is not Serializable fails with NotSerializableException, an
            // IOException, and nothing is stored.
            LogUtilD.e("SPUtils", "setObjectPreferences/ " + e);
        }
    }

    /**
     * The stored object, or null when nothing was stored under the key.
     */
    public Object getObjectPreferences(String key) {
        String value = sp.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            // Base64.DEFAULT must match the flag used when encoding, line breaks included.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            return ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtilD.e("SPUtils", "getObjectPreferences/ " + e);
            // A corrupt value or an unloadable class returns null here, the same as a missing key.
            return null;
        }
    }

    public void clearPreferences() {
        sp.edit().clear().apply();
    }
}
