/*
 * Holds the data of one order row in the user center. It covers ids, status flags, display texts,
 * image references, times and place names, all kept in private fields behind getters and setters.
 * Only two getters change a value on the way out: getGoods_price turns null into an empty string,
 * and getChapter_total_nums turns null into "0". Every other getter returns the field as stored,
 * so an unset String comes back null and an unset int comes back 0. The class checks no field
 * against another, even where the existing comments say a text depends on type.
 */
package com.evlevex.client.model.userCenter.order;

public class Entity_MyOrder {

    /**
     * id, order_id and order_group_id are three separate ints that nothing here links. Any of them
     * left unset reads as 0.
     */
    private int id;

    /**
     * The time stamps are kept as Strings and are never parsed here. A caller that needs a number
     * must convert the value and handle null itself.
     */
    private String end_time_stamp;
    private String chapter_total_nums;
    private int catagory_id;
    /**
     * pay_status and order_type are stored as plain ints with no range check, so any value set is
     * returned unchanged.
     */
    private int pay_status;
    private int order_type;
    private int order_group_id;
    private int order_id;
    /**
     * The existing comments say sum_audio_seconds_minute and view_end_time_exp vary with type 1 or
     * 2. That choice belongs to whoever fills or reads this object, because no code here looks at
     * type.
     */
    private int type;

    private String cover_img;
    private String picture_img;
    private String picture_vertical_img;
    private String lesson_name;
    private String master_name;
    private String goods_name;
    /**
     * goods_price and order_amount are Strings rather than numbers, so no rounding or formatting
     * happens in this class.
     */
    private String goods_price;
    private String order_amount;
    private String master_intro;
    private String time_exp;
    /**
     * qrcode_img : 签到二维码
     * start_intro : 开课时间描述
     * valid_time_exp : 有效期
     * province_name : 上课的城市
     */
    private String qrcode_img;
    /**
     * start_intro, valid_time_exp and province_name are ready-made display texts, so this class
     * builds nothing from the time stamps or ids.
     */
    private String start_intro;
    private String valid_time_exp;
    private String province_name;

    /**
     * is_use_exp : 提示文案
     * is_use : 该读书会是否可以使用
     * is_valid : 通票是否有效
     * is_show_qrcode : 是否显示二维码按钮
     */
    private String ticket_exp;
    private String province_city_name;
    private String is_use_exp;
    /**
     * is_use, is_valid and is_show_qrcode are ints, not booleans. Nothing restricts them to 0 or
     * 1, and their default when unset is 0.
     */
    private int is_use;
    private int is_valid;
    private int is_show_qrcode;
    private String create_time_exp;
    private int lesson_id;
    /**
     * lessons_id is stored apart from lesson_id, and each accessor touches only its own field.
     */
    private int lessons_id;
    private String master_name_intro;
    //sum_audio_seconds_minute : 有声课时  如 160分钟  type=1时会返回 为空时不显示这行文案
    private String sum_audio_seconds_minute;
    private String order_sn;
    private String start_time_stamp;
    private String pay_time;
    private String pay_time_exp;

    private String city_name;
    /**
     * is_end is another int flag with no range check, and it reads 0 when it was never set.
     */
    private int is_end;
    //结束学习文案  type=1时为 结束阅读   type=2时为 结束畅读
    private String view_end_time_exp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValid_time_exp() {
        return valid_time_exp;
    }

    public void setValid_time_exp(String valid_time_exp) {
        this.valid_time_exp = valid_time_exp;
    }

    public String getCreate_time_exp() {
        return create_time_exp;
    }

    public void setCreate_time_exp(String create_time_exp) {
        this.create_time_exp = create_time_exp;
    }

    public String getMaster_name_intro() {
        return master_name_intro;
    }

    public void setMaster_name_intro(String master_name_intro) {
        this.master_name_intro = master_name_intro;
    }

    public String getSum_audio_seconds_minute() {
        return sum_audio_seconds_minute;
    }

    public void setSum_audio_seconds_minute(String sum_audio_seconds_minute) {
        this.sum_audio_seconds_minute = sum_audio_seconds_minute;
    }

