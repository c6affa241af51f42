package com.ralreno.predict.veracity;

import com.ralreno.predict.commn.AutoArrayList;

import java.util.List;

/**
 * 
 * 周预测准确度(sellin,sellout bean类)
 * 
 */
public class VeracityBean {
    
    //序号
    private String no;
    
    //分公司
    private String dept_name;
    
    //机型及各周准确度
    private List item = new AutoArrayList(Item.class);
    

    /**
     * @return the dept_name
     */
    public String getDept() {
        // The bean property name comes from this getter and setter, so it is dept, not dept_name.
        return dept_name;
    }

    /**
     * @param dept_name the dept_name to set
     */
    public void setDept(String dept_name) {
        this.dept_name = dept_name;
    }

    /**
     * @return the item
     */
    public List getItem() {
        return item;
    }

    /**
     * @param item the item to set
     */
    public void setItem(List item) {
        // Unlike Item.setData, this replaces the list, so the AutoArrayList default is lost and
        // later changes to the caller's list show here.
        this.item = item;
    }

    /**
     * @return the no
     */
    public String getNo() {
        return no;
    }

    /**
     * @param no the no to set
     */
    public void setNo(String no) {
        this.no = no;
    }

}
