/*
 * Holds a member summary block. It has two intro texts, three counts and a nested
 * Entity_MemberList that carries the paged member entries. Every accessor only reads or writes its
 * field, so nothing is computed or checked here.
 */
package com.evlevex.client.model.userCenter.inviter;

public class Entity_VipList {

    protected String left_intro;
    protected String right_intro;
    protected int fu_nums;
    protected int nofu_nums;
    /**
     * Nothing here ties total_nums to fu_nums and nofu_nums. For example, fu_nums 3 and nofu_nums
     * 2 can sit beside any total_nums, because each count is stored exactly as it was set.
     */
    protected int total_nums;
    protected Entity_MemberList member_list;

    public String getLeft_intro() {
        return left_intro;
    }

    public void setLeft_intro(String left_intro) {
        this.left_intro = left_intro;
    }

    public String getRight_intro() {
        return right_intro;
    }

    public void setRight_intro(String right_intro) {
        this.right_intro = right_intro;
    }

    public int getFu_nums() {
        return fu_nums;
    }

    public void setFu_nums(int fu_nums) {
        this.fu_nums = fu_nums;
    }

    public int getNofu_nums() {
        return nofu_nums;
    }

    public void setNofu_nums(int nofu_nums) {
        this.nofu_nums = nofu_nums;
    }

    public int getTotal_nums() {
        return total_nums;
    }

    public void setTotal_nums(int total_nums) {
        this.total_nums = total_nums;
    }

    /**
     * The property name is Memebr_list, as spelled, while the field it reads is member_list.
     * Anything that finds this property by its getter or setter name sees the getter's spelling.
     */
    public Entity_MemberList getMemebr_list() {
        return member_list;
    }

    public void setMemebr_list(Entity_MemberList member_list) {
        this.member_list = member_list;
    }
}
