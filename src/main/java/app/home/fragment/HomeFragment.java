/*
 * Drives a screen of tappable rows that open other screens through ARouter, and of labels showing
 * the AppSdk version label, the first stored account's title and a formatted withdraw amount.
 * Views are found by id through initViews(int), which caches hits in viewCache3 until
 * onDestroyView clears it. onViewCreated wires the click listeners, fills the labels, registers
 * with the default EventBus and then resets the lazily created HomeViewModel. onDestroyView
 * unregisters again, so one registration spans each view lifetime. Each WithdrawState event,
 * handled on the main thread, reformats the amount label through updateTitle.
 */
package app.home.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import app.di.FactoryProvider;
import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.task.schedule.WithdrawState;
import app.resources2.ResourceIdBlockC;
import app.resources2.ResourceIdBlockD;
import app.resources2.ResourceIdBlockE;
import app.ui.fragment.LazyFragment;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;
import com.share.ShareHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;

import app.account.model.AccountRecord;
import app.account.query.DbQuery;
import app.sdk.AppSdk;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeFragment extends LazyFragment {

    /**
     * Maps a view id to the view found for it; only successful lookups are stored, and the map is
     * emptied when the view hierarchy is destroyed so no view from an old hierarchy is handed out.
     */
    public Map<Integer, View> viewCache3;

    /**
     * Holds HomeViewModel lazily: nothing is created until the first getViewModel() call, which
     * uses the store from ViewModelStoreProvider and the factory from FactoryCallback.
     */
    public final Lazy viewModel;

    // Supplies the factory used to create the view model.
    final class FactoryCallback extends Lambda<ViewModelProvider.Factory>
            implements Function0<ViewModelProvider.Factory> {
        public FactoryCallback() {
            super(0);
        }

        /**
         * Builds the factory from the fragment's context; requireContext throws when the fragment
         * is not attached, so the view model must first be read after attach, as onViewCreated
         * does.
         */
        @Override
        public final ViewModelProvider.Factory invoke() {
            FactoryProvider factoryProvider = FactoryProvider.INSTANCE;
            Context context = HomeFragment.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
            return factoryProvider.createViewModelFactory(context);
        }
    }

    public HomeFragment() {
        super();
        this.viewCache3 = new LinkedHashMap<>();
        FactoryCallback factoryCallback = new FactoryCallback();

        // The store owner is this fragment itself, so the view model is kept in this fragment's
        // own ViewModelStore rather than the activity's.
        FragmentProvider factoryOwner = new FragmentProvider(this);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeViewModel.class),
                new ViewModelStoreProvider(factoryOwner), factoryCallback);
    }

    /**
     * Opens the route named by a string resource with two string extras, the first value also read
     * from a string resource; the view argument is not read.
     */
    public static final void navigateToSettings(HomeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, StringDecryptor.decrypt(""));
        ARouter.getInstance().build(fragment.getString(com.cdandroid.hzshorcts.R.string.launcher_route))
                .withString(StringDecryptor.decrypt(""), fragment.getString(ResourceIdBlockE.stringErrorId))
                .withString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .navigation();
    }

    /**
     * Navigates with zero enter and exit animations and also applies overridePendingTransition(0,
     * 0) on the host; that step is skipped when getContext() is null or not an Activity, as
     * happens once the fragment is detached.
     */
    public static final void navigateWithoutTransition(HomeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, StringDecryptor.decrypt(""));
        ARouter.getInstance().build(fragment.getString(com.cdandroid.hzshorcts.R.string.wallet_route)).withTransition(0, 0).navigation();
        Context context = fragment.getContext();
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }

        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Same shape as navigateToSettings, with a different route resource and a different first
     * extra value.
     */
    public static final void navigateToProfile(HomeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, StringDecryptor.decrypt(""));
        ARouter.getInstance().build(fragment.getString(com.cdandroid.hzshorcts.R.string.gender_route))
                .withString(StringDecryptor.decrypt(""), fragment.getString(ResourceIdBlockE.stringCancelId))
                .withString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .navigation();
    }

    /**
     * Needs only the clicked view's context to resolve the route string, so it works as a plain
     * method reference with no fragment argument.
     */
    public static final void navigateToHome(View view) {
        ARouter.getInstance().build(view.getContext().getString(com.cdandroid.hzshorcts.R.string.main_tabs_route)).navigation();
    }

    /**
     * Passes the host activity to ShareHelper.share; the view argument is not read.
     */
    public static final void shareApp(HomeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, StringDecryptor.decrypt(""));
        ShareHelper.share(fragment.getHostActivity());
    }

    @Override
    public void clearViewCache() {
        this.viewCache3.clear();
    }

    /**
     * Left empty; all lookups and wiring happen in onViewCreated.
     */
    @Override
    public void initViews(Bundle bundle) {
    }

    @Override
    public int getLayoutId() {
        return ResourceIdBlockC.layoutItemId;
    }

    // Looks up a view by id, caching it once found.
    public View initViews(int content) {
        // Returns null when getView() is null or the id is not in the layout; such misses are not
        // cached, so a later call made once the view exists searches again.
        View data = this.viewCache3.get(content);
        if (data == null) {
            View mainView = this.getView();
            if (mainView != null) {
                View content1 = mainView.findViewById(content);
                if (content1 != null) {
                    this.viewCache3.put(content, content1);
                    data = content1;
                } else {
                    data = null;
                }
            } else {
                data = null;
            }
        }

        return data;
    }

    /**
     * Reads WithdrawState.instance, not any event data, so it always shows the current shared
     * amount; when the label is missing from the layout it does nothing.
     */
    public final void updateTitle() {
        TextView content = (TextView) this.initViews(ResourceIdBlockD.viewListId);
        if (content != null) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String data = this.getString(ResourceIdBlockE.stringOkId);
            Intrinsics.checkNotNullExpressionValue(data, StringDecryptor.decrypt(""));
            // The format receives exactly one argument, the withdraw amount; for example a format
            // "%s left" with amount 5 yields "5 left".
            String content1 = String.format(data, Arrays.copyOf(new Object[]{WithdrawState.instance.getWithdrawAmount()}, 1));
            Intrinsics.checkNotNullExpressionValue(content1, StringDecryptor.decrypt(""));
            content.setText((CharSequence) content1);
        }

    }

    /**
     * Logs the tab-show event when loading is marked done, after LazyFragment's own handling runs.
     */
    @Override
    public void markDataLoaded() {
        super.markDataLoaded();
        AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_mine_tab_show), null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    /**
     * Logs the same event as markDataLoaded, so both lifecycle paths report a show.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_mine_tab_show), null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    /**
     * The first call triggers creation through FactoryCallback and so needs the fragment attached.
     */
    public final HomeViewModel getViewModel() {
        return (HomeViewModel) this.viewModel.getValue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class has finished its destroy handling.
        ChannelHub.getAdsChannel().closeResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated; EventBus refuses to register the same
        // subscriber twice, so a view created later needs this unregister to have happened first.
        EventBus.getDefault().unregister(this);
        // Drops cached views that belong to the destroyed hierarchy.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, bundle);

        // Listener targets follow the ids, not the variable names: the viewSpinnerId row goes
        // home, the viewHintId row opens settings and the viewRootId row opens the profile route.
        RelativeLayout viewRoot = (RelativeLayout) this.initViews(ResourceIdBlockD.viewSpinnerId);
        if (viewRoot != null) {
            viewRoot.setOnClickListener((View.OnClickListener) HomeFragment::navigateToHome);
        }

        RelativeLayout viewSpinner = (RelativeLayout) this.initViews(ResourceIdBlockD.viewHintId);
        if (viewSpinner != null) {
            viewSpinner.setOnClickListener((View.OnClickListener) (clicked) -> {
                navigateToSettings(this, clicked);
            });
        }

        RelativeLayout viewHint = (RelativeLayout) this.initViews(ResourceIdBlockD.viewRootId);
        if (viewHint != null) {
            viewHint.setOnClickListener((View.OnClickListener) (clicked) -> {
                navigateToProfile(this, clicked);
            });
        }

        RelativeLayout viewCard = (RelativeLayout) this.initViews(ResourceIdBlockD.viewCardId);
        if (viewCard != null) {
            viewCard.setOnClickListener((View.OnClickListener) (clicked) -> {
                shareApp(this, clicked);
            });
        }

        TextView viewCheck = (TextView) this.initViews(ResourceIdBlockD.viewCheckId);
        if (viewCheck != null) {
            viewCheck.setOnClickListener((View.OnClickListener) (clicked) -> {
                navigateWithoutTransition(this, clicked);
            });
        }

        TextView viewGrid = (TextView) this.initViews(ResourceIdBlockD.viewGridId);
        if (viewGrid != null) {
            // Writes the label returned by AppSdk.getVersionLabel().
            viewGrid.setText((CharSequence) AppSdk.getVersionLabel());
        }

        boolean isEmpty = false;
        // The first stored account record, or null when none is returned; its title feeds the
        // detail label.
        AccountRecord validAccount = DbQuery.findFirst(this.getContext());
        String details = validAccount != null ? validAccount.title : null;

        TextView viewDetail = (TextView) this.initViews(ResourceIdBlockD.viewPagerId);
        if (viewDetail != null) {
            CharSequence text;
            // The labeled block lets the non-empty case break out before the fallback assignment;
            // a title "abc" gives the prefix followed by "abc", while a null record, a null title
            // or a zero-length title all fall through to the fallback text.
            resolveText: {
                if (details != null) {
                    if (details.length() == 0) {
                        isEmpty = true;
                    }

                    if (!isEmpty) {
                        text = StringDecryptor.decrypt("") + details;
                        break resolveText;
                    }
                }

                text = StringDecryptor.decrypt("");
            }

            viewDetail.setText(text);
        }

        // Same formatting as updateTitle, run once on view creation so the label is filled before
        // any event arrives.
        TextView viewList = (TextView) this.initViews(ResourceIdBlockD.viewListId);
        if (viewList != null) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = this.getString(ResourceIdBlockE.stringOkId);
            Intrinsics.checkNotNullExpressionValue(format, StringDecryptor.decrypt(""));
            String formatted = String.format(format, Arrays.copyOf(new Object[]{WithdrawState.instance.getWithdrawAmount()}, 1));
            Intrinsics.checkNotNullExpressionValue(formatted, StringDecryptor.decrypt(""));
            viewList.setText((CharSequence) formatted);
        }

        // Registers only after the views are looked up, since onUserDataUpdate writes to a view
        // found through the cache.
        EventBus.getDefault().register(this);
        // Reading the view model here creates it on first use; the shown reset has no body.
        this.getViewModel().reset();
    }

    /**
     * Delivered on the main thread for each posted WithdrawState, which lets updateTitle touch the
     * TextView; the parameter is only null-checked and not otherwise read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserDataUpdate(WithdrawState amount) {
        Intrinsics.checkNotNullParameter(amount, StringDecryptor.decrypt(""));
        this.updateTitle();
    }

}
