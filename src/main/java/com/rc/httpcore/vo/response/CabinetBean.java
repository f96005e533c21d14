package com.rc.httpcore.vo.response;

/**
 * 药品柜.
 */
public class CabinetBean {
    public String id;
    public String cabinetName;

    /**
     * The "all cabinets" entry that the cabinet pickers offer first.
     */
    public static CabinetBean createDefCabinetBean() {
        CabinetBean bean = new CabinetBean();
        bean.id = "ALL";
        bean.cabinetName = "全部";
        return bean;
    }
}
