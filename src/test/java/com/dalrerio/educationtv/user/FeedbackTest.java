/*
 * Tests feedback from the settings screen: an empty submit is refused with a toast and the screen
 * stays open. A filled one closes the screen and reaches the test server with the user's phone, id
 * and text.
 */
package com.dalrerio.educationtv.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.AppSettingActivity;
import com.dalrerio.educationtv.ui.activity.FeedbackActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Feedback, from the settings screen. */
public class FeedbackTest extends UserTestCase {

    @Test
    public void emptyFeedbackIsRefusedAndSentOneClosesTheScreen() {
        String phone = loginNewUser();
        AppSettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.tv_advice_submit));
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        assertEquals("意见反馈", texts(feedback.findViewById(R.id.title_bar)).get(0));

        tap(feedback.findViewById(R.id.bt_submit));
        waitForToast("请输入反馈意见");
        assertFalse(feedback.isFinishing());

        type(feedback.findViewById(R.id.et_feedback_content), "节目单能否提前一天公布");
        tap(feedback.findViewById(R.id.bt_submit));
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        // Keeps the last feedback sent from this phone; if none arrived, sent stays null and the
        // asserts below throw.
        JsonObject sent = null;
        for (JsonObject f : server.feedbacks()) {
            if (f.get("mobile").getAsString().equals(phone)) {
                sent = f;
            }
        }
        assertEquals("节目单能否提前一天公布", sent.get("content").getAsString());
        // The feedback carries the logged-in user's id as well as the phone.
        assertEquals(String.valueOf(userId()), sent.get("webUserId").getAsString());
    }
}
