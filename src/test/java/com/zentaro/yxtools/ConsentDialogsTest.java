/*
 * Exercises AgreementDialog and PrivacyPopupDialog on a running MainActivity. Each test shows a
 * dialog, idles the main looper, takes the latest dialog, clicks its buttons or spans, and checks
 * visibility, recorded callbacks and started intents. The shared listener appends "ok" or "none"
 * to calls, so the list shows both the order and the number of callbacks. JUnit makes a new
 * instance per test, so each test starts with an empty list.
 */
package com.zentaro.yxtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.zentaro.yxtools.privacy.AgreementDialog;
import com.zentaro.yxtools.privacy.ClickText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 9: the consent dialogs, shown from an activity with listeners as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class ConsentDialogsTest {

    private MainActivity activity;
    private final List<String> calls = new ArrayList<>();
    private final AgreementDialog.OnBtnClickListener listener = new AgreementDialog.OnBtnClickListener() {
        @Override
        public void onOkClick() {
            calls.add("ok");
        }

        @Override
        public void onUnOKClick() {
            calls.add("none");
        }
    };

    @Before
    public void setUp() {
        // The full lifecycle is run so that the dialogs have a resumed activity window to attach
        // to.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private static Dialog latest() {
        // Idling first runs any show posted to the main looper, so getLatestDialog returns the
        // dialog just shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private Intent next() {
        // Each call removes one intent from the started-activity queue, so a check after the
        // second click sees only that click's intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void agreementDialogShowsFromOnlyWhenGivenAndOkReachesTheListener() {
        new AgreementDialog(activity).setOkClick(listener).show();
        // With no permission text the content view is GONE. The next dialog, given text, shows
        // that text, and its message ends with the lead-in for it.
        assertEquals(View.GONE, latest().findViewById(R.id.content).getVisibility());

        new AgreementDialog(activity, "相机：测量时显示画面").setOkClick(listener).show();
        Dialog dialog = latest();
        TextView content = dialog.findViewById(R.id.content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("相机：测量时显示画面", content.getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.msg)).getText().toString().endsWith("获得以下权限:"));

        // The ok button both dismisses the dialog and calls onOkClick exactly once.
        dialog.findViewById(R.id.user_privacy_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("ok"), calls);
    }

    @Test
    public void noneOpensTheConfirmWhoseOkReachesTheListenerAndTheDialogShowsAgain() {
        AgreementDialog dialog = new AgreementDialog(activity).setOkClick(listener);
        dialog.show();
        Dialog agreement = latest();
        // Declining closes the agreement and opens a second dialog. Its ok confirms and reaches
        // the same onOkClick, and no "none" call is recorded.
        agreement.findViewById(R.id.user_privacy_none).performClick();
        assertFalse(agreement.isShowing());

        Dialog confirm = latest();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.user_privacy_ok).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(List.of("ok"), calls);

        // The same AgreementDialog instance can be shown again after it was dismissed.
        dialog.show();
        assertTrue(latest().isShowing());
    }

    @Test
    public void agreementLinksOpenThePolicyPages() {
        new AgreementDialog(activity).show();
        TextView msg = latest().findViewById(R.id.msg);
        // The message holds its ClickText spans in text order. The first link opens the agreement
        // page and the second the policy page, each as a WebActivity with title and address
        // extras.
        ClickText[] links = ((Spanned) msg.getText()).getSpans(0, msg.getText().length(), ClickText.class);

        links[0].onClick(msg);
        Intent intent = next();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("用户协议", intent.getStringExtra("EXTRA_TITLE"));
        // The expected address carries the app name and the company as unencoded query parameters
        // and is compared character for character.
        assertEquals("http://privacy.example/game/ysxy/yhxy.html?appname=易用工具箱&company=示例企业", intent.getStringExtra("EXTRA_URL"));

        links[1].onClick(msg);
        intent = next();
        assertEquals("隐私政策", intent.getStringExtra("EXTRA_TITLE"));
        assertEquals("http://privacy.example/game/ysxy/yszc.html?appname=易用工具箱&company=示例企业", intent.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void popupAgreeAndDisagreeReachOneListenerByIdAndItsLinkOpensThePolicy() {
        final List<Integer> clicked = new ArrayList<>();
        // The activity is passed twice, once as context and once as the last argument. One lambda
        // receives both buttons, told apart by view id.
        new PrivacyPopupDialog(activity, v -> clicked.add(v.getId()), activity).show();
        Dialog dialog = latest();
        dialog.findViewById(R.id.privacy_popup_dialog_agree).performClick();
        dialog.findViewById(R.id.privacy_popup_dialog_disagree).performClick();
        // Both clicks reach the one listener, in the order they were made.
        assertEquals(List.of(R.id.privacy_popup_dialog_agree, R.id.privacy_popup_dialog_disagree), clicked);

        TextView content = dialog.findViewById(R.id.privacy_popup_dialog_content);
        Spanned text = (Spanned) content.getText();
        android.text.style.ClickableSpan[] spans = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        // The first clickable span covers exactly the policy title and opens WebActivity with that
        // same title.
        assertEquals("隐私政策", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(content);
        Intent intent = next();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("隐私政策", intent.getStringExtra("EXTRA_TITLE"));
    }
}
