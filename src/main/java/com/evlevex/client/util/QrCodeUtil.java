/*
 * Renders text as a QR code bitmap and can stamp a logo in its centre. createQRCodeBitmap collects
 * optional encoder hints, encodes the content into a bit matrix, paints each cell with one of two
 * colours into a pixel array and builds an ARGB bitmap from it. When a logo is given, that bitmap
 * goes to addLogo, which draws it onto a new canvas with the scaled logo on top.
 */
package com.evlevex.client.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {


    /**
     * 添加Logo
     *
     * @param src       二维码图片
     * @param logo      Logo图标
     * @param logoRatio Logo所占比例
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo, float logoRatio) {
        // A missing QR image yields null, and a missing logo returns the QR image itself with
        // nothing drawn.
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }

        // 可设置缩放比率
        if (logoRatio < 0 || logoRatio > 1) {
            // A ratio outside 0 to 1 falls back to 0.2, so the logo spans a fifth of each side.
            logoRatio = 0.2f;
        }

        // 获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // logo大小为二维码的logoRatio
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        int centerX = srcWidth / 2;
        int centerY = srcHeight / 2;
        // Scales about the centre so the logo, drawn centred at its own size, ends up logoRatio of
        // the code's size; a 400x400 code, ratio 0.2 and a 100x100 logo give a factor of 0.8, so
        // the logo drawn from 150 to 250 lands from 160 to 240, an 80-pixel square. Width and
        // height scale separately, so a non-square logo is stretched to the code's shape.
        canvas.scale(srcWidth * logoRatio / logoWidth, srcHeight * logoRatio / logoHeight, centerX, centerY);
        canvas.drawBitmap(logo, centerX - logoWidth / 2, centerY - logoHeight / 2, null);

        return bitmap;
    }


    /**
     * 生成二维码Bitmap
     *
     * @param content      内容
     * @param width        宽度
     * @param height       高度
     * @param character_set 编码
     * @param error_correction 容错级别
     * @param margin       空白边距
     * @param codeColor      code色
     * @param bgColor      背景色
     * @param logoBm       二维码中心的Logo图标
     * @param logoRatio    Logo所占比例
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String character_set, String error_correction, String margin,
                                            int codeColor, int bgColor, Bitmap logoBm, float logoRatio) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // 宽和高>=0
        if (width < 0 || height < 0) {
            // Zero passes this check; only negative sizes are rejected here.
            return null;
        }

        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                // Blank settings are left out of the hints so the encoder falls back to its own
                // defaults.
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix=new QRCodeWriter().encode(content,BarcodeFormat.QR_CODE,width,height,hints);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels=new int[width*height];
            // Pixels are stored row by row, so cell (x, y) goes to index y*width+x; with width
            // 300, cell (10, 2) lands at 610.
            for(int y=0;y<height;++y){
                for(int x=0;x<width;++x){
                    // bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if(bitMatrix.get(x,y)){
                        pixels[y*width+x]=codeColor;// 设置像素点为codeColor
                    }else{
                        pixels[y*width+x]=bgColor;// 设置像素点为bgColor
                    }
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色 */
            Bitmap bitmap=Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
            // 通过像素数组生成bitmap
            bitmap.setPixels(pixels,0,width,0,0,width,height);

            /** 5.为二维码添加logo图标 */
            if (logoBm != null) {
                // The plain bitmap is replaced by the composited copy that addLogo returns.
                bitmap = addLogo(bitmap, logoBm, logoRatio);
            }
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure is only logged, and the method then returns null just as for
            // empty content.
            e.printStackTrace();
        }
        return null;
    }

}
