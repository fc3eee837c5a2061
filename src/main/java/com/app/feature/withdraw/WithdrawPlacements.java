package com.app.feature.withdraw;

import app.ad.AdPlacement;

/** The placements of the withdraw screen's ads. */
public final class WithdrawPlacements {
    public static final WithdrawPlacements instance = new WithdrawPlacements();

    public AdPlacement getRewardPlacement() {
        return AdPlacement.WITHDRAW;
    }
}
