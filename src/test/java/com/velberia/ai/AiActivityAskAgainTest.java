package com.velberia.ai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.velberia.Login;
import com.velberia.ai.helper.AIWebMsg;
import com.velberia.ai.helper.ToolClickParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;
import java.time.Duration;

/** Asking for the newest answer again: the page's "ask again" tool takes the answer back and sends its question anew. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AiActivityAskAgainTest {

    @Test
    public void askingAgainTakesBackTheAnswerAndSendsItsQuestionAgain() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        // Set as in AiActivityTest before the activity is built.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        Intent intent = new Intent(app, AiActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("type", "word");
        intent.putExtra("content", "serendipity");
        AiActivity activity = Robolectric.buildActivity(AiActivity.class, intent).setup().get();
        WebView web = activity.dataBinding.webAI;
        // Stands in for the page finishing its load, so the screen treats the web page as ready.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/ai_chat/index.html");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Discards whatever setup started, so the polling loop below sees only what the ask-again
        // step starts.
        shadowOf(activity).getNextStartedActivity();

        AIWebMsg question = new AIWebMsg();
        question.setType(1);
        question.setContent("What does serendipity mean?");
        AIWebMsg answer = new AIWebMsg();
        answer.setType(0);
        answer.setContent("A happy accident.");
        answer.setFinishID(42);
        // Replaces the chat with one question (type 1) followed by its answer (type 0).
        activity.getVm().getList().clear();
        activity.getVm().getList().add(question);
        activity.getVm().getList().add(answer);

        // Tool 7 clicked on the answer.
        activity.aiWebHelper.getListener().onClickTool(new ToolClickParam(7, answer));
        shadowOf(Looper.getMainLooper()).idle();
        // The page answers that it has taken the answer back.
        Object page = shadowOf(web).getJavascriptInterface("AndroidInterface");
        // Reflection reaches the bridge method whatever its declared access.
        Method done = page.getClass().getDeclaredMethod("onMessageCompleted", String.class);
        done.setAccessible(true);
        done.invoke(page, "-3");
        Intent next = null;
        // Up to 50 rounds of 100 ms real sleep and 600 ms of looper time. If nothing starts, next
        // stays null and the assertion below throws.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(1, activity.getVm().getList().size());
        assertEquals("What does serendipity mean?", activity.getVm().getList().get(0).getContent());
        // Sending the question again asks the signed-out user to log in first.
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }
}
