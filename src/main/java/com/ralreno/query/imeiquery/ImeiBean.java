/*
 * Holds one row of IMEI query data as plain String properties: id, IMEI, terminal type id and
 * name, import date, client, attribute, goods type and configuration, colour, sale number,
 * province and batch number. Every field starts as an empty string, so a getter returns "" rather
 * than null unless a setter was given null.
 */
package com.ralreno.query.imeiquery;

/**
 * Property names follow the getter names exactly, e.g. getBatch_no gives the property "batch_no",
 * so views and copy code must use the underscore forms.
 */
public class ImeiBean
{
    private String id = "";
    private String imei = "";
    private String terminal_type_id = "";
    /**
     * The field and its accessors use the spelling "termianl", so the bean property is
     * "termianl_type_name", not "terminal_type_name".
     */
    private String termianl_type_name = "";
    /**
     * The import date is kept as text, so its format is whatever the caller passes to the setter.
     */
    private String import_date = "";
    private String client_name = "";
    private String attribute = "";
    private String goods_type = "";
    private String goods_conf = "";
    private String color_name = "";
    private String sale_no = "";
    private String prov_name = "";
    private String batch_no = "";

    public String getBatch_no()
    {
        return batch_no;
    }

    public void setBatch_no(String batch_no)
    {
        this.batch_no = batch_no;
    }

    public String getColor_name()
    {
        return color_name;
    }

    public void setColor_name(String color_name)
    {
        this.color_name = color_name;
    }

    public String getGoods_conf()
    {
        return goods_conf;
    }

    public void setGoods_conf(String goods_conf)
    {
        this.goods_conf = goods_conf;
    }

    public String getGoods_type()
    {
        return goods_type;
    }

    public void setGoods_type(String goods_type)
    {
        this.goods_type = goods_type;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public String getImport_date()
    {
        return import_date;
    }

    public void setImport_date(String import_date)
    {
        this.import_date = import_date;
    }


    public String getSale_no()
    {
        return sale_no;
    }

    public void setSale_no(String sale_no)
    {
        this.sale_no = sale_no;
    }

    public String getTermianl_type_name()
    {
        return termianl_type_name;
    }

    public void setTermianl_type_name(String termianl_type_name)
    {
        this.termianl_type_name = termianl_type_name;
    }

    public String getTerminal_type_id()
    {
        return terminal_type_id;
    }

    public void setTerminal_type_id(String terminal_type_id)
    {
        this.terminal_type_id = terminal_type_id;
    }

    public String getProv_name()
    {
        return prov_name;
    }

    public void setProv_name(String prov_name)
    {
        this.prov_name = prov_name;
    }

	public String getClient_name() {
		return client_name;
	}

	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}
    
    
    
    
}
