package com.Zaltalin.newme.common.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.Zaltalin.newme.NewMeApp;

import java.security.MessageDigest;

/**
 * Facts about the installed app package that the backend asks for.
 */
public final class AndroidVersionFunctions {

    private AndroidVersionFunctions() {
    }

    /**
     * Key hash of the app: the Base64 of the SHA-1 digest of the first certificate the package is
     * signed with (sent as the app signature header).
     *
     * @return the key hash, or "" when the package has no readable signature.
     */
    @SuppressWarnings("deprecation")
    public static String getKeyHash() {
        try {
            // GET_SIGNATURES has been deprecated since API 28, hence the suppression.
            PackageInfo info = NewMeApp.CONTEXT.getPackageManager().getPackageInfo(
                    NewMeApp.CONTEXT.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // Only the first certificate counts, so a package with several signers still yields
            // one hash.
            digest.update(signatures[0].toByteArray());
            // NO_WRAP keeps the value on one line, as a header needs. A 20-byte SHA-1 digest gives
            // 28 Base64 characters.
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
