package cn.sellario.fqmfyd.utils;

import cn.sellario.fqmfyd.app.App;

import java.io.File;

/** Folders of the app. */
public class AppEnvironment {
    /** The app's external files folder, ending in a separator. */
    public static final String SD_CARD_DIR = App.getInstance().getExternalFilesDir(null).getAbsolutePath() + File.separator;
}
