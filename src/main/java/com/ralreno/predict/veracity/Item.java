package com.ralreno.predict.veracity;

import com.ralreno.predict.commn.AutoArrayList;

import java.util.List;

/**
 * 周预测准确度(sellin,sellout实体类)
 */
public class Item {
    private List data = new AutoArrayList(Veracity.class);
    
    private String terminal_name;

    /**
     * @return the data
     */
    public List getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(List data) {
        // Copies into the existing list instead of replacing it, so data stays the AutoArrayList
        // built above and the caller's list is not kept.
        this.data.clear();
        this.data.addAll(data);
    }

    /**
     * @return the terminal_name
     */
    public String getTerminal_name() {
        return terminal_name;
    }

    /**
     * @param terminal_name the terminal_name to set
     */
    public void setTerminal_name(String terminal_name) {
        this.terminal_name = terminal_name;
    }

}
