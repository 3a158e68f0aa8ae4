/*
 * Tests the help screen, row 3 of the person page, against StubServer's questions and feedback
 * threads. The first test checks the question list and an answer split into numbered parts. The
 * second sends feedback, with a blank message adding nothing, and opens the history and a thread's
 * detail. It then routes results back through the screens started for result, and checks that the
 * next message joins the same thread. threads counts the threads whose uai_userid is 2001.
 */
package com.minerix.commercialvehicle.person;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.controller.person_center.help.AnswerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Logs in as 13900000001 and follows the screen row 3 of the person page opens.
     */
    private static Activity openHelp() {
        Activity main = AppHost.login("8002", "13900000001", "654321");
        Person.tapRow((RecyclerView) Person.open(main).findViewById(R.id.recyclerV), 3);
        return AppHost.follow(main);
    }

    @Test
    public void commonQuestionsThenNumberedAnswers() {
        Activity help = openHelp();
        // The expected texts are the header, each question title in StubServer's order, then the
        // two tab labels at the bottom.
        List<String> titles = new ArrayList<>(Arrays.asList("常见问题"));
        for (JsonElement q : StubServer.questions) titles.add(q.getAsJsonObject().get("uai_title").getAsString());
        titles.addAll(Arrays.asList("常见问题", "意见反馈"));
        assertEquals(titles, AppHost.texts(help.getWindow().getDecorView()));

        Person.tapRow((RecyclerView) help.findViewById(R.id.recyclerView), 0);
        Activity answer = AppHost.follow(help);
        assertEquals(AnswerActivity.class, answer.getClass());
        // The first row opens the first question, which is titles.get(1) because of the header at
        // index 0.
        assertEquals(titles.get(1), ((TextView) answer.findViewById(R.id.tvQuestion)).getText().toString());
        // "1：a2:b3：c" is split at each number and colon, either width.
        assertEquals(Arrays.asList("1:", "在“我的车辆”页点击上岗。", "2:", "扫描设备上的二维码。", "3:", "核对车队、车牌和设备编号后确认。"),
                AppHost.texts(answer.findViewById(R.id.answerRecyclerV)));
    }

    @Test
    public void feedbackSendHistoryDetailContinueThread() {
        Activity help = openHelp();
        View screen = help.getWindow().getDecorView();
        Person.tap(screen, "意见反馈");
        TextView text = (TextView) help.findViewById(R.id.edit_SuggestContent);
        View send = help.findViewById(R.id.btn_CommitSuggest);
        int threads = threads().size();
        // Two spaces count as empty, so no thread is added on the server.
        text.setText("  ");
        send.performClick();
        AppHost.settle();
        assertEquals(threads, threads().size());

        text.setText("地图偶尔加载很慢");
        send.performClick();
        AppHost.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The input is cleared after a successful send.
        assertEquals("", text.getText().toString());
        List<JsonObject> mine = threads();
        assertEquals(threads + 1, mine.size());
        JsonObject thread = mine.get(mine.size() - 1);

        help.findViewById(R.id.topBarRight).performClick();
        AppHost.settle();
        // The intent is kept before following so the history screen's result can be delivered back
        // to help later with receiveResult.
        Intent toHistory = Shadows.shadowOf(help).peekNextStartedActivityForResult().intent;
        Activity history = AppHost.follow(help);
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.recyclerView);
        assertEquals(thread.get("uai_add_time").getAsString(), AppHost.texts(rows).get(0));
        Person.tapRow(rows, 0);
        Intent toDetail = Shadows.shadowOf(history).peekNextStartedActivityForResult().intent;
        Activity detail = AppHost.follow(history);
        JsonObject first = thread.getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("反馈意见(1)", first.get("uad_last_time").getAsString(), "地图偶尔加载很慢"),
                AppHost.texts(detail.findViewById(R.id.recyclerView)));

        detail.findViewById(R.id.btn_FeedBackContinue).performClick();
        // The continue button sets a result on the detail screen. That result is delivered to
        // history, which finishes and passes its own result back to help. This is how help knows
        // to continue the thread.
        Shadows.shadowOf(history).receiveResult(toDetail, Shadows.shadowOf(detail).getResultCode(), Shadows.shadowOf(detail).getResultIntent());
        assertTrue(history.isFinishing());
        Shadows.shadowOf(help).receiveResult(toHistory, Shadows.shadowOf(history).getResultCode(), Shadows.shadowOf(history).getResultIntent());
        text.setText("切换到卫星图后正常");
        send.performClick();
        AppHost.settle();
        // The second send adds no new thread. thread is the same object held in
        // StubServer.threads, so its details array now shows both messages.
        assertEquals(threads + 1, threads().size());
        assertEquals(2, thread.getAsJsonArray("details").size());
        assertEquals("切换到卫星图后正常", thread.getAsJsonArray("details").get(1).getAsJsonObject().get("uad_content").getAsString());
    }

    /**
     * Read fresh from StubServer on every call, so counts taken before and after a send can be
     * compared.
     */
    private static List<JsonObject> threads() {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement t : StubServer.threads) {
            if (t.getAsJsonObject().get("uai_userid").getAsString().equals("2001")) mine.add(t.getAsJsonObject());
        }
        return mine;
    }
}
