package app.phrase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.DetailActivity;
import app.chart.HomeActivity2;
import app.chart.TabBar;
import app.coin.reward.ui.AdViewIds;
import app.config.ApiHost;
import backend.standin.BackendStandIn;
import com.cdandroid.hzshorcts.R;
import com.weldeza.pharse.bean.PhraseBean;
import com.weldeza.stepcount.project.HomeScreen;
import com.weldeza.stepcount.project.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhraseGameTest {
    private PhraseListFragment list;
    private ActivityController<AppCompatActivity> host;

    @Before
    public void showTheChat() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        // PhraseStore is a single shared instance, so its lists and both indexes are reset before
        // each chat is built; without this, an earlier test's answers would shift the indexes
        // checked below.
        PhraseStore.INSTANCE.getPhrases().clear();
        PhraseStore.INSTANCE.getRobotPhrases().clear();
        PhraseStore.INSTANCE.getUsers().clear();
        PhraseStore.INSTANCE.setQuestionIndex(0);
        PhraseStore.INSTANCE.setAnswerIndex(0);
        list = new PhraseListFragment();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Waits up to 200 rounds of 25 ms for the adapter to exist and hold an item, idling the
        // main looper so the server response is delivered.
        for (int i = 0; i < 200 && (list.adapter == null || list.adapter.getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the chat shows a phrase of the server", list.adapter.getItemCount() > 0);
    }

    @After
    public void closeTheChat() {
        host.destroy(); // its chat stops listening for answers
    }

    /** Opens the first phrase of the chat in the quiz and picks an option. */
    private void answer(boolean right) {
        PhraseBean phrase = list.adapter.getItem(0);
        // The opened phrase must be of item type 1; the tests treat type 2 as the red packet a
        // right answer appends.
        assertEquals(1, phrase.getItemType());
        // The quiz gets index 0 under the empty key, which matches the first phrase of the chat.
        ActivityController<DetailActivity> quiz = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("", 0)).setup();
        // Picks option one when the right index is 0 and a right answer is wanted, or when it is
        // not 0 and a wrong one is wanted; for example, right index 1 with right false gives
        // optionOneImage.
        int option = phrase.getRight_index() == 0 == right ? ViewIds.optionOneImage : ViewIds.optionTwoImage;
        quiz.get().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (!right) {
            assertEquals(quiz.get().getString(StringRes.wrongAnswer), ShadowToast.getTextOfLatestToast());
            // A wrong pick shows a toast and leaves the quiz open, so back is pressed to close it.
            quiz.get().onBackPressed();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRightAnswerBringsTheAskersRedPacket() {
        PhraseBean asked = list.adapter.getItem(0);
        answer(true);
        PhraseBean last = list.adapter.getItem(list.adapter.getItemCount() - 1);
        assertEquals(2, last.getItemType());
        assertNotNull(last.getUser());
        assertEquals(asked.getUser().getNickName(), last.getUser().getNickName());
        // The answer index moves from 0 to 1 only on a right answer.
        assertEquals(1, PhraseStore.INSTANCE.getAnswerIndex());
    }

    @Test
    public void aRightAnswerAfterTheChatsViewCameBackStillBringsTheRedPacket() {
        host.get().getSupportFragmentManager().beginTransaction().detach(list).commitNow(); // its view goes, as on the back stack
        // Reattaching recreates the view, and the answer must still reach the fragment's current
        // adapter.
        host.get().getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        answer(true);
        assertEquals(2, list.adapter.getItem(list.adapter.getItemCount() - 1).getItemType());
    }

    @Test
    public void aWrongAnswerBringsNone() {
        answer(false);
        for (PhraseBean item : list.adapter.getData()) {
            assertEquals(1, item.getItemType());
        }
        assertEquals(0, PhraseStore.INSTANCE.getAnswerIndex());
    }

    @Test
    public void theRedPacketOfTab2PaysItsOwnRewardAndLeavesTheDaysSignIn() throws Exception {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        HomeActivity2 home = HomeScreen.open();
        HomeScreen.run(20);
        TextView balance = home.findViewById(AdViewIds.titleTextId);
        // The balance text is parsed as a double and compared with a 0.001 tolerance at the end.
        double before = Double.parseDouble(balance.getText().toString());
        TabBar tabs = home.findViewById(AdViewIds.tabBar);

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhraseListFragment game = (PhraseListFragment) home.pagerAdapter.getCurrentFragment();
        RecyclerView chat = game.requireView().findViewById(R.id.recyclerView);
        assertTrue(Waits.waitFor(100, () -> game.adapter.getItemCount() > 0));
        PhraseBean asked = game.adapter.getItem(0);
        // Clicking the first row records a quiz start, and that intent feeds a real
        // DetailActivity.
        chat.getChildAt(0).performClick();
        DetailActivity quiz = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        quiz.findViewById(asked.getRight_index() == 0 ? ViewIds.optionOneImage : ViewIds.optionTwoImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int packet = game.adapter.getItemCount() - 1;
        assertEquals(2, game.adapter.getItem(packet).getItemType());
        // The packet row is scrolled into view so its view holder exists before it is clicked.
        chat.scrollToPosition(packet);
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewHolderForAdapterPosition(packet).itemView.performClick();
        HomeScreen.run(20);

        tabs.getChildAt(0).performClick();
        home.findViewById(AdViewIds.ruleGroupId).performClick(); // the 7-day row: today's sign-in
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView9).performClick();
        HomeScreen.run(40);

        // the packet's reward (the ad's 100) and the first sign-in day's 100
        assertEquals(before + 200, Double.parseDouble(balance.getText().toString()), 0.001);
        // The tab's game fragment is removed by hand, since closeTheChat destroys only the host
        // built in showTheChat.
        home.getSupportFragmentManager().beginTransaction().remove(game).commitNow();
    }
}
