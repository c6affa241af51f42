/*
 * Holds only public static final int and String constants for after-sale stock handling: in/out
 * flags, order types, good/bad kinds, level codes and logistics type codes. is_in_OK reuses
 * put_flag_in, so both equal 1, while is_not_in is 0.
 */
package com.ralreno.afterSale.extService;

/**
 * 售后服务相关 常量 定义
 */
public class AfterSale {
    /**入库*/
    public static final int put_flag_in    = 1;
    /**出库*/
    public static final int put_flag_out   = 2;
    
    /** 由总库发往地市的出库单 */
    public static final int put_type_out   = 1;
    /**地市发往总库的入库单*/
    public static final int put_type_in    = 2;
    
    /**入库单已入库*/
    public static final int is_in_OK       = AfterSale.put_flag_in;
    /**入库单未入库*/
    public static final int is_not_in      = 0;
    

    /** 出库单,良品 */
    public static final int kind_id_good      = 1;
    /** 出库单,不良品 */
    public static final int kind_id_bad       = 2;

    /** 国家级编码 */
    public static final String CODE_QUANGUO   = "0";
    /**
     * Single-letter codes, each distinct from the others and from CODE_QUANGUO; as Strings,
     * compare them with equals rather than ==.
     */
    public static final String CODE_COUNTRY   = "A";
    public static final String CODE_PROVINCE  = "P";
    public static final String CODE_CITY      = "C";
    public static final String CODE_CLIENT    = "L";
    public static final String CODE_RETAIL    = "R";
    
    /** 总库编码 */
    public static final String CODE_HAINAN        = "'898'";
    
    /** 物流库入库类型编码 */
    public static final String BM_ZCJJRK    = "ZS";
    
    /** 物流库入库类型编码 */
    public static final String BM_DAPGDRK    = "DAPFS";
    
}
