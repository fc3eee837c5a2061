/*
 * A Robolectric test of patch download and install through the patch manager, against patches
 * served by BackendStandIn. It first serves bytes that do not match the expected MD5, waits until
 * the download task has ended, and checks that no patch info file was written. It then serves the
 * real patch from the test resources and waits for the info file. Last, it checks that the
 * installed file, under the MD5-named version directory, holds exactly the served bytes.
 */
package tinker.patch.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import app.config.ApiHost;
import app.patch.loader.PatchInitializer;
import app.sdk.AppSdk;
import backend.standin.BackendStandIn;
import com.weldeza.stepcount.project.Waits;

@RunWith(RobolectricTestRunner.class)
public class PatchDownloadTest {
    // named by assets/patch.properties for TINKER_ID 1.0, with this MD5
    private static final String PATCH = "patch-1.0.apk", MD5 = "c244b64ad5d42fb232ec4ad23a3cacfc";

    @Test
    public void aPatchWithAWrongMd5IsRefusedAndTheRightOneIsInstalled() throws Exception {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        PatchInitializer.init(PatchInitializer.applicationLike); // as ConfigStore.startSdk does
        // the patch manager installs into the files of the process's first start (AppSdk keeps that application)
        File dir = SharePatchFileUtil.getPatchDirectory(AppSdk.getContext());
        File info = SharePatchFileUtil.getPatchInfoFile(dir.getPath());

        BackendStandIn.putPatch(PATCH, "not the patch".getBytes("UTF-8"));
        PatchManager.getInstance().processRequest();
        // Up to 150 steps (about 30 s of sleeps) until the downloader has no running task, which
        // means the refused download has ended.
        assertTrue(Waits.waitFor(150, () -> ((PatchDownloader.DefaultPatchDownloader) PatchDownloader.downloader).runningTask.get() == null));
        // The patch info file is written only when a patch is installed, so its absence shows that
        // the bad bytes were refused.
        assertFalse(info.exists());

        byte[] patch;
        // The correct patch comes from the test resources, under /patch/ on the classpath.
        try (InputStream in = getClass().getResourceAsStream("/patch/" + PATCH)) {
            patch = in.readAllBytes();
        }
        BackendStandIn.putPatch(PATCH, patch);
        PatchManager.getInstance().processRequest();
        assertTrue(Waits.waitFor(150, info::exists));
        // SharePatchFileUtil builds both the version directory and the file name from the MD5, so
        // this is where the accepted patch must have been copied.
        File installed = new File(new File(dir, SharePatchFileUtil.getPatchVersionDirectory(MD5)), SharePatchFileUtil.getPatchVersionFile(MD5));
        assertArrayEquals(patch, Files.readAllBytes(installed.toPath()));
    }
}
