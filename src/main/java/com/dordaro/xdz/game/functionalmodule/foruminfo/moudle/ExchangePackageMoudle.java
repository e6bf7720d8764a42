/*
 * Bundles the user, gift package ID and name, required points and a multiple-use flag for a points
 * exchange.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.moudle;

import mibeTro.Util.base.BaseMoudle;

public class ExchangePackageMoudle extends BaseMoudle {

    /**
     * 用户ID：userId
     * 礼包ID：giftsId
     * 需要积分：needIntegra
     * 礼包名称：giftsName
     * 多次标记：isMulti
     */
    public String userId;
    public String giftsId;
    /**
     * The point cost is kept as a string; nothing here parses it or checks its range.
     */
    public String needIntegra;
    public String giftsName;
    public String isMulti;

    public ExchangePackageMoudle(String userId, String giftsId, String needIntegra, String giftsName
            , String isMulti) {
        this.userId = userId;
        this.giftsId = giftsId;
        this.needIntegra = needIntegra;
        this.giftsName = giftsName;
        this.isMulti = isMulti;
    }
}
