package com.juefeng.sdk.juefengsdk.services.bean;

/** Stand-in for the channel SDK's bean of that name: the fields the channel plugin sets. */
public class JfRoleInfo {
    private String gameRoleLevel;
    private String roleId;
    private int gameRolePower;
    private String serverId;
    private String serverName;
    private String roleName;
    private String experience;
    private String partyId;
    private String partyName;
    private long roleCreateTime;
    private int vipLevel;
    private String type;

    public void setGameRoleLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setGameRolePower(int gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setType(String type) {
        this.type = type;
    }
}
