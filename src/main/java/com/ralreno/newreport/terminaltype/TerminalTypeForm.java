/*
 * Holds one terminal type row for TerminalType: an id, a name and a parent name, filled through
 * setters; fields that are never set stay 0 or null.
 */
package com.ralreno.newreport.terminaltype;

public class TerminalTypeForm {
	/**
	 * Stays 0 in forms built by getHaveColorParentNameList, which sets only the parent name.
	 */
	private int terminalTypeID;
	private String terminalTypeName;
	private String terminalTypeParentName;

	public TerminalTypeForm() {
	}

	public String getTerminalTypeParentName() {
		return terminalTypeParentName;
	}

	public void setTerminalTypeParentName(String terminalTypeParentName) {
		this.terminalTypeParentName = terminalTypeParentName;
	}

	public int getTerminalTypeID() {
		return terminalTypeID;
	}

	public void setTerminalTypeID(int terminalTypeID) {
		this.terminalTypeID = terminalTypeID;
	}

	public String getTerminalTypeName() {
		return terminalTypeName;
	}

	public void setTerminalTypeName(String terminalTypeName) {
		this.terminalTypeName = terminalTypeName;
	}

}
