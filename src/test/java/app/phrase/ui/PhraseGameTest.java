package app.phrase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.chart.DetailActivity;
import app.config.ApiHost;
import backend.standin.BackendStandIn;
import com.weldeza.pharse.bean.PhraseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhraseGameTest {
    private PhraseListFragment list;

    @Before
    public void showTheChat() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        PhraseStore.INSTANCE.getPhrases().clear();
        PhraseStore.INSTANCE.getRobotPhrases().clear();
        PhraseStore.INSTANCE.getUsers().clear();
        PhraseStore.INSTANCE.setQuestionIndex(0);
        PhraseStore.INSTANCE.setAnswerIndex(0);
        list = new PhraseListFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        for (int i = 0; i < 200 && (list.adapter == null || list.adapter.getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the chat shows a phrase of the server", list.adapter.getItemCount() > 0);
    }

    /** Opens the first phrase of the chat in the quiz and picks an option. */
    private void answer(boolean right) {
        PhraseBean phrase = list.adapter.getItem(0);
        assertEquals(1, phrase.getItemType());
        ActivityController<DetailActivity> quiz = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("", 0)).setup();
        int option = phrase.getRight_index() == 0 == right ? ViewIds.optionOneImage : ViewIds.optionTwoImage;
        quiz.get().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (!right) {
            assertEquals(quiz.get().getString(StringRes.wrongAnswer), ShadowToast.getTextOfLatestToast());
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
        assertEquals(1, PhraseStore.INSTANCE.getAnswerIndex());
    }

    @Test
    public void aWrongAnswerBringsNone() {
        answer(false);
        for (PhraseBean item : list.adapter.getData()) {
            assertEquals(1, item.getItemType());
        }
        assertEquals(0, PhraseStore.INSTANCE.getAnswerIndex());
    }
}
