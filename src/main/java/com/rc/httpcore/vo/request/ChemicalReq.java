package com.rc.httpcore.vo.request;

/**
 * 药品查询条件. pageNum and pageSize also go out as query parameters.
 */
public class ChemicalReq {
    public int pageNum;
    public int pageSize;
    public String chemicalName;
    public String cabinetId;
    /** "1": only chemicals that can be taken for use */
    public String qType;
}
