/*
 * Parses a task-info JSON with Gson, applies it through TaskInfoParser and checks that a task rate
 * of zero leaves WithdrawState with zero progress and a zero amount.
 */
package app.task.schedule;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.weldeza.bridge.coin.TaskInfoEntity;

import java.math.BigDecimal;

import org.junit.Test;

public class TaskInfoParserTest {

    @Test
    public void aTaskRateOfZeroGivesAWithdrawAmountOfZero() {
        // the rate's task: the one of the name the app keeps blank
        TaskInfoEntity info = new Gson().fromJson("{\"userInfo\":{\"panels\":[{\"type\":1,\"value\":\"500\"}]},"
                + "\"taskInfo\":[{\"tasks\":[{\"taskName\":\"\",\"status\":{\"rate\":0,\"leftCount\":3}}]}]}", TaskInfoEntity.class);
        TaskInfoParser.applyTaskInfo(info);
        assertEquals(0, WithdrawState.instance.getProgress());
        // BigDecimal.equals also compares scale, so the amount must have exactly two decimal
        // places; a plain 0 would fail.
        assertEquals(new BigDecimal("0.00"), WithdrawState.instance.getWithdrawAmount());
    }
}
