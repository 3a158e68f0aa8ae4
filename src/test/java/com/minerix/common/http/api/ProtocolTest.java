/*
 * Robolectric tests of the app's HTTP protocol layer, driven through public calls and asserting
 * their results. They cover three things: how SignBuilder chains digests into a sign, how
 * RequestParams encrypts its fields into a form-safe word, and how DataResponseHandler decrypts an
 * answer's data and routes it to a ResponseCallback by status and error code. The third test
 * shares state with the app: it sets the user in AppCache and reads the next started activity of
 * the Robolectric application. It checks the callback list only after AppHost.settle().
 */
package com.minerix.common.http.api;

import android.content.Intent;

import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.bean.group.GroupInfo;
import com.minerix.commercialvehicle.controller.error_9001_9002.ErrorActivity;
import com.minerix.common.cache.AppCache;
import com.minerix.common.http.AesUtils;
import com.minerix.common.http.GsonClassParser;
import com.minerix.common.http.StringEscapes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void signChainsDigestsAndKeepsPasswordOutOfTheText() {
        SignBuilder a = new SignBuilder().append("13800000001").appendPassword("123456");
        String sign = a.sign();
        // The sign is the digest of the plain text followed by the password's own digest, so the
        // password reaches the signed text only in encoded form.
        assertEquals(SignBuilder.encodeString("13800000001" + SignBuilder.encodeString("123456")), sign);
        assertEquals(sign.substring(0, 16), a.getSignPrefix());
        assertNotEquals(sign, new SignBuilder().append("13800000001").appendPassword("123457").sign());
        // signAlt must give a different result from sign for the same input.
        assertNotEquals(sign, new SignBuilder().append("13800000001").appendPassword("123456").signAlt());
        // A null input encodes to the empty string rather than failing.
        assertEquals("", SignBuilder.encodeString(null));
    }

    @Test
    public void requestWordAndResponseBodyRoundTrip() {
        RequestParams params = new RequestParams().putLoginId("13800000001").putParam("note", "a\"b/c+d");
        String word = params.encryptParams();
        // The word must hold none of the Base64 characters +, / and =, which would need escaping
        // in a form body.
        assertTrue(!word.contains("+") && !word.contains("/") && !word.contains("="));
        // unescapeBase64Chars restores those characters before decryption, and the same AES key
        // serves as both key and IV.
        String json = AesUtils.decrypt(StringEscapes.unescapeBase64Chars(word), params.getAesKey(), params.getAesKey());
        // The quote in the parameter value comes out as %22, while / and + stay as typed.
        assertTrue(json, json.contains("\"Login_id\":\"13800000001\"") && json.contains("a%22b/c+d"));

        String key = new SignBuilder().append("x").sign().substring(0, 16);
        DataResponseHandler<GroupInfo> handler = new DataResponseHandler<>(key, GsonClassParser.of(GroupInfo.class));
        // The data field is AES ciphertext in Base64, escaped the same way as a request word.
        String body = StringEscapes.escapeBase64Chars(AesUtils.encrypt("{\"ggmi_name\":\"迈瑞\"}", key));
        handler.onSuccess("{\"type\":\"29\",\"status\":\"True\",\"errorCode\":\"0\",\"msg\":\"\",\"data\":\"" + body + "\",\"return\":\"\"}", 1);
        assertTrue(handler.isSuccess());
        assertEquals("迈瑞", handler.getData().getGgmi_name());
    }

    @Test
    public void answersBranchOnStatusAndStaleKey() {
        AppHost.grantAll();
        final List<String> calls = new ArrayList<>();
        ResponseCallback<String> callback = new ResponseCallback<String>() {
            @Override
            public void onFailResult(ResponseHandler<String> h) {
                calls.add("fail " + h.getErrorCode() + " " + h.getMessageText());
            }

            @Override
            public void onSuccessResult(ResponseHandler<String> h) {
                calls.add("ok " + h.getData());
            }
        };
        String key = "0123456789abcdef";
        String data = StringEscapes.escapeBase64Chars(AesUtils.encrypt("\"v\"", key));
        // A status of True leads to onSuccessResult with the decrypted data, here "v".
        new DataResponseHandler<>(key, GsonClassParser.of(String.class), callback)
                .onSuccess("{\"type\":\"1\",\"status\":\"True\",\"errorCode\":\"0\",\"msg\":\"\",\"data\":\"" + data + "\"}", 1);
        // A status of False leads to onFailResult with the answer's errorCode and msg.
        new DataResponseHandler<>(key, GsonClassParser.of(String.class), callback)
                .onSuccess("{\"type\":\"1\",\"status\":\"False\",\"errorCode\":\"7\",\"msg\":\"密码错误\",\"data\":\"\"}", 2);
        AppHost.settle();
        // The expected order matches the order in which the two answers arrived.
        assertEquals("[ok v, fail 7 密码错误]", calls.toString());
        // An error without a message, as a broken connection may give, reads as an empty message.
        DataResponseHandler<String> broken = new DataResponseHandler<>(key, GsonClassParser.of(String.class));
        broken.onError(new java.io.IOException(), 4);
        assertEquals("", broken.getMessageText());

        com.minerix.commercialvehicle.bean.user.UserInfoBean user = new com.minerix.commercialvehicle.bean.user.UserInfoBean();
        user.setPowerKey("pk");
        AppCache.setUserInfo(user);
        // Error code 9001 must not reach the callback. Instead it clears the cached power key and
        // opens ErrorActivity, passing the answer's msg as the "msg" extra.
        new DataResponseHandler<>(key, GsonClassParser.of(String.class), callback)
                .onSuccess("{\"type\":\"1\",\"status\":\"False\",\"errorCode\":\"9001\",\"msg\":\"登录已失效\",\"data\":\"\"}", 3);
        AppHost.settle();
        // The count is still 2, so the 9001 answer added no call to the list.
        assertEquals(2, calls.size());
        assertNull(AppCache.getUserInfo().getPowerKey());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录已失效", next.getStringExtra("msg"));
    }
}
