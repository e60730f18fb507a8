/* Stand-in for the third-party login/pay SDK (not the real SDK): written from CCSdk's calls only. */
package com.lion.ccpay.bean;

/**
 * Role data that the game hands to the SDK with a payment or a role submission.
 */
public class PlayUserInfo {
	private int dataType;
	private int serverID;
	private String serverName;
	private int moneyNum;
	private long roleCreateTime;
	private int roleGender;
	private String roleID;
	private int roleLevel;
	private long roleLevelUpTime;
	private String roleName;
	private String vip;
	private String partyID;
	private String partyName;

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleGender(int roleGender) {
		this.roleGender = roleGender;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setPartyID(String partyID) {
		this.partyID = partyID;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	@Override
	public String toString() {
		return "PlayUserInfo{dataType=" + dataType + ", serverID=" + serverID + ", serverName=" + serverName
				+ ", moneyNum=" + moneyNum + ", roleCreateTime=" + roleCreateTime + ", roleGender=" + roleGender
				+ ", roleID=" + roleID + ", roleLevel=" + roleLevel + ", roleLevelUpTime=" + roleLevelUpTime
				+ ", roleName=" + roleName + ", vip=" + vip + ", partyID=" + partyID + ", partyName=" + partyName + "}";
	}
}
