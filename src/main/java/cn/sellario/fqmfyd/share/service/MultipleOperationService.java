/*
 * Runs submitted tasks on a fixed pool of six threads, and every instance shares that pool because
 * the executor field is static.
 */
package cn.sellario.fqmfyd.share.service;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 多线程操作
 */

public class MultipleOperationService {
    private static Executor operationExecutor = Executors.newFixedThreadPool(6);//6个线程

    /**
     * 提交任务执行
     * @param runnable
     */
    public void submit(Runnable runnable) {
        operationExecutor.execute(runnable);
    }
}
