/*
 * Keeps one shared click time so that repeated taps can be filtered out.
 */
package cn.sellario.fqmfyd.utils;

public class FunctionUtils {

    //设置一个变量来保存上次点击的时间
    private static long lastClickTime;


    /**
     * Returns true for a call 1 to 299 ms after the last accepted one and leaves lastClickTime
     * unchanged; calls at 1000, 1200 and 1350 give false, true and false.
     */
    public static boolean isFastDoubleClick() {
        //获取当前时间
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


}
