/*
 * Turns a Bitmap into a Base64 string for sending as text; encoding as JPEG at quality 80 drops
 * any transparency and reduces the size.
 */
package com.bravinix.paidanapp.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class PhotoUtils {

    /**
     * 图片压缩为JPEG后转Base64（不换行）
     */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
