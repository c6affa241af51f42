/*
 * Builds a service-network tree of five levels: the nationwide root, provinces, cities, clients
 * and retailers. Node ids carry a level suffix, and each request gets the children of one parent
 * id as a JSON array of TreeNodeBean. getAllData and getAllData2 load every level into the static
 * map HM, keyed by parent id, and fillNode serves children from that map, restricting the top
 * level to the provinces a login may see. fillTreeNode instead builds one UNION ALL query per
 * request over the levels down to the requested depth. getUserProCode and getUserProvCode turn a
 * login's operator_data_right rows into comma-separated quoted lists used for that restriction.
 */
package com.ralreno.afterSale.extService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import net.sf.json.JSONArray;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 售后服务云空间 服务器端业务处理
 */
public class extServiceBo {
    
    /** 员工能够管理的树的深度 */
    private static final int MaxTreeDepth = 5;
    
    /** 员工能够管理的树的深度 */
    private int ThisTreeDepth = 0;
    
    /**
     * Cache of child lists keyed by parent node id: 10 for the root above 0A, then ids ending in
     * A, P, C and L, each mapped to an ArrayList of TreeNodeBean. The beans are shared by every
     * caller, so fillNode copies before marking leaves.
     */
    public static HashMap HM = new HashMap();

    /**
     * 企业用户树构造
     */
    public static void getAllData2() {
        
        // Loads the same levels as getAllData, but in the order retailers, clients, cities,
        // provinces, root. Each level's parent ids carry a different suffix, so no level
        // overwrites another's keys.
        HashMap hm = new HashMap();

        ArrayList list = new ArrayList();

        // Retailers are grouped under their client's id plus L. The rows are ordered by client_id
        // because the grouping loop below closes a group only when the parent id changes.
        String sql = " select r.client_id||'L' parent_code,r.retail_no || 'R' node_id,r.retail_name node_txt from retail r where r.retail_state = 1  and r.client_id is not null order by  r.client_id ";

        list = (ArrayList) SqlQuery.findList(sql);
        Iterator it = list.iterator();
        
        String curParentID ="";
        String preParentID = "";
        ArrayList nodeArray=new ArrayList();
        
        while (it.hasNext()) {
            TreeNodeBean node = new TreeNodeBean();
            String[] li = (String[]) it.next();
            node.setId(li[1]);
            node.setText(li[2]);
           curParentID = li[0];
            // Rows sharing a parent must be consecutive. For parents A, A, B, the loop collects
            // the first two rows into one list, stores it under A when B arrives, and starts a new
            // list. A parent that reappears later gets a fresh list that replaces the earlier one
            // in the map. The comparison ignores case.
            if(curParentID.equalsIgnoreCase(preParentID) ){
                               
            }else{
                // Skipping the put while the list is empty keeps the first row from storing an
                // empty list under the initial empty parent id.
                if(nodeArray.size()==0){
                }else{
                    hm.put(preParentID, nodeArray);
                }
                preParentID=curParentID;
                
                nodeArray = new ArrayList();
            }
            nodeArray.add(node);

       }

        // Stores the last group, which never meets a parent change inside the loop. If the query
        // returns no rows, this puts an empty list under the empty-string key.
        hm.put( curParentID, nodeArray);

        // Clients are grouped under city code plus C, joined to city through k3_city_code.
        // Ordering by city_code keeps each city's clients together.
        sql = " select c.city_code||'C' parent_code,t.code||'L' node_id,t.name node_txt from cprater_client t,city c where t.citycode=c.k3_city_code order by c.city_code ";

        list = (ArrayList) SqlQuery.findList(sql);
         it = list.iterator();
        
         curParentID ="";
         preParentID = "";
         nodeArray=new ArrayList();
        
        while (it.hasNext()) {
            TreeNodeBean node = new TreeNodeBean();
            String[] li = (String[]) it.next();
            node.setId(li[1]);
            node.setText(li[2]);
           curParentID = li[0];
            if(curParentID.equalsIgnoreCase(preParentID) ){
                               
            }else{
                if(nodeArray.size()==0){
                }else{
                    hm.put(preParentID, nodeArray);
                }
                preParentID=curParentID;
                
                nodeArray = new ArrayList();
            }
            nodeArray.add(node);

       }

        hm.put( curParentID, nodeArray);
        
        //供应商的网络结构
        sql = " select decode(c.prov_code, '898', '200',c.prov_code)||'P' parent_code,c.city_code||'C' node_id,c.city_name node_txt from city c where c.city_code not like 'x%' and c.city_code<>'0' order by decode(c.prov_code, '898', '200',c.prov_code)";

        // The decode sends cities of province 898 under the 200P node, and rows are ordered by
        // that same decoded value so grouping still holds.
        list = (ArrayList) SqlQuery.findList(sql);
         it = list.iterator();
         // The trackers are not reset here, so preParentID still holds the last client-level
         // parent, which ends in C. City parents end in P, so the first row still opens a new
         // group.
         nodeArray = new ArrayList();
         while (it.hasNext()) {
             TreeNodeBean node = new TreeNodeBean();
             String[] li = (String[]) it.next();
             node.setId(li[1]);
             node.setText(li[2]);
             node.setCls("folder");
            curParentID = li[0];
             if(curParentID.equalsIgnoreCase(preParentID) ){
                                
             }else{
                 if(nodeArray.size()==0){
                 }else{
                     hm.put(preParentID, nodeArray);
                 }
                 preParentID=curParentID;
                 
                 nodeArray = new ArrayList();
             }
             nodeArray.add(node);

        }

         hm.put( curParentID, nodeArray);        
        
        // Every province row shares the parent 0A, so no grouping is needed. Provinces 0 and 898
        // are left out of the list.
        sql = " select '0A' parent_code, decode(p.prov_code, '898', '200',p.prov_code)||'P' node_id,p.prov_name node_txt from province  p where p.prov_code not in('0','898') ";

        list = (ArrayList) SqlQuery.findList(sql);
         it = list.iterator();
         nodeArray=new ArrayList();
         
         while (it.hasNext()) {
             TreeNodeBean node = new TreeNodeBean();
             String[] li = (String[]) it.next();
             node.setId(li[1]);
             node.setText(li[2]);
             node.setCls("folder");
            nodeArray.add(node);
        }

        hm.put( "0A", nodeArray);
        hm.put(  "0A", nodeArray);

        // The single row from dual is the nationwide node 0A, stored as the only child of the root
        // key 10.
        sql = "select '10' parent_code,'0A' node_id,'全国' node_txt from dual ";
        
        list = (ArrayList) SqlQuery.findList(sql);
         it = list.iterator();
         nodeArray=new ArrayList();
         
         while (it.hasNext()) {
            TreeNodeBean node = new TreeNodeBean();
            String[] li = (String[]) it.next();
            node.setId(li[1]);
            node.setText(li[2]);
            node.setCls("folder");
            nodeArray.add(node);
       }

        hm.put( "10", nodeArray);
       
        // HM is replaced only after every level is in the local map.
        HM=hm;
       
    }

    
    /**
     * 零售商（使用频率高）网络结构缓存
     */
    public static void getAllData() {
        
        // Builds the same map top-down: root, provinces, cities, clients, retailers. It uses the
        // same consecutive-parent grouping as getAllData2, and fillNode calls it when HM is empty.
        HashMap hm = new HashMap();

        String sql = "select '10' parent_code,'0A' node_id,'全国' node_txt from dual ";
        
        ArrayList list = (ArrayList) SqlQuery.findList(sql);
        Iterator it = list.iterator();
        ArrayList nodeArray=new ArrayList();
        
        while (it.hasNext()) {
            TreeNodeBean node = new TreeNodeBean();
            String[] li = (String[]) it.next();
            node.setId(li[1]);
            node.setText(li[2]);
            node.setCls("folder");
            nodeArray.add(node);
       }

        hm.put(  "10", nodeArray);
        
        sql = " select '0A' parent_code, decode(p.prov_code, '898', '200',p.prov_code)||'P' node_id,p.prov_name node_txt from province  p where p.prov_code not in('0','898') ";

        list = (ArrayList) SqlQuery.findList(sql);
         it = list.iterator();
         nodeArray=new ArrayList();
         
         while (it.hasNext()) {
             TreeNodeBean node = new TreeNodeBean();
             String[] li = (String[]) it.next();
             node.setId(li[1]);
             node.setText(li[2]);
             node.setCls("folder");
             nodeArray.add(node);
        }
         hm.put( "0A", nodeArray);        
         
         sql = " select decode(c.prov_code, '898', '200',c.prov_code)||'P' parent_code,c.city_code||'C' node_id,c.city_name node_txt from city c where c.city_code not like 'x%' and c.city_code<>'0' order by decode(c.prov_code, '898', '200',c.prov_code)";

         list = (ArrayList) SqlQuery.findList(sql);
          it = list.iterator();
          nodeArray = new ArrayList();
          String curParentID = "";
          String preParentID = "";
          
          while (it.hasNext()) {
              TreeNodeBean node = new TreeNodeBean();
              String[] li = (String[]) it.next();
              node.setId(li[1]);
              node.setText(li[2]);
              node.setCls("folder");
             curParentID = li[0];
              if(curParentID.equalsIgnoreCase(preParentID) ){
                                 
              }else{
                  if(nodeArray.size()==0){
                  }else{
                      hm.put(preParentID, nodeArray);
                  }
                  preParentID=curParentID;
                  
                  nodeArray = new ArrayList();
              }
              nodeArray.add(node);

         }

          hm.put( curParentID, nodeArray);        
        
        sql = " select c.city_code||'C' parent_code,t.code||'L' node_id,t.name node_txt from cprater_client t,city c where t.citycode=c.k3_city_code order by c.city_code ";

        list = (ArrayList) SqlQuery.findList(sql);
         it = list.iterator();
        
          curParentID = "";
          preParentID = "";
          nodeArray=new ArrayList();
        
        while (it.hasNext()) {
            TreeNodeBean node = new TreeNodeBean();
            String[] li = (String[]) it.next();
            node.setId(li[1]);
            node.setText(li[2]);
           curParentID = li[0];
            if(curParentID.equalsIgnoreCase(preParentID) ){
                               
            }else{
                if(nodeArray.size()==0){
                }else{
                    hm.put(preParentID, nodeArray);
                }
                preParentID=curParentID;
                
                nodeArray = new ArrayList();
            }
            nodeArray.add(node);

       }

        hm.put( curParentID, nodeArray);
               
        sql = " select r.client_id||'L' parent_code,r.retail_no || 'R' node_id,r.retail_name node_txt from retail r where r.retail_state = 1  and r.client_id is not null order by  r.client_id ";

        list = (ArrayList) SqlQuery.findList(sql);
         it = list.iterator();
        
         curParentID ="";
         preParentID = "";
         nodeArray=new ArrayList();
        
        while (it.hasNext()) {
            TreeNodeBean node = new TreeNodeBean();
            String[] li = (String[]) it.next();
            node.setId(li[1]);
            node.setText(li[2]);
           curParentID = li[0];
            if(curParentID.equalsIgnoreCase(preParentID) ){
                               
            }else{
                if(nodeArray.size()==0){
                }else{
                    hm.put(preParentID, nodeArray);
                }
                preParentID=curParentID;
                
                nodeArray = new ArrayList();
            }
            nodeArray.add(node);

       }

        hm.put( curParentID, nodeArray);

        // Until this assignment, callers keep reading the previous map.
        HM=hm;
       
    }
    
    
    //全局的过滤方法
    public JSONArray fillNode(String node_id,String userno,String minType,String prov_code) {
        // Maps the requested lowest level to the suffix constant of the level just above it, for
        // example retail to CODE_CLIENT. The leaf test below compares it with the last character
        // of the node being expanded, not of its children. Any other treetype is used unchanged,
        // and a null one throws NullPointerException.
        if (minType.equalsIgnoreCase("prov")) {
            minType=AfterSale.CODE_COUNTRY;
        }else if (minType.equalsIgnoreCase("city")) {
            minType=AfterSale.CODE_PROVINCE;
        }else if (minType.equalsIgnoreCase("client")) {
            minType=AfterSale.CODE_CITY;
        }else if (minType.equalsIgnoreCase("retail")) {
            minType=AfterSale.CODE_CLIENT;
        }
        
        //供货商员工所属省份只能管理当省所在地市以下的网络信息
        
        String prov_list="";
        // A null prov_code means the list comes from the login's rows, formatted like
        // '100P','200P'. A caller-supplied value is used as given, and is matched below against
        // ids in that same P-suffixed form.
        if(prov_code == null ){            
            prov_list=getUserProvCode(userno);
        }else {
            prov_list=prov_code;
        }
        
        int start=0;    //树的起点。0  树的根，1 省级的根         
        // A list containing '0P' grants the whole country, so start stays 0 and the list is
        // cleared. Otherwise start 1 makes a root request return the permitted provinces directly.
        // With an empty list no province id matches, so a login without rows gets an empty array.
        if(prov_list.indexOf("'0P'")==-1) start=1;        
        else{
            prov_list="";
        }

        ArrayList list = new ArrayList();
        if (HM.isEmpty()) getAllData(); // the cache is filled on first use, not only by the six-report page
        
        // Only the root id 10 depends on start. Any other id is read straight from the cache, so
        // levels below the provinces are not filtered here, and an id the cache lacks yields a
        // null list.
        if (node_id.equalsIgnoreCase("10")){
            if(start==0){
                list = (ArrayList) HM.get("10");
            }else if(start==1){
                
                ArrayList tmp = new ArrayList();
                list = (ArrayList) HM.get("0A");
                for (int i=0;i<list.size();i++){
                    TreeNodeBean tn = (TreeNodeBean)list.get(i);
                    // Matching is by substring. With prov_list '200P','311P', the node 200P is
                    // kept and 100P is dropped.
                    if (prov_list.indexOf(tn.getId() )>-1)   {
                          
                        tmp.add(tn);
                    }             
                 }
                 // the cached province list is shared, so return a filtered copy
                 list = tmp;
                 node_id = "0A"; // the provinces returned are the children of 0A: the leaf test below is on their parent
                 }
         }else{
             list = (ArrayList) HM.get( node_id);
         }
       
        // When the expanded node's suffix equals the mapped minType, every child becomes a leaf. A
        // null list skips this step.
        if (node_id.substring(node_id.length()-1).equalsIgnoreCase(minType)&&list!=null) {              
            list = new ArrayList(list); // leaves are marked on copies: the cached nodes serve every tree depth
            for (int i=0;i<list.size();i++){          
               // The new beans copy only id and text, so the cached beans keep their folder cls
               // and are never marked as leaves.
               TreeNodeBean tn =new TreeNodeBean(); tn.setId(((TreeNodeBean)list.get(i)).getId()); tn.setText(((TreeNodeBean)list.get(i)).getText());
               tn.setCls("file");
               tn.setLeaf(true);
               // Removing and re-adding at index i keeps the children in their cached order.
               list.remove(i);
               list.add(i,tn);
             }  
        }
      
        return JSONArray.fromObject(list);      
    }

    

