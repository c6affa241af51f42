package com.ralreno.basecfg.cityconf;

public class CityConfBean {
	private String long_code = "";
	private String city_name = "";
	private String province_code = "";
	private String loc_code = "";	
	private String k3_city_code = "";
	private String k3_city_name = "";
	private String city_code = "";

	/**
	 * @return Returns the city_code.
	 */
	public String getCity_code() {
		return city_code;
	}
	/**
	 * @param city_code The city_code to set.
	 */
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	
	public String getK3_city_code() {
		return k3_city_code;
	}
	/**
	 * @param k3_city_code The k3_city_code to set.
	 */
	public void setK3_city_code(String k3_city_code) {
		this.k3_city_code = k3_city_code;
	}	
	/**
	 * @return Returns the city_name.
	 */
	public String getCity_name() {
		return city_name;
	}
	/**
	 * @param city_name The city_name to set.
	 */
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	/**
	 * @return Returns the loc_code.
	 */
	public String getLoc_code() {
		return loc_code;
	}
	/**
	 * @param loc_code The loc_code to set.
	 */	
	
	public void setLoc_code(String loc_code) {
		this.loc_code = loc_code;
	}
	
	public String getLong_code() {
		return long_code;
	}
	/**
	 * @param long_code The long_code to set.
	 */
	public void setLong_code(String long_code) {
		this.long_code = long_code;
	}	

	/**
	 * @return Returns the province_code.
	 */
	public String getProvince_code() {
		return province_code;
	}
	/**
	 * @param province_code The province_code to set.
	 */
	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}


	public static void main(String[] args) {
	}
	
	/**
	 * @return Returns the k3_city_name.
	 */
	public String getK3_city_name() {
		return k3_city_name;
	}
	/**
	 * @param k3_city_name The k3_city_name to set.
	 */
	public void setK3_city_name(String k3_city_name) {
		this.k3_city_name = k3_city_name;
	}		
}
