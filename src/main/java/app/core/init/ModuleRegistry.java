package app.core.init;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldeza.bridge.stepcounter.IStepCounterChannel;

public final class ModuleRegistry {

    public static final ModuleRegistry INSTANCE = new ModuleRegistry();

    public final void initialize(Application application) {
        // The step counter channel starts counting in its init, run when ARouter first hands it out.
        ARouter.getInstance().navigation(IStepCounterChannel.class);
    }


    public final void register(String name, InitCallback callback) {
    }
}
