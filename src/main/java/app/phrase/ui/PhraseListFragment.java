/*
 * Shows a phrase list in a RecyclerView fed by PhraseViewModel results, and keeps reloading it
 * through delayed message 1 on refreshHandler. onViewCreated registers for EventBus, attaches the
 * adapter and routes each view-model result to handleEvent; a Success result reaches updateList,
 * which sets the list and queues the next reload, closing the loop back to loadPhrases. TaskRecord
 * events from EventBus either submit a score, queue a reload or clear state, and item taps open
 * DetailActivity or an ad-backed reward flow. Pausing or hiding drops all queued reloads, and
 * pendingRefresh lets onResume reload once after the reward card stops.
 */
package app.phrase.ui;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

import app.di.FactoryProvider;
import live.events.LiveDataUtilsKt;
import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import analytics.events.UnitUtils;
import app.core.activity.callback.ActivityCallbacks;
import app.ad.AdPlacement;
import app.task.record.TaskRecord;
import app.core.StringDecryptor;
import app.ui.fragment.LazyFragment;
import app.core.ui.widget.dialog.base.ConfirmDialog;
import app.util.ToastUtils;
import app.phrase.result.Outcome;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.weldeza.bridge.coin.ICoinChannel;
import com.weldeza.bridge.coin.IncentContentsItemBean;
import com.weldeza.bridge.coin.SignPromotionBean;
import com.weldeza.bridge.coin.SignRelationTaskBean;
import com.weldeza.pharse.bean.PhraseBean;
import com.weldeza.pharse.bean.RoboUserBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import app.chart.DetailActivity;
/**
 * Shows the phrase list and reloads it on a timer.
 */
public final class PhraseListFragment extends LazyFragment {

    /**
     * Created in onViewCreated only when still null, so the same adapter and its list survive view
     * recreation.
     */
    public PhraseAdapter adapter;
    /**
     * Kotlin lazy over PhraseViewModel scoped to this fragment's own ViewModelStore; its factory
     * calls requireContext, so the first getViewModel call needs the fragment attached.
     */
    public final Lazy viewModel;
    /**
     * Every scheduled reload is message 1 on this handler, so removeCallbacksAndMessages(null)
     * cancels all of them at once.
     */
    public final PhraseListFragment$RefreshHandler refreshHandler;
    /**
     * Set when the reward card stops or reports low memory; onResume clears it and reloads once.
     */
    public boolean pendingRefresh;
    /**
     * Run by clicks on actionLayout, and skipped while null.
     */
    public Function0<Unit> retryAction;
    /**
     * Banner added by showLoading; hideLoading removes whatever view this field holds at that
     * moment.
     */
    public View loadingView;
    /**
     * Becomes false after a TaskRecord of rank 2 and true after any other rank; it gates only the
     * reload in updateList, not scheduleRefresh.
     */
    public boolean autoRefreshEnabled;
    /**
     * findViewById results keyed by view id; cleared in onDestroyView so views from a destroyed
     * hierarchy are not returned later.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    public PhraseListFragment() {
        Function0<Fragment> ownerProducer = () -> this;
        // The store comes from ownerProducer, which yields this fragment, and the factory from
        // FactoryProvider.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PhraseViewModel.class),
                () -> ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore(),
                () -> FactoryProvider.INSTANCE.createViewModelFactory(requireContext()));
        // Bound to the main looper so loadPhrases is always called on the UI thread.
        refreshHandler = new PhraseListFragment$RefreshHandler(this, Looper.getMainLooper());
        autoRefreshEnabled = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_empty;
    }

    /**
     * Created once by showDialog and reused; handleEvent dismisses it for Toggle, Success and
     * Cancelled results.
     */
    public ConfirmDialog loadingDialog;

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    public final PhraseViewModel getViewModel() {
        return (PhraseViewModel) viewModel.getValue();
    }

