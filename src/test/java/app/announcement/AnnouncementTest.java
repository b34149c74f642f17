package app.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    private static final StandInServer server = new StandInServer();
    private static final String IMAGE = "/announcement/img/notice_7.png";

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
        server.setAnnouncement("{\"announcementInfoDTO\":{\"id\":7,\"announcementTitle\":\"Maintenance\","
                + "\"announcementImgDTO\":{\"horizontalScreenPicture\":\"" + IMAGE + "\"}},\"pollingInterval\":60}");
        server.setCdnFile(IMAGE, "image-bytes");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static <T> void await(Result<T> result) {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static class Result<T> implements ResultCallback<T> {
        volatile boolean done;
        T value;
        String error;

        @Override
        public void onSuccess(T res) {
            value = res;
            done = true;
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            error = errorCode;
            done = true;
        }
    }

    @Test
    public void announcementIsFetchedAndItsImageSaved() throws Exception {
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class).create().get();
        Result<AnnouncementGetInfoResponse> info = new Result<>();
        AnnouncementNetUtil.getAnnouncementInfo(act, info);
        await(info);
        assertNotNull(info.error, info.value);
        AnnouncementGetInfoResponse.Data.AnnouncementInfoDTO dto = info.value.getData().getAnnouncementInfoDTO();
        assertEquals("Maintenance", dto.getAnnouncementTitle());
        assertNotNull(server.awaitCall("/AnnouncementServ/announcement/getInfo", 1000).data);

        Result<String> image = new Result<>();
        AnnouncementNetUtil.loadImage(act, dto.getAnnouncementImgDTO().getHorizontalScreenPicture(), "7", image);
        await(image);
        assertEquals("notice_7", image.value);
        assertEquals("image-bytes", new String(Files.readAllBytes(new File(act.getExternalFilesDir(null), "notice_7.png").toPath())));
    }

    @Test
    public void missingImageLeavesNoFile() {
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class).create().get();
        Result<String> image = new Result<>();
        AnnouncementNetUtil.loadImage(act, "/announcement/img/missing_1.png", "1", image);
        await(image);
        assertEquals("-1", image.error);
        assertFalse(new File(act.getExternalFilesDir(null), "missing_1.png").exists());
    }

    @Test
    public void aReplyOtherThan200IsNotCached() throws Exception {
        server.route("/announcement/img/empty_2.png", call -> new StandInServer.Reply(204, ""));
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class).create().get();
        AnnouncementNetUtil.loadImage(act, "/announcement/img/empty_2.png", "2", new Result<>());
        server.awaitCall("/announcement/img/empty_2.png", 5000);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(act.getExternalFilesDir(null), "empty_2.png").exists());
    }
}
