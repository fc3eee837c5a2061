/*
 * Holds ten Kotlin Lazy values, one per module channel interface, each initialized by the matching
 * provider singleton that looks the implementation up through ARouter. A getter reads its holder
 * and casts the value to the interface, so the first call performs the lookup and later calls
 * reuse the cached instance. The holders are raw Lazy types, so each getter's cast is what ties a
 * holder to its interface. Pairing a holder with the wrong provider would only fail at that cast.
 * ARouter must be set up before any getter's first call.
 */
package analytics.events;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.weldeza.bridge.ads.IAdsChannel;
import com.weldeza.bridge.coin.ICoinChannel;
import com.weldeza.bridge.external.IExternalChannel;
import com.weldeza.bridge.home.IHomeChannel;
import com.weldeza.bridge.makemoney.IMakeMoneyChannel;
import com.weldeza.bridge.mine.IMineChannel;
import com.weldeza.bridge.phrase.IPhraseChannel;
import com.weldeza.bridge.splash.ISplashChannel;
import com.weldeza.bridge.stepcounter.IStepCounterChannel;
import com.weldeza.bridge.wp.IWPChannel;

/**
 * 渠道桥接管理类
 *
 * 作用：
 *  - 通过 ARouter 懒加载获取各模块的 Channel 实例
 */
public final class ChannelHub {
    /**
     * The default LazyKt.lazy is synchronized, so concurrent first accesses run the provider once.
     * If the provider throws, the holder stays empty and a later access retries.
     */
    public static final Lazy wpChannelHolder = LazyKt.lazy(WPChannelProvider.INSTANCE);

    public static final Lazy stepCounterChannelHolder = LazyKt.lazy(StepCounterChannelProvider.INSTANCE);

    // 我的
    public static final Lazy mineChannelHolder = LazyKt.lazy(MineChannelProvider.INSTANCE);

    // 闪屏页
    public static final Lazy splashChannelHolder = LazyKt.lazy(SplashChannelProvider.INSTANCE);

    // 基础功能 金币等
    public static final Lazy coinChannelHolder = LazyKt.lazy(CoinChannelProvider.INSTANCE);

    public static final Lazy homeChannelHolder = LazyKt.lazy(HomeChannelProvider.INSTANCE);

    public static final Lazy makeMoneyChannelHolder = LazyKt.lazy(MakeMoneyChannelProvider.INSTANCE);

    // 广告
    public static final Lazy adsChannelHolder = LazyKt.lazy(AdsChannelProvider.INSTANCE);

    public static final Lazy phraseChannelHolder = LazyKt.lazy(PhraseChannelProvider.INSTANCE);

    public static final Lazy externalChannelHolder = LazyKt.lazy(ExternalChannelProvider.INSTANCE);

    /**
     * The first call triggers the lookup and can throw the provider's NullPointerException when
     * nothing is registered. Later calls return the cached channel.
     */
    public static final IMakeMoneyChannel getMakeMoneyChannel() {
        return (IMakeMoneyChannel) makeMoneyChannelHolder.getValue();
    }

    public static final IAdsChannel getAdsChannel() {
        return (IAdsChannel) adsChannelHolder.getValue();
    }

    public static final IHomeChannel getHomeChannel() {
        return (IHomeChannel) homeChannelHolder.getValue();
    }

    public static final ICoinChannel getCoinChannel() {
        return (ICoinChannel) coinChannelHolder.getValue();
    }

    public static final IPhraseChannel getPhraseChannel() {
        return (IPhraseChannel) phraseChannelHolder.getValue();
    }

    public static final IExternalChannel getExternalChannel() {
        return (IExternalChannel) externalChannelHolder.getValue();
    }

    public static final IWPChannel getWpChannel() {
        return (IWPChannel) wpChannelHolder.getValue();
    }

    public static final IMineChannel getMineChannel() {
        return (IMineChannel) mineChannelHolder.getValue();
    }

    public static final IStepCounterChannel getStepCounterChannel() {
        return (IStepCounterChannel) stepCounterChannelHolder.getValue();
    }

    public static final ISplashChannel getSplashChannel() {
        return (ISplashChannel) splashChannelHolder.getValue();
    }
}
