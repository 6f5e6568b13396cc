/*
 * Turns a string into a square QR code bitmap with ZXing, optionally painting the dark modules
 * from a background image and overlaying a centered logo. The short overload fixes UTF-8, error
 * correction H, margin 4 and black-on-white colors, then forwards to the full one. The full
 * overload builds the hint map and encodes a BitMatrix. It copies the matrix into a pixel array,
 * loads that into an ARGB_8888 bitmap and, when a logo is given, passes the bitmap to addLogo.
 * Empty content, a non-positive size or a WriterException all yield null.
 */
package com.example.tripggroup.test.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.Hashtable;
import java.util.Map;

public class QRCodeUtil {
    /**
     * @param string        二维码的内容
     * @param widthAndHeight 二维码的大小
     * @param logo          二维码中间的logo
     * @param ratio         logo占据的比例
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String string, int widthAndHeight,
                                            @Nullable Bitmap logo,float ratio) {
        // No background is passed, so dark modules are plain black; ratio goes through unchanged
        // and addLogo replaces values outside 0 to 1 with 0.2.
        return createQRCodeBitmap(string, widthAndHeight,
                "UTF-8", "H", "4",
                Color.BLACK, Color.WHITE,
                null, logo, ratio);
    }

    /**
     * @param content        二维码字符串内容（不能为空）
     * @param widthAndHeight  二维码的宽和高(不能<=0)（单位：像素）
     * @param character_set  那种编码格式（utf-8 默认）
     * @param error_correction   错误纠正（H 默认）
     * @param margin    二维码的间隙大小（默认4）
     * @param color_black     二维码编码区域的前景色（默认黑色）
     * @param color_white     二维码编码区域的背景色（默认白色）
     * @param background     二维码编码区域背景图片
     * @param logo       二维码中间的logo
     * @param logo_ratio 二维码中间logo所占的比例 （0.2 默认）
     *                       config 图片的内部存储类型。ARGB_8888 是一个高质量的32位argb图像
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content, final int widthAndHeight,
                                            @Nullable String character_set,
                                            @Nullable String error_correction,
                                            @Nullable String margin,
                                            @ColorInt int color_black, @ColorInt int color_white,
                                            @Nullable Bitmap background,
                                            @Nullable Bitmap logo, float logo_ratio) {

        // TextUtils.isEmpty treats both null and "" as empty, so either returns null before any
        // encoding work.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        //容错处理
        if (widthAndHeight <= 0) {
            return null;
        }

        //1.配置参数
        try {
            Map<EncodeHintType, Object> hints = new Hashtable<>();

            // Each hint is added only when given, so a null or empty value leaves ZXing on its own
            // default.
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }

            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }

            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            Bitmap background_scaled = background;

            // Scaling the background to the output size keeps getPixel(x, y) below within bounds
            // for every x and y the loop visits.
            if (background != null) {
                //对背景图片按照生成二维码的大小进行缩放
                background_scaled = Bitmap.createScaledBitmap(background, widthAndHeight, widthAndHeight, false);
            }

            //2.生成二维码矩阵信息
            BitMatrix bitMatrix = new QRCodeWriter()
                    .encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);

            //3.定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[widthAndHeight * widthAndHeight];

            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    if (bitMatrix.get(x, y)) {
                        //记录黑块信息

                        if (background_scaled != null) {
                            //获取该位置的背景图片像素颜色值
                            int color = background_scaled.getPixel(x, y);
                            // Row-major index: with widthAndHeight 222, the pixel at x = 3, y = 2
                            // lands at 2 * 222 + 3 = 447.
                            pixels[y * widthAndHeight + x] = color;

                        } else {
                            pixels[y * widthAndHeight + x] = color_black;
                        }
                    } else {
                        pixels[y * widthAndHeight + x] = color_white;
                    }
                }
            }

            //4.创建二维码图片，设定图片大小和质量
            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);

            //5.将像素信息加入到图片中
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);


            //6.设置二维码中间的logo
            if (logo != null) {
                // addLogo draws onto a new bitmap, so the reference is replaced with its result.
                bitmap = addLogo(bitmap, logo, logo_ratio);
            }

            //7.返回添加了logo的二维码
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Reached only after a WriterException, since every successful path returns inside the
        // try.
        return null;
    }

    /**
     * 添加logo
     */
    @Nullable
    private static Bitmap addLogo(@Nullable Bitmap srcBitmap, @Nullable Bitmap logoBitmap, float logoPercent) {
        if (srcBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return srcBitmap;
        }

        //传值不合法时使用默认值 0.2F
        if (logoPercent < 0F || logoPercent > 1F) {
            // Zero passes this check, which scales the logo to nothing and leaves the copied code
            // as it is.
            logoPercent = 0.2F;
        }

        //获取图片的宽高
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        //创建一个bitmap
        Bitmap newBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);

        //创建一个新的画布
        Canvas canvas = new Canvas(newBitmap);

        //将原始二维码画上去
        canvas.drawBitmap(srcBitmap, 0f, 0f, null);

        //以二维码中心为原点分别按宽高比例缩放
        canvas.scale(srcWidth * logoPercent / logoWidth, srcHeight * logoPercent / logoHeight, srcWidth / 2, srcHeight / 2);
        // The logo is placed centered in unscaled coordinates and the scale pivots on the center,
        // so it covers logoPercent of each side. With a 222-pixel code, a 100 x 100 logo and 0.2,
        // the factor is 0.444 and the logo spans 88.8 to 133.2, which is 44.4 pixels, or 20% of
        // 222.
        canvas.drawBitmap(logoBitmap, srcWidth / 2 - logoWidth / 2, srcHeight / 2 - logoHeight / 2, null);

        //返回新的bitmap
        return newBitmap;
    }
}
