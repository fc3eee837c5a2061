/*
 * Shows a withdrawal detail list backed by a WithdrawViewModel. The view model is created lazily
 * through ViewModelLazy, with ViewModelStoreProvider supplying the store and FactoryProvider the
 * factory, and it is first read in onCreate. onCreate binds a back control and a RecyclerView
 * adapter, subscribes to the view model's state and then starts loading. Each state flows through
 * StateObserver and dispatchEvent into handleEvent, which routes it to a view method. Views are
 * looked up through findView's cache.
 */
package app.chart;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.di.FactoryProvider;
import live.events.LiveDataUtilsKt;
import app.ui.activity.SecureActivity;
import app.core.StringDecryptor;
import app.resources2.ResourceIdBlockC;
import app.resources2.ResourceIdBlockD;
import app.ui.dialog2.WithdrawDetailAdapter;
import app.ui.dialog2.WithdrawState;
import app.ui.dialog2.WithdrawViewModel;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/dscofikm/WithdrawActivity")
public final class WithdrawActivity extends SecureActivity {
    /**
     * Lazy holder: the first getValue creates or fetches the WithdrawViewModel from the activity's
     * store, and later calls return that same instance.
     */
    public final Lazy viewModel;
    /**
     * Set in onCreate only when the RecyclerView is found; otherwise it stays null and
     * showDetailList skips the list updates.
     */
    public WithdrawDetailAdapter adapter;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public WithdrawActivity() {
        final WithdrawActivity withdrawActivity = this;
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory>
                implements Function0<ViewModelProvider.Factory> {
            public FactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return FactoryProvider.INSTANCE.createViewModelFactory(withdrawActivity);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        // Nothing is resolved here: the store and factory producers run only when viewModel is
        // first read, which has to wait until the activity is attached, because getViewModelStore
        // needs the application.
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(WithdrawViewModel.class), new ViewModelStoreProvider(withdrawActivity), factoryProducer);
    }

    public final WithdrawViewModel getViewModel() {
        return (WithdrawViewModel)this.viewModel.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIdBlockC.layoutFormId);
        // The progress frame acts as a back control: a tap on it calls onBackPressed.
        FrameLayout vProgress = (FrameLayout)this.findView(ResourceIdBlockD.viewProgressId);

        if (vProgress != null) {
            vProgress.setOnClickListener((OnClickListener)(new OnClickListener() {
                public final void onClick(View it) {
                    onBackClick(WithdrawActivity.this, it);
                }
            }));
        }

        RecyclerView rvDetail = (RecyclerView)this.findView(ResourceIdBlockD.viewTitleId);
        if (rvDetail != null) {
            // Assigns the field and the RecyclerView's adapter in one step.
            rvDetail.setAdapter(this.adapter = new WithdrawDetailAdapter());
        }

        // StateObserver is the Function1 that observeEvent calls. It casts each value to
        // WithdrawState, so a value of another type throws ClassCastException, and a null state
        // fails the Kotlin null check.
        final class StateObserver extends Lambda implements Function1 {
            public StateObserver() {
                super(1);
            }

            public final void onEvent(WithdrawState it) {
                Intrinsics.checkNotNullExpressionValue(it, StringDecryptor.decrypt(""));
                dispatchEvent(WithdrawActivity.this, it);
            }

            @Override
            public Object invoke(Object o) {
                onEvent((WithdrawState) o);
                return Unit.INSTANCE;
            }
        }
        // Subscribes before the load starts; the states that load produces arrive through
        // StateObserver.
        LiveDataUtilsKt.observeEvent(this, this.getViewModel().getState(), new StateObserver());
        this.getViewModel().loadWithdrawData();
    }

    /**
     * Caching view lookup: hits are stored in viewCache, and null results are searched again on
     * each call.
     */
    public View findView(int id) {
        View content = (View) this.viewCache.get(id);
        if (content == null) {
            content = findViewById(id);
            if (content != null) {
                viewCache.put(id, content);
                return content;
            }
        }
        return content;
    }

    /**
     * Routes each WithdrawState subtype to one view method, and subtypes other than the four
     * checked are ignored. Success passes its expanded flag and its detail's data list to
     * showDetailList.
     */
    public final void handleEvent(WithdrawState event) {
        if (event instanceof WithdrawState.Empty) {
            showLoading();
        } else if (event instanceof WithdrawState.Loading) {
            showEmpty();
        } else if (event instanceof WithdrawState.Success) {
            showDetailList(((WithdrawState.Success) event).getExpanded(), ((WithdrawState.Success) event).getDetail().getDataList());
        } else if (event instanceof WithdrawState.Flagged) {
            setRefreshing(((WithdrawState.Flagged) event).getFlag());
        }
    }

    /**
     * Click target for the progress frame; the view argument is unused.
     */
    public static final void onBackClick(WithdrawActivity withdrawActivity, View it) {
        Intrinsics.checkNotNullParameter(withdrawActivity, StringDecryptor.decrypt(""));
        withdrawActivity.onBackPressed();
    }

    public final void showLoading() {
    }

    public final void showEmpty() {
    }

    public final void setRefreshing(boolean flag) {
    }

    /**
     * With refreshing true, the empty label is hidden and a non-null list is appended to the
     * adapter's current items. Otherwise the list replaces the adapter contents, and the label
     * shows only for a null or empty list. For example, false with an empty list clears the rows
     * and shows the label, while false with three items shows three rows and hides it.
     */
    public final void showDetailList(boolean refreshing, List<WithdrawDetailItem> list) {
        int GONE = View.GONE;
        if (refreshing) {
            TextView tvEmpty = (TextView) findView(ResourceIdBlockD.viewLabelId);
            if (tvEmpty != null) {
                tvEmpty.setVisibility(View.GONE);
            }
            if (list != null) {
                BaseQuickAdapter baseQuickAdapter = this.adapter;
                if (baseQuickAdapter != null) {
                    baseQuickAdapter.addData(list);
                }
            }
        } else {
            TextView tvEmpty2 = (TextView) findView(ResourceIdBlockD.viewLabelId);
            if (tvEmpty2 != null) {
                tvEmpty2.setVisibility((list == null || list.isEmpty()) ? View.VISIBLE : GONE);
            }
            BaseQuickAdapter baseQuickAdapter2 = this.adapter;
            if (baseQuickAdapter2 != null) {
                baseQuickAdapter2.setList(list);
            }
        }
    }

    /**
     * Static bridge that StateObserver uses to reach handleEvent on the outer activity.
     */
    public static final void dispatchEvent(WithdrawActivity $this, WithdrawState event) {
        $this.handleEvent(event);
    }
}
