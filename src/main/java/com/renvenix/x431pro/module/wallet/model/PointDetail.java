/*
 * Holds one points ledger entry: its id, change reason, changed amount, user id and record time,
 * all as strings. Equality and hashing depend only on the entry id, so two objects with the same
 * id count as the same entry.
 */
package com.renvenix.x431pro.module.wallet.model;

import com.renvenix.x431pro.module.base.BaseEntity;

public final class PointDetail extends BaseEntity {

    private String balance_id;// 积分明细id值

    private String desc;//积分明细变更原因

    private String amount;// 变更积分数额

    private String user_id;// 用户id

    private String createtime;// 记录时间

    /**
     * The no-argument constructor leaves every field null until the setters fill it in.
     */
    public PointDetail() {
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance_id() {
        return balance_id;
    }

    public void setBalance_id(String balance_id) {
        this.balance_id = balance_id;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "PointDetail{" + "balance_id='" + balance_id + '\'' + ", desc='" + desc + '\'' + ", amount='" + amount + '\'' + ", user_id='" + user_id + '\'' + ", createtime='" + createtime + '\'' + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses `getClass` rather than `instanceof`, so only an object of exactly this class can be
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        PointDetail that = (PointDetail) o;

        // Only `balance_id` is compared. Two entries with the same id but different amounts are
        // equal, and two entries that both have a null id are also equal.
        return balance_id != null ? balance_id.equals(that.balance_id) : that.balance_id == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same single field that `equals` compares, using 0 for a null id, so equal
        // entries always share a hash code. In a `HashSet`, entries repeating an id therefore
        // collapse to one.
        return balance_id != null ? balance_id.hashCode() : 0;
    }
}
