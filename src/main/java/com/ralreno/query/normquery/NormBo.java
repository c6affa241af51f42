/*
 * Builds the retail-store quality report from the province and retail tables. For each province it
 * gives counts of active stores that break a naming, phone, contact or address rule, plus
 * effective and invalid store counts, and it lists the stores behind each count. Each count comes
 * from a static helper that runs one grouped SQL query and returns a Hashtable from province code
 * to a count string. getNorm and saveNormByExcel read all of these helpers for every province row
 * and fold provinces 200 and 898 into one row. getInvalidretail and saveInvalidByExcel build the
 * same store-list SQL for a chosen rule type and province; the first pages it into beans and the
 * second writes every row to an Excel sheet through jxl.
 */
package com.ralreno.query.normquery;

import com.ralreno.basecfg.cityconf.CityConfBo;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.User;

import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * Has no fields, so nothing is cached: every call to a public method runs its queries again and
 * builds fresh lookup tables.
 */
public class NormBo {

    /**
     * Returns one NormBean per province, with 200 and 898 merged into one bean, followed by a
     * final total bean. Per-rule counts come from the helper Hashtables; the invalid count and the
     * percentage are derived here. Running sums are kept in indexall so that the total row adds
     * the merged row once rather than adding 200 and 898 separately.
     */
    public Vector getNorm() {
        Vector vectorNorm = new Vector();
        // The pattern gives at most two decimals and drops trailing zeros: 25.0 prints as "25" and
        // 66.666 as "66.67". Only the zero-activation case is written as the literal "0.00".
        DecimalFormat df = new DecimalFormat("##.##");

        // The left join keeps every province except code '0', and nvl turns provinces with no
        // matching store into a count of 0. Ordering by prov_code makes row 200 arrive before row
        // 898, which the merge below depends on.
        String strQuerySql = "select a.prov_code, nvl(b.cou,0) from province a "
                + " left join (select prov_code,count(retail_no) cou from retail r "
                + "where retail_state = 1 and (retail_name not like '%小红花%' and retail_name not like '%移动运营%') "
                + "group by prov_code ) b " 
                + " on a.prov_code=b.prov_code where a.prov_code!='0'  order by a.prov_code";
        // Each row is a String[] of {prov_code, active-store count}; the counts are parsed with
        // Integer.parseInt below.
        List listNorm = SqlQuery.findList(strQuerySql);

        // All six count tables are keyed by the same province codes as listNorm, so each lookup
        // below finds an entry. A code missing from a table would hand null to Integer.parseInt
        // and throw NumberFormatException.
        Hashtable provinceConf = ProvinceManagerBo.getCityHash();
        Hashtable nameInvalidConf = getNameInvalidHash();
        Hashtable phoneErrorHash = getPhoneErrorHash();
        Hashtable nameErrorHash = getNameErrorHash();
        Hashtable addressErrorHash = getAddressErrorHash();
        Hashtable effectiveHash = getEffectiveHash();
        Hashtable nameRepeatHash = getNameRepeatHash();

        Iterator it = listNorm.iterator();
        // Holds province 200's values until the 898 row arrives: 0 activate, 1 name_invalid, 2
        // phone_error, 3 name_error, 4 address_error, 5 effective, 6 name_repeat. Its slots do not
        // line up with index2 from slot 6 on, because index2 uses slot 6 for the derived invalid
        // count.
        int[] index = new int[8];
        int[] index2 = new int[8];		//0:activate,1:name_invalid,2:phone_error,3:name_error,4:address_error,5:effective
        // Column totals for the final row, using the same slot order as index2; slot 6 is invalid
        // and slot 7 is name_repeat.
        int[] indexall = new int[8];
        int i = 0;
        while (it.hasNext()) {
            String[] strArray = (String[]) it.next();
            // Nothing is emitted for 200 itself. If 898 came first, index would still be all zeros
            // and the merged row would hold only 898's numbers.
            if (strArray[0].equals("200")) {//200 的数据先暂存，与 898 合并为一行
                index[0] = Integer.parseInt(strArray[1]);
                index[1] = Integer.parseInt((String) nameInvalidConf
                        .get(strArray[0]));
                index[2] = Integer.parseInt((String) phoneErrorHash
                        .get(strArray[0]));
                index[3] = Integer.parseInt((String) nameErrorHash
                        .get(strArray[0]));
                index[4] = Integer.parseInt((String) addressErrorHash
                        .get(strArray[0]));
                index[5] = Integer.parseInt((String) effectiveHash
                        .get(strArray[0]));
                index[6] = Integer.parseInt((String) nameRepeatHash
                        .get(strArray[0]));
            } else if (strArray[0].equals("898")) {
                // The merged row takes province 200's display name, but its prov_code is set to
                // "898" further down.
                NormBean normgdBean = new NormBean();
                normgdBean.setProv_name((String) provinceConf.get("200"));

                // For example, 30 active stores in 200 and 12 in 898 give 42 for the merged row,
                // and that 42 is what gets added to the activation total.
                index2[0] = Integer.parseInt(strArray[1]) + index[0];
                indexall[0] += index2[0];
                normgdBean.setActivate(String.valueOf(index2[0]));
                
                index2[1] = Integer.parseInt((String) nameInvalidConf
                        .get(strArray[0]))
                        + index[1];
                indexall[1] += index2[1];
                normgdBean.setName_invalid(String.valueOf(index2[1]));
                
                index2[2] = Integer.parseInt((String) phoneErrorHash
                        .get(strArray[0]))
                        + index[2];
                indexall[2] += index2[2];
                normgdBean.setPhone_error(String.valueOf(index2[2]));
                
                index2[3] = Integer.parseInt((String) nameErrorHash
                        .get(strArray[0]))
                        + index[3];
                indexall[3] += index2[3];
                normgdBean.setName_error(String.valueOf(index2[3]));

                index2[4] = Integer.parseInt((String) addressErrorHash
                        .get(strArray[0]))
                        + index[4];
                indexall[4] += index2[4];
                normgdBean.setAddress_error(String.valueOf(index2[4]));

                index2[5] = Integer.parseInt((String) effectiveHash
                        .get(strArray[0]))
                        + index[5];
                indexall[5] += index2[5];
                normgdBean.setEffective(String.valueOf(index2[5]));


                //无效
                index2[6] = index2[0] - index2[5];
                indexall[6] += index2[6];
                normgdBean.setInvalid(String.valueOf(index2[6]));

                //名称重复
                index2[7] = Integer.parseInt((String) nameRepeatHash
                        .get(strArray[0]))
                        + index[6];
                indexall[7] += index2[7];
                normgdBean.setName_repeat(String.valueOf(index2[7]));

                // The merged percentage is (activate − effective) × 100 / activate. For example,
                // 42 active and 35 effective give 7 × 100 / 42 = 16.666…, which prints as "16.67".
                if (index2[0] == 0) {
                    normgdBean.setPercent("0.00");
                } else {
                    normgdBean.setPercent(df
                            .format((index2[0] - index2[5]) * 100.00
                                    / index2[0]));
                }

                // A store list requested with this code selects both 200 and 898 (see provSql in
                // getInvalidretail), so the list matches the merged counts.
                normgdBean.setProv_code(strArray[0]);
                vectorNorm.add(normgdBean);
                i++;

            } else {
                // Every other province gets its own row. Its counts are copied as the helper
                // strings and also parsed into the running totals.
                NormBean normBean = new NormBean();
                normBean.setProv_name((String) provinceConf.get(strArray[0]));
                normBean.setActivate(strArray[1]);
                indexall[0] += Integer.parseInt(strArray[1]);

                normBean.setName_invalid((String) nameInvalidConf
                        .get(strArray[0]));
                indexall[1] += Integer.parseInt((String) nameInvalidConf
                        .get(strArray[0]));

                normBean.setPhone_error((String) phoneErrorHash
                        .get(strArray[0]));

                indexall[2] += Integer.parseInt((String) phoneErrorHash
                        .get(strArray[0]));

                normBean.setName_error((String) nameErrorHash.get(strArray[0]));

                indexall[3] += Integer.parseInt((String) nameErrorHash
                        .get(strArray[0]));

                normBean.setAddress_error((String) addressErrorHash
                        .get(strArray[0]));
                indexall[4] += Integer.parseInt((String) addressErrorHash
                        .get(strArray[0]));

                normBean.setEffective((String) effectiveHash.get(strArray[0]));
                indexall[5] += Integer.parseInt((String) effectiveHash
                        .get(strArray[0]));

                // Invalid means active minus effective: 50 active with 38 effective gives "12". A
                // store that breaks several rules counts once here, so this figure can be smaller
                // than the sum of the rule columns.
                String inval = String.valueOf(Integer.parseInt(strArray[1])
                        - Integer.parseInt((String)effectiveHash.get(strArray[0])));
                normBean.setInvalid(inval);
                indexall[6] += Integer.parseInt(inval);

                normBean.setName_repeat((String) nameRepeatHash
                        .get(strArray[0]));
                indexall[7] += Integer.parseInt((String) nameRepeatHash
                        .get(strArray[0]));

                // The guard keeps a 0 × 100.00 / 0 division out of the formatter and fixes the
                // text for provinces with no active stores.
                if (Integer.parseInt(strArray[1]) == 0) {
                    normBean.setPercent("0.00");
                } else {
                    normBean.setPercent(df.format((Integer.parseInt(strArray[1]) 
                    		- Integer.parseInt((String)effectiveHash.get(strArray[0])))
                            * 100.00 / Integer.parseInt(strArray[1])));
                }

                normBean.setProv_code(strArray[0]);

                vectorNorm.addElement(normBean);
                i++;
            }
        }

        // 加入合计行
        NormBean normallbean = new NormBean();
        // The total row has an empty prov_code, so it links to no single province.
        normallbean.setProv_name("合计");
        normallbean.setActivate(String.valueOf(indexall[0]));
        normallbean.setName_invalid(String.valueOf(indexall[1]));
        normallbean.setPhone_error(String.valueOf(indexall[2]));
        normallbean.setName_error(String.valueOf(indexall[3]));
        normallbean.setAddress_error(String.valueOf(indexall[4]));
        normallbean.setEffective(String.valueOf(indexall[5]));
        normallbean.setInvalid(String.valueOf(indexall[6]));
        normallbean.setName_repeat(String.valueOf(indexall[7]));
        normallbean.setProv_code("");

        // The overall percentage uses the summed invalid and active counts, not an average of row
        // percentages. For example, 20 invalid out of 200 active gives "10".
        if (indexall[0] == 0) {
            normallbean.setPercent("0.00");
        } else {
            normallbean.setPercent(df.format(indexall[6] * 100.00
                    / indexall[0]));
        }

        vectorNorm.add(normallbean);

        return vectorNorm;
    }

