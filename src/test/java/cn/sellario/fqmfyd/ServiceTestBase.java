package cn.sellario.fqmfyd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellario.fqmfyd.http.HttpAPIs;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.login.WXUserInfoBean;
import cn.sellario.fqmfyd.service.BookService;
import cn.sellario.fqmfyd.share.OkHttpUtils;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.MainOpenFindEventBean;

import com.base.module.http.RetrofitManager;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the book service stand-in for each test; the helpers the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {
    protected BookService service;

    @Before
    public void startService() {
        service = BookService.start();
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** A real pause: the service answers on other threads. */
    private static void pause(long millis) {
        try {
            TimeUnit.MILLISECONDS.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, its clock 20 ms on a step (for delayed posts), until cond holds, or
     * fails after about five seconds.
     */
    public static void await(BooleanSupplier cond) {
        boolean done = cond.getAsBoolean();
        for (int i = 0; i < 250 && !done; i++) {
            pause(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            done = cond.getAsBoolean();
        }
        assertTrue("no reply in time", done);
    }

    /** Puts an app on the device; WeChat with its signing certificate, which the WeChat SDK checks. */
    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        if (pkg.equals("com.tencent.mm")) {
            try {
                Object cert = field(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE").get(null);
                info.signatures = new Signature[]{new Signature((String) cert)};
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** A declared field of type, made accessible. */
    public static Field field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    /** The first page of the book list, as the app's API gives it. */
    public static List<BookInfoBean> firstPage(String token) {
        return RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                .fetchBookListList(token, 1, 10, "").blockingFirst().getData().getList();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the list out on a 1080x1920 screen and gives the row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Records the MainOpenFindEventBean posts while a test runs (a @Rule). */
    public static class Events extends ExternalResource {
        public final List<MainOpenFindEventBean> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(MainOpenFindEventBean event) {
            seen.add(event);
        }

        @Override
        protected void before() {
            EventBus.getDefault().register(this);
        }

        @Override
        protected void after() {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A view that records each call: name and arguments. */
    public static class Recorder {
        final List<Object[]> calls = new CopyOnWriteArrayList<>();

        @SuppressWarnings("unchecked")
        public <T> T view(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
                calls.add(new Object[]{m.getName(), args == null ? new Object[0] : args});
                return null;
            });
        }

        /** Waits for the next call named name, takes it off the record and gives its arguments. */
        public Object[] take(String name) {
            AtomicReference<Object[]> found = new AtomicReference<>();
            await(() -> {
                for (Object[] c : calls) {
                    if (c[0].equals(name) && calls.remove(c)) {
                        found.set((Object[]) c[1]);
                        return true;
                    }
                }
                return false;
            });
            return found.get();
        }

        public boolean called(String name) {
            return calls.stream().anyMatch(c -> c[0].equals(name));
        }
    }

    /** A raw request through the app's own OkHttpUtils (the form LoginActivity and NetPageLoader use). */
    protected static String call(Consumer<OkHttpUtils.ResultCallback<String>> request) {
        AtomicReference<String> body = new AtomicReference<>();
        request.accept(new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                body.set(response);
            }

            @Override
            public void onFailure(Exception e) {
                body.set(e.toString());
            }
        });
        await(() -> body.get() != null);
        return body.get();
    }

    /** LoginActivity's WeChat login: POST of the device info for a code. */
    protected static UserInfo wxLogin(String code) {
        String reply = call(cb -> OkHttpUtils.post("https://api.reader.example/user/wxLogin/" + code + "/0", cb, "", "{}"));
        return new Gson().fromJson(reply, WXUserInfoBean.class).getData();
    }

    /** LoginActivity's QQ login with an access token. */
    protected static UserInfo qqLogin(String accessToken) {
        String reply = call(cb -> OkHttpUtils.get("https://api.reader.example/user/qqLogin?access_token=" + accessToken, cb, ""));
        return new Gson().fromJson(reply, WXUserInfoBean.class).getData();
    }
}