    public int getLessons_id() {
        return lessons_id;
    }

    public void setLessons_id(int lessons_id) {
        this.lessons_id = lessons_id;
    }

    public String getView_end_time_exp() {
        return view_end_time_exp;
    }

    public void setView_end_time_exp(String view_end_time_exp) {
        this.view_end_time_exp = view_end_time_exp;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_time_exp() {
        return pay_time_exp;
    }

    public void setPay_time_exp(String pay_time_exp) {
        this.pay_time_exp = pay_time_exp;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getPicture_img() {
        return picture_img;
    }

    public void setPicture_img(String picture_img) {
        this.picture_img = picture_img;
    }

    public String getStart_time_stamp() {
        return start_time_stamp;
    }

    public void setStart_time_stamp(String start_time_stamp) {
        this.start_time_stamp = start_time_stamp;
    }

    public String getEnd_time_stamp() {
        return end_time_stamp;
    }

    public void setEnd_time_stamp(String end_time_stamp) {
        this.end_time_stamp = end_time_stamp;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    /**
     * This reads province_id, which is declared further down among the methods. Java allows an
     * instance method to use a field declared later in the class body.
     */
    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    /**
     * province_id is an ordinary instance field despite where it sits, and like the other ints it
     * reads 0 until it is set.
     */
    private int province_id;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        // A null price comes back as "", so callers can show or concatenate it without a null
        // check. For example, unset gives "" and "9.90" gives "9.90". An empty string that was set
        // comes back as it is.
        return goods_price == null ? "" : goods_price;
    }

    public void setGoods_price(String goods_price) {
        // The raw value, null included, is stored here. The replacement with "" happens only when
        // the value is read.
        this.goods_price = goods_price;
    }

    public int getIs_use() {
        return is_use;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }

    public int getOrder_group_id() {
        return order_group_id;
    }

    public void setOrder_group_id(int order_group_id) {
        this.order_group_id = order_group_id;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public int getCatagory_id() {
        return catagory_id;
    }

    public void setCatagory_id(int catagory_id) {
        this.catagory_id = catagory_id;
    }

    public String getQrcode_img() {
        return qrcode_img;
    }

    public void setQrcode_img(String qrcode_img) {
        this.qrcode_img = qrcode_img;
    }

    public String getStart_intro() {
        return start_intro;
    }

    public void setStart_intro(String start_intro) {
        this.start_intro = start_intro;
    }

    public String getIs_use_exp() {
        return is_use_exp;
    }

    public void setIs_use_exp(String is_use_exp) {
        this.is_use_exp = is_use_exp;
    }

    public String getProvince_city_name() {
        return province_city_name;
    }

    public void setProvince_city_name(String province_city_name) {
        this.province_city_name = province_city_name;
    }

    public String getTicket_exp() {
        return ticket_exp;
    }

    public void setTicket_exp(String ticket_exp) {
        this.ticket_exp = ticket_exp;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public int getIs_show_qrcode() {
        return is_show_qrcode;
    }

    public void setIs_show_qrcode(int is_show_qrcode) {
        this.is_show_qrcode = is_show_qrcode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChapter_total_nums() {

        // A null count comes back as "0", so an unset field reads as zero chapters and "12" stays
        // "12". An empty string is not replaced and comes back empty.
        return chapter_total_nums == null ? "0" : chapter_total_nums;
    }

    public void setChapter_total_nums(String chapter_total_nums) {
        // The setter stores null unchanged, so the "0" default applies only at read time.
        this.chapter_total_nums = chapter_total_nums;
    }

    public String getPicture_vertical_img() {
        return picture_vertical_img;
    }

    public void setPicture_vertical_img(String picture_vertical_img) {
        this.picture_vertical_img = picture_vertical_img;
    }

    public String getMaster_intro() {
        return master_intro;
    }

    public void setMaster_intro(String master_intro) {
        this.master_intro = master_intro;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getTime_exp() {
        return time_exp;
    }

    public void setTime_exp(String time_exp) {
        this.time_exp = time_exp;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }
}
