/*
 * Paging on top of ApiTask: page is the page to request and loaded is the last page delivered
 * fresh. onSucceeded copies page into loaded, so only a success moves paging forward.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;

/**
 * 分页任务：execute() 取第 1 页，loadPage 接着取下一页（上一页失败时重取同一页），每页 getPageSize() 条
 */
public abstract class PagedApiTask<T> extends ApiTask<T, String> {

    private int page = 1;
    private int loaded = 0;

    public PagedApiTask(Activity activity, Callback<T> callback) {
        super(activity, callback);
    }

    public static int getPageSize() {
        return 10;
    }

    public abstract T runPageInBackground(int page, int pageSize) throws TaskException;

    @Override
    public T runInBackground() throws TaskException {
        return runPageInBackground(page, getPageSize());
    }

    @Override
    void onSucceeded() {
        loaded = page;
    }

    @Override
    public void execute() {
        page = 1;
        loaded = 0;
        super.execute();
    }

    public void loadPage(Activity activity, Callback<T> callback) {
        this.activity = activity;
        this.callback = callback;
        // After execute succeeds, loaded is 1 and this call asks for page 2; if that fails, loaded
        // stays 1 and the next call asks for page 2 again.
        page = loaded + 1;
        super.execute();
    }
}
