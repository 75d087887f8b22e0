/*
 * Base for every request task. execute may first replay a cached result, then runs runInBackground
 * on a shared thread pool, turns the outcome into a result or an error text, caches successes and
 * hands both to deliver. deliver posts to the main thread, where onTaskDone and onSucceeded run
 * before the Callback, so a subclass can update its state before the callback sees the result.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行 runInBackground，结果回到主线程交给 Callback：成功 onSucceed(result, false)；
 * 结果为 null、抛出异常或服务器 meta.status 非 0 时 onFail(提示文字)。Activity 已结束时不回调。
 * 用缓存时（useCache, cacheKey）先回调内存中上次的结果 onSucceed(cached, true)。
 * T 为结果类型；P 未用到（子类都写 String）。
 */
public abstract class ApiTask<T, P> {

    public static final String NETWORK_ERROR = "网络不给力，请稍后重试";

    /**
     * One cached pool serves all tasks: each concurrent task gets its own thread, and idle threads
     * are reused.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Shared by every task type; background threads write to it while the main thread reads. Only
     * non-null results reach put, because a null result is already treated as an error.
     */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<String, Object>();

    protected Activity activity;
    protected Callback<T> callback;
    private final boolean useCache;
    private final String cacheKey;

    public ApiTask(Activity activity, Callback<T> callback) {
        this(activity, callback, false, null);
    }

    public ApiTask(Activity activity, Callback<T> callback, boolean useCache, String cacheKey) {
        this.activity = activity;
        this.callback = callback;
        // A null cacheKey turns caching off, since ConcurrentHashMap accepts no null keys.
        this.useCache = useCache && cacheKey != null;
        this.cacheKey = cacheKey;
    }

    public abstract T runInBackground() throws TaskException;

    /**
     * 后台工作结束后、回调之前在主线程调用
     */
    public void onTaskDone() {
    }

    /**
     * 成功结果回调之前在主线程调用
     */
    void onSucceeded() {
    }

    /**
     * 把几段文字连成一个缓存键
     */
    public static String createUniqueId(String... keys) {
        // For example createUniqueId("ad", "1", "12") gives "ad_1_12".
        return TextUtils.join("_", keys);
    }

    @SuppressWarnings("unchecked")
    public void execute() {
        // The replay is posted before the work is queued, so on the main thread it runs first with
        // the flag true; the fresh result or a failure follows.
        if (useCache && callback != null && CACHE.containsKey(cacheKey)) {
            deliver((T) CACHE.get(cacheKey), null, true);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                String error = null;
                try {
                    result = runInBackground();
                    if (result == null) {
                        error = NETWORK_ERROR;
                    } else if (result instanceof EntityWrapper && ((EntityWrapper) result).getMeta() != null
                            && ((EntityWrapper) result).getMeta().getStatus() != 0) {
                        error = ((EntityWrapper) result).getMeta().getMsg();
                        error = TextUtils.isEmpty(error) ? NETWORK_ERROR : error;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a TaskException's own message reaches the user; any other exception,
                    // such as a parse error, shows NETWORK_ERROR.
                    error = e instanceof TaskException && e.getMessage() != null ? e.getMessage() : NETWORK_ERROR;
                }
                // A failure leaves the previous good value in place for the next replay.
                if (error == null && useCache) {
                    CACHE.put(cacheKey, result);
                }
                deliver(result, error, false);
            }
        });
    }

    private void deliver(final T result, final String error, final boolean cache) {
        final Callback<T> cb = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // onTaskDone runs for every fresh delivery, even on failure or when the activity
                // is finishing, but never for cached replays.
                if (!cache) {
                    onTaskDone();
                }
                // A null activity never suppresses the callbacks.
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                if (error != null) {
                    if (cb != null) {
                        cb.onFail(error);
                    }
                    return;
                }
                // Only fresh successes reach onSucceeded; PagedApiTask advances its page there.
                if (!cache) {
                    onSucceeded();
                }
                if (cb != null) {
                    cb.onSucceed(result, cache);
                }
            }
        });
    }
}
