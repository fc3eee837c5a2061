/*
 * Hosts a TargetsFragment. onCreate inflates activityTargetManager, hides the action bar title
 * and, when the layout has the fragmentContainer view, puts a new TargetsFragment in it and adds
 * the transaction to the back stack under that class's simple name. A back press finishes the
 * activity at once instead of popping that entry.
 */
package app.chart;

import kotlin.jvm.internal.Reflection;

import app.ui.activity.SecureActivity;
import app.main.tabs.LayoutIds;
import app.main.tabs.ResourceIds;
import app.modules.stepcount.main.target.TargetsFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "/dscofikwt/TargetManagerActivity")
public final class TargetManagerActivity extends SecureActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public TargetManagerActivity() {
    }

    public View findCachedView(int i) {
        // Searches with findViewById once per id and keeps only non-null hits in viewCache.
        Integer key = Integer.valueOf(i);
        View view = viewCache.get(key);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                viewCache.put(key, view);
            }
        }
        return view;
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The content view must be set before the container lookup; without it findCachedView
        // returns null and no fragment is added.
        setContentView(LayoutIds.activityTargetManager);
        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null)
        {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        if((FrameLayout)findCachedView(ResourceIds.fragmentContainer) != null)
        {
            FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
            int i = ResourceIds.fragmentContainer;
            Class class1 = TargetsFragment.class;
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // and accepts that the transaction may be lost if the activity is later restored.
            fragmenttransaction.replace(i, new TargetsFragment()).addToBackStack(Reflection.getOrCreateKotlinClass(class1).getSimpleName()).commitAllowingStateLoss();
        }
    }


}
