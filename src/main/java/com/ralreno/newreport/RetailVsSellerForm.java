/*
 * Holds one retail outlet paired with a seller, plus the seller's status, city code and name, and
 * service principal, all as strings set and read through plain accessors with no checks. getString
 * joins four of these fields into one comma-separated line.
 */
package com.ralreno.newreport;

public class RetailVsSellerForm
{

  private String retailNo;

  private String sellerNo;

  private String retailName;

  private String sellerName;

  private String sellerStatus;

  private String cityCode;

  private String cityName;

  private String servicePrincipal;

  public void setRetailNo(String retailNo)
  {
    this.retailNo = retailNo;
  }

  public String getRetailNo()
  {
    return retailNo;
  }

  public void setSellerNo(String sellerNo)
  {
    this.sellerNo = sellerNo;
  }

  public String getSellerNo()
  {
    return sellerNo;
  }

  public void setRetailName(String retailName)
  {
    this.retailName = retailName;
  }

  public String getRetailName()
  {
    return retailName;
  }

  public void setSellerName(String sellerName)
  {
    this.sellerName = sellerName;
  }

  public String getSellerName()
  {
    return sellerName;
  }

  /**
   * Joins retail number, retail name, seller number and seller name in that order. Status, city
   * and service principal are left out, and commas inside values are not escaped. A null field
   * becomes the text "null". For example, values R1, Shop, S9 and Ben give "R1,Shop,S9,Ben".
   */
  public String getString()
  {

    StringBuffer sb = new StringBuffer();
    return sb.append(retailNo).append(",").append(retailName).append(",").append(sellerNo).append(",").append(sellerName).toString();
  }

  /**
   * Any string is accepted, including null.
   */
  public void setSellerStatus(String sellerStatus)
  {
    this.sellerStatus = sellerStatus;
  }

  public String getSellerStatus()
  {
    return sellerStatus;
  }

  public void setCityCode(String cityCode)
  {
    this.cityCode = cityCode;
  }

  public String getCityCode()
  {
    return cityCode;
  }

  public void setCityName(String cityName)
  {
    this.cityName = cityName;
  }

  public String getCityName()
  {
    return cityName;
  }

  public void setServicePrincipal(String servicePrincipal)
  {
    this.servicePrincipal = servicePrincipal;
  }

  public String getServicePrincipal()
  {
    return servicePrincipal;
  }
}
