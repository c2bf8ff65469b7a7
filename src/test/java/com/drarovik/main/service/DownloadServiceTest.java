/*
 * Drives DownloadService against the backend's video files and checks database rows, saved files
 * and EventBus posts. The test registers itself to collect DownloadEvent and DownloadPauseEvent
 * strings in events. saved(id, file) inserts a GradeHour row. Each startDownloadTasks or
 * restartDownloadTasks call is followed by deliver, which hands the recorded service intent to a
 * ServiceController. row reads state, finish and lenght straight from grade_hour. The tests treat
 * state 0 as running, -3 as paused, -1 as failed and 1 as done.
 */
package com.drarovik.main.service;

import static com.drarovik.main.AppTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Environment;

import com.drarovik.main.AppTest;
import com.drarovik.main.db.GradeHour;
import com.drarovik.main.db.GradeHourDaoHelper;
import com.drarovik.main.db.ThreadInfor;
import com.drarovik.main.db.ThreadInforDaoHelper;
import com.drarovik.main.events.DownloadEvent;
import com.drarovik.main.events.DownloadPauseEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

public class DownloadServiceTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<DownloadService> service;
    /** Each DownloadEvent as "state progress", and each DownloadPauseEvent's is_pause. */
    public final List<String> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onDownload(DownloadEvent event) {
        events.add(event.state + " " + event.progress);
    }

    @Subscribe
    public void onPause(DownloadPauseEvent event) {
        // is_pause is read from the event's result bundle, giving strings such as "is_pause 1".
        events.add("is_pause " + event.toResult().getString("is_pause"));
    }

    @Before
    public void setUp() {
        // Each call registers 1 << 20 total, free and available blocks on the path, so StatFs
        // queries there report space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The guard is needed because tests that never delivered, or that destroyed the service
        // themselves, leave service null.
        if (service != null) service.destroy();
    }

    private GradeHour saved(long id, String file) {
        GradeHour gh = new GradeHour(id, backend.url() + "video/" + file, "Lesson", app.getCacheDir().getPath(),
                new File(app.getCacheDir(), "m3u8-" + id).getPath());
        // The row must exist before the service is started for this id.
        GradeHourDaoHelper.save(gh);
        return gh;
    }

    /** Hands the Intent that the app started the service with to the service, as Android would. */
    private void deliver() {
        // getNextStartedService consumes the recorded intent. The first delivery creates the
        // service, and later ones reuse the controller with the new intent.
        service = service == null ? Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create()
                : service.withIntent(shadowOf(app).getNextStartedService());
        service.startCommand(0, 1);
    }

    /** The GradeHour row as "state finish lenght". */
    private static String row(long id) {
        // Raw SQL reads the stored column values directly, without going through the helper's
        // entity.
        try (Cursor c = GradeHourDaoHelper.db().rawQuery("SELECT state, finish, lenght FROM grade_hour WHERE video_id = ?",
                new String[]{String.valueOf(id)})) {
            c.moveToFirst();
            return c.getString(0) + " " + c.getLong(1) + " " + c.getLong(2);
        }
    }

    /** Whether a DownloadEvent or DownloadPauseEvent starting so has arrived; each is posted after its row is written. */
    private boolean posted(String prefix) {
        // A digit-led prefix such as "1 " matches only DownloadEvents, since pause strings start
        // with "is_pause".
        return events.stream().anyMatch(e -> e.startsWith(prefix));
    }

    /**
     * An overload of saved that reads a downloaded file for byte-by-byte comparison.
     */
    private byte[] saved(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void anMp4DownloadsWholeByRanges() throws Exception {
        GradeHour gh = saved(7, "lesson.mp4");
        DownloadService.startDownloadTasks(app, gh);
        deliver();
        waitFor(() -> posted("1 "));
        // State 1, with finish and lenght both 200000, the full mp4 size.
        assertEquals("1 200000 200000", row(7));
        assertArrayEquals(backend.file("/video/lesson.mp4"), saved(new File(app.getCacheDir(), "Lesson7.mp4")));
        DownloadEvent last = EventBus.getDefault().getStickyEvent(DownloadEvent.class);
        // The last DownloadEvent stays sticky: state 1, progress printed as 1.00, and status true.
        assertEquals("1 1.00 true", last.state + " " + last.progress + " " + last.status);
        // Thread records are removed once the file is complete.
        assertTrue(ThreadInforDaoHelper.getThreads(7).isEmpty());
    }

    @Test
    public void stoppingAnMp4PausesItAndASecondStopResumesIt() throws Exception {
        // 20 ms per response slows the download enough for the stop to land mid-file.
        backend.delayMs = 20;
        GradeHour gh = saved(7, "lesson.mp4");
        DownloadService.startDownloadTasks(app, gh);
        deliver();
        waitFor(() -> row(7).startsWith("0 "));
        DownloadService.stopDownloadTask(app, gh);
        waitFor(() -> posted("-3 "));
        // Pausing also posts is_pause 1 besides the -3 event.
        assertTrue(events.contains("is_pause 1"));
        // The saved offset is partial (above 0 and below 200000), and that is where the resume
        // continues.
        long offset = ThreadInforDaoHelper.getThreads(7).get(0).getFinish();
        assertTrue(offset > 0 && offset < 200000);
        // A second stop on a paused download answers is_pause 0; its intent still needs deliver
        // before work resumes.
        DownloadService.stopDownloadTask(app, gh);
        assertEquals("is_pause 0", events.get(events.size() - 1));
        deliver();
        waitFor(() -> posted("1 "));
        assertArrayEquals(backend.file("/video/lesson.mp4"), saved(new File(app.getCacheDir(), "Lesson7.mp4")));
        // The final event is "1 1.00" once the whole file is written.
        assertEquals("1 1.00", events.get(events.size() - 1));
    }

    @Test
    public void aMissingMp4Fails() {
        DownloadService.startDownloadTasks(app, saved(9, "missing.mp4"));
        deliver();
        waitFor(() -> row(9).startsWith("-1 "));
    }

    @Test
    public void anMp4FailsWhereTheServerIgnoresTheRange() {
        backend.ignoresRanges = true;
        DownloadService.startDownloadTasks(app, saved(7, "lesson.mp4"));
        deliver();
        waitFor(() -> posted("-1 "));
        // Only the state column is checked, since finish and lenght are not asserted on failure.
        assertEquals("-1", row(7).split(" ")[0]);
    }

    @Test
    public void aResumedMp4WhoseRangeWasAllSavedFinishes() {
        GradeHour gh = saved(7, "lesson.mp4");
        // A thread record is seeded with all 200000 bytes marked done, so the restart has nothing
        // left to fetch and reports state 1.
        ThreadInforDaoHelper.increaseThread(new ThreadInfor(1, "1", 7, gh.getVideo_url(), 200000, 0, 200000));
        DownloadService.restartDownloadTasks(app, gh);
        deliver();
        waitFor(() -> posted("1 "));
        assertEquals("1 200000 200000", row(7));
    }

    @Test
    public void deletingAnMp4PausesAndForgetsIt() {
        backend.delayMs = 20;
        GradeHour gh = saved(7, "lesson.mp4");
        DownloadService.startDownloadTasks(app, gh);
        deliver();
        waitFor(() -> row(7).startsWith("0 "));
        // deleteDownloadTasks takes no context and still pauses the running task, posting -3.
        DownloadService.deleteDownloadTasks(gh);
        waitFor(() -> posted("-3 "));
        DownloadService.stopDownloadTask(app, gh);
        // After a delete, stop answers is_pause 0, not the 1 that stopping a running task posts.
        assertEquals("is_pause 0", events.get(events.size() - 1));
    }

    @Test
    public void destroyingTheServicePausesItsDownloads() {
        backend.delayMs = 20;
        DownloadService.startDownloadTasks(app, saved(7, "lesson.mp4"));
        deliver();
        waitFor(() -> row(7).startsWith("0 "));
        service.destroy();
        // Set to null so tearDown does not destroy the service a second time.
        service = null;
        waitFor(() -> row(7).startsWith("-3 "));
    }

    @Test
    public void anM3u8DownloadsEverySegment() throws Exception {
        GradeHour gh = saved(8, "lesson.m3u8");
        DownloadService.startDownloadTasks(app, gh);
        deliver();
        waitFor(() -> posted("1 "));
        // The m3u8 row totals 160000 across its four segments.
        assertEquals("1 160000 160000", row(8));
        for (int i = 0; i < 4; i++) {
            assertArrayEquals(backend.file("/video/seg" + i + ".ts"), saved(new File(gh.getDirPath(), "seg" + i + ".ts")));
        }
        // The exact order: -2 and 0 with NaN progress, then one 0.25 step per segment, and finally
        // 1 1.00.
        assertEquals("[-2 NaN, 0 NaN, 0 0.25, 0 0.50, 0 0.75, 0 1.00, 1 1.00]", events.toString());
        // After finishing, the service stops itself, which shows up as a stopped-service record.
        waitFor(() -> shadowOf(app).getNextStoppedService() != null);
    }

    @Test
    public void stoppingAnM3u8PausesItAndARestartFinishesTheRest() throws Exception {
        backend.delayMs = 50;
        GradeHour gh = saved(8, "lesson.m3u8");
        DownloadService.startDownloadTasks(app, gh);
        deliver();
        // Stops once the first of the four segments is in.
        waitFor(() -> events.contains("0 0.25"));
        DownloadService.stopDownloadTask(app, gh);
        waitFor(() -> row(8).startsWith("-3 "));
        // The last segment has not been written at the moment of the pause.
        assertFalse(new File(gh.getDirPath(), "seg3.ts").exists());
        DownloadService.restartDownloadTasks(app, gh);
        deliver();
        waitFor(() -> row(8).startsWith("1 "));
        assertArrayEquals(backend.file("/video/seg3.ts"), saved(new File(gh.getDirPath(), "seg3.ts")));
        // seg0 was fetched only once in total, so the restart skips segments that are already
        // saved.
        assertEquals(1, backend.hits("/video/seg0.ts"));
    }

    @Test
    public void aMissingM3u8Fails() {
        GradeHour gh = saved(10, "missing.m3u8");
        DownloadService.startDownloadTasks(app, gh);
        deliver();
        waitFor(() -> row(10).startsWith("-1 "));
        // A failed m3u8 still leaves a sticky DownloadEvent behind.
        assertNotNull(EventBus.getDefault().getStickyEvent(DownloadEvent.class));
    }
}