    /**
     * Returns the cached view, otherwise searches the current root view and caches only non-null
     * hits; before the view exists or after it is destroyed this returns null.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.cachedViews;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        cachedViews.clear();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Each time the fragment becomes visible a fresh load starts; its result comes back
        // through handleEvent.
        getViewModel().loadPhrases();
    }

    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
        getViewModel().pauseCountdown();
        // Drops queued reloads so a hidden fragment stops polling.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
        ChannelHub.getAdsChannel().closeInline();
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        getViewModel().pauseCountdown();
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPhraseResult(TaskRecord event) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ChannelHub.getAdsChannel().showDetail(activity, new ActivityCallbacks() {
                @Override
                public void onStart() {
                    super.onStart();
                    PhraseListFragment.this.showLoading();
                }

                @Override
                public void onEvent(String direction, String info) {
                    super.onEvent(direction, info);
                    PhraseListFragment.this.hideLoading();
                    PhraseListFragment.this.scheduleRefresh();
                }

                @Override
                public void onStop() {
                    super.onStop();
                    PhraseListFragment.this.hideLoading();
                }

                @Override
                public void onLowMemory() {
                    super.onLowMemory();
                    PhraseListFragment.this.hideLoading();
                }
            });
        }
        // For example rank 2 turns auto-refresh off and clears state, while rank 0 turns it on and
        // queues a reload.
        autoRefreshEnabled = event.getRank() != 2;
        switch (event.getRank()) {
            case 1:
                AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_phrase_result_submit), null,
                        null, null, null, null, null, null, null, null, null, 2046, null);
                // Submits the event's score with a user bean built from title and label; the
                // outcome returns through the result LiveData.
                getViewModel().submitPhrase(event.getScore(), new RoboUserBean(event.getTitle(), event.getLabel()));
                break;
            case 0:
                scheduleRefresh();
                break;
            case 2:
                getViewModel().clearState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot flag, reset before loading so a later resume does not reload again.
        if (pendingRefresh) {
            pendingRefresh = false;
            getViewModel().loadPhrases();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        FrameLayout actionLayout = (FrameLayout) findCachedView(R.id.actionLayout);
        if (actionLayout != null) {
            actionLayout.setOnClickListener(clicked -> {
                Function0<Unit> action = retryAction;
                if (action != null) {
                    action.invoke();
                }
            });
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        if (recyclerView != null) {
            // Spacing: the last item gets 25dp above and 50dp below, other items except the first
            // get 25dp above. With three items, position 0 gets nothing, 1 gets top 25, 2 gets top
            // 25 and bottom 50; a single item is both first and last, so it takes the last-item
            // spacing.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    PhraseAdapter currentAdapter = PhraseListFragment.this.adapter;
                    boolean held = currentAdapter != null && position + 1 == currentAdapter.getItemCount();
                    if (held) {
                        outRect.top = UnitUtils.dpToPx(25);
                        outRect.bottom = UnitUtils.dpToPx(50);
                    } else if (position != 0) {
                        outRect.top = UnitUtils.dpToPx(25);
                    }
                }
            });
            PhraseAdapter currentAdapter = adapter;
            if (currentAdapter == null) {
                currentAdapter = new PhraseAdapter();
                currentAdapter.setOnItemClickListener((baseAdapter, itemView, position) -> onItemSelected(position));
                adapter = currentAdapter;
            }
            recyclerView.setAdapter(currentAdapter);
        }
        // Each result emitted by the view model is passed to handleEvent on this fragment's
        // lifecycle.
        LiveDataUtilsKt.observeEvent(this, getViewModel().getResultLiveData(), result -> {
            handleEvent((Outcome) result);
            return Unit.INSTANCE;
        });
        getViewModel().startObserving();
        AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_phrase_tab_show), null, null, null,
                null, null, null, null, null, null, null, 2046, null);
    }

    /**
     * Cancels queued reloads first so the list does not change while the tap is handled. Type 1
     * items open DetailActivity with the position as an extra; any other type, a null item or no
     * adapter starts the reward flow.
     */
    public final void onItemSelected(int position) {
        refreshHandler.removeCallbacksAndMessages(null);
        PhraseAdapter currentAdapter = adapter;
        boolean held = false;
        if (currentAdapter != null) {
            PhraseBean item = (PhraseBean) currentAdapter.getItem(position);
            held = item != null && item.getItemType() == 1;
        }
        if (held) {
            AnalyticsEvents.logNonBlankEventDefaults(getString(R.string.stats_event_phrase_answer_open), null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070,
                    null);
            startActivity(new Intent(getActivity(), DetailActivity.class).putExtra(StringDecryptor.decrypt(""), position));
        } else {
            showRewardFlow();
        }
    }

