package com.velberia.word_main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The sentence cards load their further pages from the dictionary chosen on the list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SentenceCardActivityTest {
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
    public void morePagesComeFromTheChosenDictionary() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        original = OkHttpUtils.getInstance().getOkHttpClient();
        List<String> asked = new CopyOnWriteArrayList<>();
        setClient(original.newBuilder().addInterceptor(chain -> {
            asked.add(chain.request().url().queryParameter("from"));
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":-1}")).build();
        }).build());
        // As SentenceMainFragment opens the cards with a dictionary picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SentenceCardActivity.class);
        intent.putExtra("total", 120);
        intent.putExtra("page", 1);
        intent.putExtra("order", 0);
        intent.putExtra("currentDict", "Oxford");
        intent.putExtra("position", 0);
        SentenceCardActivity activity = Robolectric.buildActivity(SentenceCardActivity.class, intent).setup().get();

        activity.loadData();
        for (int i = 0; i < 30 && asked.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[Oxford]", asked.toString());
    }
}
