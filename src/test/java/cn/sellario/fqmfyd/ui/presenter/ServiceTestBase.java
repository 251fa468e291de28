package cn.sellario.fqmfyd.ui.presenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.login.WXUserInfoBean;
import cn.sellario.fqmfyd.service.BookService;
import cn.sellario.fqmfyd.share.OkHttpUtils;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the book service stand-in for each test; views are recording fakes of the contracts. */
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

    /** Sleeps for real: Robolectric turns a Thread.sleep written in a test into a step of its clock. */
    private static void pause(long millis) {
        try {
            TimeUnit.MILLISECONDS.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until cond holds, or fails after about five seconds. */
    protected static void await(BooleanSupplier cond) {
        boolean done = cond.getAsBoolean();
        for (int i = 0; i < 250 && !done; i++) {
            pause(20);
            shadowOf(Looper.getMainLooper()).idle();
            done = cond.getAsBoolean();
        }
        assertTrue("no reply in time", done);
    }

    /** A view that records each call: name and arguments. */
    protected static class Recorder {
        final List<Object[]> calls = new CopyOnWriteArrayList<>();

        @SuppressWarnings("unchecked")
        <T> T view(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
                calls.add(new Object[]{m.getName(), args == null ? new Object[0] : args});
                return null;
            });
        }

        /** Waits for the next call named name, takes it off the record and gives its arguments. */
        Object[] take(String name) {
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

        boolean called(String name) {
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
