/*
 * Groups static helpers: distance formatting, bitmap decoding and EXIF rotation, JPEG compression
 * to a file, string joining and splitting, phone number and query parameter extraction, and a QR
 * code info request. The three decode methods share one pattern: open a buffered stream, decode,
 * turn a null result into a NullPointerException, wrap any Exception in a RuntimeException and
 * ignore errors on close. The decode, rotate and compress methods also turn any Error into a
 * RuntimeException with no cause. The async methods only build an ApiTask subclass, hand it the
 * Callback and call execute.
 */
package com.selvivia.android.market.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.google.gson.Gson;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.BaseApiClient;
import com.selvivia.android.market.model.entity.QRCodeInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils2 {

    /**
     * Returns an empty string only for exactly -1; other values pick a format by size.
     */
    public static String formatDistance(double km) {
        DecimalFormat decimalFormat;
        String distanceString = "";

        if (km != -1) {
            // Exactly 1 km is not greater than 1, so it falls through to metres and prints 1000m.
            if (km > 1) {
                // 距离大于1公里的，以数字形式展示距离
                decimalFormat = new DecimalFormat(".##");
                // The .## pattern keeps up to two decimals and drops trailing zeros, so 2.5 prints
                // 2.5km.
                distanceString = decimalFormat.format(km) + "km";
            } else {
                // The cast truncates: 0.0257 km is 25.7 m and prints 25m; any value at or below 20
                // m, including negatives other than -1, prints <20m.
                if ((km * 1000) > 20) {
                    // 距离大于20米且不大于1公里的，以数字形式展示距离
                    distanceString = (int) (km * 1000) + "m";
                } else {
                    // 距离不大于20米的，展示为"<20m"
                    distanceString = "<20m";
                }
            }
        }

        return distanceString;
    }

    public static String formatDistance(String kmText) {
        // Throws NumberFormatException for text that is not a number and NullPointerException for
        // null.
        final double km = Double.parseDouble(kmText);
        return formatDistance(km);
    }

    /**
     * Reads the EXIF orientation from the file at src and rotates the bitmap by 90, 180 or 270
     * degrees to match.
     */
    public static Bitmap rotateBitmapByExif(String src, Bitmap bitmap) {
        try {
            int digree = 0;
            ExifInterface exif = null;
            try {
                // An unreadable file leaves exif null, and the bitmap is returned unchanged.
                exif = new ExifInterface(src);
            } catch (IOException e) {
            }
            if (exif != null) {
                // 读取图片中相机方向信息
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                // Flip orientations and undefined values keep the angle at 0, so no rotation
                // happens.
                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        digree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        digree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        digree = 270;
                        break;
                }
            }
            if (digree != 0) {
                // 旋转图片
                Matrix m = new Matrix();
                m.postRotate(digree);
                // Creates a new bitmap; the passed-in one is left as it is and not recycled here.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
            return bitmap;
        } catch (Error e) {
            // Errors such as OutOfMemoryError are rethrown as a RuntimeException that carries no
            // cause.
            throw new RuntimeException();
        }
    }

    /**
     * Decodes the file at filePath, applies EXIF rotation, and writes a JPEG to targetPath,
     * lowering quality toward roughly 100 KB.
     */
    public static void compressImageToFile(String filePath, String targetPath) {
        try {
            // A decode failure throws RuntimeException here, before anything is written.
            Bitmap bm = decodeBitmapFile(filePath);
            bm = rotateBitmapByExif(filePath, bm);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 质量压缩，把压缩后的数据存放到baos中

            int options = 80;
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Integer division means the loop runs only from 103424 bytes up; quality steps from
            // 80 through 70, 60, 50, 40 and stops after 30, so at most five re-encodes happen and
            // the result may still be larger.
            while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
                baos.reset(); // 重置baos即清空baos
                options -= 10;// 每次都减少10

                bm.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                if (options == 30) {
                    break;
                }
            }

            // Write failures are swallowed, and the bitmap is recycled only when the write
            // succeeds.
            try {
                File fi = new File(targetPath);
                FileOutputStream fos = new FileOutputStream(fi);
                byte[] b = baos.toByteArray();
                fos.write(b);
                fos.flush();
                fos.close();
                recycleBitmap(bm);
            } catch (Exception e) {
            }

        } catch (Error e) {
            throw new RuntimeException();
        }
    }

    /**
     * Decodes the file with the sampling options from createDecodeOptions; a null path throws
     * NullPointerException and any open or decode failure throws RuntimeException.
     */
    public static Bitmap decodeBitmapFile(String file) {
        try {
            Bitmap bitmap = null;
            if (null != file) {
                InputStream inputStream = null;
                BufferedInputStream bufferedInputStream = null;
                try {
                    try {
                        inputStream = new FileInputStream(file);
                        bufferedInputStream = new BufferedInputStream(inputStream);
                        bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, createDecodeOptions(file));
                        // BitmapFactory returns null for data it cannot decode; this turns that
                        // into an exception that the catch below wraps.
                        if (null == bitmap) {
                            throw new NullPointerException("bitmap == null");
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                } finally {
                    // If opening the file failed the streams are still null, and the
                    // NullPointerException from close is caught here too.
                    try {
                        bufferedInputStream.close();
                        inputStream.close();
                    } catch (Exception e) {

                    }
                }
            } else {
                throw new NullPointerException("uri == null");
            }
            return bitmap;
        } catch (Error e) {
            throw new RuntimeException();
        }
    }

    /**
     * Decodes at full size with default options, unlike the file and URL decoders, and closes the
     * stream when done, so the caller must not reuse it.
     */
    static Bitmap decodeBitmapStream(InputStream inputStream) {
        return decodeStreamInternal(inputStream);
    }

    private static Bitmap decodeStreamInternal(InputStream inputStream) {
        try {
            BufferedInputStream bufferedInputStream = null;
            try {
                try {
                    bufferedInputStream = new BufferedInputStream(inputStream);
                    Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, null);
                    if (null == bitmap) {
                        throw new NullPointerException("bitmap == null");
                    }
                    return bitmap;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } finally {
                try {
                    bufferedInputStream.close();
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        } catch (Error e) {
            throw new RuntimeException();
        }
    }

    /**
     * Opens the URL through URLConnection and reads it on the calling thread, so it must not run
     * on the main thread; failures surface as RuntimeException.
     */
    public static Bitmap decodeBitmapUrl(String uri) {
        try {
            Bitmap bitmap = null;
            if (null != uri) {
                InputStream inputStream = null;
                BufferedInputStream bufferedInputStream = null;
                try {
                    try {
                        URL url = new URL(uri);
                        inputStream = url.openConnection().getInputStream();
                        bufferedInputStream = new BufferedInputStream(inputStream);
                        bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, createDecodeOptions(uri));
                        if (null == bitmap) {
                            throw new NullPointerException("bitmap == null");
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                } finally {
                    try {
                        bufferedInputStream.close();
                        inputStream.close();
                    } catch (Exception e) {

                    }
                }
            } else {
                throw new NullPointerException("uri == null");
            }
            return bitmap;
        } catch (Error e) {
            throw new RuntimeException();
        }
    }

    // Reads the image bounds first and samples large images down, decoding as RGB_565.
    private static BitmapFactory.Options createDecodeOptions(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);

        int width = options.outWidth;
        int height = options.outHeight;

        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;

        if (0 != width && 0 != height) {
            // Averages the two sides in units of 500 px: 2000x1500 gives (4 + 3) / 2 = 3, which
            // the decoder rounds down to 2; 400x300 gives 0, which the decoder treats as 1.
            options.inSampleSize = (width / 500 + height / 500) / 2;
        }

        // Must be reset so the real decode that receives these options returns a bitmap.
        options.inJustDecodeBounds = false;

        return options;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void saveBitmapAsync(Activity activity, Callback<Uri> resultCallback, Bitmap bitmap, Context context) {
        // The activity is passed both as the task owner and as the activity that later sends the
        // media scan broadcast.
        new ImageSaveTask(activity, resultCallback, false, null, context, bitmap, activity).execute();
    }

    public static void loadBitmapAsync(Activity activity, Callback<Bitmap> resultCallback, String uri, Context context) {
        new BitmapLoadTask(activity, resultCallback, false, null, uri, context).execute();
    }

    public static String currentDateTime() {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // default locale and time zone apply.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static double currentTimeSeconds() {
        // The division is on longs, so fractions are dropped before widening: 1234567 ms gives
        // 1234.0.
        return System.currentTimeMillis() / 1000;
    }

    private static void closeCursor(Cursor cursor) {
        if (null != cursor) {
            cursor.close();
        }
    }

    /**
     * Appends a room label after each character of a layout code; the first character is skipped.
     */
    public static String appendSuffixes(String src) {
        // Keeps characters from index 1 on; for example x3211 gives 3房2厅1卫1阳台, and characters
        // after index 5 get no label. A null src throws NullPointerException.
        StringBuilder sb = new StringBuilder();

        int len = src.length();
        for (int i = 1; i < len; i++) {
            sb.append(src.charAt(i));
            switch (i) {
                case 1:
                    sb.append("房");
                    break;
                case 2:
                    sb.append("厅");
                    break;
                case 3:
                    sb.append("卫");
                    break;
                case 4:
                    sb.append("阳台");
                    break;

                case 5:
                    sb.append("厨");
                    break;
                default:
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Returns the last 11 digits of the input if they form a valid phone number, otherwise null.
     */
    public static String extractPhoneNumber(String src) {
        // Removes spaces and dashes, keeps the last 11 characters and returns them only if
        // PhoneValidator accepts them: +86 138-0000-0000 becomes +8613800000000, then 13800000000.
        // Fewer than 11 characters gives null.
        String result = null;
        if (null != src) {
            StringBuffer sb = new StringBuffer(removeDashes(src));
            if (sb.length() >= 11) {
                if (sb.length() > 11) {
                    sb.delete(0, sb.length() - 11);
                }
                if (PhoneValidator.isPhoneNumber(sb.toString())) {
                    result = sb.toString();
                }
            }
        }
        return result;
    }

    private static String removeDashes(String src) {
        String result = null;
        String space = " ";
        String dash = "-";

        if (null != src) {
            // replaceAll treats the space as a regex that matches only plain spaces, not tabs or
            // other whitespace.
            src = src.replaceAll(space, "");
            StringBuffer sb = new StringBuffer(src);
            int index;
            index = sb.indexOf(dash);
            while (true) {
                if (index == -1)
                    break;

                sb.deleteCharAt(index);

                index = sb.indexOf(dash);
            }
            result = sb.toString();
        }
        return result;
    }

    public static String joinWithComma(String[] src) {
        String result = null;
        // A null or empty array gives null rather than an empty string.
        if (null != src && 0 != src.length) {
            StringBuilder sb = new StringBuilder();
            for (String s : src) {
                // The separator test looks at the builder, not the index, so empty leading
                // elements add no comma: {"", "a"} gives a.
                if (0 != sb.length()) {
                    sb.append(",");
                }
                sb.append(s);
            }
            result = sb.toString();
        }
        return result;
    }

    public static String joinWithTripleComma(List src) {
        String result = null;
        if (null != src) {
            StringBuffer sb = new StringBuffer();
            for (Object l : src) {
                if (0 != sb.length()) {
                    sb.append(",,,");
                }

                // A null element throws NullPointerException here.
                sb.append(l.toString());
            }

            result = sb.toString();
        }
        return result;
    }

    public static List<String> splitTripleComma(String src) {
        // split drops trailing empty strings, so a,,,b,,, gives [a, b], and the returned list is
        // fixed-size.
        return (null == src) ? null : Arrays.asList(src.split(",,,"));
    }

    public static String[] splitComma(String src) {
        return (null == src) ? null : src.split(",");
    }

    /**
     * 获取广告内容
     */
    static QRCodeInfo fetchQRCodeInfo(Context context, long QRCode, long time) {
        // Performs a blocking network request. It runs from QRCodeLoadTask.runInBackground and has to stay
        // off the main thread.
        BaseApiClient baseApiClient = new BaseApiClient(context);

        // The GET carries a null app token and the code and time in the parameter map under code
        // and _.
        String url = "https://qrcode.example/loganal/base/scan/show-json-advert.action";
        String appToken = null;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("code", QRCode);
        param.put("_", time);
        String result = baseApiClient.doGet(url, appToken, param);
        try {
            // Encodes the text back to ISO-8859-1 bytes and decodes them as UTF-8, which recovers
            // UTF-8 text that had been read as Latin-1.
            result = new String(result.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Gson gson = new Gson();
        QRCodeInfo qrCodeInfo = gson.fromJson(result, QRCodeInfo.class);
        return qrCodeInfo;
    }

    public static void loadQRCodeInfoAsync(Activity activity, Callback<QRCodeInfo> resultCallback, Context context,
                                           long QRCode, long time) {
        new QRCodeLoadTask(activity, resultCallback, false, null, context, QRCode, time).execute();
    }

    /**
     * Returns the lower-cased value that follows the given name in the query, or "" if the name is absent.
     */
    public static String extractQueryParam(String query, String name) {
        String result = null;
        // Only the query is lower-cased, so name must already be lower-case to match, and the
        // returned value is lower-cased.
        String queryLowerCase = query.toLowerCase();

        int index = queryLowerCase.indexOf(name);
        if (index < 0) {
            result = "";
        } else {
            // Skips the name and one more character, taken to be the equals sign: a=1&ID=Xy&b=2
            // with name id gives start 7, end 9 and xy.
            int start = index + name.length() + 1;
            int end = queryLowerCase.indexOf("&", start);
            end = (end < 0) ? queryLowerCase.length() : end;
            result = queryLowerCase.substring(start, end);
        }
        return result;
    }

    public static int[] toIntArray(Integer[] src) {
        int[] result = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            // Auto-unboxing throws NullPointerException for a null element.
            result[i] = src[i];
        }
        return result;
    }
}
