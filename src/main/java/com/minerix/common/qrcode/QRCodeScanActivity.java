/*
 * Screen that reads a QR code either live from the camera or from a picked gallery image, and
 * returns the text to the caller as the "result" extra. The camera starts in onStart and stops in
 * onPause and onStop. The flash toggle keeps its on/off state in the button's tag. A gallery pick,
 * request code 11, is decoded on a worker thread: a content-URI bitmap first, then the file path,
 * with syncDecodeQRCode and then with decode. If all of that fails, a not-found toast is shown.
 * Every success path ends in returnResult, which sets the result and finishes only while the
 * inherited alive flag is set.
 */
package com.minerix.common.qrcode;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.Result;
import com.minerix.commercialvehicle.R;
import com.minerix.common.activity.ActivityTransitions;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.util.ViewUtils;

import java.io.IOException;

/**
 * 描述：通用的扫描二维码界面
 */
public class QRCodeScanActivity extends BaseActivity implements View.OnClickListener, QRCodeView.Delegate {

    private QRCodeView scanView;
    private ImageView albumButton;
    private ImageView flashButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_scan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewUtils.initTopBar(this, R.string.qrcode);
        scanView = findViewById(R.id.zxingview);
        scanView.setDelegate(this);

        albumButton = findViewById(R.id.scan_btn_goToAlbum);
        flashButton = findViewById(R.id.scan_btn_switchLight);

        albumButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);

        //默认关闭闪光灯
        turnOffFlash();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        //打开后置摄像头开始预览，但是并未开始识别
        scanView.startCamera();
        scanView.startSpotAndShowRect();//显示扫描框，并开始识别
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // stopCamera runs in both onPause and onStop, so a normal move to the background calls it
        // twice.
        scanView.stopCamera();
        super.onPause();
    }

    @Override
    protected void onStop() {
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The scan view is released before the activity's own teardown.
        scanView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransitions.clearAnimation(this);
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null for the vibrator. The 200 ms pulse marks a successful
        // scan.
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        returnResult(result);
        // Spotting is restarted afterwards, which keeps the camera looking for codes when
        // returnResult did not finish the activity.
        scanView.startSpot();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_btn_goToAlbum) {
            // 11 is the request code that onActivityResult matches before decoding the picked
            // image.
            AppUiHelper.openImagePicker(this, 11);

        } else if (v.getId() == R.id.scan_btn_switchLight) {
            if (isFlashOn()) {
                turnOffFlash();
            } else {
                turnOnFlash();
            }
        }
    }

    private void turnOnFlash() {
        // The tag string is the only record of flash state; isFlashOn reads it back, and the
        // background switches between the pressed and normal icons.
        flashButton.setTag("open");
        flashButton.setBackgroundResource(R.drawable.qrcode_scan_btn_flash_down2x);
        scanView.openFlashlight();
    }

    private void turnOffFlash() {
        flashButton.setTag("close");
        flashButton.setBackgroundResource(R.drawable.qrcode_scan_btn_flash_nor2x);
        scanView.closeFlashlight();
    }

    private boolean isFlashOn() {
        // TextUtils.equals accepts a null tag, which counts as off.
        return TextUtils.equals((String) flashButton.getTag(), "open");
    }

    /**
     * Returns the picked image's file path from the MediaStore DATA column, or null when there is
     * no intent, no URI, no cursor, no row or no such column.
     */
    private String getImagePathFromIntent(Intent data) {
        if (data == null)
            return null;
        Uri selectedImage = data.getData();
        if (selectedImage == null)
            return null;
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
        if (c == null)
            return null;
        int columnIndex = c.getColumnIndex(filePathColumns[0]);
        // The check keeps an empty cursor or a missing DATA column away from getString. The cursor
        // is closed on every path after the null check.
        String imagePath = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
        c.close();
        return imagePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan frame is shown again after any activity result, not only after picker results.
        scanView.showScanRect();
        // Only a confirmed pick from the image picker is decoded.
        if (resultCode == RESULT_OK && requestCode == 11) {
            decodeFromAlbum(data);
        }
    }

    private void decodeFromAlbum(final Intent data) {
        // Loading and decoding run off the UI thread. Outcomes are posted back with runOnUiThread
        // because returnResult finishes the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentResolver cr = getContentResolver();
                String result = null;

                try {
                    Bitmap barcodeBmp = loadBitmap(cr, data);
                    result = com.minerix.common.qrcode.QRCodeDecoder.syncDecodeQRCode(barcodeBmp);
                    // The first bitmap is recycled straight after decoding, so the file-path
                    // attempt below decodes a fresh bitmap.
                    barcodeBmp.recycle();
                    if (TextUtils.isEmpty(result)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(getImagePathFromIntent(data));
                        result = com.minerix.common.qrcode.QRCodeDecoder.syncDecodeQRCode(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Bitmap bitmap = BitmapFactory.decodeFile(getImagePathFromIntent(data));
                    result = com.minerix.common.qrcode.QRCodeDecoder.syncDecodeQRCode(bitmap);
                }
                // When both attempts give no text, the second decoder runs on this same worker
                // thread.
                if (TextUtils.isEmpty(result)) {
                    decodeFromAlbumFallback(data);
                } else {
                    final String finalResult = result;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            returnResult(finalResult);
                        }
                    });
                }
            }
        }).start();
    }

    private Bitmap loadBitmap(ContentResolver contentResolver, Intent intent) throws IOException {
        Uri uri = intent.getData();
        // MediaStore.Images.Media.getBitmap opens the URI through the resolver and throws
        // IOException when it cannot be read.
        return MediaStore.Images.Media.getBitmap(contentResolver, uri);
    }

    /**
     * Runs on the worker thread: same two sources, content URI then file path, but through
     * QRCodeDecoder.decode, which returns a Result. A null Result, empty text or a read error shows
     * the not-found toast.
     */
    private void decodeFromAlbumFallback(Intent data) {
        ContentResolver cr = getContentResolver();
        try {
            Bitmap photo = MediaStore.Images.Media.getBitmap(cr, data.getData());

            Result result = QRCodeDecoder.decode(photo);
            // Recycled before the fallback, which decodes its own bitmap from the file path.
            photo.recycle();
            if (result == null) {
                result = QRCodeDecoder.decode(BitmapFactory.decodeFile(getImagePathFromIntent(data)));
            }
            if (result == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(QRCodeScanActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }

            // The text is read on the worker thread and captured as a final local for the UI
            // runnable.
            final String text = result.getText();
            if (TextUtils.isEmpty(text)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(QRCodeScanActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QRCodeScanActivity.this.returnResult(text);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(QRCodeScanActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void returnResult(String result) {
        // When alive is false nothing is set or finished, so a background result that arrives
        // after the screen closed is dropped.
        if (alive) {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            // Callers read the text back through getResultFromIntent with the same "result" key.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public static String getResultFromIntent(Intent intent) {
        // getStringExtra gives null when the intent carries no such extra.
        return intent.getStringExtra("result");
    }
}
