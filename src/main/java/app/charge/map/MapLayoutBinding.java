/*
 * View binding for the charging map screen, holding typed references to its views: map view,
 * title, search box, count text, back icon, list, empty-state layout and bottom panels. Every view
 * is passed in already resolved, and the binding only stores it. The root of the hierarchy is the
 * coordinator layout.
 */
package app.charge.map;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.MapView;

public final class MapLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout emptyLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final TextView countView;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final LinearLayout rlBehavior;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Arguments are assigned to fields by name rather than by position, so callers must pass each
     * view in this parameter order.
     */
    public MapLayoutBinding(@NonNull CoordinatorLayout coordinatorLayout,
                             @NonNull MapView mapView,
                             @NonNull TextView titleView,
                             @NonNull EditText searchEdit,
                             @NonNull TextView countView, @NonNull ImageView backIcon,
                             @NonNull LinearLayout rlBehavior,
                             @NonNull ConstraintLayout emptyLayout,
                             @NonNull RecyclerView recyclerView,
                             @NonNull LinearLayout bottomLayout, @NonNull View view) {
        this.coordinatorLayout = coordinatorLayout;
        this.mapView = mapView;
        this.titleView = titleView;
        this.searchEdit = searchEdit;
        this.countView = countView;
        this.backIcon = backIcon;
        this.rlBehavior = rlBehavior;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Returns the same instance passed as coordinatorLayout, which is the root view to attach or
     * inflate into.
     */
    @NonNull
    @Override
    public View getRoot() {
        return coordinatorLayout;
    }
}