    /**
     * 生成所有动态员工的根节点
     */
    
    public JSONArray fillTreeNode(String node_id,String userno,String minType){
        
        // Unlike fillNode, minType maps to the suffix of the lowest level itself, because the leaf
        // test below checks each child's id. ThisTreeDepth becomes the index of the last subquery
        // to union, from prov 1 to retail 4. An unrecognized treetype leaves both unchanged, so
        // ThisTreeDepth keeps its value from an earlier call on this instance, or 0 on a fresh
        // one.
        if (minType.equalsIgnoreCase("prov")) {
            ThisTreeDepth=1;
            minType=AfterSale.CODE_PROVINCE;
        }else if (minType.equalsIgnoreCase("city")) {
            ThisTreeDepth=2;
            minType=AfterSale.CODE_CITY;
        }else if (minType.equalsIgnoreCase("client")) {
            ThisTreeDepth=3;
            minType=AfterSale.CODE_CLIENT;            
        }else if (minType.equalsIgnoreCase("retail")) {
            ThisTreeDepth=4;
            minType=AfterSale.CODE_RETAIL;            
        }
        
        //供货商员工所属省份只能管理当省所在地市以下的网络信息
        
        String userProCodes=getUserProCode(userno);
        // An empty rights list becomes in (null), which matches no row. Rows 100 and 200 give and
        // prov_code in ('100','200').
        String prov_list=" and prov_code in ("+(userProCodes.length()==0 ? "null" : userProCodes)+ ")";
        
        int start=0;    //树的起点。0  树的根，1 省级的根         
        // A row with province code 0 grants everything, so start stays 0 and the filter is
        // dropped. Otherwise the root subquery is skipped and the union starts at provinces.
        if(prov_list.indexOf("'0'")==-1) start=1;        
        else{
            prov_list="";
        }
        
        // One subquery per level, indexed by depth; MaxTreeDepth sets the array size. Each
        // subquery yields parent_code, node_id and node_txt so they can be unioned, and the
        // province filter is appended to every level below the root.
        String[] asql=new String[MaxTreeDepth];
        asql[0]="select '10' parent_code,'0A' node_id,'全国' node_txt from dual ";
        asql[1]=" select '0A' parent_code, decode(p.prov_code, '898', '200',p.prov_code)||'P' node_id,p.prov_name node_txt from province  p where p.prov_code not in('0','898') "+prov_list;
        asql[2]=" select decode(c.prov_code, '898', '200',c.prov_code)||'P' parent_code,c.city_code||'C' node_id,c.city_name node_txt from city c where c.city_code not like 'x%' and c.city_code<>'0' "+prov_list;
        asql[3]=" select c.city_code||'C' parent_code,t.code||'L' node_id,t.name node_txt from cprater_client t,city c where t.citycode=c.k3_city_code "+prov_list;
        asql[4]=" select r.client_id||'L' parent_code,r.retail_no || 'R' node_id,r.retail_name node_txt from retail r where r.retail_state = 1  and r.client_id is not null "+prov_list;        
               
        /*代拼接子树的sql字符串*/
        String sql="select parent_code,node_id,node_txt from  (";
        // With start 1 and treetype city, the union covers asql[1] and asql[2]. Levels deeper than
        // ThisTreeDepth are never queried, so nodes of the deepest included level get no children.
        for(int i=start;i<=ThisTreeDepth;i++){
            sql=sql+asql[i];
            if(i< ThisTreeDepth) sql=sql+" union all ";            
        }

        // A restricted login asking for 10 gets the children of 0A, its permitted provinces,
        // instead of the nationwide node.
        if (node_id.equalsIgnoreCase("10")){
            if(start==0){
                sql=sql+" ) t1 where t1.parent_code='10' order by node_id";
            }else if(start==1){
                sql=sql+" ) t1 where t1.parent_code='0A' order by node_id";
            }
        }else{
            // Doubling single quotes keeps the node id inside its SQL string literal.
            sql=sql+" ) t1 where t1.parent_code='"+node_id.replace("'", "''")+"' order by node_id";
        }
                        
        ArrayList al = (ArrayList) SqlQuery.findList(sql);
        Iterator it = al.iterator();
        ArrayList nodeArray = new ArrayList();
       
        while (it.hasNext()) {
            TreeNodeBean node = new TreeNodeBean();
            String[] li = (String[]) it.next();
            node.setId(li[1]);
            node.setText(li[2]);
            boolean isLeaf=false;

            //判断当前节点是否叶子节点
            isLeaf=minType.equalsIgnoreCase(node.getId().substring(node.getId().length()-1));
            
            // The leaf flag and cls come from the same test, so each leaf is a file and every
            // other node a folder.
            node.setLeaf(isLeaf);
            if (isLeaf) {
                node.setCls("file");
            }else{
                node.setCls("folder");
            }
        
            nodeArray.add(node);
        }
        
        return      JSONArray.fromObject(nodeArray);
    }    
    

