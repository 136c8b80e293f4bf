package com.juefeng.sdk.juefengsdk.services.bean;

/** Stand-in for the channel SDK's bean of that name: the fields the channel plugin sets. */
public class JfOrderInfo {
    private String cpOrderId;
    private String goodsDes;
    private String goodsName;
    private String goodsId;
    private String level;
    private String price;
    private String remark;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setGoodsDes(String goodsDes) {
        this.goodsDes = goodsDes;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
