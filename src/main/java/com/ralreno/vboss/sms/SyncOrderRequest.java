/*
 * Bean extending SyncOrderHeader with the fields of an order-sync request: the int codes
 * transationType, actionID and accessMode, two UserIDSchema values feeUser and destUser, and the
 * strings linkID, serivceID and featureStr, each behind a plain getter and setter.
 * VBOSSService.syncOrder passes the whole object to the relation manager's sync, then copies
 * password, transaction ID, user name and version from it into the reply it returns through its
 * holder.
 */
package com.ralreno.vboss.sms;

public class SyncOrderRequest extends SyncOrderHeader {
	private int transationType;

	private UserIDSchema feeUser;

	private UserIDSchema destUser;

	private String linkID;

	private int actionID;

	private String serivceID;

	private int accessMode;

	private String featureStr;

	public int getTransationType() {
		return transationType;
	}

	public void setTransationType(int transationType) {
		this.transationType = transationType;
	}

	public UserIDSchema getFeeUser() {
		return feeUser;
	}

	public void setFeeUser(UserIDSchema feeUser) {
		this.feeUser = feeUser;
	}

	public UserIDSchema getDestUser() {
		return destUser;
	}

	public void setDestUser(UserIDSchema destUser) {
		this.destUser = destUser;
	}

	public String getLinkID() {
		return linkID;
	}

	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}

	public int getActionID() {
		return actionID;
	}

	public void setActionID(int actionID) {
		this.actionID = actionID;
	}

	public String getSerivceID() {
		return serivceID;
	}

	public void setSerivceID(String serivceID) {
		this.serivceID = serivceID;
	}

	public int getAccessMode() {
		return accessMode;
	}

	public void setAccessMode(int accessMode) {
		this.accessMode = accessMode;
	}

	public String getFeatureStr() {
		return featureStr;
	}

	public void setFeatureStr(String featureStr) {
		this.featureStr = featureStr;
	}
}
