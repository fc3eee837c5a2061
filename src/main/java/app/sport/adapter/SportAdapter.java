/*
 * Shows the sport list in a RecyclerView, one row per SportItem. The list is taken from
 * SportRepository once when the adapter is created, and getItemCount reports its size. Each holder
 * looks up its four views once at creation. bind fills them and hooks a click handler onto the
 * exercise view only, which reports the view and the holder's current layout position to the
 * listener.
 */
package app.sport.adapter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.sport.health.exercise.IdRes;
import app.sport.health.exercise.LayoutRes2;
import app.sport.health.exercise.SportItem;
import app.sport.health.exercise.SportRepository;

public final class SportAdapter extends RecyclerView.Adapter<SportAdapter.SportViewHolder> {
    public final List<SportItem> items = SportRepository.INSTANCE.getSports();

    /**
     * May be null; it is read at bind time, so setting a new listener reaches only rows bound
     * afterwards.
     */
    public Function2<? super View, ? super Integer, Unit> onItemClickListener;

    public final void setOnItemClickListener(Function2<? super View, ? super Integer, Unit> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(SportViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(items.get(position), onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row's layout parameters come from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.sportItem, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   \u2026orts_item, parent, false)");
        return new SportViewHolder(view);
    }

    public static final class SportViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public final TextView title;

        public final TextView description;

        public final TextView exercise;

        public SportViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View iconView = view.findViewById(IdRes.icon);
            Intrinsics.checkNotNullExpressionValue(iconView, "view.findViewById(R.id.iv_sport_icon)");
            this.icon = (ImageView) iconView;
            View titleView = view.findViewById(IdRes.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.tv_sport_title)");
            this.title = (TextView) titleView;
            View descriptionView = view.findViewById(IdRes.description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "view.findViewById(R.id.tv_sport_description)");
            this.description = (TextView) descriptionView;
            View exerciseView = view.findViewById(IdRes.exercise);
            Intrinsics.checkNotNullExpressionValue(exerciseView, "view.findViewById(R.id.tv_exercise)");
            this.exercise = (TextView) exerciseView;
        }

        /**
         * Does nothing when no listener was bound; otherwise passes the clicked view and
         * getLayoutPosition, which is read at click time and can differ from the position given to
         * bind after items move.
         */
        public static final void handleClick(Function2 onClickListener, SportViewHolder this$0, View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            if (onClickListener != null) {
                Intrinsics.checkNotNullExpressionValue(view, "it");
                onClickListener.invoke(view, this$0.getLayoutPosition());
            }
        }

        public final void bind(SportItem item, Function2<? super View, ? super Integer, Unit> onClickListener) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.icon.setImageResource(item.getIcon());
            this.title.setText(item.getTitle());
            // The description joins a fixed text with the item's minutes and energy values.
            this.description.setText("\u8fd0\u52a8" + item.getMinutes() + "\u5206\u949f\uff0c\u53ef\u6d88\u8017" + item.getEnergy() + "\u80fd\u91cf");
            // Only the exercise view is clickable through this listener, not the whole row; the
            // lambda captures the listener given to this bind call.
            this.exercise.setOnClickListener(view -> handleClick(onClickListener, this, view));
        }
    }
}
