/*
 * Plain holder of the reading preferences with their defaults. SysManager stores it as JSON
 * through Gson, so the field names are the stored keys and renaming one loses its saved value.
 * Fields missing from saved JSON keep these defaults, because Gson uses the no-argument
 * constructor.
 */
package cn.sellario.fqmfyd.read.widget;

import java.io.Serializable;

import cn.sellario.fqmfyd.read.enums.Font;
import cn.sellario.fqmfyd.read.page.PageMode;

/** The reading settings; SysManager keeps them across launches. */
public class Setting implements Serializable {
    /**
     * Stays within 12..40 when changed from ReadSettingMenu.
     */
    private int readWordSize = 20;
    /**
     * Index into ReadSettingMenu's style swatches; it counts only while dayStyle is true.
     */
    private int curReadStyleIndex = 0;
    private boolean dayStyle = true;
    private PageMode pageMode = PageMode.SIMULATION;
    private Font font = Font.DEFAULT;
    private boolean showStatusBar = false;
    private boolean volumeTurnPage = true;
    private boolean protectEye = false;
    /**
     * Stored progress of the blue filter slider; passed on only while protectEye is true.
     */
    private int blueFilterPercent = 30;
    /**
     * While true the window follows the system brightness, and brightProgress is kept for when
     * this is switched off.
     */
    private boolean brightFollowSystem = true;
    /**
     * Slider progress passed to BrightUtil.setBrightness, which clamps it to 1..100.
     */
    private int brightProgress = 50;

    public int getReadWordSize() { return readWordSize; }
    public void setReadWordSize(int readWordSize) { this.readWordSize = readWordSize; }
    public int getCurReadStyleIndex() { return curReadStyleIndex; }
    public void setCurReadStyleIndex(int curReadStyleIndex) { this.curReadStyleIndex = curReadStyleIndex; }
    public boolean isDayStyle() { return dayStyle; }
    public void setDayStyle(boolean dayStyle) { this.dayStyle = dayStyle; }
    public PageMode getPageMode() { return pageMode; }
    public void setPageMode(PageMode pageMode) { this.pageMode = pageMode; }
    public Font getFont() { return font; }
    public void setFont(Font font) { this.font = font; }
    public boolean isShowStatusBar() { return showStatusBar; }
    public boolean isVolumeTurnPage() { return volumeTurnPage; }
    public void setVolumeTurnPage(boolean volumeTurnPage) { this.volumeTurnPage = volumeTurnPage; }
    public boolean isProtectEye() { return protectEye; }
    public void setProtectEye(boolean protectEye) { this.protectEye = protectEye; }
    public int getBlueFilterPercent() { return blueFilterPercent; }
    public void setBlueFilterPercent(int blueFilterPercent) { this.blueFilterPercent = blueFilterPercent; }
    public boolean isBrightFollowSystem() { return brightFollowSystem; }
    public void setBrightFollowSystem(boolean brightFollowSystem) { this.brightFollowSystem = brightFollowSystem; }
    public int getBrightProgress() { return brightProgress; }
    public void setBrightProgress(int brightProgress) { this.brightProgress = brightProgress; }
}
