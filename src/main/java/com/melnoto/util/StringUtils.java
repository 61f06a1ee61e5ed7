/*
 * Stateless string checks, masks and formats. The pattern checks return false on null, and the
 * maskers hand null back unchanged.
 */
package com.melnoto.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 11 digits starting with 1 and a second digit 3-9, e.g. 13800138000.
     */
    public static boolean isMobile(String mobile) {
        // matches must fit the whole string, so spaces or a country prefix fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Only letters and digits (at least one character).
     */
    public static boolean isEngLishOrDigest(String str) {
        // Only ASCII letters count, so accented or CJK letters fail; + rejects the empty string.
        return str != null && str.matches("[A-Za-z0-9]+");
    }

    /**
     * The current time of day, e.g. "09:05".
     */
    public static String formSystemTime() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; HH
        // gives 24-hour time.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * 13800138000 becomes 138****8000; shorter strings are returned unchanged.
     */
    public static String replacePhoneMiddle2Asterisk(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first 3 characters and everything from index 7 on, so a 12-digit input keeps 5
        // trailing digits after the ****.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * abcdef@example.com becomes a****f@example.com; the domain is kept.
     */
    public static String replaceEmailMiddle2Asterisk(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        // at < 1 covers both a missing @ (-1) and an @ in first position (0), where there is no
        // name to mask.
        if (at < 1) {
            return email;
        }
        String name = email.substring(0, at);
        String masked = name.length() <= 2 ? name.charAt(0) + "****"
                : name.charAt(0) + "****" + name.charAt(name.length() - 1);
        return masked + email.substring(at);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package lookup fails.
            return "";
        }
    }
}
