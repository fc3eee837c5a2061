package app.chart;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import analytics.events.ChannelHub;
import app.coin.reward.ui.CoinRewardFragment;
import com.app.module.home.PlaceholderFragment;

import androidx.fragment.app.Fragment;

/**
 * Tab fragment factory.
 */
public final class TabFragmentFactory extends Lambda implements Function1 {

    /** Default factory instance. */
    public static final TabFragmentFactory instance = new TabFragmentFactory();

    public TabFragmentFactory() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return createFragment(((Number) obj).intValue());
    }

    /**
     * Creates the fragment for the given tab index (0 to 3); any other index gets a placeholder.
     */
    public final Fragment createFragment(int i) {
        if (i != 0) {
            return i != 1 ? i != 2 ? i != 3 ? new PlaceholderFragment() : ChannelHub.getMineChannel().getMineFragment() : ChannelHub.getPhraseChannel().getPhraseFragment() : ChannelHub.getMakeMoneyChannel().getMakeMoneyFragment();
        }
        return new CoinRewardFragment();
    }
}
