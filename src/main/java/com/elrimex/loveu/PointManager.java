/*
 * Singleton that remembers which Point the user last came through, one slot for registration and
 * one for purchase, so later code can read it back. Each Point pairs a numeric id with an event-id
 * string. Four independent slots are kept, each with a getter, a setter and a starting value.
 * Nothing here checks the values or resets them.
 */
package com.elrimex.loveu;

/**
 * 功能:统计点，记录注册与购买的入口
 */
public class PointManager {

    /**
     * Ids run from 1 to 25 in declaration order, and each eventId is the constant's name in
     * lowercase. The setters accept any constant in any slot.
     */
    public enum Point {
        REGISTER_DIRECTLY(1, "register_directly"),
        REGISTER_LOGIN(2, "register_login"),
        REGISTER_LOOK(3, "register_look"),
        REGISTER_LOOK_LIKE(4, "register_look_like"),
        REGISTER_LOOK_DISLIKE(5, "register_look_dislike"),
        REGISTER_LOOK_FILTER(6, "register_look_filter"),
        REGISTER_LOOK_FIVE_COUNT(7, "register_look_five_count"),
        REGISTER_LOOK_HELP(8, "register_look_help"),
        REGISTER_BACK_TO_ENTRY(9, "register_back_to_entry"),
        REGISTER_SPECIAL_ADVERTISEMENT(10, "register_special_advertisement"),
        REGISTER_SPECIAL_CHAT(11, "register_special_chat"),
        REGISTER_SPECIAL_FILTER(12, "register_special_filter"),
        REGISTER_SPECIAL_LIKE(13, "register_special_like"),
        REGISTER_SPECIAL_LOGIN(14, "register_special_login"),
        REGISTER_SPECIAL_MORE(15, "register_special_more"),
        REGISTER_SPECIAL_REFRESH(16, "register_special_refresh"),
        BUY_ALL_GUEST(17, "buy_all_guest"),
        BUY_ALL_LIKE(18, "buy_all_like"),
        BUY_INDEX_FILTER(19, "buy_index_filter"),
        BUY_LOOK_FILTER(20, "buy_look_filter"),
        BUY_SERVICE(21, "buy_service"),
        BUY_TOP(22, "buy_top"),
        BUY_WATCHING(23, "buy_watching"),
        CHESHI(24, "cheshi"),
        MOBILE_PHONE_REGISTERED(25, "mobile_phone_registered");

        private final int id;
        private final String eventId;

        Point(int id, String eventId) {
            this.id = id;
            this.eventId = eventId;
        }

        public int getId() {
            return id;
        }

        public String getEventId() {
            return eventId;
        }
    }

    /**
     * Created eagerly when the class loads. The singleton lives for the whole process, so a slot
     * keeps a value once set until it is overwritten.
     */
    private static final PointManager INSTANCE = new PointManager();

    // 冷启动直接进入主页时没有注册入口，按直接注册计
    private Point mRegisterPoint = Point.REGISTER_DIRECTLY;
    /**
     * Default purchase source, returned by getBuyPoint until setBuyPoint is called.
     */
    private Point mBuyPoint = Point.BUY_SERVICE;
    /**
     * These two slots start at their own dedicated constants, MOBILE_PHONE_REGISTERED and CHESHI,
     * rather than at a register or buy value.
     */
    private Point mMobilePhoneRegistered = Point.MOBILE_PHONE_REGISTERED;
    private Point mCheShi = Point.CHESHI;

    public static PointManager getInstance() {
        return INSTANCE;
    }

    public Point getRegisterPoint() {
        return mRegisterPoint;
    }

    public void setRegisterPoint(Point point) {
        mRegisterPoint = point;
    }

    public Point getBuyPoint() {
        return mBuyPoint;
    }

    public void setBuyPoint(Point point) {
        mBuyPoint = point;
    }

    public Point getmMobilePhoneRegistered() {
        return mMobilePhoneRegistered;
    }

    public void setmMobilePhoneRegistered(Point point) {
        mMobilePhoneRegistered = point;
    }

    public Point getmCheShi() {
        return mCheShi;
    }

    public void setmCheShi(Point point) {
        mCheShi = point;
    }
}
