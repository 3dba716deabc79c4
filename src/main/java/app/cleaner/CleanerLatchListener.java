/*
 * Counts down a shared CountDownLatch once for each package-data removal callback. A waiting
 * thread can then block until as many callbacks as the latch's count have arrived.
 */
package app.cleaner;

import com.ixdabex.yooyu.service.CleanerService;

import java.util.concurrent.CountDownLatch;

public class CleanerLatchListener extends android.content.pm.IPackageDataObserver.Stub {
    public final CountDownLatch latch;

    public CleanerLatchListener(CleanerService.CleanTask parent, CountDownLatch latch) {
        this.latch = latch;
    }

    //无论清除成功与否，都释放一次latch
    @Override
    public void onRemoveCompleted(String pkg, boolean success) {
        this.latch.countDown();
    }
}
