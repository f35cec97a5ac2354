/*
 * Drives the comment screens under Robolectric against a GraphQLServer started for each test, with
 * the online helper rebuilt on it through newOnlineHelperFunctions. Static helpers sign users in
 * and post through OnlineHelperFunctions, open UnlockDrawingActivity on the comments of SCENE, and
 * read back the rows shown. The first test posts a rating, follows the prompt to
 * UserFeedbackActivity and posts a comment there; the second reports a comment through
 * ReportReasonActivity and blocks a user through ReportUserActivity, handing each result back to
 * the unlock screen with receiveResult.
 */
package com.qualanix.artbook.ui;

import static com.qualanix.artbook.MainMenuActivityTest.waitUntil;
import static com.qualanix.artbook.online.OnlineBackendTest.newOnlineHelperFunctions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.qualanix.artbook.R;
import com.qualanix.artbook.online.OnlineHelperFunctions;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.graphql.GraphQLServer;

/** Comments on the unlock screen, posted from the feedback screen, reported and blocked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CommentsTest {
    /**
     * Scene id used for every post and for the unlock screen's extras.
     */
    static final String SCENE = "1";

    GraphQLServer server;

    @Before
    public void startServer() throws Exception {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        server = GraphQLServer.start(0);
        System.setProperty("artbook.graphqlServer", server.getUrl());
        newOnlineHelperFunctions();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("artbook.graphqlServer");
        newOnlineHelperFunctions();
    }

    /** Signs a user in on the backend, as the profile screen does; its token sends the posts. */
    static void signIn(String userID, String nickname) throws InterruptedException {
        AtomicReference<String> token = new AtomicReference<>();
        OnlineHelperFunctions.getInstance().runGoogleLoginMutation(userID, nickname, userID + "@example.com", null, "id-token", 5, 0,
                (response, error) -> token.set(response.data.getSignInUserWithGoogle().getTokenFragment().getToken()));
        waitUntil(() -> token.get() != null);
        // setToken replaces any earlier token, so after a second signIn posts go out as the new
        // user, which the second test relies on.
        OnlineHelperFunctions.getInstance().setToken(token.get());
    }

    static void post(int grade, String comment) throws InterruptedException {
        AtomicReference<String> sent = new AtomicReference<>();
        // String.valueOf turns a successful null error into "null", so the wait ends either way
        // and the assert then requires success.
        OnlineHelperFunctions.getInstance().sendPost(SCENE, grade, "en", "US", comment, error -> sent.set(String.valueOf(error)));
        waitUntil(() -> sent.get() != null);
        assertEquals("null", sent.get());
    }

    /** The unlock screen of the finished picture with its comments loaded. */
    static UnlockDrawingActivity openComments() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnlockDrawingActivity.class)
                .putExtra("sceneID", SCENE)
                .putExtra("showComments", true)
                .putExtra("isUnlocked", true)
                .putExtra("progress", 1f);
        UnlockDrawingActivity activity = Robolectric.buildActivity(UnlockDrawingActivity.class, intent).setup().get();
        // setup runs the activity to resumed, but comments load asynchronously, so the wait is on
        // the container becoming visible.
        waitUntil(() -> activity.findViewById(R.id.commentsContainer).getVisibility() == View.VISIBLE);
        return activity;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the decor view so the same TextView reader serves activities and list rows.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** "nickname: comment" of each row shown. */
    static List<String> rows(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.commentsRecyclerView);
        // Waits until the RecyclerView has a child view for every adapter item, so the loop reads
        // every row; this holds only while all rows fit the configured screen size.
        waitUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.nicknameTextView) + ": " + text(list.getChildAt(i), R.id.commentTextView));
        }
        return rows;
    }

    @Test
    public void aCommentPostedFromTheFeedbackScreenIsListedWithTheRatings() throws Exception {
        signIn("ann", "Ann");
        post(-1, "");

        // a rating without a comment leaves the list empty, and the prompt leads to the feedback screen
        UnlockDrawingActivity unlock = openComments();
        // The label counts comments, not ratings: zero after a dislike without text.
        assertEquals("0 comments", text(unlock, R.id.commentsLabel));
        TextView prompt = unlock.findViewById(R.id.finishColoringAndBeTheFirstToComment);
        assertEquals(unlock.getString(R.string.tap_to_rate_and_post_a_comment), prompt.getText().toString());
        prompt.performClick();
        // The prompt starts the feedback screen with the scene id; that same intent builds it
        // next.
        Intent started = shadowOf(unlock).getNextStartedActivity();
        assertEquals(SCENE, started.getStringExtra("sceneID"));

        UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class, started).setup().get();
        View submit = feedback.findViewById(R.id.submitButton);
        EditText comment = feedback.findViewById(R.id.editTextTextMultiLine);
        // The positive rating is chosen first; then "Nice" (4 characters) leaves submit disabled,
        // and "Lovely colours" (14 characters) shows 14/200, its length against a limit of 200.
        feedback.findViewById(R.id.positiveImageButton).performClick();
        comment.setText("Nice");
        assertFalse(submit.isEnabled());
        comment.setText("Lovely colours");
        assertEquals("14/200", text(feedback, R.id.textCounterTextView));
        submit.performClick();
        // Waits for the feedback screen to finish itself after submit, then checks it reported
        // RESULT_OK.
        waitUntil(feedback::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());

        // A fresh unlock screen loads the comments again; both of Ann's ratings count, one like
        // and one dislike, but only the post with text is listed.
        unlock = openComments();
        assertEquals(List.of("Ann: Lovely colours"), rows(unlock));
        assertEquals("1 comment", text(unlock, R.id.commentsLabel));
        assertEquals("1", text(unlock, R.id.likesLabel));
        assertEquals("1", text(unlock, R.id.dislikesLabel));
    }

    @Test
    public void aCommentIsReportedWithAReasonAndABlockedUsersCommentsAreHidden() throws Exception {
        signIn("ann", "Ann");
        post(1, "Lovely colours");
        signIn("ben", "Ben");
        post(-1, "Too dark for me");
        UnlockDrawingActivity unlock = openComments();
        RecyclerView list = unlock.findViewById(R.id.commentsRecyclerView);
        // Rows come back Ann's before Ben's; the child indices 0 and 1 used below depend on this
        // order.
        assertEquals(List.of("Ann: Lovely colours", "Ben: Too dark for me"), rows(unlock));

        // Ben's comment: "more", report, a reason
        list.getChildAt(1).findViewById(R.id.moreButton).performClick();
        // Idling the main looper lets the pending fragment transaction add the bottom sheet, so
        // the tag lookup finds it.
        shadowOf(Looper.getMainLooper()).idle();
        ExpandedBottomSheet sheet = (ExpandedBottomSheet) unlock.getSupportFragmentManager().findFragmentByTag("showReportCommentBottomSheet");
        // Reporting starts ReportReasonActivity for a result; that intent is reused to build the
        // activity.
        sheet.requireView().findViewById(R.id.reportLinearLayout).performClick();
        ShadowActivity.IntentForResult report = shadowOf(unlock).getNextStartedActivityForResult();
        ReportReasonActivity reason = Robolectric.buildActivity(ReportReasonActivity.class, report.intent).setup().get();
        assertEquals("Report comment", text(reason, R.id.titleTextView));
        // Report stays disabled until a reason is picked.
        assertFalse(reason.findViewById(R.id.reportButton).isEnabled());
        ((RadioGroup) reason.findViewById(R.id.reasonRadioGroup)).getChildAt(7).performClick();
        // The eighth radio button, clicked just above, must reach the server as the reason
        // "Misinformation".
        reason.findViewById(R.id.reportButton).performClick();
        waitUntil(reason::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reason).getResultCode());
        // Reads the server's recorded reports by reflection; the first must hold Ben's id, his
        // comment text, the reason and type 0.
        Field reports = GraphQLServer.class.getDeclaredField("reports");
        reports.setAccessible(true);
        JSONObject sent = ((List<JSONObject>) reports.get(server)).get(0);
        assertEquals("ben Too dark for me Misinformation 0", sent.getString("user") + " " + sent.getString("comment")
                + " " + sent.getString("reason") + " " + sent.getInt("type"));
        // The helper also keeps the report locally, under Ben's id, the scene and the same type 0.
        assertTrue(OnlineHelperFunctions.getInstance().isReportedContent("ben", SCENE, 0));
        // receiveResult hands RESULT_OK to the unlock screen's result handling, as if the report
        // screen had returned.
        shadowOf(unlock).receiveResult(report.intent, Activity.RESULT_OK, null);

        // Ann, from her avatar: blocked, and her comment goes from the list
        list.getChildAt(0).findViewById(R.id.avatarView).performClick();
        // The avatar opens ReportUserActivity for a result, built here from its intent.
        ShadowActivity.IntentForResult profile = shadowOf(unlock).getNextStartedActivityForResult();
        ReportUserActivity user = Robolectric.buildActivity(ReportUserActivity.class, profile.intent).setup().get();
        assertEquals("Ann", text(user, R.id.nicknameTextView));
        user.findViewById(R.id.blockButton).performClick();
        // Blocking shows the blocked marker at once, before the screen closes.
        assertEquals(View.VISIBLE, user.findViewById(R.id.blockedImageView).getVisibility());
        user.findViewById(R.id.backButton).performClick();
        assertTrue(user.isFinishing());
        // Whatever result the profile screen set is passed back; the list is then read again and
        // Ann's row must be gone.
        shadowOf(unlock).receiveResult(profile.intent, shadowOf(user).getResultCode(), null);
        assertEquals(List.of("Ben: Too dark for me"), rows(unlock));
    }
}
