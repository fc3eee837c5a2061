/*
 * Builds one WithdrawItem for each daily withdraw entry, in order. An item is marked enabled when
 * WithdrawState's withdrawn map holds a non-null value under the level id as a string, for example
 * key "3" for level_id 3. If the map is null, every item gets false.
 */
package app.withdraw;

import kotlin.jvm.internal.Intrinsics;

import app.task.schedule.WithdrawState;
import app.core.StringDecryptor;

import com.weldeza.bridge.coin.WithdrawBean;
import com.weldeza.stepcount.mine.bean.WithdrawStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DailyWithdrawMapper {

    public static final List<WithdrawItem> buildDailyItems(WithdrawStatus response) {
        Intrinsics.checkNotNullParameter(response, StringDecryptor.decrypt("XhcCEBFd"));
        List<WithdrawItem> items = new ArrayList<>();
        for (WithdrawBean bean : response.getWithdrawInfo().getDaily()) {
            Map map;
            items.add(new WithdrawItem(bean.getDesc(), bean.getLevel_id(), bean.getLevel(),
                    ((map = WithdrawState.instance.getWithdrawnMap()) != null ? map.get(String.valueOf(bean.getLevel_id())) : null) != null));
        }
        return items;
    }
}
