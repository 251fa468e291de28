package cn.sellario.fqmfyd;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellario.fqmfyd.ui.home.HomeMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start (not a test: surefire's default run skips this name): the launcher under
 * Robolectric against the book service stand-in; the user agrees to the privacy terms with the
 * box ticked; the home tab, filled from the service, is written to target/screen.png.
 * Run: mvn -o -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends ServiceTestBase {

    @Test
    public void start() throws Exception {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.check_bok_layout).performClick();
        privacy.findViewById(R.id.confirm_ok).performClick();

        View screen = home.getWindow().getDecorView();
        await(() -> filled(screen)); // the home tab filled from the service

        int width = 720, height = 1440;
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /** The recommend list shows books and the first hot pick has its name. */
    private static boolean filled(View screen) {
        RecyclerView list = screen.findViewById(R.id.recycleView);
        View pick = screen.findViewById(R.id.layout_one);
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1
                && pick != null && ((TextView) pick.findViewById(R.id.tv_name)).length() > 0
                && ((ViewGroup) screen.findViewById(R.id.recycleViewLike)).getChildCount() > 0;
    }
}
