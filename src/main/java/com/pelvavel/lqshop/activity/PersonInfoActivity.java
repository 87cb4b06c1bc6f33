/*
 * Shows the user's profile and replaces the avatar. init fills the views from the application's
 * current user and the "ggshop" preferences, and tapping the avatar row opens a PhotoPickerPopup
 * whose listener receives this activity. A picked or captured image arrives in onActivityResult
 * and is compressed in the background into the cache's avatar path. uploadImages then posts the
 * first image and, on success, stores and shows the new picture_ulr.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.http.HttpManager;
import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.popup.PhotoPickerPopup;
import com.pelvavel.lqshop.utils.Base64Util;
import com.pelvavel.lqshop.utils.ImageCompressUtils;
import com.pelvavel.lqshop.utils.PreferenceHelper;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import com.pelvavel.lqshop.view.GlideCircleTransform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料界面：头像、ID、昵称、手机号；点击头像从图库或相机更换头像
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;
    private ImageView avatarView;
    private PhotoPickerPopup photoPopup;
    PreferenceHelper preferences;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_info);
        // Read here for name, account and picture_ulr, and written again after a successful
        // upload.
        preferences = new PreferenceHelper(this, "ggshop");
        findViewById(R.id.rule_back).setOnClickListener(this);
        findViewById(R.id.ll_header).setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.header);
        ((TextView) findViewById(R.id.tv_uid)).setText(((BaseApplication) getApplication()).currentUser.uid + "");
        ((TextView) findViewById(R.id.tv_name)).setText(preferences.getString("name", ""));
        ((TextView) findViewById(R.id.tv_mobile)).setText(preferences.getString("account", ""));
        photoPopup = new PhotoPickerPopup(this, new PersonInfoListener(this));
        // Shows the stored avatar URL at once; a new one replaces it only after an upload
        // succeeds.
        showAvatar(preferences.getString("picture_ulr", ""));
    }

    void showAvatar(String url) {
        // Cropped to a circle; error_ic serves both while loading and when the load fails.
        Glide.with(this).load(url).transform(new GlideCircleTransform(this))
                .error(R.drawable.error_ic).placeholder(R.drawable.error_ic).into(avatarView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule_back:
                finish();
                break;
            case R.id.ll_header:
                photoPopup.showDimmed();
                break;
        }
    }

    void pickImage() {
        // The selection comes back as the "imageList" string list that onActivityResult reads.
        startActivityForResult(new Intent(this, ImageeselectActivity.class), REQUEST_PICK);
    }

    void openCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled request, or one with no result Intent, leaves the avatar unchanged.
        if (resultCode != RESULT_OK || data == null)
            return;
        ArrayList<String> paths = new ArrayList<String>();
        if (requestCode == REQUEST_PICK) {
            // Only the first selected image is used, even if several come back.
            ArrayList<String> list = data.getStringArrayListExtra("imageList");
            if (list != null && !list.isEmpty())
                paths.add(list.get(0));
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // 相机返回的缩略图先存成文件
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // Fixed name in the cache directory, so each capture overwrites the last one; JPEG
            // quality 100 keeps the saved copy as close to the bitmap as the format allows.
            File file = new File(getCacheDir(), "camera.jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                paths.add(file.getPath());
            } catch (Exception e) {
                // A write failure leaves paths empty, so nothing is compressed or uploaded.
                e.printStackTrace();
            }
        }
        // Compression runs asynchronously, so this method returns before the avatar changes;
        // ImageListCallback is given this activity.
        if (!paths.isEmpty())
            ImageCompressUtils.compressImagesAsync(paths, new File(getCacheDir(), "avatar").getPath(), 100,
                    new ImageListCallback(this));
    }

    /**
     * 上传压缩后的第一张图片作为头像（在压缩线程中调用）
     */
    void uploadImages(ArrayList<String> imagePaths) {
        // An empty list ends here without sending a request.
        if (imagePaths.isEmpty())
            return;
        File file = new File(imagePaths.get(0));
        // Sized from the file length. The loop keeps reading because one read may return fewer
        // bytes than asked, and it stops early only at end of stream.
        byte[] bytes = new byte[(int) file.length()];
        try {
            FileInputStream in = new FileInputStream(file);
            for (int n = 0; n < bytes.length; ) {
                int read = in.read(bytes, n, bytes.length - n);
                if (read < 0)
                    break;
                n += read;
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // The image travels as Base64 text in the "picture" form field, alongside the uid that
        // doPost adds.
        params.put("picture", Base64Util.encode(bytes));
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/user/updateHead", params,
                (BaseApplication) getApplication(), new UICallback() {
                    @Override
                    public void onResponseSucceed(Object response) {
                        try {
                            JSONObject json = new JSONObject((String) response);
                            if (json.getInt("code") == 0) {
                                // The new URL arrives inside the encrypted data object, decrypted
                                // with the key that doPost put on this callback, then stored under
                                // picture_ulr so the next init shows it.
                                String url = new JSONObject(TripleDesUtils.decrypt(key, json.getString("data"))).getString("picture_ulr");
                                preferences.putString("picture_ulr", url);
                                showAvatar(url);
                                showToast("头像修改成功");
                            } else {
                                // A non-zero code shows the server's msg; a malformed reply is
                                // only logged.
                                showToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
