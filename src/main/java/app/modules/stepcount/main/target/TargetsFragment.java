/*
 * Lists the step goals of the step_goals resource array as radio buttons and preselects the one
 * equal to the current goal. On save it stores the checked goal under the step-goal key, posts it
 * on the event bus and closes the activity.
 */
package app.modules.stepcount.main.target;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import analytics.events.ChannelHub;
import app.task.key.TripleKey;
import app.wp.channel.WPChannel;
import storage.kv.KeyValueStore;

/** The daily step goal: one of the offered goals; saving it tells the dashboard (TripleKey) and closes the page. */
public final class TargetsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_targets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup goals = view.findViewById(R.id.goal_group);
        int current = ChannelHub.getWpChannel().getStepGoal();
        // Each button gets a generated id and carries its goal in the tag, so the save handler
        // reads the goal from the checked view; if the current goal is not in the array, nothing
        // starts checked.
        for (int goal : getResources().getIntArray(R.array.step_goals)) {
            RadioButton option = new RadioButton(requireContext());
            option.setId(View.generateViewId());
            option.setTag(goal);
            option.setText(getString(R.string.step_goal_option, goal));
            goals.addView(option);
            if (goal == current) goals.check(option.getId());
        }
        view.findViewById(R.id.save_button).setOnClickListener(v -> {
            View checked = goals.findViewById(goals.getCheckedRadioButtonId());
            // With nothing checked the id is -1, no view is found, and saving does nothing.
            if (checked == null) return;
            int goal = (Integer) checked.getTag();
            KeyValueStore.instance.putInt(WPChannel.KEY_STEP_GOAL, goal);
            // the dashboard reads only the step goal of the event
            EventBus.getDefault().post(new TripleKey(goal, 0, 0));
            requireActivity().finish();
        });
    }
}
