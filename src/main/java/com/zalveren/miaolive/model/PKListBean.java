/*
 * Holds one PK pairing as a flat record of two sides. Fields prefixed from describe one side and
 * fields prefixed to describe the other, each with a server id, room id, user index, name, star
 * level, picture and contribution. There are no SerializedName annotations, so under Gson's
 * default naming the JSON keys must match these lower-case field names exactly. Getters and
 * setters pass values straight through without checks.
 */
package com.zalveren.miaolive.model;

public class PKListBean {

    /**
     * The from-prefixed block runs down to fromcontribution. The to-prefixed block from toserverid
     * mirrors it, except that it has no star date field.
     */
    private int fromserverid;
    private int fromroomid;
    private int fromuseridx;
    private String frommyname;
    private int fromstarlevel;
    /**
     * Kept as raw text, so no date parsing or format check happens here.
     */
    private String fromstardate;
    private String frompic;
    /**
     * Contributions are int values, so each side's total is limited to the int range.
     */
    private int fromcontribution;
    private int toserverid;
    private int toroomid;
    private int touseridx;
    private String tomyname;
    private int tostarlevel;
    private String topic;
    /**
     * Any key missing from the input leaves its field at the Java default, 0 for ints and null for
     * strings.
     */
    private int tocontribution;

    public int getFromcontribution() {
        return fromcontribution;
    }

    public String getFrommyname() {
        return frommyname;
    }

    public String getFrompic() {
        return frompic;
    }

    public int getFromroomid() {
        return fromroomid;
    }

    public int getFromserverid() {
        return fromserverid;
    }

    public String getFromstardate() {
        return fromstardate;
    }

    public int getFromstarlevel() {
        return fromstarlevel;
    }

    public int getFromuseridx() {
        return fromuseridx;
    }

    public int getTocontribution() {
        return tocontribution;
    }

    public String getTomyname() {
        return tomyname;
    }

    public String getTopic() {
        return topic;
    }

    public int getToroomid() {
        return toroomid;
    }

    public int getToserverid() {
        return toserverid;
    }

    public int getTostarlevel() {
        return tostarlevel;
    }

    public int getTouseridx() {
        return touseridx;
    }

    public void setFromcontribution(int fromcontribution) {
        this.fromcontribution = fromcontribution;
    }

    public void setFrommyname(String frommyname) {
        this.frommyname = frommyname;
    }

    public void setFrompic(String frompic) {
        this.frompic = frompic;
    }

    public void setFromroomid(int fromroomid) {
        this.fromroomid = fromroomid;
    }

    public void setFromserverid(int fromserverid) {
        this.fromserverid = fromserverid;
    }

    public void setFromstardate(String fromstardate) {
        this.fromstardate = fromstardate;
    }

    public void setFromstarlevel(int fromstarlevel) {
        this.fromstarlevel = fromstarlevel;
    }

    public void setFromuseridx(int fromuseridx) {
        this.fromuseridx = fromuseridx;
    }

    public void setTocontribution(int tocontribution) {
        this.tocontribution = tocontribution;
    }

    public void setTomyname(String tomyname) {
        this.tomyname = tomyname;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setToroomid(int toroomid) {
        this.toroomid = toroomid;
    }

    public void setToserverid(int toserverid) {
        this.toserverid = toserverid;
    }

    public void setTostarlevel(int tostarlevel) {
        this.tostarlevel = tostarlevel;
    }

    public void setTouseridx(int touseridx) {
        this.touseridx = touseridx;
    }
}
