/*
 * Shows the sports from SportRepository in a vertical list and, when a row is tapped, starts
 * ExerciseActivity with that row's SportItem. BindingFragment calls createBinding to inflate the
 * layout and onBindingReady to set it up. In onBindingReady the list gets a layout manager, an
 * adapter and a click handler, in that order.
 */
package app.chart;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BindingFragment;
import app.sport.health.exercise.SportItem;
import app.sport.health.exercise.SportRepository;
import app.sport.adapter.SportAdapter;
import app.sport.ui.SportListBinding;

public final class ItemListFragment extends BindingFragment<SportListBinding> {
    @Override
    public SportListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // The false argument leaves the inflated view unattached to container, so it is only
        // handed back to the caller.
        SportListBinding inflate = SportListBinding.inflate(getLayoutInflater(), container, false);
        return inflate;
    }

    @Override
    public void onBindingReady(SportListBinding binding, Bundle savedInstanceState) {
        binding.sportList.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView recyclerView = binding.sportList;
        SportAdapter sportAdapter = new SportAdapter();
        // Opens the exercise screen for the clicked item.
        final class OnItemClick extends Lambda implements Function2 {
            public OnItemClick() {
                super(2);
            }

            /**
             * The item is read by its clicked position straight from the repository list, so the
             * adapter's rows must follow the order of SportRepository.INSTANCE.getSports(). For
             * example, position 2 opens the third sport. The item travels in the intent under the
             * key "data".
             */
            public final void onItemClick(View v, int position) {
                SportItem sportItem = SportRepository.INSTANCE.getSports().get(position);
                Intent intent = new Intent(ItemListFragment.this.requireContext(), ExerciseActivity.class);
                intent.putExtra("data", sportItem);
                ItemListFragment.this.startActivity(intent);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                // Adapts the two-argument function the adapter calls. The first argument is cast
                // to View, and the second, a boxed number, is unwrapped to an int position. Unit
                // is returned because the callback has no result.
                onItemClick((View) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }
        }
        sportAdapter.setOnItemClickListener(new OnItemClick());
        recyclerView.setAdapter(sportAdapter);
    }
}
