/*
 * Stateless bitmap helpers. getSmallBitmap shrinks a bitmap by a step count, and toRoundBitmap
 * paints a centred circle from the source through a shader. startPhotoZoom asks the system crop
 * screen for a small square image, which comes back to the activity's onActivityResult under
 * requestCode.
 */
package mibeTro.Util.imageUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;

/**
 * Bitmap helpers: shrinking, round crop, and the system crop screen.
 */
public class BitMapUtil {

    //按步数缩小：第step步缩到 1/(step+1)
    public static Bitmap getSmallBitmap(Bitmap bitmap, int step) {
        // Step 0 keeps the size, step 1 halves it and step 2 takes a third; for example, 300x200
        // at step 1 becomes 150x100.
        float scale = 1f / (step + 1);
        // Math.max keeps each side at least 1 pixel, so a tiny bitmap never scales to zero.
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        Matrix matrix = new Matrix();
        // The scale is worked out from the rounded target sizes, so the result comes out at width
        // x height.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    //裁成居中的圆形
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        // The circle's diameter is the shorter side, so a 300x200 bitmap gives a 200x200 output.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifting the shader by half the excess centres the crop; for 300x200 the image moves 50
        // pixels left and 0 up.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Only pixels inside the circle are painted, so the corners of the ARGB_8888 output stay
        // transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    //打开系统裁剪，结果以"data"返回给requestCode
    public void startPhotoZoom(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With a 1:1 aspect, a 200x200 output and return-data true, the cropped bitmap comes back
        // in the result Intent's "data" extra.
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }

}
