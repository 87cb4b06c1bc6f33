/*
 * Uploads a file through ChunkUploader to the local backend's storage path and collects its finish
 * callbacks (ok, result, error) and progress callbacks (sent, total). It also checks that a block
 * size below the minimum is refused through the finish callback rather than by an exception.
 */
package com.d.a.a.upload;

import static org.junit.Assert.assertEquals;

import com.pelvavel.lqshop.Server;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upload SDK's token, block, progress and finish callbacks against the storage stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChunkUploaderTest {

    @Rule
    public Server server = new Server();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void uploadsInBlocksAndRefusesSmallBlocks() throws Exception {
        File file = tmp.newFile("photo.jpg");
        byte[] data = new byte[700000];
        // A fixed seed makes the 700000 bytes the same on every run. That is more than the 512000
        // the refusal names, so the upload needs more than one block.
        new Random(1).nextBytes(data);
        Files.write(file.toPath(), data);
        List<String> results = new ArrayList<>();
        List<Long> progress = new ArrayList<>();
        String storage = server.backend.url() + "/storage";

        new ChunkUploader(storage, ChunkUploader.MIN_BLOCK_SIZE).upload(file, "/share/1/photo.jpg",
                (ok, result, error) -> results.add(ok + " " + result + " " + error), (sent, total) -> progress.add(sent));
        Server.await(() -> results.size() == 1);
        assertEquals("true {\"path\":\"/share/1/photo.jpg\"} null", results.get(0));
        // The last progress report must equal the file length, so every byte was counted.
        assertEquals(Long.valueOf(700000), progress.get(progress.size() - 1));

        // No progress listener is given. A 1000-byte block size is refused, and only the finish
        // callback reports it, with a null result.
        new ChunkUploader(storage, 1000).upload(file, "/share/1/small.jpg",
                (ok, result, error) -> results.add(ok + " " + result + " " + error), null);
        Server.await(() -> results.size() == 2);
        assertEquals("false null BlockSize should be at least 512000.", results.get(1));
    }
}
