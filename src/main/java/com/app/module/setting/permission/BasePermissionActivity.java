/*
 * Activity base that sets the permission layout, subscribes to the view model's permission list
 * and rebuilds one row per item whenever that LiveData changes. onResume asks the view model to
 * reload, so coming back from the system settings refreshes the list. Subclasses supply
 * findCachedView to look up views by id.
 */
package com.app.module.setting.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.app.module.setting.Ids;
import com.app.module.setting.Layouts;

import java.util.List;

import app.main.feature.tasks.settings.VendorSettingsLauncher;
import app.permission.viewmodel.PermissionItem;
import app.permission.viewmodel.PermissionManagerViewModel;
import app.ui.activity.SecureActivity;

/**
 * Permission manager: lists the entries of {@link PermissionManagerViewModel}; an entry opens the
 * vendor's permission settings.
 */
public abstract class BasePermissionActivity extends SecureActivity {
    private PermissionManagerViewModel viewModel;

    public abstract View findCachedView(int id);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityPermission);
        findCachedView(Ids.backButton).setOnClickListener(v -> finish());
        // ViewModelProvider keeps the same view model across configuration changes. Observing with
        // this activity ties delivery to its lifecycle.
        viewModel = new ViewModelProvider(this).get(PermissionManagerViewModel.class);
        viewModel.getPermissions().observe(this, this::showPermissions);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the initial load happens here rather than
        // in onCreate.
        viewModel.loadPermissions();
    }

    private void showPermissions(List<PermissionItem> items) {
        LinearLayout list = (LinearLayout) findCachedView(Ids.permissionList);
        // Rows are rebuilt from scratch, so a shorter list leaves no stale rows behind.
        list.removeAllViews();
        for (PermissionItem item : items) {
            // Inflating with the list as parent but attachToRoot false gives the row LinearLayout
            // params without adding it yet.
            View row = LayoutInflater.from(this).inflate(Layouts.itemPermission, list, false);
            ((TextView) row.findViewById(Ids.permissionTitle)).setText(item.getTitle());
            ((TextView) row.findViewById(Ids.permissionDesc)).setText(item.getDesc());
            // Every row opens the same vendor settings page; the item is not passed along.
            row.setOnClickListener(v -> VendorSettingsLauncher.instance.openVendorSettings(this));
            list.addView(row);
        }
    }
}
