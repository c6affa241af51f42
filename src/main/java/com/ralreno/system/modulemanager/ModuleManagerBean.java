/*
 * Holds one system module record as nine string properties, with plain getters and setters and no
 * logic of its own. It implements Serializable, so instances can be written with Java
 * serialization.
 */
package com.ralreno.system.modulemanager;

import java.io.Serializable;

/**
 * 系统模块实体Bean。
 */

public class ModuleManagerBean implements Serializable {
    /**
     * Every field starts as an empty string, so a new bean returns "" rather than null from each
     * getter until a setter stores another value.
     */
    private String func_code = "";
    private String func_name = "";
    private String src_file = "";
    private String desc_info = "";
    private String parent_code = "";
    private String node_id = "";
    private String status = "";
    private String func_type = "";
    private String func_alias = "";

    public ModuleManagerBean() {

    }

    public String getFunc_alias() {
        return func_alias;
    }

    /**
     * Setters store the argument exactly as given, with no trimming or checks, so null or blank
     * values pass straight through to the getters.
     */
    public void setFunc_alias(String func_alias) {
        this.func_alias = func_alias;
    }

    public String getDesc_info() {
        return desc_info;
    }

    public void setDesc_info(String desc_info) {
        this.desc_info = desc_info;
    }

    public String getFunc_code() {
        return func_code;
    }

    public void setFunc_code(String func_code) {
        this.func_code = func_code;
    }

    public String getFunc_name() {
        return func_name;
    }

    public void setFunc_name(String func_name) {
        this.func_name = func_name;
    }

    public String getFunc_type() {
        return func_type;
    }

    public void setFunc_type(String func_type) {
        this.func_type = func_type;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getParent_code() {
        return parent_code;
    }

    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }

    public String getSrc_file() {
        return src_file;
    }

    public void setSrc_file(String src_file) {
        this.src_file = src_file;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static void main(String[] args) {
    }
}
