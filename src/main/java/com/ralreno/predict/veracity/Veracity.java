package com.ralreno.predict.veracity;

/**
 * 周预测准确度实体类
 */
public class Veracity {
    //周预测准确度
    private String veracity;

    /**
     * @return the veracity
     */
    public String getVeracity() {
        return veracity;
    }

    /**
     * @param veracity the veracity to set
     */
    public void setVeracity(String veracity) {
        this.veracity = veracity;
    }
    
}