    public final void updateList(List<PhraseBean> list) {
        // An answer index of 0 gives 3000 ms; 1 or more gives 10000 ms.
        long delay = PhraseStore.INSTANCE.getAnswerIndex() >= 1 ? 10000L : 3000L;
        PhraseAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.setList(list);
        }
        if (autoRefreshEnabled) {
            // Earlier queued reloads are not removed here, so several message 1 entries can be
            // pending at once.
            refreshHandler.sendEmptyMessageDelayed(1, delay);
        }
    }

    @SuppressWarnings("unchecked")
    public final void handleEvent(Outcome result) {
        // Idle shows the loading dialog; Toggle, Success and Cancelled dismiss it first. Toggle
        // shows the fallback toast only when not enabled, Cancelled always toasts, and Success
        // updates the list when its data is a List and then scrolls to its code.
        if (result instanceof Outcome.Idle) {
            showDialog();
        } else if (result instanceof Outcome.Toggle) {
            ConfirmDialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            if (((Outcome.Toggle) result).isEnabled()) {
                return;
            }
            Activity activity = getActivity();
            showToast(activity != null ? activity.getString(R.string.stringFallback) : null);
        } else if (result instanceof Outcome.Success) {
            ConfirmDialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            Object list = ((Outcome.Success) result).getData();
            if (list instanceof List) {
                updateList((List<PhraseBean>) list);
            }
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
            if (recyclerView != null) {
                // Posting makes the scroll run after the current UI message, so the new list is
                // already set on the adapter.
                recyclerView.post(() -> {
                    Outcome.Success success = (Outcome.Success) result;
                    tryShowRedPacket(success.getCode(), success.isCached());
                });
            }
        } else if (result instanceof Outcome.Cancelled) {
            ConfirmDialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            Activity activity = getActivity();
            showToast(activity != null ? activity.getString(R.string.stringLabelB) : null);
        }
    }

    // Scrolls the list to the given position while the screen is still usable.
    public final void tryShowRedPacket(int position, boolean smooth) {
        // Negative positions are ignored; smooth picks an animated scroll over a jump, and nothing
        // happens once the fragment or activity is no longer usable.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        if (recyclerView == null) {
            return;
        }
        if (isAdded() && !isDetached()) {
            Activity activity = getActivity();
            if (!(activity != null && activity.isFinishing())) {
                Activity currentActivity = getActivity();
                if (currentActivity == null || !currentActivity.isDestroyed()) {
                    if (smooth) {
                        if (position >= 0) {
                            recyclerView.smoothScrollToPosition(position);
                        }
                    } else if (position >= 0) {
                        recyclerView.scrollToPosition(position);
                    }
                }
            }
        }
    }

    /**
     * Null messages and an unusable activity end the call silently; otherwise the toast is shown
     * with duration 0.
     */
    public final void showToast(String message) {
        if (message == null) {
            return;
        }
        Activity currentActivity = getActivity();
        if (currentActivity == null || isDetached() || !isAdded() || currentActivity.isDestroyed()) {
            return;
        }
        if (currentActivity.isDestroyed()) {
            return;
        }
        ToastUtils.showToast(currentActivity, message, 0);
    }

    /**
     * Logs the click, shows a ConfirmDialog, then requests a card ad. When the ad reports an
     * event, the coin channel's countdown dialog opens: its first callback queues a reload after 3
     * s, and its second requests the sign-relation reward and feeds the first incentive value into
     * the countdown.
     */
    public final void showRewardFlow() {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity == null) {
            return;
        }
        if (isDetached() || !isAdded() || currentActivity.isDestroyed() || currentActivity.isFinishing()) {
            return;
        }
        AnalyticsEvents.logNonBlankEventDefaults(getString(R.string.stats_event_phrase_reward_click), null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070,
                null);
        // Not stored in loadingDialog, so handleEvent never dismisses this instance.
        ConfirmDialog confirm = new ConfirmDialog(currentActivity, null, null, 6, null);
        confirm.show();
        ChannelHub.getAdsChannel().showCard(currentActivity, new ActivityCallbacks() {
            @Override
            public void onStart() {
                super.onStart();
                PhraseListFragment.this.showLoading();
            }

            @Override
            public void onEvent(String direction, String info) {
                super.onEvent(direction, info);
                // If the fragment is in an invalid state, do nothing
                if (PhraseListFragment.this.isDetached() || !PhraseListFragment.this.isAdded()
                        || currentActivity.isDestroyed() || currentActivity.isFinishing()) {
                    return;
                }
                ICoinChannel coinChannel = ChannelHub.getCoinChannel();
                ICoinChannel.DefaultImpls.showTaskCountdownDialog$default(coinChannel, currentActivity, AdPlacement.PHRASE,
                        () -> {
                            PhraseListFragment.this.refreshHandler.sendEmptyMessageDelayed(1, 3000L);
                            return Unit.INSTANCE;
                        },
                        () -> {
                            ICoinChannel currentNoun = ChannelHub.getCoinChannel();
                            String text = currentActivity.getString(R.string.phrase_task_name);
                            // A null direction becomes 0.0; a non-numeric one makes
                            // Double.parseDouble throw NumberFormatException.
                            double spriteVar = direction != null ? Double.parseDouble(direction) : 0.0;
                            String bean = info == null ? "" : info;
                            currentNoun.requestSignRelation(text, spriteVar, bean, reward -> {
                                SignRelationTaskBean taskBean = (SignRelationTaskBean) reward;
                                // Stays 0 when the task, its promotion, the incentive list or its
                                // first entry is missing.
                                int sprite = 0;
                                if (taskBean != null) {
                                    SignPromotionBean promotion = taskBean.getPromotion();
                                    if (promotion != null) {
                                        ArrayList<IncentContentsItemBean> incentContents = promotion.getIncentContents();
                                        if (incentContents != null) {
                                            IncentContentsItemBean first = CollectionsKt.getOrNull(incentContents, 0);
                                            if (first != null) {
                                                sprite = first.getValue();
                                            }
                                        }
                                    }
                                }
                                ChannelHub.getCoinChannel().updateTaskCountdown(sprite);
                                return Unit.INSTANCE;
                            });
                            return Unit.INSTANCE;
                        }, null, 16, null);
                PhraseListFragment.this.hideLoading();
            }

            @Override
            public void onStop() {
                super.onStop();
                // Lets onResume reload once after returning from the card.
                PhraseListFragment.this.pendingRefresh = true;
                PhraseListFragment.this.hideLoading();
            }

            @Override
            public void onLowMemory() {
                super.onLowMemory();
                PhraseListFragment.this.pendingRefresh = true;
                PhraseListFragment.this.hideLoading();
            }
        });
    }

    /**
     * Creates a new banner view on every call and adds it as a window view, replacing the
     * reference hideLoading will remove.
     */
    public final void showLoading() {
        loadingView = ChannelHub.getAdsChannel().createBannerView(getContext());
        ChannelHub.getAdsChannel().showWindowView(getContext(), getActivity(), loadingView);
    }

    public final void hideLoading() {
        ChannelHub.getAdsChannel().removeWindowView(getActivity(), loadingView);
    }

    public final void scheduleRefresh() {
        // Strictly greater than 1 here: an answer index of 1 gives 3000 ms and 2 gives 10000 ms.
        // autoRefreshEnabled is not checked.
        long delay = PhraseStore.INSTANCE.getAnswerIndex() > 1 ? 10000L : 3000L;
        refreshHandler.sendEmptyMessageDelayed(1, delay);
    }

    /**
     * Shows the shared loading dialog, creating it only on first use, and only while the fragment
     * is added and the activity is not destroyed.
     */
    public final void showDialog() {
        Activity currentActivity = getActivity();
        if (currentActivity == null) {
            return;
        }
        if (!isDetached() && isAdded() && !currentActivity.isDestroyed() && !currentActivity.isDestroyed()) {
            ConfirmDialog dialog = loadingDialog;
            if (dialog == null) {
                dialog = new ConfirmDialog(currentActivity, null, null, 6, null);
                loadingDialog = dialog;
            }
            dialog.show();
        }
    }
}
