/*
 * Binds a layout with a ConstraintLayout root holding a sport image and a sport RecyclerView,
 * looking each up once by ID.
 */
package app.sport.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.sport.health.exercise.IdRes;
import app.sport.health.exercise.LayoutRes2;

public final class SportListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView sportImage;

    @NonNull
    public final RecyclerView sportList;

    public SportListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView sportImage, @NonNull RecyclerView sportList) {
        this.rootLayout = rootView;
        this.sportImage = sportImage;
        this.sportList = sportList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView keeps the returned root the
        // inflated layout itself; parent must not be null when attachToParent is true.
        View root = inflater.inflate(LayoutRes2.sportListLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SportListBinding bind(@NonNull View rootView) {
        // id always names the view being looked up, so when either lookup fails the exception
        // below reports the missing view's resource name; sportList is only searched once
        // sportImage is found.
        int id = IdRes.sportImage;
        ImageView sportImage = rootView.findViewById(id);
        if (sportImage != null) {
            id = IdRes.sportList;
            RecyclerView sportList = rootView.findViewById(id);
            if (sportList != null) {
                // The root must be a ConstraintLayout or this cast throws ClassCastException.
                return new SportListBinding((ConstraintLayout) rootView, sportImage, sportList);
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
