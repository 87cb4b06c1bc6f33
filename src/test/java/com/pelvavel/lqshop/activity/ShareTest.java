/*
 * Robolectric tests for share posts. They cover the share tab in MainActivity, SnatchActivity
 * listing one goods', one user's or my own posts (chosen by the stype, gid and otherId extras),
 * praising a post, and posting a new share. Posting runs through the whole flow: a win's share
 * action opens ShowPrizeActivity, that screen opens the ImageeselectActivity album for a result,
 * and submitting uploads the picture to the backend's storage. Setup marks user 1 as logged in by
 * setting the application's current uid directly. post() creates a win with a share on it. photo()
 * writes a real PNG and answers the album's media query with three images from its folder.
 */
package com.pelvavel.lqshop.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.belnozo.sliderefresh.view.SlideRefreshView;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.Server;
import com.pelvavel.lqshop.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 12, jobs 2 and 3: share posts (the tab, one goods', one user's and my posts, praise) and posting a share. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * A new rule, and so a new backend, is made for every test.
     */
    @Rule
    public Server server = new Server();

    private Store store;
    private BaseApplication app;

    @Before
    public void logIn() {
        store = server.backend.store;
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Setting the uid on the application's current user is enough to count as logged in. A uid
        // of 0 counts as logged out.
        app.currentUser.uid = 1;
    }

    /**
     * Makes uid the winner of a goods gid period an hour ago and adds a share with no pictures to
     * it. The share is returned so a test can change its likes or status.
     */
    private Store.Share post(int uid, int gid, String text) {
        return store.addShare(server.win(uid, gid, store.now() - 3600 * 1000L), text, new ArrayList<>());
    }

    private static View row(Activity screen, int position) {
        // The texts are dropped. The call is made only for its effect before the list's children
        // are read.
        Server.texts(screen);
        return ((ListView) screen.findViewById(R.id.lv_snatch)).getChildAt(position);
    }

    private static SnatchActivity open(Intent intent) {
        SnatchActivity screen = Robolectric.buildActivity(SnatchActivity.class, intent).setup().get();
        // The wait ends only once at least one post has loaded, so this helper suits only lists
        // that will have posts.
        Server.await(() -> screen.listAdapter.getCount() > 0);
        return screen;
    }

    @Test
    public void theShareTabPagesRefreshesAndTakesAPraise() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 is the share tab. Its views exist only after the tab's content is built, hence the
        // wait for rl_norecord before it is looked up.
        main.selectTab(2);
        Server.await(() -> main.findViewById(R.id.rl_norecord) != null);
        ListView list = (ListView) main.findViewById(R.id.lv_snatch);
        View empty = main.findViewById(R.id.rl_norecord);
        // No shares exist yet, so the first load ends empty.
        Server.await(() -> empty.getVisibility() == View.VISIBLE);
        // Seven posts by user 2 are added only after that empty first load.
        for (int i = 1; i <= 7; i++) {
            post(2, 8, "晒单" + i);
        }
        // An idle scroll asks for page 1. With 7 posts in pages of 6, page 1 holds only the oldest
        // post, the first one added.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Server.await(() -> list.getCount() == 1);
        assertTrue(Server.texts(main).contains("晒单1"));
        ((SlideRefreshView) main.findViewById(R.id.pull_refresh_view)).refreshListener.onRefresh();
        Server.await(() -> list.getCount() == 6);
        List<String> texts = Server.texts(main);
        // The newest post sits on the seventh goods 8 period, because each post() call wins a new
        // period.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("晒单7", "第7期  电动牙刷", "小夺宝")));
        assertEquals(View.GONE, empty.getVisibility());

        // Praising the top row, the newest post at store index 6, adds user 1 to its likes.
        row(main, 0).findViewById(R.id.rl_praise).performClick();
        Server.await(() -> "1".equals(((TextView) row(main, 0).findViewById(R.id.praise)).getText().toString()));
        assertEquals(Arrays.asList(1), store.shares.get(6).likes);
    }

    @Test
    public void aPostIsPraisedOnceAUser() {
        // User 1 has already praised this post.
        post(2, 8, "牙刷不错").likes.add(1);
        SnatchActivity screen = open(new Intent().putExtra("stype", 3).putExtra("gid", "8"));
        row(screen, 0).findViewById(R.id.rl_praise).performClick();
        // A second praise only shows a toast. The count and the store's likes stay at one.
        assertEquals("已经点赞了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) row(screen, 0).findViewById(R.id.praise)).getText().toString());
        assertEquals(1, store.shares.get(0).likes.size());
    }

    @Test
    public void oneGoodsPostsAUsersPostsMyPostsAndTheLoggedOutState() {
        post(2, 8, "牙刷不错");
        // Status 0 marks user 1's post as still under review. It shows in my own list with the
        // review label.
        post(1, 3, "耳机好听").status = 0;
        app.currentUser.uid = 0;
        SnatchActivity goods = open(new Intent().putExtra("stype", 3).putExtra("gid", "8"));
        assertTrue(Server.texts(goods).contains("牙刷不错") && !Server.texts(goods).contains("耳机好听"));
        // While logged out, a praise opens a popup whose first button leads to the login screen.
        row(goods, 0).findViewById(R.id.rl_praise).performClick();
        Server.popup().getContentView().findViewById(R.id.popw_bt1).performClick();
        Server.next(goods, LoginActivity.class);
        // open() is not used here, since a logged-out own list never loads a post. It shows the
        // empty layout and starts the login screen.
        SnatchActivity mine = Robolectric.buildActivity(SnatchActivity.class, new Intent().putExtra("stype", 2)).setup().get();
        assertEquals(View.VISIBLE, mine.emptyLayout.getVisibility());
        Server.next(mine, LoginActivity.class);

        app.currentUser.uid = 1;
        // The same stype 2 list, once logged in, shows only user 1's posts, including the one
        // under review.
        List<String> texts = Server.texts(open(new Intent().putExtra("stype", 2)));
        assertTrue(texts.toString(), texts.contains("耳机好听") && texts.contains("审核中") && !texts.contains("牙刷不错"));
        // With otherId set, stype 2 lists that user's posts instead.
        texts = Server.texts(open(new Intent().putExtra("stype", 2).putExtra("otherId", "2")));
        assertTrue(texts.toString(), texts.contains("牙刷不错") && !texts.contains("耳机好听"));
    }

    /** A small photo made by the test, in the phone's album with two more images of its folder. */
    private File photo() throws Exception {
        File photo = new File(app.getCacheDir(), "prize.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 PNG is written so that the upload sends a real file whose bytes can be
            // compared later.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The provider registered for the "media" authority answers every query the same way,
        // whatever the selection. Each row holds a full path, a file name and a third value, in
        // the order of the columns the caller asks for. Only prize.png exists on disk.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor album = new MatrixCursor(columns);
                for (String name : new String[] {"prize.png", "b.png", "c.png"}) {
                    album.addRow(new Object[] {photo.getParent() + "/" + name, name, "90"});
                }
                return album;
            }

            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        return photo;
    }

    private static ImageeselectActivity album(Intent intent) {
        ImageeselectActivity album = Robolectric.buildActivity(ImageeselectActivity.class, intent).setup().get();
        // The album is ready once its folder list fragment has a view.
        Server.await(() -> album.dirFragment != null && album.dirFragment.getView() != null);
        return album;
    }

    /** Opens the album's folder at that row and taps the images at those positions. */
    private static void pick(ImageeselectActivity album, int folder, int... images) {
        // The texts are dropped. The call is made only for its effect before the folder row is
        // clicked.
        Server.texts(album);
        ((ListView) album.findViewById(R.id.dir_listview)).performItemClick(null, folder, 0);
        // The images of a folder show in a second fragment, which must be visible before its grid
        // is used.
        Server.await(() -> album.imageFragment.isVisible());
        for (int image : images) {
            ((AbsListView) album.findViewById(R.id.image_gridView)).performItemClick(null, image, 0);
        }
    }

    @Test
    public void aWinnerPostsAShareWithAPhotoAndTheShareTabShowsIt() throws Exception {
        // The win is dated four days back and claimedAt is set SHIP_DELAY + ARRIVAL_DELAY back, so
        // the win's action is already sharing.
        server.win(1, 8, store.now() - 4 * 24 * 3600 * 1000L).claimedAt = store.now() - Store.SHIP_DELAY - Store.ARRIVAL_DELAY;
        File photo = photo();
        // The main screen is started first, so the intent started after posting can be delivered
        // to it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        WinningRecordActivity wins = Robolectric.buildActivity(WinningRecordActivity.class).setup().get();
        Server.await(() -> Server.texts(wins).contains("晒单"));
        ((ListView) wins.findViewById(R.id.winninglistView)).getChildAt(0).findViewById(R.id.getwin_tv).performClick();
        ShowPrizeActivity post = Robolectric.buildActivity(ShowPrizeActivity.class,
                shadowOf(wins).getNextStartedActivity()).setup().get();
        Server.await(() -> post.imageAdapter != null);
        // External storage is set as mounted before the photo choice is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Tapping the first grid cell opens a popup whose photo entry starts the album for a
        // result.
        post.imageGrid.performItemClick(null, 0, 0);
        Server.popup().getContentView().findViewById(R.id.photo_tv).performClick();
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        ImageeselectActivity album = album(pick);
        pick(album, 0, 0);
        album.findViewById(R.id.confirm_tv).performClick();
        // The album's result intent is handed back to the post screen as the answer to its
        // request. After one pick, the grid has two cells.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        assertEquals(2, post.imageGrid.getCount());

        ((EditText) post.findViewById(R.id.showprize_edit)).setText("终于中了");
        post.findViewById(R.id.showprize_submit).performClick();
        // The wait ends once the upload has set uploaded.
        Server.await(() -> post.uploaded);
        Store.Share share = store.shares.get(0);
        assertEquals("终于中了", share.descrip);
        // The stored picture is read back from the backend's storage URL and must match the photo
        // byte for byte.
        byte[] stored = new URL(server.backend.url() + "/storage/files" + share.pictures.get(0)).openStream().readAllBytes();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored);

        Server.popup().getContentView().findViewById(R.id.popw_bt1).performClick();
        // The intent the post screen started is delivered to the running main screen as a new
        // intent, which then shows the new share.
        main.pause().newIntent(shadowOf(post).getNextStartedActivity()).resume();
        Server.await(() -> Server.texts(main.get()).contains("终于中了"));
    }

    @Test
    public void theAlbumHoldsNineImagesAtMostAndOneCanBeDeselectedAtNine() throws Exception {
        String dir = photo().getParent();
        // With 8 images already chosen, one more pick is allowed before the limit of 9.
        ImageeselectActivity album = album(new Intent().putExtra("number", 8));
        List<String> texts = Server.texts(album);
        // Each folder row shows the folder's last path segment and its image count. The all-images
        // row counts the same three images.
        assertTrue(texts.toString(), texts.contains(dir.substring(dir.lastIndexOf('/') + 1) + "    3张")
                && texts.contains("所有图片    3张"));
        // In folder row 1, image 1 is picked as the ninth image and image 2 is refused with a
        // toast.
        pick(album, 1, 1, 2);
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        AbsListView grid = (AbsListView) album.findViewById(R.id.image_gridView);
        // Deselecting image 1 frees a place, so selecting image 2 then shows no toast.
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 2, 0);
        assertEquals(0, ShadowToast.shownToastCount());
        album.findViewById(R.id.confirm_tv).performClick();
        // Only this session's picks are returned, so the list holds just c.png.
        assertEquals(Arrays.asList(dir + "/c.png"), shadowOf(album).getResultIntent().getStringArrayListExtra("imageList"));
    }

    @Test
    public void theAlbumClosesBeforeItHasLoadedAndIsBuiltOnceWhenRecreated() throws Exception {
        // Only the media provider is needed here. The returned file is not used.
        photo();
        // back before the album's query has given its folders
        ImageeselectActivity early = Robolectric.buildActivity(ImageeselectActivity.class).create().get();
        early.onBackPressed();
        assertTrue(early.isFinishing());

        ActivityController<ImageeselectActivity> controller = Robolectric.buildActivity(ImageeselectActivity.class).setup();
        Server.await(() -> controller.get().dirFragment != null && controller.get().dirFragment.getView() != null);
        controller.recreate();
        ImageeselectActivity album = controller.get();
        Server.await(() -> album.dirFragment != null && album.dirFragment.getView() != null);
        // After recreation the layout holds two children, not its fragments added a second time.
        assertEquals(2, ((ViewGroup) album.findViewById(R.id.layout)).getChildCount());
        assertEquals(2, album.getFolderList().size());
    }

    @Test
    public void aFailedUploadIsReported() throws Exception {
        // The same gsid is passed as both "gsid" and "grid", as strings.
        Store.Period p = server.win(1, 8, store.now() - 3600 * 1000L);
        ShowPrizeActivity post = Robolectric.buildActivity(ShowPrizeActivity.class,
                new Intent().putExtra("gsid", "" + p.gsid).putExtra("grid", "" + p.gsid)).setup().get();
        // openAlbum starts the album for a result. A result naming the real photo is then handed
        // back without opening the album.
        post.openAlbum();
        ArrayList<String> images = new ArrayList<>(Arrays.asList(photo().getPath()));
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imageList", images));
        ((EditText) post.findViewById(R.id.showprize_edit)).setText("终于中了");
        // The backend is stopped before submit, so the upload fails.
        server.backend.stop();
        post.findViewById(R.id.showprize_submit).performClick();
        Server.awaitToast("上传失败，请稍后重试");
        // After the failure, the upload dialog is closed and uploaded stays false.
        assertFalse(post.uploader.isShowing() || post.uploaded);
    }
}
