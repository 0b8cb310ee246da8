package com.velberia.word_main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The notes list joins its list and count requests into one answer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WordMainHttpHelperTest {
    private OkHttpClient original;

    @After
    public void restoreClient() throws Exception {
        if (original != null) {
            setClient(original);
        }
    }

    private void setClient(OkHttpClient client) throws Exception {
        Field field = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        field.set(OkHttpUtils.getInstance(), client);
    }

    @Test
    public void aListWithNoDataStillAnswersWithTheCount() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        original = OkHttpUtils.getInstance().getOkHttpClient();
        // The server has 5 notes but sends the list with code 0 and no data.
        setClient(original.newBuilder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            String body = path.endsWith("/countByUid") ? "{\"code\":0,\"data\":5}" : "{\"code\":0,\"data\":null}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }).build());
        List<String> answers = new ArrayList<>();

        WordMainHttpHelper.Companion.getInstance().getNoteList(0, 0, (ok, count, list) -> {
            answers.add(ok + " " + count);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 30 && answers.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[false 5]", answers.toString());
    }
}