    /**
     * Returns one page of store beans for the rule type and province in normForm. The parameter s
     * is not read. The SQL is assembled from fragments, counted to set the PageController's total,
     * wrapped for the requested page, and each row is then converted into a NormBean with codes
     * replaced by names.
     */
    public Vector getInvalidretail(String[] s, NormFormBean normForm) {
        Vector vectorCityConf = new Vector();

        // The PageController from the form is updated in place with the total row count, and its
        // page bounds pick the rows returned.
        PageController pageController = normForm.getPageController();
        String strQuerySql = "select ";
        // Builds the reason text for duplicate-name rows by chaining one label per broken rule. A
        // CASE with no ELSE yields null, and Oracle's || treats null as empty text. The trailing
        // || joins the '名称重复' literal that opens chongfuSql. For example, a 3-character name and a
        // 2-character address give '名称不规范;地址不全;名称重复'.
        String wuxiaoSql = " case when (length(t.retail_name)<5) then '名称不规范;' end "
        + "||case when (length(t.phone_no)<6 ) then '联系电话错误;' end "
        + "||case when (length(t.service_principal)<2 or length(t.juridical_person)<2 ) then '联系人错误;' end "
        + "||case when (length(t.retail_addr)<5) then '地址不全;' end||";

        // Selects every active store whose name is shared by more than one active store outside
        // the two excluded name patterns. The 14 output columns must stay in the same order as in
        // wuxiaoSql3, because union all matches columns by position and the conversion loop reads
        // them by index.
        String chongfuSql = " '名称重复' reason,t.retail_no,t.retail_name,t.prov_code ,t.city_code,"
        + "t.phone_no ,t.juridical_person ,t.service_principal,t.retail_qd_id,"
        + "t.baolei_no,t.retail_state ,t.client_id ,t.create_time,t.retail_addr "
        + "from (select t.retail_name,count(*) from retail t where t.retail_state=1  and (t.retail_name not like '%小红花%'"
        + " and t.retail_name not like '%移动运营%') group by t.retail_name  having count(*)>1 ) r,retail t "
        + "where t.retail_name=r.retail_name  and t.retail_state=1";

        // union all keeps all rows without removing duplicates. The two branches do not overlap,
        // because the second branch excludes duplicated names through wuxiaowhere2.
        String lianjieSql = " union all ";

        // Same chain of rule labels as wuxiaoSql but without the trailing ||, so the alias at the
        // start of wuxiaoSql3 names this expression reason.
        String wuxiaoSql2 = " case when (length(t.retail_name)<5) then '名称不规范;' end "
        + "|| case when (length(t.phone_no)<6 )  then '联系电话错误;' end "
        + "|| case when (length(t.service_principal)<2 or length(t.juridical_person)<2 ) "
        + "then '联系人错误;' end || case  when (length(t.retail_addr)<5) then '地址不全;' end ";

        // Column list and source shared by every single-rule branch; each branch puts its own
        // reason literal just before it.
        String wuxiaoSql3 = " reason,t.retail_no,t.retail_name,t.prov_code ,t.city_code,"
        + "t.phone_no,t.juridical_person ,t.service_principal,t.retail_qd_id,t.baolei_no,"
        + "t.retail_state,t.client_id,t.create_time,t.retail_addr  from retail t ";

        // Matches a store that breaks at least one of the five length rules. A null field makes
        // length() null, so that condition alone never matches.
        String wuxiaowhere = " where  (length(t.retail_name) <5  or length(t.phone_no)<6 "
        + "or length(t.service_principal)<2  or length(t.juridical_person)<2 or length(t.retail_addr)<5) ";

        String allwhere = " and (t.retail_name not like '%小红花%'  and t.retail_name not like '%移动运营%') ";

        // Leaves out names held by more than one active store, because those stores are already
        // returned by the chongfuSql branch with the full reason text.
        String wuxiaowhere2 = "and t.retail_name not in (select retail_name "
        + "from(select t.retail_name,count(*) from retail t where t.retail_state=1 "
        + "and (t.retail_name not like '%小红花%' and t.retail_name not like '%移动运营%') "
        + "group by t.retail_name having count(*)>1 ) ) ";

        String allwhere2 = "and t.retail_state=1  ";

        // Added once at the very end, so it orders the whole result, the union included, and keeps
        // stores with the same name next to each other.
        String orderSql = "order by retail_name ";

        // An empty prov_code means all provinces. "898" selects both 200 and 898 to match the
        // merged report row.
        String provSql = "";
        if (!normForm.getProv_code().equals("")) {
            if (normForm.getProv_code().equals("898")) {
                provSql = " and (t.prov_code = '200' or t.prov_code = '898') ";
            } else {
                // Single quotes in the code are doubled so the value stays inside the SQL literal:
                // a'b becomes 'a''b'.
                provSql = new StringBuffer().append(
                        " and t.prov_code = '").append(normForm.getProv_code().replace("'", "''")).append(
                        "' ").toString();
        }
    }

        // Type 1 lists every invalid store. provSql is added after each branch of the union, since
        // each branch has its own WHERE and the province filter must apply to both.
        if (normForm.getNormtype().equals("1")) {//无效
            if(!normForm.getProv_code().equals("")){
                strQuerySql = new StringBuffer().append(strQuerySql).append(wuxiaoSql).append(
                        chongfuSql).append(provSql).append(lianjieSql).append(strQuerySql).append(
                        wuxiaoSql2).append(wuxiaoSql3).append(wuxiaowhere).append(allwhere).append(
                        wuxiaowhere2).append(allwhere2).append(provSql).append(orderSql).toString();
            } else {
                strQuerySql = new StringBuffer().append(strQuerySql).append(wuxiaoSql).append(
                        chongfuSql).append(lianjieSql).append(strQuerySql).append(
                        wuxiaoSql2).append(wuxiaoSql3).append(wuxiaowhere).append(allwhere).append(
                        wuxiaowhere2).append(allwhere2).append(orderSql).toString();
            }
        }

        String nameInvalidSql = " '名称不规范;' ";
        String namewhere = " where  length(t.retail_name) <5  ";
        // Type 2 lists names shorter than 5 characters. The reason column is the fixed label
        // alone.
        if (normForm.getNormtype().equals("2")) {//名称不规范
            if(!normForm.getProv_code().equals("")){
                strQuerySql = new StringBuffer().append(strQuerySql).append(nameInvalidSql)
                        .append(wuxiaoSql3).append(namewhere).append(allwhere).append(allwhere2).append(provSql).append(orderSql).toString();
            }else{
            strQuerySql = new StringBuffer().append(strQuerySql).append(nameInvalidSql)
                    .append(wuxiaoSql3).append(namewhere).append(allwhere).append(allwhere2).append(orderSql).toString();
        }
        }

        // Type 3 is the duplicate-name branch used on its own, so every reason reads '名称重复'.
        if (normForm.getNormtype().equals("3")) {//名称重复
            if (!normForm.getProv_code().equals("")) {
                strQuerySql = new StringBuffer().append(strQuerySql).append(chongfuSql).append(provSql).append(orderSql).toString();
                } else {
                    strQuerySql = new StringBuffer().append(strQuerySql).append(chongfuSql)
                            .append(orderSql).toString();
                    }
                }

                String phoneErrorSql = " '联系电话错误;' ";
                String phoneErrorwhere = " where  length(t.phone_no)<6  ";
        // Type 4 lists phone numbers shorter than 6 characters.
        if (normForm.getNormtype().equals("4")) {//电话号码错误
            if(!normForm.getProv_code().equals("")){
                strQuerySql = new StringBuffer().append(strQuerySql).append(phoneErrorSql)
                        .append(wuxiaoSql3).append(phoneErrorwhere).append(allwhere).append(allwhere2).append(provSql).append(orderSql).toString();
            }else{
            strQuerySql = new StringBuffer().append(strQuerySql).append(phoneErrorSql)
                    .append(wuxiaoSql3).append(phoneErrorwhere).append(allwhere).append(allwhere2).append(orderSql).toString();
            }
        }

        String nameErrorSql = " '联系人错误;' ";
        String nameErrorwhere = " where  (length(t.service_principal)<2   "
        + "or length(t.juridical_person)<2)  ";
        // Type 5 matches a store if either contact field is shorter than 2 characters.
        if (normForm.getNormtype().equals("5")) {//联系人错误
            if (!normForm.getProv_code().equals("")) {
                strQuerySql = new StringBuffer().append(strQuerySql).append(nameErrorSql)
                        .append(wuxiaoSql3).append(nameErrorwhere).append(allwhere)
                        .append(allwhere2).append(provSql).append(orderSql).toString();
                    } else {
                        strQuerySql = new StringBuffer().append(strQuerySql).append(nameErrorSql)
                                .append(wuxiaoSql3).append(nameErrorwhere).append(allwhere)
                                .append(allwhere2).append(orderSql).toString();
                            }
                        }

                        String addressErrorSql = " '地址不全;' ";
                        String addressErrorwhere = " where  length(t.retail_addr)<5   ";
        // Type 6 lists addresses shorter than 5 characters.
        if (normForm.getNormtype().equals("6")) {//地址不全
            if (!normForm.getProv_code().equals("")) {
                strQuerySql = new StringBuffer().append(strQuerySql).append(addressErrorSql)
                        .append(wuxiaoSql3).append(addressErrorwhere)
                        .append(allwhere).append(allwhere2).append(provSql).append(orderSql).toString();
            } else {
                strQuerySql = new StringBuffer().append(strQuerySql).append(addressErrorSql)
                        .append(wuxiaoSql3).append(addressErrorwhere).append(allwhere)
                        .append(allwhere2).append(orderSql).toString();
            }
        }



        // 总数按本次分页的查询统计
        String queryTotalSql = "select count(*) from  ( ";
        // Counts the rows of the full query without its page limits, so the total reflects every
        // matching store and not the current page.
        queryTotalSql = new StringBuffer().append(queryTotalSql).append(
                strQuerySql).append(" )").toString();

        List listTotal = SqlQuery.findList(queryTotalSql);
        if (listTotal.size() > 0) {
            String[] strTotalArr = (String[]) listTotal.get(0);

            // set total rows
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            // update() runs after the total is set and before getQuerySqlByPage reads the page
            // start and end rows.
            pageController.update();
        }

        // The paging wrapper adds rnm as the first column, so every field below sits one index
        // higher than in the SELECT: [1] reason, [2] retail_no, [4] prov_code, [12] client_id,
        // [14] retail_addr.
        String strQuery = getQuerySqlByPage(strQuerySql, pageController);
        List listCityConf = SqlQuery.findList(strQuery);
        // These tables turn codes into display names. A code with no entry gives null, and the
        // bean field is then set to null.
        Hashtable provinceConf = ProvinceManagerBo.getCityHash();
        Hashtable cityConf = CityConfBo.getCityHash();
        Hashtable qudaoConf = getQudaoHash();
        Hashtable retailConf = getRetailHash();
        Hashtable clientConf = getClientHash();

        Iterator itr = listCityConf.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            // Rows from 898 get a fixed province name. Every other code, 200 included, is looked
            // up in provinceConf.
            if (strArray[4].equals("898")) {
                NormBean normBean = new NormBean();
                normBean.setReason(strArray[1]);
                normBean.setRetail_no(strArray[2]);
                normBean.setRetail_name(strArray[3]);
                normBean.setProv_name("广东");
                normBean.setCity_name((String) cityConf.get(strArray[5]));
                normBean.setPhone_no(strArray[6]);
                normBean.setJuridical_person(strArray[7]);
                normBean.setService_principal(strArray[8]);
                // The channel id in [9] is replaced by its name from qudao_cfg.
                normBean.setRetail_qd_id((String) qudaoConf.get(strArray[9]));
                normBean.setBaolei_no(strArray[10]);
                normBean.setRetail_state(strArray[11]);
                // An empty or blank client id, or one with no match in clientConf, leaves both
                // client fields as empty strings instead of null.
                if(null == strArray[12] || strArray[12].trim().length() == 0){
                    normBean.setClient_name("");
                    normBean.setAttribute("");
                } else {
                    ClientBean clientBean = (ClientBean)clientConf.get(strArray[12]);
                    normBean.setClient_name(clientBean == null ? "" : clientBean.getName());
                    normBean.setAttribute(clientBean == null ? "" : clientBean.getAttribute());
                }
                normBean.setCreate_time(strArray[13]);
                normBean.setRetail_addr(strArray[14]);
                // The type is looked up by retail_no. A store with several types shows them joined
                // by commas (see getRetailHash).
                normBean.setRetail_type_id((String) retailConf.get(strArray[2]));
                vectorCityConf.add(normBean);
            } else {
                NormBean normBean = new NormBean();
                normBean.setReason(strArray[1]);
                normBean.setRetail_no(strArray[2]);
                normBean.setRetail_name(strArray[3]);
                normBean.setProv_name((String) provinceConf.get(strArray[4]));
                normBean.setCity_name((String) cityConf.get(strArray[5]));
                normBean.setPhone_no(strArray[6]);
                normBean.setJuridical_person(strArray[7]);
                normBean.setService_principal(strArray[8]);
                normBean.setRetail_qd_id((String) qudaoConf.get(strArray[9]));
                normBean.setBaolei_no(strArray[10]);
                normBean.setRetail_state(strArray[11]);
                if(null == strArray[12] || strArray[12].trim().length() == 0){
                    normBean.setClient_name("");
                    normBean.setAttribute("");
                } else {
                    ClientBean clientBean = (ClientBean)clientConf.get(strArray[12]);
                    normBean.setClient_name(clientBean == null ? "" : clientBean.getName());
                    normBean.setAttribute(clientBean == null ? "" : clientBean.getAttribute());
                }
                normBean.setCreate_time(strArray[13]);
                normBean.setRetail_addr(strArray[14]);
                normBean.setRetail_type_id((String) retailConf.get(strArray[2]));
                vectorCityConf.add(normBean);
            }
        }
        return vectorCityConf;
    }

    /**
     * Writes the per-province summary from getNorm's queries as an Excel sheet to os, with 200 and
     * 898 merged into one row and a total row at the bottom. The columns come in a different order
     * from getNorm's beans, and the percentages carry a "%" sign. The user parameter is not read.
     */
    public ReturnInfo saveNormByExcel(OutputStream os, User user) {
        ReturnInfo retInfo = new ReturnInfo();

        WritableWorkbook wwb = null;
        try {
            DecimalFormat df = new DecimalFormat("##.##");

            String strQuerySql = "select a.prov_code, nvl(b.cou,0) from province a "
                    + " left join (select prov_code,count(retail_no) cou from retail r "
                    + " where retail_state = 1 and (retail_name not like '%小红花%' and retail_name not like '%移动运营%') group by prov_code ) b "
                    + "on a.prov_code=b.prov_code where a.prov_code!='0'  "
                    + "order by a.prov_code";
            List listNorm = SqlQuery.findList(strQuerySql);

            Hashtable provinceConf = ProvinceManagerBo.getCityHash();
            Hashtable nameInvalidConf = getNameInvalidHash();
            Hashtable phoneErrorHash = getPhoneErrorHash();
            Hashtable nameErrorHash = getNameErrorHash();
            Hashtable addressErrorHash = getAddressErrorHash();
            Hashtable effectiveHash = getEffectiveHash();
            Hashtable nameRepeatHash = getNameRepeatHash();

            Iterator it = listNorm.iterator();
            // Stash for province 200 in this method's column order: 0 activate, 1 effective, 2
            // name_invalid, 3 name_repeat, 4 phone_error, 5 name_error, 6 address_error.
            int[] index = new int[8];
            int[] index2 = new int[8];		//0:activate,1:effective,2:invalid,3:name_invalid,4:name_repeat,5:phone_error,6:name_error,7:address_error
            int[] indexall = new int[8];
            int i = 0;
            // Data starts on row 2 because rows 0 and 1 hold the two-level header.
            int intWeiZhi = 2;

            // jxl builds the workbook in memory; the bytes are written to os only by wwb.write()
            // below.
            wwb = Workbook.createWorkbook(os);
            WritableSheet ws = wwb.createSheet("零售店规范", 1);
            // Columns 0–2 carry single headers in row 0. Row 0 column 3 is a group heading over
            // the rule columns 3–9, whose own headers sit in row 1.
            Label label1 = new Label(0, 0, "省");
            Label label2 = new Label(1, 0, "激活的零售店数");
            Label label3 = new Label(2, 0, "有效店数");
            Label label4 = new Label(3, 0, "不规范的零售店统计");
            Label label5 = new Label(3, 1, "无效店数");
            Label label6 = new Label(4, 1, "名称不规范");
            Label label7 = new Label(5, 1, "名称重复");
            Label label8 = new Label(6, 1, "联系电话错误");
            Label label9 = new Label(7, 1, "联系人错误");
            Label label10 = new Label(8, 1, "地址不全");
            Label label11 = new Label(9, 1, "无效店数占比");

            ws.addCell(label1);
            ws.addCell(label2);
            ws.addCell(label3);
            ws.addCell(label4);
            ws.addCell(label5);
            ws.addCell(label6);
            ws.addCell(label7);
            ws.addCell(label8);
            ws.addCell(label9);
            ws.addCell(label10);
            ws.addCell(label11);

            ws.mergeCells(0, 0, 0, 1); //合并第一列
            ws.mergeCells(1, 0, 1, 1); //合并第二列
            ws.mergeCells(2, 0, 2, 1); //合并第三列
            ws.mergeCells(3, 0, 9, 0); //合并第一行的第四至第十列

            while (it.hasNext()) {
                String[] strArray = (String[]) it.next();
                if (strArray[0].equals("200")) {    //200 的数据先暂存，与 898 合并为一行
                    index[0] = Integer.parseInt(strArray[1]);
                    index[1] = Integer.parseInt((String) effectiveHash.get(strArray[0]));
                    index[2] = Integer.parseInt((String) nameInvalidConf.get(strArray[0]));
                    index[3] = Integer.parseInt((String) nameRepeatHash.get(strArray[0]));
                    index[4] = Integer.parseInt((String) phoneErrorHash.get(strArray[0]));
                    index[5] = Integer.parseInt((String) nameErrorHash.get(strArray[0]));
                    index[6] = Integer.parseInt((String) addressErrorHash.get(strArray[0]));

                } else if (strArray[0].equals("898")) {
                    // Merged 200/898 row, built as in getNorm. It is named after province 200 and
                    // is written when the 898 row arrives.
                    Label labelcell = new Label(0, intWeiZhi, (String) provinceConf.get("200"));
                    ws.addCell(labelcell);

                    // For example, 30 active stores in 200 plus 12 in 898 put 42 in column 1.
                    index2[0] = Integer.parseInt(strArray[1]) + index[0];
                    indexall[0] += index2[0];
                    labelcell = new Label(1, intWeiZhi, String.valueOf(index2[0]));
                    ws.addCell(labelcell);

                    index2[1] = Integer.parseInt((String) effectiveHash.get(strArray[0])) + index[1];
                    indexall[1] += index2[1];
                    labelcell = new Label(2, intWeiZhi, String.valueOf(index2[1]));
                    ws.addCell(labelcell);

                    //无效
                    index2[2] = index2[0] - index2[1];
                    indexall[2] += index2[2];
                    labelcell = new Label(3, intWeiZhi, String.valueOf(index2[2]));
                    ws.addCell(labelcell);

                    index2[3] = Integer.parseInt((String) nameInvalidConf.get(strArray[0])) + index[2];
                    indexall[3] += index2[3];
                    labelcell = new Label(4, intWeiZhi, String.valueOf(index2[3]));
                    ws.addCell(labelcell);

                    index2[4] = Integer.parseInt((String) nameRepeatHash.get(strArray[0])) + index[3];
                    indexall[4] += index2[4];
                    labelcell = new Label(5, intWeiZhi, String.valueOf(index2[4]));
                    ws.addCell(labelcell);

                    index2[5] += Integer.parseInt((String) phoneErrorHash.get(strArray[0])) + index[4];
                    indexall[5] += index2[5];
                    labelcell = new Label(6, intWeiZhi, String.valueOf(index2[5]));
                    ws.addCell(labelcell);

                    index2[6] = Integer.parseInt((String) nameErrorHash.get(strArray[0])) + index[5];
                    indexall[6] += index2[6];
                    labelcell = new Label(7, intWeiZhi, String.valueOf(index2[6]));
                    ws.addCell(labelcell);

                    index2[7] = Integer.parseInt((String) addressErrorHash.get(strArray[0])) + index[6];
                    indexall[7] += index2[7];
                    labelcell = new Label(8, intWeiZhi, String.valueOf(index2[7]));
                    ws.addCell(labelcell);

                    // The percentage is invalid × 100 / activate with a "%" suffix. For example, 7
                    // invalid of 42 active writes "16.67%".
                    if (index2[0] == 0) {
                        labelcell = new Label(9, intWeiZhi, "0.00%");
                        ws.addCell(labelcell);
                    } else {
                        labelcell = new Label(9, intWeiZhi, String.valueOf(df.format(index2[2] * 100.00 / index2[0])) + "%");
                        ws.addCell(labelcell);
                    }

                    intWeiZhi++;
                    i++;

                } else {
                    // Other provinces write the helper strings straight into cells and also parse
                    // them into the column totals.
                    Label labelcell = new Label(0, intWeiZhi, (String) provinceConf.get(strArray[0]));
                    ws.addCell(labelcell);

                    labelcell = new Label(1, intWeiZhi, strArray[1]);
                    ws.addCell(labelcell);
                    indexall[0] += Integer.parseInt(strArray[1]);

                    labelcell = new Label(2, intWeiZhi, (String) effectiveHash.get(strArray[0]));
                    ws.addCell(labelcell);
                    indexall[1] += Integer.parseInt((String) effectiveHash.get(strArray[0]));

                    // Invalid = active − effective, for example 50 − 38 = "12". This one value
                    // feeds the cell, the total and the percentage.
                    String inval = String.valueOf(Integer.parseInt(strArray[1])
                            - Integer.parseInt((String)effectiveHash.get(strArray[0])));
                    labelcell = new Label(3, intWeiZhi, inval);
                    ws.addCell(labelcell);
                    indexall[2] += Integer.parseInt(inval);

                    labelcell = new Label(4, intWeiZhi, (String) nameInvalidConf.get(strArray[0]));
                    ws.addCell(labelcell);
                    indexall[3] += Integer.parseInt((String) nameInvalidConf .get(strArray[0]));

                    labelcell = new Label(5, intWeiZhi, (String) nameRepeatHash.get(strArray[0]));
                    ws.addCell(labelcell);
                    indexall[4] += Integer.parseInt((String) nameRepeatHash .get(strArray[0]));

                    labelcell = new Label(6, intWeiZhi, (String) phoneErrorHash.get(strArray[0]));
                    ws.addCell(labelcell);
                    indexall[5] += Integer.parseInt((String) phoneErrorHash .get(strArray[0]));

                    labelcell = new Label(7, intWeiZhi, (String) nameErrorHash.get(strArray[0]));
                    ws.addCell(labelcell);
                    indexall[6] += Integer.parseInt((String) nameErrorHash .get(strArray[0]));

                    labelcell = new Label(8, intWeiZhi, (String) addressErrorHash.get(strArray[0]));
                    ws.addCell(labelcell);
                    indexall[7] += Integer.parseInt((String) addressErrorHash .get(strArray[0]));

                    // The guard avoids dividing by zero when a province has no active stores.
                    if (Integer.parseInt(strArray[1]) == 0){
                        labelcell = new Label(9, intWeiZhi, "0.00%");
                        ws.addCell(labelcell);
                    } else {
                        labelcell = new Label(9, intWeiZhi, String.valueOf(
                                df.format(Integer.parseInt(inval) * 100.00 / Integer.parseInt(strArray[1])) + "%"));
                        ws.addCell(labelcell);
                    }

                    intWeiZhi++;
                    i++;
                }
            }

            // 加入合计行
            Label indexallLabel = new Label(0, intWeiZhi, "合计");
            // The total row is placed directly below the last province row, using the row counter
            // left by the loop.
            ws.addCell(indexallLabel);

            indexallLabel = new Label(1, intWeiZhi, String.valueOf(indexall[0]));
            ws.addCell(indexallLabel);
            indexallLabel = new Label(2, intWeiZhi, String.valueOf(indexall[1]));
            ws.addCell(indexallLabel);
            indexallLabel = new Label(3, intWeiZhi, String.valueOf(indexall[2]));
            ws.addCell(indexallLabel);
            indexallLabel = new Label(4, intWeiZhi, String.valueOf(indexall[3]));
            ws.addCell(indexallLabel);
            indexallLabel = new Label(5, intWeiZhi, String.valueOf(indexall[4]));
            ws.addCell(indexallLabel);
            indexallLabel = new Label(6, intWeiZhi, String.valueOf(indexall[5]));
            ws.addCell(indexallLabel);
            indexallLabel = new Label(7, intWeiZhi, String.valueOf(indexall[6]));
            ws.addCell(indexallLabel);
            indexallLabel = new Label(8, intWeiZhi, String.valueOf(indexall[7]));
            ws.addCell(indexallLabel);
            // The overall percentage is summed invalid over summed active. For example, 20 of 200
            // writes "10%".
            if (indexall[0] == 0){
                indexallLabel = new Label(9, intWeiZhi, "0.00%");
                ws.addCell(indexallLabel);
            } else {
                indexallLabel = new Label(9, intWeiZhi, String.valueOf(
                        df.format(indexall[2] * 100.00 / indexall[0]) + "%"));
                ws.addCell(indexallLabel);
            }

            // Any failure while building or writing the sheet is caught below and turned into a
            // failure ReturnInfo rather than thrown.
            wwb.write();
        } catch (Exception e) {
            // The catch returns early, but the finally block still runs and closes the workbook.
            retInfo.setFlag(false);
            retInfo.setInfo("导出零售店规范失败！");
            FileLog.errorLog(e);
            return retInfo;
        } finally {
            // A return from this finally block replaces any value the try or catch already
            // returned, so a close failure always reports the export as failed.
            try {
                if (wwb != null) {
                    wwb.close();
                    wwb = null;
                }
            } catch (Exception e) {
                retInfo.setFlag(false);
                retInfo.setInfo("导出零售店规范失败！");
                FileLog.errorLog(e);
                return retInfo;
            }
        }
        return retInfo;
    }

    /**
     * Exports every store matching the form's rule type and province, with no paging, as an Excel
     * sheet written to os. The SQL is built the same way as in getInvalidretail, but retail_addr
     * moves to the sixth column, so the row indexes differ. The user parameter is not read.
     */
    public ReturnInfo saveInvalidByExcel(OutputStream os, NormFormBean normForm, User user) {
        ReturnInfo retInfo = new ReturnInfo();
        WritableWorkbook wwb = null;
        try {
            // Next sheet row to write; row 0 holds the headers.
            int intTotal = 1;

            wwb = Workbook.createWorkbook(os);
            WritableSheet ws = wwb.createSheet("无效零售店_1", 0);
            Label labelcell = new Label(0, 0, "原因");
            ws.addCell(labelcell);
            labelcell = new Label(1, 0, "零售店编号");
            ws.addCell(labelcell);
            labelcell = new Label(2, 0, "零售店名称");
            ws.addCell(labelcell);
            labelcell = new Label(3, 0, "省");
            ws.addCell(labelcell);
            labelcell = new Label(4, 0, "市");
            ws.addCell(labelcell);
            labelcell = new Label(5, 0, "地址");
            ws.addCell(labelcell);
            labelcell = new Label(6, 0, "营销代表联系电话");
            ws.addCell(labelcell);
            labelcell = new Label(7, 0, "营销代表");
            ws.addCell(labelcell);
            labelcell = new Label(8, 0, "店面负责人");
            ws.addCell(labelcell);
            labelcell = new Label(9, 0, "渠道类型");
            ws.addCell(labelcell);
            labelcell = new Label(10, 0, "零售店类型");
            ws.addCell(labelcell);
            labelcell = new Label(11, 0, "堡垒店编号");
            ws.addCell(labelcell);
            labelcell = new Label(12, 0, "零售店状态");
            ws.addCell(labelcell);
            labelcell = new Label(13, 0, "客户名称");
            ws.addCell(labelcell);
            labelcell = new Label(14, 0, "客户属性");
            ws.addCell(labelcell);
            labelcell = new Label(15, 0, "录入时间");
            ws.addCell(labelcell);

            DecimalFormat df = new DecimalFormat("##.##");

            String strQuerySql = "select ";
            String wuxiaoSql = " case when (length(t.retail_name)<5) then '名称不规范;' end "
                    + "||case when (length(t.phone_no)<6) then '联系电话错误;' end "
                    + "||case when (length(t.service_principal)<2 or length(t.juridical_person)<2 ) then '联系人错误;' end"
                    + " ||case when (length(t.retail_addr)<5) then '地址不全;' end||";

            // Same duplicate-name selection as in getInvalidretail, but retail_addr comes right
            // after city_code. The cell loop reads [5] as the address because of this.
            String chongfuSql = " '名称重复' reason,t.retail_no,t.retail_name,t.prov_code ,t.city_code,t.retail_addr"
                    + ",t.phone_no ,t.juridical_person ,t.service_principal,t.retail_qd_id,t.baolei_no,t.retail_state"
                    + ",t.client_id ,t.create_time from(select t.retail_name,count(*) "
                    + "from retail t where t.retail_state=1  and (t.retail_name not like '%小红花%' and t.retail_name not like '%移动运营%') "
                    + "group by t.retail_name  having count(*)>1 ) r,retail t where t.retail_name=r.retail_name "
                    + "and t.retail_state=1";

            String lianjieSql = " union all ";

            String wuxiaoSql2 = " case when (length(t.retail_name)<5) then '名称不规范;' end "
                    + "|| case when (length(t.phone_no)<6 )  then '联系电话错误;' end "
                    + "|| case when (length(t.service_principal)<2 or length(t.juridical_person)<2 ) then '联系人错误;'" + " end || case  when (length(t.retail_addr)<5) then '地址不全;' end ";

            // Must list columns in the same order as chongfuSql so that the union and the
            // positional reads below stay aligned.
            String wuxiaoSql3 = " reason,t.retail_no,t.retail_name,t.prov_code ,t.city_code,t.retail_addr"
                    + ",t.phone_no,t.juridical_person ,t.service_principal,t.retail_qd_id,t.baolei_no,t.retail_state"
                    + ",t.client_id,t.create_time  from retail t ";

            String wuxiaowhere = " where  (length(t.retail_name) <5 or length(t.phone_no)<6 " + " or length(t.service_principal)<2  or length(t.juridical_person)<2 " + " or length(t.retail_addr)<5) ";

            String allwhere = " and (t.retail_name not like '%小红花%'  and t.retail_name not like '%移动运营%') ";

            String wuxiaowhere2 = "and t.retail_name not in (select retail_name"
                    + " from(select t.retail_name,count(*) from retail t where t.retail_state=1"
                    + " and (t.retail_name not like '%小红花%' and t.retail_name not like '%移动运营%') group by t.retail_name having count(*)>1 ) ) ";

            String allwhere2 = "and t.retail_state=1  ";

            String orderSql = "order by retail_name ";

            String provSql = "";
            // Same province filter as in getInvalidretail: "898" covers both 200 and 898, and
            // single quotes are doubled.
            if (!normForm.getProv_code().equals("")) {
                if (normForm.getProv_code().equals("898")) {
                    provSql = " and (t.prov_code = '200' or t.prov_code = '898') ";
                } else {
                    provSql = new StringBuffer().append(
                            " and t.prov_code = '").append(normForm.getProv_code().replace("'", "''")).append(
                            "' ").toString();
                }
            }

            // Mirrors getInvalidretail's branches for every rule type. A change to one builder has
            // to be made in the other too, or the screen and the export will list different
            // stores.
            if (normForm.getNormtype().equals("1")) {//无效
                if(!normForm.getProv_code().equals("")){
                    strQuerySql = new StringBuffer().append(strQuerySql).append(wuxiaoSql).append(chongfuSql)
                            .append(provSql).append(lianjieSql).append(strQuerySql).append(wuxiaoSql2).append(wuxiaoSql3)
                            .append(wuxiaowhere).append(allwhere).append(wuxiaowhere2).append(allwhere2).append(provSql).append(orderSql).toString();
                } else {
                    strQuerySql = new StringBuffer().append(strQuerySql).append(wuxiaoSql).append(chongfuSql)
                            .append(lianjieSql).append(strQuerySql).append(wuxiaoSql2).append(wuxiaoSql3)
                            .append(wuxiaowhere).append(allwhere).append(wuxiaowhere2).append(allwhere2).append(orderSql).toString();
                }
            }

            String nameInvalidSql = " '名称不规范;' ";
            String namewhere = " where  length(t.retail_name) <5  ";
            if (normForm.getNormtype().equals("2")) {//名称不规范
                if(!normForm.getProv_code().equals("")){
                    strQuerySql = new StringBuffer().append(strQuerySql).append(nameInvalidSql)
                            .append(wuxiaoSql3).append(namewhere).append(allwhere).append(allwhere2).append(provSql).append(orderSql).toString();
                }else{
                strQuerySql = new StringBuffer().append(strQuerySql).append(nameInvalidSql)
                        .append(wuxiaoSql3).append(namewhere).append(allwhere).append(allwhere2).append(orderSql).toString();
            }
            }

            if (normForm.getNormtype().equals("3")) {//名称重复
                if (!normForm.getProv_code().equals("")) {
                    strQuerySql = new StringBuffer().append(strQuerySql).append(chongfuSql).append(provSql).append(orderSql).toString();
                    } else {
                        strQuerySql = new StringBuffer().append(strQuerySql).append(chongfuSql)
                                .append(orderSql).toString();
                    }
                }

                String phoneErrorSql = " '联系电话错误;' ";
                String phoneErrorwhere = " where  length(t.phone_no)<6  ";
            if (normForm.getNormtype().equals("4")) {//电话号码错误
                if(!normForm.getProv_code().equals("")){
                    strQuerySql = new StringBuffer().append(strQuerySql).append(phoneErrorSql)
                            .append(wuxiaoSql3).append(phoneErrorwhere).append(allwhere).append(allwhere2).append(provSql)
                            .append(orderSql).toString();
                }else{
                strQuerySql = new StringBuffer().append(strQuerySql).append(phoneErrorSql)
                        .append(wuxiaoSql3).append(phoneErrorwhere).append(allwhere).append(allwhere2).append(orderSql).toString();
            }
            }

            String nameErrorSql = " '联系人错误;' ";
            String nameErrorwhere = " where  (length(t.service_principal)<2 "
                    + " or length(t.juridical_person)<2 )  ";
            if (normForm.getNormtype().equals("5")) {//联系人错误
                if (!normForm.getProv_code().equals("")) {
                    strQuerySql = new StringBuffer().append(strQuerySql).append(nameErrorSql)
                            .append(wuxiaoSql3).append(nameErrorwhere).append(allwhere)
                            .append(allwhere2).append(provSql).append(orderSql).toString();
                    } else {
                        strQuerySql = new StringBuffer().append(strQuerySql).append(nameErrorSql)
                                .append(wuxiaoSql3).append(nameErrorwhere).append(allwhere)
                                .append(allwhere2).append(orderSql).toString();
                    }
                }

                String addressErrorSql = " '地址不全;' ";
                String addressErrorwhere = " where  length(t.retail_addr)<5   ";
            if (normForm.getNormtype().equals("6")) {//地址不全
               if (!normForm.getProv_code().equals("")) {
                    strQuerySql = new StringBuffer().append(strQuerySql).append(addressErrorSql)
                            .append(wuxiaoSql3).append(addressErrorwhere).append(allwhere)
                            .append(allwhere2).append(provSql).append(orderSql).toString();
                } else {
                    strQuerySql = new StringBuffer().append(strQuerySql).append(addressErrorSql)
                            .append(wuxiaoSql3).append(addressErrorwhere).append(allwhere)
                            .append(allwhere2).append(orderSql).toString();
                }
            }

            // The full result is fetched at once; the export has no paging.
            List listCityConf = SqlQuery.findList(strQuerySql);
            Hashtable provinceConf = ProvinceManagerBo.getCityHash();
            Hashtable cityConf = CityConfBo.getCityHash();
            Hashtable qudaoConf = getQudaoHash();
            Hashtable retailConf = getRetailHash();
            Hashtable clientConf = getClientHash();

            Iterator itr = listCityConf.iterator();
            while (itr.hasNext()) {
                String[] strArray = (String[]) itr.next();
                // 898 is rewritten to 200 so the province cell shows the same name as the merged
                // row in the summary.
                if (strArray[3].equals("898")) {
                    strArray[3] = "200";
                }
                // Only state "1" gets a display label; any other state code is written as it
                // stands.
                if (strArray[11].equals("1")) {
                    strArray[11] = "激活";
                }
                // Row layout without rnm: [0] reason, [1] retail_no, [2] name, [3] prov, [4] city,
                // [5] address, [6] phone, [7] juridical_person, [8] service_principal, [9]
                // channel, [10] baolei_no, [11] state, [12] client_id, [13] create_time.
                labelcell = new Label(0, intTotal, strArray[0]);
                ws.addCell(labelcell);
                labelcell = new Label(1, intTotal, strArray[1]);
                ws.addCell(labelcell);
                labelcell = new Label(2, intTotal, strArray[2]);
                ws.addCell(labelcell);
                labelcell = new Label(3, intTotal, (String) provinceConf.get(strArray[3]));
                ws.addCell(labelcell);
                labelcell = new Label(4, intTotal, (String) cityConf.get(strArray[4]));
                ws.addCell(labelcell);
                labelcell = new Label(5, intTotal, strArray[5]);
                ws.addCell(labelcell);
                labelcell = new Label(6, intTotal, strArray[6]);
                ws.addCell(labelcell);
                labelcell = new Label(7, intTotal, strArray[7]);
                ws.addCell(labelcell);
                labelcell = new Label(8, intTotal, strArray[8]);
                ws.addCell(labelcell);
                labelcell = new Label(9, intTotal, (String) qudaoConf.get(strArray[9]));
                ws.addCell(labelcell);
                // The store type is looked up by retail_no in [1] and is not a column of the
                // query.
                labelcell = new Label(10, intTotal, (String) retailConf.get(strArray[1]));
                ws.addCell(labelcell);
                labelcell = new Label(11, intTotal, strArray[10]);
                ws.addCell(labelcell);
                labelcell = new Label(12, intTotal, strArray[11]);
                ws.addCell(labelcell);
                // An empty or blank client id, or one missing from clientConf, writes empty cells
                // so both client columns are always filled.
                if(null == strArray[12] || strArray[12].trim().length() == 0){
                    labelcell = new Label(13, intTotal, "");
                    ws.addCell(labelcell);
                    labelcell = new Label(14, intTotal, "");
                    ws.addCell(labelcell);
                } else {
                    ClientBean clientBean = (ClientBean)clientConf.get(strArray[12]);
                    labelcell = new Label(13, intTotal, clientBean == null ? "" : clientBean.getName());
                    ws.addCell(labelcell);
                    labelcell = new Label(14, intTotal, clientBean == null ? "" : clientBean.getAttribute());
                    ws.addCell(labelcell);
                }
                labelcell = new Label(15, intTotal, strArray[13]);
                ws.addCell(labelcell);

                intTotal++;
            }
            wwb.write();

            // Success is reported only after write() returns; close() in finally can still turn it
            // into a failure.
            retInfo.setFlag(true);
            retInfo.setInfo("导出零售店成功！");
        } catch (Exception e) {
            retInfo.setFlag(false);
            retInfo.setInfo("导出无效零售店失败！");
            FileLog.errorLog(e);
            return retInfo;
        } finally {
            try {
                if (wwb != null) {
                    wwb.close();
                    wwb = null;
                }
            } catch (Exception e) {
                retInfo.setFlag(false);
                retInfo.setInfo("导出无效零售店失败！");
                FileLog.errorLog(e);
                return retInfo;
            }
        }
        return retInfo;
    }

    //名称不规范
    public static Hashtable getNameInvalidHash() {
        // Counts, per province, the active stores outside the two excluded name patterns whose
        // name is shorter than 5 characters. Provinces with none get "0" through the left join and
        // nvl.
        Hashtable hashModule = new Hashtable();

        String strQuerySql = " select a.prov_code, nvl(b.cou,0) from province a "
                + " left join (select prov_code,count(retail_no) cou from retail t "
                + " where retail_state = 1  and (retail_name not like '%小红花%' and retail_name not like '%移动运营%')  "
                + " and length(retail_name)<5  group by prov_code ) b "
                + "on a.prov_code=b.prov_code where a.prov_code!='0' "
                + "order by a.prov_code";
        List listModule = SqlQuery.findList(strQuerySql);

        Iterator itr = listModule.iterator();

        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            // Maps prov_code to the count as a string. A Hashtable has no order, so the ORDER BY
            // has no effect on the result.
            hashModule.put(strArray[0], strArray[1]);
        }
        return hashModule;
    }
    //名称重复
    public static Hashtable getNameRepeatHash() {
        // Counts, per province, the active stores whose name is also used by at least one other
        // active store. The grouped subquery finds the shared names while leaving out the two
        // excluded patterns, and the stores are then matched by retail_no.
        Hashtable hashModule = new Hashtable();

        String strQuerySql = "select a.prov_code, nvl(b.cou,0) from province a "
                + " left join ( select r.prov_code  ,count(*) cou  from retail r where r.retail_state = 1   "
                + "and r.retail_no in (  select r.retail_no  from retail r,"
                + "( select r.retail_name ,count(*) tt from retail r where r.retail_state = 1 "
                + " and (r.retail_name not like '%小红花%'  and r.retail_name  not like '%移动运营%') group by r.retail_name "
                + " having count(*) >1  ) dd  where  r.retail_name=dd.retail_name "
                + "  ) group by r.prov_code "
                + ") b    on a.prov_code=b.prov_code where a.prov_code!='0' order by a.prov_code";

        List listModule = SqlQuery.findList(strQuerySql);

        Iterator itr = listModule.iterator();

        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            hashModule.put(strArray[0], strArray[1]);
        }
        return hashModule;
    }
    //联系电话错误
    public static Hashtable getPhoneErrorHash() {
        // Counts, per province, the active stores outside the excluded patterns whose phone number
        // is shorter than 6 characters.
        Hashtable hashModule = new Hashtable();

        String strQuerySql = " select a.prov_code, nvl(b.cou,0) from province a "
                + " left join (select prov_code,count(retail_no) cou from retail  t where retail_state = 1 and (retail_name not like '%小红花%' and retail_name not like '%移动运营%')   "
                + "and length(phone_no)<6  group by prov_code ) b "
                + "on a.prov_code=b.prov_code where a.prov_code!='0' "
                + "order by a.prov_code";
        List listModule = SqlQuery.findList(strQuerySql);

        Iterator itr = listModule.iterator();

        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            hashModule.put(strArray[0], strArray[1]);
        }
        return hashModule;
    }
    //联系人错误
    public static Hashtable getNameErrorHash() {
        // A store counts once even when both the legal person and the service principal are
        // shorter than 2 characters, because the OR is tested per row.
        Hashtable hashModule = new Hashtable();

        String strQuerySql = " select a.prov_code, nvl(b.cou,0) from province a "
                + " left join (select prov_code,count(retail_no) cou from retail t "
                + "where retail_state = 1 and (retail_name not like '%小红花%'  and retail_name not like '%移动运营%')  "
                + "and (length(juridical_person)<2  or length(service_principal)<2) "
                + " group by prov_code "
                + ") b on a.prov_code=b.prov_code where a.prov_code!='0' "
                + "order by a.prov_code";
        List listModule = SqlQuery.findList(strQuerySql);

        Iterator itr = listModule.iterator();

        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            hashModule.put(strArray[0], strArray[1]);
        }
        return hashModule;
    }
    //地址规范
    public static Hashtable getAddressErrorHash() {
        // Counts, per province, the active stores outside the excluded patterns whose address is
        // shorter than 5 characters.
        Hashtable hashModule = new Hashtable();

        String strQuerySql = " select a.prov_code, nvl(b.cou,0) from province a "
                + " left join (select prov_code,count(retail_no) cou from retail  t "
                + " where retail_state = 1  and (retail_name not like '%小红花%' and retail_name not like '%移动运营%')  "
                + " and length(retail_addr)<5  group by prov_code ) b "
                + "on a.prov_code=b.prov_code where a.prov_code!='0' "
                + "order by a.prov_code";
        List listModule = SqlQuery.findList(strQuerySql);

        Iterator itr = listModule.iterator();

        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            hashModule.put(strArray[0], strArray[1]);
        }
        return hashModule;
    }
    //有效店数
    public static Hashtable getEffectiveHash() {
        // Effective means an active store that passes all five length rules (name over 4, phone
        // over 5, both contacts over 1, address over 4), falls outside the excluded patterns, and
        // has a name no other active store uses. A null field makes its length test unknown, so
        // that store is not counted as effective. getNorm and saveNormByExcel derive the invalid
        // count as active minus this value.
        Hashtable hashModule = new Hashtable();

        String strQuerySql = " select a.prov_code, nvl(b.cou,0) from province a "
                + " left join (select r.prov_code,count(*) cou  from retail r where r.retail_state = 1 "
                + "and length(r.retail_name)>4 "
                + "and length(phone_no)>5  "
                + "and length(juridical_person)>1  "
                + "and length(service_principal)>1 "
                + "and length(retail_addr)>4  "
                + " and ( retail_name not like '%小红花%' and retail_name not like '%移动运营%')    "
                //本段sql为去掉名称重复数据
                + " and  r.retail_no not in (select r.retail_no  from retail r,"
                + "(select r.retail_name ,count(*) tt from retail r  "
                + "where r.retail_state = 1 group by r.retail_name having count(*) >1 ) dd  "
                + "where  r.retail_name=dd.retail_name "
                + " and (r.retail_name not like '%小红花%'  and r.retail_name  not like '%移动运营%')) "
                + " group by r.prov_code "
                + ") b  on a.prov_code=b.prov_code where a.prov_code!='0' "
                + "order by a.prov_code ";
        List listModule = SqlQuery.findList(strQuerySql);

        Iterator itr = listModule.iterator();

        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            hashModule.put(strArray[0], strArray[1]);
        }
        return hashModule;
    }
    //各省激活零售店名称
    public static List getNormRetail() {
        // Returns one {prov_code, retail_name} row per active store. A province with no active
        // store still gives one row, with nvl putting 0 in place of the name.
        String strSql = " select a.prov_code, nvl(b.retail_name,0) from province a "
                + " left join (select prov_code,retail_name  from retail  where retail_state = '1'  ) b "
                + "on a.prov_code=b.prov_code where a.prov_code!='0' "
                + "order by a.prov_code";
        List list = SqlQuery.findList(strSql);
        return list;
    }

    public String getQuerySqlByPage(String strQuery, PageController page) {
        // Oracle rownum paging: the inner query numbers rows and stops at the end row, and the
        // outer query drops rows up to the start row. The nesting is needed because rownum is
        // assigned as rows are produced, so a direct "rownum > start" would match nothing.
        String querySql = null;// 生成查询sql
        // For example, start 20 and end 40 return rows 21–40 of the ordered query, with their
        // rownum as the extra first column rnm.
        querySql = new StringBuffer().append(
                "select * from  ( select rownum rnm, a.* from ( ").append(
                strQuery).append(") a where rownum <= ").append(
                page.getPageEndRow()).append(") where rnm > ").append(
                page.getPageStartRow()).toString();

        return querySql;
    }

    public static Hashtable getQudaoHash() {
        // Maps channel id to channel name for every qudao_cfg row.
        Hashtable hashModule = new Hashtable();

        String strQuerySql = "";
        strQuerySql = " select id,name from qudao_cfg order by id ";

        List listModule = SqlQuery.findList(strQuerySql);

        Iterator itr = listModule.iterator();

        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            hashModule.put(strArray[0], strArray[1]);
        }
        return hashModule;
    }

    public static Hashtable getRetailHash() {
        // Maps retail_no to its type name or names through the link table. The query has no ORDER
        // BY, so several types are joined in the order the rows arrive: types A then B give "A,B".
        Hashtable hashModule = new Hashtable();

        String strQuerySql = " select ret.retail_no,rt.name from retail r,retail_vs_retail_type ret,retail_type rt "
                + " where ret.retail_no=r.retail_no and rt.id=ret.retail_type_id  ";

        String retailType = "";

        List listModule = SqlQuery.findList(strQuerySql);

        Iterator itr = listModule.iterator();

        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            // 一个零售店有多个类型时用逗号拼接
            if (hashModule.get(strArray[0]) != null) {
                retailType = (String) hashModule.get(strArray[0]);
                hashModule.put(strArray[0], new StringBuffer().append(retailType).append(",").append(strArray[1]).toString());
            } else {
                hashModule.put(strArray[0], strArray[1]);
            }
        }
        return hashModule;
    }
    
    public static Hashtable getClientHash() {
        // Maps client_id to a ClientBean holding the client's name and attribute, matched on
        // cprater_client.code. A client shared by several stores is put once per store row, and
        // each put replaces the previous entry.
        Hashtable hashModule = new Hashtable();

        String strQuerySql = " select r.client_id,cc.name,cc.attribute from retail r,cprater_client cc " +
            " where r.client_id=cc.code  ";

        List listModule = SqlQuery.findList(strQuerySql);

        Iterator itr = listModule.iterator();

        while (itr.hasNext()) {
            ClientBean clientBean = new ClientBean();
            String[] strArray = (String[]) itr.next();
            clientBean.setClient_id(strArray[0]);
            clientBean.setName(strArray[1]);
            clientBean.setAttribute(strArray[2]);
            hashModule.put(strArray[0], clientBean);
        }
        return hashModule;
    }

}
