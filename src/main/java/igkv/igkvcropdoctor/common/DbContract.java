package igkv.igkvcropdoctor.common;

/** Ids of the dashboard's items, and the tab the dashboard pager is asked to show. */
public class DbContract {
    public static final int DASHBOARD = 0;
    public static final int PANCHANG = 1;
    public static final int IDENTIFICATION_PROBLEM = 2;
    public static final int MODEL_FORM = 3;
    public static final int CUSTOM_HIRING = 4;
    public static final int ASK_EXPERT = 5;
    public static final int E_HAT = 6;
    public static final int NEWS = 7;
    public static final int VIDEO = 8;
    public static final int USEFUL_LINKS = 9;

    /** Set before broadcasting DashboardViewFragment.INTENT_CALL_FRAGMENT. */
    public static int TAB_POSITION = 0;
}