    /**
     * Returns the login's province codes, each wrapped in single quotes by the SQL, joined with
     * commas in prov_code order, or an empty string when there are no rows. fillTreeNode puts this
     * straight into an IN list.
     */
    public String getUserProCode(String login_no) {
        String result = "";

        // A null login is concatenated as the text null, so the query then looks for the login
        // named null.
        String sql = "select ''''||t.prov_code||'''' from operator_data_right t where  t.login_no='" + (login_no == null ? null : login_no.replace("'", "''")) + "' order by t.prov_code" ;

        ArrayList list = (ArrayList) SqlQuery.findList(sql);
        Iterator it = list.iterator();

        while (it.hasNext()) {         
            String prov_code = ((String[]) it.next())[0];        
            // The first value is added without a comma and later ones after one, so rows 100 and
            // 200 give '100','200'.
            result = result + (result.trim().length() == 0 ? prov_code : (","
                    + prov_code));
        }


        return result;
    }    

    //将用户权限的省编码转化为树的编码集合，供查询子树使用
    public String getUserProvCode(String login_no) {
        // Same as getUserProCode, but each code carries the P suffix of province node ids, for
        // example '100P','200P'. That lets fillNode search it for node ids and for '0P'.
        String result = "";

        String sql = "select ''''||t.prov_code||'P'||'''' from operator_data_right t where  t.login_no='" + (login_no == null ? null : login_no.replace("'", "''")) + "' order by t.prov_code" ;

        ArrayList list = (ArrayList) SqlQuery.findList(sql);
        Iterator it = list.iterator();

        while (it.hasNext()) {            
            String prov_code = ((String[]) it.next())[0];        
            result = result + (result.trim().length() == 0 ? prov_code : (","
                    + prov_code));
        }


        return result;
    }

   /**
    * Runs getUserProCode for a sample login against the configured database and discards the
    * result.
    */
   public static void main(String[] args){
       extServiceBo bo=new extServiceBo();
         
       bo.getUserProCode("demo_user");
       
       
   }

   
}
