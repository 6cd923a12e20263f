package app.feed.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs at most one paging request per type (initial, before, after) at a time, keeps the last
 * failed request of each type so it can be retried, and reports every status change to its
 * listeners. Also used under the name NetworkHelper.
 */
public final class PagingRequestHelper {
    public final Object lock = new Object();
    public final RequestQueue[] requestQueues = new RequestQueue[]{
            new RequestQueue(RequestType.INITIAL), new RequestQueue(RequestType.BEFORE), new RequestQueue(RequestType.AFTER)};
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public enum RequestType {INITIAL, BEFORE, AFTER}

    public enum Status {RUNNING, SUCCESS, FAILED}

    public interface Listener {
        void onStatusChange(StatusReport report);
    }

    public interface Request {
        void run(Callback callback);

        final class Callback {
            public final AtomicBoolean called = new AtomicBoolean();
            public final RequestWrapper wrapper;
            public final PagingRequestHelper helper;

            Callback(RequestWrapper wrapper, PagingRequestHelper helper) {
                this.wrapper = wrapper;
                this.helper = helper;
            }

            public void onSuccess() {
                if (!called.compareAndSet(false, true)) {
                    throw new IllegalStateException("already called recordSuccess or recordFailure");
                }
                helper.recordResult(wrapper, null);
            }

            public void onFailure(Throwable throwable) {
                if (throwable == null) {
                    throw new IllegalArgumentException("You must provide a throwable describing the error to record the failure");
                }
                if (!called.compareAndSet(false, true)) {
                    throw new IllegalStateException("already called recordSuccess or recordFailure");
                }
                helper.recordResult(wrapper, throwable);
            }
        }
    }

    public static final class RequestQueue {
        public final RequestType type;
        public RequestWrapper failed;
        public Request running;
        public Throwable lastError;
        public Status status = Status.SUCCESS;

        RequestQueue(RequestType type) {
            this.type = type;
        }
    }

    public static final class RequestWrapper implements Runnable {
        public final Request request;
        public final PagingRequestHelper helper;
        public final RequestType type;

        RequestWrapper(Request request, PagingRequestHelper helper, RequestType type) {
            this.request = request;
            this.helper = helper;
            this.type = type;
        }

        @Override
        public void run() {
            request.run(new Request.Callback(this, helper));
        }
    }

    public static final class StatusReport {
        public final Status initial;
        public final Status before;
        public final Status after;
        public final Throwable[] errors;

        StatusReport(Status initial, Status before, Status after, Throwable[] errors) {
            this.initial = initial;
            this.before = before;
            this.after = after;
            this.errors = errors;
        }
    }

    /** Runs the request unless one of the same type is running; returns whether it ran. */
    public boolean runIfNotRunning(RequestType type, Request request) {
        StatusReport report;
        synchronized (lock) {
            RequestQueue queue = requestQueues[type.ordinal()];
            if (queue.running != null) {
                return false;
            }
            queue.running = request;
            queue.status = Status.RUNNING;
            queue.failed = null;
            queue.lastError = null;
            report = prepareStatusReport();
        }
        dispatchReport(report);
        new RequestWrapper(request, this, type).run();
        return true;
    }

    public void recordResult(RequestWrapper wrapper, Throwable throwable) {
        StatusReport report;
        boolean success = throwable == null;
        synchronized (lock) {
            RequestQueue queue = requestQueues[wrapper.type.ordinal()];
            queue.running = null;
            queue.lastError = throwable;
            if (success) {
                queue.failed = null;
                queue.status = Status.SUCCESS;
            } else {
                queue.failed = wrapper;
                queue.status = Status.FAILED;
            }
            report = prepareStatusReport();
        }
        dispatchReport(report);
    }

    private StatusReport prepareStatusReport() {
        Throwable[] errors = new Throwable[requestQueues.length];
        for (int i = 0; i < errors.length; i++) {
            errors[i] = requestQueues[i].lastError;
        }
        return new StatusReport(requestQueues[0].status, requestQueues[1].status, requestQueues[2].status, errors);
    }

    private void dispatchReport(StatusReport report) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStatusChange(report);
        }
    }
}
