/*
 * Router-registered provider that returns a new coin task fragment on each request. Its init step
 * does nothing, so no setup is needed before asking for the fragment.
 */
package app.makemoney.channel;

import app.coin.ui.TaskCoinFragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldeza.bridge.makemoney.IMakeMoneyChannel;

@Route(path = "/dscofikmm/IMakeMoneyChannel")
public final class MakeMoneyChannel implements IMakeMoneyChannel {

    @Override
    public Fragment getMakeMoneyFragment() {
        return new TaskCoinFragment();
    }

    @Override
    public void init(Context context) {
    }
}
