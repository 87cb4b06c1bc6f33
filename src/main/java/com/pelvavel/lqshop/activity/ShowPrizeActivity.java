/*
 * Collects a prize post's text and photos, then sends them in stages. On submit it checks for text
 * and at least one photo, then starts ImageCompressThread, which calls startUpload with the
 * compressed photos. startUpload queues one UploadThread per photo and starts only the first. Once
 * every photo is uploaded, submitShare posts the text with the remote paths gathered in
 * uploadedImages. Photos come from the album picker or the camera, and both return through
 * onActivityResult into imagePaths.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.d.a.a.upload.ChunkUploader;
import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.PrizeImageAdapter;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.fragment.SnatchFragment;
import com.pelvavel.lqshop.popup.PhotoPickerPopup;
import com.pelvavel.lqshop.popup.UploadProgressPopup;
import com.pelvavel.lqshop.utils.BitmapHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 晒单: the winner of period gsid (prize grid, goods name) writes a few words and adds up to 9 photos from the
 * album or the camera. On submit the photos are compressed and uploaded one after another through the upload
 * SDK, then the post is sent with their remote paths.
 */
public class ShowPrizeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell an album result from a camera result.
     */
    static final int REQUEST_ALBUM = 1;
    static final int REQUEST_CAMERA = 2;
    /**
     * Base address of the storage server; UploadThread passes it through HttpManager.serverUrl
     * before use.
     */
    static final String STORAGE_URL = "http://203.0.113.10:8081/storage";

    GridView imageGrid;
    PrizeImageAdapter imageAdapter;
    ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Mirrors imagePaths.size() and is refreshed in onActivityResult. The album picker receives it
     * as "number", and openCamera compares it with the limit of 9.
     */
    int imageCount;
    boolean firstDraw = true;
    int itemSize;
    PhotoPickerPopup photoPicker;
    UploadProgressPopup uploader;
    Handler handler = new PrizeUploadHandler(this);
    /**
     * Holds one thread per photo and is rebuilt by startUpload; only index 0 is started there.
     */
    ArrayList<UploadThread> uploadThreads = new ArrayList<UploadThread>();
    int finishedCount;
    /**
     * Collects the remote paths of uploaded photos, and its text becomes the pictures parameter in
     * submitShare.
     */
    StringBuffer uploadedImages = new StringBuffer("");
    /** Bytes of all the photos, bytes sent, and the current photo's size and bytes sent. */
    long totalSize, uploadedSize, fileSize, fileUploaded;
    /**
     * compressedSize is reset to 0 before compression and read by startUpload as the total to
     * upload.
     */
    long compressedSize, startTimeB;
    /**
     * Once this is set, pausing the screen marks SnatchFragment for a refresh.
     */
    boolean uploaded;
    private EditText contentEdit;
    private String gsid;
    private String grid;
    private File cameraFile;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.showprize_activity);
        gsid = getIntent().getStringExtra("gsid");
        grid = getIntent().getStringExtra("grid");
        ((TextView) findViewById(R.id.showprize_name)).setText(getIntent().getStringExtra("name"));
        contentEdit = (EditText) findViewById(R.id.showprize_edit);
        imageGrid = (GridView) findViewById(R.id.showprize_grid);
        imageGrid.getViewTreeObserver().addOnPreDrawListener(new PrizeGridPreDrawListener(this));
        imageGrid.setOnItemClickListener(new PrizeItemClickListener(this));
        imageGrid.setOnItemLongClickListener(new PrizeItemLongClickListener(this));
        findViewById(R.id.showprize_back).setOnClickListener(this);
        findViewById(R.id.showprize_submit).setOnClickListener(this);
        uploader = new UploadProgressPopup(this);
    }

    @Override
    public void onClick(View v) {
        // The back button always works. Submit checks the trimmed text first, then the photo
        // count, and only then starts work. For example, text of only spaces gives "请输入晒单内容" even
        // when photos are chosen.
        if (v.getId() == R.id.showprize_back) {
            finish();
        } else if (contentEdit.getText().toString().trim().length() == 0) {
            showToast("请输入晒单内容");
        } else if (imagePaths.isEmpty()) {
            showToast("请添加图片");
        } else {
            // The progress popup appears before the compression thread starts, and compressedSize
            // is cleared so this attempt counts from zero.
            uploader.showDimmed();
            compressedSize = 0;
            new ImageCompressThread(this).start();
        }
    }

    void openAlbum() {
        Intent intent = new Intent(this, ImageeselectActivity.class);
        // The picker receives how many photos are already chosen; the limit of 9 is not checked
        // here for the album.
        intent.putExtra("number", imageCount);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    void openCamera() {
        // With 9 photos already chosen, the camera is not opened.
        if (imageCount >= 9) {
            showToast("最多只能选择9张图片");
            return;
        }
        // A fresh file in the image cache directory, named from the current milliseconds.
        // EXTRA_OUTPUT makes the camera write the full picture there, and onActivityResult reads
        // it back.
        cameraFile = new File(BitmapHelper.getImageCacheDir(this), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the photo list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ALBUM) {
            // Album results are appended, so photos chosen earlier stay in the list.
            imagePaths.addAll(data.getStringArrayListExtra("imageList"));
        } else if (requestCode == REQUEST_CAMERA && cameraFile.exists()) {
            imagePaths.add(cameraFile.getPath());
        }
        imageCount = imagePaths.size();
        // The adapter may not exist yet; when it does, it receives the whole updated list.
        if (imageAdapter != null) {
            imageAdapter.setImages(imagePaths);
        }
    }

    /** Called by ImageCompressThread with the compressed photos (compressedSize holds their bytes): uploads the first. */
    void startUpload(ArrayList<String> imageList) {
        // Precondition: imageList must not be empty, or get(0) below throws. The byte totals start
        // from compressedSize, and the sent counters start at zero.
        totalSize = compressedSize;
        uploadedSize = 0;
        fileUploaded = 0;
        uploadThreads.clear();
        long time = System.currentTimeMillis();
        // Each photo gets the path "/share/" + gsid + "/" + time + "_" + index + "_" + file name.
        // For example, gsid "12", time 5000, index 1 and "b.jpg" give "/share/12/5000_1_b.jpg".
        // The shared time plus the index keep names distinct within one batch.
        for (int i = 0; i < imageList.size(); i++) {
            File file = new File(imageList.get(i));
            uploadThreads.add(new UploadThread(this, file, "/share/" + gsid + "/" + time + "_" + i + "_" + file.getName()));
        }
        // Only the first upload starts here; the rest stay queued in uploadThreads.
        uploadThreads.get(0).start();
    }

    /** Sends the post once every photo is uploaded (PrizeUploadHandler). */
    void submitShare() {
        // The post's form fields are gsid, grid, the text as typed without trimming, and the
        // gathered remote paths. The reply goes to UploadCallback.
        Map<String, String> map = new HashMap<String, String>();
        map.put("gsid", gsid);
        map.put("grid", grid);
        map.put("descrip", contentEdit.getText().toString());
        map.put("pictures", uploadedImages.toString());
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/share/add", map, (BaseApplication) getApplication(),
                new UploadCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (uploaded) {
            SnatchFragment.shouldRefresh = true;
        }
    }

    /** Uploads one photo to the storage server (the app's server, or lqshop.server where that is set). */
    static class UploadThread extends Thread {
        final ShowPrizeActivity activity;
        final File file;
        final String remotePath;

        UploadThread(ShowPrizeActivity activity, File file, String remotePath) {
            this.activity = activity;
            this.file = file;
            this.remotePath = remotePath;
        }

        @Override
        public void run() {
            // The upload runs on this thread: ChunkUploader sends the file in blocks of
            // MIN_BLOCK_SIZE to remotePath. Both callbacks receive this thread, whose fields hold
            // the activity, the file and the remote path.
            new ChunkUploader(HttpManager.serverUrl(STORAGE_URL), ChunkUploader.MIN_BLOCK_SIZE).upload(file, remotePath,
                    new UploadFinishCallback(this), new UploadProgressCallback(this));
        }
    }
}
